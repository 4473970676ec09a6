/*
 * One process-wide instance drives two flows. In the store flow, createFingerRequest generates a
 * fresh key-store key, starts the sensor with an encrypt cipher, and hands the unlocked cipher to
 * the callback. The caller must then pass that cipher to setFingerSecret, which saves the
 * encrypted UUID together with its IV. In the read flow, authFingerRequest rebuilds a decrypt
 * cipher from the stored key and IV, and after recognition getFingerSecret decrypts it. Both flows
 * share cancellationSignal and a main-thread handler, which carries the framework callbacks and
 * the lockout release timer. cancel clears both of them.
 */
package ru.ralvoza.space.fingerprint;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;

import ru.ralvoza.space.activities.base.activity.permission.PermissionActivity;
import ru.ralvoza.space.fingerprint.base.IFingerPrintCallback;
import ru.ralvoza.space.fingerprint.base.IFingerPrintService;

import timber.log.Timber;

/**
 * Fingerprint service of the portfolio PIN screens. The secret (a random UUID sent to the server
 * as the touch secret) is kept AES-encrypted in private preferences; the AES key lives in the
 * Android key store and is usable only after a recognised finger. Enrolling a new finger
 * invalidates the key, which makes the storage compromised.
 */
public class PortfolioFingerPrintService implements IFingerPrintService {

    /**
     * The same provider name is used by KeyGenerator in createKey and by the KeyStore lookups in
     * initDecryptCipher and reset. The key generated under KEY_NAME can only be found again
     * through this provider.
     */
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_NAME = "portfolio_finger_key";
    private static final String PREFS_NAME = "portfolio_finger";
    private static final String PREF_SECRET = "secret";
    private static final String PREF_IV = "iv";
    /**
     * This must match the block mode and padding the key was built with in createKey. A mismatch
     * makes Cipher.init fail, which surfaces as FINGERPRINT_ERROR_HW_UNAVAILABLE or as a
     * compromised storage.
     */
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;
    /**
     * The framework locks the sensor for 30 s after too many failed attempts.
     */
    private static final int LOCKOUT_TIME = 30000;

    /**
     * The single instance is held statically. The constructor keeps only the application context,
     * so an Activity passed to service is not retained.
     */
    private static PortfolioFingerPrintService instance;

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * The handler is bound to the main looper, so every AuthenticationCallback method and the
     * delayed lockout release run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A new signal replaces this one on every authenticate call. Only the latest request can be
     * stopped through cancel.
     */
    private CancellationSignal cancellationSignal;

