/*
 * Wraps the view_attach_file layout in a FrameLayout and switches it between a default icon, an
 * error icon and a numeric counter. Each constructor funnels into init, which inflates the layout
 * into this view and then binds the child views through ButterKnife, so the setters work only once
 * construction has finished. setFileCount, setError and setDefault each hide two of the three
 * children and show the third, so after any of them exactly one is visible.
 */
package ru.ralvoza.space.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.ralvoza.space.R;

/**
 * This class represents custom stateful FrameLayout, which contains three states:
 * 1) icon_attach_file_image_icon - (default) normal mode, displays default icon
 * 2) error - error state, displays error icon
 * 3) label_attach_file_counter - shows actual number of attached files
 */
public class AttachFileButton extends FrameLayout {
    /**
     * Fields are package-private so the binding class in the same package can assign and clear
     * them.
     */
    @BindView(R.id.icon_attach_file_image_icon)
    ImageView iconAttachFileImageIcon;

    @BindView(R.id.icon_attach_file_error)
    ImageView iconAttachFileError;

    @BindView(R.id.label_attach_file_counter)
    CustomFontTextView labelAttachFileCounter;

    @BindView(R.id.attach_file_label)
    CustomFontTextView attachFileLabel;

    public AttachFileButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AttachFileButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AttachFileButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Inflation must come first, because ButterKnife.bind looks the bound ids up among the
        // children this call attaches.
        inflate(getContext(), R.layout.view_attach_file, this);
        ButterKnife.bind(this);
    }

    public void setFileCount(int number) {
        // The count is shown as plain decimal text, so setFileCount(0) shows "0" rather than the
        // default icon.
        labelAttachFileCounter.setText(String.valueOf(number));
        iconAttachFileError.setVisibility(GONE);
        iconAttachFileImageIcon.setVisibility(GONE);
        labelAttachFileCounter.setVisibility(VISIBLE);
    }

    public void setError() {
        iconAttachFileImageIcon.setVisibility(GONE);
        labelAttachFileCounter.setVisibility(GONE);
        iconAttachFileError.setVisibility(VISIBLE);
    }

    public void setDefault() {
        iconAttachFileError.setVisibility(GONE);
        labelAttachFileCounter.setVisibility(GONE);
        iconAttachFileImageIcon.setVisibility(VISIBLE);
    }
}
