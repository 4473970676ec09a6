/*
 * A selection dialog listing copyable items. Picking one calls the stored listener, then flips the
 * root layout while fading the list, title and cancel button out and the success view in. When the
 * flip ends, the dialog cancels itself after a short delay. The success view is inflated into the
 * content container, and show resets the visibility so a reopened dialog starts on the list again.
 */
package ru.ralvoza.space.activities.portfolio.extended.details.copyDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.dialogselector.SelectDialog;
import ru.ralvoza.space.activities.base.dialogselector.adapter.DialogRecyclerAdapter;
import ru.ralvoza.space.activities.base.dialogselector.models.BaseDialogItem;
import ru.ralvoza.space.activities.base.dialogselector.models.SelectionDialogItem;
import ru.ralvoza.space.activities.portfolio.extended.model.view.CopyableItem;
import ru.ralvoza.space.utilities.animation.SimpleAnimationCallback;

import rx.functions.Action1;

public class CopyDialog extends SelectDialog {

    /**
     * Delay in milliseconds between the end of the flip and the dialog cancelling itself.
     */
    private static final int SUCCESS_DISMISS_DELAY = 800;

    private Animation flipAnimation;
    private Transition fadeAnimationList;
    private View successContentView;
    private Action1<SelectionDialogItem> onItemSelected;

    public CopyDialog(Context context, List<CopyableItem> items) {
        super(context, new ArrayList<>(items), R.style.ThemeDialogAnimation);

        initAnimations(context);
    }

    /**
     * This runs after the superclass constructor has returned and captures the four views as fade
     * targets, so those fields must already be assigned by then.
     */
    private void initAnimations(Context context) {
        flipAnimation = createFlipAnimation(context);
        // The fade lasts half the flip: a 600 ms flip would give a 300 ms fade. Integer division
        // drops an odd millisecond.
        long animationDuration = flipAnimation.getDuration() / 2;

        fadeAnimationList = new Fade();
        fadeAnimationList.setDuration(animationDuration);
        fadeAnimationList.addTarget(titleHolder);
        fadeAnimationList.addTarget(listView);
        fadeAnimationList.addTarget(cancelButton);
        fadeAnimationList.addTarget(successContentView);
    }

    @Override
    protected void initContentHolder(ViewGroup container, AlertDialog.Builder builder) {
        super.initContentHolder(container, builder);

        // With attachToRoot set to true the success layout is added to the container, so it can be
        // found through the container just after.
        LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.dialog_success_copy_content, container, true);

        successContentView = container.findViewById(R.id.title_saved_holder);

        // The dialog starts with the list visible and the success view hidden.
        setContentVisible(true);
    }

    @Override
    protected DialogRecyclerAdapter.DialogAdapterEvents onItemSelected(List<BaseDialogItem> items, boolean isMultiSelect, DialogRecyclerAdapter adapter) {
        // The listener runs before the animation starts, and a null listener is skipped, so
        // selection works without one.
        return item -> {
            if (onItemSelected != null) {
                onItemSelected.call(item);
            }

            animate();
        };
    }

    @Override
    public void show() {
        // After a selection the success view is left visible. Resetting it here makes a reshown
        // dialog start on the list again.
        setContentVisible(true);

        super.show();
    }

    private void animate() {
        // animation for root layout
        rootLayout.startAnimation(flipAnimation);

        // animation for content replacing
        TransitionManager.beginDelayedTransition(rootLayout, fadeAnimationList);
        // beginDelayedTransition has to come before this visibility change so the transition
        // records it and fades it instead of switching at once.
        setContentVisible(false);
    }

    private Animation createFlipAnimation(Context context) {
        Animation result = AnimationUtils.loadAnimation(context, R.anim.flip_vertical_animation);
        result.setAnimationListener(new SimpleAnimationCallback() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Cancelling, not dismissing, is posted on the success view so it runs 800 ms
                // after the flip finishes.
                successContentView.postDelayed(() -> dialog.cancel(), SUCCESS_DISMISS_DELAY);
            }
        });

        return result;
    }

    private void setContentVisible(boolean isShowed) {
        // INVISIBLE, not GONE, keeps the hidden views' space, so the dialog keeps its size while
        // the content is swapped.
        listView.setVisibility(isShowed ? View.VISIBLE : View.INVISIBLE);
        titleHolder.setVisibility(isShowed ? View.VISIBLE : View.INVISIBLE);
        cancelButton.setVisibility(isShowed ? View.VISIBLE : View.INVISIBLE);
        successContentView.setVisibility(isShowed ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setOnItemSelected(Action1<SelectionDialogItem> onItemSelected) {
        // The listener is kept here instead of being passed to the superclass, and the handler
        // returned by onItemSelected reads it when a row is picked.
        this.onItemSelected = onItemSelected;
    }
}
