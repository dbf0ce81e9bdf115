/*
 * Packs two composable bodies that share a CoreState and a request callback, chosen by classId.
 * One is a text button shown only while the state's timeline has entries. The other is three
 * runtime-permission rows for calls, contacts and SMS, separated by dividers. Both read the
 * composer and changed flags from invoke's arguments and skip their body when the flags allow it,
 * keeping the previous output through skipToGroupEnd.
 */
package app.solravan.android.ui.home

import androidx.compose.material3.ButtonKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer

import app.solravan.R
import app.solravan.android.calls.PhoneCalls
import app.solravan.android.contacts.PhoneContacts
import app.solravan.android.core.CoreState
import app.solravan.android.sms.PhoneSms
import app.solravan.android.ui.settings.SettingsScreenKt

import androidx.compose.ui.res.StringResources_androidKt

class HomeScreenLambda31(
    @JvmField val state: CoreState,
    @JvmField val onRequestNeeded: Function0<Unit>,
    // Selects which of the merged lambda bodies invoke runs.
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * p1 is the composer and p2 the changed flags. Any classId other than 0 takes the permissions
     * branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    // An empty timeline records an empty replace group with its own key instead of
                    // the button. This keeps the slot layout consistent when the timeline fills or
                    // empties.
                    if (!state.timeline.isEmpty()) {
                        composer.startReplaceGroup(752860167)
                        // Clicking runs onRequestNeeded. The button content is a shared singleton
                        // composable from the home screen, not something built per call.
                        ButtonKt.TextButton(
                            onRequestNeeded,
                            null,
                            false,
                            null,
                            null, null, null,
                            null, null,
                            `ComposableSingletons$HomeScreenKt`.`_lambda$_1960605950` as Function3<RowScope, Composer, Int, Unit>,
                            composer,
                            805306368,
                            510
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(753014888)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val composer = p1 as GapComposer
                val changedFlags = p2 as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val callsTitle = StringResources_androidKt.stringResource(R.string.calls_title, composer, 0)
                    val callsOn = StringResources_androidKt.stringResource(R.string.calls_on, composer, 0)
                    val callsOff = StringResources_androidKt.stringResource(R.string.calls_off, composer, 0)
                    val callAccess = state.callAccess
                    val permissions = PhoneCalls.permissions
                    // Each row pairs a title, the on and off texts, the matching access value from
                    // state and that feature's permission list. All three rows share
                    // onRequestNeeded, so the same callback handles a request from any row.
                    SettingsScreenKt.RuntimePermissionAccess(
                        callsTitle,
                        callsOn,
                        callsOff,
                        callAccess,
                        permissions,
                        onRequestNeeded,
                        composer,
                        0
                    )
                    SettingsScreenKt.SettingRowDivider(0, composer)
                    SettingsScreenKt.RuntimePermissionAccess(
                        StringResources_androidKt.stringResource(R.string.contacts_title, composer, 0),
                        StringResources_androidKt.stringResource(R.string.contacts_on, composer, 0),
                        StringResources_androidKt.stringResource(R.string.contacts_off, composer, 0),
                        state.contactsAccess,
                        PhoneContacts.permissions,
                        onRequestNeeded,
                        composer,
                        0
                    )
                    SettingsScreenKt.SettingRowDivider(0, composer)
                    SettingsScreenKt.RuntimePermissionAccess(
                        StringResources_androidKt.stringResource(R.string.sms_title, composer, 0),
                        StringResources_androidKt.stringResource(R.string.sms_on, composer, 0),
                        StringResources_androidKt.stringResource(R.string.sms_off, composer, 0),
                        state.smsAccess,
                        PhoneSms.permissions,
                        onRequestNeeded,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
