/*
 * Binds the login-profile screen's views to the activity's fields by resource id, and forwards
 * edits in the name field to the activity's afterEditTextInput. The constructors look every view
 * up once, and unbind() later clears those fields and detaches the text watcher. An instance is
 * single-use: once unbind() has run, the instance has no target and a second call throws.
 */
package ru.ralvoza.space.activities.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class LoginProfileActivity_ViewBinding implements Unbinder {
  private LoginProfileActivity target;

  /**
   * Kept alongside the watcher so unbind() can remove that exact listener from the same view after
   * the activity's fields have been nulled.
   */
  private View editTextNameView;
  private TextWatcher editTextNameWatcher;

  /**
   * Searches the activity's whole window, using its decor view as the root for every id lookup.
   */
  public LoginProfileActivity_ViewBinding(LoginProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginProfileActivity_ViewBinding(final LoginProfileActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'imageProfile'", ImageView.class);
    target.iconCamera = Utils.findRequiredViewAsType(source, R.id.icon_camera, "field 'iconCamera'", ImageView.class);
    // The view is fetched untyped first because it serves both the field and the listener, and the
    // description string names both in the failure message if the id is absent.
    View view = Utils.findRequiredView(source, R.id.edit_text_name, "field 'editTextName' and method 'afterEditTextInput'");
    target.editTextName = Utils.castView(view, R.id.edit_text_name, "field 'editTextName'", EditText.class);
    editTextNameView = view;
    // Only afterTextChanged does anything; it passes the final Editable on each change, including
    // deletions, while the other two callbacks are empty.
    editTextNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterEditTextInput(editable);
      }
    };
    ((TextView) view).addTextChangedListener(editTextNameWatcher);
    target.clearButton = Utils.findRequiredView(source, R.id.button_clear, "field 'clearButton'");
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", TextView.class);
    target.enterArrow = Utils.findRequiredViewAsType(source, R.id.enter_arrow, "field 'enterArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginProfileActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind() fails fast instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.imageProfile = null;
    target.iconCamera = null;
    target.editTextName = null;
    target.clearButton = null;
    target.closeBtn = null;
    target.nextButton = null;
    target.enterArrow = null;

    ((TextView) editTextNameView).removeTextChangedListener(editTextNameWatcher);
    // Both references are dropped only after the listener is removed, because the removal needs
    // them.
    editTextNameWatcher = null;
    editTextNameView = null;
  }
}
