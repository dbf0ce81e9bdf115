package app.solravan.android.ui.home

import androidx.compose.ui.graphics.vector.ImageVector

/** The "x" that cancels a queued transfer, built once by HomeScreenValueLambda kind 4. */
val CloseQueueIcon: ImageVector by lazy { HomeScreenValueLambda(4).invoke() as ImageVector }
