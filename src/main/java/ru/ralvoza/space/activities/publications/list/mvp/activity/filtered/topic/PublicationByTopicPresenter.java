/*
 * Presenter for a topic-filtered list. It builds a PublicationByTopicFragmentPresenter for the
 * topic's label as its child. Besides the base forwarding, it draws the topic on the view and
 * refreshes the topic's message count. The refresh runs when the view is set and on each
 * onUpdateList, cancelling any earlier request first, and the subscription is cancelled again in
 * onDestroy.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.topic;

import ru.ralvoza.space.activities.publications.list.model.TopicViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base.FilterPublicationsListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.topic.PublicationByTopicFragmentPresenter;
import ru.ralvoza.space.utilities.Utils;

import rx.Subscription;

public class PublicationByTopicPresenter extends FilterPublicationsListPresenter<IPublicationByTopicView> {
	private final TopicViewItem topic;
	private Subscription metadataLoadSubscription;
	private IPublicationListPresenter childPresenter;
	private IPublicationByTopicModel model = new PublicationByTopicModel();

	public PublicationByTopicPresenter(TopicViewItem topic) {
		super();

		this.topic = topic;
		// The child receives this presenter and the topic label, or null when there is no topic.
		this.childPresenter = new PublicationByTopicFragmentPresenter(this, topic != null ?topic.getLabel() : null);
	}

	@Override
	public void setView(IPublicationByTopicView view) {
		super.setView(view);
		if (topic != null) this.view.drawTopic(topic);
		updateTopicInfo();
	}

	private void updateTopicInfo() {
		if (topic == null) return;

		// Only one info request is kept; a new call drops the previous subscription before
		// starting another.
		Utils.unsubscribe(metadataLoadSubscription);
		metadataLoadSubscription = model.getTopicInfo(topic.getLabel())
				.onErrorReturn(null)
				.subscribe(topicInfoResponse -> {
					Utils.unsubscribe(metadataLoadSubscription);
					// The count is written into the shared TopicViewItem only for a non-null, ok
					// response; this method redraws nothing on the view.
					if(topicInfoResponse != null && topicInfoResponse.isOk()) {
						topic.setMessageCount(topicInfoResponse.getTopic().getMessageCount());
					}
				}, throwable -> {
					Utils.unsubscribe(metadataLoadSubscription);
				});
	}

	@Override
	public void onDestroy() {
		Utils.unsubscribe(metadataLoadSubscription);
		super.onDestroy();
	}

	@Override
	protected IPublicationListPresenter getPresenter() {
		return childPresenter;
	}

	@Override
	public void onUpdateList() {
		updateTopicInfo();
	}

	/**
	 * This presenter ignores the counts.
	 */
	@Override
	public void onDrawCounts(int allCount, int anonimCount) {

	}
}
