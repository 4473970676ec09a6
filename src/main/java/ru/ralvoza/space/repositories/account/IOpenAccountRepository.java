/*
 * Declares reactive storage for a new account's two passport images, handled as URIs, and for the
 * phone used at registration; every write and removal returns Observable<Void>.
 */
package ru.ralvoza.space.repositories.account;

import android.net.Uri;

import rx.Observable;

public interface IOpenAccountRepository {

    Observable<Uri> getFirstPassportImage();

    Observable<Uri> getSecondPassportImage();

    Observable<Void> setFirstPassportImage(Uri imageUri);

    Observable<Void> removeFirstPassportImage();

    Observable<Void> removeSecondPassportImage();

    Observable<Void> setSecondPassportImage(Uri imageUri);

    Observable<String> getAccountRegisterPhone();

    Observable<Void> setAccountRegisterPhone(String phone);

    Observable<Void> removeAccountRegisterPhone();

}
