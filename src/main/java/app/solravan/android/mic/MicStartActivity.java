package app.solravan.android.mic;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.solravan.android.SolravanApplication;

import app.solravan.android.mic.MicKt;

/** Starts using the phone as a PC's mic: clears the PC's request, asks for the
 * microphone permission if it isn't granted yet, then starts streaming. */
public final class MicStartActivity extends ComponentActivity {
    public String pcId;

    /**
     * Registered as a field so it exists before the activity starts, as registerForActivityResult
     * requires.
     */
    public final ActivityResultLauncher<String> permission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    (Boolean granted) -> {
                        // Uses the pcId field, which onCreate sets again on recreation.
                        if (granted) MicKt.start(this, pcId);
                        // Finish whether or not permission was granted, since there's nothing to
                        // show.
                        finish();
                    });

    @Override public void onCreate(Bundle s) {
        super.onCreate(s);
        String id = getIntent().getStringExtra("mic_pc");
        // Without a PC id there is nothing to start.
        if (id == null) { finish(); return; }
        pcId = id;
        ((SolravanApplication) getApplication()).getCore().clearMicRequest(id);
        // Already granted, so start right away and skip the permission prompt.
        if (MicKt.hasPermission(this)) {
            MicKt.start(this, id); finish(); return;
        }
        // only ask on first creation; a recreated activity already has the request pending
        if (s == null) permission.launch("android.permission.RECORD_AUDIO");
    }
}
