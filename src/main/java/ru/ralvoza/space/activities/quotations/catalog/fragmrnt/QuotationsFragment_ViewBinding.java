/*
 * Looks up the quotations fragment's views in the inflated layout by resource id and assigns them
 * to the fragment's fields, then clears those fields again on unbind. The parent binding handles
 * the base fragment's own fields. The constructor calls the parent first, and unbind clears this
 * class's fields before delegating to the parent. A binding instance can be unbound only once.
 */
package ru.ralvoza.space.activities.quotations.catalog.fragmrnt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.fragment.BaseUIFragment_ViewBinding;
import ru.ralvoza.space.ui.edittext.WatcherEditText;

public class QuotationsFragment_ViewBinding extends BaseUIFragment_ViewBinding {
  /**
   * Holds the fragment while it is bound. It is set to null on unbind, so a second unbind can be
   * detected.
   */
  private QuotationsFragment target;

  public QuotationsFragment_ViewBinding(QuotationsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // throw, and the quoted field name appears in that error.
    target.loaderHolder = Utils.findRequiredViewAsType(source, R.id.loader_holder, "field 'loaderHolder'", FrameLayout.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", WatcherEditText.class);
    target.buttonClear = Utils.findRequiredViewAsType(source, R.id.button_clear, "field 'buttonClear'", ImageView.class);
    target.iconSearch = Utils.findRequiredViewAsType(source, R.id.icon_search, "field 'iconSearch'", ImageView.class);
    target.searchPanel = Utils.findRequiredViewAsType(source, R.id.search_panel, "field 'searchPanel'", RelativeLayout.class);
    target.quotationsList = Utils.findRequiredViewAsType(source, R.id.quotations_list, "field 'quotationsList'", RecyclerView.class);
    target.imageNoContent = Utils.findRequiredViewAsType(source, R.id.image_no_content, "field 'imageNoContent'", ImageView.class);
    target.labelNoContent = Utils.findRequiredViewAsType(source, R.id.label_no_content, "field 'labelNoContent'", AppCompatTextView.class);
    target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.empty_view_holder, "field 'emptyViewHolder'", RelativeLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", ViewGroup.class);
    target.recyclerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'recyclerRefreshLayout'", PowerRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuotationsFragment target = this.target;
    // A second unbind fails here instead of touching a fragment whose views have already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so that tree can be
    // collected once the view is destroyed.
    target.loaderHolder = null;
    target.searchText = null;
    target.buttonClear = null;
    target.iconSearch = null;
    target.searchPanel = null;
    target.quotationsList = null;
    target.imageNoContent = null;
    target.labelNoContent = null;
    target.emptyViewHolder = null;
    target.contentView = null;
    target.recyclerRefreshLayout = null;

    // The parent runs last, so the base fields are cleared after this subclass's own fields.
    super.unbind();
  }
}
