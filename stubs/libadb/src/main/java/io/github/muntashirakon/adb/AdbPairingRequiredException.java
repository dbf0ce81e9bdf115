// Stand-in for libadb-android (io.github.muntashirakon:libadb-android), which Maven Central does not serve:
// only the members the elevated code calls. Thrown when the daemon does not accept this key: pair first.
package io.github.muntashirakon.adb;

public class AdbPairingRequiredException extends Exception {
    public AdbPairingRequiredException(String message) { super(message); }

    public AdbPairingRequiredException(String message, Throwable cause) { super(message, cause); }
}
