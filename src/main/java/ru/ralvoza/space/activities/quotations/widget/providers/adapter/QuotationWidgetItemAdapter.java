/*
 * Builds the RemoteViews rows of one quotation widget's list. The constructor reads the widget id
 * and optional widget type from the binding intent. onCreate must run before the other callbacks
 * because it creates the item list, and onDataSetChanged refills that list from WidgetsPresenter
 * for the stored widget id. getViewAt then picks a layout by each item's ItemTypes value and
 * attaches fill-in intents. These carry the widget id and item type, plus the quotation key and
 * type for data rows, and the host merges them into the collection's click template.
 */
package ru.ralvoza.space.activities.quotations.widget.providers.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.quotations.widget.presenter.WidgetsPresenter;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.items.AddWidgetItem;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.items.BaseQuotationItem;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.items.ItemTypes;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.items.LoadDataItem;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.items.QuotationDataItem;
import ru.ralvoza.space.activities.quotations.widget.providers.adapter.items.RegisterItem;
import ru.ralvoza.space.database.entitiy.WidgetType;

public class QuotationWidgetItemAdapter implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Boolean extra set only on row clicks of data items; settings-icon clicks carry
     * SETTINGS_CLICK instead, so a receiver can tell the two apart.
     */
    public static final String QUOTATION_CLICK = "quotation_click";
    public static final String SETTINGS_CLICK = "settings_click";
    /**
     * Int extra read from the binding intent; when it is missing the widget id becomes -1.
     */
    public static final String WIDGET_ID = "widget_id";
    /**
     * String extra holding a WidgetType constant name; an absent or empty value leaves widgetType
     * null.
     */
    public static final String WIDGET_TYPE = "widget_type";

    /**
     * Null until onCreate. The same list object is cleared and refilled by onDataSetChanged and
     * indexed directly by getCount and getViewAt.
     */
    private List<BaseQuotationItem> quotationItems;

    private int widgetId;
    /**
     * Read only by getLoadingView to choose the mini or full placeholder; null selects the full
     * one.
     */
    private WidgetType widgetType;


    private Context context;

    public QuotationWidgetItemAdapter(Context context, Intent intent) {
        this.context = context;
        // A -1 id is not rejected here; it is still passed to the presenter and written into every
        // click intent.
        widgetId = intent.getIntExtra(WIDGET_ID, -1);
        String widgetTypeStr = intent.getStringExtra(WIDGET_TYPE);
        if (!TextUtils.isEmpty(widgetTypeStr)) {
            // valueOf throws IllegalArgumentException if the string names no WidgetType constant.
            widgetType = WidgetType.valueOf(widgetTypeStr);
        }
    }


    private ItemTypes getTypeByPosition(int position) {
        return quotationItems.get(position).type;
    }

    @Override
    public void onCreate() {
        quotationItems = new ArrayList<>();
    }

    @Override
    public void onDataSetChanged() {
        // Items are fetched by widget id; clear followed by addAll keeps the list instance that
        // the other callbacks already read.
        List<BaseQuotationItem> viewData = WidgetsPresenter.instance().getWidgetItemsByWidgetId(widgetId);
        quotationItems.clear();
        quotationItems.addAll(viewData);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return quotationItems.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Each cast relies on the item having been built with the matching class, e.g. new
        // AddWidgetItem(true) reports ADD_ITEM_MINI and is cast back to AddWidgetItem for the mini
        // add button.
        ItemTypes type = getTypeByPosition(position);
        switch (type) {
            case BUTTON_REGISTER_ITEM:
                return getRegisterButton((RegisterItem) quotationItems.get(position));
            case ADD_ITEM:
                return getAddQuotationButton((AddWidgetItem) quotationItems.get(position));
            case ADD_ITEM_MINI:
                return getAddQuotationMiniButton((AddWidgetItem) quotationItems.get(position));
            case DATA_ITEM:
                return getQuotationDataItem((QuotationDataItem) quotationItems.get(position));
            case DATA_ITEM_MINI:
                return getQuotationDataItemMini((QuotationDataItem) quotationItems.get(position));
            case DATA_LOAD:
                return getQuotationItemLoad((LoadDataItem) quotationItems.get(position));
            case DATA_LOAD_MINI:
                return getQuotationItemLoadMini((LoadDataItem) quotationItems.get(position));
        }

        // The switch covers all seven constants, so this null is returned only for a constant that
        // has no case above.
        return null;
    }

    /**
     * A loading item carries no data to show, so only the static layout is inflated.
     */
    private RemoteViews getQuotationItemLoadMini(LoadDataItem item) {
        return new RemoteViews(context.getPackageName(),
                R.layout.quotation_widget_item_load_mini);
    }

    private RemoteViews getQuotationItemLoad(LoadDataItem item) {
        return new RemoteViews(context.getPackageName(),
                R.layout.quotation_widget_item_load);
    }

    private RemoteViews getQuotationDataItemMini(QuotationDataItem item) {

        RemoteViews quoteView = new RemoteViews(context.getPackageName(),
                R.layout.quotation_widget_item_mini);

        quoteView.setTextViewText(R.id.label_quotation_title, item.title);
        quoteView.setTextViewText(R.id.label_quotation_sum, item.quotationSum);
        quoteView.setTextViewText(R.id.label_profit_percent, item.quotationProfitPercent);
        quoteView.setImageViewResource(R.id.time_icon, item.timeIconResId);
        // Tapping the row sends the quotation-click intent with the key and quotation type.
        quoteView.setOnClickFillInIntent(R.id.root_view, prepareItemClickWidget(item));
        return quoteView;
    }

    private RemoteViews getQuotationDataItem(QuotationDataItem item) {

        RemoteViews quoteView = new RemoteViews(context.getPackageName(),
                R.layout.quotation_widget_item);


        quoteView.setTextViewText(R.id.label_quotation_title, item.title);
        quoteView.setTextViewText(R.id.label_quotation_subtitle, item.subtitle);

        quoteView.setTextViewText(R.id.label_quotation_sum, item.quotationSum);
        quoteView.setTextViewText(R.id.label_update_time, item.updateDate);
        quoteView.setTextViewText(R.id.label_profit_sum, item.quotationProfitSum);
        quoteView.setTextViewText(R.id.label_profit_percent, item.quotationProfitPercent);
        quoteView.setImageViewResource(R.id.time_icon, item.timeIconResId);
        // GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
        quoteView.setViewVisibility(R.id.settings_icon, item.isSettingsVisible ? View.VISIBLE : View.GONE);

        // The settings icon gets its own fill-in intent: widget id, item type and SETTINGS_CLICK,
        // without the quotation key.
        Intent settingsClick = prepareClickWidget(item);
        settingsClick.putExtra(SETTINGS_CLICK, true);
        quoteView.setOnClickFillInIntent(R.id.settings_icon, settingsClick);


        quoteView.setOnClickFillInIntent(R.id.root_view, prepareItemClickWidget(item));
        return quoteView;
    }

    private RemoteViews getAddQuotationMiniButton(AddWidgetItem item) {
        RemoteViews miniAddButton = new RemoteViews(context.getPackageName(),
                R.layout.quotation_widget_item_add_mini);
        miniAddButton.setOnClickFillInIntent(R.id.button_add, prepareClickWidget(item));
        return miniAddButton;
    }

    private RemoteViews getAddQuotationButton(AddWidgetItem item) {
        RemoteViews addButton = new RemoteViews(context.getPackageName(),
                R.layout.quotation_widget_item_add);
        addButton.setOnClickFillInIntent(R.id.button_add, prepareClickWidget(item));
        return addButton;
    }

    /**
     * Shared by add, register and settings clicks. It carries only the widget id and the item's
     * ItemTypes name, so a receiver can tell ADD_ITEM_MINI from BUTTON_REGISTER_ITEM, for example.
     */
    private Intent prepareClickWidget(BaseQuotationItem item) {
        Intent clickData = new Intent();
        clickData.putExtra("PARAM_WIDGET_ID", widgetId);
        clickData.putExtra("PARAM_WIDGET_TYPE", item.type.name());
        return clickData;
    }

    /**
     * Identifies the tapped quotation by key and type. quotationType must be set, since calling
     * name() on a null type throws NullPointerException.
     */
    private Intent prepareItemClickWidget(QuotationDataItem item) {
        Intent clickData = new Intent();
        clickData.putExtra(QUOTATION_CLICK, true);
        clickData.putExtra("PARAM_QUOTATION_TYPE", item.quotationType.name());
        clickData.putExtra("PARAM_WIDGET_ID", widgetId);
        clickData.putExtra("PARAM_WIDGET_TYPE", item.type.name());
        clickData.putExtra("PARAM_QUOTATION_KEY", item.key);
        return clickData;
    }

    private RemoteViews getRegisterButton(RegisterItem item) {
        RemoteViews registerButton = new RemoteViews(context.getPackageName(), R.layout.quotation_widget_item_register);
        registerButton.setOnClickFillInIntent(R.id.button_reg, prepareClickWidget(item));
        return registerButton;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Shown while rows are being built; only Q_WIDGET_MINI selects the mini loading layout,
        // and any other or null type gets the full one.
        int loadingMarkId = WidgetType.Q_WIDGET_MINI.equals(widgetType) ? R.layout.quotation_widget_item_load_mini : R.layout.quotation_widget_item_load;
        return new RemoteViews(context.getPackageName(), loadingMarkId);
    }

    @Override
    public int getViewTypeCount() {
        // One view type per ItemTypes constant, seven in all, matching the seven distinct layouts
        // getViewAt can return.
        return ItemTypes.values().length;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes order;
        // hasStableIds returns false to match.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
