// Stand-in for Play Billing's Purchase: the purchase JSON and what the app reads from it.
package billing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseData {
    public final JSONObject json;

    /**
     * Unlike Play Billing's Purchase, this one takes no signature and keeps only the JSON.
     */
    public PurchaseData(String json) throws JSONException { this.json = new JSONObject(json); }

    public String purchaseToken() { return json.optString("token", json.optString("purchaseToken")); }

    public List<String> productIds() {
        ArrayList<String> ids = new ArrayList<>();
        JSONArray array = json.optJSONArray("productIds");
        if (array != null) for (int i = 0; i < array.length(); i++) ids.add(array.optString(i));
        else if (json.has("productId")) ids.add(json.optString("productId"));
        return ids;
    }
}
