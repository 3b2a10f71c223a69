/*
 * Robolectric tests of the marketing layer. A Recorder listener logs each callback as a string,
 * and each test registers it under the key "test" on the FCM or ADM dispatcher, drives the code,
 * idles the clock and compares the log. The @Before idle lets work queued by the app's own start
 * finish before any recorder is added. @After removes the recorders, because both dispatchers are
 * process-wide singletons that outlive a test. metaData() and withAsset() change the manifest
 * meta-data and the assets that the config readers see.
 */
package com.flurry.sdk.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.flurry.android.marketing.FlurryMarketingModule;
import com.flurry.android.marketing.FlurryMarketingOptions;
import com.flurry.android.marketing.messaging.FCM.FlurryMessageListenerService;
import com.google.firebase.messaging.RemoteMessage;
import com.sd.darkmode.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Job 17: the Flurry marketing internals, started by the app through its marketing module. */
public class MarketingTest extends AppTestBase {

    /**
     * Logs callbacks in call order. onTokenRefreshed reads the dispatcher's token at call time, so
     * the log shows which token a listener could see.
     */
    static class Recorder<T> implements MessageListener<T> {
        final List<String> events = new ArrayList<>();

        @Override public void onMessageReceived(T message) { events.add("received"); }

        @Override public void onMessageUnhandled(T message) { events.add("unhandled"); }

        @Override public void onTokenRefreshed() { events.add("token " + FcmDispatcher.getInstance().getToken()); }

        @Override public void onIntegrationType(boolean auto) { events.add("auto " + auto); }

        @Override public void onNotificationStatus(boolean allowed) { events.add("allowed " + allowed); }
    }

    private final Recorder<RemoteMessage> fcm = new Recorder<>();
    private final Recorder<Intent> adm = new Recorder<>();

    @Before
    public void letTheAppStartTellItsListeners() {
        idleFor(10);
    }

    @After
    public void removeListeners() {
        FcmDispatcher.getInstance().removeListener("test");
        AdmDispatcher.getInstance().removeListener("test");
    }

