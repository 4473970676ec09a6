/*
 * Assigns the annotated view fields of AccountOpenEsiaErrorFragment from the inflated layout and
 * clears them on unbind. The constructor looks up each id in the source view and casts it to the
 * field's type. unbind may run only once, because a second call finds target null and throws.
 */
package ru.ralvoza.space.activities.account.open.message;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.CustomFontTextView;

public class AccountOpenEsiaErrorFragment_ViewBinding implements Unbinder {
  private AccountOpenEsiaErrorFragment target;

  public AccountOpenEsiaErrorFragment_ViewBinding(AccountOpenEsiaErrorFragment target,
      View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when the id is missing from the
    // layout.
    target.topMessage = Utils.findRequiredViewAsType(source, R.id.top_message, "field 'topMessage'", CustomFontTextView.class);
    target.buttonTryAgain = Utils.findRequiredViewAsType(source, R.id.button_try_again, "field 'buttonTryAgain'", RelativeLayout.class);
    target.buttonPassportWay = Utils.findRequiredViewAsType(source, R.id.button_passport_way, "field 'buttonPassportWay'", RelativeLayout.class);
    target.holderSupportService = Utils.findRequiredViewAsType(source, R.id.holder_support_service, "field 'holderSupportService'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountOpenEsiaErrorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topMessage = null;
    target.buttonTryAgain = null;
    target.buttonPassportWay = null;
    target.holderSupportService = null;
  }
}
