/*
 * Connects QuestFragment's view fields to the views found by id inside a source view, and attaches
 * one debounced click handler from the error link to the fragment's onButtonContinueClicked. The
 * constructor does all lookups and the wiring at once, so it must be given a fully inflated layout
 * that holds every listed id. unbind reverses the work: it nulls each bound field, detaches the
 * click listener and clears its own target, so it can run only once per binding. The fragment must
 * not touch the bound fields after unbind, because every one of them is null by then.
 */
package ru.ralvoza.space.activities.account.open.questionnaire;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ralvoza.space.R;
import ru.ralvoza.space.ui.edittext.MaskedEditText;

/**
 * One instance belongs to one QuestFragment and one inflated layout. A new layout needs a new
 * binding, because unbind leaves this one with no target.
 */
public class QuestFragment_ViewBinding implements Unbinder {
    /**
     * Also serves as the "already unbound" marker: unbind sets it to null, and a second unbind
     * sees that and throws.
     */
    private QuestFragment target;

    /**
     * Keeps the view that carries the click listener. unbind clears target.errorLink before it
     * detaches the listener, so it needs this separate reference to reach that view.
     */
    private View errorLinkView;

    /**
     * Each findRequired call fails with an exception if the id is absent from source or the view
     * has the wrong class. The quoted description string is what appears in that error message, so
     * a layout change shows up at bind time rather than as a later null or cast failure.
     */
    public QuestFragment_ViewBinding(final QuestFragment target, View source) {
        this.target = target;

        View view;
        // The order of these lookups has no effect on one another. Each one only reads source and
        // writes a separate field of target.
        target.secondNameHint = Utils.findRequiredViewAsType(source, R.id.second_name_hint, "field 'secondNameHint'", TextView.class);
        target.topMessage = Utils.findRequiredViewAsType(source, R.id.top_message, "field 'topMessage'", TextView.class);
        target.secondNameValue = Utils.findRequiredViewAsType(source, R.id.second_name_value, "field 'secondNameValue'", EditText.class);
        target.secondNameHolder = Utils.findRequiredViewAsType(source, R.id.second_name_holder, "field 'secondNameHolder'", LinearLayout.class);
        target.firstNameHint = Utils.findRequiredViewAsType(source, R.id.first_name_hint, "field 'firstNameHint'", TextView.class);
        target.firstNameValue = Utils.findRequiredViewAsType(source, R.id.first_name_value, "field 'firstNameValue'", EditText.class);
        target.firstNameHolder = Utils.findRequiredViewAsType(source, R.id.first_name_holder, "field 'firstNameHolder'", LinearLayout.class);
        target.thirdNameHint = Utils.findRequiredViewAsType(source, R.id.third_name_hint, "field 'thirdNameHint'", TextView.class);
        target.thirdNameValue = Utils.findRequiredViewAsType(source, R.id.third_name_value, "field 'thirdNameValue'", EditText.class);
        target.thirdNameHolder = Utils.findRequiredViewAsType(source, R.id.third_name_holder, "field 'thirdNameHolder'", LinearLayout.class);
        target.birthdateHint = Utils.findRequiredViewAsType(source, R.id.birthdate_hint, "field 'birthdateHint'", TextView.class);
        target.birthdateValue = Utils.findRequiredViewAsType(source, R.id.birthdate_value, "field 'birthdateValue'", EditText.class);
        target.birthdateHolder = Utils.findRequiredViewAsType(source, R.id.birthdate_holder, "field 'birthdateHolder'", LinearLayout.class);
        target.registerHint = Utils.findRequiredViewAsType(source, R.id.register_hint, "field 'registerHint'", TextView.class);
        target.registerValue = Utils.findRequiredViewAsType(source, R.id.register_value, "field 'registerValue'", EditText.class);
        target.registerHolder = Utils.findRequiredViewAsType(source, R.id.register_holder, "field 'registerHolder'", LinearLayout.class);
        target.innHint = Utils.findRequiredViewAsType(source, R.id.inn_hint, "field 'innHint'", TextView.class);
        target.innSourceHint = Utils.findRequiredViewAsType(source, R.id.inn_source_hint, "field 'innSourceHint'", TextView.class);
        // Bound as a plain View with no cast, so the layout may use any view class for this id.
        // The same applies to buttonContinue below.
        target.inputInnButton = Utils.findRequiredView(source, R.id.inn_input_button, "field 'inputInnButton'");
        // Typed as the app's MaskedEditText rather than a plain EditText. If the layout uses
        // another class for inn_value, binding fails here.
        target.innValue = Utils.findRequiredViewAsType(source, R.id.inn_value, "field 'innValue'", MaskedEditText.class);
        target.innHolder = Utils.findRequiredViewAsType(source, R.id.inn_holder, "field 'innHolder'", LinearLayout.class);
        target.birthplaceHint = Utils.findRequiredViewAsType(source, R.id.birthplace_hint, "field 'birthplaceHint'", TextView.class);
        target.birthplaceValue = Utils.findRequiredViewAsType(source, R.id.birthplace_value, "field 'birthplaceValue'", EditText.class);
        target.birthplaceHolder = Utils.findRequiredViewAsType(source, R.id.birthplace_holder, "field 'birthplaceHolder'", LinearLayout.class);
        target.passSerialHint = Utils.findRequiredViewAsType(source, R.id.pass_serial_hint, "field 'passSerialHint'", TextView.class);
        target.passSerialValue = Utils.findRequiredViewAsType(source, R.id.pass_serial_value, "field 'passSerialValue'", EditText.class);
        target.passSerialHolder = Utils.findRequiredViewAsType(source, R.id.pass_serial_holder, "field 'passSerialHolder'", LinearLayout.class);
        target.passDateHint = Utils.findRequiredViewAsType(source, R.id.pass_date_hint, "field 'passDateHint'", TextView.class);
        target.passDateValue = Utils.findRequiredViewAsType(source, R.id.pass_date_value, "field 'passDateValue'", EditText.class);
        target.passDateHolder = Utils.findRequiredViewAsType(source, R.id.pass_date_holder, "field 'passDateHolder'", LinearLayout.class);
        target.passIssuedHint = Utils.findRequiredViewAsType(source, R.id.pass_issued_hint, "field 'passIssuedHint'", TextView.class);
        target.passIssuedValue = Utils.findRequiredViewAsType(source, R.id.pass_issued_value, "field 'passIssuedValue'", EditText.class);
        target.passIssuedHolder = Utils.findRequiredViewAsType(source, R.id.pass_issued_holder, "field 'passIssuedHolder'", LinearLayout.class);
        target.passDivisionCodeHint = Utils.findRequiredViewAsType(source, R.id.pass_division_code_hint, "field 'passDivisionCodeHint'", TextView.class);
        target.passDivisionCodeValue = Utils.findRequiredViewAsType(source, R.id.pass_division_code_value, "field 'passDivisionCodeValue'", EditText.class);
        target.passDivisionCodeHolder = Utils.findRequiredViewAsType(source, R.id.pass_division_code_holder, "field 'passDivisionCodeHolder'", LinearLayout.class);
        target.mailHint = Utils.findRequiredViewAsType(source, R.id.mail_hint, "field 'mailHint'", TextView.class);
        target.mailValue = Utils.findRequiredViewAsType(source, R.id.mail_value, "field 'mailValue'", EditText.class);
        target.mailHolder = Utils.findRequiredViewAsType(source, R.id.mail_holder, "field 'mailHolder'", LinearLayout.class);
        target.attachHolder = Utils.findRequiredViewAsType(source, R.id.attach_holder, "field 'attachHolder'", LinearLayout.class);
        // One lookup serves both the errorLink field and the click method, which is why the
        // description names both.
        view = Utils.findRequiredView(source, R.id.error_link, "field 'errorLink' and method 'onButtonContinueClicked'");
        // castView repeats the type check on the view already found, so a non-TextView at
        // error_link fails here with the field description.
        target.errorLink = Utils.castView(view, R.id.error_link, "field 'errorLink'", TextView.class);
        // Saved before the listener is set, so that unbind can later remove exactly this listener.
        errorLinkView = view;
        // The debouncing listener drops further clicks that arrive while an earlier click is still
        // being handled. This keeps a quick double tap from calling the fragment method twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // A click on the error link runs the same fragment method that its name ties to
                // "continue". buttonContinue, buttonNext and inputInnButton get no listener from
                // this binding.
                target.onButtonContinueClicked();
            }
        });
        // buttonNext, viewgroupLoader and scrollViewQuest are only assigned here. Any visibility
        // or click handling for them has to be set up by the fragment itself.
        target.buttonNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'buttonNext'", RelativeLayout.class);
        target.viewgroupLoader = Utils.findRequiredViewAsType(source, R.id.viewgroup_loader, "field 'viewgroupLoader'", LinearLayout.class);
        target.scrollViewQuest = Utils.findRequiredViewAsType(source, R.id.scrollView_quest, "field 'scrollViewQuest'", ScrollView.class);
        target.buttonContinue = Utils.findRequiredView(source, R.id.button_continue, "field 'buttonContinue'");
        // The field name noInnLink differs from its layout id no_have_inn_link. Renaming either
        // side means updating this lookup.
        target.noInnLink = Utils.findRequiredViewAsType(source, R.id.no_have_inn_link, "field 'noInnLink'", TextView.class);
    }

    /**
     * Must be called at most once, after the constructor. The fragment may not use any bound field
     * after this returns.
     */
    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared at once, so the guard on the next
        // line catches any second call.
        QuestFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor set is nulled, so the fragment keeps no references to views
        // from a layout that is being torn down.
        target.secondNameHint = null;
        target.topMessage = null;
        target.secondNameValue = null;
        target.secondNameHolder = null;
        target.firstNameHint = null;
        target.firstNameValue = null;
        target.firstNameHolder = null;
        target.thirdNameHint = null;
        target.thirdNameValue = null;
        target.thirdNameHolder = null;
        target.birthdateHint = null;
        target.birthdateValue = null;
        target.birthdateHolder = null;
        target.registerHint = null;
        target.registerValue = null;
        target.registerHolder = null;
        target.innHint = null;
        target.innSourceHint = null;
        target.inputInnButton = null;
        target.innValue = null;
        target.innHolder = null;
        target.birthplaceHint = null;
        target.birthplaceValue = null;
        target.birthplaceHolder = null;
        target.passSerialHint = null;
        target.passSerialValue = null;
        target.passSerialHolder = null;
        target.passDateHint = null;
        target.passDateValue = null;
        target.passDateHolder = null;
        target.passIssuedHint = null;
        target.passIssuedValue = null;
        target.passIssuedHolder = null;
        target.passDivisionCodeHint = null;
        target.passDivisionCodeValue = null;
        target.passDivisionCodeHolder = null;
        target.mailHint = null;
        target.mailValue = null;
        target.mailHolder = null;
        target.attachHolder = null;
        target.errorLink = null;
        target.buttonNext = null;
        target.viewgroupLoader = null;
        target.scrollViewQuest = null;
        target.buttonContinue = null;
        target.noInnLink = null;

        // The listener is removed through the saved view, because target.errorLink is already null
        // at this point.
        errorLinkView.setOnClickListener(null);
        errorLinkView = null;
    }
}
