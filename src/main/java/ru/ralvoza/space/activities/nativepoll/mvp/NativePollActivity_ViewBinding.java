/*
 * ButterKnife binding that fills the activity's four @BindView fields from its view tree and
 * clears them on unbind.
 */
package ru.ralvoza.space.activities.nativepoll.mvp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class NativePollActivity_ViewBinding implements Unbinder {

    private NativePollActivity target;

    public NativePollActivity_ViewBinding(NativePollActivity target) {
        // The one-argument form looks the views up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public NativePollActivity_ViewBinding(NativePollActivity target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field if the id is missing or the view has
        // the wrong type.
        target.loaderHolder = Utils.findRequiredViewAsType(source, R.id.loader_holder, "field 'loaderHolder'", FrameLayout.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", LinearLayout.class);
        target.nextButtonText = Utils.findRequiredViewAsType(source, R.id.button_text, "field 'nextButtonText'", TextView.class);
        target.recyclerPollQuestions = Utils.findRequiredViewAsType(source, R.id.recycler_poll_questions, "field 'recyclerPollQuestions'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NativePollActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields so the activity no longer holds references to the views.
        target.loaderHolder = null;
        target.nextButton = null;
        target.nextButtonText = null;
        target.recyclerPollQuestions = null;
    }
}
