package app.solravan.android.elevated

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.database.ContentObserver
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.net.Uri
import android.util.Log
import android.view.KeyEvent

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.core.graphics.drawable.toBitmap

import app.solravan.android.banking.OpenWithPauseActivity
import app.solravan.android.clipboard.SendActivity
import app.solravan.android.core.Core
import app.solravan.android.core.resetPairing
import app.solravan.android.mirror.MirrorService
import app.solravan.android.ui.settings.Choosable
import app.solravan.android.webcam.WebcamRequest

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ElevatedLambda8(
    val first: Any?,
    val second: Any?,
    val classId: Byte,
) : () -> Any? {
    /**
     * Reorders the arguments so the context lands in `second`, matching the branches that read
     * `second as Context`.
     */
    constructor(classId: Byte, context: Context, first: Any?) : this(first, context, classId)

    /**
     * Each branch casts `first` and `second` to the types it expects, so an object built with a
     * mismatched classId and arguments throws ClassCastException. Every id outside 0..28 falls to
     * the last branch.
     */
    override operator fun invoke(): Any? =
        when (classId.toInt()) {
            0 -> run { val elevated = first as app.solravan.android.elevated.Elevated
                val ctx = second as Context
                // Retries only when Shizuku is in use, nothing is held or running, and banking
                // pause is off for this context.
                if (elevated.usesShizuku() && !elevated.held && !elevated.running && !app.solravan.android.banking.BankingPause.isPaused(ctx)) {
                    elevated.scope.launch { elevated.retry() }
                }
            }
            1 -> AndroidComposeView::class.java.declaredMethods.first { it.name == "dispatchKeyEvent\$lambda\$0" }.apply { isAccessible = true }.invoke(null, first as AndroidComposeView, second as KeyEvent)
            2 -> run { val scope = first as androidx.compose.ui.platform.ScrollObservationScope
        val delegate = second as androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
        val xRange = scope.horizontalScrollAxisRange
        val yRange = scope.verticalScrollAxisRange
        val oldX = scope.oldXValue
        val oldY = scope.oldYValue
        // The delta is zero when either the range or the previous value is missing, so the first
        // observation only records values and queues no scroll events.
        val deltaX = if (xRange == null || oldX == null) 0f else xRange.value() - oldX
        val deltaY = if (yRange == null || oldY == null) 0f else yRange.value() - oldY
        // On a scroll, refresh the focused nodes' bounds and queue scroll events for the scrolled node.
        if (deltaX != 0f || deltaY != 0f) {
            val virtualViewId = delegate.callHidden("semanticsNodeIdToAccessibilityVirtualNodeId", scope.semanticsNodeId) as Int
            val currentSemanticsNodes = delegate.callHidden("getCurrentSemanticsNodes") as androidx.collection.IntObjectMap<androidx.compose.ui.semantics.SemanticsNodeWithAdjustedBounds>
            val accessibilityFocusedNode = currentSemanticsNodes[delegate.hidden("accessibilityFocusedVirtualViewId") as Int]
            if (accessibilityFocusedNode != null) {
                // An IllegalStateException while updating bounds is swallowed so the rest of the
                // scroll handling still runs.
                try {
                    (delegate.hidden("currentlyAccessibilityFocusedANI") as androidx.core.view.accessibility.AccessibilityNodeInfoCompat?)
                        ?.unwrap()
                        ?.setBoundsInScreen(delegate.callHidden("boundsInScreen", accessibilityFocusedNode) as android.graphics.Rect)
                } catch (_: IllegalStateException) {
                    /* ignore */
                }
            }
            val focusedNode = currentSemanticsNodes[delegate.hidden("focusedVirtualViewId") as Int]
            if (focusedNode != null) {
                try {
                    (delegate.hidden("currentlyFocusedANI") as androidx.core.view.accessibility.AccessibilityNodeInfoCompat?)
                        ?.unwrap()
                        ?.setBoundsInScreen(delegate.callHidden("boundsInScreen", focusedNode) as android.graphics.Rect)
                } catch (_: IllegalStateException) {
                    /* ignore */
                }
            }
            delegate.view.invalidate()

            val node = currentSemanticsNodes[virtualViewId]
            node?.semanticsNode?.layoutNode?.let {
                if (xRange != null) {
                    (delegate.hidden("pendingHorizontalScrollEvents") as androidx.collection.MutableIntObjectMap<Any>)[virtualViewId] = xRange
                }
                if (yRange != null) {
                    (delegate.hidden("pendingVerticalScrollEvents") as androidx.collection.MutableIntObjectMap<Any>)[virtualViewId] = yRange
                }
                delegate.callHidden("notifySubtreeAccessibilityStateChangedIfNeeded", it)
            }
        }
        // Previous values are stored on every call, even when the delta is zero, so the next delta
        // is measured from the latest position.
        if (xRange != null) {
            scope.oldXValue = xRange.value()
        }
        if (yRange != null) {
            scope.oldYValue = yRange.value()
        }
}
            3 -> (run boundsCalculation@{
                // Bounds provided by the child win.
                val boundsFromChild = (first as (() -> androidx.compose.ui.geometry.Rect?)?)?.invoke()
                if (boundsFromChild != null) return@boundsCalculation boundsFromChild

                // Otherwise use the layout bounds with the position set to zero.
                val focusedChild = (second as NodeCoordinator).takeIf { it.tail.isAttached }
                if (focusedChild != null) {
                    androidx.compose.ui.geometry.Rect(Offset.Zero, focusedChild.size.toSize())
                } else {
                    null
                }
            })
            4 -> run { (first as Ref.ObjectRef<Any?>).element = (second as CompositionLocalConsumerModifierNode).currentValueOf(LocalPinnableContainer) }
            // A null URI, or a failing getType, gives null.
            5 -> (first as Uri?)?.let { uri -> runCatching { (second as ContentResolver).getType(uri) }.getOrNull() }
            6 -> ((first as ClipData.Item).coerceToText(second as SendActivity)) as CharSequence
            7 -> run { val core = first as Core
        val observer = second as ContentObserver
        val resolver = core.context.contentResolver
        resolver.unregisterContentObserver(observer)
    }
            8 -> run { val injector = first as InputServer.Injector
        val record = second as android.media.AudioRecord
        runCatching {
            val audio = InputServer.musicStreamReader()

            fun mask() = (audio("getDeviceMaskForStream") as Number).toInt()
            fun stream() = (audio("getStreamVolume") as Number).toInt()
            fun top() = (audio("getStreamMaxVolume") as Number).toInt()

            // 0x8000 is the remote submix bit in the stream's device mask.
            while (true) {
                if (record.recordingState != android.media.AudioRecord.RECORDSTATE_RECORDING) break
                if ((mask() and 0x8000) != 0) break
                Thread.sleep(500)
            }

            val cap = top()
            var i = 0
            while (true) {
                if (record.recordingState != android.media.AudioRecord.RECORDSTATE_RECORDING) break
                if ((mask() and 0x8000) == 0) break
                // Stops at the stream maximum. The counter also caps presses at cap + 1 (16 when
                // the max is 15), in case the volume never rises.
                if (stream() >= cap) break
                if (i++ > cap) break
                injector.key(KeyEvent.KEYCODE_VOLUME_UP)
                Thread.sleep(40)
            }
        }.onFailure { System.err.println("can't raise the submix volume: $it") }
        Unit
    }
            9 -> run { val done = first as java.util.concurrent.atomic.AtomicBoolean
                val res = second as BroadcastReceiver.PendingResult
                // compareAndSet lets finish() run at most once, even if this runs more than once.
                if (done.compareAndSet(false, true)) res.finish()
            }
            10 -> run { val service = first as MirrorService
                val token = second as String
                // Acts only in sound-only mode, and closes the receiver on the main thread.
                if (service.soundOnly) { service.main.post { service.currentReceiver?.closeFor(token) } }
            }
            11 -> run { val owner = first as app.solravan.android.notifications.NotificationListener
                val key = second as String
                // The limiter is cancelled for every key, but removal is forwarded only for keys
                // that were recorded as sent.
                owner.limiter.cancel(key); if (owner.sent.remove(key)) { owner.core.enqueueNotificationOp { notificationRemoved(key) } }
            }
            12 -> ((first as android.graphics.drawable.Icon).loadDrawable((second as app.solravan.android.notifications.NotificationReader).context)?.toBitmap()) as android.graphics.Bitmap?
            13 -> run { val reader = first as app.solravan.android.notifications.NotificationReader
                val uri = second as android.net.Uri
        val appContext = reader.context
        val resolver = appContext.contentResolver
        // The first pass reads only the dimensions. If the descriptor check or the decode fails,
        // outWidth and outHeight stay non-positive and the branch returns null.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openFileDescriptor(uri, "r")?.use { fd ->
            if (!app.solravan.android.files.OutgoingFiles.isSafeOpenedFd(appContext, fd, false)) return@use

            android.os.ParcelFileDescriptor.AutoCloseInputStream(fd).use { BitmapFactory.decodeStream(it, null, bounds) }
        }
        val longest = maxOf(bounds.outWidth, bounds.outHeight)
        if (longest <= 0) return@run null
        var sample = 1
        // Doubles the sample size while the halved result would still be at least 512 px. For a
        // 3000 px side, sample becomes 4, decoding to 750 px. Sides under 1024 keep sample 1.
        while (longest / (sample shl 1) >= 512) sample = sample shl 1
        val opts = BitmapFactory.Options().apply { inSampleSize = sample }
        // The file is opened again because the first stream was consumed. The safety check is
        // repeated on the new descriptor.
        resolver.openFileDescriptor(uri, "r")?.use { fd ->
            if (!app.solravan.android.files.OutgoingFiles.isSafeOpenedFd(appContext, fd, false)) return@use null

            android.os.ParcelFileDescriptor.AutoCloseInputStream(fd).use { BitmapFactory.decodeStream(it, null, opts) }
        }
    }
            14 -> run { val core = first as Core
                val setupVisible = second as androidx.compose.runtime.MutableState<Boolean>
                core.resetPairing()
                setupVisible.value = false
            }
            15 -> run { (first as (Any?) -> Unit).invoke((second as app.solravan.android.ui.guide.FeatureGuideEntry).showMeTarget) }
            16 -> run { val area = first as app.solravan.android.ui.guide.FeatureArea
                val expanded = second as androidx.compose.runtime.MutableState<String?>
                expanded.value = area.id
            }
            17 -> run { (first as (app.solravan.android.ui.guide.GuideFixAction) -> Unit).invoke(second as app.solravan.android.ui.guide.GuideFixAction) }
            18 -> run { val kind = first as app.solravan.core.TimelineKind
                val active = second as androidx.compose.runtime.MutableState<app.solravan.core.TimelineKind?>
                active.value = kind
            }
            19 -> (((first as (WebcamRequest) -> Unit).invoke(second as WebcamRequest)) as Unit)
            20 -> run { val scope = first as CoroutineScope
                val ctx = second as Context
                scope.launch { app.solravan.android.ui.settings.elevatedAccessStatus(ctx) }
            }
            21 -> run { val ctx = second as Context
        val pc = first as String
        ctx.startActivity(android.content.Intent(ctx, app.solravan.android.mic.MicStartActivity::class.java).putExtra("mic_pc", pc))
    }
            22 -> run { val ctx = second as Context
        val entry = first as app.solravan.core.TimelineEntry
        // Any exception from resolving or launching, such as no matching activity, is swallowed.
        runCatching {
            when (entry.kind) {
                // An empty target falls back to the title as the URL.
                app.solravan.core.TimelineKind.LINK -> ctx.startActivity(
                    android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(entry.target.ifEmpty { entry.title })
                ).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
                app.solravan.core.TimelineKind.PHOTO, app.solravan.core.TimelineKind.RECORDING -> {
                    // Use the target as a content:// URI, or share an existing file through the FileProvider.
                    val stored = entry.target
                    val uri = if (stored.startsWith("content://")) android.net.Uri.parse(stored)
                        else if (stored.isNotEmpty() && java.io.File(stored).exists())
                            androidx.core.content.FileProvider.getUriForFile(ctx, "${ctx.packageName}.files", java.io.File(stored))
                        else return@runCatching
                    val ext = stored.substringAfterLast('.', "").lowercase()
                    val providerType = ctx.contentResolver.getType(uri)
                        ?.takeIf { it != "application/octet-stream" }
                    val type = providerType
                        ?: android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                        ?: when (entry.kind) {
                            app.solravan.core.TimelineKind.PHOTO -> "image/*"
                            app.solravan.core.TimelineKind.RECORDING -> "audio/*"
                            else -> null
                        }
                    // Set the resolved MIME type when there is one.
                    val view = android.content.Intent(android.content.Intent.ACTION_VIEW).apply {
                        if (type != null) setDataAndType(uri, type) else data = uri
                        // Read-only access for the opening app.
                        addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // Always show the chooser so the user picks the opening app.
                    ctx.startActivity(
                        android.content.Intent.createChooser(view, null).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
                else -> Unit
            }
        }
        Unit
    }
            23 -> run { val device = first as app.solravan.core.AudioOutputDevice
        val send = second as (String?) -> Unit
        // The default device is never sent.
        if (!device.isDefault) send(device.id)
    }
            // `first` always runs before `second`.
            24 -> run { (first as () -> Unit)(); (second as () -> Unit)() }
            25 -> (((first as (String?) -> Unit).invoke((second as app.solravan.core.DiscoveredDevice).id)) as? Unit)
            26 -> run { val launcher = first as androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>
                val userDeclined = second as androidx.compose.runtime.MutableState<Boolean>
                // The declined flag is cleared before asking, so a fresh denial can set it again.
                userDeclined.value = false
                launcher.launch(android.Manifest.permission.RECORD_AUDIO)
            }
            27 -> (((first as (String?, String?) -> Unit).invoke(second as String, null)) as? Unit)
            28 -> ((first as (Set<String>) -> Unit).invoke((second as MutableState<Set<String>>).value)) as Unit
            else -> run { val ctx = second as Context
        val choice = first as Choosable
        val packageName = choice.pkg
        val label = choice.label
        runCatching {
            // Without a ShortcutManager nothing is added.
            val manager = ctx.getSystemService(ShortcutManager::class.java) ?: return@runCatching false
            val target = Intent(ctx, OpenWithPauseActivity::class.java)
                .setAction(Intent.ACTION_VIEW).putExtra("package", packageName)
            // The shortcut shows the app's own icon.
            val drawable = ctx.packageManager.getApplicationIcon(packageName)
            // The ID is derived from the package name, so repeated requests for one package reuse
            // the same shortcut ID.
            val shortcut = ShortcutInfo.Builder(ctx, "banking_$packageName")
                .setShortLabel(label).setLongLabel(label)
                .setIcon(Icon.createWithBitmap(drawable.toBitmap(192, 192)))
                .setIntent(target).build()
            // The pin result and callback are not used. Failures, including an unknown package,
            // are only logged.
            manager.requestPinShortcut(shortcut, null)
        }.onFailure { Log.w("BankingPause", "couldn't add the shortcut", it) }
        Unit
    }
        }
}

// Members that the library keeps private, reached by name as the library's own code reaches them.
private fun Any.hidden(name: String): Any? =
  generateSequence<Class<*>>(javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == name } }.apply { isAccessible = true }.get(this)

private fun Any.callHidden(name: String, vararg args: Any?): Any? =
  generateSequence<Class<*>>(javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredMethods.firstOrNull { it.name == name && it.parameterCount == args.size } }.apply { isAccessible = true }.invoke(this, *args)
