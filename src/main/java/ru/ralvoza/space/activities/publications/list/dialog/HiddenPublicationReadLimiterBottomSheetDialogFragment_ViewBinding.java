/*
 * Binds the read-limiter sheet's redeclared title and text fields on top of everything the parent
 * binder sets, and clears both sets on unbind.
 */
package ru.ralvoza.space.activities.publications.list.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class HiddenPublicationReadLimiterBottomSheetDialogFragment_ViewBinding
        extends HiddenPublicationBottomSheetDialogFragment_ViewBinding {

    private HiddenPublicationReadLimiterBottomSheetDialogFragment target;

    public HiddenPublicationReadLimiterBottomSheetDialogFragment_ViewBinding(
            HiddenPublicationReadLimiterBottomSheetDialogFragment target,
            View source) {

        // The parent binder runs first and fills the parent's seven fields. The same three ids are
        // then bound again into this class's shadowing fields, so both copies refer to the same
        // views.
        super(target, source);
        this.target = target;
        this.target.title = Utils.findRequiredViewAsType(source, R.id.popup_title, "field 'title'", TextView.class);
        this.target.firstPartInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'firstPartInfo'", TextView.class);
        this.target.secondPartInfo = Utils.findRequiredViewAsType(source, R.id.text_info_2, "field 'secondPartInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        HiddenPublicationReadLimiterBottomSheetDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.firstPartInfo = null;
        target.secondPartInfo = null;

        super.unbind();
    }
}
