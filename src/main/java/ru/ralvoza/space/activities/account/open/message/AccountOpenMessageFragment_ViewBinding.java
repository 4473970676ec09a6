/*
 * Assigns each view-annotated field of AccountOpenMessageFragment from the inflated layout and
 * sets them all back to null in unbind. The constructor must run after inflation, because every
 * lookup is required and fails with an exception naming the field when its id is missing. unbind
 * drops the fragment reference first, so a second call throws.
 */
package ru.ralvoza.space.activities.account.open.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;

public class AccountOpenMessageFragment_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind.
   */
  private AccountOpenMessageFragment target;

  /**
   * source is the root view passed to ButterKnife.bind, which here is the fragment's inflated
   * layout.
   */
  public AccountOpenMessageFragment_ViewBinding(AccountOpenMessageFragment target, View source) {
    this.target = target;

    // normalBackground and viewLeftStub are plain View fields, so they use findRequiredView with
    // no cast; the other lookups are cast to their declared field types.
    target.normalBackground = Utils.findRequiredView(source, R.id.normal_background, "field 'normalBackground'");
    target.topMessageIcon = Utils.findRequiredViewAsType(source, R.id.top_message_icon, "field 'topMessageIcon'", ImageView.class);
    target.topMessage = Utils.findRequiredViewAsType(source, R.id.top_message, "field 'topMessage'", TextView.class);
    target.topMessageHolder = Utils.findRequiredViewAsType(source, R.id.top_message_holder, "field 'topMessageHolder'", LinearLayout.class);
    target.buttonAccount = Utils.findRequiredViewAsType(source, R.id.button_account, "field 'buttonAccount'", RelativeLayout.class);
    target.mailEnterMessage = Utils.findRequiredViewAsType(source, R.id.mail_enter_message, "field 'mailEnterMessage'", TextView.class);
    target.editTextMail = Utils.findRequiredViewAsType(source, R.id.edit_text_mail, "field 'editTextMail'", EditText.class);
    target.buttonClearEmail = Utils.findRequiredViewAsType(source, R.id.button_clear_email, "field 'buttonClearEmail'", ImageView.class);
    target.viewLeftStub = Utils.findRequiredView(source, R.id.view_left_stub, "field 'viewLeftStub'");
    // buttonEnter and buttonAddAgentName are declared as ViewGroup, so any layout container at
    // these ids passes the cast.
    target.buttonEnter = Utils.findRequiredViewAsType(source, R.id.button_enter, "field 'buttonEnter'", ViewGroup.class);
    target.buttonAddAgentName = Utils.findRequiredViewAsType(source, R.id.button_add_agent_name, "field 'buttonAddAgentName'", ViewGroup.class);
    target.mailEnterBox = Utils.findRequiredViewAsType(source, R.id.mail_enter_box, "field 'mailEnterBox'", RelativeLayout.class);
    target.holderSupportService = Utils.findRequiredViewAsType(source, R.id.holder_support_service, "field 'holderSupportService'", RelativeLayout.class);
    target.accountButtonText = Utils.findRequiredViewAsType(source, R.id.account_button_text, "field 'accountButtonText'", TextView.class);
    target.buttonEnterText = Utils.findRequiredViewAsType(source, R.id.button_enter_text, "field 'buttonEnterText'", TextView.class);
    target.mailMessageBox = Utils.findRequiredViewAsType(source, R.id.mail_message_box, "field 'mailMessageBox'", ViewGroup.class);
    target.mailMessage = Utils.findRequiredViewAsType(source, R.id.mail_message, "field 'mailMessage'", TextView.class);
    target.messageHolder = Utils.findRequiredViewAsType(source, R.id.message_holder, "field 'messageHolder'", ViewGroup.class);
    target.btnAgentText = Utils.findRequiredViewAsType(source, R.id.button_add_agent_text, "field 'btnAgentText'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountOpenMessageFragment target = this.target;
    // The target reference also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be released while the fragment object stays alive; using
    // any of these fields afterwards throws a NullPointerException.
    target.normalBackground = null;
    target.topMessageIcon = null;
    target.topMessage = null;
    target.topMessageHolder = null;
    target.buttonAccount = null;
    target.mailEnterMessage = null;
    target.editTextMail = null;
    target.buttonClearEmail = null;
    target.viewLeftStub = null;
    target.buttonEnter = null;
    target.buttonAddAgentName = null;
    target.mailEnterBox = null;
    target.holderSupportService = null;
    target.accountButtonText = null;
    target.buttonEnterText = null;
    target.mailMessageBox = null;
    target.mailMessage = null;
    target.messageHolder = null;
    target.btnAgentText = null;
  }
}
