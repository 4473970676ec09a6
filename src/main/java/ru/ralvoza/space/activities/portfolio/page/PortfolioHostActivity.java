/*
 * Hosts the portfolio screen and chooses the first page or message from a StartPage value carried
 * in the launching Intent. The static start methods put that value in the intent, along with extra
 * data: a phone number, ESIA code and state, a request id, a currency or an external id. onCreate
 * and onNewIntent read it back. On creation the presenter is built first. The activity then tries
 * the message pages, then ESIA confirmation, then a currency start. Only when none of these
 * applies does it ask the presenter for its init request. The inherited show methods of
 * OpenAccountFlowHostActivity do the actual display.
 */
package ru.ralvoza.space.activities.portfolio.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.google.firebase.messaging.CustomFirebaseMessagingService;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.account.open.message.AccountOpenEsiaErrorFragment;
import ru.ralvoza.space.activities.portfolio.debug.DebugPortfolioHostPresenter;
import ru.ralvoza.space.activities.portfolio.page.account.OpenAccountFlowHostActivity;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.ui.bottomnavigation.NavigationBottomPanel;

public class PortfolioHostActivity extends OpenAccountFlowHostActivity<IPortfolioHostPresenter> implements IPortfolioHostView {

    /**
     * Pages the activity can open on. It travels as a Serializable extra under START_PAGE. A value
     * with no case in any switch, such as ESIA_CONFIRM_ERROR, leads to the normal init request on
     * creation and to nothing on a new intent.
     */
    private enum StartPage {
        // Заглушка
        PLACEHOLDER,
        // Тот же телефон
        PHONE_ERROR,
        // Состояние тот же телефон и нет средств
        ASSETS_ERROR,
        // Активити должно быть закрыто
        FINISH,
        // Переход на страницу ввода пина
        AUTH_PIN,
        // Переход на страницу ввода отпечатка
        AUTH_TOUCH,
        // Переход на страницу авторизации через ЕСИА
        ESIA_CONFIRM,
        // Обрабатываем ошибку авторизации через ЕСИА
        ESIA_ERROR,
        ESIA_CONFIRM_ERROR,
        // Заявка на открытие принята на рассмотрение
        ACCOUNT_WAITING,
        // Заявка на открытие одобрена
        ACCOUNT_OPEN_FINISH,
        // Проблема отправки документов
        ACCOUNT_OPEN_PROCESSING,
        // Сообщение об открытии счета
        ACCOUNT_ALREADY_OPEN_MESSAGE,
        // Сообщение о нажатии на оповещение на завершение ввода средств (переводы)
        ACCOUNT_REFILL_FINISH,
        // Сообщение о недоступности пополнения
        ACCOUNT_REFILL_UNAVAILABLE,
    }

    /**
     * Intent extra keys. They are private, so the static start methods below are the way callers
     * fill them.
     */
    private static final String START_PAGE = "START_PAGE";
    private static final String CURR_PHONE = "CURR_PHONE";
    private static final String ESIA_CODE = "ESIA_CODE";
    private static final String ESIA_STATE = "ESIA_STATE";
    private static final String EXTERNAL_ID = "EXTERNAL_ID";
    private static final String REQUEST_ID = "REQUEST_ID";
    private static final String CURRENCY_CODE = "CURRENCY_CODE";

