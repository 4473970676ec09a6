/*
 * Binds and unbinds the two view fields of PortfolioGroupViewHolder. ButterKnife.bind in the
 * holder's constructor reaches this class, which looks up each id in the row view and fails if a
 * view is missing or of the wrong type.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class PortfolioGroupViewHolder_ViewBinding implements Unbinder {
    private PortfolioGroupViewHolder target;

    public PortfolioGroupViewHolder_ViewBinding(PortfolioGroupViewHolder target, View source) {
        this.target = target;
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
        target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.expand_arrow, "field 'arrowIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        PortfolioGroupViewHolder target = this.target;
        // A second unbind throws, since target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.itemTitle = null;
        target.arrowIcon = null;
    }
}
