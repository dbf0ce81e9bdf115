package app.solravan.android.ui.home

/**
 * The progress of a determinate ring (kind 13, the only one its caller builds: the pairing row's
 * ring while active), fixed at three quarters as the app's other fixed ring (MainRouteContent).
 */
class HomeScreenLambda1(@Suppress("UNUSED_PARAMETER") kind: Byte) : () -> Float {
    override fun invoke(): Float = 0.75f
}
