/*
 * Converts a DeckTile, which is made entirely of five strings, in the fixed order id, label, icon,
 * color and kind. Every field uses the same string converter, so the bytes give no hint which
 * string is which; position alone decides. read, write and allocationSize_I7RO_PI must therefore
 * keep the same order. The single INSTANCE is shared because the converter holds no state.
 */
package app.solravan.core;

public final class FfiConverterTypeDeckTile implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.DeckTile> {
    public static final int $stable = 0;
    @kotlin.jvm.JvmField
    @org.jetbrains.annotations.NotNull
    public static final app.solravan.core.FfiConverterTypeDeckTile INSTANCE = new app.solravan.core.FfiConverterTypeDeckTile();
    
    private FfiConverterTypeDeckTile() {
        super();
    }
    
    @java.lang.Override
    public app.solravan.core.DeckTile lift(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override
    public app.solravan.core.DeckTile liftFromRustBuffer(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public app.solravan.core.DeckTile read(@org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer rbuf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // Five reads on one converter fill the constructor in argument order, so the first string
        // becomes id and the fifth becomes kind. For example, swapping label and icon in write but
        // not here would show each tile's icon text as its label.
        return new DeckTile(strings.read(rbuf), strings.read(rbuf),
                strings.read(rbuf), strings.read(rbuf), strings.read(rbuf));
    }
    
    @java.lang.Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull
    app.solravan.core.DeckTile value) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // The total size is the sum of the five strings' encoded sizes.
        long size = strings.allocationSize_I7RO_PI(value.getId());
        size = strings.allocationSize_I7RO_PI(value.getLabel()) + size;
        size = strings.allocationSize_I7RO_PI(value.getIcon()) + size;
        size = strings.allocationSize_I7RO_PI(value.getColor()) + size;
        return strings.allocationSize_I7RO_PI(value.getKind()) + size;
    }
    
    @java.lang.Override
    public void write(@org.jetbrains.annotations.NotNull
    app.solravan.core.DeckTile value, @org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer buf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        strings.write(value.getId(), buf);
        strings.write(value.getLabel(), buf);
        strings.write(value.getIcon(), buf);
        strings.write(value.getColor(), buf);
        // Kind is written last, and read takes it as the fifth string.
        strings.write(value.getKind(), buf);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lower(app.solravan.core.DeckTile value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.DeckTile value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
