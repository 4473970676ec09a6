/*
 * Wires each of the fourteen @BindView fields of LoginByEmailActivity to the view with the
 * matching id under a root view. It sets them back to null on unbind. The bound fields cover the
 * e-mail input and its clear button, the enter button and arrow, the agreement row, checkbox and
 * label, and the phone, promo code and support controls.
 */
package ru.ralvoza.space.activities.login.email;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomCheckableImageView;
import ru.ralvoza.space.ui.edittext.WatcherAtonxEditText;

public class LoginByEmailActivity_ViewBinding implements Unbinder {
  private LoginByEmailActivity target;

  public LoginByEmailActivity_ViewBinding(LoginByEmailActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so setContentView
    // must already have run, as it does in initUI.
    this(target, target.getWindow().getDecorView());
  }

  public LoginByEmailActivity_ViewBinding(LoginByEmailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing from the layout or
    // the view is not of the stated type. A layout change therefore fails at bind time instead of
    // later.
    target.buttonClearEmail = Utils.findRequiredViewAsType(source, R.id.button_clear_email, "field 'buttonClearEmail'", AppCompatImageView.class);
    target.enterArrow = Utils.findRequiredViewAsType(source, R.id.enter_arrow, "field 'enterArrow'", AppCompatImageView.class);
    target.editTextMail = Utils.findRequiredViewAsType(source, R.id.edit_text_mail, "field 'editTextMail'", WatcherAtonxEditText.class);
    target.buttonEnter = Utils.findRequiredViewAsType(source, R.id.button_enter, "field 'buttonEnter'", AppCompatTextView.class);
    target.iconCall = Utils.findRequiredViewAsType(source, R.id.icon_call, "field 'iconCall'", ImageView.class);
    target.labelPhoneNumber = Utils.findRequiredViewAsType(source, R.id.label_phone_number, "field 'labelPhoneNumber'", AppCompatTextView.class);
    target.labelPromoCode = Utils.findRequiredViewAsType(source, R.id.label_i_have_promo_code, "field 'labelPromoCode'", AppCompatTextView.class);
    target.labelSupportService = Utils.findRequiredViewAsType(source, R.id.label_support_service, "field 'labelSupportService'", AppCompatTextView.class);
    target.holderSupportService = Utils.findRequiredViewAsType(source, R.id.holder_support_service, "field 'holderSupportService'", ViewGroup.class);
    target.holderLoginByEmail = Utils.findRequiredViewAsType(source, R.id.holder_login_by_email, "field 'holderLoginByEmail'", ViewGroup.class);
    target.holderAgreement = Utils.findRequiredViewAsType(source, R.id.holder_agreement, "field 'holderAgreement'", ViewGroup.class);
    target.buttonAgreementCheck = Utils.findRequiredViewAsType(source, R.id.button_agreement_check, "field 'buttonAgreementCheck'", CustomCheckableImageView.class);
    target.labelAgreement = Utils.findRequiredViewAsType(source, R.id.label_agreement_text, "field 'labelAgreement'", TextView.class);
    target.labelEnter = Utils.findRequiredViewAsType(source, R.id.label_enter_by_phone, "field 'labelEnter'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginByEmailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, touching any of these fields from the activity raises a NullPointerException, so
    // unbind must come after the last view access.
    target.buttonClearEmail = null;
    target.enterArrow = null;
    target.editTextMail = null;
    target.buttonEnter = null;
    target.iconCall = null;
    target.labelPhoneNumber = null;
    target.labelPromoCode = null;
    target.labelSupportService = null;
    target.holderSupportService = null;
    target.holderLoginByEmail = null;
    target.holderAgreement = null;
    target.buttonAgreementCheck = null;
    target.labelAgreement = null;
    target.labelEnter = null;
  }
}
