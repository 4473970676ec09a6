/*
 * Shows the quotation's publication list, with two blank placeholder rows while loading and an
 * empty item when there is nothing to search. It keeps its own copy of the last content passed to
 * showItems, so placeholders appear only before real items arrive. Placeholder and empty rows go
 * straight to the parent's showItems and leave that copy untouched. Errors are not drawn in the
 * list but handed to the host activity.
 */
package ru.ralvoza.space.activities.quotations.details.fragment.publication;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.publications.list.adapters.PublicationRecyclerAdapter;
import ru.ralvoza.space.activities.publications.list.model.BlankItem;
import ru.ralvoza.space.activities.publications.list.model.EmptyItem;
import ru.ralvoza.space.activities.publications.list.model.ViewItem;
import ru.ralvoza.space.activities.publications.list.model.ViewType;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.IPublicationListFragmentView;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.base.IPublicationListPresenter;
import ru.ralvoza.space.activities.publications.list.mvp.fragment.filtered.PublicationListFragmentUnAnimated;
import ru.ralvoza.space.activities.quotations.details.activity.QuotationBaseDetailsActivity;
import ru.ralvoza.space.activities.quotations.details.view.IBaseQuotationDetailsView;

public class QuotationPublicationFragment extends PublicationListFragmentUnAnimated implements IQuotationDetailsPublicationsPageView {

  private IBaseQuotationDetailsView hostView;
  /**
   * Mirror of the last list given to showItems, used only to decide whether placeholders may be
   * drawn.
   */
  private List<ViewItem> publicationsViewItems = new ArrayList<>();

  /**
   * Uses the SIMPLE empty mode; the empty text and image resources and the source name are passed
   * to the parent factory.
   */
  public static QuotationPublicationFragment createInstance(int emptyText, int emptyImage, String source) {
    return createInstance(IPublicationListFragmentView.EmptyMode.SIMPLE, emptyText, emptyImage, source, QuotationPublicationFragment.class);
  }

  @Override
  protected PublicationRecyclerAdapter initAdapter(Context context) {
    return new PublicationRecyclerAdapter(context);
  }

  @Override
  public void showPublicationsLoadPlaceHolder() {
    // Skipped once any content has been shown, so a reload keeps the existing rows instead of
    // replacing them with blanks.
    if (!publicationsViewItems.isEmpty()) {
      return;
    }
    List<ViewItem> blanks = new ArrayList<>();
    blanks.addAll(initPublicationsBlank());
    super.showItems(blanks);
  }

  private List<ViewItem> initPublicationsBlank() {
    List<ViewItem> blanks = new ArrayList<>();
    blanks.add(new BlankItem());
    blanks.add(new BlankItem());
    return blanks;
  }

  @Override
  public void showEmptyView() {
    List<ViewItem> emptyList = new ArrayList<>();
    emptyList.add(getEmptyView());
    super.showItems(emptyList);
  }

  @Override
  public void showItems(List<ViewItem> items) {
    // The copy is refreshed before display so the placeholder check sees the latest content; an
    // empty list clears it, which lets placeholders appear again.
    publicationsViewItems.clear();
    publicationsViewItems.addAll(items);
    List<ViewItem> publications = new ArrayList<>();
    publications.addAll(publicationsViewItems);
    super.showItems(publications);
  }

  @Override
  public void setPresenter(IPublicationListPresenter presenter) {
    super.setPresenter(presenter);
  }

  @Override
  public void hidePlaceHolders() {
    // Both blank placeholders and the loader row are removed; before the adapter exists the call
    // does nothing.
    if (recyclerAdapter != null) {
      recyclerAdapter.removeItemsByType(ViewType.BLANK, ViewType.LOADER);
    }
  }

  @Override
  public void addErrorView(ErrorViewModel errorViewModel) {
    // Errors raised before setHostView is called are dropped.
    if (hostView == null) {
      return;
    }
    hostView.addErrorView(errorViewModel);
  }

  public ViewItem getEmptyView() {
    EmptyItem emptyItem = new EmptyItem();
    emptyItem.setText(R.string.empty_posts_by_asset);
    return emptyItem;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_quotation_publications;
  }

  public void setHostView(QuotationBaseDetailsActivity quotationBaseDetailsActivity) {
    hostView = quotationBaseDetailsActivity;
  }
}
