/*
 * Serializes the Link variants into RustBuffer bytes. Each value starts with a 4-byte int tag,
 * followed by that variant's fields. Tag 1 is Offline, followed by an optional last-seen long. Tag
 * 2 is Connecting, with no payload. Tag 3 is Online, followed by the relayed boolean, the usb
 * boolean and the RTT as an unsigned int. allocationSize_I7RO_PI, write and read must agree on
 * tags, field order and sizes; if they drift, the remaining bytes in a shared buffer are misread.
 * lift and lower use the FfiConverterRustBuffer defaults, which build on these three methods.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import org.conscrypt.Hex$$ExternalSyntheticBUOutline0;

public final class FfiConverterTypeLink implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.Link> {
    public static final int $stable = 0;
    @org.jetbrains.annotations.NotNull()
    public static final app.solravan.core.FfiConverterTypeLink INSTANCE = new FfiConverterTypeLink();
    
    private FfiConverterTypeLink() {
        super();
    }

    @Override
    public long allocationSize_I7RO_PI(Link link) {
        if (link instanceof Link.Offline) {
            // Offline size is the 4-byte tag plus whatever the optional-long converter reports for
            // lastSeen, which depends on whether a value is present.
            return FfiConverterOptionalLong.INSTANCE.allocationSize_I7RO_PI(((Link.Offline) link).getLastSeen()) + 4L;
        }
        if (link instanceof Link.Connecting) {
            return 4L;
        }
        if (link instanceof Link.Online) {
            FfiConverterBoolean booleanConverter = FfiConverterBoolean.INSTANCE;
            Link.Online online = (Link.Online) link;
            // The sizes are summed in write order: the 4-byte tag, then relayed, then usb, and
            // finally the RTT size added on the return line.
            long relayedSize = booleanConverter.allocationSize_I7RO_PI_2(online.getRelayed()) + 4L;
            long usbSize = booleanConverter.allocationSize_I7RO_PI_2(online.getUsb()) + relayedSize;
            return FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(online.getRttMs_pVg5ArA()) + usbSize;
        }
        Hex$$ExternalSyntheticBUOutline0.m$2();
        return 0L;
    }

    @Override
    public Link lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public Link liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public Link read(ByteBuffer buffer) {
        int tag = buffer.getInt();
        if (tag != 1) {
            if (tag != 2) {
                if (tag == 3) {
                    FfiConverterBoolean booleanConverter;
                    // Java evaluates arguments left to right, so relayed is read before usb and
                    // the RTT comes last, which mirrors write. The assignment inside the first
                    // argument only lets the later boolean read reuse the converter.
                    return UniffiRecords.newLinkOnline((booleanConverter = FfiConverterBoolean.INSTANCE).read(buffer).booleanValue(),
                            booleanConverter.read(buffer).booleanValue(), FfiConverterUInt.INSTANCE.read_OGnWXxg(buffer));
                }
                Hex$$ExternalSyntheticBUOutline0.m$2("invalid enum value, something is very wrong!!");
                return null;
            }
            // Connecting has no fields, so nothing past the tag is consumed and the shared
            // INSTANCE is returned.
            return Link.Connecting.INSTANCE;
        }
        // Tag 1 reaches here through the outer branch and consumes the optional last-seen value
        // written for Offline.
        return new Link.Offline(FfiConverterOptionalLong.INSTANCE.read(buffer));
    }

    @Override
    public void write(Link link, ByteBuffer buffer) {
        if (link instanceof Link.Offline) {
            buffer.putInt(1);
            // The tag has to come before the payload, because read picks the variant from the
            // first int alone.
            FfiConverterOptionalLong.INSTANCE.write(((Link.Offline) link).getLastSeen(), buffer);
        } else if (link instanceof Link.Connecting) {
            buffer.putInt(2);
        } else {
            if (!(link instanceof Link.Online)) {
                Hex$$ExternalSyntheticBUOutline0.m$2();
                return;
            }
            buffer.putInt(3);
            FfiConverterBoolean booleanConverter = FfiConverterBoolean.INSTANCE;
            Link.Online online = (Link.Online) link;
            booleanConverter.write(online.getRelayed(), buffer);
            // Field order here defines the wire layout that read decodes: relayed, usb, RTT.
            booleanConverter.write(online.getUsb(), buffer);
            FfiConverterUInt.INSTANCE.write_qim9Vi0(online.getRttMs_pVg5ArA(), buffer);
        }
    }

    @Override
    public RustBuffer.ByValue lower(Link link) {
        return FfiConverterRustBuffer.super.lower(link);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Link link) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(link);
    }
}
