/*
 * Lists the non-system apps installed on the device in a RecyclerView, sorted by name or by newest
 * install, and manages banner ads, interstitial ads and an immediate in-app update check. onCreate
 * chooses a banner from flags on the shared MyApp ad model and may preload an interstitial, then
 * starts LoadAppsTask and checkForUpdate. onResume reads the "watch" preferences again to set
 * Utils.adsAllowed, then reloads the list after 1.5 seconds. LoadAppsTask fills appList and sorts
 * it by sortMode off the main thread, then builds a new adapter on the main thread. Interstitial
 * objects and the AdRequest are cached on MyApp, so the SplashActivity preload and the show on
 * back press here both use the same instances.
 */
package telnefen.appremover.unistallapps;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import telnefen.appremover.unistallapps.adapter.ItemlistAdapter;
import telnefen.appremover.unistallapps.databsehandler.AppInfo;
import telnefen.appremover.unistallapps.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements OnItemClickListener {

    /**
     * Replaced by each LoadAppsTask run and then sorted in place by sortApps; the adapter is given
     * the same list object that doInBackground returns.
     */
    public List<AppInfo>        appList = new ArrayList<AppInfo>();
    /**
     * Rebuilt on every list load in onPostExecute, never updated in place.
     */
    public ItemlistAdapter      adapter;
    private RecyclerView        recyclerView;

    /**
     * Made VISIBLE when at least one app is found and GONE when the list is empty.
     */
    public RelativeLayout       listLayout;
    AVLoadingIndicatorView      progressBar;

    private AdView              adView;
    private com.facebook.ads.AdView fbBannerAd;

    private String              tag = "MainActivity";

    /**
     * Assigned in onCreate before the first loadInterstitialAd call; the ad methods dereference it
     * without a null check.
     */
    private MyApp app           = null;
    /**
     * Epoch millis stored under watchKey in REMOVE_APP_PREF, 0 when absent; only its calendar day
     * is used.
     */
    private long watchTimeMillis;
    private SharedPreferences   prefs;
    private Boolean             watchEnabled 	= false;
    private String              watchKey 		= "BUTTON_CLICKED";

    /**
     * 0 sorts by label ignoring case; any other value sorts newest install first. The sort menu
     * items set it and then reload the list.
     */
    private int                 sortMode = 0;
    /**
     * Starts at 0; a failed AdMob interstitial load sets it to 1, and from then on
     * loadInterstitialAd and showInterstitialAd take their Audience Network fallback branch.
     */
    private int                 adLoadState = 0;


    /**
     * True when the FLAG_SYSTEM bit is set in the application flags; getInstalledApps skips such
     * packages.
     */
    private boolean isSystemApp(PackageInfo pkgInfo) {
        return   ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Sorts appList in place, so appList must already hold the fresh data. Both orders are stable,
     * so entries that compare equal keep their PackageManager order.
     */
    private void sortApps() {
        if(sortMode == 0) {
            Collections.sort(appList, new Comparator<AppInfo>() {
                public int compare(AppInfo p1, AppInfo p2) {
                    // Case-insensitive, so "apple" comes before "Banana" even though 'B' < 'a' in
                    // raw char order.
                    return p1.label.compareToIgnoreCase(p2.label);
                }
            });
        }
        else {
            // Sorting the list using comparator
            Collections.sort(appList, new Comparator<AppInfo>() {
                public int compare(AppInfo p1, AppInfo p2) {
                    // Descending by install time: for times 100 and 200, compare(100, 200) returns
                    // 1, so the app installed at 200 comes first. Comparing values directly,
                    // instead of subtracting and casting, keeps the sign right for any two long
                    // values.
                    if (p1.installTime < p2.installTime) {
                        return 1;
                    } else if (p2.installTime < p1.installTime) {
                        return -1;
                    }
                    return 0;
                }
            });


        }
    }

    /**
     * Created in checkForUpdate and read by updateListener when it unregisters itself.
     */
    AppUpdateManager updateManager;
    /**
     * Registers updateListener, then asks Play Core for update info asynchronously. Only an
     * available update that allows the IMMEDIATE type starts the flow; any exception thrown while
     * setting this up is printed and ignored.
     */
    private void checkForUpdate() {

        try {
            updateManager = AppUpdateManagerFactory.create(this);
            updateManager.registerListener(updateListener);

            updateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                @SuppressLint("WrongConstant")
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            // Request code 201 must match the check in onActivityResult.
                            updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this,201);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Reached for every other case, such as no update or an update that does
                        // not allow IMMEDIATE.
                        Log.e("MainActivity", "checkForAppUpdateAvailability: something else");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once the update is installed, the listener unregisters itself, so later state changes are
     * not seen.
     */
    InstallStateUpdatedListener updateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            try {
                // DOWNLOADED is ignored; statuses other than DOWNLOADED and INSTALLED are only
                // logged.
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    // nothing to do once downloaded
                } else if (state.installStatus() == InstallStatus.INSTALLED) {
                    if (updateManager != null) {
                        updateManager.unregisterListener(updateListener);
                    }

                } else {
                    Log.i("MainActivity", "InstallStateUpdatedListener: state: " + state.installStatus());
                }
            }catch (Exception e){

                e.printStackTrace();
            }
        }
    };

    /**
     * Does nothing when offline or when Utils.adsAllowed is false. While adLoadState is 0,
     * adModel.b and adModel.a both true selects AdMob, b false with a true selects Audience
     * Network, and a false loads nothing. Once adLoadState is 1, Audience Network is used whenever
     * adModel.a is true.
     */
    private void loadInterstitialAd() {
        if(isNetworkAvailable() && Utils.adsAllowed) {
            if(adLoadState == 0) {
                if(app.adModel.b && app.adModel.a) {
                    // Built once and cached on MyApp, so later calls from any activity reuse the
                    // same request.
                    if (app.adRequest == null) {
                        app.adRequest = new AdRequest.Builder().addTestDevice("FCEFC4ED4BC78B770CF36605A9561FC7").build();
                    }
                    if (app.adMobInterstitial == null) {
                        app.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                        app.adMobInterstitial.setAdUnitId(getResources().getString(R.string.full));
                    }
                    // Skips a new request while one is in flight or an ad is already waiting to be
                    // shown.
                    if(!app.adMobInterstitial.isLoading() && !app.adMobInterstitial.isLoaded()) {
                        app.adMobInterstitial.loadAd(app.adRequest);
                    }
                    // The listener is replaced on every call; only the failure callback changes
                    // state.
                    app.adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Switches later load and show calls to the Audience Network fallback
                            // branch.
                            adLoadState = 1;
                        }

                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }
                    });
                }

                else if(!app.adModel.b && app.adModel.a) {

                    //FBInterstitial
                    if (app.fbInterstitial == null) {
                        // Created once per process and cached on MyApp; later calls reuse it.
                        app.fbInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FInterstitial));
                    }
                    app.fbInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                            Log.e(tag, "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            Log.e(tag, "Interstitial ad dismissed.");
                        }

                        @Override
                        public void onError(Ad ad, com.facebook.ads.AdError adError) {
                            // Ad error callback
                            adLoadState = 0;
                            Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                            Log.d(tag, "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                            Log.d(tag, "Interstitial ad impression logged!");
                        }
                    });
                    com.facebook.ads.AdSettings.addTestDevice("ae142330-77b6-49c6-8db2-2fe35d0aeaf1");

                    // Loads only when no ad is ready, so calling this again does not discard a
                    // loaded ad.
                    if(!app.fbInterstitial.isAdLoaded()) {
                        app.fbInterstitial.loadAd();
                    }
                }
            }
            else {
                // Fallback branch after an AdMob failure; only adModel.a is checked here.
                if (app.adModel.a) {

                    if (app.fbInterstitial == null) {
                        app.fbInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.FInterstitial));
                    }

                    app.fbInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                            Log.e(tag, "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            Log.e(tag, "Interstitial ad dismissed.");
                        }

                        @Override
                        public void onError(Ad ad, com.facebook.ads.AdError adError) {
                            // Ad error callback
                            Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                            Log.d(tag, "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                            Log.d(tag, "Interstitial ad impression logged!");
                        }
                    });
                    if(!app.fbInterstitial.isAdLoaded()) {
                        app.fbInterstitial.loadAd();
                    }
                }
            }

        }
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        // Runs after onCreate and on every return to the activity, so ad permission and the list
        // are refreshed each time.
        super.onResume();

        prefs = getSharedPreferences("REMOVE_APP_PREF", Context.MODE_PRIVATE);
        watchTimeMillis = prefs.getLong(watchKey, 0L);
        watchEnabled = prefs.getBoolean("watch", false);
        // With watch on, a stored time of 0 or a stored day after today leaves Utils.adsAllowed at
        // its previous value.
        if(watchEnabled)
        {
            if(watchTimeMillis > 0) {

                // Hour, minute, second and millisecond are pinned, so the two calendars are equal
                // when they share the date.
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
        // Also fires after the first onCreate, which has already called getApps, so the list is
        // loaded a second time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getApps();
            }
        }, 1500);


    }

    /**
     * Uses the same network, adsAllowed, adLoadState and adModel gates as loadInterstitialAd, and
     * shows an ad only if one has already loaded; otherwise it does nothing.
     */
    private void showInterstitialAd() {
        if(isNetworkAvailable() && Utils.adsAllowed) {
            if(adLoadState == 0) {

                if (app.adModel.b && app.adModel.a) {
                    if (app.adRequest == null) {
                        app.adRequest = new AdRequest.Builder().addTestDevice("FCEFC4ED4BC78B770CF36605A9561FC7").build();
                    }
                    // An interstitial created here has not been loaded, so the isLoaded check
                    // below skips it on this call.
                    if (!app.adModel.c) {
                        if (app.adMobInterstitial == null) {
                            app.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                            app.adMobInterstitial.setAdUnitId(getResources().getString(R.string.full));
                        }
                    }

                    if (app.adMobInterstitial != null && app.adMobInterstitial.isLoaded()) {
                        app.adMobInterstitial.show();
                    }
                } else if (!app.adModel.b && app.adModel.a) {
                    if (app.fbInterstitial != null) {
                        if (app.fbInterstitial.isAdLoaded()) {
                            app.fbInterstitial.show();
                        }

                    }
                }
            }

            else {
                if (app.adModel.a) {
                    if (app.fbInterstitial != null) {
                        if (app.fbInterstitial.isAdLoaded()) {
                            app.fbInterstitial.show();
                        }
                    }
                }
            }

        }
    }

    /**
     * Tries the market: scheme first; if no app handles it, falls back to the web page for the
     * same package.
     */
    private void openPlayStore() {
        final String packageName = getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    @Override
    public void onItemClick(int position) {
    }
    /**
     * Counts a network that is still connecting as available; no active network returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Any failure to build or start the chooser is swallowed silently.
     */
    public void shareApp(){
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
            String shareBody = "\nIt is now easy to Remove or unistall application from your device.\n\n"+"https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch(Exception ignored) {}
    }

    /**
     * A new task is needed on each call because an AsyncTask instance can be executed only once.
     */
    public void getApps() {
        new LoadAppsTask().execute();
    }

    /**
     * Passes flags 0, so only basic PackageInfo fields are filled. Size is the length of the
     * public APK file, integer-divided by 1 MiB: 5,500,000 bytes gives "5 MB", and anything under
     * 1,048,576 bytes gives "0 MB".
     */
    public List<AppInfo> getInstalledApps() {
        int flag = 0;
        List<AppInfo> res = new ArrayList<AppInfo>();
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(flag);
        for(int i=0;i<packs.size();i++) {
            PackageInfo p = packs.get(i);
            if ((!isSystemApp(p))) {
                AppInfo newInfo = new AppInfo();
                ApplicationInfo appInfo = p.applicationInfo;
                newInfo.label = appInfo.loadLabel(getPackageManager()).toString();
                newInfo.packageName = p.packageName;
                newInfo.installTime = p.firstInstallTime;
                newInfo.versionName = p.versionName;
                newInfo.versionCode = p.versionCode;
                newInfo.icon = appInfo.loadIcon(getPackageManager());
                File appFolderFile = new File(appInfo.publicSourceDir);
                // File.length returns 0 when the path does not exist, which gives "0 MB".
                long packageSize = appFolderFile.length(); // in bytes

                newInfo.sizeText = packageSize/(1024 *1024) + " MB";

                res.add(newInfo);
            }
        }
        return res;
    }


    /**
     * Depends on progressBar, recyclerView and listLayout, which onCreate looks up before its
     * first getApps call.
     */
    class LoadAppsTask extends AsyncTask<Void, Void, List<AppInfo>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.show();
        }
        @Override
        public List<AppInfo> doInBackground(Void... params) {
            // Runs on a background thread, so the load and the sort both stay off the UI thread.
            appList = getInstalledApps();
            sortApps();
            return appList;
        }

        @Override
        @SuppressLint("StringFormatInvalid")
        public void onPostExecute(List<AppInfo> apps) {
            super.onPostExecute(apps);
            progressBar.hide();

            if(apps.size() > 0) {
                listLayout.setVisibility(View.VISIBLE);

                // The count goes into the app_found_count format string, which is parsed as HTML
                // for the toolbar title.
                getSupportActionBar().setTitle(Html.fromHtml(getResources().getString(R.string.app_found_count, apps.size())));
            }
            else {
                listLayout.setVisibility(View.GONE);
            }

            // MainActivity is passed twice: once as the context and once as the
            // OnItemClickListener.
            adapter = new ItemlistAdapter(MainActivity.this, apps,MainActivity.this);
            recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 201 is the request code from checkForUpdate; any result other than RESULT_OK is only
        // logged.
        if (requestCode == 201) {
            if (resultCode != RESULT_OK) { //RESULT_OK / RESULT_CANCELED / RESULT_IN_APP_UPDATE_FAILED

                Log.e("onActivityResult", "onActivityResult: app download failed");
            }
        }
    }

    /**
     * The toolbar navigation button also calls this. It finishes this activity and opens
     * ExitActivity, then tries to show an interstitial; IllegalStateException and
     * NullPointerException from the ad code are printed and ignored.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent exitIntent = new Intent(MainActivity.this, ExitActivity.class);
        finish();
        startActivity(exitIntent);
        try {
            showInterstitialAd();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar myToolbar = findViewById(R.id.appbar);
        setSupportActionBar(myToolbar);
        assert getSupportActionBar() != null;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Makes the up arrow behave like the back button, so it leads to ExitActivity rather than
        // to a parent activity.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        app = ((MyApp) getApplication());
        Random rn = new Random();
        // answer is in 1..5, so when adModel.c is true an interstitial preloads on only one launch
        // in five (answer == 3); otherwise it preloads on every launch.
        int answer = rn.nextInt(5) + 1;
        Log.i(tag, "Random No.: " + answer);
        if (app.adModel.c) {
            if (answer == 3) {
                try {
                    loadInterstitialAd();
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            try {
                loadInterstitialAd();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }

        // Looked up after the interstitial preload but before getApps, which shows this indicator
        // in onPreExecute.
        progressBar = findViewById(R.id.progressBar);
        adView = this.findViewById(R.id.adView);
        RelativeLayout adViewContainer = this.findViewById(R.id.adViewContainer);
        RelativeLayout adlayout = findViewById(R.id.adlayout);

        // adModel.f decides whether any banner is shown, and adModel.d picks the AdMob AdView or
        // an Audience Network banner added to adViewContainer; when ads are not shown, all three
        // views are GONE.
        if(isNetworkAvailable() && Utils.adsAllowed) {
            adlayout.setVisibility(View.VISIBLE);
            if(app.adModel.f) {
                if(app.adModel.d) {
                    adView.setVisibility(View.VISIBLE);
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("FCEFC4ED4BC78B770CF36605A9561FC7").build();
                    adView.loadAd(adRequest);
                    adViewContainer.setVisibility(View.GONE);

                }
                else {
                    adViewContainer.setVisibility(View.VISIBLE);
                    // Created in code only in this branch, so fbBannerAd stays null otherwise;
                    // onDestroy checks for that.
                    fbBannerAd = new com.facebook.ads.AdView(this, getResources().getString(R.string.FBanner), AdSize.BANNER_HEIGHT_50);
                    adViewContainer.addView(fbBannerAd);
                    fbBannerAd.loadAd();
                    com.facebook.ads.AdSettings.addTestDevice("ae142330-77b6-49c6-8db2-2fe35d0aeaf1");
                    adView.setVisibility(View.GONE);

                }
            }
            else {
                adlayout.setVisibility(View.GONE);
                adViewContainer.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
            }
        }
        else {
            adlayout.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }

        recyclerView = findViewById(R.id.recycler_view);
        listLayout = findViewById(R.id.listLayout);

        getApps();
        // The list load and the update check both run asynchronously, so onCreate returns without
        // waiting for either.
        checkForUpdate();
    }

    @Override
    public void onDestroy() {
        // adView always comes from the layout and is destroyed unconditionally; the Audience
        // Network banner exists only if its branch ran.
        adView.destroy();
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case R.id.adfree:
                startActivity(new Intent(MainActivity.this, AdsFreeActivity.class));
                return true;


            case R.id.share:
                shareApp();
                return true;

            case R.id.sortdate:
                // Each sort choice reloads and sorts the full app list again instead of re-sorting
                // the current adapter.
                sortMode = 1;
                getApps();
                return true;

            case R.id.sortname:
                sortMode = 0;
                getApps();
                return true;
            default:
                // Any menu item not handled above opens this app's store page.
                openPlayStore();
                return true;
        }
    }

}
