package telnefen.appremover.unistallapps;

/**
 * The remote ad settings, read from the database node of the same name. a: interstitials on,
 * b: AdMob (true) or Audience Network (false) interstitial, c: preload on one launch in five,
 * d: AdMob (true) or Audience Network (false) banner, f: banner on.
 */
public class RemoverAppAdModel {
    public boolean a;
    public boolean b;
    public boolean c;
    public boolean d;
    public boolean f;
}
