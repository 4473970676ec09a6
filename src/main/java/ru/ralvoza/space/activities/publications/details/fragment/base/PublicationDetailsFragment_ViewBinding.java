/*
 * Binds the fragment's list, refresh layout and removal overlay from the inflated view by id after
 * the base-class binding, and on unbind clears them before the base-class unbind.
 */
package ru.ralvoza.space.activities.publications.details.fragment.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lovejjfg.powerrefresh.PowerRefreshLayout;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.fragment.BaseUIFragment_ViewBinding;

public class PublicationDetailsFragment_ViewBinding extends BaseUIFragment_ViewBinding {
    private PublicationDetailsFragment target;

    public PublicationDetailsFragment_ViewBinding(PublicationDetailsFragment target, View source) {
        super(target, source);

        this.target = target;

        // ButterKnife's required lookups throw with the quoted field name when an id is missing
        // from the layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.publication_details_list, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PowerRefreshLayout.class);
        target.removeStateView = Utils.findRequiredView(source, R.id.publication_remove_background, "field 'removeStateView'");
    }

    @Override
    public void unbind() {
        PublicationDetailsFragment target = this.target;
        // target is cleared first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.removeStateView = null;

        super.unbind();
    }
}
