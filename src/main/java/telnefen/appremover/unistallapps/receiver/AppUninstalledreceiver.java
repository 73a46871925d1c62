package telnefen.appremover.unistallapps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dontopen.jv;

/**
 * Passes every received intent unchanged, along with the same context, to jv.
 */
public class AppUninstalledreceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        jv.a(context).a(intent);
    }


}
