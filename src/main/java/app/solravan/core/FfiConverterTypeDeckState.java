/*
 * Encodes a DeckState for the Rust boundary as the playing flag, the volume as an unsigned byte,
 * the muted flag, the mic-muted flag through the optional-boolean converter, and the list of audio
 * output devices, in that order. read, write and allocationSize_I7RO_PI walk these five fields in
 * one shared sequence. The two plain booleans share one converter instance but sit at different
 * positions, so only their order tells them apart.
 */
package app.solravan.core;

public final class FfiConverterTypeDeckState implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.DeckState> {
    public static final int $stable = 0;
    @kotlin.jvm.JvmField
    @org.jetbrains.annotations.NotNull
    public static final app.solravan.core.FfiConverterTypeDeckState INSTANCE = new app.solravan.core.FfiConverterTypeDeckState();
    
    private FfiConverterTypeDeckState() {
        super();
    }
    
    @java.lang.Override
    public app.solravan.core.DeckState lift(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override
    public app.solravan.core.DeckState liftFromRustBuffer(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public app.solravan.core.DeckState read(@org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer rbuf) {
        // The first and third boolean reads are playing and muted; the volume must be read between
        // them, or muted would be read from the volume's bytes.
        FfiConverterBoolean booleans = FfiConverterBoolean.INSTANCE;
        // The trailing null fills the marker parameter of the synthetic constructor.
        return UniffiRecords.newDeckState(booleans.read(rbuf),
                FfiConverterUByte.INSTANCE.read_Wa3L5BU(rbuf), booleans.read(rbuf),
                FfiConverterOptionalBoolean.INSTANCE.read(rbuf),
                FfiConverterSequenceTypeAudioOutputDevice.INSTANCE.read(rbuf));
    }
    
    @java.lang.Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull
    app.solravan.core.DeckState value) {
        FfiConverterBoolean booleans = FfiConverterBoolean.INSTANCE;
        // Both plain booleans are sized with the same method, while volume uses the unsigned byte
        // converter's own size method.
        long size = booleans.allocationSize_I7RO_PI_2(value.getPlaying());
        size = FfiConverterUByte.INSTANCE.allocationSize_qRK8ubM(value.getVolume_w2LRezQ()) + size;
        size = booleans.allocationSize_I7RO_PI_2(value.getMuted()) + size;
        size = FfiConverterOptionalBoolean.INSTANCE.allocationSize_I7RO_PI(value.getMicMuted()) + size;
        return FfiConverterSequenceTypeAudioOutputDevice.INSTANCE.allocationSize_I7RO_PI(value.getOutputDevices()) + size;
    }
    
    @java.lang.Override
    public void write(@org.jetbrains.annotations.NotNull
    app.solravan.core.DeckState value, @org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer buf) {
        FfiConverterBoolean booleans = FfiConverterBoolean.INSTANCE;
        booleans.write(value.getPlaying(), buf);
        // Volume goes through the unsigned byte converter, so it holds values from 0 to 255, and
        // read expects it right after playing.
        FfiConverterUByte.INSTANCE.write_0ky7B_Q(value.getVolume_w2LRezQ(), buf);
        booleans.write(value.getMuted(), buf);
        FfiConverterOptionalBoolean.INSTANCE.write(value.getMicMuted(), buf);
        // The device list comes last and is passed whole to the sequence converter.
        FfiConverterSequenceTypeAudioOutputDevice.INSTANCE.write(value.getOutputDevices(), buf);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lower(app.solravan.core.DeckState value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.DeckState value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
