// Stand-in for libadb-android (io.github.muntashirakon:libadb-android), which Maven Central does not serve:
// only the members the elevated code calls. The real pairing (SPAKE2 over TLS) belongs to the phone's adbd, a
// device: this plain stand-in speaks one line each way over loopback. It sends "PAIR <code> <certificate in
// base64>" and takes "OK" as paired; any other answer is a refused code.
package io.github.muntashirakon.adb;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateEncodingException;
import java.util.Base64;

public class PairingConnectionCtx implements Closeable {
    private final int port;
    private final byte[] pswd;
    private final KeyPair keyPair;
    private final Socket socket = new Socket();

    public PairingConnectionCtx(int port, byte[] pswd, KeyPair keyPair) {
        this.port = port;
        this.pswd = pswd;
        this.keyPair = keyPair;
    }

    public void start() throws IOException {
        socket.connect(new InetSocketAddress("127.0.0.1", port), 5000);
        socket.setSoTimeout(15000);
        String cert;
        try {
            cert = Base64.getEncoder().encodeToString(keyPair.mCertificate.getEncoded());
        } catch (CertificateEncodingException e) {
            throw new IOException(e);
        }
        OutputStream out = socket.getOutputStream();
        out.write(("PAIR " + new String(pswd, StandardCharsets.UTF_8) + " " + cert + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        String answer = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
        if (!"OK".equals(answer)) throw new IOException("pairing refused: " + answer);
    }

    @Override public void close() throws IOException { socket.close(); }
}
