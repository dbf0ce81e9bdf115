/*
 * Serializes a LocalSendPeer record into RustBuffer bytes as a fixed sequence of eight fields: id,
 * alias, optional deviceModel, deviceType, fingerprint, ip, port as an unsigned short, and
 * protocol. Every field other than port and deviceModel goes through the string converter.
 * allocationSize_I7RO_PI sums the same eight sizes, so a buffer sized with it fits exactly what
 * write produces. read rebuilds the record by consuming the fields in the identical order. lift
 * and lower use the FfiConverterRustBuffer defaults.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

public final class FfiConverterTypeLocalSendPeer implements app.solravan.core.FfiConverterRustBuffer<app.solravan.core.LocalSendPeer> {
    public static final int $stable = 0;
    @org.jetbrains.annotations.NotNull()
    public static final app.solravan.core.FfiConverterTypeLocalSendPeer INSTANCE = new FfiConverterTypeLocalSendPeer();
    
    private FfiConverterTypeLocalSendPeer() {
        super();
    }

    @Override
    public long allocationSize_I7RO_PI(LocalSendPeer peer) {
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        // Each step adds one field's encoded size onto the running total, in write order. String
        // sizes depend on their content, so the total differs from peer to peer.
        long idSize = stringConverter.allocationSize_I7RO_PI(peer.getId());
        long aliasSize = stringConverter.allocationSize_I7RO_PI(peer.getAlias()) + idSize;
        long deviceModelSize = FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(peer.getDeviceModel()) + aliasSize;
        long deviceTypeSize = stringConverter.allocationSize_I7RO_PI(peer.getDeviceType()) + deviceModelSize;
        long fingerprintSize = stringConverter.allocationSize_I7RO_PI(peer.getFingerprint()) + deviceTypeSize;
        long ipSize = stringConverter.allocationSize_I7RO_PI(peer.getIp()) + fingerprintSize;
        long portSize = FfiConverterUShort.INSTANCE.allocationSize_AGRhNks(peer.getPort_Mh2AYeg()) + ipSize;
        return stringConverter.allocationSize_I7RO_PI(peer.getProtocol()) + portSize;
    }

    @Override
    public LocalSendPeer lift(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.lift(value);
    }

    @Override
    public LocalSendPeer liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(value);
    }

    @Override
    public LocalSendPeer read(ByteBuffer buffer) {
        FfiConverterString stringConverter;
        // The eight reads happen in argument order, left to right, so the constructor must take
        // its parameters in the same order that write emits them. Swapping two string arguments
        // here would compile but silently exchange those fields.
        return UniffiRecords.newLocalSendPeer((stringConverter = FfiConverterString.INSTANCE).read(buffer), stringConverter.read(buffer),
                FfiConverterOptionalString.INSTANCE.read(buffer), stringConverter.read(buffer), stringConverter.read(buffer),
                stringConverter.read(buffer), FfiConverterUShort.INSTANCE.read_BwKQO78(buffer), stringConverter.read(buffer));
    }

    @Override
    public void write(LocalSendPeer peer, ByteBuffer buffer) {
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        stringConverter.write(peer.getId(), buffer);
        stringConverter.write(peer.getAlias(), buffer);
        // Only deviceModel is optional. Its encoding differs from the plain strings around it, so
        // it must keep its own converter in both write and read.
        FfiConverterOptionalString.INSTANCE.write(peer.getDeviceModel(), buffer);
        stringConverter.write(peer.getDeviceType(), buffer);
        stringConverter.write(peer.getFingerprint(), buffer);
        stringConverter.write(peer.getIp(), buffer);
        // Port sits between ip and protocol. It is the only non-string field apart from
        // deviceModel.
        FfiConverterUShort.INSTANCE.write_vckuEUM(peer.getPort_Mh2AYeg(), buffer);
        stringConverter.write(peer.getProtocol(), buffer);
    }

    @Override
    public RustBuffer.ByValue lower(LocalSendPeer peer) {
        return FfiConverterRustBuffer.super.lower(peer);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(LocalSendPeer peer) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(peer);
    }
}
