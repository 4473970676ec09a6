/*
 * Android screen that shows a native poll as a list of questions with one next/skip button, and
 * forwards every answer and button tap to NativePollPresenter. The presenter drives the screen
 * through the INativePollView methods: loading state, content, button mode, toasts, and the final
 * finishPoll. How the poll was opened, read from the launch intent, decides which screen
 * finishPoll starts next and whether Back closes the poll or sends the task to the background.
 */
package ru.ralvoza.space.activities.nativepoll.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.moxy.MvpBaseActivityWithToolbar;
import ru.ralvoza.space.activities.nativepoll.PollStarter;
import ru.ralvoza.space.activities.nativepoll.PollStarter.StartFrom;
import ru.ralvoza.space.activities.nativepoll.adapter.QuestionsAdapter;
import ru.ralvoza.space.activities.nativepoll.viewitems.BasePollViewItem;
import ru.ralvoza.space.activities.nativepoll.viewitems.EmptySpaceViewItem;
import ru.ralvoza.space.activities.publications.list.mvp.activity.tape.PublicationListActivity;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.ui.RedBlockError;
import ru.ralvoza.space.ui.ScrollDisableLinearLayoutManager;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

import timber.log.Timber;

public class NativePollActivity extends MvpBaseActivityWithToolbar implements INativePollView {

    /**
     * Intent extra keys, shared by the start methods and onCreate.
     */
    private static final String POLL_ID = "START_FOR_FIRST_POLL";
    private static final String START_FROM = "START_FROM";

    @InjectPresenter(type = PresenterType.LOCAL)
    NativePollPresenter presenter;

    private QuestionsAdapter questionsAdapter;
    private QuestionsAdapter.AnswerEvents answerEvents;
    private ScrollDisableLinearLayoutManager layoutManager;
    /**
     * Never null after onCreate; the switches in finishPoll and onBackPressed depend on this.
     */
    private StartFrom startFrom;

    @BindView(R.id.recycler_poll_questions)
    RecyclerView recyclerPollQuestions;
    @BindView(R.id.button_text)
    TextView nextButtonText;
    @BindView(R.id.loader_holder)
    FrameLayout loaderHolder;
    @BindView(R.id.next_button)
    LinearLayout nextButton;

    /**
     * Without a StartFrom extra, onCreate falls back to StartFrom.NONE.
     */
    public static void start(Context context, String pollId) {
        final Intent intent = new Intent(context, NativePollActivity.class);
        intent.putExtra(POLL_ID, pollId);
        context.startActivity(intent);
    }

