package com.flurry.sdk.marketing;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns bundles and the app's JSON asset files into JSON objects.
 */
final class JsonConfigReader {

    private JsonConfigReader() {
    }

    /** A nested Bundle becomes a nested object. */
    static JSONObject bundleToJson(Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            json.put(key, value instanceof Bundle ? bundleToJson((Bundle) value) : JSONObject.wrap(value));
        }
        return json;
    }

    /** Null when the app has no asset of that name. */
    static JSONObject loadJsonFile(String name, Context context) throws JSONException {
        try (InputStream in = context.getAssets().open(name); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
        } catch (IOException e) {
            return null;
        }
    }
}
