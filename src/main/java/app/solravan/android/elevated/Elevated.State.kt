package app.solravan.android.elevated

// Elevated.State is declared nested in object Elevated (Elevated.Connection.kt), where its callers name it.
