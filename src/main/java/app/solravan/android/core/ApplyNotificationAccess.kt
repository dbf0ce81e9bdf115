package app.solravan.android.core

import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import app.solravan.android.sms.PhoneSms
import app.solravan.core.Link

/**
 * Starts or stops each phone listener to match the current access: media on
 * [granted], toggles while any device is online, photos and contacts on their
 * access flags, calls and SMS on their runtime permissions.
 */
internal class ApplyNotificationAccess(
    private val core: Core,
    private val granted: Boolean,
    private val photoAccess: Boolean,
    private val contactsAccess: Boolean,
) : Core.Effect {
    /**
     * Every listener is decided on each run, so one pass brings all of them in line with the flags
     * and the current state.
     */
    override suspend fun run() {
        if (granted) core.phoneMedia.start() else core.phoneMedia.stop()
        // Toggles depend on the device links read from state now, not on any constructor flag.
        if (core._state.value.devices.any { it.link is Link.Online }) core.toggles.start()
        else core.toggles.stop()
        if (photoAccess) core.photos.start() else core.photos.stop()
        // Calls run with either the phone-state or the call-log permission.
        if (ContextCompat.checkSelfPermission(core.context, android.Manifest.permission.READ_PHONE_STATE) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(core.context, android.Manifest.permission.READ_CALL_LOG) ==
            PackageManager.PERMISSION_GRANTED
        ) core.calls.start() else core.calls.stop()
        if (contactsAccess) core.contacts.start() else {
            // Failures from unregistering the observer are ignored.
            val observer = core.contacts.observer
            if (observer != null) {
                try { core.contacts.resolver.unregisterContentObserver(observer) } catch (e: Throwable) {}
            }
            core.contacts.observer = null
            // Cancelling queued notify callbacks keeps a pending contacts change from being
            // delivered after access is withdrawn.
            core.contacts.handler.removeCallbacks(core.contacts.notify)
        }
        // SMS teardown matches contacts: unregister, clear the observer, then cancel pending
        // notifies.
        if (PhoneSms.canRead(core.context)) core.sms.start() else {
            val observer = core.sms.observer
            if (observer != null) {
                try { core.sms.resolver.unregisterContentObserver(observer) } catch (e: Throwable) {}
            }
            core.sms.observer = null
            core.sms.handler.removeCallbacks(core.sms.notify)
        }
    }
}
