// Stand-in for libadb-android (io.github.muntashirakon:libadb-android), which Maven Central does not serve:
// only the members the elevated code calls. A plain ADB client over one TCP socket (the phone's own adbd on
// loopback): CNXN, AUTH by signing the daemon's token, STLS by a TLS client handshake with the app's key, and
// OPEN/WRTE/OKAY/CLSE streams. A daemon that refuses the key raises AdbPairingRequiredException.
package io.github.muntashirakon.adb;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class AdbConnection implements java.io.Closeable {
    static final int A_CNXN = 0x4E584E43, A_AUTH = 0x48545541, A_OPEN = 0x4E45504F, A_OKAY = 0x59414B4F,
            A_CLSE = 0x45534C43, A_WRTE = 0x45545257, A_STLS = 0x534C5453;
    private static final int A_VERSION = 0x01000001, A_STLS_VERSION = 0x01000000;
    // SHA-1 DigestInfo prefix: adbd checks a PKCS#1 v1.5 signature over the raw 20-byte token.
    private static final byte[] SHA1_PREFIX = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};

    public final Socket mSocket = new Socket();
    private final String host;
    private final int port;
    private final KeyPair keyPair;
    private final int api;
    private String deviceName = "adb";
    private volatile InputStream in;
    private volatile OutputStream out;
    volatile int maxData = 4096;
    private int nextLocalId = 1;
    private final Map<Integer, AdbStream> streams = new ConcurrentHashMap<>();
    private final CountDownLatch connected = new CountDownLatch(1);
    private volatile Exception failure;

    public AdbConnection(String host, int port, KeyPair keyPair, int api) {
        this.host = host;
        this.port = port;
        this.keyPair = keyPair;
        this.api = api;
    }

    public void setDeviceName(String name) { deviceName = name; }

    /** Connects and authenticates; true once the daemon has answered CNXN. */
    public boolean connect() throws IOException, InterruptedException, AdbPairingRequiredException {
        mSocket.connect(new InetSocketAddress(host, port), 5000);
        mSocket.setTcpNoDelay(true);
        in = mSocket.getInputStream();
        out = mSocket.getOutputStream();
        send(A_CNXN, A_VERSION, 1024 * 1024, ("host::" + deviceName + "\0").getBytes(StandardCharsets.UTF_8));
        Thread reader = new Thread(this::readLoop, "adb-reader");
        reader.setDaemon(true);
        reader.start();
        if (!connected.await(10, TimeUnit.SECONDS)) {
            close();
            throw new IOException("adbd did not answer");
        }
        if (failure instanceof AdbPairingRequiredException) throw (AdbPairingRequiredException) failure;
        if (failure != null) throw new IOException(failure);
        return true;
    }

    /** Opens a stream to [destination], e.g. "shell:id". */
    public AdbStream open(String destination) throws IOException, InterruptedException, AdbPairingRequiredException {
        AdbStream stream;
        synchronized (this) {
            stream = new AdbStream(this, nextLocalId++);
        }
        streams.put(stream.localId, stream);
        send(A_OPEN, stream.localId, 0, (destination + "\0").getBytes(StandardCharsets.UTF_8));
        if (!stream.writeReady.tryAcquire(10, TimeUnit.SECONDS) || stream.closed) {
            streams.remove(stream.localId);
            throw new IOException("adbd refused the stream " + destination);
        }
        return stream;
    }

    void forget(AdbStream stream) { streams.remove(stream.localId); }

    synchronized void send(int command, int arg0, int arg1, byte[] data) throws IOException {
        OutputStream o = out;
        if (o == null) throw new IOException("Not connected to ADB.");
        int length = data == null ? 0 : data.length;
        int checksum = 0;
        for (int i = 0; i < length; i++) checksum += data[i] & 0xFF;
        ByteBuffer header = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(command).putInt(arg0).putInt(arg1).putInt(length).putInt(checksum).putInt(~command);
        o.write(header.array());
        if (length > 0) o.write(data);
        o.flush();
    }

    private void readLoop() {
        boolean signed = false;
        try {
            while (true) {
                DataInputStream din = new DataInputStream(in);
                byte[] head = new byte[24];
                din.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int command = h.getInt(), arg0 = h.getInt(), arg1 = h.getInt(), length = h.getInt();
                byte[] data = new byte[length];
                din.readFully(data);
                switch (command) {
                    case A_STLS:
                        send(A_STLS, A_STLS_VERSION, 0, null);
                        startTls();
                        break;
                    case A_AUTH:
                        if (arg0 != 1 || signed) {
                            throw new AdbPairingRequiredException("adbd does not accept this key");
                        }
                        signed = true;
                        send(A_AUTH, 2, 0, sign(data));
                        break;
                    case A_CNXN:
                        maxData = Math.max(256, Math.min(arg1, 256 * 1024));
                        connected.countDown();
                        break;
                    case A_OKAY: {
                        AdbStream s = streams.get(arg1);
                        if (s != null) {
                            s.remoteId = arg0;
                            s.writeReady.release();
                        }
                        break;
                    }
                    case A_WRTE: {
                        AdbStream s = streams.get(arg1);
                        if (s != null) {
                            s.onData(data);
                            send(A_OKAY, arg1, arg0, null);
                        }
                        break;
                    }
                    case A_CLSE: {
                        AdbStream s = streams.remove(arg1);
                        if (s != null) s.onClosed();
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            if (connected.getCount() > 0) failure = e;
        } finally {
            connected.countDown();
            for (AdbStream s : streams.values()) s.onClosed();
            streams.clear();
            try { mSocket.close(); } catch (IOException ignored) { }
        }
    }

    private byte[] sign(byte[] token) throws Exception {
        Signature signature = Signature.getInstance("NONEwithRSA");
        signature.initSign(keyPair.mPrivateKey);
        signature.update(SHA1_PREFIX);
        signature.update(token);
        return signature.sign();
    }

    // adbd checks the client certificate against its paired keys; the daemon's own certificate is not checked.
    private void startTls() throws Exception {
        char[] pass = new char[0];
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        store.setKeyEntry("adb", keyPair.mPrivateKey, pass, new Certificate[]{keyPair.mCertificate});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pass);
        TrustManager trustAll = new X509TrustManager() {
            @Override public void checkClientTrusted(X509Certificate[] chain, String authType) { }
            @Override public void checkServerTrusted(X509Certificate[] chain, String authType) { }
            @Override public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        };
        SSLContext tls = SSLContext.getInstance("TLSv1.3");
        tls.init(kmf.getKeyManagers(), new TrustManager[]{trustAll}, null);
        SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(mSocket, host, port, true);
        ssl.setUseClientMode(true);
        try {
            ssl.startHandshake();
        } catch (IOException e) {
            throw new AdbPairingRequiredException("adbd refused the TLS handshake", e);
        }
        synchronized (this) {
            in = ssl.getInputStream();
            out = ssl.getOutputStream();
        }
    }

    @Override public void close() {
        try { mSocket.close(); } catch (IOException ignored) { }
        for (AdbStream s : streams.values()) s.onClosed();
        streams.clear();
    }
}
