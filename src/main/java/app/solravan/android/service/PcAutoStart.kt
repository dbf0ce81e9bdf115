package app.solravan.android.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.solravan.android.mic.MicStartActivity
import app.solravan.android.ui.theme.ThemeApiCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Which PCs may start the microphone or the webcam without asking ("start without asking"),
 * kept in the preferences file `pc_auto_start` as one string set per kind.
 */
object PcAutoStart {
    enum class Kind { MIC, WEBCAM }

    /** PC id to the kinds it may start without asking. */
    @JvmField
    val _pcs = MutableStateFlow<Map<String, Set<Kind>>>(emptyMap())

    @Volatile
    private var loaded = false

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences("pc_auto_start", Context.MODE_PRIVATE)

    /** Reads the stored choices once per process. */
    fun load(context: Context) {
        if (loaded) return
        synchronized(this) {
            if (loaded) return
            val prefs = prefs(context)
            val pcs = HashMap<String, MutableSet<Kind>>()
            for (kind in Kind.entries) {
                prefs.getStringSet(kind.name, emptySet()).orEmpty().forEach { pcs.getOrPut(it) { HashSet() } += kind }
            }
            _pcs.value = pcs
            loaded = true
        }
    }

    fun allowed(context: Context, kind: Kind, pcId: String): Boolean {
        load(context)
        return kind in _pcs.value[pcId].orEmpty()
    }

    /** Lets [pcId] start [kind] without asking, or takes that back. */
    fun set(context: Context, kind: Kind, pcId: String, on: Boolean) {
        load(context)
        _pcs.update { pcs ->
            val kinds = pcs[pcId].orEmpty().let { if (on) it + kind else it - kind }
            if (kinds.isEmpty()) pcs - pcId else pcs + (pcId to kinds)
        }
        val ids = _pcs.value.filterValues { kind in it }.keys
        prefs(context).edit().putStringSet(kind.name, HashSet(ids)).apply()
    }

    /**
     * Starts [kind] for [pcId] right away when the PC may do so without asking; returns whether it
     * was started. The start goes through [PcStartActivity], which may show over the lock screen.
     */
    fun tryStart(context: Context, kind: Kind, pcId: String): Boolean {
        if (!allowed(context, kind, pcId)) return false
        val intent = Intent(context, PcStartActivity::class.java)
            .putExtra(PcStartActivity.EXTRA_KIND, kind.name)
            .putExtra(PcStartActivity.EXTRA_PC, pcId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return runCatching { context.startActivity(intent) }.isSuccess
    }
}

/** Brings the app forward (over the lock screen too) to start what a PC asked for, then goes away. */
class PcStartActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeApiCompat.showWhenLocked(this)
        val pcId = intent.getStringExtra(EXTRA_PC)
        val kind = intent.getStringExtra(EXTRA_KIND)?.let { name -> PcAutoStart.Kind.entries.firstOrNull { it.name == name } }
        if (pcId != null && kind != null) {
            val next = when (kind) {
                PcAutoStart.Kind.MIC -> Intent(this, MicStartActivity::class.java).putExtra("mic_pc", pcId)
                PcAutoStart.Kind.WEBCAM -> Intent().setClassName(this, "app.solravan.android.ui.MainActivity")
                    .putExtra("webcam_pc", pcId)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            runCatching { startActivity(next) }
        }
        finish()
    }

    companion object {
        const val EXTRA_KIND = "kind"
        const val EXTRA_PC = "pc"
    }
}
