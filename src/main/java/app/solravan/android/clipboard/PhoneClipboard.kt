package app.solravan.android.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PersistableBundle
import android.os.SystemClock
import app.solravan.android.elevated.Elevated
import java.security.SecureRandom

/**
 * Reads/writes the Android clipboard and owns the anti-echo guard.
 *
 * Anti-echo: every text write this class makes is remembered, so [isRecentEcho] can recognize a
 * clipboard item matching a recent write as our own.
 */
class PhoneClipboard {

    sealed interface Read {
        data class Text(val text: String, val html: String?) : Read
        data class Image(val uri: Uri) : Read
        data object Empty : Read
        data object Private : Read
        data class Sensitive(val text: String) : Read
    }

    sealed interface ItemChoice {
        data class Text(val index: Int, val text: String, val coerced: Boolean) : ItemChoice
        data class Image(val uri: Uri) : ItemChoice
        data object Empty : ItemChoice
    }

    sealed interface ImageResult {
        class Ready(val image: MatchResult) : ImageResult
        data object TooLarge : ImageResult
        data object Unreadable : ImageResult
    }

    class ClipCandidate(val text: CharSequence?, val uri: Uri?, val isUriEcho: Boolean,
                        val uriMime: () -> String?, val coercedText: () -> String?)

    /** Random per-install token (24 bytes, hex), created on first use and kept in preferences. */
    @Synchronized
    fun internalToken(context: Context): String {
        val prefs = context.applicationContext.getSharedPreferences("send_activity_internal", Context.MODE_PRIVATE)
        val existing = prefs.getString("token", null)
        /**
         * A stored empty token is treated as absent and replaced.
         */
        if (!existing.isNullOrEmpty()) return existing
        val bytes = ByteArray(24)
        SecureRandom().nextBytes(bytes)
        /**
         * Java formats a negative Byte as unsigned, so 24 bytes always give 48 lowercase hex
         * characters.
         */
        val token = bytes.joinToString("") { "%02x".format(it) }
        /**
         * commit() stores the token before it is returned. The lock covers this instance only.
         */
        prefs.edit().putString("token", token).commit()
        return token
    }

    fun sendClipboardIntent(context: Context, pcId: String?): Intent {
        val intent = Intent(context, SendActivity::class.java)
            .setAction("app.solravan.action.SEND_CLIPBOARD")
            .putExtra("app.solravan.extra.INTERNAL_TOKEN", internalToken(context))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        if (!pcId.isNullOrEmpty()) {
            intent.putExtra("app.solravan.extra.PC_ID", pcId)
        }
        return intent
    }

    fun sendFilesIntent(context: Context, pcId: String?): Intent {
        val intent = Intent(context, SendActivity::class.java)
            .setAction("app.solravan.action.SEND_FILES")
            .putExtra("app.solravan.extra.INTERNAL_TOKEN", internalToken(context))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        if (!pcId.isNullOrEmpty()) {
            intent.putExtra("app.solravan.extra.PC_ID", pcId)
        }
        return intent
    }

    companion object {
        // Anti-echo state shared process-wide.
        @JvmField @Volatile var lastWrittenText: String? = null
        @JvmField @Volatile var lastWrittenHtml: String? = null
        @JvmField @Volatile var lastWrittenUri: Uri? = null
        @JvmField @Volatile var lastWrittenAtMs: Long = 0L

        /** Writes text (and optional HTML) to the clipboard. Returns false when no clipboard
         *  service is available or the write fails. */
        @JvmStatic
        fun write(context: Context, text: String, html: String?): Boolean {
            // Any exception, including from setPrimaryClip, turns into a false result.
            return try {
            val app = context.applicationContext
            // Blank HTML is treated as absent, so a plain-text clip is written.
            val htmlSafe = html != null && html.isNotBlank()
            val htmlEcho = if (htmlSafe) html else null
            // If this is a duplicate echo of the last thing we wrote, ignore
            val fresh = !isRecentEcho(text, null) || (htmlSafe && htmlEcho != lastWrittenHtml)
            // Reports success without writing, because the same text was written under 6 seconds
            // ago and no new non-blank HTML comes with it.
            if (!fresh) return true

            val cm = context.getSystemService(ClipboardManager::class.java) ?: return false

            // Current clip text, if readable
            val before = try {
                // Only the first item's text is compared. A failing read gives null, so the write
                // goes ahead.
                cm.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
            } catch (t: Throwable) { null }

            // Record this write before touching the clipboard (see [isRecentEcho]).
            lastWrittenText = text
            lastWrittenHtml = htmlEcho
            // Clears any earlier URI so an old image write no longer counts.
            lastWrittenUri = null
            // These fields are set before the identical-content return and the elevated attempt,
            // so those outcomes still count as our write.
            lastWrittenAtMs = SystemClock.elapsedRealtime()

            // Identical to what is already there: nothing to set. An HTML-bearing clip never
            // counts as identical.
            if (before != null && normalizeClipText(before) == normalizeClipText(text) && htmlEcho == null) {
                return true
            }

            // Elevated path first; fall back to ClipboardManager on failure
            if (Elevated.setClipboard(text, htmlEcho, false)) return true

            val clip: ClipData = if (htmlSafe)
                ClipData.newHtmlText("Solravan", text, html)
            else
                ClipData.newPlainText("Solravan", text)
            try {
                // Ask the system UI not to show its clipboard overlay for this clip
                val desc = clip.description
                val extras = desc.extras ?: PersistableBundle()
                extras.putBoolean("com.android.systemui.SUPPRESS_CLIPBOARD_OVERLAY", true)
                extras.putBoolean("android.content.extra.IS_REMOTE_DEVICE", true)
                // Assigned back because a null description bundle was replaced by a new one.
                desc.extras = extras
            } catch (_: Throwable) { /* extras are best-effort */ }
            cm.setPrimaryClip(clip)
            return true
            } catch (_: Throwable) { return false }
        }

        /**
         * True while the last text we wrote matches [text] (line endings normalized) and was
         * written no more than 6 seconds ago; a non-blank [html] only counts as an echo when
         * our last write carried HTML too.
         */
        @JvmStatic
        fun isRecentEcho(text: String, html: String?): Boolean {
            // Read once so the match and the later checks use the same value.
            val last = lastWrittenText
            val matchesText = last != null &&
                normalizeClipText(last) == normalizeClipText(text)
            if (!matchesText) return false
            val age = SystemClock.elapsedRealtime() - lastWrittenAtMs
            // The age must fall in 0..6000 ms: written at 10000 and checked at 15000 gives 5000,
            // an echo; checked at 16001, it is not. The HTML content itself is never compared.
            return age in 0..6000 && (html == null || html.isBlank() || lastWrittenHtml != null)
        }

        /** Normalizes line endings to \n. */
        @JvmStatic
        fun normalizeClipText(s: String): String =
            s.replace("\r\n", "\n").replace('\r', '\n')
    }

}
