/*
 * Binds the seven annotated fields of HiddenPublicationDialogFragment to views in its layout and
 * clears them on unbind. It differs from the bottom-sheet binder only in taking the title from
 * R.id.title instead of R.id.popup_title, so the inflated layout must contain R.id.title.
 */
package ru.ralvoza.space.activities.publications.list.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class HiddenPublicationDialogFragment_ViewBinding implements Unbinder {
    private HiddenPublicationDialogFragment target;

    /**
     * findRequiredViewAsType fails for a missing or wrongly typed view and names the field in its
     * message. All seven views are required.
     */
    public HiddenPublicationDialogFragment_ViewBinding(HiddenPublicationDialogFragment target, View source) {
        this.target = target;

        target.exitCross = Utils.findRequiredViewAsType(source, R.id.exit_cross_holder, "field 'exitCross'", ViewGroup.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.firstPartInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'firstPartInfo'", TextView.class);
        target.secondPartInfo = Utils.findRequiredViewAsType(source, R.id.text_info_2, "field 'secondPartInfo'", TextView.class);
        target.okButton = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okButton'", TextView.class);
        target.tariffButton = Utils.findRequiredViewAsType(source, R.id.show_tariff_btn, "field 'tariffButton'", TextView.class);
        target.callCenterButton = Utils.findRequiredViewAsType(source, R.id.call_center_btn, "field 'callCenterButton'", TextView.class);
    }

    @Override
    public void unbind() {
        HiddenPublicationDialogFragment target = this.target;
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
