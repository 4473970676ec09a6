/*
 * Keeps two passport images per current user and a registration phone. Each image is a row in the
 * app database's image table, found by owner id and a fixed name, and the row holds a local file
 * path. The phone is kept in preferences. Image methods first read the cached current user from
 * RepositoryManager, then do database and file work on the io scheduler and deliver on the main
 * thread. Every method returns a cold Observable created with Observable.create, so nothing runs
 * until it is subscribed.
 */
package ru.ralvoza.space.repositories.account;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.database.AppDatabase;
import ru.ralvoza.space.database.entitiy.ImageEntity;
import ru.ralvoza.space.database.entitiy.UserEntity;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.Prefs;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenAccountRepository implements IOpenAccountRepository {

    /**
     * Row names for the two images; together with the owner id, each name selects one row per
     * user.
     */
    private static final String FIRST_IMG_NAME = "passport1";
    private static final String SECOND_IMG_NAME = "passport2";
    /**
     * Preferences key under which the registration phone is saved.
     */
    private static final String USER_ACC_REGISTER_PHONE = "user_acc_register_phone";


    @Override
    public Observable<Uri> getFirstPassportImage() {
        return getUserImageByName(FIRST_IMG_NAME);
    }

    @Override
    public Observable<Uri> getSecondPassportImage() {
        return getUserImageByName(SECOND_IMG_NAME);
    }

    @Override
    public Observable<Void> setFirstPassportImage(Uri imageUri) {
        return addUserImage(imageUri, FIRST_IMG_NAME);
    }

    @Override
    public Observable<Void> removeFirstPassportImage() {
        return removeUserImageByName(FIRST_IMG_NAME);
    }

    @Override
    public Observable<Void> removeSecondPassportImage() {
        return removeUserImageByName(SECOND_IMG_NAME);
    }

    @Override
    public Observable<Void> setSecondPassportImage(Uri imageUri) {
        return addUserImage(imageUri, SECOND_IMG_NAME);
    }

    @Override
    public Observable<String> getAccountRegisterPhone() {
        // Emits null when no phone is saved, since null is the default given to getString. No
        // scheduler is set, so the read runs on the thread that subscribes.
        return Observable.create(subscriber -> {
            String phone = Prefs.with(AtonApplication.getApp()).getString(USER_ACC_REGISTER_PHONE, null);
            subscriber.onNext(phone);
            subscriber.onCompleted();
        });
    }

    @Override
    public Observable<Void> setAccountRegisterPhone(String phone) {
        // Runs the save on the subscribing thread, then emits a single null and completes.
        return Observable.create(subscriber -> {
            Prefs.with(AtonApplication.getApp()).save(USER_ACC_REGISTER_PHONE, phone);
            subscriber.onNext(null);
            subscriber.onCompleted();
        });
    }

    @Override
    public Observable<Void> removeAccountRegisterPhone() {
        // Unlike the get and set phone methods, this one does its own scheduling: the removal runs
        // on io and the result arrives on the main thread.
        return Observable.<Void>create(subscriber -> {
            Prefs.with(AtonApplication.getApp()).remove(USER_ACC_REGISTER_PHONE);
            subscriber.onNext(null);
            subscriber.onCompleted();
        })      .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the cached user in an Observable so the image methods can chain database work on it.
     * Callers add subscribeOn(io), so the read happens on an io thread. A null user is passed
     * through, and each caller handles that case differently.
     */
    private Observable<UserEntity> getCurrentUserAsync() {
        return Observable.create(subscriber -> {
            subscriber.onNext(RepositoryManager.getCurrentUserRepository().getCachedUser());
            subscriber.onCompleted();
        });
    }

    /**
     * Finds the row for this user and name, then checks that the stored path still names an
     * existing file. A missing row or a missing file ends in onError, not in an empty result. A
     * null user also ends in onError, through the NullPointerException that the catch turns into
     * an error. Example: if the passport1 row exists but its file was deleted, subscribers get a
     * FileNotFoundException carrying that path.
     */
    private Observable<Uri> getUserImageByName(String imgName) {
        return getCurrentUserAsync()
                .observeOn(Schedulers.io())
                .flatMap(userEntity -> Observable.<Uri>create(subscriber -> {
                    try {
                        ImageEntity imageEntity = AppDatabase.getInstance(AtonApplication.getApp())
                                .imageDao().getUserImageByName(userEntity.getId(), imgName);
                        if (imageEntity == null) {
                            throw new Exception("Image not found") ;
                        }

                        // The stored value is a plain file path, so Uri.fromFile turns it into a
                        // file URI.
                        File file = new File(imageEntity.getImageUrl());
                        if (!file.exists()) {
                            throw new FileNotFoundException(imageEntity.getImageUrl());
                        }

                        subscriber.onNext(Uri.fromFile(file));
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Inserts or updates: an existing row for this user and name is pointed at uri.getPath() and
     * updated, otherwise a new row is added. Only the URI's path is stored, and this method copies
     * no file, so the URI must name a local file that stays in place. A null user ends in onError.
     */
    private Observable<Void> addUserImage(Uri uri, String imgName) {
        return getCurrentUserAsync()
                .observeOn(Schedulers.io())
                .flatMap(userEntity -> Observable.<Void>create(subscriber -> {
                    try {
                        ImageEntity imageEntity = AppDatabase.getInstance(AtonApplication.getApp())
                                .imageDao().getUserImageByName(userEntity.getId(), imgName);
                        if (imageEntity != null) {
                            // The old file is deleted before the row is pointed at the new path,
                            // so replacing an image leaves no orphan file. A file at the same path
                            // as the new image is kept. The result of delete is ignored.
                            if (!imageEntity.getImageUrl().equals(uri.getPath())) {
                                new File(imageEntity.getImageUrl()).delete();
                            }
                            imageEntity.setImageUrl(uri.getPath());
                            AppDatabase.getInstance(AtonApplication.getApp())
                                    .imageDao().updateImage(imageEntity);
                        } else {
                            // There is no row yet, so a new one is filled with name, owner and
                            // path before it is inserted.
                            imageEntity = new ImageEntity();
                            imageEntity.setImageName(imgName);
                            imageEntity.setOwnerId(userEntity.getId());
                            imageEntity.setImageUrl(uri.getPath());
                            AppDatabase.getInstance(AtonApplication.getApp()).imageDao().add(imageEntity);
                        }

                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removes the row and its file when both the user and the row exist. A null user or a missing
     * row still emits one null and completes, so removing something absent is not an error, unlike
     * reading it.
     */
    private Observable<Void> removeUserImageByName(String imgName) {
        return getCurrentUserAsync()
                .observeOn(Schedulers.io())
                .flatMap(userEntity -> {
                    // Void can only hold null, so success is always null. It exists only to give
                    // Observable.just a value to emit.
                    Void success = null;
                    if (userEntity != null) {
                        ImageEntity imageEntity = AppDatabase.getInstance(AtonApplication.getApp())
                                .imageDao().getUserImageByName(userEntity.getId(), imgName);
                        success = removeImageFromDb(imageEntity);
                    }
                    return Observable.just(success);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deletes the file first and then the row. The result of delete is ignored, so the row is
     * removed even if the file was already gone. A null entity does nothing.
     */
    private Void removeImageFromDb(ImageEntity imageEntity) {
        if (imageEntity != null) {
            new File(imageEntity.getImageUrl()).delete();
            AppDatabase.getInstance(AtonApplication.getApp()).imageDao().remove(imageEntity);
        }
        return null;
    }

}
