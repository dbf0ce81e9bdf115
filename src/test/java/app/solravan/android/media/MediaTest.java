package app.solravan.android.media;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.VolumeProvider;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import app.solravan.R;
import app.solravan.android.core.Core;
import app.solravan.android.core.CoreExtSettingsKt;
import app.solravan.android.core.PcStandIn;
import app.solravan.android.mic.MicService;
import app.solravan.android.ui.Screen;
import app.solravan.core.DeckState;
import app.solravan.core.Event;
import app.solravan.core.Feature;
import app.solravan.core.FeatureStatus;
import app.solravan.core.MediaAction;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/** With the PC stand-in: PC media driven from the phone, phone media driven from the PC, PC audio, phone mic. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private final PcStandIn pc = new PcStandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    public MediaTest() throws Exception {
        // The phone has a microphone (a device): without one the core switches every PC's mic toggle off.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
    }

    @After
    public void stopPc() {
        pc.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pcPlayerIsShownAndPlayNextSeekVolumeAndOutputActOnThePc() throws Exception {
        Core core = readyCore();
        String pcId = pc.start(0).pair(core);
        PcMedia media = core.getPcMedia();
        await("the PC's player", () -> media.getSummaries().getValue().containsKey(pcId));
        assertEquals("Morning Light", media.getSummaries().getValue().get(pcId).getTitle());
        assertFalse(media.getSummaries().getValue().get(pcId).getPlaying());

        media.command(pcId, "music", MediaAction.PLAY);
        assertTrue(pc.says("player music ").startsWith("playing Morning Light at "));
        await("playing", () -> media.getSummaries().getValue().get(pcId).getPlaying());
        // Next from the media notification's button, pause and seek from its session.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("pc_media", 1);
        shown.actions[2].actionIntent.send();
        idle();
        assertTrue(pc.says("player music ").startsWith("playing Night Drive at "));
        Field callback = PcMedia.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((MediaSession.Callback) callback.get(media)).onPause();
        assertTrue(pc.says("player music ").startsWith("paused Night Drive at "));
        ((MediaSession.Callback) callback.get(media)).onSeekTo(42_000);
        assertEquals("paused Night Drive at 42000", pc.says("player music "));

        core.setPcAudio(pcId, 30, null);
        assertEquals("30", pc.says("volume "));
        core.command((node, cont) -> node.setPcAudioOutput(pcId, "headphones", cont));
        assertEquals("headphones", pc.says("output "));
        await("the PC's level and output", () -> {
            DeckState d = core.getState().getValue().devices.get(0).getDeckState();
            return d != null && d.getVolume_w2LRezQ() == 30 && d.getOutputDevices().get(0).getId().equals("headphones");
        });

        // While the shown player plays on a PC that offers its audio, the volume keys adjust the PC:
        // 30 % is step 8 of 25, one step up is 36 %.
        core.onEvent(new Event.Capabilities(pcId, List.of(new Feature("media.pc_audio", FeatureStatus.Available.INSTANCE))));
        ((MediaSession.Callback) callback.get(media)).onPlay();
        assertTrue(pc.says("player music ").startsWith("playing Night Drive at "));
        Field remote = PcMedia.class.getDeclaredField("remote");
        remote.setAccessible(true);
        await("the volume keys on the PC", () -> {
            try {
                return remote.get(media) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((VolumeProvider) remote.get(media)).onAdjustVolume(AudioManager.ADJUST_RAISE);
        idle();
        assertEquals("36", pc.says("volume "));
    }

    /** On screen: the PC card mutes and unmutes the PC, switches its output and lets it use the phone's microphone. */
    @Test
    public void pcCardMutesSwitchesOutputAndTurnsTheMicrophoneOn() throws Exception {
        Screen screen = Screen.home(pc.start(0));
        screen.click(Screen.string(R.string.pc_audio_mute), 0);
        assertEquals("on", pc.says("mute "));
        Screen.idle();
        screen.click(Screen.string(R.string.pc_audio_unmute), 0);
        assertEquals("off", pc.says("mute "));
        screen.click("Headphones", 0);
        assertEquals("headphones", pc.says("output "));
        screen.click(Screen.string(R.string.mic_pc_toggle), 0);
        Core core = readyCore();
        String pcId = core.getState().getValue().devices.get(0).getId();
        await("mic toggle", () -> core.getNode().deviceToggles(pcId).stream().anyMatch(t -> t.getName().equals("mic") && t.getEnabled()));
    }

    @Test
    public void phoneMediaSessionReachesThePcAndItsCommandsReachThePhone() throws Exception {
        Core core = readyCore();
        pc.start(0).pair(core);
        MediaController controller = new MediaSession(app, "player").getController();
        shadowOf(controller).setPackageName("com.example.player");
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Phone Song").build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 1000, 1f)
                .setActions(PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_SEEK_TO).build());
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        core.getPhoneMedia().start();
        idle();
        assertEquals("com.example.player playing Phone Song at 1000", pc.says("phone player "));

        pc.type("phone-media pause");
        assertEquals("ok", pc.says("phone media "));
        pc.type("phone-media seek");
        assertEquals("unsupported", pc.says("phone media "));
    }

    @Test
    public void pcAudioFramesPlayThroughThePhoneSpeaker() throws Exception {
        AtomicInteger written = new AtomicInteger();
        ShadowAudioTrack.OnAudioDataWrittenListener count = (track, data, format) -> written.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(count);
        Core core = readyCore();
        String pcId = pc.start(0).pair(core);
        pc.type("audio start");
        assertEquals("48000 Hz 1 ch", pc.says("audio started "));
        await("half a second of PC audio on the speaker", () -> written.get() >= 48_000);
        assertEquals(pcId, core.getPcSpeakerPlayer().activePcId);
        pc.type("audio stop");
        pc.says("audio stopped after ");
        ShadowAudioTrack.removeAudioDataListener(count);
    }

    @Test
    public void micRequestStartsTheMicServiceAndStopOrDeclineEndsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        Core core = readyCore();
        String pcId = pc.start(0).pair(core);
        pc.type("mic start");
        assertEquals("the microphone is off for this PC", pc.says("mic denied: "));
        CoreExtSettingsKt.setMicEnabled(core, pcId, true);
        await("mic toggle", () -> core.getNode().deviceToggles(pcId).stream().anyMatch(t -> t.getName().equals("mic") && t.getEnabled()));

        pc.type("mic start");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        await("the request", () -> pcId.equals(core.getState().getValue().micRequestFrom) && shadowOf(nm).getNotification("mic_req", pcId.hashCode()) != null);
        Intent start = shadowOf(shadowOf(nm).getNotification("mic_req", pcId.hashCode()).contentIntent).getSavedIntent();
        // MicStartActivity is an AndroidX activity, which these tests cannot name.
        Class<? extends Activity> micStart = Class.forName("app.solravan.android.mic.MicStartActivity").asSubclass(Activity.class);
        Activity asking = Robolectric.buildActivity(micStart, start).setup().get();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        assertNull(core.getState().getValue().micRequestFrom);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(micStart, start).setup();
        Intent mic = shadowOf(app).getNextStartedService();
        while (!mic.getComponent().getClassName().equals(MicService.class.getName())) mic = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MicService.class, mic).create().startCommand(0, 1);
        assertEquals("48000 Hz 1 ch", pc.says("mic config "));
        Thread.sleep(300);
        pc.type("mic stop");
        String[] got = pc.says("mic ").split(" ");
        assertTrue(Integer.parseInt(got[0]) > 0 && got[1].equals("packets") && Integer.parseInt(got[2]) > 0);
        await("the stream ends", () -> MicService.Companion.getStreaming().getValue() == null);

        pc.type("mic start");
        pc.says("mic requested");
        await("another request", () -> pcId.equals(core.getState().getValue().micRequestFrom) && shadowOf(nm).getNotification("mic_req", pcId.hashCode()) != null);
        shadowOf(nm).getNotification("mic_req", pcId.hashCode()).actions[1].actionIntent.send();
        idle();
        assertEquals("0 packets 0 bytes (stopped on the phone)", pc.says("mic "));
        assertNull(core.getState().getValue().micRequestFrom);
    }
}
