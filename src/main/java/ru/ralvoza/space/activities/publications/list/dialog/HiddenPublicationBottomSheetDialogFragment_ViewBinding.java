/*
 * Connects the seven annotated fields of HiddenPublicationBottomSheetDialogFragment to views in
 * the inflated layout and later clears them. ButterKnife.bind creates this binder, and unbind
 * drops the view references so the fragment no longer holds them.
 */
package ru.ralvoza.space.activities.publications.list.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class HiddenPublicationBottomSheetDialogFragment_ViewBinding implements Unbinder {
    private HiddenPublicationBottomSheetDialogFragment target;

    /**
     * Each lookup requires the id to be present and of the stated type; the string names the field
     * in the exception raised otherwise. This constructor also runs as the super call of the
     * read-limiter binder, where it fills the parent's fields.
     */
    public HiddenPublicationBottomSheetDialogFragment_ViewBinding(HiddenPublicationBottomSheetDialogFragment target,
            View source) {
        this.target = target;

        target.exitCross = Utils.findRequiredViewAsType(source, R.id.exit_cross_holder, "field 'exitCross'", ViewGroup.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.popup_title, "field 'title'", TextView.class);
        target.firstPartInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'firstPartInfo'", TextView.class);
        target.secondPartInfo = Utils.findRequiredViewAsType(source, R.id.text_info_2, "field 'secondPartInfo'", TextView.class);
        target.okButton = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okButton'", TextView.class);
        target.tariffButton = Utils.findRequiredViewAsType(source, R.id.show_tariff_btn, "field 'tariffButton'", TextView.class);
        target.callCenterButton = Utils.findRequiredViewAsType(source, R.id.call_center_btn, "field 'callCenterButton'", TextView.class);
    }

    @Override
    public void unbind() {
        HiddenPublicationBottomSheetDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.exitCross = null;
        target.title = null;
        target.firstPartInfo = null;
        target.secondPartInfo = null;
        target.okButton = null;
        target.tariffButton = null;
        target.callCenterButton = null;
    }
}
