/*
 * Binds the three annotated views of AssetDetailsActivity from a root view and clears them again,
 * on top of the bindings the base publication-list binding handles. The one-argument constructor
 * uses the window's decor view as that root.
 */
package ru.ralvoza.space.activities.portfolio.simple.details.asset.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.asksira.loopingviewpager.LoopingViewPager;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationsListActivity_ViewBinding;
import ru.ralvoza.space.ui.RedBlockError;

public class AssetDetailsActivity_ViewBinding extends BasePublicationsListActivity_ViewBinding {
    private AssetDetailsActivity target;

    public AssetDetailsActivity_ViewBinding(AssetDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AssetDetailsActivity_ViewBinding(AssetDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", RedBlockError.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", LoopingViewPager.class);
        target.backButton = Utils.findRequiredView(source, R.id.image_navigation_button, "field 'backButton'");
    }

    @Override
    public void unbind() {
        AssetDetailsActivity target = this.target;
        // A second unbind fails fast. target is cleared before the fields so that this check holds
        // on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorView = null;
        target.viewPager = null;
        target.backButton = null;

        // This class's fields are cleared before the base class unbinds its own.
        super.unbind();
    }
}
