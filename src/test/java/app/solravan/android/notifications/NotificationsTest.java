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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import app.solravan.android.core.Core;
import app.solravan.android.core.PcStandIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J31-J36: notifications, SMS, calls and contacts between the phone (real Core) and the PC stand-in. */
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
            String permission = sms ? Manifest.permission.READ_SMS : Manifest.permission.READ_CONTACTS;
            if (getContext().checkCallingOrSelfPermission(permission) != 0) {
                throw new SecurityException("Permission Denial: reading " + uri + " requires " + permission);
            }
            MatrixCursor c = new MatrixCursor(columns);
            String path = uri.getPath();
            if (sms && columns.length == 5 && "thread_id".equals(columns[0])) {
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
        Notification chat = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Grace").setContentText("Lunch at noon?").build();
        String key = shadowOf(listener).addActiveNotification("com.example.chat", 7, chat);
        StatusBarNotification sbn = listener.getActiveNotifications()[0];
        listener.onNotificationPosted(sbn, null);
        assertTrue(pc.says("notification " + key + " ").endsWith(": Grace | Lunch at noon?"));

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

    @Test
    public void incomingCallReachesThePc() throws Exception {
        Core core = paired();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        core.getCalls().start();
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        await("listening", () -> shadowOf(tm).getListener() != null);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550123");
        assertTrue(pc.says("call ringing incoming ").startsWith("+15550123"));
        pc.type("hangup");
        assertEquals("failed: the phone could not decline", pc.says("hangup "));
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(pc.says("call ended incoming ").startsWith("+15550123"));
    }
}
