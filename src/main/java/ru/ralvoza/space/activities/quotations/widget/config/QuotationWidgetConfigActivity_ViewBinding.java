/*
 * Binds the views of a QuotationWidgetConfigActivity layout to the activity's fields. Each view is
 * looked up by resource id under a source view, and the lookup fails if a view is missing or has
 * the wrong type. The back image is also wired to the activity's onBackButtonPressed. unbind
 * reverses all of this: it nulls every bound field, detaches the listener and clears the target,
 * so it can run only once.
 */
package ru.ralvoza.space.activities.quotations.widget.config;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.edittext.WatcherEditText;

public class QuotationWidgetConfigActivity_ViewBinding implements Unbinder {
  private QuotationWidgetConfigActivity target;

  /**
   * Kept so that unbind can still reach the back button and detach its click listener after the
   * activity's fields have been nulled.
   */
  private View imageBackButtonView;

  public QuotationWidgetConfigActivity_ViewBinding(QuotationWidgetConfigActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public QuotationWidgetConfigActivity_ViewBinding(final QuotationWidgetConfigActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'toolbarView'", ViewGroup.class);
    target.iconSearch = Utils.findRequiredViewAsType(source, R.id.icon_search, "field 'iconSearch'", ImageView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_panel, "field 'searchText'", WatcherEditText.class);
    target.buttonClear = Utils.findRequiredViewAsType(source, R.id.button_clear, "field 'buttonClear'", ImageView.class);
    // A single lookup serves both the field and the click handler, which is why the description
    // names both for the failure message.
    view = Utils.findRequiredView(source, R.id.image_back_button, "field 'imageBackButton' and method 'onBackButtonPressed'");
    target.imageBackButton = Utils.castView(view, R.id.image_back_button, "field 'imageBackButton'", ImageView.class);
    imageBackButtonView = view;
    // Butter Knife's debouncing listener filters out rapid repeated clicks, so a quick double tap
    // does not call onBackButtonPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButtonPressed(clickedView);
      }
    });
    target.quotationsList = Utils.findRequiredViewAsType(source, R.id.quotations_list, "field 'quotationsList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PowerRefreshLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", RedBlockError.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_holder, "field 'emptyView'", ViewGroup.class);
    target.arrowHolder = Utils.findRequiredViewAsType(source, R.id.arrow_holder, "field 'arrowHolder'", ViewGroup.class);
    target.bottomMessage = Utils.findRequiredViewAsType(source, R.id.bottom_message, "field 'bottomMessage'", AppCompatTextView.class);
    target.loaderHolder = Utils.findRequiredViewAsType(source, R.id.loader_holder, "field 'loaderHolder'", FrameLayout.class);
    target.contentHolder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'contentHolder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuotationWidgetConfigActivity target = this.target;
    // target is cleared on the first call, so a second call throws here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.iconSearch = null;
    target.searchText = null;
    target.buttonClear = null;
    target.imageBackButton = null;
    target.quotationsList = null;
    target.refreshLayout = null;
    target.errorView = null;
    target.emptyView = null;
    target.arrowHolder = null;
    target.bottomMessage = null;
    target.loaderHolder = null;
    target.contentHolder = null;

    // The anonymous listener captures the activity, so detaching it stops the view from keeping
    // the activity referenced.
    imageBackButtonView.setOnClickListener(null);
    imageBackButtonView = null;
  }
}
