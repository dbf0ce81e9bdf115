package app.solravan.android.calls

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService

/**
 * Androidova usluga za pozive ([android.telecom]).
 *
 * Prati pozive koje Android prijavi i svaku promjenu (stanje, broj, ime
 * trenutnog poziva) prosljeđuje u [PhoneCalls].
 *
 * [instance] drži referencu na živu uslugu dok je Android ne uništi.
 */
class CallCompanion : InCallService() {

    val main = Handler(Looper.getMainLooper())

    override fun onCallAdded(call: Call) {
        // One shared callback reruns changed() on any call's state or details change.
        call.registerCallback(callback)
        changed()
    }

    override fun onCallRemoved(call: Call) {
        call.unregisterCallback(callback)
        changed()
    }

    override fun onCallAudioStateChanged(state: CallAudioState?) = changed()

    fun changed() {
        val call = getCall()
        val state = call?.let { stateNow(it) }
        val number = number()
        val name = name()

        // State, number and name are read before posting, so the main thread gets this change's
        // values.
        PhoneCalls.instance?.let { phoneCalls ->
            phoneCalls.main.post { phoneCalls.notePhoneCall(state, number, name) }
        }

        // Aktivan ili zadržan poziv javlja se PhoneCalls na glavnoj niti.
        if (state == Call.STATE_ACTIVE || state == Call.STATE_HOLDING) {
            PhoneCalls.instance?.let { phoneCalls ->
                phoneCalls.main.post { phoneCalls.legAdmitted() }
            }
        }
    }

    /** Zadnji aktivni poziv, inače zadnji zadržani, inače zadnji koji nije prekinut. */
    fun getCall(): Call? {
        // Read once so the indices from states match the same list.
        val calls = calls
        val states = calls.map { stateNow(it) }
        val aktivan = states.indexOfLast { it == Call.STATE_ACTIVE }.takeIf { it >= 0 }
        val zadržan = states.indexOfLast { it == Call.STATE_HOLDING }.takeIf { it >= 0 }
        // indexOfLast gives -1 when the list is empty or every call is disconnected, and
        // getOrNull(-1) then returns null.
        val birajući = aktivan ?: zadržan ?: states.indexOfLast { it != Call.STATE_DISCONNECTED }
        return calls.getOrNull(birajući)
    }

    fun number(): String? {
        val uri = getCall()?.details?.handle ?: return null
        // Only tel: handles give a number, and a blank number gives null.
        return if (uri.scheme == "tel") uri.schemeSpecificPart?.takeIf { it.isNotBlank() } else null
    }

    // Ime kontakta (API 30+), inače ime koje šalje pozivatelj.
    fun name(): String? {
        val details = getCall()?.details ?: return null
        val contactName = if (Build.VERSION.SDK_INT >= 30) details.contactDisplayName else null
        return contactName?.takeIf { it.isNotBlank() }
            ?: details.callerDisplayName?.takeIf { it.isNotBlank() }
    }

    val callback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) = changed()
        override fun onDetailsChanged(call: Call, details: Call.Details) = changed()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        // Cleared only if it still points here, so destroying an older service cannot wipe a newer
        // instance.
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        @Volatile
        var instance: CallCompanion? = null
    }
}
