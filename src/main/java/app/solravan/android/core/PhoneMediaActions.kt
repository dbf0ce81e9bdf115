/*
 * Thin extension wrappers that hand media player and notification lists straight to the node's own
 * calls, unchanged.
 */
package app.solravan.android.core

import app.solravan.core.SolravanNode

internal suspend fun SolravanNode.reportMediaChanged(apps: List<app.solravan.core.MediaPlayer>) {
    mediaChanged(apps)
}

internal suspend fun SolravanNode.resetMediaNotifications(apps: List<app.solravan.core.Notification>) {
    notificationsReset(apps)
}
