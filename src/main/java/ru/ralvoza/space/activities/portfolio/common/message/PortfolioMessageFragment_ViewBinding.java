/*
 * Connects the message fragment's view fields to views in an inflated layout, and clears them
 * again. The constructor looks up each id in source and assigns the typed view to the matching
 * field of target. unbind nulls every one of those fields and the stored target, so the fragment
 * no longer holds views after teardown.
 */
package ru.ralvoza.space.activities.portfolio.common.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class PortfolioMessageFragment_ViewBinding implements Unbinder
{
    private PortfolioMessageFragment target;

    /**
     * Each lookup is required: a missing id or a view of the wrong type throws, with the quoted
     * field name in the message.
     */
    public PortfolioMessageFragment_ViewBinding(PortfolioMessageFragment target, View source)
    {
        this.target = target;

        target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.buttonExit = Utils.findRequiredViewAsType(source, R.id.button_exit, "field 'buttonExit'", LinearLayout.class);
        target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.button_text, "field 'buttonTitle'", TextView.class);
        target.holderBackgroundNormal = Utils.findRequiredView(source, R.id.normal_background, "field 'holderBackgroundNormal'");
        target.holderBackgroundError = Utils.findRequiredView(source, R.id.error_background, "field 'holderBackgroundError'");
        target.backToPhoneView = Utils.findRequiredViewAsType(source, R.id.label_back_to_phone, "field 'backToPhoneView'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind()
    {
        PortfolioMessageFragment target = this.target;
        // A second call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorMessage = null;
        target.titleText = null;
        target.buttonExit = null;
        target.buttonTitle = null;
        target.holderBackgroundNormal = null;
        target.holderBackgroundError = null;
        target.backToPhoneView = null;
        target.divider = null;
    }
}