    /**
     * Starts on the placeholder page with a currency code. At creation this is the one case where
     * openCurrencyPage succeeds: PLACEHOLDER matches no case in handleOpenPage or processEsiaInit,
     * so the flow falls through to startWithCurrency.
     */
    public static void startForCurrency(Context context, String currency) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.putExtra(START_PAGE, StartPage.PLACEHOLDER);
        intent.putExtra(CURRENCY_CODE, currency);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Plain start. PLACEHOLDER with no currency falls through every check in onCreate and ends in
     * startAtonxInitRequest.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.putExtra(START_PAGE, StartPage.PLACEHOLDER);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Builds the default intent with CLEAR_TOP and SINGLE_TOP. If an instance is already on top,
     * it receives onNewIntent, which shows the placeholder and calls startInitRequest.
     */
    public static Intent prepareInitialStartRequest(Context context) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_PAGE, StartPage.PLACEHOLDER);
        return intent;
    }

    /**
     * The external id makes initMVP create a DebugPortfolioHostPresenter in place of the regular
     * presenter.
     */
    public static void start(Context context, String externalId) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(START_PAGE, StartPage.PLACEHOLDER);
        intent.putExtra(EXTERNAL_ID, externalId);
        context.startActivity(intent);
    }

    /**
     * Used by onCreate when the activity is rebuilt from saved state, so the screen restarts from
     * the placeholder.
     */
    public static void openFromStack(Context context) {
        context.startActivity(prepareInitialStartRequest(context));
    }

    /**
     * Adds NO_ANIMATION to the default intent and sets a disable_animation extra for opening from
     * the bottom navigation.
     */
    public static void openFromBottomMenu(Context context) {
        Intent intent = prepareInitialStartRequest(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("disable_animation", true);
        context.startActivity(intent);
    }

    /**
     * Shows the phone error. If the activity is reused, onNewIntent falls back to the presenter's
     * current phone when this phone is empty. On a fresh creation PHONE_ERROR has no case, so the
     * normal init request runs.
     */
    public static void showMobileError(Context context, String phone) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_PAGE, StartPage.PHONE_ERROR);
        intent.putExtra(CURR_PHONE, phone);
        context.startActivity(intent);
    }

    /**
     * FINISH closes a running instance in onNewIntent. A freshly created activity has no FINISH
     * case and runs the init request.
     */
    public static void startForFinish(Context context) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_PAGE, StartPage.FINISH);
        context.startActivity(intent);
    }

    public static void startForAccountOpenWaiting(Context context) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_PAGE, StartPage.ACCOUNT_WAITING);
        context.startActivity(intent);
    }


    public static void startForAuthPin(Context context) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_PAGE, StartPage.AUTH_PIN);
        context.startActivity(intent);
    }

    public static void startForAuthTouch(Context context) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_PAGE, StartPage.AUTH_TOUCH);
        context.startActivity(intent);
    }

    public static void startForAccountAlreadyOpenMessage(Context context) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_PAGE, StartPage.ACCOUNT_ALREADY_OPEN_MESSAGE);
        context.startActivity(intent);
    }

    /**
     * The request id is passed to showDocumentFinishMessage when the ACCOUNT_OPEN_FINISH page is
     * handled.
     */
    public static void startForAccountFinish(Context context, String requestId) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_PAGE, StartPage.ACCOUNT_OPEN_FINISH);
        intent.putExtra(REQUEST_ID, requestId);
        context.startActivity(intent);
    }

    public static void startForAccountProcessError(Context context) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_PAGE, StartPage.ACCOUNT_OPEN_PROCESSING);
        context.startActivity(intent);
    }

    public static void startForEsiaError(Context context) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_PAGE, StartPage.ESIA_ERROR);
        context.startActivity(intent);
    }

    /**
     * Carries the ESIA code and state. A new instance shows the placeholder and starts processing
     * them, while a reused one shows the choice page first.
     */
    public static void startForEsiaConfirm(Context context, String esiaCode, String esiaState) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_PAGE, StartPage.ESIA_CONFIRM);
        intent.putExtra(ESIA_CODE, esiaCode);
        intent.putExtra(ESIA_STATE, esiaState);
        context.startActivity(intent);
    }

    public static void startForAccountTransferFinish(Context context) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_PAGE, StartPage.ACCOUNT_REFILL_FINISH);
        context.startActivity(intent);
    }

    public static void startForAccountRefillUnavailable(Context context) {
        Intent intent = new Intent(context, PortfolioHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(START_PAGE, StartPage.ACCOUNT_REFILL_UNAVAILABLE);
        context.startActivity(intent);
    }

    @Override
    public void updateTabTitle(boolean open, boolean hasPushNotify) {
        getBottomPanel().setPortfolioTabTitle(open, hasPushNotify);
    }

    /**
     * Set once in initMVP. Every page handler and lifecycle call below depends on it.
     */
    private IPortfolioHostPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restore from saved state is not rebuilt here. The activity finishes and relaunches
        // itself through openFromStack, so the presenter is never created for this instance.
        if (savedInstanceState != null) {
            this.finish();
            PortfolioHostActivity.openFromStack(this);
            return;
        }

        // Binds views before initUI and before anything that shows a page.
        ButterKnife.bind(this);

        initUI();
        // Must come before reading the page, because every handler below calls into the presenter.
        initMVP();

        StartPage page = (StartPage) getIntent().getSerializableExtra(START_PAGE);
        // Message pages are tried first. handleOpenPage also logs the notification open, whatever
        // the page, even when it is null.
        boolean opened = handleOpenPage(page, getIntent());

        // Only ESIA_CONFIRM is handled here.
        if(!opened) {
            opened = processEsiaInit(page, getIntent());
        }

        // If no page matched, a currency extra decides the start. Without one, the presenter runs
        // its init request; a missing START_PAGE extra ends up here too.
        if(!opened) {
            if(!openCurrencyPage(page, getIntent())) {
                presenter.startAtonxInitRequest();
            }
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setEnableToolbarScrollBehavior(false);
    }

    @Override
    protected IPortfolioHostPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        StartPage page = (StartPage) intent.getSerializableExtra(START_PAGE);

        // A null page skips the switch, but the push-viewed update below still runs.
        if (page != null) {
            switch (page) {
                case FINISH:
                    this.finish();
                    break;
                case PHONE_ERROR:
                    String phone = intent.getStringExtra(CURR_PHONE);
                    // An empty or missing phone extra falls back to the presenter's current phone.
                    showErrorPhone(TextUtils.isEmpty(phone) ? presenter.getCurrentPhone() : phone);
                    break;
                case PLACEHOLDER:
                    showPlaceHolder();
                    // Checked because the presenter is only assigned in initMVP.
                    if(presenter != null) {
                        presenter.startInitRequest();
                    }
                    break;
                case ESIA_CONFIRM:
                    // Unlike processEsiaInit, this shows the choice page rather than the
                    // placeholder before processing.
                    processEsia(intent);
                    break;
                default:
                    // The remaining pages go to the same message handlers used on creation, which
                    // also log the notification open. Their boolean result is ignored here.
                    handleOpenPage(page, intent);
            }
        }

        // Runs for every new intent, including FINISH, after the page has been handled.
        RepositoryManager.getPushNotificationRepository().updatePortfolioOpenPushesViewed(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter gets onResume from the base class on every return to the screen, since
        // setModel and setView are not called again.
        presenter.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(presenter != null) {
            // The presenter's onDestroy runs on every stop, not only when the activity is
            // destroyed.
            presenter.onDestroy();
        }
    }

    @Override
    protected void setSelectionOnPanel(NavigationBottomPanel panel) {
        // Marks the portfolio tab active and draws its notification flag.
        panel.setActivePortfolio();
        panel.drawNotifyFlag();
    }

    /**
     * Returns true only when the CURRENCY_CODE extra is non-empty; the page argument plays no
     * part. In that case the presenter starts with that currency.
     */
    private boolean openCurrencyPage(StartPage page, Intent intent) {
        String currency = intent.getStringExtra(CURRENCY_CODE);
        if(TextUtils.isEmpty(currency)) {
            return false;
        }

        presenter.startWithCurrency(currency);
        return true;
    }

    /**
     * Logs the notification open through CustomFirebaseMessagingService before checking the page,
     * even when the page is null. It returns true only for the message and login pages listed in
     * the switch.
     */
    private boolean handleOpenPage(StartPage page, Intent intent) {
        //сразу сообщение в статтистику
        CustomFirebaseMessagingService.forceLogNotificationOpen(intent);
        if (page != null) {
            switch (page) {
                // The waiting message gets true as its first flag, a null second argument and an
                // empty third, while ACCOUNT_OPEN_FINISH passes false and the request id.
                case ACCOUNT_WAITING:
                    // Сообщение о приеме заявки на открытие счета в работу
                    this.showDocumentCheckWaitingMessage(true, null, "");
                    return true;
                case ACCOUNT_REFILL_FINISH:
                    this.showTransferFinishMessage();
                    return true;
                case ACCOUNT_OPEN_FINISH:
                    // Переход на страницу с инструкцией к дальнейшим шагам для открытия счета
                    this.showDocumentFinishMessage(false, intent.getStringExtra(REQUEST_ID), "");
                    return true;
                case ASSETS_ERROR:
                    this.showErrorNoAssets();
                    return true;
                case ESIA_ERROR:
                    this.showEsiaError(R.string.esia_auth_fail, AccountOpenEsiaErrorFragment.Action.AUTH_ESIA);
                    return true;
                case ACCOUNT_OPEN_PROCESSING:
                    this.showDocumentProcessingMessage();
                    return true;
                case ACCOUNT_REFILL_UNAVAILABLE:
                    this.showRefillUnavailableMessage();
                    return true;
                case ACCOUNT_ALREADY_OPEN_MESSAGE:
                    this.showAccountAlreadyOpenError();
                    return true;
                case AUTH_PIN:
                    // false asks for the PIN login and true (AUTH_TOUCH) for fingerprint login.
                    this.showPinTouchLogin(false);
                    return true;
                case AUTH_TOUCH:
                    this.showPinTouchLogin(true);
                    return true;
            }
        }

        return false;
    }

    /**
     * Used for ESIA_CONFIRM on a reused instance. It shows the choice page, then passes the code
     * and state to the presenter.
     */
    private void processEsia(Intent intent) {
        String code = intent.getStringExtra(ESIA_CODE);
        String state = intent.getStringExtra(ESIA_STATE);
        showChoiceWay();
        getPresenter().startProcessEsia(code, state);
    }

    /**
     * Used for ESIA_CONFIRM on creation. It shows the placeholder while the presenter processes
     * the code and state. It returns false for any other or null page.
     */
    private boolean processEsiaInit(StartPage page, Intent intent) {
        if (page != null) {
            switch (page) {
                case ESIA_CONFIRM:
                    // Авторизация на бирже через ЕСИА
                    String code = intent.getStringExtra(ESIA_CODE);
                    String state = intent.getStringExtra(ESIA_STATE);
                    this.showPlaceHolder();
                    getPresenter().startProcessEsia(code, state);
                    return true;
            }
        }

        return false;
    }

    /**
     * Creates the model and a presenter, then wires both into the presenter before any page
     * handling.
     */
    private void initMVP() {
        String externalId = getIntent().getStringExtra(EXTERNAL_ID);
        PortfolioHostModel model = new PortfolioHostModel();
        // With no EXTERNAL_ID extra the regular presenter is used. Any non-null id, even an empty
        // one, selects the debug presenter.
        if (externalId == null) {
            presenter = new PortfolioHostPresenter();
        } else {
            presenter = new DebugPortfolioHostPresenter(externalId);
        }

        presenter.setModel(model);
        presenter.setView(this);

        // Portfolio-open pushes are marked viewed on every creation that gets this far.
        RepositoryManager.getPushNotificationRepository().updatePortfolioOpenPushesViewed(true);

    }

    @Override
    protected void updatePushViewedIfNecessary(Intent intent) {

    }
}
