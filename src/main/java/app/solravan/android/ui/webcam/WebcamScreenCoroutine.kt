/*
 * Runs one of two suspend blocks in a CoroutineScope, chosen by a byte kind. Kind 0 asks the
 * webcam service to refresh its capabilities. Any other kind builds a sorted list of launchable
 * apps other than this one. Each call to invoke builds a fresh instance through create with the
 * same context and kind, then runs invokeSuspend on it directly with a successful Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.solravan.android.ui.webcam

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import app.solravan.android.files.OutgoingFilesWalkSortedBy
import app.solravan.android.ui.settings.Choosable
import app.solravan.android.ui.settings.iconOf
import app.solravan.android.webcam.WebcamService

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

internal class WebcamScreenCoroutine internal constructor(private val appContext: Context, completion: Continuation<Any?>?, private val kind: Byte) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>) = when (kind.toInt()) {
        0 -> WebcamScreenCoroutine(appContext, completion as Continuation<Any?>, 0)
        else -> WebcamScreenCoroutine(appContext, completion as Continuation<Any?>, 1)
    }

    /**
     * Kind 0 discards the block's result and returns Unit. Other kinds return the app list.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any = when (kind.toInt()) {
        0 -> {
            (create(p1, p2) as WebcamScreenCoroutine).invokeSuspend(Result.success(Unit))
            Unit
        }
        else -> (create(p1, p2) as WebcamScreenCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(`$result`: Result<Any?>): Any = when (kind.toInt()) {

        0 -> {
            `$result`.throwOnFailure()
            WebcamService.refreshCapabilities(appContext)
            Unit
        }

        else -> {
            `$result`.throwOnFailure()
            val pm: PackageManager = appContext.packageManager
            // Queries the launcher's main activities and drops this app's own. It keeps only the
            // first activity the query returns for each package, turns each into a Choosable with
            // a trimmed label and an icon, and sorts them with OutgoingFilesWalkSortedBy(11).
            pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0).map {it.activityInfo}.filter {it.packageName!=appContext.packageName}.distinctBy {it.packageName}.map {val pkg: String = it.packageName
                val label: String = it.loadLabel(pm).toString().trim()
                val icon = iconOf(pm, pkg)
                Choosable(pkg, label, icon)}.sortedWith(OutgoingFilesWalkSortedBy(11))
        }
    }
}
