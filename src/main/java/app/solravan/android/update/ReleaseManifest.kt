package app.solravan.android.update

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.solravan.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * The `fetchLatest` provider of [AppUpdater]: reads the release manifest of the chosen channel over
 * HTTP(S) and offers its release when it is newer than this build.
 *
 * The address is the preference [KEY_URL] of the updater's preferences, or else the string resource
 * `update_manifest_url` (this machine's loopback); `{channel}` in it becomes the channel key
 * (`stable`, `nightly`). The manifest is a small JSON object:
 * ```
 * { "version": "0.1.7", "url": "solravan-0.1.7.apk", "sha256": "<64 hex digits>",
 *   "notes": "https://…", "name": "…", "file": "solravan.apk", "sums": "SHA256SUMS" }
 * ```
 * `version` and `url` are required, and one of `sha256` or `sums` (a checksum file as written by
 * `sha256sum`); `url`, `notes` and `sums` may be relative to the manifest's address.
 */
class ReleaseManifest(
    private val context: Context,
    private val prefs: SharedPreferences,
) {
    companion object {
        /** Preference holding the manifest address, overriding the built-in one. */
        const val KEY_URL = "manifestUrl"
        private const val MAX_BYTES = 64 * 1024
        private const val TIMEOUT_MS = 15_000
        private val HEX64 = Regex("[0-9a-fA-F]{64}")

        /**
         * Compares versions like `0.1.6`, `0.1.6-nightly.10` and `0.1.6-nightly.10+abc` in the manner
         * of semantic versioning: numbers by value, a pre-release below its release, build data ignored.
         */
        @JvmStatic
        fun compareVersions(a: String, b: String): Int {
            val (coreA, preA) = split(a)
            val (coreB, preB) = split(b)
            for (i in 0 until maxOf(coreA.size, coreB.size)) {
                val c = compareIds(coreA.getOrElse(i) { "0" }, coreB.getOrElse(i) { "0" })
                if (c != 0) return c
            }
            if (preA == null || preB == null) {
                return when {
                    preA == preB -> 0
                    preA == null -> 1
                    else -> -1
                }
            }
            for (i in 0 until minOf(preA.size, preB.size)) {
                val c = compareIds(preA[i], preB[i])
                if (c != 0) return c
            }
            return preA.size.compareTo(preB.size)
        }

        private fun split(version: String): Pair<List<String>, List<String>?> {
            val plain = version.trim().removePrefix("v").substringBefore('+')
            val core = plain.substringBefore('-').split('.')
            val pre = if ('-' in plain) plain.substringAfter('-').split('.') else null
            return core to pre
        }

        /** Numeric identifiers by value and below alphanumeric ones, which compare as text. */
        private fun compareIds(a: String, b: String): Int {
            val na = a.toBigIntegerOrNull()
            val nb = b.toBigIntegerOrNull()
            return when {
                na != null && nb != null -> na.compareTo(nb)
                na != null -> -1
                nb != null -> 1
                else -> a.compareTo(b)
            }
        }
    }

    /** The manifest address for the channel in the preferences. */
    fun address(): String {
        val template = prefs.getString(KEY_URL, null)?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.update_manifest_url)
        val channel = AppUpdater.Channel.fromKey(prefs.getString("channel", null))
        return template.trim().replace("{channel}", channel.key)
    }

    /** This build's version name. */
    fun currentVersion(): String {
        val info = if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getPackageInfo(context.packageName, android.content.pm.PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
        return info.versionName ?: "0"
    }

    /**
     * The release in the manifest if it is newer than this build, else null. Network failures, HTTP
     * error statuses and a malformed manifest all throw [IOException].
     */
    suspend fun fetchLatest(): AppUpdater.Update? = withContext(Dispatchers.IO) {
        val address = address()
        val base = try {
            URL(address)
        } catch (e: MalformedURLException) {
            throw IOException("bad manifest address: $address", e)
        }
        val update = parse(base, download(base))
        if (compareVersions(update.version, currentVersion()) > 0) update else null
    }

    private fun download(url: URL): String {
        checkScheme(url)
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.useCaches = false
            connection.setRequestProperty("Accept", "application/json")
            val code = connection.responseCode
            if (code !in 200..299) throw AppUpdater.Companion.HttpStatus(code)
            val bytes = connection.inputStream.use { input ->
                val out = java.io.ByteArrayOutputStream()
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    out.write(buffer, 0, read)
                    if (out.size() > MAX_BYTES) throw IOException("release manifest too large")
                }
                out.toByteArray()
            }
            return String(bytes, Charsets.UTF_8)
        } finally {
            connection.disconnect()
        }
    }

    /** Reads a manifest; relative addresses are resolved against [base]. */
    fun parse(base: URL, text: String): AppUpdater.Update {
        try {
            val json = JSONObject(text)
            val version = json.getString("version").trim()
            if (version.isEmpty()) throw IOException("release manifest: empty version")
            val apkUrl = resolve(base, json.getString("url"))
            val sha256 = json.optString("sha256").trim().takeIf { it.isNotEmpty() }
            if (sha256 != null && !HEX64.matches(sha256)) throw IOException("release manifest: bad sha256")
            val sumsUrl = json.optString("sums").trim().takeIf { it.isNotEmpty() }?.let { resolve(base, it) }
            if (sha256 == null && sumsUrl == null) throw IOException("release manifest: no checksum")
            val notesUrl = json.optString("notes").trim().takeIf { it.isNotEmpty() }?.let { resolve(base, it) }
                ?: base.toString()
            val name = json.optString("name").trim().takeIf { it.isNotEmpty() }
            val apkName = safeName(json.optString("file").trim())
                ?: safeName(URL(apkUrl).path.substringAfterLast('/'))
                ?: "solravan-${safeName(version) ?: "update"}.apk"
            return AppUpdater.Update(version, notesUrl, apkUrl, apkName, sumsUrl, sha256, name)
        } catch (e: JSONException) {
            throw IOException("malformed release manifest", e)
        }
    }

    private fun resolve(base: URL, ref: String): String {
        val url = try {
            URL(base, ref.trim())
        } catch (e: MalformedURLException) {
            throw IOException("release manifest: bad address $ref", e)
        }
        checkScheme(url)
        return url.toString()
    }

    private fun checkScheme(url: URL) {
        if (url.protocol != "http" && url.protocol != "https") throw IOException("unsupported address: $url")
    }

    /** A plain file name (no folders, no leading dot), or null. */
    private fun safeName(name: String): String? =
        name.takeIf { it.isNotEmpty() && it.length <= 128 && !it.startsWith('.') && it.all { c -> c.isLetterOrDigit() || c in "._-+" } }
}
