package app.solravan.android.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.core.app.NotificationManagerCompat
import app.solravan.android.SolravanApplication
import app.solravan.android.ui.theme.Appearance
import app.solravan.android.ui.walkthrough.WalkthroughPersistence
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The settings the Settings screen edits as one value: theme, mode and seed (with the three
 * appearance switches), media-notification control, dismissed tooltips and the hive invite ids.
 */
data class Prefs(
    val theme: String,
    val mode: String,
    val seed: String,
    val dynamicColor: Boolean,
    val amoled: Boolean,
    val combMotion: Boolean,
    val notificationsEnabled: Boolean,
    val dismissedTooltips: Set<String>,
    val hiveViptId: String,
    val hiveLinkViptId: String,
)

/**
 * App settings kept in the "appearance" shared preferences, each published as a StateFlow so the
 * UI follows a change at once. Writes go to disk with apply().
 */
class Preferences(context: Context) {
    val appContext: Context = context.applicationContext
    val prefs: SharedPreferences = appContext.getSharedPreferences("appearance", Context.MODE_PRIVATE)

    private val _prefs = MutableStateFlow(read())
    val settings: StateFlow<Prefs> = _prefs.asStateFlow()
    private val _appearance = MutableStateFlow(_prefs.value.toAppearance())
    val appearance: StateFlow<Appearance> = _appearance.asStateFlow()

    private val _walkthrough = MutableStateFlow(
        WalkthroughPersistence(
            prefs.getBoolean("walkthrough_completed", false),
            prefs.getInt("walkthrough_step", 0),
            prefs.getBoolean("whats_new_guide_dismissed", false),
        ),
    )
    internal val walkthrough: StateFlow<WalkthroughPersistence> = _walkthrough.asStateFlow()

    val _touchpadSensitivity = MutableStateFlow(prefs.getFloat("touchpad_sensitivity", 1f))
    val touchpadSensitivity: StateFlow<Float> = _touchpadSensitivity.asStateFlow()

    val _suggestClipboardActions = MutableStateFlow(prefs.getBoolean("suggest_clipboard_actions", true))
    val suggestClipboardActions: StateFlow<Boolean> = _suggestClipboardActions.asStateFlow()

    val _volumeKeysControlPc = MutableStateFlow(prefs.getBoolean("volume_keys_control_pc", true))
    val volumeKeysControlPc: StateFlow<Boolean> = _volumeKeysControlPc.asStateFlow()

    // The same key isBackgroundServiceEnabled reads, default on.
    private val _backgroundServiceEnabled = MutableStateFlow(prefs.getBoolean("background_service_enabled", true))
    val backgroundServiceEnabled: StateFlow<Boolean> = _backgroundServiceEnabled.asStateFlow()

    private val _hiveInviteShown = MutableStateFlow(prefs.getBoolean("hive_invite_shown", false))
    val hiveInviteShown: StateFlow<Boolean> = _hiveInviteShown.asStateFlow()

    /** Number of pinned clipboard entries last stored. */
    val clipboardPinnedCount: Int
        get() = prefs.getInt("clipboard_pinned_count", 0)

    private fun read() = Prefs(
        theme = prefs.getString("theme", null) ?: "graphite",
        mode = prefs.getString("mode", null) ?: "system",
        seed = prefs.getString("seed", null) ?: "honey",
        dynamicColor = prefs.getBoolean("dynamic_color", false),
        amoled = prefs.getBoolean("amoled", false),
        combMotion = prefs.getBoolean("comb_motion", true),
        notificationsEnabled = prefs.getBoolean("notifications_enabled", true),
        dismissedTooltips = prefs.getStringSet("dismissed_tooltips", emptySet())?.toSet() ?: emptySet(),
        hiveViptId = prefs.getString("hive_vipt_id", null) ?: "",
        hiveLinkViptId = prefs.getString("hive_link_vipt_id", null) ?: "",
    )

    private fun Prefs.toAppearance(): Appearance =
        sanitizeAppearance(theme, mode, seed, dynamicColor, amoled, combMotion)

