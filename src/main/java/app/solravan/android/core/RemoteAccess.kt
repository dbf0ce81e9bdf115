package app.solravan.android.core

// RemoteAccess is declared nested in class Core (CoreMain.kt), where its callers name it (Core.RemoteAccess).
