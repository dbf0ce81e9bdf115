/*
 * Extension functions on Core that handle refresh and teardown events. Most of them pass straight
 * through to a single Core refresh routine. runNotificationAccessRefresh reads every permission
 * and system grant and writes them into the shared _state flow in one update. It then rebinds or
 * nudges the notification listener and schedules watchers and photo sync on the run scope. The
 * refreshAccessPending and refreshAccessRunning flags make any request raised during a pass
 * trigger another pass. stopAllServices undoes the registrations held by battery, accent, network,
 * contacts, sms and the other monitors, swallowing failures so every step still runs.
 */
package app.solravan.android.core

import android.Manifest
import android.app.NotificationManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.service.notification.NotificationListenerService

import androidx.core.content.ContextCompat

import app.solravan.android.calls.PhoneCalls
import app.solravan.android.companion.PcCompanion
import app.solravan.android.elevated.Elevated
import app.solravan.android.mirror.InputService
import app.solravan.android.notifications.NotificationListener
import app.solravan.android.photos.RecentPhotos
import app.solravan.android.sms.PhoneSms
import app.solravan.android.storage.PhoneStorage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Re-emits the accent colours if they changed since the last emission. */
internal suspend fun Core.resetAccent() {
    // Locks on accent so this emission cannot interleave with other code that synchronizes on the
    // same object.
    synchronized(accent) {
        accent.emitIfChanged()
    }
}

/** Refreshes the clipboard history, then the timeline. */
internal suspend fun Core.refreshClipboardAndTimeline() {
    // Runs in sequence, so the timeline refresh starts only after the clipboard refresh returns.
    refreshClipboardHistory()
    refreshTimeline()
}

/** Refreshes the timeline only. */
internal suspend fun Core.refreshTimelineOnly() {
    refreshTimeline()
}

/** Pushes the local send state to paired devices. */
internal suspend fun Core.syncLocalSendStateNow() {
    syncLocalSendState()
}

/** Applies the data-retention settings right away. */
internal suspend fun Core.refreshDataRetentionNow() {
    refreshDataRetention()
}

/** Re-reads every permission and access grant, folds them into state and rebinds or updates the listener.
 *  Loops while another refresh was requested during a pass. */
