package app.callbacks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public abstract class AppLifecycleHelper {
    /**
     * SHA-256 of the UTF-8 text as lower-case hex, so secrets are compared and stored only as
     * hashes.
     */
    public static String hash(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
