/*
 * Mutable holder pairing a support phone number as delivered by the system parameters with its
 * display-formatted version. The no-argument constructor leaves both fields null until the setters
 * run.
 */
package ru.ralvoza.space.activities.moreOptions.model;

public class SupportPhoneData {

    private String rawPhoneNumber;
    private String formatPhoneNumber;

    public SupportPhoneData(String rawPhoneNumber, String formatPhoneNumber) {
        this.rawPhoneNumber = rawPhoneNumber;
        this.formatPhoneNumber = formatPhoneNumber;
    }

    public SupportPhoneData() {
    }

    public String getRawPhoneNumber() {
        return rawPhoneNumber;
    }

    public void setRawPhoneNumber(String rawPhoneNumber) {
        this.rawPhoneNumber = rawPhoneNumber;
    }

    public String getFormatPhoneNumber() {
        return formatPhoneNumber;
    }

    public void setFormatPhoneNumber(String formatPhoneNumber) {
        this.formatPhoneNumber = formatPhoneNumber;
    }
}
