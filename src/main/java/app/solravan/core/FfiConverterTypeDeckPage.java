/*
 * Serializes a DeckPage as its id string, its name string and then its list of tiles, and rebuilds
 * it from bytes in that same order. The sequence-of-DeckTile converter handles the tile list, so
 * each tile's encoding is nested inside the page's. read, write and allocationSize_I7RO_PI share
 * the order id, name, tiles; changing it in only one place would make the other side read a name
 * as an id, or tile bytes as a string.
 */
package app.solravan.core;

public final class FfiConverterTypeDeckPage implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.DeckPage> {
    public static final int $stable = 0;
    @kotlin.jvm.JvmField
    @org.jetbrains.annotations.NotNull
    public static final app.solravan.core.FfiConverterTypeDeckPage INSTANCE = new app.solravan.core.FfiConverterTypeDeckPage();
    
    private FfiConverterTypeDeckPage() {
        super();
    }
    
    @java.lang.Override
    public app.solravan.core.DeckPage lift(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override
    public app.solravan.core.DeckPage liftFromRustBuffer(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public app.solravan.core.DeckPage read(@org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer rbuf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // Two reads on the same converter return id and then name, because Java evaluates
        // constructor arguments left to right.
        return new DeckPage(strings.read(rbuf), strings.read(rbuf),
                FfiConverterSequenceTypeDeckTile.INSTANCE.read(rbuf));
    }
    
    @java.lang.Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull
    app.solravan.core.DeckPage value) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // Sums the sizes of id, name and the tile list, and the tile list's size covers every tile
        // on the page.
        long size = strings.allocationSize_I7RO_PI(value.getId());
        size = strings.allocationSize_I7RO_PI(value.getName()) + size;
        return FfiConverterSequenceTypeDeckTile.INSTANCE.allocationSize_I7RO_PI(value.getTiles()) + size;
    }
    
    @java.lang.Override
    public void write(@org.jetbrains.annotations.NotNull
    app.solravan.core.DeckPage value, @org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer buf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        strings.write(value.getId(), buf);
        strings.write(value.getName(), buf);
        // Tiles come last, after both strings, matching read.
        FfiConverterSequenceTypeDeckTile.INSTANCE.write(value.getTiles(), buf);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lower(app.solravan.core.DeckPage value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.DeckPage value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
