/*
 * Keeps process-wide state shared by the activities: a static instance set in onCreate, a private
 * preferences file, the ad model that SplashActivity overwrites from Firebase, and the
 * interstitial and AdRequest objects that SplashActivity and MainActivity cache and reuse.
 */
package telnefen.appremover.unistallapps;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;

public class MyApp extends Application {

    private static MyApp instance;
    private final String prefName;
    private SharedPreferences defaultPrefs;

    public RemoverAppAdModel adModel = new RemoverAppAdModel();

    public com.google.android.gms.ads.InterstitialAd adMobInterstitial = null;
    public com.facebook.ads.InterstitialAd fbInterstitial = null;
    public AdRequest adRequest = null;

    public MyApp() {
        prefName = "default_pref";
    }


    /**
     * Returns null until Application.onCreate has run.
     */
    public static MyApp getInstace(){
        return instance;
    }

    public SharedPreferences getDefaultPreference(){
        return defaultPrefs;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        defaultPrefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);


    }
}
