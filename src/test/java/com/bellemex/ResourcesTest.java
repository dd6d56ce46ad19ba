package com.bellemex;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource table that aapt builds is the one Robolectric reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void appNameComesFromTheBuiltResources() {
        assertEquals("Bellemex", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
