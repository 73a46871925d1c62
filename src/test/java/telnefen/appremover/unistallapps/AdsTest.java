/*
 * Checks how MainActivity's ad area and interstitial loading follow the ad settings held on MyApp.
 * Each case writes the flags straight into app.adModel, turns ads back on and starts a fresh list
 * screen, so the flags set before the start decide what gets built. The one MyApp instance keeps
 * the interstitial objects across starts, which the second test relies on.
 */
package telnefen.appremover.unistallapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Casting assumes the manifest's application class is MyApp.
     */
    private final MyApp app = (MyApp) Device.context();

    /**
     * Flag c is left as it stands.
     */
    private MainActivity listWith(boolean a, boolean b, boolean d, boolean f) throws Exception {
        app.adModel.a = a;
        app.adModel.b = b;
        app.adModel.d = d;
        app.adModel.f = f;
        // adsAllowed is static and other code may have left it false, so it is reset before every
        // start.
        Utils.adsAllowed = true;
        return Device.start(new Intent(app, MainActivity.class));
    }

    @Test
    public void theBannerAreaFollowsTheSettingsAndTheNetwork() throws Exception {
        // With d and f true, the AdMob view shows and the Audience Network container stays hidden.
        MainActivity list = listWith(false, false, true, true);
        assertEquals(View.VISIBLE, list.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.adViewContainer).getVisibility());

        // With d false, the container holds a com.facebook.ads AdView as its first child and the
        // AdMob view is hidden instead.
        list = listWith(false, false, false, true);
        ViewGroup container = list.findViewById(R.id.adViewContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.GONE, list.findViewById(R.id.adView).getVisibility());

        // With f false, the whole ad layout is hidden whatever d says.
        assertEquals(View.GONE, listWith(false, false, true, false).findViewById(R.id.adlayout).getVisibility());

        // With no active network, the ad area is gone even though both banner flags are on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, listWith(false, false, true, true).findViewById(R.id.adlayout).getVisibility());
    }

    @Test
    public void anAdMobFailureMovesLaterInterstitialLoadsToAudienceNetwork() throws Exception {
        // The first start creates the AdMob interstitial. The second start must reuse that same
        // object, and no Audience Network interstitial exists yet.
        listWith(true, true, false, false);
        InterstitialAd adMob = app.adMobInterstitial;
        assertNotNull(adMob);
        MainActivity list = listWith(true, true, false, false);
        assertSame(adMob, app.adMobInterstitial);
        assertNull(app.fbInterstitial);

        // A load failure with code 3 is sent to the AdMob listener. The private load method,
        // called through reflection, then creates an Audience Network interstitial.
        adMob.getAdListener().onAdFailedToLoad(3);
        Method load = MainActivity.class.getDeclaredMethod("loadInterstitialAd");
        load.setAccessible(true);
        load.invoke(list);
        assertNotNull(app.fbInterstitial);
    }
}
