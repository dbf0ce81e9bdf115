/*
 * Four mode constants; values() returns them in declaration order.
 */
package app.solravan.android.ui.remote;

public enum RemoteMode { Touchpad, AirMouse, Presentation, Screen }
