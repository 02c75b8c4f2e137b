// Stand-in for a library session that checks its token against a store by hash.
package camera;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CameraSession {
    /** Looks a hashed token up; may return null. */
    public interface Store { Object lookup(String key); }

    public final SessionToken token; public final Store store;

    public CameraSession(SessionToken token, Store store) { this.token = token; this.store = store; }

    /** Lower-case hex SHA-256 of the token's value. */
    public static String hashToken(SessionToken token) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(token.value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }
}
