/*
 * Looks up item_title as a TextView and right_arrow as an ImageView in the row view for
 * PortfolioTitleViewHolder, and fails with the field name when either is missing or of another
 * type.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class PortfolioTitleViewHolder_ViewBinding implements Unbinder {
    private PortfolioTitleViewHolder target;

    public PortfolioTitleViewHolder_ViewBinding(PortfolioTitleViewHolder target, View source) {
        this.target = target;
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
        target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields makes a second unbind throw; afterwards both getters
        // return null.
        PortfolioTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.itemTitle = null;
        target.rightArrow = null;
    }
}
