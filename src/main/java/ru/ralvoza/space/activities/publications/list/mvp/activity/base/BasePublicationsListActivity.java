/*
 * Base activity for publication lists that owns an error view and a share-URL handler tied to the
 * lifecycle. The handler is built in onCreate. Its share receiver is registered on each resume,
 * then unregistered on pause and again on destroy. Subclasses supply the presenter through
 * getPresenter.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.base;

import android.os.Bundle;

import butterknife.BindView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithBottomNavigationBar;
import ru.ralvoza.space.activities.publications.handlers.ShareUrlHandler;
import ru.ralvoza.space.ui.RedBlockError;

public abstract class BasePublicationsListActivity extends BaseActivityWithBottomNavigationBar {

	/**
	 * Filled in by this class's view binding and returned by getErrorView.
	 */
	@BindView(R.id.error_view) public RedBlockError errorView;
	private ShareUrlHandler shareUrlHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created after super.onCreate so the activity is set up first; onResume relies on this
		// field being set.
		shareUrlHandler = new ShareUrlHandler(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		shareUrlHandler.registerShareReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		shareUrlHandler.unRegisterShareReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shareUrlHandler.unRegisterShareReceiver();
	}

	@Override
	protected RedBlockError getErrorView() {return errorView;}

	protected abstract IBasePublicationListsPresenter getPresenter();
}
