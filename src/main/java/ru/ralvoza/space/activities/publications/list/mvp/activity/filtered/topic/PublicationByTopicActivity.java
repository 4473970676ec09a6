/*
 * Filtered list screen for one topic, opened through startTopic, which puts the TopicViewItem into
 * the intent under PUBLICATION_TAG. During the base onCreate, initPresenter reads that topic back
 * to build a PublicationByTopicPresenter. initFragment supplies the topic list fragment with its
 * empty-state text and icon, and drawTopic shows the topic title in filter_title.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.model.TopicViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base.FilterPublicationsListActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base.IPublicationFilterListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.PublicationListFragmentUnAnimated;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.topic.PublicationByTopicFragment;

public class PublicationByTopicActivity extends FilterPublicationsListActivity implements IPublicationByTopicView{

	private static final String PUBLICATION_TAG = "PUBLICATION_TAG";

	@BindView(R.id.filter_title)
	TextView filterTitle;

	public static void startTopic(Context context, TopicViewItem topic) {
		Intent intent = new Intent(context, PublicationByTopicActivity.class);
		intent.putExtra(PUBLICATION_TAG, topic);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected IPublicationFilterListPresenter initPresenter() {
		Intent intent = getIntent();
		// This is null if the activity was started without the extra; the presenter then skips
		// drawing the topic and loading its info.
		TopicViewItem topic = intent.getParcelableExtra(PUBLICATION_TAG);
		return new PublicationByTopicPresenter(topic);
	}

	@Override
	protected PublicationListFragmentUnAnimated initFragment() {
		return PublicationByTopicFragment.createInstance(R.string.topic_empty_posts, R.drawable.ic_atonx_empty_publication_questions, "Tag");
	}

	@Override
	public void drawTopic(TopicViewItem topic) {
		// Called from the presenter's setView, which runs after view binding in onCreate, so
		// filterTitle is already bound.
		filterTitle.setText(topic.getTitle());
	}
}
