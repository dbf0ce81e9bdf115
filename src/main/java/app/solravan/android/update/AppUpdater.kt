package app.solravan.android.update

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInstaller
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import app.solravan.android.SolravanApplication
import app.solravan.R

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Looks for a newer version of the app, downloads and verifies it, and hands it to the system
 * installer.
 *
 * [fetchLatest] returns the newest release if it is newer than this build, or null.
 */
class AppUpdater(
  val context: Context,
  val prefs: SharedPreferences,
  private val fetchLatest: suspend () -> Update?,
) {

  sealed interface State {
    data object Idle : State
    data object Checking : State
    data object UpToDate : State
    data class Available(val update: Update) : State
    data class Downloading(
      val update: Update,
      val done: Long,
      val total: Long,
      val waitingForNetwork: Boolean,
    ) : State
    /** Downloaded and verified; waiting on the user before it can be installed. */
    data class NeedsPermission(val update: Update) : State
    /** Launching the install session. */
    data class Installing(val update: Update) : State
    data class Failed(val update: Update?, val reason: Reason) : State
  }

  /**
   * Offline covers every IOException during check or download, including HTTP error statuses.
   */
  enum class Reason { Offline, Damaged, Install }

  data class Update(
    val version: String,
    val notesUrl: String,
    val apkUrl: String,
    val apkName: String,
    val sumsUrl: String?,
    val sha256: String?,
    val name: String?,
  ) {
    /** Nightly builds are titled by their number (and name, if any); anything else by its version. */
    fun title(context: Context): String {
      // "1.4-nightly.57+abc" gives 57. A version without '-' or with a non-numeric suffix falls
      // back to the plain version.
      val nightly = version.substringBefore('+').substringAfter('-', "")
        .takeIf { it.startsWith("nightly.") }
        ?.removePrefix("nightly.")
        ?.toIntOrNull()
        ?: return version
      return if (name != null) {
        context.getString(R.string.update_nightly_named, nightly, name)
      } else {
        context.getString(R.string.update_nightly, nightly)
      }
    }
  }

  class DamagedException : Exception("checksum mismatch")

  companion object {
    class HttpStatus(val code: Int) : IOException("HTTP $code")

    /** The shortest time between two background checks. */
    const val CHECK_INTERVAL_MS: Long = 3_600_000L
  }

  /** The release line to follow; [key] is what the preference and the manifest address hold. */
  enum class Channel(val key: String) {
    Stable("stable"),
    Nightly("nightly");

    companion object {
      /** An unknown or missing key falls back to Stable. */
      @JvmStatic
      fun fromKey(key: String?): Channel = entries.firstOrNull { it.key == key } ?: Stable
    }
  }

  /** Receives the result of an install session. */
  class InstallResult : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val updater = (context.applicationContext as SolravanApplication).updater
      // A missing status reads as STATUS_FAILURE and ends in installFailed().
      when (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
        PackageInstaller.STATUS_PENDING_USER_ACTION -> {
          val confirm = (
            if (Build.VERSION.SDK_INT >= 33) {
              intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
            } else {
              @Suppress("DEPRECATION")
              intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            }
          )?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          if (confirm == null) {
            updater.installFailed()
            return
          }
          // An update that was started automatically waits for the user instead of popping up.
          if (updater.prefs.getBoolean("lastAutomatic", false)) {
            updater.notifyReady(confirm)
            return
          }
          // Starting an activity from the background can be refused.
          runCatching { context.startActivity(confirm) }
            .onFailure { updater.notifyReady(confirm) }
        }
        PackageInstaller.STATUS_SUCCESS -> Unit
        // The user declined. Going back to NeedsPermission lets them start the install again.
        PackageInstaller.STATUS_FAILURE_ABORTED -> updater.installCancelled()
        else -> {
          Log.w("AppUpdater", "install failed: " + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE))
          updater.installFailed()
        }
      }
    }
  }

  internal val _state = MutableStateFlow<State>(State.Idle)
  val state: StateFlow<State> = _state.asStateFlow()

  /** Runs the checks and downloads the user starts; they outlive any screen. */
  val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  private val _autoInstall = MutableStateFlow(prefs.getBoolean("autoInstall", true))
  /** Whether updates are checked for (and downloaded) in the background. */
  val autoInstall: StateFlow<Boolean> = _autoInstall.asStateFlow()

  private val _channel = MutableStateFlow(Channel.fromKey(prefs.getString("channel", null)))
  val channel: StateFlow<Channel> = _channel.asStateFlow()

  /** Held while a background check runs, so the service and the activity don't check at once. */
  private val busy = Mutex()

  /** Set once the user was sent to grant the install permission; the next resume carries on. */
  @Volatile private var waitingForPermission = false

  /** The system's install confirmation, held until the user is there to answer it. */
  @Volatile var readyIntent: Intent? = null
    private set

  /** Asks for the newest release and returns it if there is one to offer. */
  suspend fun check(): Update? {
    // A manual check clears the automatic flag, so its install confirmation opens directly.
    prefs.edit().putBoolean("lastAutomatic", false).apply()
    _state.value = State.Checking
    val found = try {
      fetchLatest()
    } catch (e: IOException) {
      _state.value = State.Failed(null, Reason.Offline)
      return null
    }
    _state.value = if (found == null) State.UpToDate else State.Available(found)
    return found
  }

  /** Checks and downloads on its own, unless an update is already being worked on. */
  suspend fun checkIfDue() {
    val current = _state.value
    // Failed counts as a resting state, so an automatic check may retry after an error.
    if (current !is State.Idle && current !is State.UpToDate && current !is State.Failed) return
    val update = check() ?: return
    // Set only after check(), because check() always resets this flag to false.
    prefs.edit().putBoolean("lastAutomatic", true).apply()
    try {
      download(update)
    } catch (e: DamagedException) {
      Log.w("AppUpdater", "download failed", e)
    } catch (e: IOException) {
      Log.w("AppUpdater", "download failed", e)
    }
  }

  @Throws(DamagedException::class, IOException::class, NoSuchAlgorithmException::class)
  suspend fun download(update: Update): File {
    _state.value = State.Downloading(update, 0, 0, waitingForNetwork = false)
    val dir = File(context.cacheDir, "updates")
    val apk = File(dir, update.apkName)
    try {
      // The checksum is settled before any download, so a release with neither sha256 nor sumsUrl
      // fails as Damaged without transferring the APK.
      val expected = update.sha256 ?: withContext(Dispatchers.IO) { fetchSum(update) }
      val partial = File(dir, update.apkName + ".part")
      // Each retry restarts the transfer from byte zero and overwrites the partial file; nothing
      // is resumed.
      while (true) {
        try {
          withContext(Dispatchers.IO) { transfer(update, partial) }
          break
        } catch (e: HttpStatus) {
          throw e
        } catch (e: IOException) {
          // An error while a network is up is not a lost connection, so the download fails.
          val connectivity = context.getSystemService(ConnectivityManager::class.java)
          if (connectivity == null || connectivity.activeNetwork != null) throw e
          // Lost the connection; start over once there is one again.
          _state.value = State.Downloading(update, 0, 0, waitingForNetwork = true)
          awaitNetwork()
        }
      }
      val actual = withContext(Dispatchers.IO) { sha256(partial) }
      // sha256() yields lowercase hex, but the expected sum may be written in uppercase.
      if (!actual.equals(expected, ignoreCase = true)) {
        partial.delete()
        throw DamagedException()
      }
      // Clears any earlier copy so the rename has no existing target in its way.
      apk.delete()
      if (!partial.renameTo(apk)) throw IOException("cannot move " + partial + " to " + apk)
    } catch (e: DamagedException) {
      _state.value = State.Failed(update, Reason.Damaged)
      throw e
    } catch (e: IOException) {
      _state.value = State.Failed(update, Reason.Offline)
      throw e
    }
    // The verified APK stays in the cache, so install() can run later once the permission is
    // granted.
    if (!context.packageManager.canRequestPackageInstalls()) {
      waitingForPermission = true
      _state.value = State.NeedsPermission(update)
      return apk
    }
    install(update)
    return apk
  }

  /** Returns once some network is available. */
  suspend fun awaitNetwork() {
    val connectivity = context.getSystemService(ConnectivityManager::class.java) ?: return delay(1_000)
    // Polls every second. Any active network ends the wait, whether or not it actually reaches the
    // server.
    while (connectivity.activeNetwork == null) delay(1_000)
  }

  /** Hands a downloaded update to the system installer; the result arrives at [InstallResult]. */
  fun install(update: Update) {
    val apk = File(File(context.cacheDir, "updates"), update.apkName)
    // Drops a confirmation left from an earlier session.
    readyIntent = null
    _state.value = State.Installing(update)
    try {
      val installer = context.packageManager.packageInstaller
      val id = installer.createSession(
        PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL),
      )
      installer.openSession(id).use { session ->
        apk.inputStream().use { input ->
          session.openWrite(update.apkName, 0, apk.length()).use { output ->
            input.copyTo(output)
            // Flushes the written APK to disk before the session is committed.
            session.fsync(output)
          }
        }
        val flags = if (Build.VERSION.SDK_INT >= 31) {
          // From API 31 a mutability flag is required, and the installer must add the status
          // extras to this intent.
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
          PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Using the session id as request code keeps each session's PendingIntent distinct.
        val callback = PendingIntent.getBroadcast(context, id, Intent(context, InstallResult::class.java), flags)
        session.commit(callback.intentSender)
      }
    } catch (e: IOException) {
      Log.w("AppUpdater", "install failed", e)
      installFailed()
    }
  }

  internal fun installFailed() {
    // The update is kept only if an install was in progress; otherwise it is null.
    _state.value = State.Failed((_state.value as? State.Installing)?.update, Reason.Install)
  }

  internal fun installCancelled() {
    // Ignored unless an install is in progress.
    val update = (_state.value as? State.Installing)?.update ?: return
    _state.value = State.NeedsPermission(update)
  }

  internal fun notifyReady(intent: Intent) {
    // Stored even when no install is in progress, so the confirmation is not lost.
    readyIntent = intent
    val update = (_state.value as? State.Installing)?.update ?: return
    _state.value = State.NeedsPermission(update)
  }

  private fun transfer(update: Update, target: File) {
    target.parentFile?.mkdirs()
    val connection = URL(update.apkUrl).openConnection() as HttpURLConnection
    try {
      val code = connection.responseCode
      if (code !in 200..299) throw HttpStatus(code)
      // An unknown length (-1) becomes 0.
      val total = connection.contentLengthLong.coerceAtLeast(0)
      var done = 0L
      connection.inputStream.use { input ->
        target.outputStream().use { output ->
          val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
          while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            output.write(buffer, 0, read)
            done += read
            // Emitted after every buffer, so collectors see frequent progress updates.
            _state.value = State.Downloading(update, done, total, waitingForNetwork = false)
          }
        }
      }
    } finally {
      connection.disconnect()
    }
  }

  /** Finds the expected checksum of the APK in the release's checksum file. */
  private fun fetchSum(update: Update): String {
    // With no checksum source, the APK cannot be verified and is treated as damaged.
    val url = update.sumsUrl ?: throw DamagedException()
    val connection = URL(url).openConnection() as HttpURLConnection
    val text = try {
      val code = connection.responseCode
      if (code !in 200..299) throw HttpStatus(code)
      connection.inputStream.bufferedReader().use { it.readText() }
    } finally {
      connection.disconnect()
    }
    return text.lineSequence()
      .map { it.trim().split(Regex("\\s+"), limit = 2) }
      .firstOrNull { it.size == 2 && it[1].removePrefix("*") == update.apkName }
      ?.get(0)
      ?: throw DamagedException()
  }

  private fun sha256(file: File): String {
    val digest = MessageDigest.getInstance("SHA-256")
    file.inputStream().use { input ->
      val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
      while (true) {
        val read = input.read(buffer)
        if (read < 0) break
        digest.update(buffer, 0, read)
      }
    }
    // Always 64 lowercase hex digits.
    return digest.digest().joinToString("") { "%02x".format(it) }
  }

  fun setAutoInstall(enabled: Boolean) {
    prefs.edit().putBoolean("autoInstall", enabled).apply()
    _autoInstall.value = enabled
  }

  /** Switches the release line; what was found on the old one no longer counts. */
  fun setChannel(channel: Channel) {
    if (_channel.value == channel) return
    prefs.edit().putString("channel", channel.key).putLong("lastCheck", 0L).apply()
    _channel.value = channel
    when (_state.value) {
      is State.UpToDate, is State.Available, is State.Failed -> _state.value = State.Idle
      else -> Unit
    }
  }

  /** The manual check of the settings screen; ignored while an update is being worked on. */
  fun checkNow() {
    when (_state.value) {
      is State.Checking, is State.Downloading, is State.Installing -> return
      else -> Unit
    }
    scope.launch {
      prefs.edit().putLong("lastCheck", System.currentTimeMillis()).apply()
      check()
    }
  }

  /** The system screen where the user lets this app install packages. */
  fun allowInstallsIntent(): Intent {
    waitingForPermission = true
    return Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  }

  /** Install or Retry on the update card: asks for the install permission first if it is missing. */
  fun startDownload(update: Update, context: Context) {
    if (!this.context.packageManager.canRequestPackageInstalls()) {
      _state.value = State.NeedsPermission(update)
      context.startActivity(allowInstallsIntent())
      return
    }
    scope.launch(block = AppUpdaterOnAppResumed1(this, update, null, 1))
  }

  /**
   * Called when the app comes to the front and every few hours from the service. Carries on with an
   * update that waited for the install permission once it is granted; otherwise checks and downloads
   * in the background when automatic updates are on and the last check is old enough.
   */
  suspend fun updateIfDue() {
    // Runs in [scope], so an activity that goes away mid-download doesn't cancel it half-way.
    scope.launch { updateIfDueNow() }.join()
  }

  private suspend fun updateIfDueNow() {
    if (!busy.tryLock()) return
    try {
      val current = _state.value
      if (current is State.NeedsPermission) {
        if (waitingForPermission && context.packageManager.canRequestPackageInstalls()) {
          waitingForPermission = false
          AppUpdaterOnAppResumed1(this, current.update, null, 0).invoke(scope)
        }
        return
      }
      if (!_autoInstall.value) return
      val now = System.currentTimeMillis()
      val last = prefs.getLong("lastCheck", 0L)
      // A clock set back counts as due.
      if (now >= last && now - last < CHECK_INTERVAL_MS) return
      prefs.edit().putLong("lastCheck", now).apply()
      checkIfDue()
    } finally {
      busy.unlock()
    }
  }

  /** Installs a verified download that is still in the cache, or downloads it again. */
  internal suspend fun resume(update: Update) {
    // The user asked for this install, so its confirmation opens directly.
    prefs.edit().putBoolean("lastAutomatic", false).apply()
    val apk = File(File(context.cacheDir, "updates"), update.apkName)
    if (apk.isFile) install(update) else downloadLogged(update)
  }

  /** [download], with its failures left in [state] and the log only. */
  internal suspend fun downloadLogged(update: Update) {
    try {
      download(update)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Log.w("AppUpdater", "download failed", e)
    }
  }

  /** The app was replaced by a new version: the downloaded APKs are no longer needed. */
  fun onUpdated() {
    readyIntent = null
    prefs.edit().putBoolean("lastAutomatic", false).apply()
    _state.value = State.Idle
    File(context.cacheDir, "updates").deleteRecursively()
  }
}
