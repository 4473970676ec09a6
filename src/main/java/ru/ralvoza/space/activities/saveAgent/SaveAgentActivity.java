/*
 * Screen where the user edits and saves an agent name. Another activity opens it with
 * startSaveAgentActivity, passing the current name under the AGENT_NAME extra, and
 * providePresenter reads that extra to build SaveAgentPresenter. initEvents routes focus changes,
 * typing and the save tap to the presenter. The presenter calls back the ISaveAgentView methods to
 * show errors, progress and the final result. On success the name returned by the server goes back
 * to the caller under the same extra with RESULT_OK, and the screen closes.
 */
package ru.ralvoza.space.activities.saveAgent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;

import ru.ralvoza.space.BaseViewFactory;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModel;
import ru.ralvoza.space.activities.base.common.error.ErrorViewModelProcessor;
import ru.ralvoza.space.activities.base.moxy.MvpBaseActivityWithToolbar;
import ru.ralvoza.space.ui.edittext.WatcherEditText;
import ru.ralvoza.space.utilities.ActivityUtils;
import ru.ralvoza.space.utilities.KeyboardUtils;
import ru.ralvoza.space.utilities.click.SingleTapClickListener;

public class SaveAgentActivity extends MvpBaseActivityWithToolbar implements ISaveAgentView {

    @BindView(R.id.loader_holder)
    FrameLayout loaderHolder;

    @BindView(R.id.save_agent_value)
    WatcherEditText agentNameEditText;

    @BindView(R.id.button_add_agent_name)
    FrameLayout addNameBtn;

    @BindView(R.id.content_holder)
    ViewGroup root;

    /**
     * Assigned by the presenter binder, not by the activity itself.
     */
    @InjectPresenter
    SaveAgentPresenter presenter;

    private ErrorViewModelProcessor errorViewModelProcessor;

    /**
     * Request code passed to startActivityForResult, so the caller can tell this screen's result
     * apart from its other requests.
     */
    public static final int CODE_SAVE_AGENT = 563;


    @ProvidePresenter
    SaveAgentPresenter providePresenter() {
        // A missing extra yields null, which is passed to the presenter as is.
        String agentName = getIntent().getStringExtra("AGENT_NAME");
        return new SaveAgentPresenter(agentName);
    }

    public static void startSaveAgentActivity(Activity act, String agentName){       // показываем окно сохранения агента
        Intent intent = new Intent(act ,SaveAgentActivity.class);
        intent.putExtra ("AGENT_NAME", agentName);
        act.startActivityForResult(intent,CODE_SAVE_AGENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run first because it binds the views that initEvents attaches listeners to.
        initUI();
        initEvents();
    }

    private void initEvents() {
        agentNameEditText.setOnFocusChangeListener((v, hasFocus) ->{
            if(!hasFocus){
                KeyboardUtils.hideKeyboard(this);
            }
            else {
                KeyboardUtils.showKeyboard(this, agentNameEditText, true);
            }
            // After the keyboard handling, the hint helper is also called so the hint reacts to
            // the same focus change.
            ActivityUtils.getOnFocusHintHider(agentNameEditText, R.string.hint_agent_edit_text).onFocusChange(v, hasFocus);
        });
        agentNameEditText.setOnTextChanged(s ->{
            // A null text is sent as an empty string, so typing never stores null in the
            // presenter.
            presenter.inputAgentName(s!= null ? s.toString(): "");
        });
        addNameBtn.setOnClickListener(new SingleTapClickListener(
                v -> {
                    // The keyboard is closed before the save request starts.
                    KeyboardUtils.hideKeyboard(this);
                    presenter.sendAgentName();
                }
        ));
    }

    private void initUI() {
        // The layout is set before ButterKnife.bind, since binding looks the views up in it.
        setContentView(R.layout.activity_save_agent);
        ButterKnife.bind(this);
        initKeyboardListener();
        showBackButton();
        setTitle(getString(R.string.agent_activity_title));
        // Set directly on the activity rather than through the presenter's view state, so nothing
        // is recorded for it.
        setSaveButtonEnabled(true);
        // Index 0 places the loader beneath any other children of the holder.
        loaderHolder.addView(BaseViewFactory.initLoader(this), 0);
        errorViewModelProcessor = new ErrorViewModelProcessor(this);
    }

    @Override
    public void showError(ErrorViewModel error) {
        // Errors go to the ErrorViewModelProcessor created in initUI.
        errorViewModelProcessor.addError(error);
    }

    @Override
    public void hideError() {
        errorViewModelProcessor.clearErrorList();
    }

    @Override
    public void showProgress(boolean show) {
        if (show)
            showLoadingDialog(false, null);
        else
            hideLoadingDialog();
    }

    @Override
    public void setLoaderVisible(boolean visible) {
        loaderHolder.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setSaveButtonEnabled(boolean enable) {
        addNameBtn.setEnabled(enable);
    }

    @Override
    public void setResult(String agentName) {
        Intent intent = new Intent();
        intent.putExtra("AGENT_NAME", agentName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void updateAgentEditText(String agentName) {
        agentNameEditText.setTextValue(agentName);
    }


    private void initKeyboardListener() {
        KeyboardUtils keyboardUtils = new KeyboardUtils(this,addNameBtn,false);
        // переносим кнопку в зависимости от состояния клавиатуры
        keyboardUtils.addKeyboardChange(new KeyboardUtils.OnKeyboardChange() {
            // Tracks whether the keyboard is up, so repeated open events do not shift the button
            // again.
            boolean isOpened = false;

            @Override
            public void onOpen(View view, int workSpaceHeight,
                               int keyboardHeight) {
                if (isOpened) return;
                // Lifts the button by the keyboard height to keep it above the keyboard; a
                // keyboard height of 700 gives a translation of -700.
                addNameBtn.setTranslationY(-keyboardHeight);
                isOpened = true;
            }

            @Override
            public void onClose(View view, int workSpaceHeight,
                                int keyboardHeight) {
                addNameBtn.setTranslationY(keyboardHeight);
                isOpened = false;
            }
        });

    }
}
