// Stand-in for a library record wrapping one JSON object.
package common;

import org.json.JSONObject;

public final class JsonItem {
    private final JSONObject json;

    public JsonItem(JSONObject json) { this.json = json; }
}
