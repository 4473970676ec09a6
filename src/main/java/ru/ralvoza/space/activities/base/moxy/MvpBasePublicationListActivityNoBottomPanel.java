/*
 * Publication-list activity variant with no toolbar and no bottom panel. After the parent's
 * onCreate it hides the toolbar view, shows a back button, hides the panel and applies no panel
 * selection.
 */
package ru.ralvoza.space.activities.base.moxy;

import android.os.Bundle;
import android.view.View;

import ru.ralvoza.space.ui.bottomnavigation.NavigationBottomPanel;

public abstract class MvpBasePublicationListActivityNoBottomPanel extends MvpBasePublicationsListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarView().setVisibility(View.GONE);
        showBackButton();

        hideBottomPanel();
    }

    @Override
    protected void setSelectionOnPanel(NavigationBottomPanel panel) {}


}
