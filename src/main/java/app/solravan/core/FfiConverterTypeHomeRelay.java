/*
 * Serializes a home relay as its URL string followed by two booleans, connected then failed. read,
 * write and allocationSize_I7RO_PI share that order.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

/**
 * @suppress
 */
public final class FfiConverterTypeHomeRelay implements FfiConverterRustBuffer<@NotNull HomeRelay> {
    public static final int $stable = 0;
    public static final FfiConverterTypeHomeRelay INSTANCE = new FfiConverterTypeHomeRelay();

    private FfiConverterTypeHomeRelay() {}

    @Override
    public HomeRelay read(@NotNull ByteBuffer buf) {
        // The two booleans have no labels on the wire, so their order here must match the
        // HomeRelay constructor and write. The first boolean read is the value written from
        // getConnected.
        return new HomeRelay(
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterBoolean.INSTANCE.read(buf),
                FfiConverterBoolean.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize_I7RO_PI(@NotNull HomeRelay value) {
        return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getUrl())
                + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getConnected())
                + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getFailed());
    }

    @Override
    public void write(@NotNull HomeRelay value, @NotNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.getUrl(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getConnected(), buf);
        FfiConverterBoolean.INSTANCE.write(value.getFailed(), buf);
    }
}
