/*
 * Checks the splash launch. It creates the AdMob interstitial, asks for a home-screen shortcut
 * only once, opens the list after 2.5 s, and copies the database's ad settings into MyApp.adModel.
 * Two cases write their own JSON database, so the @After step points database.file back at the
 * sample for the tests that follow.
 */
package telnefen.appremover.unistallapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void useTheSampleDatabase() throws IOException {
        // Null sets the property back to the sample file's path.
        Device.useDatabase(null);
    }

    @Test
    public void theSplashAsksForTheShortcutOnceAndOpensTheListAfterItsDelay() throws Exception {
        Activity splash = Device.launch();
        assertNotNull(((MyApp) splash.getApplication()).adMobInterstitial);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("isAppInstalled", false));
        // Nothing has been started yet, because only zero time has passed on the main looper.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Device.idle(2500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The second launch sees the stored isAppInstalled flag, so only one INSTALL_SHORTCUT
        // broadcast is sent in total.
        Device.launch();
        assertEquals(1, shadowOf(Device.context()).getBroadcastIntents().stream()
                .filter(intent -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())).count());
    }

    @Test
    public void theLastChildOfTheAdSettingsWins() throws Exception {
        // There are two children, and the last one alone decides all five flags. The result is a
        // false, b true, c false, d true, f false, so the first child's a and f do not carry over.
        Device.useDatabase("{\"RemoverAppAdModel\": {\"first\": {\"a\": true, \"f\": true}, \"last\": {\"b\": true, \"d\": true}}}");
        assertArrayEquals(new boolean[] {false, true, false, true, false}, adSettingsAfterLaunch());
    }

    @Test
    public void anUnreadableDatabaseKeepsTheDefaultAdSettings() throws Exception {
        // Text that is not JSON fails the read, so adModel keeps all five flags false.
        Device.useDatabase("not json");
        assertArrayEquals(new boolean[5], adSettingsAfterLaunch());
    }

    private static boolean[] adSettingsAfterLaunch() throws Exception {
        // The launch idles the looper, so the posted read has already finished when the flags are
        // read.
        RemoverAppAdModel settings = ((MyApp) Device.launch().getApplication()).adModel;
        return new boolean[] {settings.a, settings.b, settings.c, settings.d, settings.f};
    }
}
