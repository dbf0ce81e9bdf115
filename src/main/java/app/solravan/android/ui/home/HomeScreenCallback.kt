/*
 * Holds the callbacks the home screen hands to Compose in one class, and the constructor used
 * fixes an id that picks which of three bodies invoke runs. Id 0 fills a lazy list with one item
 * per PC file, id 1 turns a features guide fix action into a settings screen, a permission
 * request, a coroutine or a manual fix, and id 2 sets up a MediaPlayer that plays a PC file onto a
 * Surface. The captured values sit in seven generic slots, and each body casts its slots back to
 * the types its constructor put there, so what a slot means depends on the id.
 */
package app.solravan.android.ui.home

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.view.Surface
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.core.`Transition$animateTo$lambda$2$0$$inlined$onDispose$1`
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.solravan.android.calls.PhoneCalls
import app.solravan.android.contacts.PhoneContacts
import app.solravan.android.media.PcFileSource
import app.solravan.android.mirror.InputService
import app.solravan.android.notifications.NotificationListener
import app.solravan.android.photos.RecentPhotos
import app.solravan.android.sms.PhoneSms
import app.solravan.android.storage.PhoneStorage
import app.solravan.android.ui.deck.DeckScreenItems
import app.solravan.android.ui.guide.FeaturesGuideRunFixAction
import app.solravan.android.ui.guide.GuideFixAction
import app.solravan.android.ui.theme.HiveCombLambda11
import app.solravan.android.ui.watch.FileWatchViewDisposeEffect
import app.solravan.android.ui.watch.FileWatchViewLambda3
import app.solravan.android.ui.watch.FileWatchViewLambda4
import app.solravan.android.ui.watch.FileWatchViewLambda5
import app.solravan.android.ui.watch.FileWatchViewLambda6
import app.solravan.android.ui.watch.FileWatchViewLambda7
import app.solravan.android.ui.watch.LocalPlayback
import app.solravan.core.WatchFileOffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.conscrypt.`Hex$$ExternalSyntheticBUOutline0`

/**
 * Private, so only the three constructors below can build an instance; each fixes the id and
 * decides which argument lands in which slot, and invoke relies on that pairing, so a wrong type
 * in a slot throws ClassCastException when invoked, not when constructed.
 */
