package app.solravan.android.calls

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CallLog
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telecom.VideoProfile
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.solravan.android.contacts.PhoneContacts
import app.solravan.core.CallCommand
import app.solravan.core.CallControls
import app.solravan.core.CallLogEntry
import app.solravan.core.CallPhase
import app.solravan.core.CallSim
import app.solravan.core.Call as PhoneCall

/** The state of [call]; [Call.getState] is deprecated from API 31 for the details' state. */
fun stateNow(call: Call): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) call.details.state else @Suppress("DEPRECATION") call.state

/**
 * The phone's calls for the PC. The current call comes from [CallCompanion] (the in-call service,
 * with its controls) or, while that is not bound, from the phone state; each change goes to
 * [onCall] (Core tells the node `callChanged`). While [start]ed with call-log access, a changed
 * call log calls [onCallLog] (`callLogChanged`). All call tracking runs on [main].
 */
class PhoneCalls(
    val context: Context,
    private val onCall: (PhoneCall) -> Unit,
    private val onCallLog: () -> Unit,
) {
    val main = Handler(Looper.getMainLooper())

    /** The call shown now; null when there is none. */
    private var current: PhoneCall? = null

    /** The last value told to the node, so an unchanged call is not sent again. */
    private var sent: PhoneCall? = null

    @Volatile
    private var logObserver: ContentObserver? = null

    @Volatile
    private var stateListener: PhoneStateListener? = null

    private val logNotify = Runnable { onCallLog() }

    init {
        instance = this
    }

    /** Watches what the granted permissions allow: the call log and/or the phone's call state. */
    fun start() {
        synchronized(this) {
            if (logObserver == null && granted(context, Manifest.permission.READ_CALL_LOG)) {
                val watcher = object : ContentObserver(main) {
                    override fun onChange(selfChange: Boolean) {
                        main.removeCallbacks(logNotify)
                        main.postDelayed(logNotify, 1_000L)
                    }
                }
                runCatching { context.contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, watcher) }
                    .onSuccess { logObserver = watcher }
            }
            if (stateListener == null && granted(context, Manifest.permission.READ_PHONE_STATE)) {
                // The listener takes the looper of the thread that makes it.
                main.post { listenToPhoneState() }
            }
        }
    }

    fun stop() {
        synchronized(this) {
            logObserver?.let { runCatching { context.contentResolver.unregisterContentObserver(it) } }
            logObserver = null
            main.removeCallbacks(logNotify)
            main.post {
                stateListener?.let { l ->
                    @Suppress("DEPRECATION")
                    runCatching { context.getSystemService(TelephonyManager::class.java)?.listen(l, PhoneStateListener.LISTEN_NONE) }
                }
                stateListener = null
            }
        }
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    private fun listenToPhoneState() {
        if (stateListener != null) return
        val listener = object : PhoneStateListener() {
            // The number is only given with call-log access.
            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                // The in-call service knows more (controls, names); its reports win while it is bound.
                if (CallCompanion.instance != null) return
                val number = phoneNumber?.takeIf { it.isNotBlank() }
                when (state) {
                    TelephonyManager.CALL_STATE_RINGING -> notePhoneCall(Call.STATE_RINGING, number, null)
                    TelephonyManager.CALL_STATE_OFFHOOK -> {
                        notePhoneCall(Call.STATE_ACTIVE, number, null)
                        legAdmitted()
                    }
                    else -> notePhoneCall(null, number, null)
                }
            }
        }
        runCatching {
            context.getSystemService(TelephonyManager::class.java)!!.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
        }.onSuccess { stateListener = listener }
    }

    /** Takes the current call's [state] (a [Call] state, null without a call), number and name. */
    fun notePhoneCall(state: Int?, number: String?, name: String?) {
        val prev = current?.takeIf { it.state != CallPhase.ENDED }
        val phase = when (state) {
            null, Call.STATE_DISCONNECTED, Call.STATE_DISCONNECTING -> null
            Call.STATE_RINGING, Call.STATE_SIMULATED_RINGING -> CallPhase.RINGING
            Call.STATE_ACTIVE, Call.STATE_AUDIO_PROCESSING -> CallPhase.ACTIVE
            Call.STATE_HOLDING -> CallPhase.HOLDING
            else -> CallPhase.DIALING
        }
        if (phase == null) {
            // A call that rang and was never answered is a missed one.
            if (prev != null) push(prev.copy(state = CallPhase.ENDED, missed = prev.incoming && prev.since == null, controls = null))
            return
        }
        val call = if (prev == null) {
            PhoneCall(
                "call-${System.currentTimeMillis()}",
                phase,
                phase == CallPhase.RINGING,
                number,
                name ?: number?.let { PhoneContacts.nameFor(context, it) },
                null,
                false,
                null,
                controls(),
            )
        } else {
            val samePerson = number == null || number == prev.number
            prev.copy(
                state = phase,
                number = number ?: prev.number,
                name = name ?: if (samePerson) prev.name else PhoneContacts.nameFor(context, number!!),
                controls = controls(),
            )
        }
        push(call)
    }

    /** A call leg became active or held: the call is connected from now on. */
    fun legAdmitted() {
        val call = current ?: return
        if (call.state != CallPhase.ENDED && call.since == null) push(call.copy(since = System.currentTimeMillis()))
    }

    private fun push(call: PhoneCall) {
        current = call
        if (call == sent) return
        sent = call
        onCall(call)
    }

    /** Mute, speaker and hold of the current call; only the in-call service can tell them. */
    private fun controls(): CallControls? {
        val service = CallCompanion.instance ?: return null
        val call = service.getCall() ?: return null
        val audio = service.callAudioState
        return CallControls(
            audio?.isMuted == true,
            audio?.route == CallAudioState.ROUTE_SPEAKER,
            stateNow(call) == Call.STATE_HOLDING,
            call.details.can(Call.Details.CAPABILITY_HOLD),
        )
    }

    companion object {
        /** The live instance, for [CallCompanion]. */
        @Volatile
        var instance: PhoneCalls? = null

        val permissions: Array<String> = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ANSWER_PHONE_CALLS,
        )

        private fun granted(context: Context, permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        private fun telecom(context: Context): TelecomManager = context.getSystemService(TelecomManager::class.java)!!

        /** Runs a command from the PC on the current call; false when the phone can't or may not. */
        @Suppress("DEPRECATION")
        fun command(context: Context, action: CallCommand): Boolean = try {
            val service = CallCompanion.instance
            val call = service?.getCall()
            val ringing = service?.calls?.lastOrNull { stateNow(it) == Call.STATE_RINGING }
            when (action) {
                CallCommand.Answer -> {
                    if (ringing != null) ringing.answer(VideoProfile.STATE_AUDIO_ONLY) else telecom(context).acceptRingingCall()
                    true
                }
                CallCommand.Decline -> when {
                    ringing != null -> { ringing.reject(false, null); true }
                    call != null -> { call.disconnect(); true }
                    else -> telecom(context).endCall()
                }
                CallCommand.Silence -> { telecom(context).silenceRinger(); true }
                is CallCommand.Volume -> {
                    context.getSystemService(AudioManager::class.java)!!.adjustStreamVolume(
                        AudioManager.STREAM_VOICE_CALL,
                        if (action.up) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER,
                        0,
                    )
                    true
                }
                is CallCommand.Mute -> service?.setMuted(action.on) != null
                is CallCommand.Speaker -> service?.setAudioRoute(
                    if (action.on) CallAudioState.ROUTE_SPEAKER else CallAudioState.ROUTE_WIRED_OR_EARPIECE,
                ) != null
                is CallCommand.Hold -> call?.let { if (action.on) it.hold() else it.unhold() } != null
                is CallCommand.Dtmf -> {
                    val digit = action.digit.firstOrNull()
                    if (call == null || digit == null) false else {
                        call.playDtmfTone(digit)
                        Handler(Looper.getMainLooper()).postDelayed({ call.stopDtmfTone() }, 200L)
                        true
                    }
                }
            }
        } catch (_: SecurityException) {
            false
        }

        /** Places a call to [number], on the SIM [accountId] when given; false without that SIM or permission. */
        fun dial(context: Context, number: String, accountId: String?): Boolean {
            val telecom = telecom(context)
            return try {
                val extras = Bundle()
                if (accountId != null) {
                    val account: PhoneAccountHandle =
                        telecom.callCapablePhoneAccounts.firstOrNull { it.id == accountId } ?: return false
                    extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, account)
                }
                telecom.placeCall(Uri.fromParts(PhoneAccount.SCHEME_TEL, number, null), extras)
                true
            } catch (_: SecurityException) {
                false
            }
        }

        /** The SIMs calls can be placed on, the default one marked. */
        fun sims(context: Context): List<CallSim> {
            val telecom = telecom(context)
            val default = telecom.getDefaultOutgoingPhoneAccount(PhoneAccount.SCHEME_TEL)
            return telecom.callCapablePhoneAccounts.map { handle ->
                CallSim(handle.id, telecom.getPhoneAccount(handle)?.label?.toString() ?: handle.id, handle == default)
            }
        }

        /** The newest [limit] calls of the call log, after [sinceMs] when given. */
        fun callLog(context: Context, sinceMs: Long?, limit: Int): List<CallLogEntry> {
            val out = ArrayList<CallLogEntry>()
            context.contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                arrayOf(CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION),
                if (sinceMs != null) "${CallLog.Calls.DATE} > ?" else null,
                sinceMs?.let { arrayOf(it.toString()) },
                "${CallLog.Calls.DATE} DESC",
            )?.use { c ->
                while (out.size < limit && c.moveToNext()) {
                    val direction = when (c.getInt(3)) {
                        CallLog.Calls.INCOMING_TYPE -> "incoming"
                        CallLog.Calls.OUTGOING_TYPE -> "outgoing"
                        CallLog.Calls.MISSED_TYPE -> "missed"
                        CallLog.Calls.REJECTED_TYPE -> "rejected"
                        CallLog.Calls.BLOCKED_TYPE -> "blocked"
                        CallLog.Calls.VOICEMAIL_TYPE -> "voicemail"
                        else -> "unknown"
                    }
                    out += CallLogEntry(c.getLong(0).toString(), c.getString(1) ?: "", c.getString(2), direction, c.getLong(4), c.getLong(5).toUInt(), null)
                }
            }
            return out
        }
    }
}
