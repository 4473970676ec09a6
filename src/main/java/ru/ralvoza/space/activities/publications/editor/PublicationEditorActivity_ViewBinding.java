/*
 * Connects each annotated view field of PublicationEditorActivity to the view with the matching id
 * and releases those references again. The one-argument constructor searches the window's decor
 * view, and the two-argument one fills every field; a required lookup that finds no view, or a
 * view of the wrong type, fails during construction. unbind may run only once.
 */
package ru.ralvoza.space.activities.publications.editor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.edittext.WatcherEditText;

public class PublicationEditorActivity_ViewBinding implements Unbinder {
    private PublicationEditorActivity target;

    public PublicationEditorActivity_ViewBinding(PublicationEditorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PublicationEditorActivity_ViewBinding(PublicationEditorActivity target, View source) {
        this.target = target;

        // Each lookup needs its view already inflated by setContentView, so binding must come
        // after the layout is set.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.redBlockError = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'redBlockError'", RedBlockError.class);
        target.viewGroupInputPost = Utils.findRequiredViewAsType(source, R.id.view_group_input_post, "field 'viewGroupInputPost'", FrameLayout.class);
        target.editTextContent = Utils.findRequiredViewAsType(source, R.id.edit_text_comment, "field 'editTextContent'", WatcherEditText.class);
        target.selectUserView = Utils.findRequiredViewAsType(source, R.id.select_user_view, "field 'selectUserView'", PublicationEditSelectUserView.class);
        target.buttonPublish = Utils.findRequiredViewAsType(source, R.id.button_publish, "field 'buttonPublish'", ViewGroup.class);
        target.contentScroller = Utils.findRequiredViewAsType(source, R.id.content_scroller, "field 'contentScroller'", ScrollView.class);
        target.closeButton = Utils.findRequiredView(source, R.id.exit_btn_holder, "field 'closeButton'");
    }

    @Override
    public void unbind() {
        PublicationEditorActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its view tree; any code touching
        // them afterwards sees null.
        target.root = null;
        target.redBlockError = null;
        target.viewGroupInputPost = null;
        target.editTextContent = null;
        target.selectUserView = null;
        target.buttonPublish = null;
        target.contentScroller = null;
        target.closeButton = null;
    }
}
