// Stand-in for libadb-android (io.github.muntashirakon:libadb-android), which Maven Central does not serve:
// only the members the elevated code calls. The app's ADB identity: a private key and its certificate.
package io.github.muntashirakon.adb;

import java.security.PrivateKey;
import java.security.cert.Certificate;

public class KeyPair {
    public final PrivateKey mPrivateKey;
    public final Certificate mCertificate;

    public KeyPair(PrivateKey privateKey, Certificate certificate) {
        mPrivateKey = privateKey;
        mCertificate = certificate;
    }
}
