/*
 * Ideas tab reached from the bottom navigation: it hosts a list fragment of idea publications and
 * a presenter that drives it. onCreate sets up layout, toolbar and fragment first, then the MVP
 * pair. The MVP pair is last because the presenter is handed the fragment as its posts view.
 * Lifecycle calls are forwarded to the presenter, and reload or scroll-to-top requests go to the
 * fragment and re-expand the app bar.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.ideas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationsListActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IBasePublicationListsPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.PublicationListFragment;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.ideas.IdeasPublicationListFragment;
import ru.ralvoza.space.ui.bottomnavigation.NavigationBottomPanel;

import timber.log.Timber;

public class IdeaPublicationsListActivity extends BasePublicationsListActivity implements IIdeaPublicationsListView {

  private IIdeaPublicationsListsPresenter presenter;

  private PublicationListFragment publicationListFragment;

  public static void openFromBottomMenu(Context context) {
    Intent intent = new Intent(context, IdeaPublicationsListActivity.class);
    // With these flags, reopening from the menu reuses an existing instance on top of the stack,
    // which then gets onNewIntent instead of a fresh onCreate.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    intent.putExtra("disable_animation", true);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initUI();
    initToolbar();
    initPublicationsListFragment(savedInstanceState);
    // Must follow the fragment setup, or setPostsView would receive null.
    initMVP();
  }

  private void initUI() {
    setContentView(R.layout.activity_atonx_ideas_publications);
    ButterKnife.bind(this);

  }

  @Override
  protected void onResume() {
    super.onResume();
    presenter.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The presenter is released after the activity's own teardown, which stops its child list
    // presenter.
    presenter.onDestroy();
  }

  @Override
  protected IBasePublicationListsPresenter getPresenter() {
    return presenter;
  }

  @Override
  protected void setSelectionOnPanel(NavigationBottomPanel bottomPanel) {
    bottomPanel.setActiveIdeas();
  }

  @Override
  public void onReload() {
    // The fragment may not exist yet, so calls before setup only expand the app bar.
    if(publicationListFragment != null) {
      // true here versus false in onScrollToTop is the only difference between a full reload and a
      // scroll to the top.
      publicationListFragment.smoothReload(true);
    }
    getAppBarLayout().setExpanded(true, true);
  }

  @Override
  public void onScrollToTop() {
    if(publicationListFragment != null) {
      publicationListFragment.smoothReload(false);
    }
    getAppBarLayout().setExpanded(true, true);
  }

  private void initToolbar() {
    setTitle(getString(R.string.atonx_ideas_publications));
    hideBackButton();
    showBackBtnHolder(false);
    hideSearchButton();
    showBottomPanel();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Tapping the Ideas tab again while already open lands here and refreshes the list.
    onReload();
  }

  private void initMVP() {
    Timber.d("initMVP");
    presenter = new IdeaPublicationsListsPresenter();
    presenter.setView(this);
    presenter.setPostsView(publicationListFragment);
    presenter.init();

  }

  private void initPublicationsListFragment(Bundle savedInstanceState) {
    // A new fragment is built whenever none is held in the field.
    if (savedInstanceState == null || publicationListFragment == null){
      publicationListFragment = initFragment();
    }
    // replace() drops the list fragment restored with the saved state, so one list stays.
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.fragment_list_content, publicationListFragment)
        .commit();
  }

  private PublicationListFragment initFragment(){
    return IdeasPublicationListFragment
        .createInstance(IPublicationListFragmentView.EmptyMode.SIMPLE, R.string.atonx_empty_publication_ideas_message, R.drawable.ic_atonx_empty_publication_questions, "Ideas");
  }

  @Override
  protected int getBaseLayoutId() {
    return R.layout.activity_atonx_with_coordinator_and_bottom_navigation_bar;
  }
}
