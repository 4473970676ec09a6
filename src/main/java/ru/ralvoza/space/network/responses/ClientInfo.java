/*
 * A Gson-mapped, read-only record of a client's personal and passport data, with a numeric type
 * code. All values are taken as they come from the JSON, with no parsing or validation.
 */
package ru.ralvoza.space.network.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Client data recognised for the account request (questionnaire); type selects the client kind.
 */
public class ClientInfo {

    /**
     * type is a boxed Integer and is null when the key is absent. Comparing it with == against an
     * int unboxes it and throws NullPointerException in that case.
     */
    @SerializedName("type")
    private Integer type;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("name")
    private String name;

    @SerializedName("middlename")
    private String middlename;

    @SerializedName("address")
    private String address;

    /**
     * The dates are kept as raw Strings and are never parsed here. Any format handling belongs to
     * the code that reads them, and a missing key gives null.
     */
    @SerializedName("birthdate")
    private String birthdate;

    @SerializedName("birthplace")
    private String birthplace;

    @SerializedName("inn")
    private String inn;

    @SerializedName("email")
    private String email;

    @SerializedName("passport")
    private String passport;

    @SerializedName("passport_date")
    private String passportDate;

    @SerializedName("passport_issuer")
    private String passportIssuer;

    /**
     * The passport fields are separate Strings, and any of them can be null on its own.
     */
    @SerializedName("passport_issuer_code")
    private String passportIssuerCode;

    public Integer getType() {
        return type;
    }

    public String getLastname() {
        return lastname;
    }

    public String getName() {
        return name;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public String getInn() {
        return inn;
    }

    public String getEmail() {
        return email;
    }

    public String getPassport() {
        return passport;
    }

    public String getPassportDate() {
        return passportDate;
    }

    public String getPassportIssuer() {
        return passportIssuer;
    }

    public String getPassportIssuerCode() {
        return passportIssuerCode;
    }
}
