package telnefen.appremover.unistallapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Starts the app under Robolectric, its host here: mvn test -Dtest=StartApp -Dapps=FILE. FILE
 * holds the device's installed apps, one a line: package|label|install date (yyyy-MM-dd)|apk size
 * in bytes|system app (true or false). It prints what the list screen shows and writes
 * target/splash.png and target/list.png. The README's test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("apps")))) {
            String[] app = line.split("\\|");
            if (app.length == 5) {
                long installTime = LocalDate.parse(app[2]).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                Device.install(app[0], app[1], installTime, Long.parseLong(app[3]), Boolean.parseBoolean(app[4]));
            }
        }
        Activity splash = Device.launch();
        picture(splash, "target/splash.png");
        Device.idle(2500);
        MainActivity list = Device.start(shadowOf(splash).getNextStartedActivity());

        System.out.println(list.getSupportActionBar().getTitle());
        for (String row : Device.rows(list)) {
            System.out.println(row);
        }
        picture(list, "target/list.png");
    }

    private static void picture(Activity activity, String file) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
