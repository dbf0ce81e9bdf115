/*
 * When a decline intent carries a PC id, clears that PC's pending mic request and stops its mic
 * stream through the app's Core; intents without the id are ignored.
 */
package app.solravan.android.mic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.solravan.android.SolravanApplication;
import app.solravan.android.core.Core;

/** Handles "Decline" on a PC's mic request. */
public final class MicDeclineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pcId =
                intent.getStringExtra("mic_pc");
        if (pcId == null) return;
        Core core =
                ((SolravanApplication) context.getApplicationContext()).getCore();
        core.clearMicRequest(pcId);
        core.micStop(pcId);
    }
}