    /** Applies [transform] to the current settings, stores the result and republishes it. */
    fun update(transform: (Prefs) -> Prefs) {
        val next = synchronized(this) {
            val next = transform(_prefs.value)
            prefs.edit()
                .putString("theme", next.theme)
                .putString("mode", next.mode)
                .putString("seed", next.seed)
                .putBoolean("dynamic_color", next.dynamicColor)
                .putBoolean("amoled", next.amoled)
                .putBoolean("comb_motion", next.combMotion)
                .putBoolean("notifications_enabled", next.notificationsEnabled)
                .putStringSet("dismissed_tooltips", next.dismissedTooltips)
                .putString("hive_vipt_id", next.hiveViptId)
                .putString("hive_link_vipt_id", next.hiveLinkViptId)
                .apply()
            _prefs.value = next
            next
        }
        _appearance.value = next.toAppearance()
    }

    /** Applies [transform] to the walkthrough progress and stores the result. */
    internal fun updateWalkthrough(transform: (WalkthroughPersistence) -> Any?) {
        synchronized(this) {
            val next = transform(_walkthrough.value) as WalkthroughPersistence
            prefs.edit()
                .putBoolean("walkthrough_completed", next.completed)
                .putInt("walkthrough_step", next.currentStepIndex)
                .putBoolean("whats_new_guide_dismissed", next.whatsNewGuideDismissed)
                .apply()
            _walkthrough.value = next
        }
    }

    fun completeWalkthrough() = updateWalkthrough { it.copy(completed = true) }

    fun dismissWhatsNewGuideBanner() = updateWalkthrough { it.copy(whatsNewGuideDismissed = true) }

    /** Opening the features guide also counts as having seen what's new. */
    fun markGuideSeen() = dismissWhatsNewGuideBanner()

    fun updateTouchpadSensitivity(value: Float) {
        val sensitivity = value.coerceIn(0.4f, 3.0f)
        prefs.edit().putFloat("touchpad_sensitivity", sensitivity).apply()
        _touchpadSensitivity.value = sensitivity
    }

    fun updateSuggestClipboardActions(enabled: Boolean) {
        prefs.edit().putBoolean("suggest_clipboard_actions", enabled).apply()
        _suggestClipboardActions.value = enabled
        // Turning suggestions off also removes one already shown.
        if (!enabled) {
            try {
                NotificationManagerCompat.from(appContext).cancel("clip_suggestion", 1129072976)
            } catch (e: Throwable) {
            }
        }
    }

    fun updateVolumeKeysControlPc(enabled: Boolean) {
        prefs.edit().putBoolean("volume_keys_control_pc", enabled).apply()
        _volumeKeysControlPc.value = enabled
        // The media session routes the volume keys to the shown PC only while this is on.
        (appContext as SolravanApplication).core.pcMedia.useVolumeKeys(enabled)
    }

    fun updateBackgroundServiceEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("background_service_enabled", enabled).apply()
        _backgroundServiceEnabled.value = enabled
    }

    /** The hive invite was answered: the Hive theme is turned on and the invite is not offered again. */
    fun answerHiveInvite() {
        dismissHiveInvite()
        val hive = app.solravan.android.core.CoreLambda0(25).invoke(appearance.value) as Appearance
        update { it.copy(theme = hive.theme) }
    }

    fun dismissHiveInvite() {
        prefs.edit().putBoolean("hive_invite_shown", true).apply()
        _hiveInviteShown.value = true
    }

    companion object {
        val VALID_THEMES = setOf("graphite", "glass", "hive", "bloom")
        val VALID_MODES = setOf("system", "light", "dark")
    }
}

/** Shows or hides the pairing screen held in [state]. */
fun setPairingVisible(state: MutableState<Any?>, visible: Boolean) {
    state.value = visible
}

/** Shows or hides the features guide held in [state]. */
fun setGuideVisible(state: MutableState<Any?>, visible: Boolean) {
    state.value = visible
}
