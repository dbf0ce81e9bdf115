/*
 * Implements the guide's status and fix callbacks as one Function1 whose behavior is chosen by a
 * byte stored at construction. invoke casts its argument to CoreState and, by checkId, returns a
 * FeatureLiveBadge (NeedsPermission, NeedsPowerLevel, ConnectPcToCheck or Available), a
 * GuideFixAction, or null. Many cases end with the same scan of state.devices: ConnectPcToCheck
 * when the list is empty or no device's link is Link.Online, and Available otherwise. In every
 * case that has them, permission checks run before that scan, so a missing permission is reported
 * even when no PC is connected.
 */
package app.solravan.android.ui.guide;

import app.solravan.R;
import app.solravan.android.core.CoreState;
import app.solravan.android.core.Device;
import app.solravan.core.Link;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Holds no state besides checkId, so its result depends only on checkId and the CoreState passed
 * in, and one instance can be invoked repeatedly.
 */
public final class GuideStateCheck implements Function1 {
    /**
     * Selects the switch case in invoke. Ids 0 to 28 have their own cases; every other byte,
     * including 29 and negative values, takes the default device scan.
     */
    public final byte checkId;

    public GuideStateCheck(byte id) {
        this.checkId = id;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        byte id = this.checkId;
        // GRANT_BATTERY is fetched up front because both case 22 and case 25 return it.
        GuideFixAction batteryAction = GuideFixAction.GRANT_BATTERY;
        // The two badge singletons are read once here, so every branch returns the same INSTANCE
        // objects.
        FeatureLiveBadge$ConnectPcToCheck connectCheck = FeatureLiveBadge$ConnectPcToCheck.INSTANCE;
        FeatureLiveBadge$Available available = FeatureLiveBadge$Available.INSTANCE;
        GuideFixAction noAction = null;
        // An unchecked cast: a non-CoreState argument throws ClassCastException.
        CoreState state = (CoreState) input;
        switch (id) {
            case 0:
                // Calling getClass() makes a null input throw NullPointerException before any
                // field is read. Every case repeats this, even those that return null.
                state.getClass();
                // Cases 0, 1, 3, 5, 12, 15, 17 and 24 return null for any non-null state.
                return null;
            case 1:
                state.getClass();
                return null;
            case 2:
                state.getClass();
                List devices = state.devices;
                // An empty device list returns ConnectPcToCheck without creating an iterator.
                if (devices.isEmpty()) {
                    return connectCheck;
                }
                Iterator iterator = devices.iterator();
                // Loops until it finds a device whose getLink() is a Link.Online. If the devices
                // run out first it returns ConnectPcToCheck: two offline devices yield
                // ConnectPcToCheck, while one offline and one online yield Available.
                do {
                    if (!iterator.hasNext()) {
                        return connectCheck;
                    }
                } while (!(((Device) iterator.next()).getLink() instanceof Link.Online));
                // Reached only after the loop stops on an online device.
                return available;
            case 3:
                state.getClass();
                return null;
            case 4:
                state.getClass();
                List devices1 = state.devices;
                if (devices1.isEmpty()) {
                    return connectCheck;
                }
                Iterator it1 = devices1.iterator();
                do {
                    if (!it1.hasNext()) {
                        return connectCheck;
                    }
                } while (!(((Device) it1.next()).getLink() instanceof Link.Online));
                return available;
            case 5:
                state.getClass();
                return null;
            case 6:
                state.getClass();
                // Returns GRANT_CALLS while callAccess is false, and null once it is true.
                return !state.callAccess ? GuideFixAction.GRANT_CALLS : noAction;
            case 7:
                state.getClass();
                // The badge needs both inputAccess and elevated to be false. Either one alone lets
                // the check go on to the device scan.
                if (!state.inputAccess && !state.elevated) {
                    return new FeatureLiveBadge$NeedsPowerLevel(R.string.guide_req_assist_or_elevated);
                }
                List devices2 = state.devices;
                if (devices2.isEmpty()) {
                    return connectCheck;
                }
                Iterator it2 = devices2.iterator();
                do {
                    if (!it2.hasNext()) {
                        return connectCheck;
                    }
                } while (!(((Device) it2.next()).getLink() instanceof Link.Online));
                return available;
            case 8:
                state.getClass();
                // This is the exact complement of the first test in case 7, so the fix appears
                // only when that badge would.
                return (state.inputAccess || state.elevated) ? noAction : GuideFixAction.OPEN_ACCESSIBILITY;
            case 9:
                state.getClass();
                // When elevated is true this returns Available directly, without looking at
                // devices.
                return !state.elevated ? new FeatureLiveBadge$NeedsPowerLevel(R.string.guide_req_elevated) : available;
            case 10:
                state.getClass();
                // ENABLE_ELEVATED while elevated is false, and null otherwise.
                return !state.elevated ? GuideFixAction.ENABLE_ELEVATED : noAction;
            case 11:
                state.getClass();
                List devices3 = state.devices;
                if (devices3.isEmpty()) {
                    return connectCheck;
                }
                Iterator it3 = devices3.iterator();
                do {
                    if (!it3.hasNext()) {
                        return connectCheck;
                    }
                } while (!(((Device) it3.next()).getLink() instanceof Link.Online));
                return available;
            case 12:
                state.getClass();
                return null;
            case 13:
                state.getClass();
                List devices4 = state.devices;
                if (devices4.isEmpty()) {
                    return connectCheck;
                }
                Iterator it4 = devices4.iterator();
                do {
                    if (!it4.hasNext()) {
                        return connectCheck;
                    }
                } while (!(((Device) it4.next()).getLink() instanceof Link.Online));
                return available;
            case 14:
                state.getClass();
                List devices5 = state.devices;
                if (devices5.isEmpty()) {
                    return connectCheck;
                }
                Iterator it5 = devices5.iterator();
                do {
                    if (!it5.hasNext()) {
                        return connectCheck;
                    }
                } while (!(((Device) it5.next()).getLink() instanceof Link.Online));
                return available;
            case 15:
                state.getClass();
                return null;
            case 16:
                state.getClass();
                List devices6 = state.devices;
                if (devices6.isEmpty()) {
                    return connectCheck;
                }
                Iterator it6 = devices6.iterator();
                do {
                    if (!it6.hasNext()) {
                        return connectCheck;
                    }
                } while (!(((Device) it6.next()).getLink() instanceof Link.Online));
                return available;
            case 17:
                state.getClass();
                return null;
            case 18:
                state.getClass();
                if (!state.notificationAccess) {
                    return new FeatureLiveBadge$NeedsPermission(R.string.guide_req_notification_access);
                }
                List devices7 = state.devices;
                if (devices7.isEmpty()) {
                    return connectCheck;
                }
                Iterator it7 = devices7.iterator();
                do {
                    if (!it7.hasNext()) {
                        return connectCheck;
                    }
                } while (!(((Device) it7.next()).getLink() instanceof Link.Online));
                return available;
            case 19:
                state.getClass();
                // DND access is tested before write-settings access, so with both missing the
                // badge names DND first.
                if (!state.dndAccess) {
                    return new FeatureLiveBadge$NeedsPermission(R.string.guide_req_dnd);
                }
                // elevated stands in for writeSettingsAccess here, matching the rule in case 20.
                if (!state.writeSettingsAccess && !state.elevated) {
                    return new FeatureLiveBadge$NeedsPermission(R.string.guide_req_write_settings);
                }
                List devices8 = state.devices;
                if (devices8.isEmpty()) {
                    return connectCheck;
                }
                Iterator it8 = devices8.iterator();
                do {
                    if (!it8.hasNext()) {
                        return connectCheck;
                    }
                } while (!(((Device) it8.next()).getLink() instanceof Link.Online));
                return available;
            case 20:
                state.getClass();
                // A chained ternary that tests dndAccess first. With both dndAccess and
                // writeSettingsAccess false, the result is ENABLE_DND, not ENABLE_WRITE_SETTINGS.
                // elevated true counts the same as writeSettingsAccess true.
                return !state.dndAccess ? GuideFixAction.ENABLE_DND : state.writeSettingsAccess || state.elevated ? noAction : GuideFixAction.ENABLE_WRITE_SETTINGS;
            case 21:
                state.getClass();
                // Without unrestricted background use, the NeedsPermission badge is returned
                // before the device list is checked.
                if (!state.backgroundUnrestricted) {
                    return new FeatureLiveBadge$NeedsPermission(R.string.guide_req_unrestricted_battery);
                }
                List devices9 = state.devices;
                if (devices9.isEmpty()) {
                    return connectCheck;
                }
                Iterator it9 = devices9.iterator();
                do {
                    if (!it9.hasNext()) {
                        return connectCheck;
                    }
                } while (!(((Device) it9.next()).getLink() instanceof Link.Online));
                return available;
            case 22:
                state.getClass();
                // Returns null when backgroundUnrestricted is true, and GRANT_BATTERY otherwise.
                return state.backgroundUnrestricted ? noAction : batteryAction;
            case 23:
                state.getClass();
                // Same checks as case 21, in the same order.
                if (!state.backgroundUnrestricted) {
                    return new FeatureLiveBadge$NeedsPermission(R.string.guide_req_unrestricted_battery);
                }
                List devices10 = state.devices;
                if (devices10.isEmpty()) {
                    return connectCheck;
                }
                Iterator it10 = devices10.iterator();
                do {
                    if (!it10.hasNext()) {
                        return connectCheck;
                    }
                } while (!(((Device) it10.next()).getLink() instanceof Link.Online));
                return available;
            case 24:
                state.getClass();
                return null;
            case 25:
                state.getClass();
                // Same rule as case 22.
                return state.backgroundUnrestricted ? noAction : batteryAction;
            case 26:
                state.getClass();
                // GRANT_NOTIFICATIONS until notificationAccess is true; it pairs with the first
                // test in case 18.
                return !state.notificationAccess ? GuideFixAction.GRANT_NOTIFICATIONS : noAction;
            case 27:
                state.getClass();
                // Both permissions are required. The badge after this block covers either one
                // missing.
                if (state.smsAccess && state.contactsAccess) {
                    List devices11 = state.devices;
                    if (devices11.isEmpty()) {
                        return connectCheck;
                    }
                    Iterator it11 = devices11.iterator();
                    do {
                        if (!it11.hasNext()) {
                            return connectCheck;
                        }
                    } while (!(((Device) it11.next()).getLink() instanceof Link.Online));
                    return available;
                }
                return new FeatureLiveBadge$NeedsPermission(R.string.guide_req_sms_contacts);
            case 28:
                state.getClass();
                // GRANT_SMS_CONTACTS if either smsAccess or contactsAccess is false, and null only
                // when both are true.
                return (!state.smsAccess || !state.contactsAccess) ? GuideFixAction.GRANT_SMS_CONTACTS : noAction;
            // Handles 29 and any other id with the plain device scan and no permission check.
            default:
                state.getClass();
                List devices12 = state.devices;
                if (devices12.isEmpty()) {
                    return connectCheck;
                }
                Iterator it12 = devices12.iterator();
                do {
                    if (!it12.hasNext()) {
                        return connectCheck;
                    }
                } while (!(((Device) it12.next()).getLink() instanceof Link.Online));
                return available;
        }
    }
}
