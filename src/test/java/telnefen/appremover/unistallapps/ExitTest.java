/*
 * Checks the exit path. Back on the list finishes it and starts ExitActivity. ExitActivity fills
 * its rows from the Actors1 node of the sample database and opens an entry's link when a row is
 * tapped.
 */
package telnefen.appremover.unistallapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void backFinishesTheListAndOpensTheExitScreen() throws Exception {
        MainActivity list = Device.openList();
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertEquals(ExitActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theExitScreenShowsTheDatabaseEntriesAndATapOpensTheLink() throws Exception {
        // Device.start idles the main looper after setup, so the posted database read has filled
        // the list before the checks run.
        ExitActivity exit = Device.start(new Intent(Device.context(), ExitActivity.class));
        ListView apps = exit.findViewById(R.id.moreApps);
        // The sample database is expected to hold two Actors1 entries.
        assertEquals(2, apps.getAdapter().getCount());
        // Passing null as the recycled view makes the adapter inflate a fresh row for position 1.
        View row = apps.getAdapter().getView(1, null, apps);
        assertEquals("App Backup", ((TextView) row.findViewById(R.id.appname1)).getText().toString());
        assertEquals("Keeps a copy of an app before it goes.", ((TextView) row.findViewById(R.id.appdescription)).getText().toString());
        // The click reaches the listener with position 1, so the second entry's link becomes the
        // data of the started intent.
        apps.performItemClick(row, 1, 1);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.backup", shadowOf(exit).getNextStartedActivity().getDataString());
    }
}
