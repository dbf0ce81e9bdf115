package app.solravan.android.ui.remote

/** The air mouse's gyroscope listener, as the dispose effect names it. */
typealias AirMouseSensorListener = AirMouseListener
