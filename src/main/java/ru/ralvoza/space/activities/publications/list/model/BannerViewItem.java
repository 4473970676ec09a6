/*
 * Describes a banner in the list. It holds a background image id, a banner title, a button title
 * and subtitle, and the action the banner triggers. The BannerType given to the constructor
 * decides which view type the row gets. All other state is set afterwards through plain setters.
 */
package ru.ralvoza.space.activities.publications.list.model;

public class BannerViewItem extends ViewItem {

    private int backgroundImageId;
    private String bannerTitle;
    private String buttonTitle;
    private String buttonSubtitle;
    private BannerAction action;

    /**
     * MINI maps to BANNER_VIEW and LARGE maps to BIG_BANNER_VIEW. A null argument throws a
     * NullPointerException at the switch. A BannerType constant without a case here would skip
     * setType entirely.
     */
    public BannerViewItem(BannerType type) {
        switch (type) {
            case MINI:
                setType(ViewType.BANNER_VIEW);
                break;
            case LARGE:
                setType(ViewType.BIG_BANNER_VIEW);
                break;
        }
    }

    public int getBackgroundImageId() {
        return backgroundImageId;
    }

    public void setBackgroundImageId(int backgroundImageId) {
        this.backgroundImageId = backgroundImageId;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getButtonSubtitle() {
        return buttonSubtitle;
    }

    public void setButtonSubtitle(String buttonSubtitle) {
        this.buttonSubtitle = buttonSubtitle;
    }

    public BannerAction getAction() {
        return action;
    }

    public void setAction(BannerAction action) {
        this.action = action;
    }


    public enum BannerAction {
        SHOW_IDEAS,
        OPEN_ACCOUNT
    }

    public enum BannerType {
        MINI,
        LARGE
    }
}
