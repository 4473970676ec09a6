/*
 * The callback through which the phone fragment hands over the number the user confirmed.
 */
package ru.ralvoza.space.activities.account.open.phone;

public interface IAccountChangePhoneEvents {

    public void onAccountPhoneEnter(String phoneNumber);
}
