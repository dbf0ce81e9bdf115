/*
 * Converts a DeckLayout, whose only field is its list of pages, by passing that list to the
 * sequence-of-DeckPage converter for reading, writing and sizing. The layout adds no bytes of its
 * own, so its wire form and its size are exactly those of the page list. Like the other record
 * converters, it is a stateless singleton reached through INSTANCE.
 */
package app.solravan.core;

public final class FfiConverterTypeDeckLayout implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.DeckLayout> {
    public static final int $stable = 0;
    @kotlin.jvm.JvmField
    @org.jetbrains.annotations.NotNull
    public static final app.solravan.core.FfiConverterTypeDeckLayout INSTANCE = new app.solravan.core.FfiConverterTypeDeckLayout();
    
    private FfiConverterTypeDeckLayout() {
        super();
    }
    
    @java.lang.Override
    public app.solravan.core.DeckLayout lift(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override
    public app.solravan.core.DeckLayout liftFromRustBuffer(app.solravan.core.RustBuffer.ByValue value) {
        return app.solravan.core.FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public app.solravan.core.DeckLayout read(@org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer rbuf) {
        // The layout's whole encoding is the page sequence, with nothing before it.
        return new DeckLayout(FfiConverterSequenceTypeDeckPage.INSTANCE.read(rbuf));
    }
    
    @java.lang.Override
    public long allocationSize_I7RO_PI(@org.jetbrains.annotations.NotNull
    app.solravan.core.DeckLayout value) {
        // No bytes are counted for the layout itself, so this must stay equal to what write puts
        // out through the same sequence converter.
        return FfiConverterSequenceTypeDeckPage.INSTANCE.allocationSize_I7RO_PI(value.getPages());
    }
    
    @java.lang.Override
    public void write(@org.jetbrains.annotations.NotNull
    app.solravan.core.DeckLayout value, @org.jetbrains.annotations.NotNull
    java.nio.ByteBuffer buf) {
        FfiConverterSequenceTypeDeckPage.INSTANCE.write(value.getPages(), buf);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lower(app.solravan.core.DeckLayout value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override
    public app.solravan.core.RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.DeckLayout value) {
        return app.solravan.core.FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
