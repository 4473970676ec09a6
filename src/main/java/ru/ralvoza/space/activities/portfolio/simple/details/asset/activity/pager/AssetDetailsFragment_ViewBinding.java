/*
 * Connects the fragment's view fields to the views of an inflated layout and lets them be released
 * later. The constructor looks up each of the fifteen ids in the source view and stores the typed
 * result in the matching field of the fragment. unbind sets the same fields back to null.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.asset.activity.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import ru.ralvoza.space.R;

public class AssetDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private AssetDetailsFragment target;

  public AssetDetailsFragment_ViewBinding(AssetDetailsFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type. The quoted field name is used in that error message.
    target.portfolioAssetsHolder = Utils.findRequiredViewAsType(source, R.id.portfolio_asset_header, "field 'portfolioAssetsHolder'", ViewGroup.class);
    target.assetSum = Utils.findRequiredViewAsType(source, R.id.asset_sum, "field 'assetSum'", TextView.class);
    target.currentPriceValue = Utils.findRequiredViewAsType(source, R.id.current_price_value, "field 'currentPriceValue'", TextView.class);
    target.middlePriceValue = Utils.findRequiredViewAsType(source, R.id.middle_price_value, "field 'middlePriceValue'", TextView.class);
    target.assetsCountValue = Utils.findRequiredViewAsType(source, R.id.assets_count_value, "field 'assetsCountValue'", TextView.class);
    target.assetsCountTitle = Utils.findRequiredViewAsType(source, R.id.assets_count_title, "field 'assetsCountTitle'", TextView.class);
    target.fragmentHolder = Utils.findRequiredViewAsType(source, R.id.list_fragment_holder, "field 'fragmentHolder'", FrameLayout.class);
    target.labelProfitSum = Utils.findRequiredViewAsType(source, R.id.label_profit_sum, "field 'labelProfitSum'", TextView.class);
    target.labelProfitPercent = Utils.findRequiredViewAsType(source, R.id.label_profit_percent, "field 'labelProfitPercent'", TextView.class);
    target.headerBackground = Utils.findRequiredViewAsType(source, R.id.asset_header_image, "field 'headerBackground'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
    target.bottomInfoHolder = Utils.findRequiredViewAsType(source, R.id.bottom_info_holder, "field 'bottomInfoHolder'", ViewGroup.class);
    target.profileHolder = Utils.findRequiredViewAsType(source, R.id.profit_holder, "field 'profileHolder'", ViewGroup.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AssetDetailsFragment target = this.target;
    // Allows only one unbind per binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portfolioAssetsHolder = null;
    target.assetSum = null;
    target.currentPriceValue = null;
    target.middlePriceValue = null;
    target.assetsCountValue = null;
    target.assetsCountTitle = null;
    target.fragmentHolder = null;
    target.labelProfitSum = null;
    target.labelProfitPercent = null;
    target.headerBackground = null;
    target.title = null;
    target.bottomInfoHolder = null;
    target.profileHolder = null;
    target.appBarLayout = null;
    target.toolbar = null;
  }
}
