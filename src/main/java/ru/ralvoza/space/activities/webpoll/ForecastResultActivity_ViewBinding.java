/*
 * Connects ForecastResultActivity's three TextView fields and its back button to views found under
 * a root view, and undoes that in unbind. The one-argument constructor uses the window's decor
 * view as the root. findRequiredView calls fail when an id is absent, using the given field or
 * method description in the message. Clicks on the button are forwarded to
 * onBackToAppButtonPressed.
 */
package ru.ralvoza.space.activities.webpoll;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class ForecastResultActivity_ViewBinding implements Unbinder {
    private ForecastResultActivity target;

    /**
     * The button is kept so that unbind can remove its click listener.
     */
    private View view7f0a00b7;

    public ForecastResultActivity_ViewBinding(ForecastResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForecastResultActivity_ViewBinding(final ForecastResultActivity target, View source) {
        this.target = target;

        View view;
        target.fullValue = Utils.findRequiredViewAsType(source, R.id.full_value_view, "field 'fullValue'", TextView.class);
        target.thanksMessage = Utils.findRequiredViewAsType(source, R.id.thanks_message, "field 'thanksMessage'", TextView.class);
        target.noticeText = Utils.findRequiredViewAsType(source, R.id.notice_text, "field 'noticeText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackToAppButtonPressed'");
        view7f0a00b7 = view;
        // A DebouncingOnClickListener ignores rapid repeated clicks before forwarding one to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackToAppButtonPressed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ForecastResultActivity target = this.target;
        // A second unbind call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fullValue = null;
        target.thanksMessage = null;
        target.noticeText = null;

        view7f0a00b7.setOnClickListener(null);
        view7f0a00b7 = null;
    }
}