    /**
     * Pairs alternating keys and values, so data("kind", "promo") gives {kind=promo}. An odd count
     * throws on the last key, because i + 1 runs past the array.
     */
    private static Map<String, String> data(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    @Test
    public void initRunsOnceUntilDestroyedAndTellsTheListeners() {
        FcmDispatcher.getInstance().addListener("test", fcm);
        AdmDispatcher.getInstance().addListener("test", adm);
        MarketingCore core = new FlurryMarketingModule(new FlurryMarketingOptions.Builder().build());
        core.init(app());
        idleFor(10);
        // The app's start already ran init, so this extra call is expected to tell no listener
        // anything.
        assertTrue("the app's start ran it already", fcm.events.isEmpty());

        // Set before destroy, so the fresh init reads this manifest token and passes it on.
        metaData().putString(MetaDataReader.FCM_TOKEN_KEY, "manifest-token");
        core.destroy();
        core.init(app());
        idleFor(10);
        // After destroy, init runs again. FCM listeners hear the integration type, the token and
        // the notification status, in that order. ADM listeners hear auto false and no token.
        assertEquals(Arrays.asList("auto true", "token manifest-token", "allowed true"), fcm.events);
        assertEquals(Arrays.asList("auto false", "allowed true"), adm.events);
        core.init(app());
        idleFor(10);
        // A second init without destroy is expected to add no events, so the count stays at 3.
        assertEquals(3, fcm.events.size());
    }

    /**
     * Robolectric's mutable package info for the app. Its meta-data Bundle is what a package
     * manager lookup returns, so changes show up in later reads in the same test.
     */
    private static Bundle metaData() {
        return shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData;
    }

    /**
     * Writes a one-entry zip with the file under assets/, loads it into a new AssetManager through
     * the hidden addAssetPath method by reflection, and wraps the app context so only getAssets
     * differs.
     */
    private static Context withAsset(String name, String content) throws Exception {
        File apk = File.createTempFile("assets", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/" + name));
            zip.write(content.getBytes());
        }
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        return new ContextWrapper(app()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void theConfigFileWinsOverMetaDataWhichWinsOverTheDefault() throws Exception {
        // Expected order: a readable config file decides first. Without a file the meta-data
        // decides, and with neither the default is true.
        Bundle metaData = metaData();
        String config = "{\"FlurryNotificationSettings\":{\"FCM\":{\"autoIntegration\":%s}}}";
        metaData.putBoolean(MetaDataReader.AUTO_INTEGRATION_KEY, true);
        assertFalse(FcmManager.isFcmAutoIntegrationEnabled(withAsset("flurryNotificationConfig.json", String.format(config, false))));
        metaData.putBoolean(MetaDataReader.AUTO_INTEGRATION_KEY, false);
        assertTrue(FcmManager.isFcmAutoIntegrationEnabled(withAsset("flurryNotificationConfig.json", String.format(config, true))));
        // A file that exists but does not parse ("{"FCM":" is cut short) is expected to give true,
        // even though the meta-data says false.
        assertTrue(FcmManager.isFcmAutoIntegrationEnabled(withAsset("flurryNotificationConfig.json", "{\"FCM\":")));
        assertFalse(FcmManager.isFcmAutoIntegrationEnabled(app()));
        metaData.remove(MetaDataReader.AUTO_INTEGRATION_KEY);
        assertTrue(FcmManager.isFcmAutoIntegrationEnabled(app()));
    }

    /**
     * Four filters: one on a nested object's field, one that walks through an array's objects by
     * field name, one whose fixed value does not match, and one with a null value that matches any
     * value at its path.
     */
    @Test
    public void aMessageRunsEveryMatchingFilterElseIsUnhandled() {
        FcmDispatcher dispatcher = FcmDispatcher.getInstance();
        dispatcher.addListener("test", fcm);
        List<String> handled = new ArrayList<>();
        List<String> filters = Arrays.asList(
                dispatcher.addFilter(new MessageFilter<>(Arrays.asList("campaign", "id"), "7", m -> handled.add("object"))),
                dispatcher.addFilter(new MessageFilter<>(Arrays.asList("campaign", "tags", "name"), "news", m -> handled.add("array"))),
                dispatcher.addFilter(new MessageFilter<>(Arrays.asList("kind"), "other", m -> handled.add("other value"))),
                dispatcher.addFilter(new MessageFilter<>(Arrays.asList("kind"), null, m -> handled.add("any value"))));

        // The campaign value is nested JSON: campaign, id is "7" and one tags element has name
        // "news". kind is "promo", so of the two kind filters only the null-value one fires. Three
        // handlers run in all.
        Robolectric.setupService(FlurryMessageListenerService.class).onMessageReceived(new RemoteMessage(
                data("campaign", "{\"id\":\"7\",\"tags\":[{\"name\":\"sport\"},{\"name\":\"news\"}]}", "kind", "promo")));
        idleFor(10);
        // Sorted, because the test does not depend on the order in which matching filters run.
        handled.sort(null);
        assertEquals(Arrays.asList("any value", "array", "object"), handled);
        assertEquals(Arrays.asList("received"), fcm.events);

        // With id "8" no filter matches, so the listener hears received then unhandled, and no
        // handler runs.
        FcmManager.getInstance().onMessageReceived(new RemoteMessage(data("campaign", "{\"id\":\"8\"}")));
        idleFor(10);
        assertEquals(Arrays.asList("received", "received", "unhandled"), fcm.events);
        assertEquals(3, handled.size());

        // addFilter returned ids; removing them and the listener means the next message reaches no
        // one, so both counts stay at 3.
        filters.forEach(dispatcher::removeFilter);
        dispatcher.removeListener("test");
        FcmManager.getInstance().onMessageReceived(new RemoteMessage(data("kind", "promo")));
        idleFor(10);
        assertEquals(3, fcm.events.size());
        assertEquals(3, handled.size());
    }

    @Test
    public void aNewTokenIsStoredBeforeListenersHearOfIt() {
        FcmDispatcher.getInstance().addListener("test", fcm);
        // The Recorder reads getToken inside onTokenRefreshed, so "token token-1" shows the token
        // was stored before the listener was called.
        FcmManager.setFcmToken("token-1");
        idleFor(10);
        assertEquals(Arrays.asList("token token-1"), fcm.events);
    }

    @Test
    public void admExtrasBecomeJsonAndNoExtrasNothing() throws Exception {
        Bundle nested = new Bundle();
        nested.putInt("b", 2);
        Intent intent = new Intent().putExtra("a", "1").putExtra("n", nested);
        // A nested Bundle extra becomes a nested object and a string extra stays a string. An
        // intent with no extras is expected to give null, not an empty object.
        assertEquals("{\"b\":2}", AdmDispatcher.getInstance().toJson(intent).getJSONObject("n").toString());
        assertEquals("1", AdmDispatcher.getInstance().toJson(intent).getString("a"));
        assertNull(AdmDispatcher.getInstance().toJson(new Intent()));
    }
}
