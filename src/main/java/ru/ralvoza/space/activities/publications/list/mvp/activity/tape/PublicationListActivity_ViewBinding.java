/*
 * Attaches the activity's viewPager field to the R.id.viewPager view on top of the base list
 * activity's bindings, and clears it on unbind. The one-argument constructor uses the window's
 * decor view as the source. Utils.findRequiredViewAsType looks up the view by id and checks its
 * type.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.tape;

import android.view.View;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationsListActivity_ViewBinding;
import ru.ralvoza.space.ui.SwipeDisableViewPager;

public class PublicationListActivity_ViewBinding extends BasePublicationsListActivity_ViewBinding {
    private PublicationListActivity target;

    public PublicationListActivity_ViewBinding(PublicationListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PublicationListActivity_ViewBinding(PublicationListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SwipeDisableViewPager.class);
    }

    @Override
    public void unbind() {
        PublicationListActivity target = this.target;
        // Target is cleared on the first unbind, so a second call throws instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;

        super.unbind();
    }
}
