/*
 * Shows one message inside the shared ViewDialog frame, with the cancel button relabelled as OK.
 * The base constructor calls initContentHolder before this constructor's body runs, so both views
 * exist when the text is set.
 */
package ru.ralvoza.space.activities.base.dialogselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class MessageHintDialog extends ViewDialog {
    private TextView cancelButton;
    private TextView massageText;

    public MessageHintDialog(Context context, String message) {
        super(context);
        massageText.setText(message);

        cancelButton.setText(ru.ralvoza.space.R.string.button_ok);

    }

    @Override
    protected void initContentHolder(ViewGroup contentHolder, AlertDialog.Builder builder) {
        View v = LayoutInflater.from(contentHolder.getContext()).inflate(ru.ralvoza.space.R.layout.dialog_message_layout, null);
        contentHolder.addView(v);
        // Looked up through root, the whole dialog layout, rather than through v.
        cancelButton = root.findViewById(ru.ralvoza.space.R.id.btn_cancel);
        massageText = v.findViewById(ru.ralvoza.space.R.id.message_text);

    }
}
