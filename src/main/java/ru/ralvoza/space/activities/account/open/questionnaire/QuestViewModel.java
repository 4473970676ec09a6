/*
 * Holds the client's personal and passport data as plain strings for a form: create copies each
 * ClientInfo value into a new instance, and the form reads them back through getters. Only the
 * e-mail can change afterwards, through setEmail; the other fields keep what create gave them.
 */
package ru.ralvoza.space.activities.account.open.questionnaire;

import ru.ralvoza.space.network.responses.ClientInfo;

/**
 * Client data recognised for the account request, as shown on the questionnaire form. Every field
 * is null until set; create copies them from the server's ClientInfo.
 */
class QuestViewModel {

    private String lastname;
    private String name;
    private String middlename;
    private String address;
    private String birthdate;
    private String birthplace;
    private String inn;
    private String email;
    private String passport;
    private String passportDate;
    private String passportIssuer;
    private String passportIssuerCode;

    static QuestViewModel create(ClientInfo info) {
        QuestViewModel vm = new QuestViewModel();
        // A null ClientInfo gives an instance whose getters all return null, not a null reference,
        // so callers need not check the result.
        if (info == null) {
            return vm;
        }
        // Values are copied as returned, with no trimming or validation; a null or empty value
        // from ClientInfo stays as it is.
        vm.lastname = info.getLastname();
        vm.name = info.getName();
        vm.middlename = info.getMiddlename();
        vm.address = info.getAddress();
        vm.birthdate = info.getBirthdate();
        vm.birthplace = info.getBirthplace();
        vm.inn = info.getInn();
        vm.email = info.getEmail();
        vm.passport = info.getPassport();
        vm.passportDate = info.getPassportDate();
        vm.passportIssuer = info.getPassportIssuer();
        vm.passportIssuerCode = info.getPassportIssuerCode();
        return vm;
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

    /**
     * The only setter, so the e-mail is the only field that can differ from the ClientInfo it came
     * from.
     */
    public void setEmail(String email) {
        this.email = email;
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
