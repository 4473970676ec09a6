/*
 * Hosts the account-opening flow on top of the portfolio host activity. Each view method either
 * swaps a fragment into content_holder, starts another activity or opens an external viewer.
 * Before wiring a fragment, the presenter is cast to the callback interface that fragment expects;
 * this works because IOpenAccountFlowPresenter extends all of them through IOpenAccountCallbacks.
 * Most screens clear the back stack before replacing the content, while the phone and agreement
 * screens are pushed onto it. After each commit, the title, bottom panel and navigation button are
 * chosen from the type of the visible fragment.
 */
package ru.ralvoza.space.activities.portfolio.page.account;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.account.open.IAccountOpenFragment;
import ru.ralvoza.space.activities.account.open.agreement.AccountOpenAgreementFragment;
import ru.ralvoza.space.activities.account.open.agreement.IAccountOpenAgreementEvents;
import ru.ralvoza.space.activities.account.open.choice.AccountOpenChoiceWayFragment;
import ru.ralvoza.space.activities.account.open.documents.DocumentsPreviewActivity;
import ru.ralvoza.space.activities.account.open.message.AccountOpenEsiaErrorFragment;
import ru.ralvoza.space.activities.account.open.message.AccountOpenMessageFragment;
import ru.ralvoza.space.activities.account.open.message.IAccountOpenEsiaErrorCallback;
import ru.ralvoza.space.activities.account.open.message.IAccountOpenMessageCallback;
import ru.ralvoza.space.activities.account.open.passport.ScanPassportActivity;
import ru.ralvoza.space.activities.account.open.phone.AccountChangePhoneFragment;
import ru.ralvoza.space.activities.account.open.phone.IAccountChangePhoneEvents;
import ru.ralvoza.space.activities.account.open.questionnaire.IAccountOpenQuestEvents;
import ru.ralvoza.space.activities.account.open.questionnaire.QuestFragment;
import ru.ralvoza.space.activities.portfolio.common.message.PortfolioMessageFragment;
import ru.ralvoza.space.activities.portfolio.page.portfolio.PortfolioFlowHostActivity;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.activities.saveAgent.SaveAgentActivity;
import ru.ralvoza.space.utilities.KeyboardUtils;

/**
 * P is bounded by the raw presenter type, so getPresenter() is cast explicitly below to each
 * fragment's callback interface.
 */
