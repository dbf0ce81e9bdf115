/*
 * Lets the platform media stack read the PC's file by position: readAt maps a position to a 1 MiB
 * chunk, asks ChunkedReader for it plus up to three following chunks, waits up to 30 seconds and
 * copies from that one chunk. A failed or late chunk is dropped from the cache so the next read
 * asks again, and close stops the pool and empties the cache.
 */
package app.solravan.android.media;

import android.media.MediaDataSource;

import app.solravan.android.ui.watch.FileWatchViewKt$$ExternalSyntheticLambda3;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A MediaDataSource over the PC's file, read through a [ChunkedReader] with
 * the next few chunks requested ahead of the one being read. */
public final class PcFileSource extends MediaDataSource {
    /**
     * Matches the shift by 20 used below and the reader's chunk size; the offsets only line up
     * while all three agree.
     */
    private static final long PAGE = 1L << 20;
    private static final int PREFETCH = 3;
    private static final int READ_SECONDS = 30;

    public final ChunkedReader reader;

    public PcFileSource(long fileSize, FileWatchViewKt$$ExternalSyntheticLambda3 read) {
        reader = new ChunkedReader(fileSize, read);
    }

    @Override public long getSize() { return reader.fileSize; }

    @Override public int readAt(long pos, byte[] buf, int off, int len) throws IOException {
        if (reader.closed || pos >= reader.fileSize) return -1;
        if (len <= 0) return 0;
        // For example pos 3,500,000 gives chunk 3, which starts at 3,145,728, so the copy starts
        // 354,272 bytes into it.
        long i = pos / PAGE;
        try {
            Future<byte[]> now = reader.chunk(i);
            // Only chunks that start inside the file are requested, so near the end fewer than
            // three are prefetched.
            for (int k = 1; k <= PREFETCH; k++) if ((i + k) << 20 < reader.fileSize) reader.chunk(i + k);
            byte[] c;
            try { c = now.get(READ_SECONDS, TimeUnit.SECONDS); }
            catch (ExecutionException hiccup) {
                // drop the failed chunk and try once more
                reader.forget(i);
                // A second failure falls through to the outer catch, which drops the chunk again
                // and raises an IOException.
                c = reader.chunk(i).get(READ_SECONDS, TimeUnit.SECONDS);
            }
            int at = (int) (pos - (i << 20));
            // A read never crosses a chunk's end, so the caller may get fewer bytes than asked and
            // reads again for the rest.
            int n = Math.min(len, c.length - at);
            if (n <= 0) return -1;
            System.arraycopy(c, at, buf, off, n);
            return n;
        } catch (RejectedExecutionException closing) {
            return -1;                                        // the source is closed
        } catch (ExecutionException unresponsive) {
            reader.forget(i);
            throw new IOException("can't read the PC's file", unresponsive.getCause());
        } catch (TimeoutException slow) {
            reader.forget(i);
            throw new IOException("the PC's file didn't come in time", slow);
        } catch (InterruptedException cancelled) {
            // Sets the interrupt flag again so code further up still sees the cancellation.
            Thread.currentThread().interrupt();
            throw new IOException("interrupted", cancelled);
        }
    }

    @Override public void close() {
        // After shutdownNow, later submits throw RejectedExecutionException, which readAt turns
        // into -1, and the closed flag stops new reads before that.
        reader.closed = true; reader.pool.shutdownNow();
        synchronized (reader.chunks) { reader.chunks.clear(); }
    }
}
