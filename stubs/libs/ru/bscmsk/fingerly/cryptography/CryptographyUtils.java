// Stand-in for the Fingerly library's CryptographyUtils (ru.bscmsk.fingerly), which the reachable registries do not serve.
// Written from the app's callers (CreatePinPresenter, PortfolioPinPresenter), not from the library's source.
package ru.bscmsk.fingerly.cryptography;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CryptographyUtils {

    private CryptographyUtils() {
    }

    /** SHA-256 of salt followed by the input, as lower-case hex. */
    public static String getHashed(String input, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update((salt == null ? "" : salt).getBytes(StandardCharsets.UTF_8));
            byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