public abstract class OpenAccountFlowHostActivity<P extends IOpenAccountFlowPresenter> extends PortfolioFlowHostActivity<P>
        implements IOpenAccountFlowHostView {

    @Override
    protected boolean checkCurrentFragmentAfterCommit(Fragment currentFragment) {
        // The portfolio base class gets first chance to style its own fragments; account-opening
        // fragments are handled here only when it declines.
        if (super.checkCurrentFragmentAfterCommit(currentFragment)) {
            return true;
        }

        if (currentFragment instanceof IAccountOpenFragment) {
            // The ESIA error screen gets its own title; every other account-opening fragment uses
            // the open-account title.
            if (currentFragment instanceof AccountOpenEsiaErrorFragment) {
                setTitle(getString(R.string.esia_error_title));
            } else
                setTitle(getString(R.string.open_account_title));

            // Agreement, choice-of-way and questionnaire screens hide the bottom panel; any other
            // account-opening fragment brings it back.
            if (currentFragment instanceof AccountOpenAgreementFragment
                    || currentFragment instanceof AccountOpenChoiceWayFragment
                    || currentFragment instanceof QuestFragment)
                hideBottomPanel();
            else
                showBottomPanel();

            // Only the questionnaire forces the close button; the rest leave the navigation icon
            // to checkNavigation.
            if (currentFragment instanceof QuestFragment)
                showCloseButton(true);
            else
                checkNavigation();

            // true marks the fragment as handled here; fragments that are not account-opening ones
            // fall through to false.
            return true;
        }
        return false;
    }

    // region IOpenAccountFlowHostView

    @Override
    public void showOpenAccountSetPhone(String phone) {
        // Returns early for a finished activity, so no fragment is committed to a closing host.
        if (isFinished())
            return;

        // Reaching the phone step is tracked as the open-account tap, before the fragment is
        // built.
        getMixpanelEventProducer().track("TapOpenAccount");
        AccountChangePhoneFragment fragment = AccountChangePhoneFragment.newInstance(phone);
        fragment.setEvents((IAccountChangePhoneEvents) getPresenter());
        // The stack is cleared first, so this fragment becomes the bottom entry of a fresh back
        // stack under the tag TAG.
        clearBackStack();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        commitTransaction(fragmentManager, fragmentManager.beginTransaction().replace(R.id.content_holder, fragment).addToBackStack("TAG"));
    }

    @Override
    public void showOpenAccountDenyMessage() {
        if (isFinished())
            return;

        // Same screen type as the already-open error, but its button action is GO_TO_MAIN.
        PortfolioMessageFragment fragment = PortfolioMessageFragment.getNewInstance(
                getString(R.string.account_open_deny_text),
                PortfolioMessageFragment.Action.GO_TO_MAIN);
        clearBackStack();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // No cast is needed here, unlike the account-opening fragments, because the presenter type
        // already fits setPortfolioMessageEvents.
        fragment.setPortfolioMessageEvents(getPresenter());
        commitTransaction(fragmentManager, fragmentManager.beginTransaction().replace(R.id.content_holder, fragment));
    }

    @Override
    public void showDocumentsPreviewActivity() {
        // The preview is started and this host is then finished, so it is not left running beneath
        // the preview.
        DocumentsPreviewActivity.start(this);
        finish();
    }

    @Override
    public void showAgreement() {
        // The keyboard is hidden before the finished check, so it is dismissed even when no
        // fragment gets shown.
        KeyboardUtils.hideKeyboard(this);
        if (isFinished())
            return;

        AccountOpenAgreementFragment fragment = AccountOpenAgreementFragment.newInstance();
        fragment.setEvents((IAccountOpenAgreementEvents) getPresenter());
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Pushed without clearing and under AccountChangePhoneFragment's name rather than its own,
        // so popping it reveals the screen it replaced.
        commitTransaction(fragmentManager, fragmentManager.beginTransaction()
                .replace(R.id.content_holder, fragment)
                .addToBackStack(AccountChangePhoneFragment.class.getCanonicalName()));
    }

    @Override
    public void showChoiceWay() {
        // The choice-of-way fragment is never shown from here; this step goes straight to passport
        // scanning.
        if (isFinished()) return;
        startPassportScanActivity();
    }

    @Override
    public void startPassportScanActivity() {
        // No isFinished check here, unlike showChoiceWay, which guards the same call.
        ScanPassportActivity.start(this);
    }

    @Override
    public void showQuestionary(String email) {
        if (isFinished()) return;
        // Replaces the content without clearing or adding to the back stack, so earlier entries
        // stay where they are.
        QuestFragment questFragment = QuestFragment.newInstance(email);
        questFragment.setEvents((IAccountOpenQuestEvents) getPresenter());
        final FragmentManager fragmentManager = getSupportFragmentManager();
        commitTransaction(fragmentManager, fragmentManager.beginTransaction().replace(R.id.content_holder, questFragment));
    }

    @Override
    public void showDocumentCheckWaitingMessage(boolean needEmail, String email, String agentName) {
        // Waiting variant: needEmail and email pass through together with the check-message text
        // and the time icon.
        showDocumentCheckMessage(needEmail, email, R.string.account_open_documents_check_message, R.drawable.icon_time, agentName);
    }

    @Override
    public void showDocumentFinishMessage(boolean needEmail, String requestId, String agentName) {
        // With needEmail false, success is tracked and the transfer-account action gets
        // requestId as its extra. Otherwise a mail prompt is shown with a null email.
        if (!needEmail) {
            getFacebookEventsProducer().track("OpenAccountSuccess");
            getMixpanelEventProducer().track("ShowSuccessOpenAccount");

            showOpenAccountActionMessage(
                    R.string.account_open_documents_finish_message_transfer_account,
                    R.drawable.icon_finish,
                    AccountOpenMessageFragment.Action.TRANSFER_ACCOUNT,
                    requestId);
        } else
            showDocumentCheckMessage(true, null, R.string.account_open_documents_finish_message_need_mail, R.drawable.icon_finish, agentName);
    }

    @Override
    public void showTransferFinishMessage() {
        // Passes -1 as the icon, as showDocumentProcessingMessage does, while the other action
        // messages give a drawable.
        showOpenAccountActionMessage(R.string.account_open_documents_finish_message_watch_ideas, -1,
                AccountOpenMessageFragment.Action.WATCH_IDEAS, null);
    }

    @Override
    public void showRefillUnavailableMessage() {
        // Passes null for both action and extra, so only the text and icon are supplied.
        showOpenAccountActionMessage(R.string.account_refill_unavailable_message,
                R.drawable.icon_topup_disabled, null, null);
    }

    @Override
    public void showDocumentProcessingMessage() {
        // The event is tracked on every call, even when the activity is finished and the helper
        // then shows nothing.
        getMixpanelEventProducer().track("ShowDocumentsAreFormedOnOpenAccount");
        showOpenAccountActionMessage(R.string.open_account_documents_processing_message, -1, null, null);
    }

    @Override
    public void showAccountAlreadyOpenError() {
        // Same order as showAgreement: the keyboard is hidden before the finished check.
        KeyboardUtils.hideKeyboard(this);
        if (isFinished())
            return;

        // Mirrors the deny message, but the button action is GO_TO_PORTFOLIO.
        PortfolioMessageFragment fragment = PortfolioMessageFragment.getNewInstance(
                getString(R.string.account_already_opened_text),
                PortfolioMessageFragment.Action.GO_TO_PORTFOLIO);
        clearBackStack();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragment.setPortfolioMessageEvents(getPresenter());
        commitTransaction(fragmentManager, fragmentManager.beginTransaction().replace(R.id.content_holder, fragment));
    }


    /**
     * Shared by the waiting and finish messages. It clears the stack and wires the presenter as
     * the message callback. Note that text and icon are passed to getFinishFragmentWithMail in
     * swapped order (icon first).
     */
    private void showDocumentCheckMessage(boolean needEmail, String email, int text, int icon, String agentName) {
        if (isFinished())
            return;

        AccountOpenMessageFragment fragment = AccountOpenMessageFragment.getFinishFragmentWithMail(
                needEmail, email, icon, text, agentName);
        clearBackStack();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragment.setEvents((IAccountOpenMessageCallback) getPresenter());
        commitTransaction(fragmentManager, fragmentManager.beginTransaction().replace(R.id.content_holder, fragment));
    }

    /**
     * title is the text resource id. Unlike showDocumentCheckMessage, no events object is set on
     * this fragment here.
     */
    private void showOpenAccountActionMessage(int title, int icon, AccountOpenMessageFragment.Action action, String extra) {
        if (isFinished())
            return;

        AccountOpenMessageFragment fragment = AccountOpenMessageFragment.getActionFragment(icon, title, action, extra);
        clearBackStack();
        FragmentManager fm = getSupportFragmentManager();
        commitTransaction(fm, fm.beginTransaction().replace(R.id.content_holder, fragment));
    }

    @Override
    public void showEsiaError(int msgId, AccountOpenEsiaErrorFragment.Action action) {
        if (isFinished()) return;
        AccountOpenEsiaErrorFragment fragment = AccountOpenEsiaErrorFragment.newInstance(msgId, action);
        // The presenter becomes the ESIA error callback, so the action the screen was built with
        // is reported back to it.
        fragment.setCallback((IAccountOpenEsiaErrorCallback) getPresenter());
        clearBackStack();
        FragmentManager fm = getSupportFragmentManager();
        commitTransaction(fm, fm.beginTransaction().replace(R.id.content_holder, fragment));
    }

    @Override
    public void openEsiLogin(String url) {
        // Hands the login URL to whichever app handles ACTION_VIEW, leaving this activity in the
        // background.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void hideMailEditView() {
        // Acts only when the lookup finds an AccountOpenMessageFragment in content_holder; a null
        // result leaves everything unchanged.
        AccountOpenMessageFragment fragment = getTypedCurrentFragment(R.id.content_holder, AccountOpenMessageFragment.class);
        if (fragment != null)
            fragment.hideEditMail();
    }

    // endregion

    @Override
    public void onBackPressed() {
        // When a PublicationListActivity is alive in the app, normal back handling applies.
        // Otherwise the list is started and this host finished, so the user lands on the list
        // instead of leaving.
        if (AtonApplication.getApp().containsActivity(PublicationListActivity.class))
            super.onBackPressed();
        else {
            PublicationListActivity.start(this);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // results for request code CODE_SAVE_AGENT are forwarded to every hosted fragment
        if (requestCode == SaveAgentActivity.CODE_SAVE_AGENT) {
            // super is skipped for this code, so only the hosted fragments, each in turn, see the
            // result.
            for (Fragment fragment : getSupportFragmentManager().getFragments())
                fragment.onActivityResult(requestCode, resultCode, data);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }
}
