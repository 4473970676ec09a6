/*
 * Connects the eight view fields of BasePhoneFragment to the views under a given source view, and
 * sets them all to null on unbind. There is only the two-argument constructor, so the caller must
 * supply the root; in BasePhoneFragment that is the inflated layout passed to ButterKnife.bind.
 * Every field is required, so a missing id or wrong view type throws during binding. Any layout
 * used with this fragment must therefore contain all eight ids. unbind clears target first, so a
 * second call throws IllegalStateException.
 */
package ru.ralvoza.space.activities.portfolio.login.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.edittext.BorderEditText;

public class BasePhoneFragment_ViewBinding implements Unbinder {
  private BasePhoneFragment target;

  public BasePhoneFragment_ViewBinding(BasePhoneFragment target, View source) {
    this.target = target;

    // Some field names differ from their ids, for example holderSupportService comes from
    // holder_support_service_holder and openAccountLink from label_open_account. Renaming either
    // side means keeping the @BindView annotations in step.
    target.buttonClearEmail = Utils.findRequiredViewAsType(source, R.id.button_clear_email, "field 'buttonClearEmail'", ImageView.class);
    target.editTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_text_phone_number, "field 'editTextPhoneNumber'", BorderEditText.class);
    target.holderSupportService = Utils.findRequiredViewAsType(source, R.id.holder_support_service_holder, "field 'holderSupportService'", RelativeLayout.class);
    target.buttonEnter = Utils.findRequiredViewAsType(source, R.id.button_enter, "field 'buttonEnter'", RelativeLayout.class);
    target.holderLoginByEmail = Utils.findRequiredViewAsType(source, R.id.holder_login_by_email, "field 'holderLoginByEmail'", ConstraintLayout.class);
    target.openAccountLink = Utils.findRequiredViewAsType(source, R.id.label_open_account, "field 'openAccountLink'", TextView.class);
    target.topMessage = Utils.findRequiredViewAsType(source, R.id.top_message, "field 'topMessage'", TextView.class);
    target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.button_title, "field 'buttonTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Working on a local copy lets target be cleared before the fields are set to null.
    BasePhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonClearEmail = null;
    target.editTextPhoneNumber = null;
    target.holderSupportService = null;
    target.buttonEnter = null;
    target.holderLoginByEmail = null;
    target.openAccountLink = null;
    target.topMessage = null;
    target.buttonTitle = null;
  }
}
