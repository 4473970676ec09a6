/*
 * Renders the extra-details panel for one bond or equity quotation as a vertical stack of inflated
 * rows inside itemsHolder. Callers push data through showDetails or showEquityDetails. Each call
 * caches the data and, once the view exists, clears itemsHolder, rebuilds the rows and swaps the
 * placeholder for the content. If data arrives before onCreateView, onCreateView replays the
 * cached object that matches the quotation type read from the arguments in onCreate. For equities,
 * the P/E and PEG rows get hint buttons later, when system parameters load asynchronously, and
 * that subscription is released in onDestroy.
 */
package ru.ralvoza.space.activities.quotations.details.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.base.dialogselector.MessageHintDialog;
import ru.ralvoza.space.activities.base.fragment.TrackEventsFragment;
import ru.ralvoza.space.activities.quotations.details.viewdata.DividendsAdditionalInfo;
import ru.ralvoza.space.activities.quotations.details.viewdata.EquityDetailsInfo;
import ru.ralvoza.space.activities.quotations.details.viewdata.QuotationDetailsInfo;
import ru.ralvoza.space.network.responses.QuotationType;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.DateFormatUtils;
import ru.ralvoza.space.utilities.Formatter;
import ru.ralvoza.space.utilities.Utils;

import rx.Subscription;

import timber.log.Timber;

public class QuotationDetailsPageFragment extends TrackEventsFragment implements IQuotationDetailsPageView {

    /**
     * Argument key under which createInstance stores the QuotationType enum name and onCreate
     * reads it back.
     */
    public final static String QUOTATION_TYPE_DETAIL_FRAGMENT = "QUOTATION_TYPE_DETAIL_FRAGMENT";

    /**
     * Container that both draw methods empty and refill with inflated rows; bound by ButterKnife
     * in onCreateView.
     */
    @BindView(R.id.items_holder)
    LinearLayout itemsHolder;

    /**
     * placeholderInfo and contentHolder are shown one at a time by showPlaceholder.
     */
    @BindView(R.id.placeholder_equity_additional)
    View placeholderInfo;

    @BindView(R.id.content_holder_equity_additional)
    View contentHolder;

    /**
     * Stays null until onCreateView runs; isViewNotReady treats null as not yet inflated, so push
     * methods only cache their data until then.
     */
    private View rootView;

    /**
     * Defaults to empty, so without arguments neither branch in onCreateView matches and nothing
     * is replayed.
     */
    private String quotationType = "";

    /**
     * The two row backgrounds that getItemViewColor alternates between; SECOND_COLOR is resolved
     * through the application's resources when the fragment instance is constructed.
     */
    private final int FIRST_COLOR = Color.WHITE;
    private final int SECOND_COLOR = AtonApplication.getApp().getResources().getColor(R.color.quotation_item_background);

    /**
     * Last data pushed in, kept so onCreateView can draw it if it arrived before the view was
     * inflated.
     */
    private QuotationDetailsInfo quotationDetailsInfo;
    private EquityDetailsInfo equityDetailsInfo;

    /**
     * View ids generated for the P/E and PEG rows in drawEquityDetails; the drawHintButtons
     * callback uses them to find those rows again in itemsHolder.
     */
    private int peId;
    private int pegId;

    /**
     * Load started by drawHintButtons; unsubscribed in onDestroy.
     */
    private Subscription systemParamsSubscription;


    /**
     * Builds the fragment with the type's enum name as its only argument, e.g. BOND is stored as
     * "BOND" and later compared with QuotationType.BOND.name().
     */
    public static QuotationDetailsPageFragment createInstance(QuotationType quotationType) {
        QuotationDetailsPageFragment fragment = new QuotationDetailsPageFragment();
        Bundle arguments = new Bundle();
        arguments.putString(QUOTATION_TYPE_DETAIL_FRAGMENT, quotationType.name());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quotation_additional_info, container, false);
        ButterKnife.bind(this, rootView);

