/*
 * A plain mutable holder for seven contact strings of a user. Each field starts null, and each
 * setter stores its argument as given with no check, so any contact can come back null or empty.
 */
package ru.ralvoza.space.database.entitiy;

/**
 * Contacts of a user, stored in user_info with the "contact" column prefix.
 */
public class UserContactsEntity {

    /**
     * All seven fields are Strings. A contact that was never set reads back as null, not as an
     * empty string, so code that calls the getters has to handle null.
     */
    private String email;
    private String googleTalk;
    private String icq;
    private String phoneMobile;
    private String phoneWork;
    private String skype;
    private String twitter;

    public String getEmail() {
        return email;
    }

    public String getGoogleTalk() {
        return googleTalk;
    }

    public String getIcq() {
        return icq;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public String getPhoneWork() {
        return phoneWork;
    }

    public String getSkype() {
        return skype;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGoogleTalk(String googleTalk) {
        this.googleTalk = googleTalk;
    }

    public void setIcq(String icq) {
        this.icq = icq;
    }

    public void setPhoneMobile(String phoneMobile) {
        this.phoneMobile = phoneMobile;
    }

    public void setPhoneWork(String phoneWork) {
        this.phoneWork = phoneWork;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }
}
