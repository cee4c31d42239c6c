/*
 * Checks where AdInfoManager.adInfo comes from: the asset bundled with the app, or a JSON list
 * stored under the "adinfo" preference.
 */
package com.ralnoto.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.v380.comm.IPSharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdInfoManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The app's start loads its own entry from assets/adinfo.json as typed AdInfo beans. */
    @Test
    public void appStartLoadsBundledConfig() {
        // Nothing is loaded here: the test relies on adInfo having been filled while the
        // Robolectric application started.
        AdInfo info = AdInfoManager.adInfo;
        assertEquals(AdInfoManager.APP_NAME, info.getName());
        assertTrue(info.isIsAdOpen());
        assertEquals(24, info.getRemoveHours());
        assertEquals("YES", info.getGDT().getIsRewardOn());
    }

    /** A stored list with the app's entry wins; one without it falls back to the bundled file. */
    @Test
    public void storedConfigWinsOnlyWithTheAppsEntry() {
        IPSharedPreferencesUtil prefs = new IPSharedPreferencesUtil(context);
        // The "other" entry comes first, so a lookup that took the first entry would yield 1, not
        // 5.
        prefs.addAttribute("adinfo", "[{\"name\":\"other\",\"removeHours\":1},"
                + "{\"name\":\"" + AdInfoManager.APP_NAME + "\",\"isAdOpen\":false,\"removeHours\":5}]");
        AdInfoManager.loadConfig(context, new AdInfoListener() {
            @Override
            public void onFinish() {
            }
        });
        // The assertion follows the call directly, so loadConfig must set adInfo before it
        // returns; the empty listener is never waited on.
        assertEquals(5, AdInfoManager.adInfo.getRemoveHours());

        prefs.addAttribute("adinfo", "[{\"name\":\"other\",\"removeHours\":1}]");
        AdInfoManager.loadConfig(context, new AdInfoListener() {
            @Override
            public void onFinish() {
            }
        });
        // 24 is the bundled value that the first test asserts.
        assertEquals(24, AdInfoManager.adInfo.getRemoveHours());
    }
}
