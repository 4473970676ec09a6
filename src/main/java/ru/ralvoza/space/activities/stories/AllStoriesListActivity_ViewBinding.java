/*
 * ButterKnife binding that fills the six @BindView fields of AllStoriesListActivity from its view
 * tree and clears them again in unbind.
 */
package ru.ralvoza.space.activities.stories;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import ru.ralvoza.space.R;

public class AllStoriesListActivity_ViewBinding implements Unbinder {
    private AllStoriesListActivity target;

    /**
     * Binds against the window's decor view, so the layout must already be set, as onCreate does
     * before it calls ButterKnife.bind.
     */
    public AllStoriesListActivity_ViewBinding(AllStoriesListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException naming the field when its id is missing
     * from the tree, and the typed lookups also check the view's class.
     */
    public AllStoriesListActivity_ViewBinding(AllStoriesListActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.label_toolbar_title, "field 'titleView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.items_recycler, "field 'recyclerView'", RecyclerView.class);
        target.emptyViewHolder = Utils.findRequiredView(source, R.id.empty_view_holder, "field 'emptyViewHolder'");
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentLayout'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PowerRefreshLayout.class);
        target.loaderHolder = Utils.findRequiredViewAsType(source, R.id.loader_holder, "field 'loaderHolder'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AllStoriesListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
        target.emptyViewHolder = null;
        target.contentLayout = null;
        target.refreshLayout = null;
        target.loaderHolder = null;
    }
}
