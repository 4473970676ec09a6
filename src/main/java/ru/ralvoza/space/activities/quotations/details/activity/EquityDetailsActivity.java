/*
 * Shows an equity on the shared quotation details screen. An EquityDetailsPresenter is built from
 * the intent's DATA bundle, in the same way as the bond screen's presenter. Through the view
 * interface, drawQuotationInfo fills the header with name, ticker and price, and shows the change
 * both in currency and in percent. It then fills the details tab and the bottom panel through the
 * base class.
 */
package ru.ralvoza.space.activities.quotations.details.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;

import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.quotations.details.fragment.QuotationDetailsPageFragment;
import ru.ralvoza.space.activities.quotations.details.model.EquityDetailsModel;
import ru.ralvoza.space.activities.quotations.details.presenter.EquityDetailsPresenter;
import ru.ralvoza.space.activities.quotations.details.presenter.IQuotationBaseDetailsPresenter;
import ru.ralvoza.space.activities.quotations.details.view.IEquityDetailsView;
import ru.ralvoza.space.activities.quotations.details.viewdata.QuotationDetailsInfoTransformer;
import ru.ralvoza.space.activities.quotations.service.QuotationServiceManager;
import ru.ralvoza.space.activities.quotations.service.QuotationWidgetService;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.utilities.Formatter;

public class EquityDetailsActivity extends QuotationBaseDetailsActivity implements IEquityDetailsView {

    @InjectPresenter(type = PresenterType.LOCAL)
    EquityDetailsPresenter presenter;

    /**
     * Throws NullPointerException if the intent carries no DATA bundle. A non-zero
     * QUOTATION_WIDGET_ID replaces the app-wide current quotation service with a
     * QuotationWidgetService for that widget and picks the widget constructor. A value of 0, the
     * default, leaves the current service untouched.
     */
    @ProvidePresenter
    EquityDetailsPresenter providePresenter(){

        Bundle data = getIntent().getBundleExtra("DATA");
        String id = data.getString("QUOTATION_KEY");
        int widgetId = data.getInt("QUOTATION_WIDGET_ID",0);
        if (widgetId != 0){
            QuotationServiceManager.getInstance().setCurrentService(new QuotationWidgetService(widgetId));
            return new EquityDetailsPresenter(id,widgetId,new EquityDetailsModel());
        }
        return new EquityDetailsPresenter(id, new EquityDetailsModel());
    }

    /**
     * The bundle goes under the DATA extra, which providePresenter expects to find.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, EquityDetailsActivity.class);
        intent.putExtra("DATA", prepareBundle(id,0));
        context.startActivity(intent);
    }

    /**
     * The posts view is handed to the presenter before init runs, and only then are the
     * placeholders hidden.
     */
    @Override
    public void firstAttach(){
        presenter.setPostsView(publicationsFragment);
        presenter.init();
        hidePlaceHolders();
    }

    @Override
    protected void setBaseContentView(){
        // Uses the same layout as the bond screen, and each activity shows or hides labels to suit
        // its quotation type.
        setContentView(R.layout.activity_equity_details);
    }

    @Override
    protected IQuotationBaseDetailsPresenter getQuotationPresenter() {
        return presenter;
    }

    @Override
    public void trackEvents(QuotationEntity quotationEntity) {
        // Adds is_from_search, which is true when a non-empty quotations search query is held by
        // the app, and the ticker, then sends TapEquityDetail.
        Map<String, Object> eventProperties = getMixpanelEventProducer().prepareUserProperties();
        eventProperties.put("is_from_search", !TextUtils.isEmpty(AtonApplication.getApp().getQuotationsSearchQuery()));
        eventProperties.put("ticker", quotationEntity.getTicker());
        getMixpanelEventProducer().trackMap("TapEquityDetail", eventProperties);
    }

    @Override
    public void drawQuotationInfo(QuotationEntity quotation) {
        refreshLayout.stopRefresh(true);
        tabsHolder.setVisibility(View.VISIBLE);
        // Unlike the bond screen, this activity removes itself as the tab selection listener
        // before drawing.
        detailsTabs.removeOnTabSelectedListener(this);
        viewPager.disableScroll(true);
        drawEquityValues(quotation);
        if (detailsPageFragment != null) detailsPageFragment.showEquityDetails(QuotationDetailsInfoTransformer.transformEquity(quotation));
        setProfitWithColors(quotation, getResources().getColor(R.color.white40));
        drawBottomPanel(quotation);
    }

    @Override
    protected void setProfitWithColors(QuotationEntity quotation, int neutralColor){
        // The currency and percent labels are handled independently. Each null value shows the
        // placeholder in white40. Otherwise setProfitField gets the value with the currency
        // symbol, the currency code or % as its suffix.
        if (quotation.getChangeInCurrency() == null){
            labelProfitSum.setTextColor(getResources().getColor(R.color.white40));
            labelProfitSum.setText(getResources().getString(R.string.null_numeric_value));
        } else {
            String currency = quotation.getCurrencySymbol() != null ? quotation.getCurrencySymbol() : quotation.getCurrency();
            setProfitField(labelProfitSum,neutralColor,R.color.equity_minus_profit,quotation.getChangeInCurrency(),currency);
        }
        if (quotation.getChangeInPercent() == null){
            labelProfitPercent.setTextColor(getResources().getColor(R.color.white40));
            labelProfitPercent.setText(getResources().getString(R.string.null_numeric_value));
        } else {
            setProfitField(labelProfitPercent,neutralColor,R.color.equity_minus_profit,quotation.getChangeInPercent(),"%");
        }
    }

    @Override
    protected void initDetailsPageFragment() {
        detailsPageFragment = QuotationDetailsPageFragment.createInstance(QuotationType.EQUITY);
    }

    protected void drawEquityValues(QuotationEntity quotationInfo){
        // The all-time profit title is hidden on this screen.
        allTimeProfitTitle.setVisibility(View.GONE);
        quotationTitle.setText(quotationInfo.getName());
        quotationSubtitle.setText(quotationInfo.getTicker());
        // A null price shows the placeholder. Otherwise the price is formatted with the currency
        // symbol, or with the code when there is no symbol.
        if (quotationInfo.getPrice() == null){
            quotationSum.setText(getResources().getString(R.string.null_numeric_value));
        } else {
            String currency = quotationInfo.getCurrencySymbol() != null ? quotationInfo.getCurrencySymbol() : quotationInfo.getCurrency();
            quotationSum.setText(Formatter.format6(quotationInfo.getPrice(),currency,true,false,false,true));
        }
        // Both profit labels are made visible here, since the shared layout is also used by the
        // bond screen, which hides the percent label.
        labelProfitSum.setVisibility(View.VISIBLE);
        labelProfitPercent.setVisibility(View.VISIBLE);
    }

}
