/*
 * One installed app's display data, filled by callers, read by ItemlistAdapter.
 */
package telnefen.appremover.unistallapps.databsehandler;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public String label;
    public Drawable icon;
    public String packageName;
    public long installTime;
    public String sizeText;
    public int versionCode;
    public String versionName;
}
