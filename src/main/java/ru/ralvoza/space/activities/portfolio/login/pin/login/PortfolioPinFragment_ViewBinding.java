/*
 * Looks up the fragment's message label and skip control in the inflated view, and clears both
 * fields again on unbind.
 */
package ru.ralvoza.space.activities.portfolio.login.pin.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class PortfolioPinFragment_ViewBinding implements Unbinder {

    private PortfolioPinFragment target;

    public PortfolioPinFragment_ViewBinding(PortfolioPinFragment target, View source) {
        this.target = target;
        // Fails with a message naming the field if the id is missing or the view has a different
        // type.
        target.message = Utils.findRequiredViewAsType(source, R.id.label_message, "field 'message'", TextView.class);
        target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.button_skip, "field 'buttonSkip'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PortfolioPinFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.message = null;
        target.buttonSkip = null;
    }
}
