/*
 * Declares only an empty private class, visible solely within this file.
 */
package app.solravan.android.ui.settings

private class BankingPauseOnPauseOrDispose
