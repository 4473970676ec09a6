package ru.ralvoza.space.activities.quotations.widget.providers.adapter.items;

/**
 * Represents "loading" item (temporary item used while item is loading)
 */
public class LoadDataItem extends BaseQuotationItem {
    public String key;

    /**
     * isMini selects DATA_LOAD_MINI or DATA_LOAD, which picks the loading layout.
     */
    public LoadDataItem(boolean isMini, String key) {
        super(isMini ? ItemTypes.DATA_LOAD_MINI : ItemTypes.DATA_LOAD);
        this.key = key;
    }

}
