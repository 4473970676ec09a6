/*
 * Gson target for a flat set of app-wide settings: hint texts, links, qualification texts, a
 * support phone, amount limits and a notification TTL, each filled from one JSON key. It holds no
 * logic. Every accessor stores or returns the decoded value as it is, with no defaults, checks or
 * conversions, so a key the server leaves out stays null, or 0 for the int field.
 * SystemParamsResponse wraps it under the params key.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class SystemParams {

    @SerializedName("start-poll")
    private String startPoll;

    @SerializedName("share-url")
    private String baseShareUrl;

    @SerializedName("qual-text-large")
    private String qualificationTextLarge;

    @SerializedName("qual-text-small")
    private String qualificationTextSmall;

    @SerializedName("portfolio-detail-hint")
    private String portfolioDetailHint;

    @SerializedName("pe-ratio-hint")
    private String peRatioHint;

    @SerializedName("peg-ratio-hint")
    private String pegHint;

    @SerializedName("tariff-list-link")
    private String tariffUrl;

    /**
     * Unlike its neighbours this key uses underscores, and it is stored under the name
     * tariffTitle. To match the server key, copy the annotation string exactly.
     */
    @SerializedName("limited_rights_message")
    private String tariffTitle;

    @SerializedName("ideas-topic")
    private String ideasTopic;

    /**
     * BigDecimal keeps the decimal digits of the JSON number exactly, where a double could round
     * them. No code here relates amountMin to amountMax, so any order the server sends is kept.
     */
    @SerializedName("amount-limit-max")
    private BigDecimal amountMax;

    @SerializedName("amount-limit-min")
    private BigDecimal amountMin;

    /**
     * A primitive int, so a missing key gives 0 rather than null; this class attaches no unit to
     * it.
     */
    @SerializedName("notification-ttl")
    private int notificationTTL;

    /**
     * Kept as a plain string with no formatting or validation applied.
     */
    @SerializedName("support-phone")
    private String supportPhone;
    @SerializedName("open-account-agreement-link")
    private String openAccountAgreementLink;

    @SerializedName("open-account-passport-auto-agreement-text")
    private String openAccountPassportAutoAgreementText;
    @SerializedName("open-account-passport-auto-agreement-link")
    private String openAccountPassportAutoAgreementLink;

    public String getOpenAccountPassportAutoAgreementText() {
        return openAccountPassportAutoAgreementText;
    }

    public void setOpenAccountPassportAutoAgreementText(String openAccountPassportAutoAgreementText) {
        this.openAccountPassportAutoAgreementText = openAccountPassportAutoAgreementText;
    }

    public String getOpenAccountPassportAutoAgreementLink() {
        return openAccountPassportAutoAgreementLink;
    }

    public void setOpenAccountPassportAutoAgreementLink(String openAccountPassportAutoAgreementLink) {
        this.openAccountPassportAutoAgreementLink = openAccountPassportAutoAgreementLink;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public void setSupportPhone(String supportPhone) {
        this.supportPhone = supportPhone;
    }

    /**
     * Returns the stored BigDecimal, or null when the key was absent. BigDecimal is immutable, so
     * callers cannot change the limit through it.
     */
    public BigDecimal getAmountMax() {
        return amountMax;
    }

    public void setAmountMax(BigDecimal amountMax) {
        this.amountMax = amountMax;
    }

    public BigDecimal getAmountMin() {
        return amountMin;
    }

    public void setAmountMin(BigDecimal amountMin) {
        this.amountMin = amountMin;
    }

    public int getNotificationTTL() {
        return notificationTTL;
    }

    public void setNotificationTTL(int notificationTTL) {
        this.notificationTTL = notificationTTL;
    }

    public String getOpenAccountAgreementLink() {
        return openAccountAgreementLink;
    }

    public void setOpenAccountAgreementLink(String openAccountAgreementLink) {
        this.openAccountAgreementLink = openAccountAgreementLink;
    }

    public String getStartPoll() {
        return startPoll;
    }

    public void setStartPoll(String startPoll) {
        this.startPoll = startPoll;
    }

    public String getBaseShareUrl() {
        return baseShareUrl;
    }

    public void setBaseShareUrl(String baseShareUrl) {
        this.baseShareUrl = baseShareUrl;
    }

    public String getQualificationTextLarge() {
        return qualificationTextLarge;
    }

    public void setQualificationTextLarge(String qualificationTextLarge) {
        this.qualificationTextLarge = qualificationTextLarge;
    }

    public String getQualificationTextSmall() {
        return qualificationTextSmall;
    }

    public void setQualificationTextSmall(String qualificationTextSmall) {
        this.qualificationTextSmall = qualificationTextSmall;
    }

    public String getPortfolioDetailHint() {
        return portfolioDetailHint;
    }

    public void setPortfolioDetailHint(String portfolioDetailHint) {
        this.portfolioDetailHint = portfolioDetailHint;
    }

    public String getPeRatioHint() {
        return peRatioHint;
    }

    public void setPeRatioHint(String peRatioHint) {
        this.peRatioHint = peRatioHint;
    }

    public String getPegHint() {
        return pegHint;
    }

    public void setPegHint(String pegHint) {
        this.pegHint = pegHint;
    }

    public String getTariffUrl() {
        return tariffUrl;
    }

    public void setTariffUrl(String tariffUrl) {
        this.tariffUrl = tariffUrl;
    }

    public String getTariffTitle() {
        return tariffTitle;
    }

    public void setTariffTitle(String tariffTitle) {
        this.tariffTitle = tariffTitle;
    }

    public String getIdeasTopic() {
        return ideasTopic;
    }

    public void setIdeasTopic(String ideasTopic) {
        this.ideasTopic = ideasTopic;
    }
}