    private PortfolioFingerPrintService(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The method is synchronized so that concurrent first calls create a single instance. Only the
     * first caller's context is used; later context arguments are ignored.
     */
    public static synchronized PortfolioFingerPrintService service(Context context) {
        if (instance == null) {
            instance = new PortfolioFingerPrintService(context);
        }
        return instance;
    }

    private FingerprintManager getManager() {
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    @Override
    public boolean checkPermission() {
        return context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(PermissionActivity activity) {
        // The permission is requested with request code 0, so the result comes back to the
        // activity under that code.
        activity.requestPermission(0, Manifest.permission.USE_FINGERPRINT);
    }

    @Override
    public boolean isFingerPrintAvailable() {
        FingerprintManager manager = getManager();
        try {
            // The && chain stops at the first false, so the hardware is only queried after the
            // manager exists and the permission is granted. A RuntimeException from the framework
            // is logged and treated as unavailable.
            return manager != null && checkPermission() && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (RuntimeException e) {
            Timber.d(e);
            return false;
        }
    }

    @Override
    public boolean hasEncryptedSecret() {
        // Both entries are required, because decryption needs the IV that was saved alongside the
        // ciphertext.
        return preferences.contains(PREF_SECRET) && preferences.contains(PREF_IV);
    }

    @Override
    public boolean isStorageCompromised() {
        // With nothing stored there is nothing to lose, so the storage counts as intact.
        if (!hasEncryptedSecret()) {
            return false;
        }
        try {
            // A secret is stored but the key or IV is gone (null cipher), or a
            // KeyPermanentlyInvalidatedException is thrown (new finger enrolled), or any other
            // error occurs. In every one of these cases the secret is unreadable and reported as
            // compromised.
            return initDecryptCipher() == null;
        } catch (KeyPermanentlyInvalidatedException e) {
            return true;
        } catch (Exception e) {
            Timber.d(e);
            return true;
        }
    }

    @Override
    public void createFingerRequest(IFingerPrintCallback callback) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // createKey generates under the same alias, which replaces any earlier key, so a
            // previously stored secret can no longer be decrypted until setFingerSecret writes a
            // new one. Init without an IV lets the cipher pick a random IV, which setFingerSecret
            // later saves.
            cipher.init(Cipher.ENCRYPT_MODE, createKey());
            authenticate(cipher, callback);
        } catch (Exception e) {
            Timber.d(e);
            // Every setup failure, including key generation, is reported as
            // FINGERPRINT_ERROR_HW_UNAVAILABLE, so the caller cannot tell those failures apart.
            callback.onFingerLimitError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE);
        }
    }

    @Override
    public void authFingerRequest(IFingerPrintCallback callback) {
        try {
            Cipher cipher = initDecryptCipher();
            // A null cipher means the key-store entry or the stored IV is missing. The sensor is
            // not started and the failure goes to the callback as HW_UNAVAILABLE.
            if (cipher == null) {
                callback.onFingerLimitError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE);
                return;
            }
            authenticate(cipher, callback);
        } catch (Exception e) {
            Timber.d(e);
            callback.onFingerLimitError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE);
        }
    }

    @Override
    public String setFingerSecret(Cipher cipher) {
        // A new random UUID is made on each call, so every successful store produces a different
        // secret. On any failure this returns null and writes nothing.
        String secret = UUID.randomUUID().toString();
        try {
            byte[] encrypted = cipher.doFinal(secret.getBytes(StandardCharsets.UTF_8));
            // The IV is taken from the cipher after encryption, because initDecryptCipher needs
            // that exact IV. apply writes in the background, so the secret is returned before the
            // write reaches disk.
            preferences.edit()
                    .putString(PREF_SECRET, Base64.encodeToString(encrypted, Base64.NO_WRAP))
                    .putString(PREF_IV, Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP))
                    .apply();
            return secret;
        } catch (Exception e) {
            Timber.d(e);
            return null;
        }
    }

    @Override
    public String getFingerSecret(Cipher cipher) {
        try {
            // The cipher must be the one from authFingerRequest, initialised with the stored IV.
            // Any failure here, such as a wrong cipher or damaged data, is logged and yields null
            // rather than an exception.
            byte[] encrypted = Base64.decode(preferences.getString(PREF_SECRET, ""), Base64.NO_WRAP);
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Timber.d(e);
            return null;
        }
    }

    @Override
    public void cancel(Runnable onCancelled) {
        // The signal is cancelled only while a request is still active. The framework then reports
        // FINGERPRINT_ERROR_CANCELED, which the callback turns into onCancelled.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
        cancellationSignal = null;
        // This also drops a pending onFingerLocked(0) release, so after cancel no lockout-end
        // event arrives. onCancelled then runs synchronously on the caller's thread.
        handler.removeCallbacksAndMessages(null);
        onCancelled.run();
    }

    @Override
    public void reset() {
        // The preferences are cleared first, so the secret and IV are gone even if deleting the
        // key fails. Key-store errors are only logged.
        preferences.edit().clear().apply();
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            keyStore.deleteEntry(KEY_NAME);
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    private void authenticate(Cipher cipher, IFingerPrintCallback callback) {
        cancellationSignal = new CancellationSignal();
        // Flags are 0 and the handler is passed so results are delivered on the main thread. The
        // CryptoObject ties the cipher to the recognised finger, which is what unlocks the
        // user-authenticated key.
        getManager().authenticate(new FingerprintManager.CryptoObject(cipher), cancellationSignal, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        // The cipher handed back is the one passed in, now authorised. It is
                        // encrypting for createFingerRequest and decrypting for authFingerRequest.
                        callback.onFingerRecognized(result.getCryptoObject().getCipher());
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        callback.onFingerIncorrect();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                            callback.onCancelled();
                        } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                            callback.onFingerLocked(LOCKOUT_TIME);
                            handler.postDelayed(() -> callback.onFingerLocked(0), LOCKOUT_TIME);
                        } else {
                            callback.onFingerLimitError(errorCode);
                        }
                    }
                }, handler);
    }

    private Key createKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        // The key permits both encrypt and decrypt, because the same alias is used to store the
        // secret and later to read it. setUserAuthenticationRequired(true) is what makes a cipher
        // on it usable only through a recognised finger.
        generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build());
        return generator.generateKey();
    }

    /**
     * Returns null when the key or the stored IV is missing; throws
     * KeyPermanentlyInvalidatedException when the enrolled fingers changed.
     */
    private Cipher initDecryptCipher() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // AndroidKeyStore must be loaded, with a null parameter, before entries can be read.
        keyStore.load(null);
        Key key = keyStore.getKey(KEY_NAME, null);
        String iv = preferences.getString(PREF_IV, null);
        if (key == null || iv == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is decoded with the same NO_WRAP flag it was encoded with in setFingerSecret. A
        // different IV would decrypt the first block wrongly or fail the padding check.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP)));
        return cipher;
    }
}
