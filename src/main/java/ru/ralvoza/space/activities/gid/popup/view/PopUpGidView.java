package ru.ralvoza.space.activities.gid.popup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.gid.popup.model.PopupGidFeatureViewItem;

import rx.functions.Action1;

/**
 * Pop-up guide placed in a toolbar layout (popup_gid_view): a hint on the screen's main feature
 * with a close button. The screen decides when it shows and what a button press does.
 */
public class PopUpGidView extends FrameLayout {

    private final TextView text;
    private Action1<PopupGidFeatureViewItem.GidButtonAction> events;

    public PopUpGidView(Context context) {
        this(context, null);
    }

    public PopUpGidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_popup_gid, this);
        text = findViewById(R.id.gid_text_hint);
        setItem(new PopupGidFeatureViewItem(R.string.popup_gid_feed_text));
        findViewById(R.id.close_btn).setOnClickListener(v -> {
            if (events != null) {
                events.call(PopupGidFeatureViewItem.GidButtonAction.CLOSE);
            }
        });
    }

    public void setItem(PopupGidFeatureViewItem item) {
        text.setText(item.getTextId());
    }

    public void setEvents(Action1<PopupGidFeatureViewItem.GidButtonAction> events) {
        this.events = events;
    }
}
