package app.solravan.android.media;

import app.solravan.android.ui.watch.FileWatchViewKt$$ExternalSyntheticLambda3;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function2;

/** Reads the PC's file in 1 MiB chunks on a small thread pool. Requests are
 * kept in a small cache, so reads of a chunk that is already loaded or on its
 * way share the same Future instead of asking the PC again. */
public final class ChunkedReader {
    /**
     * Chunk i covers bytes i<<20 up to (i+1)<<20. chunk() shifts by 20 directly, so CHUNK must
     * stay 1 << 20.
     */
    private static final long CHUNK = 1L << 20;
    private static final int ITEMS = 24;

    public final long fileSize;
    public final FileWatchViewKt$$ExternalSyntheticLambda3 read;
    @SuppressWarnings("serial") public final LinkedHashMap<Long, Future<byte[]>> chunks =
            new LinkedHashMap<Long, Future<byte[]>>(ITEMS, 0.75f, /* accessOrder = */ true) {
                @Override protected boolean removeEldestEntry(Map.Entry<Long, Future<byte[]>> eldest) { return size() > ITEMS; }
            };
    /**
     * Two threads, so the needed chunk and one prefetch can load at once.
     */
    public final ExecutorService pool = Executors.newFixedThreadPool(2,
            r -> { Thread t = new Thread(r, "pc-file-read"); t.setDaemon(true); return t; });
    public volatile boolean closed;

    public ChunkedReader(long fileSize, FileWatchViewKt$$ExternalSyntheticLambda3 read) {
        this.fileSize = fileSize; this.read = read;
    }

    @SuppressWarnings("unchecked")
    public Future<byte[]> chunk(long i) {
        // Locking the map means two readers missing the same chunk submit only one request.
        synchronized (chunks) {
            Future<byte[]> c = (Future<byte[]>) chunks.get(i);
            if (c == null) {
                // The last chunk may come back shorter than CHUNK. For example, chunk 3 starts at
                // offset 3,145,728.
                c = pool.submit(() -> (byte[]) ((Function2) read.f$0.getValue()).invoke(i << 20, CHUNK));
                chunks.put(i, c);
            }
            return c;
        }
    }

    /**
     * Lets the next chunk(i) submit a fresh request after a failure or timeout.
     */
    public void forget(long i) { synchronized (chunks) { chunks.remove(i); } }
}
