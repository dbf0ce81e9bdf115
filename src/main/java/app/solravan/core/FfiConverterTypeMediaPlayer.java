/*
 * Serializes a MediaPlayer record into RustBuffer bytes as eleven fields in a fixed order: id and
 * app strings; optional title, artist and album; the playing boolean; optional duration and
 * position as unsigned longs; a sequence of MediaAction values; an optional artKey string; and
 * optional art bytes. allocationSize_I7RO_PI, write and read each walk that exact order, and the
 * constructor called in read takes its arguments in the same sequence. Any field added or moved
 * has to change all three together. lift and lower use the FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeMediaPlayer implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.MediaPlayer> {
    public static final int $stable = 0;
    @org.jetbrains.annotations.NotNull()
    public static final app.solravan.core.FfiConverterTypeMediaPlayer INSTANCE = new FfiConverterTypeMediaPlayer();
    
    private FfiConverterTypeMediaPlayer() {
        super();
    }

    @Override
    public long allocationSize_I7RO_PI(MediaPlayer player) {
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        // The running total adds each field's size in write order. The optional fields, the
        // actions sequence and the art bytes all vary in size, so no two players need to match.
        long idSize = stringConverter.allocationSize_I7RO_PI(player.getId());
        long appSize = stringConverter.allocationSize_I7RO_PI(player.getApp()) + idSize;
        FfiConverterOptionalString optionalStringConverter = FfiConverterOptionalString.INSTANCE;
        long titleSize = optionalStringConverter.allocationSize_I7RO_PI(player.getTitle()) + appSize;
        long artistSize = optionalStringConverter.allocationSize_I7RO_PI(player.getArtist()) + titleSize;
        long albumSize = optionalStringConverter.allocationSize_I7RO_PI(player.getAlbum()) + artistSize;
        long playingSize = FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(player.getPlaying()) + albumSize;
        FfiConverterOptionalULong optionalULongConverter = FfiConverterOptionalULong.INSTANCE;
        // Duration and position share one optional-unsigned-long converter and are sized back to
        // back, the same adjacency they have in write and read.
        long durationSize = optionalULongConverter.allocationSize_I7RO_PI(player.getDuration_6VbMDqA()) + playingSize;
        long positionSize = optionalULongConverter.allocationSize_I7RO_PI(player.getPosition_6VbMDqA()) + durationSize;
        // The action list is sized through the MediaAction sequence converter, whose size grows
        // with the number of actions.
        long actionsSize = FfiConverterSequenceTypeMediaAction.INSTANCE.allocationSize_I7RO_PI(player.getActions()) + positionSize;
        long artKeySize = optionalStringConverter.allocationSize_I7RO_PI(player.getArtKey()) + actionsSize;
        // Art is the last and usually the largest field; its optional byte array is added on top
        // of all the earlier sizes.
        return FfiConverterOptionalByteArray.INSTANCE.allocationSize_I7RO_PI(player.getArt()) + artKeySize;
    }

    @Override
    public MediaPlayer lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public MediaPlayer liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public MediaPlayer read(ByteBuffer buffer) {
        FfiConverterString stringConverter;
        FfiConverterOptionalString optionalStringConverter;
        FfiConverterOptionalULong optionalULongConverter;
        // Java evaluates arguments left to right, so each read takes the next field in write
        // order. The assignments inside the argument list bind converters that later arguments
        // reuse: optionalStringConverter is reused for artKey near the end. Swapping arguments of
        // the same type would compile but mix up fields.
        return UniffiRecords.newMediaPlayer((stringConverter = FfiConverterString.INSTANCE).read(buffer), stringConverter.read(buffer),
                (optionalStringConverter = FfiConverterOptionalString.INSTANCE).read(buffer), optionalStringConverter.read(buffer),
                optionalStringConverter.read(buffer), FfiConverterBoolean.INSTANCE.read(buffer),
                (optionalULongConverter = FfiConverterOptionalULong.INSTANCE).read(buffer), optionalULongConverter.read(buffer),
                FfiConverterSequenceTypeMediaAction.INSTANCE.read(buffer), optionalStringConverter.read(buffer),
                FfiConverterOptionalByteArray.INSTANCE.read(buffer));
    }

    @Override
    public void write(MediaPlayer player, ByteBuffer buffer) {
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        stringConverter.write(player.getId(), buffer);
        stringConverter.write(player.getApp(), buffer);
        FfiConverterOptionalString optionalStringConverter = FfiConverterOptionalString.INSTANCE;
        optionalStringConverter.write(player.getTitle(), buffer);
        optionalStringConverter.write(player.getArtist(), buffer);
        optionalStringConverter.write(player.getAlbum(), buffer);
        // Playing sits between album and duration. It is the only boolean in the record.
        FfiConverterBoolean.INSTANCE.write(player.getPlaying(), buffer);
        FfiConverterOptionalULong optionalULongConverter = FfiConverterOptionalULong.INSTANCE;
        optionalULongConverter.write(player.getDuration_6VbMDqA(), buffer);
        optionalULongConverter.write(player.getPosition_6VbMDqA(), buffer);
        // Actions are written through the sequence converter, which handles the element count and
        // each MediaAction's 4-byte value.
        FfiConverterSequenceTypeMediaAction.INSTANCE.write(player.getActions(), buffer);
        optionalStringConverter.write(player.getArtKey(), buffer);
        // Art is written last, matching its last place in both the size sum and the read.
        FfiConverterOptionalByteArray.INSTANCE.write(player.getArt(), buffer);
    }

    @Override
    public RustBuffer.ByValue lower(MediaPlayer player) {
        return FfiConverterRustBuffer.super.lower(player);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(MediaPlayer player) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(player);
    }
}
