package app.solravan.android.core

/** True when either busy flag is set. */
fun busyOr(a: Boolean, b: Boolean): Boolean = a || b
