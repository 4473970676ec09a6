/*
 * Base for publication list screens shown without the toolbar view or bottom panel: after the
 * parent setup, onCreate hides the toolbar, shows the back button and hides the bottom panel.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.base;

import android.os.Bundle;
import android.view.View;

import ru.ralvoza.space.ui.bottomnavigation.NavigationBottomPanel;

public abstract class BasePublicationListActivityNoBottomPanel extends BasePublicationsListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		getToolbarView().setVisibility(View.GONE);
		showBackButton();
		hideBottomPanel();
	}

	/**
	 * Left empty because the bottom panel is hidden in onCreate, so there is no tab to select.
	 */
	@Override
	protected void setSelectionOnPanel(NavigationBottomPanel anchor){}
}
