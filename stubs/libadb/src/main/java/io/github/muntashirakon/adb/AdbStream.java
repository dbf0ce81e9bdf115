// Stand-in for libadb-android (io.github.muntashirakon:libadb-android), which Maven Central does not serve:
// only the members the elevated code calls. One ADB stream (e.g. "shell:..."), opened by AdbConnection.open.
package io.github.muntashirakon.adb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

public class AdbStream implements java.io.Closeable {
    private static final byte[] EOF = new byte[0];
    final AdbConnection connection;
    final int localId;
    volatile int remoteId;
    volatile boolean closed;
    final LinkedBlockingQueue<byte[]> incoming = new LinkedBlockingQueue<>();
    // The peer acknowledges every WRTE with OKAY before the next may be sent.
    final Semaphore writeReady = new Semaphore(0);

    AdbStream(AdbConnection connection, int localId) {
        this.connection = connection;
        this.localId = localId;
    }

    void onData(byte[] data) { incoming.add(data); }

    void onClosed() {
        closed = true;
        incoming.add(EOF);
        writeReady.release();
    }

    public boolean isClosed() { return closed; }

    public InputStream openInputStream() {
        return new InputStream() {
            private byte[] chunk = new byte[0];
            private int pos;

            @Override public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
            }

            @Override public int read(byte[] b, int off, int len) throws IOException {
                if (len == 0) return 0;
                while (pos >= chunk.length) {
                    if (chunk == EOF && closed) return -1;
                    try {
                        chunk = incoming.take();
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                    pos = 0;
                    if (chunk == EOF) return -1;
                }
                int n = Math.min(len, chunk.length - pos);
                System.arraycopy(chunk, pos, b, off, n);
                pos += n;
                return n;
            }
        };
    }

    public OutputStream openOutputStream() {
        return new OutputStream() {
            @Override public void write(int b) throws IOException { write(new byte[]{(byte) b}, 0, 1); }

            @Override public void write(byte[] b, int off, int len) throws IOException {
                while (len > 0) {
                    if (closed) throw new IOException("Stream closed");
                    int n = Math.min(len, connection.maxData);
                    ByteArrayOutputStream part = new ByteArrayOutputStream(n);
                    part.write(b, off, n);
                    connection.send(AdbConnection.A_WRTE, localId, remoteId, part.toByteArray());
                    try {
                        writeReady.acquire();
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                    off += n;
                    len -= n;
                }
            }
        };
    }

    @Override public void close() throws IOException {
        if (closed) return;
        onClosed();
        connection.send(AdbConnection.A_CLSE, localId, remoteId, null);
        connection.forget(this);
    }
}
