/*
 * Shows a bond on the shared quotation details screen. A BondDetailsPresenter is built from the
 * intent's DATA bundle and injected by the MVP library. Through the view interface,
 * drawQuotationInfo fills the header with ticker, ISIN and the ask or bid price, and puts the
 * yield to worst in the profit label. It then fills the details tab and the bottom panel through
 * the base class.
 */
package ru.ralvoza.space.activities.quotations.details.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.quotations.details.fragment.QuotationDetailsPageFragment;
import ru.ralvoza.space.activities.quotations.details.model.BondDetailsModel;
import ru.ralvoza.space.activities.quotations.details.presenter.BondDetailsPresenter;
import ru.ralvoza.space.activities.quotations.details.presenter.IQuotationBaseDetailsPresenter;
import ru.ralvoza.space.activities.quotations.details.view.IBondDetailsView;
import ru.ralvoza.space.activities.quotations.details.viewdata.QuotationDetailsInfoTransformer;
import ru.ralvoza.space.activities.quotations.service.QuotationServiceManager;
import ru.ralvoza.space.activities.quotations.service.QuotationWidgetService;
import ru.ralvoza.space.database.entitiy.QuotationEntity;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.utilities.Formatter;

public class BondsDetailsActivity extends QuotationBaseDetailsActivity implements IBondDetailsView {

    @InjectPresenter(type = PresenterType.LOCAL)
    BondDetailsPresenter presenter;

    /**
     * Launches with the bundle stored under the DATA extra, which providePresenter reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, BondsDetailsActivity.class);
        intent.putExtra("DATA", prepareBundle(id,0));
        context.startActivity(intent);
    }

    /**
     * Reads the DATA bundle, so starting the activity without it throws NullPointerException. A
     * non-zero QUOTATION_WIDGET_ID switches the app-wide QuotationServiceManager to a
     * QuotationWidgetService for that widget before building the widget-aware presenter. A value
     * of 0, which is also the default when the key is absent, leaves the current service as it is.
     */
    @ProvidePresenter
    BondDetailsPresenter providePresenter(){
        Bundle data = getIntent().getBundleExtra("DATA");
        String id = data.getString("QUOTATION_KEY");
        int widgetId = data.getInt("QUOTATION_WIDGET_ID",0);
        if (widgetId != 0){
            QuotationServiceManager.getInstance().setCurrentService(new QuotationWidgetService(widgetId));
            return new BondDetailsPresenter(id,widgetId,new BondDetailsModel());
        }
        return new BondDetailsPresenter(id, new BondDetailsModel());
    }

    @Override
    protected void setBaseContentView(){
        setContentView(R.layout.activity_equity_details);
    }

    /**
     * Hands the publications fragment to the presenter before init, so the posts view is already
     * set when init runs, then hides the placeholders.
     */
    @Override
    public void firstAttach(){
        presenter.setPostsView(publicationsFragment);
        presenter.init();
        hidePlaceHolders();
    }

    @Override
    protected IQuotationBaseDetailsPresenter getQuotationPresenter() {
        return presenter;
    }

    @Override
    public void trackEvents(QuotationEntity quotationEntity) {
        // Adds is_from_search, which is true when the app holds a non-empty quotations search
        // query, and the bond's ISIN to the user properties, then sends TapBondDetail.
        Map<String, Object> eventProperties = getMixpanelEventProducer().prepareUserProperties();
        eventProperties.put("is_from_search", !TextUtils.isEmpty(AtonApplication.getApp().getQuotationsSearchQuery()));
        eventProperties.put("isin", quotationEntity.getIsin());
        getMixpanelEventProducer().trackMap("TapBondDetail", eventProperties);
    }

    @Override
    public void drawQuotationInfo(QuotationEntity quotation) {
        // Unlike the equity screen, this one leaves the tab selection listener attached.
        // drawBondValues runs before setProfitWithColors, so the profit label is made visible and
        // resized before the yield is written into it.
        refreshLayout.stopRefresh(true);
        tabsHolder.setVisibility(View.VISIBLE);
        viewPager.disableScroll(true);
        drawBondValues(quotation);
        if (detailsPageFragment != null) detailsPageFragment.showDetails(QuotationDetailsInfoTransformer.transform(quotation));
        setProfitWithColors(quotation, getResources().getColor(R.color.white40));
        drawBottomPanel(quotation);
    }

    @Override
    protected void setProfitWithColors(QuotationEntity quotation, int neutralColor){
        // Yield to worst is rounded to two places half-up and shown with a % suffix, so 7.435
        // becomes 7.44 and 7.434 becomes 7.43. A missing additional-info block or yield shows the
        // placeholder in white40, whatever neutralColor is.
        if (quotation.getAdditionalInfo() != null){
            if (quotation.getAdditionalInfo().getYldToWorst() != null){
                setProfitField(labelProfitSum,neutralColor,R.color.equity_minus_profit,quotation.getAdditionalInfo().getYldToWorst().divide(BigDecimal.ONE,2, RoundingMode.HALF_UP), "%");
            } else {
                labelProfitSum.setTextColor(getResources().getColor(R.color.white40));
                labelProfitSum.setText(getResources().getString(R.string.null_numeric_value));
            }
        } else {
            labelProfitSum.setTextColor(getResources().getColor(R.color.white40));
            labelProfitSum.setText(getResources().getString(R.string.null_numeric_value));
        }
    }

    @Override
    protected void initDetailsPageFragment() {
        detailsPageFragment = QuotationDetailsPageFragment.createInstance(QuotationType.BOND);
    }

    private void drawBondValues(QuotationEntity quotation){
        quotationTitle.setText(quotation.getTicker());
        quotationSubtitle.setText(quotation.getIsin());
        BigDecimal price = null;
        if (quotation.getAdditionalInfo() != null){
            // The ask price is used when present and the bid otherwise, so a null ask with a bid
            // of 98.5 shows 98.5. When both are null the header shows the placeholder.
            price = quotation.getAdditionalInfo().getPxAsk() != null ? quotation.getAdditionalInfo().getPxAsk() : quotation.getAdditionalInfo().getPxBid();
        }
        // The currency symbol is preferred over the currency code.
        String currency = quotation.getCurrencySymbol() != null ? quotation.getCurrencySymbol() : quotation.getCurrency();
        if (price != null){
            quotationSum.setText(Formatter.format7(price,currency,true,false,false,true,2));
        } else {
            quotationSum.setText(getResources().getString(R.string.null_numeric_value));
        }
        labelProfitSum.setVisibility(View.VISIBLE);
        labelYieldTitle.setVisibility(View.VISIBLE);
        // The profit label is enlarged to 20dp for the yield, and the percent label is hidden
        // because a bond shows a single yield figure.
        labelProfitSum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        labelProfitPercent.setVisibility(View.GONE);
    }
}
