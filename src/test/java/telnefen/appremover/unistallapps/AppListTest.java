/*
 * Checks the list screen's rows, its count title, sorting, refresh and delete button against apps
 * installed in Robolectric's package manager. Before each test four apps are installed, one of
 * them a system app. The list is then opened through the splash, the same way a launch would open
 * it. Rows are compared as the "label  size" strings that Device.rows builds.
 */
package telnefen.appremover.unistallapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telnefen.appremover.unistallapps.adapter.ItemlistAdapter;
import telnefen.appremover.unistallapps.databsehandler.AppInfo;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /**
     * The expected name order ignores case, since "cherry" falls between Banana and Date. Sizes
     * are whole megabytes, so 5,500,000 bytes shows as 5 and 100 bytes as 0. The app itself
     * appears as App Remover.
     */
    private static final List<String> BY_NAME = Arrays.asList("App Remover  0 MB", "Banana  0 MB", "cherry  5 MB", "Date  2 MB");

    @Before
    public void installApps() throws IOException {
        // Install times are 3000, 3000, 2000 and 4000 ms. Cherry and Banana share a time, so their
        // order by date is not fixed.
        Device.install("com.example.cherry", "cherry", 3000, 5_500_000, false);
        Device.install("com.example.banana", "Banana", 3000, 100, false);
        Device.install("com.example.date", "Date", 2000, 2 * 1024 * 1024, false);
        // This is flagged as a system app and must not appear among the rows.
        Device.install("com.android.clock", "Clock", 4000, 1024 * 1024, true);
    }

    @Test
    public void theListShowsEachNonSystemAppByNameWithItsSizeAndTheCount() throws Exception {
        MainActivity list = Device.openList();
        assertEquals(BY_NAME, Device.rows(list));
        // The title counts four apps: the three installed ones plus the app itself, but not the
        // system Clock.
        assertEquals("4 apps found", list.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theListIsReadAgainAfterEachResumeAndHiddenWhenEmpty() throws Exception {
        MainActivity list = Device.openList();
        PackageManager packages = list.getPackageManager();
        // Every package is removed, including the app itself, so the next reading of the list
        // finds nothing.
        for (PackageInfo app : packages.getInstalledPackages(0)) {
            shadowOf(packages).removePackage(app.packageName);
        }
        // Right after the removal the list is still shown. After 1.5 s of main looper time it is
        // expected to have been read again and hidden as empty.
        assertEquals(View.VISIBLE, list.listLayout.getVisibility());
        Device.idle(1500);
        assertEquals(View.GONE, list.listLayout.getVisibility());
    }

    @Test
    public void sortingByDatePutsTheNewestFirstAndByNameBringsBackTheNameOrder() throws Exception {
        MainActivity list = Device.openList();
        shadowOf(list).clickMenuItem(R.id.sortdate);
        Device.idle(0);
        List<String> byDate = Device.rows(list);
        // Newest first: Banana and cherry, both at 3000, are checked only as a set. Date at 2000
        // comes next and the app itself comes last.
        assertEquals(new HashSet<String>(BY_NAME.subList(1, 3)), new HashSet<String>(byDate.subList(0, 2)));
        assertEquals(Arrays.asList("Date  2 MB", "App Remover  0 MB"), byDate.subList(2, 4));

        shadowOf(list).clickMenuItem(R.id.sortname);
        Device.idle(0);
        // Sorting by name again gives back exactly the first order.
        assertEquals(BY_NAME, Device.rows(list));
    }

    @Test
    public void aRowsDeleteButtonOpensTheUninstallScreenForItsApp() throws Exception {
        // Registers a handler for uninstall intents with the package scheme, so the delete intent
        // has somewhere to resolve.
        Device.handle(Intent.ACTION_UNINSTALL_PACKAGE, "package");
        MainActivity list = Device.openList();
        // Row 1 in name order is Banana, so the intent's data must be package:com.example.banana.
        Device.row(list, 1).findViewById(R.id.delete).performClick();
        Intent uninstall = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.banana", uninstall.getDataString());
    }

    /**
     * The adapter is built directly with two items, and the first item is an empty AppInfo. No
     * uninstall handler is registered here, so the click must only report position 1 and start no
     * activity.
     */
    @Test
    public void withNoUninstallerTheDeleteButtonOnlyTellsTheListenerItsPosition() {
        AppInfo app = new AppInfo();
        app.packageName = "com.example.banana";
        // A one-element array lets the lambda write back the position it hears.
        final int[] heard = {-1};
        ItemlistAdapter adapter = new ItemlistAdapter(Device.context(), Arrays.asList(new AppInfo(), app), position -> heard[0] = position);
        ItemlistAdapter.ViewHolder row = adapter.inflateViewHolder(new FrameLayout(Device.context()), 0);
        adapter.bindItemView(row, 1);
        row.itemView.findViewById(R.id.delete).performClick();
        assertEquals(1, heard[0]);
        assertNull(shadowOf(Device.context()).getNextStartedActivity());
    }
}
