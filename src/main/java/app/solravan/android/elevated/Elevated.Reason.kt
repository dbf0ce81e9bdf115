package app.solravan.android.elevated

// Elevated.Reason is declared nested in object Elevated (Elevated.Connection.kt), where its callers name it.
