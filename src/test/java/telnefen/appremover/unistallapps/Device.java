package telnefen.appremover.unistallapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Android device of the tests and of StartApp, on Robolectric: installs apps in its package
 * manager and starts activities the way Android does.
 */
final class Device {

    static final String SAMPLE_DATABASE = System.getProperty("database.file");

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a package with an apk file of the given size. */
    static void install(String packageName, String label, long installTime, long apkBytes, boolean system)
            throws IOException {
        File apk = File.createTempFile(packageName, ".apk");
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(apkBytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /** Installs a system app whose activity handles the action for URIs of the scheme. */
    static void handle(String action, String scheme) throws IOException {
        install("com.example." + scheme, scheme, 0, 0, true);
        ComponentName handler = new ComponentName("com.example." + scheme, "com.example." + scheme + ".Handler");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    /** Points the database stand-in at a file holding the JSON, or at the sample when null. */
    static void useDatabase(String json) throws IOException {
        String file = SAMPLE_DATABASE;
        if (json != null) {
            File database = File.createTempFile("database", ".json");
            database.deleteOnExit();
            Files.write(database.toPath(), json.getBytes(StandardCharsets.UTF_8));
            file = database.getPath();
        }
        System.setProperty("database.file", file);
    }

    /**
     * Starts the activity that the intent names, and runs what it posts at once. An AsyncTask's
     * background part runs as it is executed, so a list is loaded by the next idle.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Starts the launcher activity that the manifest names. */
    static <T extends Activity> T launch() throws ClassNotFoundException {
        return start(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    /** Launches the app and starts what the splash starts after its 2.5 s. */
    static MainActivity openList() throws ClassNotFoundException {
        Activity splash = launch();
        idle(2500);
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /** Row i of the list, as the list's adapter binds it. */
    static View row(MainActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, position);
        return row.itemView;
    }

    /** Each row's label and size text. */
    static List<String> rows(MainActivity list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            View row = row(list, i);
            rows.add(((TextView) row.findViewById(R.id.appsName)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.size)).getText());
        }
        return rows;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
