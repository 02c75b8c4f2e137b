// Stand-in for ML Kit's library id lookup, used when the id task has no result.
package model;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class IdProvider {
    public static final IdProvider instance = new IdProvider();

    /** A stable id derived from the name: the same name always gives the same id. */
    public String getId(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
