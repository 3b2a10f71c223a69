/*
 * Builds a ComponentRuntime from an inline executor, the app as the Context component and the
 * consent component. It then writes end times in milliseconds to the consent preferences and
 * checks the status after each write.
 */
package com.google.firebase.consent;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.sd.darkmode.AppTestBase;

import org.junit.Test;

import java.util.Collections;

/** Job 18: the consent component, run by firebase-components. */
public class ConsentRegistrarTest extends AppTestBase {

    @Test
    public void consentStatusInEachCaseAndOnceItHasRunOut() {
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(app(), Context.class), ConsentRegistrar.getComponent());
        ConsentProvider consent = runtime.get(ConsentProvider.class);
        SharedPreferences prefs = app().getSharedPreferences(ConsentStore.PREFS_NAME, Context.MODE_PRIVATE);
        // One minute ahead, so a consent written with this value is still running during the
        // asserts: the store checks now < stored time.
        long later = System.currentTimeMillis() + 60_000;

        // A missing key reads as 0, which every current time is past, so a fresh store gives NONE.
        assertEquals(ConsentStatus.NONE, consent.getConsentStatus("ads"));
        prefs.edit().putLong(ConsentStore.SDK_KEY_PREFIX + "ads", later).commit();
        assertEquals(ConsentStatus.SDK, consent.getConsentStatus("ads"));
        assertEquals(ConsentStatus.NONE, consent.getConsentStatus("maps"));
        prefs.edit().putLong(ConsentStore.GLOBAL_KEY, later).commit();
        assertEquals(ConsentStatus.COMBINED, consent.getConsentStatus("ads"));
        assertEquals(ConsentStatus.GLOBAL, consent.getConsentStatus("maps"));
        // An SDK consent that ended a millisecond ago no longer counts, leaving only the global
        // one.
        prefs.edit().putLong(ConsentStore.SDK_KEY_PREFIX + "ads", System.currentTimeMillis() - 1).commit();
        assertEquals(ConsentStatus.GLOBAL, consent.getConsentStatus("ads"));
    }
}
