/*
 * Shows the user-selection view inside the publication editor, with its action buttons hidden in
 * every constructor. detachInput takes the input holder out of its parent, makes the background
 * transparent and hides the address icon, and returns the holder so it can be placed elsewhere.
 * attachInput reverses this: it restores the background and icon and adds the holder back. The two
 * calls work as a pair; the holder returned by detachInput is the one to hand back to attachInput.
 */
package ru.ralvoza.space.activities.publications.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.selectuser.view.SelectUserView;
import ru.ralvoza.space.ui.layouts.CustomNestedScrollView;

public class PublicationEditSelectUserView extends SelectUserView {

    @BindView(R.id.icon_address) View iconEmail;
    @BindView(R.id.input_background) CustomNestedScrollView inputHolderLimiter;
    @BindView(R.id.input_field_holder) ViewGroup inputFieldHolder;

    @Override
    protected int getLayout() { return R.layout.atonx_view_input_user_name; }



    public PublicationEditSelectUserView(Context context) {
        super(context);

        hideButtons();
    }

    public PublicationEditSelectUserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        hideButtons();
    }

    public PublicationEditSelectUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        hideButtons();
    }

    public ViewGroup detachInput() {
        // The holder is found by id inside inputFieldHolder and removed from it; the caller then
        // owns the detached view until attachInput adds it back.
        ViewGroup inputHolder = (ViewGroup) inputFieldHolder.findViewById(R.id.input_holder);
        inputFieldHolder.removeView(inputHolder);
        inputHolderLimiter.setBackgroundColor(getResources().getColor(R.color.transparent));
        iconEmail.setVisibility(INVISIBLE);
        return inputHolder;
    }

    public void attachInput(ViewGroup inputHolder) {
        inputHolderLimiter.setBackground(getResources().getDrawable(R.drawable.atonx_shape_comment_background));
        iconEmail.setVisibility(VISIBLE);
        // Adds the holder as the last child of inputFieldHolder, so a holder that is still
        // attached to another parent has to be detached before this call.
        inputFieldHolder.addView(inputHolder);
    }


    public ViewGroup getInputFieldHolder() {
        return inputFieldHolder;
    }

}
