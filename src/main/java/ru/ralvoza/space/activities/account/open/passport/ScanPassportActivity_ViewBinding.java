/*
 * Finds the scan screen's views under a root view and stores each one in a field of the activity,
 * then clears those fields on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. The two-argument constructor resolves every view by id and expected
 * class. unbind may run only once, because the cleared target field is what marks the bindings as
 * gone.
 */
package ru.ralvoza.space.activities.account.open.passport;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

@SuppressWarnings("Duplicates")
public class ScanPassportActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; a null value here is how unbind detects a
     * second call.
     */
    private ScanPassportActivity target;

    public ScanPassportActivity_ViewBinding(ScanPassportActivity target) {
        // Views are looked up under the decor view, so the activity's layout must already be set
        // when this runs, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public ScanPassportActivity_ViewBinding(ScanPassportActivity target, View source) {
        this.target = target;

        // Each lookup carries the field's name so that the error raised for a missing id, or for a
        // view of another class, says which field failed; all eleven views are required.
        target.firstScanPlaceholder = Utils.findRequiredViewAsType(source, R.id.first_scan_placeholder, "field 'firstScanPlaceholder'", RelativeLayout.class);
        target.firstScanView = Utils.findRequiredViewAsType(source, R.id.first_scan_view, "field 'firstScanView'", ImageView.class);
        target.firstScanHolder = Utils.findRequiredViewAsType(source, R.id.first_scan_holder, "field 'firstScanHolder'", FrameLayout.class);
        target.secondScanPlaceholder = Utils.findRequiredViewAsType(source, R.id.second_scan_placeholder, "field 'secondScanPlaceholder'", RelativeLayout.class);
        target.secondScanView = Utils.findRequiredViewAsType(source, R.id.second_scan_view, "field 'secondScanView'", ImageView.class);
        target.secondScanHolder = Utils.findRequiredViewAsType(source, R.id.second_scan_holder, "field 'secondScanHolder'", FrameLayout.class);
        target.buttonNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'buttonNext'", RelativeLayout.class);
        target.holderSupportService = Utils.findRequiredViewAsType(source, R.id.holder_support_service, "field 'holderSupportService'", RelativeLayout.class);
        target.agreementCheckBox = Utils.findRequiredViewAsType(source, R.id.agreementCheckBox, "field 'agreementCheckBox'", CheckBox.class);
        target.agreementCheckBoxLayout = Utils.findRequiredViewAsType(source, R.id.agreementCheckBoxLayout, "field 'agreementCheckBoxLayout'", LinearLayout.class);
        target.agreementTextView = Utils.findRequiredViewAsType(source, R.id.agreementTextView, "field 'agreementTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before the views are cleared, so any later
        // unbind call reaches the exception above instead of clearing twice.
        ScanPassportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the activity's references to the old view tree once the
        // bindings are released.
        target.firstScanPlaceholder = null;
        target.firstScanView = null;
        target.firstScanHolder = null;
        target.secondScanPlaceholder = null;
        target.secondScanView = null;
        target.secondScanHolder = null;
        target.buttonNext = null;
        target.holderSupportService = null;
        target.agreementCheckBox = null;
        target.agreementCheckBoxLayout = null;
        target.agreementTextView = null;
    }
}
