/*
 * Converts an ADM Intent into the JSON that the dispatcher's filter matching reads, using the
 * Intent's extras bundle. A null result covers both no extras and a bundle that fails conversion,
 * and matchesFilter rejects null, so no filter matches.
 */
package com.flurry.sdk.marketing;

import android.content.Intent;
import android.os.Bundle;

import com.flurry.sdk.db;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdmMessageHandler extends MessageDispatcher<Intent> {
    private static final String logTag = "com.flurry.sdk.marketing.g";

    @Override
    final JSONObject toJson(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            db.e(logTag, "ADM message doesn't contain extra");
            return null;
        }
        try {
            return JsonConfigReader.bundleToJson(bundle);
        } catch (JSONException e) {
            db.b(logTag, "Can not parse ADM message");
            return null;
        }
    }
}
