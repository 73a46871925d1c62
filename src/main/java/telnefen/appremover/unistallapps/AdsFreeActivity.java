package telnefen.appremover.unistallapps;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Turns ads off: the watch rule in SplashActivity and MainActivity.onResume keeps them off for
 * the rest of the day stored under BUTTON_CLICKED.
 */
public class AdsFreeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_free);

        findViewById(R.id.adsFreeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences("REMOVE_APP_PREF", Context.MODE_PRIVATE).edit()
                        .putBoolean("watch", true)
                        .putLong("BUTTON_CLICKED", System.currentTimeMillis())
                        .apply();
                Utils.adsAllowed = false;
                finish();
            }
        });
    }
}