internal suspend fun Core.runNotificationAccessRefresh() {
    try {
        // Clears the pending flag atomically before each pass. A request set while a pass runs
        // makes the next compareAndSet succeed and forces another full pass, and the loop ends
        // once no request is pending.
        while (refreshAccessPending.compareAndSet(true, false)) {
            val hasAccess = NotificationListener.hasAccess(context)
            // Sensitive content counts only when base listener access is also granted.
            val sensitiveAccess = hasAccess && NotificationListener.canReadSensitive(context)
            // True only on a false-to-true change across passes: if the last pass saw false and
            // this one sees true, it is true once, and a later pass that sees true again gives
            // false.
            val sensitiveChanged = sensitiveAccess && !lastSensitiveAccess
            lastSensitiveAccess = sensitiveAccess
            val ignoringBatteryOptimizations =
                context.getSystemService(PowerManager::class.java)
                    ?.isIgnoringBatteryOptimizations(context.packageName) ?: true
            val pairedForPowerState = PcCompanion.isAssociated(context)
            // Presence observation is started again on every pass while an association exists.
            if (pairedForPowerState) PcCompanion.startObservingPresence(context)
            val galleryAccess = RecentPhotos.hasAccess(context)
            // Access granted, but only to a user-selected subset of photos.
            val partialPhotoAccess =
                RecentPhotos.hasAccess(context) && !RecentPhotos.hasFullAccess(context)
            // all needs every listed permission to be granted, and an empty list would count as
            // granted.
            val callLogAccess =
                PhoneCalls.permissions.all {
                    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                }
            val contactsAccess =
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) ==
                    PackageManager.PERMISSION_GRANTED
            val phoneMessagesAccess =
                PhoneSms.permissions.all {
                    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                }
            val inputEnabled = InputService.enabled(context)
            val admin = Elevated.running
            // Remote input counts as available if the input service is running, the elevated
            // process is running, or the service is merely enabled.
            val remoteInputAvailable = InputService.running || admin || inputEnabled
            val dndPolicyAccess =
                context.getSystemService(NotificationManager::class.java)
                    ?.isNotificationPolicyAccessGranted == true
            val writeSettingsAccess = Settings.System.canWrite(context)
            val storageAccess = PhoneStorage.hasAllFilesAccess(context)
            val storageLegalFolders =
                PhoneStorage.safFolders(context).map { it.name }
            // Without all-files access, the file watchers are stopped and dropped under the
            // storage lock, so other code synchronized on storage never sees a half-cleared map.
            if (!storageAccess) {
                synchronized(storage) {
                    storage.observers.values.forEach { it.stopWatching() }
                    storage.observers.clear()
                }
            }
            // Below SDK 37, local network access is assumed without any check, and the permission
            // is passed as a string literal.
            val localNetworkAccess = Build.VERSION.SDK_INT < 37 ||
                context.checkSelfPermission("android.permission.ACCESS_LOCAL_NETWORK") ==
                    PackageManager.PERMISSION_GRANTED
            // Only probes when access exists and state does not already have localNetwork set. The
            // probe is launched in scope, so this pass does not wait for it.
            if (localNetworkAccess && !_state.value.localNetwork) {
                scope.launch { checkLocalNetwork() }
            }
            // Read before the update below so syncRecentPhotos can compare old and new photo
            // access.
            val previousPhotoAccess = _state.value.photoAccess
            val currentNode = node
            // Per-PC toggles: ids whose storage switch is on, ids whose microphone switch is off.
            val mediaToggles =
                currentNode?.let { nodeRef ->
                    Core.perPcToggles(nodeRef, _state.value.devices.map { it.id })
                }
            // All fields are written in one atomic update. devices is rewritten only when a node
            // exists. With toggles (setOf("a"), setOf("a","b")), device "a" gets storageEnabled
            // true and micEnabled false, while device "c" gets false and true.
            _state.update { state ->
                state.copy(
                    devices =
                        mediaToggles?.let { toggles ->
                            state.devices.map { device ->
                                device.copy(
                                    storageEnabled = device.id in toggles.first,
                                    micEnabled = device.id !in toggles.second,
                                )
                            }
                        } ?: state.devices,
                    notificationAccess = hasAccess,
                    localNetwork = localNetworkAccess,
                    elevated = admin,
                    inputAccess = remoteInputAvailable,
                    // A pending request is settled once remote input is available.
                    remoteInputRequested = if (remoteInputAvailable) false else state.remoteInputRequested,
                    smsAccess = phoneMessagesAccess,
                    callAccess = callLogAccess,
                    contactsAccess = contactsAccess,
                    photoAccess = galleryAccess,
                    photoPartialAccess = partialPhotoAccess,
                    backgroundUnrestricted = ignoringBatteryOptimizations,
                    companionAssociated = pairedForPowerState,
                    dndAccess = dndPolicyAccess,
                    writeSettingsAccess = writeSettingsAccess,
                    storageAllFilesAccess = storageAccess,
                    storageSafFolders = storageLegalFolders,
                )
            }
            // When access is granted but no listener instance exists, a rebind is requested.
            // Otherwise, if sensitive content just became readable, the existing listener
            // republishes its snapshot through its work queue.
            if (
                hasAccess &&
                    NotificationListener.instance == null
            ) {
                NotificationListenerService.requestRebind(
                    ComponentName(context, NotificationListener::class.java),
                )
            } else if (sensitiveChanged) {
                NotificationListener.instance?.let { listener ->
                    listener.work { listener.pushSnapshot() }
                }
            }

            val accessScope = runScope
            // Watchers and photo sync are scheduled only while a node and a run scope exist.
            // Watchers are applied on the main dispatcher, and photo sync is queued through
            // enqueueNotificationOp.
            if (node != null && accessScope != null) {
                accessScope.launch(Dispatchers.Main) {
                    applyAccessWatchers(hasAccess, galleryAccess, contactsAccess)
                }
                enqueueNotificationOp {
                    syncRecentPhotos(galleryAccess, previousPhotoAccess, partialPhotoAccess)
                }
            }
        }
    } finally {
        // Runs even if a pass throws. The running flag is cleared before pending is checked again,
        // so a request that arrived after the loop's last check starts a new refresh instead of
        // being dropped.
        refreshAccessRunning.set(false)
        if (refreshAccessPending.get()) refreshNotificationAccess()
    }
}

/** Unregisters every monitor, observer and callback and stops the phone services. */
internal suspend fun Core.stopAllServices() {
    try {
        // Each unregister is wrapped because Android throws when unregistering something that is
        // not registered. Swallowing the error keeps the remaining teardown steps running.
        battery.context.unregisterReceiver(battery.receiver)
    } catch (_: Throwable) {
    }
    // The cached battery state is cleared.
    battery.lastState = null

    val accentContext = accent.context
    // If prefs is null, nothing is unregistered here.
    accent.prefs?.unregisterOnSharedPreferenceChangeListener(accent.prefsListener)
    try {
        accentContext.contentResolver.unregisterContentObserver(accent.observer)
    } catch (_: Throwable) {
    }
    // Wallpaper colour listeners are only removed on SDK 31 and later.
    if (Build.VERSION.SDK_INT >= 31) {
        accent.wallpaperListener?.let { listener ->
            try {
                accentContext.getSystemService(WallpaperManager::class.java)
                    ?.removeOnColorsChangedListener(listener)
            } catch (_: Throwable) {
            }
        }
    }
    try {
        accentContext.unregisterComponentCallbacks(accent.componentCallbacks)
    } catch (_: Throwable) {
    }

    try {
        network.connectivityManager?.unregisterNetworkCallback(network.callback)
    } catch (_: Throwable) {
    }

    calls.stop()

    contacts.observer?.let { observer ->
        try {
            contacts.resolver.unregisterContentObserver(observer)
        } catch (_: Throwable) {
        }
    }
    // Cleared, and the pending notify callback removed, even if unregistering failed.
    contacts.observer = null
    contacts.handler.removeCallbacks(contacts.notify)

    sms.observer?.let { observer ->
        try {
            sms.resolver.unregisterContentObserver(observer)
        } catch (_: Throwable) {
        }
    }
    sms.observer = null
    sms.handler.removeCallbacks(sms.notify)

    signal.stop()
    toggles.stop()
    photos.stop()
    phoneMedia.stop()
    pcSpeakerPlayer.stop()
    // stopNow is posted to ringer.main instead of being called directly, so it runs asynchronously
    // there.
    ringer.main.post { ringer.stopNow() }
}
