package telnefen.appremover.unistallapps;

public class Utils {

	/** This file include some common variables used over the application. */
	public static int sessionCount = 0;
	/**
	 * This is static, so it is shared by all activities. It resets to true whenever the process
	 * restarts.
	 */
	public static boolean adsAllowed = true;
}
