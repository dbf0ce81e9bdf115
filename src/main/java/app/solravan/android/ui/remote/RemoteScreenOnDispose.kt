package app.solravan.android.ui.remote

/** The remote screen's keep-screen-on effect result, as the shell's lowered effect names it. */
typealias RemoteScreenOnDispose = RemoteScreenDisposeEffect