    public static void start(Context context, String pollId, StartFrom startFrom) {
        final Intent intent = new Intent(context, NativePollActivity.class);
        intent.putExtra(POLL_ID, pollId);
        intent.putExtra(START_FROM, startFrom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();

        // Resolved before startPoll runs, because a switch on a null enum in finishPoll or
        // onBackPressed would throw a NullPointerException.
        startFrom = (StartFrom)getIntent().getSerializableExtra(START_FROM);
        if (startFrom==null){
            startFrom = StartFrom.NONE;
        }

        String pollId = getIntent().getStringExtra(POLL_ID);
        // Runs on every onCreate, including recreation, using the id from the launch intent; if
        // the extra is missing, null is passed.
        presenter.startPoll(pollId);
    }

    private void initUI() {
        setContentView(R.layout.activity_poll);
        ButterKnife.bind(this);
        customizeToolbar();
        layoutManager = new ScrollDisableLinearLayoutManager(this);
        // The loader lives in loaderHolder, which setLoading and hideLoading show or hide.
        loaderHolder.addView(BaseViewFactory.createLoader(this));
        recyclerPollQuestions.setLayoutManager(layoutManager);
    }

    private void customizeToolbar() {
        hideLeftButton();
        showNavigationMenu(false);
        getToolbarView().setBackgroundColor(getResources().getColor(R.color.hard_dark_blue));
        ((TextView)getToolbarView().findViewById(R.id.label_toolbar_title)).setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The first call creates the adapter and attaches the answer listener. Later calls swap the
     * items into the same adapter and redraw everything.
     */
    private void setItemsToAdapter(List<BasePollViewItem> pollViewItems) {
        if (questionsAdapter == null) {
            questionsAdapter = new QuestionsAdapter(this, pollViewItems);
            questionsAdapter.setEvents(getAnswerEvents());
            recyclerPollQuestions.setAdapter(questionsAdapter);
        } else {
            questionsAdapter.setItems(pollViewItems);
            questionsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setContent(List<BasePollViewItem> pollViewItems) {
        Timber.d("on setContent");
        // Builds a new list with a spacer before the first item and after each item. For example,
        // two questions give: spacer, Q1, spacer, Q2, spacer.
        List<BasePollViewItem> pollViewItemList = new ArrayList<>();
        pollViewItemList.add(new EmptySpaceViewItem(15));
        for(BasePollViewItem viewItem : pollViewItems) {
            pollViewItemList.add(viewItem);
            pollViewItemList.add(new EmptySpaceViewItem(15));
            // The adapter receives the growing list on each pass, so after the last pass it holds
            // the full list.
            setItemsToAdapter(pollViewItemList);
        }
    }

    @Override
    public void setLoading() {
        loaderHolder.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the list keeps its layout space while the loader is
        // shown.
        recyclerPollQuestions.setVisibility(View.INVISIBLE);
        nextButton.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        loaderHolder.setVisibility(View.INVISIBLE);
        recyclerPollQuestions.setVisibility(View.VISIBLE);
        nextButton.setEnabled(true);
    }

    @Override
    public void setCanGoNext(boolean canGo) {
        // Always re-enables the button, undoing setLoading or setButtonDisabled, then changes the
        // label and the click target: next() when canGo is true, skip() otherwise.
        nextButton.setEnabled(true);
        if (canGo) {
            nextButtonText.setText(R.string.next_text);
            // Each call installs a new listener, replacing the previous one.
            nextButton.setOnClickListener(new SingleTapClickListener(v -> presenter.next()));
        } else {
            nextButtonText.setText(R.string.skip_text);
            nextButton.setOnClickListener(new SingleTapClickListener(v -> presenter.skip()));
        }
    }

    @Override
    public void setButtonDisabled() {
        nextButton.setEnabled(false);
    }

    @Override
    public void showPollSendError() {
        AtonApplication app = AtonApplication.getApp();
        String message = getString(R.string.toast_poll_error);
        CustomFontToast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPollSuccess() {
        AtonApplication app = AtonApplication.getApp();
        String message = getString(R.string.toast__poll_save);
        CustomFontToast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishPoll() {
        // finish() only schedules the close, so the next screen is still started below within this
        // same call.
        finish();
        switch (startFrom){
            case SPLASH:
                PollStarter.startNextSplashActivity(this);
                break;
            case REGISTER:
                PollStarter.startNextRegisterActivity(this);
                break;
            case NONE:
            default:
                PublicationListActivity.start(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from splash or registration, Back sends the whole task to the background
        // instead of leaving the poll; otherwise it behaves as usual.
        switch (startFrom){
            case REGISTER:
            case SPLASH:
                moveTaskToBack(true);
                break;
            case NONE:
            default:
                super.onBackPressed();
                break;
        }

    }

    /**
     * Created on the first call and cached. Each callback passes the question and answer indexes
     * straight to the presenter.
     */
    private QuestionsAdapter.AnswerEvents getAnswerEvents() {
        if (answerEvents == null) {
            answerEvents = new QuestionsAdapter.AnswerEvents() {
                @Override
                public void onPolarSelect(int questionIndex, boolean isYes) {
                    presenter.onPolarSelect(questionIndex, isYes);
                }

                @Override
                public void onMultiChecked(int questionIndex, Boolean isChecked, int answerIndex) {
                    presenter.onMultiChecked(questionIndex, isChecked, answerIndex);
                }

                @Override
                public void onRadioChecked(int questionIndex, int answerIndex) {
                    presenter.onRadioChecked(questionIndex, answerIndex);
                }
            };
        }
        return answerEvents;
    }

    @Override
    protected void showError(RedBlockError error, String text, View.OnClickListener listener, boolean isTextRaw, String name) {
        super.showError(error, text, listener, isTextRaw, name);
        // After the base error block is shown, the button is switched to skip mode, so tapping it
        // calls presenter.skip().
        setCanGoNext(false);
    }
}
