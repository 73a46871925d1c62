/*
 * Checks the list's menu actions (share, rate, ads-free), the daily ads-free rule applied on
 * resume, the relay of the package-removed broadcast, and the in-app update listener. Most cases
 * open the list through the splash and inspect the intents it starts through Robolectric's shadow.
 * The REMOVE_APP_PREF preferences and the static Utils.adsAllowed are shared with the app, so
 * tests set them before starting MainActivity.
 */
package telnefen.appremover.unistallapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ListActionsTest {

    /**
     * This store path ends the shared web link, the http link and the market link alike.
     */
    private static final String STORE_PAGE = "details?id=telnefen.appremover.unistallapps";

    @Test
    public void shareOffersTheStoreLinkAsPlainText() throws Exception {
        MainActivity list = Device.openList();
        shadowOf(list).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent as its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(list.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/" + STORE_PAGE));
    }

    @Test
    public void theStorePageOpensInTheStoreAppOrElseOnTheWeb() throws Exception {
        // With activity checking on, starting an intent that nothing resolves fails. That makes
        // the installed handlers decide which link rate uses.
        shadowOf(Device.context()).checkActivities(true);
        Device.handle(Intent.ACTION_VIEW, "http");
        MainActivity list = Device.openList();
        shadowOf(list).clickMenuItem(R.id.rate);
        // With only http handled, rate falls back to the web page.
        assertEquals("http://play.google.com/store/apps/" + STORE_PAGE, shadowOf(list).getNextStartedActivity().getDataString());

        Device.handle(Intent.ACTION_VIEW, "market");
        shadowOf(list).clickMenuItem(R.id.rate);
        assertEquals("market://" + STORE_PAGE, shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void goingAdsFreeStoresTheClickAndTheNextStartHasNoAdArea() throws Exception {
        MainActivity list = Device.openList();
        // The ad area shows before going ads-free, so the later GONE comes from the click.
        assertEquals(View.VISIBLE, list.findViewById(R.id.adlayout).getVisibility());
        shadowOf(list).clickMenuItem(R.id.adfree);
        AdsFreeActivity adsFree = Device.start(shadowOf(list).getNextStartedActivity());
        // The time is taken before the click, so the stored click time must be at least this
        // value.
        long before = System.currentTimeMillis();
        adsFree.findViewById(R.id.adsFreeButton).performClick();
        SharedPreferences prefs = adsFree.getSharedPreferences("REMOVE_APP_PREF", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("watch", false));
        assertTrue(prefs.getLong("BUTTON_CLICKED", 0) >= before);
        assertTrue(adsFree.isFinishing());
        // A fresh opening of the list reads the stored click and hides the ad area.
        assertEquals(View.GONE, Device.openList().findViewById(R.id.adlayout).getVisibility());
    }

    @Test
    public void theWatchRuleKeepsAdsOffForTheRestOfTheDayOnly() throws Exception {
        // Clicked now with watch on keeps ads off. Clicked 12 hours away on the same date also
        // keeps them off. Clicked a day ago lets ads back on, even though they started off. With
        // watch off, ads stay on.
        long now = System.currentTimeMillis();
        assertFalse(adsAllowedAfterResume(true, true, now));
        Calendar otherHalfOfToday = Calendar.getInstance();
        // Moves to the other half of today: 09:30 becomes 21:30 and 15:00 becomes 03:00, so the
        // date stays the same.
        otherHalfOfToday.add(Calendar.HOUR_OF_DAY, otherHalfOfToday.get(Calendar.HOUR_OF_DAY) < 12 ? 12 : -12);
        assertFalse(adsAllowedAfterResume(true, true, otherHalfOfToday.getTimeInMillis()));
        assertTrue(adsAllowedAfterResume(false, true, now - 24 * 3600 * 1000L));
        assertTrue(adsAllowedAfterResume(false, false, now));
    }

    private static boolean adsAllowedAfterResume(boolean before, boolean watch, long clicked) throws Exception {
        // commit writes the values synchronously, before MainActivity starts and reads them.
        Device.context().getSharedPreferences("REMOVE_APP_PREF", Context.MODE_PRIVATE).edit()
                .putBoolean("watch", watch).putLong("BUTTON_CLICKED", clicked).commit();
        // Presetting the flag makes the returned value show whether the resume changed it.
        Utils.adsAllowed = before;
        Device.start(new Intent(Device.context(), MainActivity.class));
        return Utils.adsAllowed;
    }

    @Test
    public void aRemovedPackageIsPassedOnInTheApp() throws Exception {
        final Intent[] heard = new Intent[1];
        // The local filter also needs the package scheme, or it would not match the intent that
        // the app's receiver passes on.
        IntentFilter removed = new IntentFilter(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        removed.addDataScheme("package");
        LocalBroadcastManager.getInstance(Device.context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard[0] = intent;
            }
        }, removed);
        // Robolectric registers the manifest's receivers without their data schemes, so this
        // delivers the broadcast the way Android does: to what the package manager resolves.
        Intent gone = new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.gone"));
        // Each receiver class resolved for the intent is created through its no-argument
        // constructor and given the intent directly.
        for (ResolveInfo receiver : Device.context().getPackageManager().queryBroadcastReceivers(gone, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(Device.context(), gone);
        }
        // Local broadcasts are handed out through the main looper, so it is idled before checking.
        // assertSame expects the very same intent object.
        Device.idle(0);
        assertSame(gone, heard[0]);
    }

    @Test
    public void theUpdateListenerHearsNoMoreOnceAnUpdateIsInstalled() throws Exception {
        MainActivity list = Device.openList();
        FakeAppUpdateManager store = new FakeAppUpdateManager(list);
        // The fake manager replaces the list's own, and the list's listener is registered on the
        // fake.
        list.updateManager = store;
        store.registerListener(list.updateListener);
        // Runs updates 2 and 3 through the whole flow: accept, download, complete and install.
        for (int version = 2; version < 4; version++) {
            store.setUpdateAvailable(version);
            list.updateManager.startUpdateFlowForResult(store.getAppUpdateInfo().getResult(), 0, list, 201);
            store.userAcceptsUpdate();
            store.downloadStarts();
            store.downloadCompletes();
            store.completeUpdate();
            store.installCompletes();
        }
        // pending, downloading and installing of the first update: then the listener has left
        assertEquals(3, ShadowLog.getLogsForTag("MainActivity").stream()
                .filter(log -> log.msg.startsWith("InstallStateUpdatedListener")).count());
    }
}
