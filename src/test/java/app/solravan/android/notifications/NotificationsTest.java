package app.solravan.android.notifications;

import static app.solravan.android.core.PcStandIn.await;
import static app.solravan.android.core.PcStandIn.readyCore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.provider.CallLog;
import android.telecom.Call;
import android.telecom.DisconnectCause;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import app.solravan.android.calls.CallCompanion;
import com.android.internal.telecom.IInCallAdapter;
import com.android.internal.telecom.IInCallService;
import app.solravan.android.core.Core;
import app.solravan.android.core.PcStandIn;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** Notifications, SMS, calls and contacts between the phone (real Core) and the PC stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final PcStandIn pc = new PcStandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    public NotificationsTest() throws Exception {
    }

    @After
    public void stopPc() {
        pc.close();
    }

    private Core paired() throws Exception {
        Core core = readyCore();
        pc.start(0).pair(core);
        pc.says("online ");
        return core;
    }

    /** The phone's SMS and contacts providers, enforcing READ_SMS / READ_CONTACTS as the real ones do. */
    public static class PhoneData extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            boolean sms = "sms".equals(uri.getAuthority());
            boolean log = "call_log".equals(uri.getAuthority());
            String permission = sms ? Manifest.permission.READ_SMS : log ? Manifest.permission.READ_CALL_LOG : Manifest.permission.READ_CONTACTS;
            if (getContext().checkCallingOrSelfPermission(permission) != 0) {
                throw new SecurityException("Permission Denial: reading " + uri + " requires " + permission);
            }
            MatrixCursor c = new MatrixCursor(columns);
            String path = uri.getPath();
            if (log) {
                c.addRow(new Object[] {1L, "+15550142", "Ada Lovelace", CallLog.Calls.OUTGOING_TYPE, 1_700_000_000_000L, 61L});
            } else if (sms && columns.length == 5 && "thread_id".equals(columns[0])) {
                c.addRow(new Object[] {"4", "+15550100", "See you at six", 1_700_000_000_000L, 0});
            } else if (path.startsWith("/contacts/filter/") && "Ada Lovelace".toLowerCase().contains(uri.getLastPathSegment().toLowerCase())) {
                c.addRow(new Object[] {7L, "Ada Lovelace", 1});
            } else if (path.startsWith("/data/phones")) {
                c.addRow(new Object[] {"7", "+15550199", 2, null});
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void notificationsGoBothWaysAndPcTasksShowOnThePhone() throws Exception {
        Core core = paired();
        pc.type("dismiss 0|x|1|null|0");
        assertEquals("no notification access", pc.says("dismiss failed: "));

        // The system binds the listener once access is granted; it then syncs what shows now.
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);
        listener.onListenerConnected();
        assertEquals("0", pc.says("notifications reset "));
        // The chat app's notification has an action and a reply action, each a broadcast PendingIntent.
        List<Intent> sent = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { sent.add(intent); }
        }, new IntentFilter("chat.READ"), Context.RECEIVER_EXPORTED);
        PendingIntent read = PendingIntent.getBroadcast(app, 1, new Intent("chat.READ").setPackage(app.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent answer = PendingIntent.getBroadcast(app, 2, new Intent("chat.READ").setPackage(app.getPackageName()), PendingIntent.FLAG_MUTABLE);
        Notification chat = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Grace").setContentText("Lunch at noon?")
                .addAction(new Notification.Action.Builder(null, "Mark read", read).build())
                .addAction(new Notification.Action.Builder(null, "Reply", answer)
                        .addRemoteInput(new RemoteInput.Builder("answer").setLabel("Reply").build()).build())
                .build();
        String key = shadowOf(listener).addActiveNotification("com.example.chat", 7, chat);
        StatusBarNotification sbn = listener.getActiveNotifications()[0];
        listener.onNotificationPosted(sbn, null);
        assertTrue(pc.says("notification " + key + " ").endsWith(": Grace | Lunch at noon?"));
        assertEquals("0 Mark read", pc.says("action " + key + " "));
        assertEquals("1 Reply (reply)", pc.says("action " + key + " "));

        // The PC runs the action, then replies: the reply reaches the app as its RemoteInput result.
        pc.type("act " + key + " 0");
        pc.says("action ok");
        await("the action's broadcast", () -> sent.size() == 1);
        assertEquals(null, RemoteInput.getResultsFromIntent(sent.get(0)));
        pc.type("reply " + key + " 1 Sure, see you there");
        pc.says("reply ok");
        await("the reply's broadcast", () -> sent.size() == 2);
        assertEquals("Sure, see you there", RemoteInput.getResultsFromIntent(sent.get(1)).getCharSequence("answer").toString());
        pc.type("act " + key + " 5");
        assertEquals("not found", pc.says("action failed: "));

        pc.type("dismiss " + key);
        pc.says("dismiss ok");
        assertEquals(0, listener.getActiveNotifications().length);
        listener.onNotificationRemoved(sbn, null); // as the system reports the cancel
        assertEquals(key, pc.says("removed "));

        // The PC's own notification and task progress show on the phone; dismissing it tells the PC.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        pc.type("notify n1 Backup: 3 files saved");
        await("the PC notification", () -> shown(nm, "pc_notifications") != null);
        Notification fromPc = shown(nm, "pc_notifications");
        assertEquals("Backup", fromPc.extras.getString(Notification.EXTRA_TITLE));
        pc.type("task t1 Compile");
        await("the running task", () -> shown(nm, "pc_tasks_running") != null);
        pc.type("task-done t1 0");
        await("the finished task", () -> shown(nm, "pc_tasks") != null);
        fromPc.deleteIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("n1", pc.says("dismissed "));
    }

    private static Notification shown(NotificationManager nm, String channel) {
        return shadowOf(nm).getAllNotifications().stream().filter(n -> channel.equals(n.getChannelId())).findFirst().orElse(null);
    }

    @Test
    public void pcReadsSmsThreadsSendsAnSmsAndFindsAContact() throws Exception {
        paired();
        Robolectric.buildContentProvider(PhoneData.class).create("sms");
        Robolectric.buildContentProvider(PhoneData.class).create("com.android.contacts");
        pc.type("threads");
        assertTrue(pc.says("thread failed: ").contains("requires android.permission.READ_SMS"));
        pc.type("contacts ada");
        assertTrue(pc.says("contact failed: ").contains("requires android.permission.READ_CONTACTS"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS);
        pc.type("threads");
        assertEquals("4 | +15550100 | See you at six | 1", pc.says("thread "));

        org.robolectric.shadows.ShadowSubscriptionManager.setDefaultSmsSubscriptionId(1);
        pc.type("sms +15550100 On my way");
        assertEquals("ok", pc.says("sms "));
        android.telephony.SmsManager sms = app.getSystemService(android.telephony.SmsManager.class).createForSubscriptionId(1);
        assertEquals("+15550100", shadowOf(sms).getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals("On my way", String.join("", shadowOf(sms).getLastSentMultipartTextMessageParams().getParts()));

        pc.type("contacts ada");
        assertEquals("Ada Lovelace | +15550199", pc.says("contact "));
    }

    /** Android's Telecom as the in-call service meets it: the adapter the service's calls talk to; it notes the calls they end. */
    static class Telecom extends IInCallAdapter.Default {
        final List<String> ended = new CopyOnWriteArrayList<>();

        @Override public void rejectCall(String callId, boolean withMessage, String message) { ended.add(callId); }

        @Override public void disconnectCall(String callId) { ended.add(callId); }
    }

    private static ParcelableCall call(String id, int state) {
        return new ParcelableCall.ParcelableCallBuilder().setId(id).setState(state).setHandle(Uri.fromParts("tel", "+15550188", null))
                .setContactDisplayName("Ada Lovelace").setCallDirection(Call.Details.DIRECTION_INCOMING).setChildCallIds(List.of())
                .setConferenceableCallIds(List.of()).setDisconnectCause(new DisconnectCause(DisconnectCause.UNKNOWN)).createParcelableCall();
    }

    @Test
    public void callsShowOnThePcWhichEndsOneDialsAndReadsTheLog() throws Exception {
        Core core = paired();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        core.getCalls().start();
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        await("listening", () -> shadowOf(tm).getListener() != null);
        // Without the in-call service only the phone state tells of a call, and the phone can't end it.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550123");
        assertTrue(pc.says("call ringing incoming ").startsWith("+15550123"));
        pc.type("hangup");
        assertEquals("the phone could not decline", pc.says("hangup failed: "));
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(pc.says("call ended incoming ").startsWith("+15550123"));

        // Telecom binds the in-call service, hands it its adapter and adds a ringing call; the PC ends it with Call.reject.
        Intent bind = new Intent(InCallService.SERVICE_INTERFACE);
        ServiceController<CallCompanion> service = Robolectric.buildService(CallCompanion.class, bind).create();
        ReflectionHelpers.setField(service.get(), "mPhone", null); // Robolectric's shadow makes a Phone of its own; Telecom's adapter makes it here
        IInCallService binder = IInCallService.Stub.asInterface(service.get().onBind(bind));
        Telecom telecom = new Telecom();
        binder.setInCallAdapter(telecom);
        binder.addCall(call("tc1", Call.STATE_RINGING));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("+15550188 Ada Lovelace", pc.says("call ringing incoming "));
        pc.type("hangup");
        pc.says("hangup ok");
        assertEquals(List.of("tc1"), telecom.ended);
        binder.updateCall(call("tc1", Call.STATE_DISCONNECTED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("+15550188 Ada Lovelace", pc.says("call ended incoming "));
        service.destroy();

        // Dialling and the call log: refused without CALL_PHONE / READ_CALL_LOG, as the code reports it.
        Robolectric.buildContentProvider(PhoneData.class).create("call_log");
        TelecomManager telecomManager = app.getSystemService(TelecomManager.class);
        shadowOf(telecomManager).setCallPhonePermission(false);
        pc.type("dial +15550142");
        assertEquals("the phone could not dial", pc.says("dial failed: "));
        pc.type("calllog");
        assertTrue(pc.says("calllog failed: ").contains("requires android.permission.READ_CALL_LOG"));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        shadowOf(telecomManager).setCallPhonePermission(true);
        pc.type("dial +15550142");
        pc.says("dial ok");
        assertEquals("+15550142", shadowOf(telecomManager).getLastOutgoingCall().address.getSchemeSpecificPart());
        pc.type("calllog");
        assertEquals("+15550142 | Ada Lovelace | outgoing | 61", pc.says("calllog "));
    }
}