class HomeScreenCallback private constructor(
    private val classId: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?
) : (Any?) -> Any? {
    constructor(
        files: MutableState<*>,
        firstRowState: MutableState<*>,
        secondRowState: MutableState<*>,
        onFileAction: Function3<*, *, *, *>,
        scope: CoroutineScope,
        context: Context,
        snackbar: SnackbarHostState
    ) : this(
        classId = 0, first = files, second = firstRowState, third = secondRowState,
        fourth = onFileAction, fifth = scope, sixth = context, seventh = snackbar
    )

    /**
     * Slot order differs from parameter order here: manualFix goes to fourth and scope to fifth,
     * matching the casts in the fix branch.
     */
    constructor(
        callsLauncher: ManagedActivityResultLauncher<*, *>,
        smsContactsLauncher: ManagedActivityResultLauncher<*, *>,
        photosLauncher: ManagedActivityResultLauncher<*, *>,
        scope: CoroutineScope,
        manualFix: Function0<*>,
        context: Context,
        afterFix: Function0<*>
    ) : this(
        classId = 1, first = callsLauncher, second = smsContactsLauncher, third = photosLauncher,
        fourth = manualFix, fifth = scope, sixth = context, seventh = afterFix
    )

    /**
     * The surface goes to first and the offer to fourth, because the playback branch reads the
     * surface state from the first slot.
     */
    constructor(
        offer: WatchFileOffer,
        surface: MutableState<*>,
        readState: MutableState<*>,
        videoSize: MutableState<*>,
        playback: LocalPlayback,
        failed: MutableState<*>,
        preparedState: MutableState<*>
    ) : this(
        classId = 2, first = surface, second = readState, third = videoSize,
        fourth = offer, fifth = playback, sixth = failed, seventh = preparedState
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Any id other than 0 and 1 reaches the playback branch; the constructors only ever set 0,
        // 1 or 2.
        return when (classId) {
            // Fills the list of the PC files sheet
            0 -> {
                val content = arg as LazyListIntervalContent
                // The list is read once per call, so the item count and every item's key and
                // content come from this one snapshot until the list content is built again.
                val files = (first as State<*>).value as List<*>
                val keyOf = HiveCombLambda11(11.toByte())
                // files.size sets how many items are added; the key, content type and item content
                // objects all capture the same list, so a given index means the same file in each.
                content.items(
                    files.size,
                    `Latch$await$2$2`(keyOf, files, 18.toByte()),
                    DeckScreenItems(files, 3.toByte()),
                    ComposableLambdaImpl(
                        802480018,
                        true,
                        PcFilesSheetItems(
                            files,
                            second as MutableState<*>,
                            third as MutableState<*>,
                            fourth as Function3<*, *, *, *>,
                            fifth as CoroutineScope,
                            sixth as Context,
                            seventh as SnackbarHostState
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                Unit
            }
            // Runs the fix picked in the features guide
            1 -> {
                val context = sixth as Context
                val action = arg as GuideFixAction
                // Dispatch goes by the enum's ordinal, so reordering or inserting GuideFixAction
                // constants changes which fix each constant runs.
                when (action.ordinal) {
                    // runCatching drops any exception from starting the settings screen, such as
                    // no activity handling the intent, and its result is discarded, so a failed
                    // start changes nothing.
                    0 -> runCatching {
                        NotificationListener.instance
                        context.startActivity(NotificationListener.settingsIntent(context))
                    }
                    1 -> runCatching {
                        // The package URI names this app as the subject of the request;
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the Context is not an
                        // Activity.
                        val intent = Intent(
                            "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                            Uri.parse("package:" + context.packageName)
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    // Permission requests go through the launchers without runCatching, and their
                    // results arrive in each launcher's own result callback, not here.
                    2 -> (first as ManagedActivityResultLauncher<Array<String>, *>).launch(PhoneCalls.permissions)
                    // SMS and contacts permissions are joined into one array so both are asked for
                    // in a single request.
                    3 -> (second as ManagedActivityResultLauncher<Array<String>, *>)
                        .launch(PhoneSms.permissions + PhoneContacts.permissions)
                    4 -> (third as ManagedActivityResultLauncher<Array<String>, *>).launch(RecentPhotos.permissions)
                    5 -> runCatching {
                        context.startActivity(PhoneStorage.allFilesAccessIntent(context))
                    }
                    6 -> runCatching {
                        InputService.instance
                        context.startActivity(InputService.settingsIntent())
                    }
                    // launch returns at once and the fix runs in a coroutine on the captured
                    // scope, with the seventh slot passed along as the afterFix callback.
                    7 -> (fifth as CoroutineScope).launch(
                        block = FeaturesGuideRunFixAction(context, seventh as Function0<*>, null, 0.toByte())
                    )
                    8 -> runCatching {
                        val intent = Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    9 -> runCatching {
                        val intent = Intent(
                            "android.settings.action.MANAGE_WRITE_SETTINGS",
                            Uri.fromParts("package", context.packageName, null)
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    // Runs the manualFix callback given to the constructor.
                    10 -> (fourth as Function0<*>).invoke()
                    else -> {
                        // An ordinal outside 0 to 10 makes invoke return null instead of Unit.
                        `Hex$$ExternalSyntheticBUOutline0`.`m$2`()
                        return null
                    }
                }
                Unit
            }
            // Plays the PC's file on the surface once it is available
            else -> {
                val offer = fourth as WatchFileOffer
                val playback = fifth as LocalPlayback
                val failed = sixth as MutableState<Boolean>
                val scope = arg as DisposableEffectScope
                // When the surface state holds null there is nothing to draw on, so no player is
                // created and only an object built from the byte 2 is returned.
                val surface = (first as State<*>).value as Surface?
                if (surface == null) {
                    `Transition$animateTo$lambda$2$0$$inlined$onDispose$1`(2.toByte())
                } else {
                    // The source is given the offer's size and a callback built over the second
                    // slot's state.
                    val source = PcFileSource(offer.size, FileWatchViewLambda3(second as MutableState<*>, 0.toByte()))
                    val player = MediaPlayer()
                    // Audio attributes are set before preparing, and the listeners below are
                    // attached before prepareAsync so that an early prepared or error event is not
                    // missed.
                    player.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build()
                    )
                    player.setSurface(surface)
                    player.setOnVideoSizeChangedListener(FileWatchViewLambda4(third as MutableState<*>))
                    player.setOnErrorListener(FileWatchViewLambda5(playback, failed))
                    player.setOnCompletionListener(FileWatchViewLambda6(playback))
                    player.setOnPreparedListener(FileWatchViewLambda7(playback, offer, seventh as MutableState<*>))
                    // prepareAsync returns at once, so only failures thrown by these two calls
                    // land here; later failures reach the error listener, which also holds the
                    // failed flag.
                    val error = runCatching {
                        player.setDataSource(source)
                        player.prepareAsync()
                    }.exceptionOrNull()
                    // On a thrown failure the flag is set, but the player is still handed to
                    // FileWatchViewDisposeEffect below along with playback, scope and source.
                    if (error != null) {
                        Log.w("watch-file", "can't open the PC's file", error)
                        failed.value = true
                    }
                    // This object is the last expression of the branch, so it is the value invoke
                    // returns whenever a surface exists.
                    FileWatchViewDisposeEffect(playback, player, scope, source)
                }
            }
        }
    }
}
