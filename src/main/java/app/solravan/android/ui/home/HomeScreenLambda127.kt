/*
 * Handles activity and permission results, with classId picking the handling. Every branch invokes
 * function, and most send the user to the app's system settings page when the request ended
 * without a grant. Branch 6 handles a plain activity result and starts PC presence observing on
 * success, and the final branch checks notification listener access.
 */
package app.solravan.android.ui.home

import android.content.Context
import androidx.activity.result.ActivityResult
import app.solravan.android.companion.PcCompanion
import app.solravan.android.notifications.NotificationListener
import app.solravan.android.ui.settings.SettingsScreenKt

class HomeScreenLambda127 : Function1<Any?, Any?> {
    val classId: Byte
    val context: Context
    val function: Function0<Unit>

    constructor(function: Function0<Unit>, context: Context, classId: Byte) {
        this.classId = classId
        this.function = function
        this.context = context
    }

    /**
     * The two-argument constructor always builds the activity-result handler, classId 6.
     */
    constructor(context: Context, function: Function0<Unit>) {
        classId = 6
        this.context = context
        this.function = function
    }

    override fun invoke(p1: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // Single-permission result: function runs first either way, and only a denial
                // opens the app details page.
                val z = p1 as Boolean
                function.invoke()
                if (!z) {
                    HomeScreenKt.openAppDetailsSettings(context)
                }
                return Unit
            }

            // Permission results: the settings screen opens when nothing was granted.
            1 -> {
                val map = p1 as Map<*, *>
                function.invoke()
                val values = map.values
                // An empty result map counts as a refusal and also opens the settings page.
                if (values.isEmpty()) {
                    HomeScreenKt.openAppDetailsSettings(context)
                    return Unit
                }
                // Any single true value counts as a grant and returns at once. Example: results
                // a=false, b=true return without opening settings, while a=false, b=false reach
                // the call below.
                val it = values.iterator()
                while (it.hasNext()) {
                    if (it.next() as Boolean) {
                        return Unit
                    }
                }
                HomeScreenKt.openAppDetailsSettings(context)
                return Unit
            }

            // Branches 2 to 4 repeat branch 1 step for step.
            2 -> {
                val map = p1 as Map<*, *>
                function.invoke()
                val values = map.values
                if (values.isEmpty()) {
                    HomeScreenKt.openAppDetailsSettings(context)
                    return Unit
                }
                val it = values.iterator()
                while (it.hasNext()) {
                    if (it.next() as Boolean) {
                        return Unit
                    }
                }
                HomeScreenKt.openAppDetailsSettings(context)
                return Unit
            }

            3 -> {
                val map = p1 as Map<*, *>
                function.invoke()
                val values = map.values
                if (values.isEmpty()) {
                    HomeScreenKt.openAppDetailsSettings(context)
                    return Unit
                }
                val it = values.iterator()
                while (it.hasNext()) {
                    if (it.next() as Boolean) {
                        return Unit
                    }
                }
                HomeScreenKt.openAppDetailsSettings(context)
                return Unit
            }

            4 -> {
                val map = p1 as Map<*, *>
                function.invoke()
                val values = map.values
                if (values.isEmpty()) {
                    HomeScreenKt.openAppDetailsSettings(context)
                    return Unit
                }
                val it = values.iterator()
                while (it.hasNext()) {
                    if (it.next() as Boolean) {
                        return Unit
                    }
                }
                HomeScreenKt.openAppDetailsSettings(context)
                return Unit
            }

            // Branches 5 and 7 follow the same rule but open the page through
            // SettingsScreenKt.openAppInfoSettings.
            5 -> {
                val map = p1 as Map<*, *>
                function.invoke()
                val values = map.values
                if (values.isEmpty()) {
                    SettingsScreenKt.openAppInfoSettings(context)
                    return Unit
                }
                val it = values.iterator()
                while (it.hasNext()) {
                    if (it.next() as Boolean) {
                        return Unit
                    }
                }
                SettingsScreenKt.openAppInfoSettings(context)
                return Unit
            }

            6 -> {
                val activityResult = p1 as ActivityResult
                // -1 is RESULT_OK
                if (activityResult.resultCode == -1) {
                    PcCompanion.startObservingPresence(context)
                }
                // Here function runs after the presence step, and it runs whatever the result code
                // was.
                function.invoke()
                return Unit
            }

            7 -> {
                val map = p1 as Map<*, *>
                function.invoke()
                val values = map.values
                if (values.isEmpty()) {
                    SettingsScreenKt.openAppInfoSettings(context)
                    return Unit
                }
                val it = values.iterator()
                while (it.hasNext()) {
                    if (it.next() as Boolean) {
                        return Unit
                    }
                }
                SettingsScreenKt.openAppInfoSettings(context)
                return Unit
            }

            else -> {
                // Any classId not matched above lands here: function runs first, then the
                // notification access settings open only when access is missing.
                function.invoke()
                val notificationListener = NotificationListener.instance
                if (!NotificationListener.hasAccess(context)) {
                    try {
                        // Any Throwable from starting the activity is caught and ignored, so the
                        // callback still returns normally.
                        context.startActivity(NotificationListener.settingsIntent(context))
                    } catch (th: Throwable) {
                    }
                }
                return Unit
            }
        }
    }
}
