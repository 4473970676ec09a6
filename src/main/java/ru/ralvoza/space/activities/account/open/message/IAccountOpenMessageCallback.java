/*
 * Receives the typed email when the save or update button is tapped.
 */
package ru.ralvoza.space.activities.account.open.message;

public interface IAccountOpenMessageCallback {


    void openAccountSetMail(String mail);


}
