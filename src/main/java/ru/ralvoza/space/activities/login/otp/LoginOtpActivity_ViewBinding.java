/*
 * ButterKnife binder that finds the two views LoginOtpActivity annotates, assigns them to its
 * fields and clears them again on unbind.
 */
package ru.ralvoza.space.activities.login.otp;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class LoginOtpActivity_ViewBinding implements Unbinder {
  private LoginOtpActivity target;

  public LoginOtpActivity_ViewBinding(LoginOtpActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LoginOtpActivity_ViewBinding(LoginOtpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type.
    target.message = Utils.findRequiredViewAsType(source, R.id.label_message, "field 'message'", AppCompatTextView.class);
    target.buttonForgotten = Utils.findRequiredViewAsType(source, R.id.button_mail_forgotten, "field 'buttonForgotten'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginOtpActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.buttonForgotten = null;
  }
}
