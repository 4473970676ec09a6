package ru.ralvoza.space.fingerprint.base;

import javax.crypto.Cipher;

import ru.ralvoza.space.activities.base.activity.permission.PermissionActivity;

/**
 * Fingerprint login: keeps a secret encrypted by a key that only a recognised finger unlocks.
 */
public interface IFingerPrintService {

    boolean checkPermission();

    void requestPermission(PermissionActivity activity);

    /**
     * True when the device has a sensor and at least one enrolled finger.
     */
    boolean isFingerPrintAvailable();

    boolean hasEncryptedSecret();

    /**
     * True when the stored secret can no longer be decrypted (e.g. the fingers were changed).
     */
    boolean isStorageCompromised();

    /**
     * Starts listening to store a new secret; the callback's cipher encrypts.
     */
    void createFingerRequest(IFingerPrintCallback callback);

    /**
     * Starts listening to read the stored secret; the callback's cipher decrypts.
     */
    void authFingerRequest(IFingerPrintCallback callback);

    /**
     * Makes and stores a new secret with the unlocked cipher, and returns it.
     */
    String setFingerSecret(Cipher cipher);

    /**
     * Returns the stored secret decrypted with the unlocked cipher, or null.
     */
    String getFingerSecret(Cipher cipher);

    void cancel(Runnable onCancelled);

    /**
     * Drops the key and the stored secret.
     */
    void reset();
}
