package dontopen;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's screens extend this, so they have AppCompat's support action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
