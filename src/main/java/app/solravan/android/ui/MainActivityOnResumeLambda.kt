/*
 * Runs one of three suspending tasks chosen by classId. With 0 it asks the updater to update if
 * due, and with 1 it waits 120 ms before starting the core. Any other value suspends until the
 * core state reports enrolled as true.
 */
package app.solravan.android.ui

import app.solravan.android.SolravanApplication
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

// MainActivity.onResume's launch lambdas.
internal class MainActivityOnResumeLambda(
    private val application: SolravanApplication,
    private val classId: Byte,
) {
    suspend operator fun invoke() {
        when (classId.toInt()) {
            0 -> application.updater.updateIfDue()
            1 -> {
                // Short delay before starting the core.
                delay(120)
                application.core.start()
            }
            else -> application.core.state.first { it.enrolled == true }
        }
    }
}
