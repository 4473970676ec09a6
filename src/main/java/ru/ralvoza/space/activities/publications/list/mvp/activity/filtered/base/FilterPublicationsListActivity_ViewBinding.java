/*
 * Adds the filtered list activity's fragment holder and close button to the errorView set by the
 * base binding. The constructor runs the base binding first, then looks up list_fragment_holder
 * and close_btn, and fails if either is missing or of the wrong type. unbind clears this class's
 * fields before delegating to the base unbind, which clears errorView.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.filtered.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationsListActivity_ViewBinding;

public class FilterPublicationsListActivity_ViewBinding extends BasePublicationsListActivity_ViewBinding {

	private FilterPublicationsListActivity target;

	public FilterPublicationsListActivity_ViewBinding(FilterPublicationsListActivity target){
		this(target, target.getWindow().getDecorView());
	}

	public FilterPublicationsListActivity_ViewBinding(FilterPublicationsListActivity target, View source){
		super(target, source);
		this.target = target;
		target.fragmentHolder = Utils.findRequiredViewAsType(source, R.id.list_fragment_holder, "field 'fragmentHolder'", FrameLayout.class);
		target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
	}

	@Override
	public void unbind(){
		FilterPublicationsListActivity target = this.target;
		// A repeat call throws here, before any field is cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.fragmentHolder = null;
		target.closeBtn = null;

		super.unbind();
	}
}
