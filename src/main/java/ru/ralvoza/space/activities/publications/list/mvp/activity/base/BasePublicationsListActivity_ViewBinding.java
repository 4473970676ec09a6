/*
 * Binds BasePublicationsListActivity's errorView from the layout and clears it on unbind. The
 * one-argument constructor looks views up in the activity window's decor view. The two-argument
 * constructor takes any root view and fails if error_view is missing or is not a RedBlockError.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.RedBlockError;

public class BasePublicationsListActivity_ViewBinding implements Unbinder {

	private BasePublicationsListActivity target;

	public BasePublicationsListActivity_ViewBinding(BasePublicationsListActivity target){
		this(target, target.getWindow().getDecorView());
	}

	public BasePublicationsListActivity_ViewBinding(BasePublicationsListActivity target, View source){
		this.target = target;
		target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", RedBlockError.class);
	}

	@Override
	public void unbind(){
		BasePublicationsListActivity target = this.target;
		// A second unbind throws, because target is set to null the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.errorView = null;
	}
}
