/*
 * Looks up the no-access, use-email and try-another-phone text labels of
 * LoginPhoneForgottenActivity in a root view and stores them in its fields. It sets those fields
 * back to null on unbind. The one-argument constructor uses the activity window's decor view as
 * that root, so the content view must already be set.
 */
package ru.ralvoza.space.activities.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class LoginPhoneForgottenActivity_ViewBinding implements Unbinder {
  private LoginPhoneForgottenActivity target;

  public LoginPhoneForgottenActivity_ViewBinding(LoginPhoneForgottenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPhoneForgottenActivity_ViewBinding(LoginPhoneForgottenActivity target, View source) {
    this.target = target;

    target.labelNoAccess = Utils.findRequiredViewAsType(source, R.id.label_no_access, "field 'labelNoAccess'", AppCompatTextView.class);
    target.labelUseEmail = Utils.findRequiredViewAsType(source, R.id.label_use_email, "field 'labelUseEmail'", AppCompatTextView.class);
    target.labelTryAnotherPhone = Utils.findRequiredViewAsType(source, R.id.label_try_another_phone, "field 'labelTryAnotherPhone'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    LoginPhoneForgottenActivity target = this.target;
    // Clearing target first makes a second unbind find null and throw, so each binding instance
    // can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelNoAccess = null;
    target.labelUseEmail = null;
    target.labelTryAnotherPhone = null;
  }
}
