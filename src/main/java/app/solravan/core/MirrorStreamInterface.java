/*
 * Declares the two calls on an outbound mirror stream. send takes one packet, given its
 * VideoPacketKind, a kotlin.ULong timestamp and its bytes, and returns a MirrorSendResult; end
 * ends the stream.
 */
package app.solravan.core;

/**
 * One outbound mirror stream.
 */
public interface MirrorStreamInterface {
    Companion INSTANCE = Companion.INSTANCE;

    void end();

    MirrorSendResult send(VideoPacketKind packetKind, kotlin.ULong timestampUs, byte[] data);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
