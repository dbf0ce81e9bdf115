/*
 * Encodes the four FeatureStatus variants as a 4-byte tag followed by that variant's payload.
 * write picks the tag by instanceof (Available 1, Partial 2, Locked 3, Unsupported 4) and then
 * writes the payload. read switches on the tag to rebuild the same variant, and
 * allocationSize_I7RO_PI adds 4 to the payload size in each case. All three methods must keep the
 * tags and the payload order in step.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import kotlin.NoWhenBranchMatchedException;

public final class FfiConverterTypeFeatureStatus implements FfiConverterRustBuffer<app.solravan.core.FeatureStatus> {
    public static final FfiConverterTypeFeatureStatus INSTANCE = new FfiConverterTypeFeatureStatus();
    public static final int $stable = 0;
    
    private FfiConverterTypeFeatureStatus() {
        super();
    }
    
    @java.lang.Override()
    public long allocationSize_I7RO_PI(app.solravan.core.FeatureStatus value) {
        if (value instanceof FeatureStatus.Available) {
            // Available carries no data, so only the tag is counted.
            return 4L;
        }
        if (value instanceof FeatureStatus.Partial) {
            FeatureStatus.Partial partial = (FeatureStatus.Partial) value;
            // Partial is tag plus limit string plus optional upgrade; for example, if the limit
            // string needs 9 bytes and the optional upgrade needs u bytes, the result is 13 + u.
            long size = FfiConverterString.INSTANCE.allocationSize_I7RO_PI(partial.getLimit()) + 4L;
            return FfiConverterOptionalTypeUpgrade.INSTANCE.allocationSize_I7RO_PI(partial.getUpgrade()) + size;
        }
        if (value instanceof FeatureStatus.Locked) {
            return FfiConverterTypeUpgrade.INSTANCE.allocationSize_I7RO_PI(((FeatureStatus.Locked) value).getUpgrade())
                    + 4L;
        }
        if (value instanceof FeatureStatus.Unsupported) {
            return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(((FeatureStatus.Unsupported) value).getReason())
                    + 4L;
        }
        // Reached for null or any other FeatureStatus subtype, since no instanceof test matches.
        throw new NoWhenBranchMatchedException();
    }
    
    @java.lang.Override()
    public app.solravan.core.FeatureStatus lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }
    
    @java.lang.Override()
    public app.solravan.core.FeatureStatus liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }
    
    @java.lang.Override()
    public app.solravan.core.FeatureStatus read(java.nio.ByteBuffer buf) {
        // The tag is consumed first, which leaves buf at the payload that the matching case then
        // reads.
        switch (buf.getInt()) {
            case 1:
                return FeatureStatus.Available.INSTANCE;
            case 2:
                return new FeatureStatus.Partial(FfiConverterString.INSTANCE.read(buf),
                        FfiConverterOptionalTypeUpgrade.INSTANCE.read(buf));
            case 3:
                return new FeatureStatus.Locked(FfiConverterTypeUpgrade.INSTANCE.read(buf));
            case 4:
                return new FeatureStatus.Unsupported(FfiConverterString.INSTANCE.read(buf));
            default:
                // Any tag outside 1 to 4, including 0, fails here instead of producing a default
                // status.
                throw new RuntimeException("invalid enum value, something is very wrong!!");
        }
    }
    
    @java.lang.Override()
    public void write(app.solravan.core.FeatureStatus value, ByteBuffer buf) {
        if (value instanceof FeatureStatus.Available) {
            buf.putInt(1);
        } else if (value instanceof FeatureStatus.Partial) {
            buf.putInt(2);
            FeatureStatus.Partial partial = (FeatureStatus.Partial) value;
            FfiConverterString.INSTANCE.write(partial.getLimit(), buf);
            // The limit must come before the upgrade, the order the Partial case of read consumes
            // them in.
            FfiConverterOptionalTypeUpgrade.INSTANCE.write(partial.getUpgrade(), buf);
        } else if (value instanceof FeatureStatus.Locked) {
            buf.putInt(3);
            FfiConverterTypeUpgrade.INSTANCE.write(((FeatureStatus.Locked) value).getUpgrade(), buf);
        } else if (value instanceof FeatureStatus.Unsupported) {
            buf.putInt(4);
            FfiConverterString.INSTANCE.write(((FeatureStatus.Unsupported) value).getReason(), buf);
        } else {
            // Same catch-all as in allocationSize_I7RO_PI; for null or an unknown subtype nothing
            // is written to buf before this throws.
            throw new NoWhenBranchMatchedException();
        }
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lower(app.solravan.core.FeatureStatus value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(app.solravan.core.FeatureStatus value) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(value);
    }
}
