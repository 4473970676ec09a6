/*
 * Base for dialogs that share one inflated frame with an optional title, a content holder and a
 * cancel button, wrapped in an AlertDialog. The constructor inflates the frame, passes the content
 * holder to the subclass's initContentHolder, then wires dismissal in initEvents. show creates the
 * AlertDialog once and reuses it afterwards. Every dismissal, including the cancel button, reports
 * through onCancelled.
 */
package ru.ralvoza.space.activities.base.dialogselector;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ru.ralvoza.space.R;

import rx.functions.Action0;

public abstract class ViewDialog {
    protected FrameLayout rootLayout;
    protected View root;
    protected ViewGroup contentHolder;
    protected View cancelButton;
    private TextView titleTextView;
    protected View titleHolder;
    private AlertDialog.Builder builder;
    protected AlertDialog dialog;
    private Action0 onCancelled;


    public ViewDialog(Context context) {
        this(context,0);
    }

    /**
     * A theme of 0 lets AlertDialog.Builder take the default alert dialog theme from the context.
     */
    public ViewDialog(Context context, int theme) {
        builder = new AlertDialog.Builder(context,theme);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = inflater.inflate(R.layout.dialog_select_item_list, null);

        builder.setView(root);
        rootLayout = root.findViewById(R.id.root_dialog_select);
        contentHolder = root.findViewById(R.id.content_holder);
        cancelButton = root.findViewById(R.id.btn_cancel);
        titleHolder = root.findViewById(R.id.title_holder);
        titleTextView = root.findViewById(R.id.dialog_title);

        // The title stays hidden until setTitle receives non-empty text.
        titleHolder.setVisibility(View.GONE);
        // keep the content clear of the cancel button once both are measured
        contentHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on each layout pass until both views have a height. A cancel button
                // measured at 48 px gives the content 48 px of bottom padding, and the listener
                // then removes itself so this happens once.
                if (cancelButton.getMeasuredHeight() > 0 && contentHolder.getMeasuredHeight() > 0) {
                    contentHolder.setPadding(0, 0, 0, cancelButton.getMeasuredHeight());
                    contentHolder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Subclass hook called from the constructor, before subclass field initializers, so
        // subclass fields it assigns must have no initializer.
        initContentHolder(contentHolder, builder);
        initEvents();
    }

    protected void initEvents() {
        // Set on the builder, so it must happen before create() is called from show().
        builder.setOnDismissListener(dialogInterface -> {
            if (onCancelled != null) {
                onCancelled.call();
            }
        });
        cancelButton.setOnClickListener(view -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }

    protected abstract void initContentHolder(ViewGroup contentHolder, AlertDialog.Builder builder);


    public void setTitle(CharSequence title) {
        titleHolder.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTextView.setText(title);
    }

    public void setOnCancelled(Action0 onCancelled) {
        this.onCancelled = onCancelled;
    }

    public void show() {
        createDialog();
        dialog.show();
    }

    /**
     * Built lazily and only once, so it includes the dismiss listener from initEvents.
     */
    protected void createDialog() {
        if (dialog == null) {
            dialog = builder.create();
        }
    }

    /**
     * Does nothing if show was never called.
     */
    public void cancel() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
