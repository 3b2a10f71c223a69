/*
 * Checks the precedence of the data collection flag for the app named "app". It is on by default,
 * off once the manifest meta-data sets it false, and on again once the preferences set it true.
 */
package com.google.firebase.datacollection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.sd.darkmode.AppTestBase;

import org.junit.Test;

/** Job 18: whether data collection is on. */
public class DataCollectionStateTest extends AppTestBase {
    private static final String KEY = "firebase_data_collection_default_enabled";

    @Test
    public void preferencesWinOverMetaDataWhichWinsOverTheDefault() {
        assertTrue(new DataCollectionState(app(), "app", null).isEnabled());
        Bundle metaData = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData;
        metaData.putBoolean(KEY, false);
        assertFalse(new DataCollectionState(app(), "app", null).isEnabled());
        // Written into device-protected storage, in the preferences file named for the app passed
        // in above; a fresh DataCollectionState then reads it over the meta-data's false.
        app().createDeviceProtectedStorageContext().getSharedPreferences("com.google.firebase.common.prefs:app", 0).edit().putBoolean(KEY, true).commit();
        assertTrue(new DataCollectionState(app(), "app", null).isEnabled());
    }
}
