package ru.ralvoza.space.fingerprint.base;

import javax.crypto.Cipher;

/**
 * Outcome of one fingerprint request.
 */
public interface IFingerPrintCallback {

    /**
     * The finger matched; the cipher is unlocked for one encryption or decryption.
     */
    void onFingerRecognized(Cipher cipher);

    /**
     * A finger was read but not recognised.
     */
    void onFingerIncorrect();

    /**
     * Too many attempts: the sensor is locked for timeToWait ms; 0 means it is free again.
     */
    void onFingerLocked(int timeToWait);

    void onCancelled();

    /**
     * Any other sensor error, with the framework's error code.
     */
    void onFingerLimitError(int msgId);
}
