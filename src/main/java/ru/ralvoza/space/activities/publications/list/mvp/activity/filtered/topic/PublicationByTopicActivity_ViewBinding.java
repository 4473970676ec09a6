/*
 * Binds the topic screen's filter_title on top of the filtered list bindings. The constructor runs
 * the parent binding first, so errorView, fragmentHolder and closeBtn are set before filterTitle.
 * unbind clears filterTitle, then calls the parent unbind, which clears the rest.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base.FilterPublicationsListActivity_ViewBinding;

public class PublicationByTopicActivity_ViewBinding extends FilterPublicationsListActivity_ViewBinding {

	private PublicationByTopicActivity target;

	public PublicationByTopicActivity_ViewBinding(PublicationByTopicActivity target){
		this(target, target.getWindow().getDecorView());
	}

	public PublicationByTopicActivity_ViewBinding(PublicationByTopicActivity target, View source){
		super(target, source);
		this.target = target;
		target.filterTitle = Utils.findRequiredViewAsType(source, R.id.filter_title, "field 'filterTitle'", TextView.class);
	}

	@Override
	public void unbind(){
		PublicationByTopicActivity target = this.target;
		// A second unbind throws here, before any field is touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.filterTitle = null;

		super.unbind();
	}
}
