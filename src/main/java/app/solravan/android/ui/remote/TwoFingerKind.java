/*
 * Three constants, with Undecided first and so at ordinal zero.
 */
package app.solravan.android.ui.remote;

public enum TwoFingerKind { Undecided, Scroll, Zoom }
