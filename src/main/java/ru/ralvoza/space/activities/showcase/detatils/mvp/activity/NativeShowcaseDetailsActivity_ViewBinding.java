/*
 * Connects the details activity's fragment holder to its layout view and releases it again, on top
 * of the base publication-list binding. unbind must follow construction exactly once.
 */
package ru.ralvoza.space.activities.showcase.detatils.mvp.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationsListActivity_ViewBinding;

public class NativeShowcaseDetailsActivity_ViewBinding extends BasePublicationsListActivity_ViewBinding {
    private NativeShowcaseDetailsActivity target;

    public NativeShowcaseDetailsActivity_ViewBinding(NativeShowcaseDetailsActivity target) {
        // Uses the window's decor view as the root to search, so the whole activity layout is
        // covered.
        this(target, target.getWindow().getDecorView());
    }

    public NativeShowcaseDetailsActivity_ViewBinding(NativeShowcaseDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the layout has no list_fragment_holder
        // view or if it is not a FrameLayout.
        target.fragmentHolder = Utils.findRequiredViewAsType(source, R.id.list_fragment_holder, "field 'fragmentHolder'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        NativeShowcaseDetailsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentHolder = null;

        super.unbind();
    }
}