        // Replays cached data only when it matches the argument type; a BOND fragment that holds
        // only equityDetailsInfo draws nothing and leaves the placeholder in its inflated state.
        if (TextUtils.equals(quotationType, QuotationType.BOND.name()) && quotationDetailsInfo != null) {
            drawBondDetails(quotationDetailsInfo);
            showPlaceholder(false);
        } else if (TextUtils.equals(quotationType, QuotationType.EQUITY.name()) && equityDetailsInfo != null) {
            drawEquityDetails(equityDetailsInfo);
            showPlaceholder(false);
        }

        return rootView;
    }

    /**
     * Shows either the placeholder or the content, never both, and does nothing before inflation
     * or after detach.
     */
    public void showPlaceholder(boolean isPlaceholderVisible) {
        if (isViewNotReady()) {
            return;
        }
        if (isPlaceholderVisible) {
            contentHolder.setVisibility(View.GONE);
            placeholderInfo.setVisibility(View.VISIBLE);
        } else {
            contentHolder.setVisibility(View.VISIBLE);
            placeholderInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getString can yield null if the key is absent; TextUtils.equals in onCreateView
            // accepts null without throwing, and then nothing is replayed.
            quotationType = arguments.getString(QUOTATION_TYPE_DETAIL_FRAGMENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending system-parameters load so its callback does not reach the rows after
        // destruction.
        Utils.unsubscribe(systemParamsSubscription);
    }

    @Override
    public void showDetails(QuotationDetailsInfo quotationDetailsInfo) {
        // Cached before the readiness check so the data is not lost while the view is missing;
        // onCreateView draws it later.
        this.quotationDetailsInfo = quotationDetailsInfo;
        if (isViewNotReady()) {
            return;
        }
        drawBondDetails(quotationDetailsInfo);
        showPlaceholder(false);
    }

    @Override
    public void showEquityDetails(EquityDetailsInfo equityDetailsInfo) {
        this.equityDetailsInfo = equityDetailsInfo;
        if (isViewNotReady()) {
            return;
        }
        drawEquityDetails(equityDetailsInfo);
        showPlaceholder(false);
    }

    @Override
    public void hideInfoHolder() {
        if (isViewNotReady()) {
            return;
        }
        // INVISIBLE keeps the holder's space in the layout, unlike the GONE that drawBondDetails
        // sets when it has no field rows.
        itemsHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showInfoHolder() {
        if (isViewNotReady()) {
            return;
        }
        itemsHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the equity panel in a fixed order: the EBITDA heading and description as text-only
     * rows, the P/E row and its description, the PEG row, the year range, the day range, and then
     * optional dividends. Every row up to the ranges uses SECOND_COLOR.
     */
    private void drawEquityDetails(EquityDetailsInfo equityDetailsInfo) {
        if (equityDetailsInfo == null) {
            return;
        }
        itemsHolder.removeAllViews();
        itemsHolder.setVisibility(View.VISIBLE);
        int itemViewColor = SECOND_COLOR;
        itemsHolder.addView(getInformationItemView(getString(R.string.ebitda), itemViewColor));
        itemsHolder.addView(getInformationItemView(getString(R.string.ebitda_description), itemViewColor));

        // Each nullable metric falls back to the null_numeric_value string. Dividing by one at the
        // value's own scale with DOWN leaves the number unchanged, e.g. 15.730 stays 15.730.
        CharSequence peValue = equityDetailsInfo.getPeRatio() != null ? Formatter.format6(equityDetailsInfo.getPeRatio()
                .divide(BigDecimal.ONE, equityDetailsInfo.getPeRatio().scale(), RoundingMode.DOWN),
                equityDetailsInfo.getCurrency(), false, false, false, true) : getString(R.string.null_numeric_value);
        View peItemView = getInfoWithHintItemView(getString(R.string.pe_ratio), peValue, itemViewColor);
        // Read after getInfoWithHintItemView has generated the id and before drawHintButtons runs,
        // because the callback locates the row by this id.
        peId = peItemView.getId();
        itemsHolder.addView(peItemView);
        itemsHolder.addView(getInformationItemView(getString(R.string.pe_ratio_description), itemViewColor));

        CharSequence pegValue = equityDetailsInfo.getPeg() != null ? Formatter.format6(equityDetailsInfo.getPeg()
                .divide(BigDecimal.ONE, equityDetailsInfo.getPeg().scale(), RoundingMode.DOWN),
                equityDetailsInfo.getCurrency(), false, false, false, true) : getString(R.string.null_numeric_value);

        CharSequence currencyValueWeekLow = equityDetailsInfo.getWeekLow() != null ? Formatter.format6(equityDetailsInfo.getWeekLow()
                .divide(BigDecimal.ONE, equityDetailsInfo.getWeekLow().scale(), RoundingMode.DOWN),
                equityDetailsInfo.getCurrency(), false, false, false, true) : getString(R.string.null_numeric_value);
        CharSequence currencyValueWeekHigh = equityDetailsInfo.getWeekHigh() != null ? Formatter.format6(equityDetailsInfo.getWeekHigh()
                .divide(BigDecimal.ONE, equityDetailsInfo.getWeekHigh().scale(), RoundingMode.DOWN),
                equityDetailsInfo.getCurrency(), false, false, false, true) : getString(R.string.null_numeric_value);

        CharSequence currencyValueDayLow = equityDetailsInfo.getRealTimeLow() != null ? Formatter.format6(equityDetailsInfo.getRealTimeLow()
                .divide(BigDecimal.ONE, equityDetailsInfo.getRealTimeLow().scale(), RoundingMode.DOWN),
                equityDetailsInfo.getCurrency(), false, false, false, true) : getString(R.string.null_numeric_value);
        CharSequence currencyValueDayHigh = equityDetailsInfo.getRealTimeHigh() != null ? Formatter.format6(equityDetailsInfo.getRealTimeHigh()
                .divide(BigDecimal.ONE, equityDetailsInfo.getRealTimeHigh().scale(), RoundingMode.DOWN),
                equityDetailsInfo.getCurrency(), false, false, false, true) : getString(R.string.null_numeric_value);


        View pegItemView = getInfoWithHintItemView(getString(R.string.peg_title), pegValue, itemViewColor);
        pegId = pegItemView.getId();
        itemsHolder.addView(pegItemView);
        // Range rows pass the low value through the equity_range_first_value format string into
        // the first column and put the formatted high value in the second.
        itemsHolder.addView(getInfoDiapazoneItemView(getString(R.string.year_range),
                getString(R.string.equity_range_first_value, currencyValueWeekLow), currencyValueWeekHigh,
                itemViewColor));
        itemsHolder.addView(getInfoDiapazoneItemView(getString(R.string.day_range),
                getString(R.string.equity_range_first_value, currencyValueDayLow), currencyValueDayHigh,
                itemViewColor));
        // Started only after both hint rows are in itemsHolder, so the callback can resolve peId
        // and pegId. Each redraw starts a new load and replaces the stored subscription.
        drawHintButtons();
        // Runs only for a non-null, non-empty list. Toggling from SECOND_COLOR gives FIRST_COLOR,
        // so the dividend section is white, unlike the rows above it.
        if (equityDetailsInfo.getDividendsInfoList() != null && !equityDetailsInfo.getDividendsInfoList().isEmpty()) {
            itemViewColor = getItemViewColor(itemViewColor);
            itemsHolder.addView(getTitleView(getString(R.string.dividends_title), itemViewColor));
            itemsHolder.addView(getInformationItemView(getString(R.string.dividends_description), itemViewColor));
            drawDividendsPart(equityDetailsInfo.getDividendsInfoList(), equityDetailsInfo.getCurrency(), itemViewColor);
        }
    }

    /**
     * Adds one row for each dividend that has a date and skips those without one. getValue and
     * getPercent are dereferenced unchecked, so both must be non-null. The value keeps its own
     * scale, while the percent is rounded half-up to two decimals, e.g. 4.125 becomes 4.13.
     */
    private void drawDividendsPart(List<DividendsAdditionalInfo> dividendsInfoList, String currency, int itemViewColor) {
        for (DividendsAdditionalInfo dividendsAdditionalInfo : dividendsInfoList) {

            SpannableString valueString = Formatter.format6(dividendsAdditionalInfo.getValue()
                    .divide(BigDecimal.ONE, dividendsAdditionalInfo.getValue().scale(), RoundingMode.DOWN),
                    currency, true, false, false, true);
            SpannableString percentString = Formatter.format6(dividendsAdditionalInfo.getPercent()
                    .divide(BigDecimal.ONE, 2, RoundingMode.HALF_UP),
                    "%", true, false, false, true);
            if (dividendsAdditionalInfo.getDate() != null) {
                String date = DateFormatUtils.formatDD_MM_YYY(dividendsAdditionalInfo.getDate());
                itemsHolder.addView(getDateBaseItemView(date, percentString, valueString, itemViewColor));
            }
        }
    }

    /**
     * For each non-empty hint text (P/E and PEG), makes that row's hint button visible and has a
     * tap open a MessageHintDialog with the text. A failed load is only logged, and the buttons
     * keep their inflated state.
     */
    private void drawHintButtons() {
        systemParamsSubscription = RepositoryManager.getSystemParametersRepository()
                .loadSystemParameters()
                .subscribe(systemParams -> {
                    if (systemParams.getPeRatioHint() != null && !TextUtils.isEmpty(systemParams.getPeRatioHint())) {
                        // Uses the ids saved by the most recent drawEquityDetails call.
                        View peItem = itemsHolder.findViewById(peId);
                        Button hintButton = (Button) peItem.findViewById(R.id.hint_button);
                        hintButton.setVisibility(View.VISIBLE);
                        hintButton.setOnClickListener(view -> new MessageHintDialog(
                                getActivity(),
                                String.valueOf(systemParams.getPeRatioHint())
                        ).show());
                    }
                    if (systemParams.getPegHint() != null && !TextUtils.isEmpty(systemParams.getPegHint())) {
                        View pegItem = itemsHolder.findViewById(pegId);
                        Button hintButton = (Button) pegItem.findViewById(R.id.hint_button);
                        hintButton.setVisibility(View.VISIBLE);
                        hintButton.setOnClickListener(view -> new MessageHintDialog(
                                getActivity(),
                                String.valueOf(systemParams.getPegHint())
                        ).show());
                    }
                }, error -> {
                    Timber.d("error get system params");
                });
    }

    /**
     * Rebuilds the bond panel: a white title row, then one white row for each field that is
     * non-null (or non-empty, for text) in a fixed order, and finally either a spacer or a hidden
     * holder.
     */
    private void drawBondDetails(QuotationDetailsInfo detailsInfo) {
        if (detailsInfo == null) {
            return;
        }
        itemsHolder.removeAllViews();
        itemsHolder.setVisibility(View.VISIBLE);

        itemsHolder.addView(getTitleView(getContext().getString(R.string.quotation_prop_item), Color.WHITE));
        if (detailsInfo.getLastPrice() != null) {
            // Rounded half-up to two decimals, e.g. 97.456 shows as 97.46 with a percent suffix;
            // the yield below is formatted as it comes.
            SpannableString output = Formatter.format6(
                    detailsInfo.getLastPrice().divide(BigDecimal.ONE, 2, RoundingMode.HALF_UP),
                    "%", true, false, false, true);
            itemsHolder.addView(getInfoItemView(getContext().getString(R.string.quotation_profit_item),
                    output, Color.WHITE));
        }

        if (detailsInfo.getYldToWorst() != null) {
            SpannableString output = Formatter.format6(
                    detailsInfo.getYldToWorst(), "%", true, false, false, true);
            itemsHolder.addView(getInfoItemView(getContext().getString(R.string.bond_yld_item),
                    output, Color.WHITE));
        }

        if (detailsInfo.getCpnFreq() != null) {
            // intValue selects the plural form and the original number fills the placeholder, e.g.
            // 2 selects the resource's quantity form for 2.
            String output = AtonApplication.getApp().getResources()
                    .getQuantityString(R.plurals.freq_of_year, detailsInfo.getCpnFreq().intValue(),
                            detailsInfo.getCpnFreq());
            itemsHolder.addView(getInfoItemView(getContext().getString(R.string.quotation_coupon_per_year_item),
                    output, Color.WHITE));
        }

        if (detailsInfo.getMaturity() != null) {
            String output = DateFormatUtils.formatDD_MM_YY_POINT(detailsInfo.getMaturity());
            itemsHolder.addView(getInfoItemView(getContext().getString(R.string.quotation_end_date_item),
                    output, Color.WHITE));
        }

        if (detailsInfo.getDurAdjMid() != null) {
            // Rounded half-up to two decimals and formatted with an empty suffix.
            SpannableString output = Formatter.format6(
                    detailsInfo.getDurAdjMid().divide(BigDecimal.ONE, 2, RoundingMode.HALF_UP),
                    "", false, false, false, true);
            itemsHolder.addView(getInfoItemView(getContext().getString(R.string.quotation_duration_item),
                    output, Color.WHITE));
        }

        if (detailsInfo.getCpn() != null) {
            // Truncated toward zero to four decimals, e.g. 5.12349 becomes 5.1234.
            SpannableString output = Formatter.format6(detailsInfo.getCpn().setScale(4, BigDecimal.ROUND_DOWN),
                    "%", true, false, false, true);
            itemsHolder.addView(getInfoItemView(getContext().getString(R.string.quotation_coupon_size),
                    output, Color.WHITE));
        }

        if (!TextUtils.isEmpty(detailsInfo.getRtgComposite())) {
            itemsHolder.addView(getInfoItemView(getContext().getString(R.string.bond_emitent_rating_item),
                    detailsInfo.getRtgComposite(), Color.WHITE));
        }
        if (!TextUtils.isEmpty(detailsInfo.getCrncy())) {
            itemsHolder.addView(getInfoItemView(getContext().getString(R.string.quotation_currency_item),
                    detailsInfo.getCrncy(), Color.WHITE));
        }
        // The title row is always added first, so a count above 1 means at least one field row was
        // drawn. A white 44 dp spacer then closes the list; otherwise the whole holder is hidden.
        if (itemsHolder.getChildCount() > 1) {
            View emptyView = new View(getContext());
            emptyView.setBackgroundColor(Color.WHITE);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) Utils.convertDpToPixel(44, getContext())));
            itemsHolder.addView(emptyView);
        } else {
            itemsHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Alternates backgrounds: FIRST_COLOR yields SECOND_COLOR, and any other value yields
     * FIRST_COLOR.
     */
    private int getItemViewColor(int itemViewColor) {
        return itemViewColor == FIRST_COLOR ? SECOND_COLOR : FIRST_COLOR;
    }

    /**
     * Inflated without a parent; the caller adds it to itemsHolder.
     */
    private View getTitleView(CharSequence title, int backgroundColor) {
        View titleView = getLayoutInflater().inflate(R.layout.quotation_info_title_item, null, false);
        TextView titleTextView = (TextView) titleView.findViewById(R.id.title_view);
        titleView.setBackgroundColor(backgroundColor);
        titleTextView.setText(title);
        return titleView;
    }

    /**
     * Single-value row: the shared item layout with the second value column hidden.
     */
    private View getInfoItemView(CharSequence title, CharSequence value, int backgroundColor) {
        View infoItemView = getLayoutInflater().inflate(R.layout.quotation_info_item_view, null, false);
        TextView titleTextView = (TextView) infoItemView.findViewById(R.id.title_view);
        TextView valueTextView = (TextView) infoItemView.findViewById(R.id.first_value_view);
        TextView secondValueTextView = (TextView) infoItemView.findViewById(R.id.second_value_view);
        secondValueTextView.setVisibility(View.GONE);
        titleTextView.setText(title);
        valueTextView.setText(value);
        infoItemView.setBackgroundColor(backgroundColor);
        return infoItemView;
    }

    /**
     * Same layout as getInfoItemView but with both value columns shown, used for low and high
     * ranges.
     */
    private View getInfoDiapazoneItemView(CharSequence title, CharSequence firstValue,
                                          CharSequence secondValue, int backgroundColor) {
        View infoItemView = getLayoutInflater().inflate(R.layout.quotation_info_item_view, null, false);
        TextView titleTextView = (TextView) infoItemView.findViewById(R.id.title_view);
        TextView valueTextView = (TextView) infoItemView.findViewById(R.id.first_value_view);
        TextView secondValueTextView = (TextView) infoItemView.findViewById(R.id.second_value_view);
        secondValueTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(title);
        valueTextView.setText(firstValue);
        secondValueTextView.setText(secondValue);

        infoItemView.setBackgroundColor(backgroundColor);
        return infoItemView;
    }

    /**
     * Row that can show a hint; it gets a freshly generated view id so drawHintButtons can find it
     * later.
     */
    private View getInfoWithHintItemView(CharSequence title, CharSequence value, int backgroundColor) {
        View infoItemView = getLayoutInflater().inflate(R.layout.equity_info_hint_item_view, null, false);
        TextView titleTextView = (TextView) infoItemView.findViewById(R.id.title_view);
        TextView valueTextView = (TextView) infoItemView.findViewById(R.id.value_view);
        titleTextView.setText(title);
        valueTextView.setText(value);
        infoItemView.setBackgroundColor(backgroundColor);
        infoItemView.setId(View.generateViewId());
        return infoItemView;
    }

    /**
     * Text-only row with both value columns hidden, used for headings and descriptions in the
     * equity panel.
     */
    private View getInformationItemView(CharSequence title, int backgroundColor) {
        View infoItemView = getLayoutInflater().inflate(R.layout.quotation_info_item_view, null, false);
        TextView titleTextView = (TextView) infoItemView.findViewById(R.id.title_view);
        TextView valueTextView = (TextView) infoItemView.findViewById(R.id.first_value_view);
        TextView secondValueTextView = (TextView) infoItemView.findViewById(R.id.second_value_view);
        valueTextView.setVisibility(View.GONE);
        secondValueTextView.setVisibility(View.GONE);
        titleTextView.setText(title);
        infoItemView.setBackgroundColor(backgroundColor);
        return infoItemView;
    }

    /**
     * Dividend row: the formatted date as its title, plus percent and amount.
     */
    private View getDateBaseItemView(CharSequence date, CharSequence percent, CharSequence value, int backgroundColor) {
        View infoItemView = getLayoutInflater().inflate(R.layout.equity_date_base_item_view, null, false);
        TextView valueTextView = (TextView) infoItemView.findViewById(R.id.value_view);
        TextView titleTextView = (TextView) infoItemView.findViewById(R.id.title_view);
        TextView percentTextView = (TextView) infoItemView.findViewById(R.id.percent_view);
        valueTextView.setText(value);
        titleTextView.setText(date);
        percentTextView.setText(percent);
        infoItemView.setBackgroundColor(backgroundColor);
        return infoItemView;
    }

    /**
     * True before onCreateView has run or once the fragment is detached; the view-facing public
     * methods all return early in that case.
     */
    private boolean isViewNotReady() {
        return rootView == null || isDetached();
    }
}
