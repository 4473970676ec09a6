/*
 * Model of an expandable group row that owns a list of child rows. It tracks its expanded state
 * for the IExpandableGroup contract and stores title, id, type fields and the currencies the group
 * covers.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.model;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import ru.ralvoza.space.ui.recyclerview.expandable.model.interfaces.IExpandableGroup;

public class PortfolioGroupViewItem extends BasePortfolioViewItem implements IExpandableGroup {

    private boolean isExpanded;
    private List<BasePortfolioViewItem> childItems;
    private CharSequence title;
    // доступные валюты для данной группы
    private Set<String> availableCurrency;
    private String id;
    private String posType;
    private String assetType;

    public PortfolioGroupViewItem() {
        super(ExtendedPortfolioViewTypes.GROUP);
    }

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    @Override
    public List<BasePortfolioViewItem> getChildItems() {
        return childItems;
    }

    public void setChildItems(List<BasePortfolioViewItem> childItems) {
        this.childItems = childItems;
    }

    /**
     * A null child list counts as zero children, so an unset group reports no items.
     */
    @Override
    public int getItemCount() {
        return childItems == null ? 0 : childItems.size();
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public Set<String> getAvailableCurrency() {
        return availableCurrency;
    }

    public void setAvailableCurrency(Set<String> availableCurrency) {
        this.availableCurrency = availableCurrency;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosType() {
        return posType;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    /**
     * Equality covers expanded state, id, posType, assetType, available currencies and title, but
     * not childItems. For example, two groups with the same fields but different children are
     * equal, while collapsing one of two identical groups makes them unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PortfolioGroupViewItem)) return false;
        PortfolioGroupViewItem that = (PortfolioGroupViewItem) o;
        return isExpanded() == that.isExpanded() &&
                Objects.equals(getId(), that.getId()) &&
                Objects.equals(getPosType(), that.getPosType()) &&
                Objects.equals(getAssetType(), that.getAssetType()) &&
                Objects.equals(getAvailableCurrency(), that.getAvailableCurrency()) &&
                Objects.equals(getTitle(), that.getTitle());
    }

    /**
     * Hashes exactly the fields equals compares, so equal groups always get equal hashes;
     * expanding a group changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getPosType(), getAssetType(), getAvailableCurrency(), isExpanded(), getTitle());
    }
}
