/*
 * Runs one side effect on the given context, chosen by a byte kind fixed at construction: it
 * either stops the webcam service or opens a system settings screen through an intent. As a
 * no-argument function, an instance can be handed to anything that expects a callback.
 */
package app.solravan.android.ui.webcam

import android.content.Context
import android.content.Intent
import android.net.Uri

import app.solravan.android.mirror.InputService
import app.solravan.android.notifications.NotificationListener
import app.solravan.android.storage.PhoneStorage
import app.solravan.android.webcam.WebcamService

internal class ContextAction(private val context: Context, private val kind: Byte) : () -> Any {

    override fun invoke(): Any = when (kind.toInt()) {

        0 -> WebcamService.stop(context)
        // Any failure while building or starting the intent is caught and dropped, so the call
        // returns Unit instead of throwing.
        1 -> try {
            val intent: Intent = PhoneStorage.allFilesAccessIntent(context)
            context.startActivity(intent) } catch (e: Throwable) {}
        2 -> try {
            val intent: Intent = PhoneStorage.allFilesAccessIntent(context)
            context.startActivity(intent) } catch (e: Throwable) {}
        3 -> try {
            context.startActivity(InputService.settingsIntent()) } catch (e: Throwable) {}
        4 -> try {
            context.startActivity(InputService.settingsIntent()) } catch (e: Throwable) {}
        // Unlike the other branches, this branch returns a Result that wraps any failure, rather
        // than Unit.
        5 -> kotlin.runCatching {
            context.startActivity(
                Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ) }

        6 -> try {
            context.startActivity(NotificationListener.settingsIntent(context)) } catch (e: Throwable) {}
        else -> try {
            context.startActivity(
                Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + context.packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ) } catch (e: Throwable) {}
    }
}
