/*
 * Host callbacks for the two ways of opening an account.
 */
package ru.ralvoza.space.activities.account.open.choice;

public interface IAccountOpenChoiceWayEvents {

    void onEsiaSelected();
    void onPassportScanSelect();

}
