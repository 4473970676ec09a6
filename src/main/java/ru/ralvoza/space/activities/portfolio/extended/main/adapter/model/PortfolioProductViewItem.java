/*
 * Model of one product row, filled through setters and read by PortfolioProductBinder.
 */
package ru.ralvoza.space.activities.portfolio.extended.main.adapter.model;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioInfoCurrencyItemView;
import ru.ralvoza.space.activities.portfolio.extended.model.view.PortfolioPiePartView;

public class PortfolioProductViewItem extends BasePortfolioViewItem {

    /**
     * Together with isin, passed to onProductClick when the row is tapped.
     */
    private String ticker;
    private String isin;
    private String title;
    /**
     * When null, the binder hides the pie and the exposure label; otherwise it formats the value
     * with "%".
     */
    private BigDecimal exposure;
    private BigDecimal repoOwn;
    private BigDecimal repoPart;
    /**
     * Gates the repo section; repoOwn, repoPart and ownPercent are only shown when it is true.
     */
    private boolean hasRepo;
    /**
     * Keyed by currency string. When the selected currency has no entry, the binder hides the
     * whole row.
     */
    private Map<String, PortfolioInfoCurrencyItemView> currencyValues;

    /**
     * Used directly as the repo progress bar value, so it is whole-number only.
     */
    private int ownPercent;
    /**
     * Each element becomes one pie slice coloured by its own getColor.
     */
    private List<PortfolioPiePartView> exposurePieValues;

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public BigDecimal getExposure() {
        return exposure;
    }

    public void setExposure(BigDecimal exposure) {
        this.exposure = exposure;
    }

    public Map<String, PortfolioInfoCurrencyItemView> getCurrencyValues() {
        return currencyValues;
    }

    public void setCurrencyValues(Map<String, PortfolioInfoCurrencyItemView> currencyValues) {
        this.currencyValues = currencyValues;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PortfolioProductViewItem() {
        super(ExtendedPortfolioViewTypes.PORTFOLIO_ITEM);
    }

    public BigDecimal getRepoOwn() {
        return repoOwn;
    }

    public void setRepoOwn(BigDecimal repoOwn) {
        this.repoOwn = repoOwn;
    }

    public boolean isHasRepo() {
        return hasRepo;
    }

    public void setHasRepo(boolean hasRepo) {
        this.hasRepo = hasRepo;
    }

    public BigDecimal getRepoPart() {
        return repoPart;
    }

    public void setRepoPart(BigDecimal repoPart) {
        this.repoPart = repoPart;
    }

    public int getOwnPercent() {
        return ownPercent;
    }

    public void setOwnPercent(int ownPercent) {
        this.ownPercent = ownPercent;
    }

    public List<PortfolioPiePartView> getExposurePieValues() {
        return exposurePieValues;
    }

    public void setExposurePieValues(List<PortfolioPiePartView> exposurePieValues) {
        this.exposurePieValues = exposurePieValues;
    }
}
