/*
 * Shows a splash screen while it initializes the ad SDKs, starts listening to Firebase for the ad
 * model, and creates a launcher shortcut on first run. It then preloads an AdMob interstitial and
 * sets Utils.adsAllowed from the same "watch" preferences MainActivity reads. After 2.5 seconds it
 * opens MainActivity, finishes itself, and shows the interstitial only if it has finished loading
 * by then.
 */
package telnefen.appremover.unistallapps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ironsource.mediationsdk.IronSource;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SplashActivity  extends AppCompatActivity {

    /**
     * Read from the default preferences; false only until the shortcut broadcast has been sent
     * once.
     */
    boolean                     appInstalled            = false;
    public SharedPreferences    prefsDefault;
    private boolean             pincodeOn;
    private SharedPreferences   removePrefs;
    private MyApp               app                     = null;
    private long                watchTimeMillis;
    private Boolean             watch                   = false;
    private String              watchKey                = "BUTTON_CLICKED";

    /**
     * A network that is still connecting counts as available; no active network returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo()
                .isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Skipped when offline or when ads are not allowed. The request and the interstitial are
     * created once and cached on MyApp for MainActivity to reuse, and loading starts only if
     * nothing is loading or loaded yet.
     */
    private void setupAds() {
        if (isNetworkAvailable() && Utils.adsAllowed) {
            if (app.adRequest == null) {
                app.adRequest = new AdRequest.Builder().addTestDevice("0BEA31D32618B6B2F53EB9D488055B3C").build();
            }
            if (app.adMobInterstitial == null) {
                app.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                app.adMobInterstitial.setAdUnitId(getResources().getString(R.string.full));
            }
            if(!app.adMobInterstitial.isLoading() && !app.adMobInterstitial.isLoaded()) {
                app.adMobInterstitial.loadAd(app.adRequest);
            }
            List<String> testDeviceIds = Arrays.asList("0BEA31D32618B6B2F53EB9D488055B3C");
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    /**
     * After 2500 ms it starts MainActivity and finishes the splash, then shows the cached
     * interstitial over the new screen if it has loaded; if it has not, no ad is shown.
     */
    private void openMainAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();
                if(app.adMobInterstitial != null) {
                    if(app.adMobInterstitial.isLoaded()) {
                        app.adMobInterstitial.show();
                    }

                }
            }
        }, 2500);
    }

    /**
     * Reads every child of the "RemoverAppAdModel" node into app.adModel, so with several children
     * the last one wins. The listener stays attached, so later database changes replace the model
     * again. Offline, no listener is added and the default model from MyApp stays in place.
     * MainActivity reads whichever model is set when its onCreate runs.
     */
    public void getFirebaseData() {
        if (isNetworkAvailable()) {
            FirebaseDatabase.getInstance().getReference().child("RemoverAppAdModel").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        RemoverAppAdModel mAdProvider = postSnapshot.getValue(RemoverAppAdModel.class);

                        app.adModel = mAdProvider;
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a 32-bit RGBA surface for the splash window.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        app = ((MyApp) getApplication());
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(this);
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        getFirebaseData();

        prefsDefault = PreferenceManager.getDefaultSharedPreferences(this);
        appInstalled = prefsDefault.getBoolean("isAppInstalled", false);

        removePrefs = getSharedPreferences("REMOVE_APP_PREF", Context.MODE_PRIVATE);
        pincodeOn = removePrefs.getBoolean("Pincode_ON", false);

        // The INSTALL_SHORTCUT broadcast is sent only on the first launch; the flag is then saved
        // with commit, which writes to disk synchronously.
        if (!appInstalled) {
            Intent shortcutIntent = new Intent(getApplicationContext(), SplashActivity.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));


            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(addIntent);

            SharedPreferences.Editor editor = prefsDefault.edit();
            editor.putBoolean("isAppInstalled", true);
            editor.commit();
        }

        try {
            // Runs before the watch check below, so it sees Utils.adsAllowed as it stood before
            // this launch's check, which is true in a new process.
            setupAds();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        watchTimeMillis = removePrefs.getLong(watchKey, 0);
        watch = removePrefs.getBoolean("watch", false);
        // Same day rule as MainActivity.onResume: ads stay off while today equals the stored day
        // and come back on any later day. A stored time of 0, or a stored day after today, leaves
        // the flag unchanged.
        if(watch)
        {
            if(watchTimeMillis > 0) {

                Calendar current = Calendar.getInstance();
                current.set(Calendar.MINUTE, 1);
                current.set(Calendar.HOUR_OF_DAY, 1);
                current.set(Calendar.SECOND, 1);
                current.set(Calendar.MILLISECOND, 1);

                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(watchTimeMillis);
                c.set(Calendar.MINUTE, 1);
                c.set(Calendar.HOUR_OF_DAY, 1);
                c.set(Calendar.SECOND, 1);
                c.set(Calendar.MILLISECOND, 1);

                // Ads come back once the stored day is in the past, and stay off on the same day
                if (current.getTime().after(c.getTime())) {
                    Utils.adsAllowed = true;
                } else if (current.getTime().equals(c.getTime())) {
                    Utils.adsAllowed = false;
                }
            }
        }

        else {
            Utils.adsAllowed = true;
        }
        // Scheduled last, so the preload and the ads decision are both in place before
        // MainActivity opens.
        openMainAfterDelay();
    }


}
