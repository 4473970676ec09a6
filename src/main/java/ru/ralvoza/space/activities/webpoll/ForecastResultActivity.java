/*
 * Shows a poll result screen filled from a ForecastData passed in the start Intent, and always
 * reports RESULT_BACK_TO_POSTS when it closes. Callers open it through start(), which uses
 * startActivityForResult with REQUEST_FINISH_CODE. The caller can then match both codes in
 * onActivityResult and close itself as well.
 */
package ru.ralvoza.space.activities.webpoll;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.BaseActivityWithToolbar;

public class ForecastResultActivity extends BaseActivityWithToolbar{

    public static final int REQUEST_FINISH_CODE = 123;
    public static final int RESULT_BACK_TO_POSTS = 5;
    private static final String START_PARAMS = "START_PARAMS";
    @BindView(R.id.full_value_view) TextView fullValue;
    @BindView(R.id.thanks_message) TextView thanksMessage;
    @BindView(R.id.notice_text) TextView noticeText;
    private ForecastData data;

    public static void start(Activity activity, ForecastData data){
        Intent intent = new Intent(activity, ForecastResultActivity.class);
        intent.putExtra(START_PARAMS, data);
        activity.startActivityForResult(intent, REQUEST_FINISH_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUI();
    }

    private void initUI() {
        setContentView(R.layout.activity_forecast_result);
        ButterKnife.bind(this);
        // Read after binding so that setupData can fill the views. Precondition: the Intent
        // carries the extra under START_PARAMS, because setupData dereferences data without a
        // check.
        data = getIntent().getParcelableExtra(START_PARAMS);
        setupData();

        showBackButton();
    }

    private void setupData() {
        // The title goes to the toolbar, description to the thanks message, fullValue to the value
        // view and footer to the notice text.
        setTitle(data.title);
        fullValue.setText(data.fullValue);
        thanksMessage.setText(data.description);
        noticeText.setText(data.footer);
    }

    @OnClick(R.id.btn_back)
    public void onBackToAppButtonPressed(View view){
        finish();
    }

    @Override
    public void finish() {
        setResult(RESULT_BACK_TO_POSTS);
        super.finish();
    }

}
