/*
 * Binds and releases the two views this activity adds on top of the base list activity's bindings.
 * The one-argument constructor searches from the window's decor view, and each findRequired call
 * throws when its id is missing, so the content layout must contain both. unbind clears this
 * class's fields before the base ones and throws if it is called a second time.
 */
package ru.ralvoza.space.activities.publications.list.mvp.activity.questions;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.list.mvp.activity.base.BasePublicationsListActivity_ViewBinding;

public class QuestionPublicationsActivity_ViewBinding extends BasePublicationsListActivity_ViewBinding {

    private QuestionPublicationsActivity target;

    public QuestionPublicationsActivity_ViewBinding(QuestionPublicationsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuestionPublicationsActivity_ViewBinding(QuestionPublicationsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.bottomPanel = Utils.findRequiredViewAsType(source, R.id.bottom_button_holder, "field 'bottomPanel'", ViewGroup.class);
        target.createNewMessageButton = Utils.findRequiredView(source, R.id.publish_message, "field 'createNewMessageButton'");
    }

    @Override
    public void unbind() {

        QuestionPublicationsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomPanel = null;
        target.createNewMessageButton = null;

        super.unbind();
    }
}
