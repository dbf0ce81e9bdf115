/*
 * Converts Event values to and from a flat byte layout in a ByteBuffer. A 4-byte integer tag from
 * 1 to 46 picks the variant, and that variant's fields follow one after another, each encoded by
 * its own type's converter. read consumes the tag and then each field in a fixed order, and write
 * emits the same tag and fields in the same order. allocationSize_I7RO_PI adds 4 bytes for the tag
 * to the sizes the field converters report, so a caller can size a buffer before calling write. A
 * variant's tag number, field list and field order must agree across all three methods, or bytes
 * written by one side are misread by the other.
 */
package app.solravan.core;

import java.nio.ByteBuffer;

import kotlin.NoWhenBranchMatchedException;

/**
 * Implements FfiConverterRustBuffer for Event with no instance fields. All field encoding is
 * handed to other converters' INSTANCE objects, so this class only maps each variant to its tag
 * and fixes the order of that variant's fields.
 */
public final class FfiConverterTypeEvent implements FfiConverterRustBuffer<Event> {
    public static final int $stable = 0;
    /**
     * Shared instance through which this converter is reached; the private constructor below keeps
     * it the only one.
     */
    public static final FfiConverterTypeEvent INSTANCE = new FfiConverterTypeEvent();

    /**
     * Private so no second instance can be created; the class keeps no per-instance data, so one
     * instance serves every caller.
     */
    private FfiConverterTypeEvent() {}

    /**
     * Decodes one Event starting at the buffer's current position and leaves the position just
     * past its last field, so values stored after it can be read next. Each case passes its field
     * reads as constructor or factory arguments, and Java evaluates arguments left to right. So
     * the argument order in each case is exactly the byte order on the wire and must match the
     * order of the write calls for the same tag.
     */
    @Override
    public Event read(ByteBuffer buf) {
        // Reads the 4-byte tag in the buffer's current byte order; with fewer than 4 bytes
        // remaining, ByteBuffer throws BufferUnderflowException before any case is chosen.
        int rn = buf.getInt();
        switch (rn) {
        // Tag 1 and tag 13 (Paired) both carry a single paired-device record, so their bytes
        // differ only in the tag; swapping the two numbers on one side would silently turn one
        // event into the other.
        case 1: return new Event.DeviceAdded(FfiConverterTypePairedDevice.INSTANCE.read(buf));
        case 2: return new Event.DeviceRemoved(FfiConverterString.INSTANCE.read(buf));
        // The id string is read first and the link second, matching the two write calls after
        // putInt(3); the link read starts exactly where the string read stopped.
        case 3: return new Event.LinkChanged(FfiConverterString.INSTANCE.read(buf), FfiConverterTypeLink.INSTANCE.read(buf));
        case 4: return new Event.PeerInfoChanged(FfiConverterString.INSTANCE.read(buf), FfiConverterTypeDeviceInfo.INSTANCE.read(buf));
        case 5: return new Event.PeerPowerChanged(FfiConverterString.INSTANCE.read(buf), FfiConverterTypePowerLevel.INSTANCE.read(buf));
        case 6: return new Event.Battery(FfiConverterString.INSTANCE.read(buf), FfiConverterTypeBattery.INSTANCE.read(buf));
        // Three strings in a row with nothing between them: id, then channel, then version. Each
        // read starts where the previous one ended, so reordering these arguments here but not in
        // write would put the channel into the id field without raising any error.
        case 7: return new Event.UpdateHint(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
        // Ring (8) and RemoteRing (9) have the same layout, a string then a boolean, so only the
        // tag tells them apart.
        case 8: return new Event.Ring(FfiConverterString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf));
        case 9: return new Event.RemoteRing(FfiConverterString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf));
        // Tag 10 carries only a discovered-device record, with no separate id string before it.
        case 10: return new Event.Discovered(FfiConverterTypeDiscoveredDevice.INSTANCE.read(buf));
        case 11: return new Event.DiscoveryExpired(FfiConverterString.INSTANCE.read(buf));
        // Peer is read before code, which is the order write uses for tag 12; both are plain
        // strings, so a mismatch would go undetected.
        case 12: return new Event.PairingCode(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
        case 13: return new Event.Paired(FfiConverterTypePairedDevice.INSTANCE.read(buf));
        case 14: return new Event.PairingFailed(FfiConverterTypePairingFailure.INSTANCE.read(buf));
        // The second field is a sequence read by FfiConverterSequenceTypeFeature, which consumes
        // however many bytes that converter's encoding needs before this method returns.
        case 15: return new Event.Capabilities(FfiConverterString.INSTANCE.read(buf), FfiConverterSequenceTypeFeature.INSTANCE.read(buf));
        case 16: return new Event.NotificationsReset(FfiConverterString.INSTANCE.read(buf), FfiConverterSequenceTypeNotification.INSTANCE.read(buf));
        case 17: return new Event.NotificationPosted(FfiConverterString.INSTANCE.read(buf), FfiConverterTypeNotification.INSTANCE.read(buf));
        case 18: return new Event.NotificationRemoved(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
        case 19: return new Event.ClipboardReceived(FfiConverterString.INSTANCE.read(buf));
        // Tag 20 has no payload: nothing more is read and the shared
        // ClipboardHistoryChanged.INSTANCE is returned, so the position ends exactly 4 bytes past
        // where this call started.
        case 20: return Event.ClipboardHistoryChanged.INSTANCE;
        case 21: return new Event.Transfer(FfiConverterTypeTransfer.INSTANCE.read(buf));
        case 22: return new Event.MediaChanged(FfiConverterString.INSTANCE.read(buf), FfiConverterSequenceTypeMediaPlayer.INSTANCE.read(buf));
        case 23: return new Event.PhotoAdded(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
        case 24: return new Event.CallChanged(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
        case 25: return new Event.CallLogChanged(FfiConverterString.INSTANCE.read(buf));
        case 26: return new Event.ContactsChanged(FfiConverterString.INSTANCE.read(buf));
        // Variants with fields from the unsigned converters (FfiConverterUInt, FfiConverterUByte,
        // FfiConverterULong) are built through UniffiRecords factory methods instead of a
        // constructor. The fields are still read left to right as arguments: id, then session
        // through read_OGnWXxg, then the boolean.
        case 27: return UniffiRecords.newEventMirroring(FfiConverterString.INSTANCE.read(buf), FfiConverterUInt.INSTANCE.read_OGnWXxg(buf), FfiConverterBoolean.INSTANCE.read(buf));
        // The second field goes through FfiConverterOptionalString instead of FfiConverterString,
        // so its encoding and size come from that converter and can differ from the plain string
        // fields around it.
        case 28: return new Event.SmsChanged(FfiConverterString.INSTANCE.read(buf), FfiConverterOptionalString.INSTANCE.read(buf));
        case 29: return new Event.PhotosChanged(FfiConverterString.INSTANCE.read(buf));
        case 30: return new Event.RemoteInputRequested(FfiConverterString.INSTANCE.read(buf));
        case 31: return new Event.PhoneToggles(FfiConverterString.INSTANCE.read(buf), FfiConverterTypePhoneToggles.INSTANCE.read(buf));
        case 32: return new Event.WakeInfoChanged(FfiConverterString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf));
        case 33: return new Event.ReconnectChanged(FfiConverterString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf));
        case 34: return new Event.DeckLayout(FfiConverterString.INSTANCE.read(buf), FfiConverterTypeDeckLayout.INSTANCE.read(buf));
        case 35: return new Event.DeckState(FfiConverterString.INSTANCE.read(buf), FfiConverterTypeDeckState.INSTANCE.read(buf));
        case 36: return new Event.Webcam(FfiConverterString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf));
        case 37: return new Event.StorageRequested(FfiConverterString.INSTANCE.read(buf));
        case 38: return new Event.StorageChanged(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
        // Tags 39 and 40 are payload-free like tag 20 and return shared instances after consuming
        // only the tag.
        case 39: return Event.TimelineChanged.INSTANCE;
        case 40: return Event.LocalSendChanged.INSTANCE;
        // Tag 41 reads four fields in this order: device string, sample rate through
        // FfiConverterUInt, channel count through FfiConverterUByte, and the PCM bytes through
        // FfiConverterByteArray, which comes last here and in write.
        case 41: return UniffiRecords.newEventPcAudioFrame(FfiConverterString.INSTANCE.read(buf), FfiConverterUInt.INSTANCE.read_OGnWXxg(buf), FfiConverterUByte.INSTANCE.read_Wa3L5BU(buf), FfiConverterByteArray.INSTANCE.read(buf));
        // Width is read before height; both use the same UInt reader, so swapping them on one side
        // would not fail here and would only show up when the values are used.
        case 42: return UniffiRecords.newEventPcMirrorConfig(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterUInt.INSTANCE.read_OGnWXxg(buf), FfiConverterUInt.INSTANCE.read_OGnWXxg(buf));
        // The ULong time value sits between the keyframe boolean and the frame bytes, so it is
        // read with read_I7RO_PI only after the boolean has been consumed.
        case 43: return UniffiRecords.newEventPcMirrorFrame(FfiConverterString.INSTANCE.read(buf), FfiConverterBoolean.INSTANCE.read(buf), FfiConverterULong.INSTANCE.read_I7RO_PI(buf), FfiConverterByteArray.INSTANCE.read(buf));
        case 44: return new Event.PcMirrorEnded(FfiConverterString.INSTANCE.read(buf));
        case 45: return Event.QueueChanged.INSTANCE;
        // Tag 46 reads two strings and then the dropped count through read_OGnWXxg, in the same
        // order write uses for QueueDroppedOnUnpair.
        case 46: return UniffiRecords.newEventQueueDroppedOnUnpair(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterUInt.INSTANCE.read_OGnWXxg(buf));
        // Any tag outside 1 to 46 ends here, including 0 or a negative number read from a
        // misaligned position. The buffer position has already moved past the 4 tag bytes when the
        // exception is thrown.
        default: throw new RuntimeException("invalid enum value, something is very wrong!!");
        }
    }

    // Every variant starts with a 4-byte tag.
    @Override
    public long allocationSize_I7RO_PI(Event value) {
        // Returns the byte count write produces for value: 4 for the tag plus the size each
        // field's converter reports, summed as a long. The branches mirror write one for one. If
        // the total were too small, a buffer sized from it would run out of room during write; if
        // too large, the buffer would keep unused trailing bytes.
        if (value instanceof Event.DeviceAdded) {
            Event.DeviceAdded e = (Event.DeviceAdded) value;
            return (
                4L +
                FfiConverterTypePairedDevice.INSTANCE.allocationSize_I7RO_PI(e.getDevice())
            );
        }
        if (value instanceof Event.DeviceRemoved) {
            Event.DeviceRemoved e = (Event.DeviceRemoved) value;
            // Example: if FfiConverterString reports 9 bytes for the id, this returns 4 + 9 = 13,
            // which should equal the 4-byte tag 2 plus the id bytes that write puts for this
            // variant.
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId())
            );
        }
        if (value instanceof Event.LinkChanged) {
            Event.LinkChanged e = (Event.LinkChanged) value;
            // One term per field, in the same order write emits them; the order of terms does not
            // change the sum, but each field must appear exactly once.
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterTypeLink.INSTANCE.allocationSize_I7RO_PI(e.getLink())
            );
        }
        if (value instanceof Event.PeerInfoChanged) {
            Event.PeerInfoChanged e = (Event.PeerInfoChanged) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterTypeDeviceInfo.INSTANCE.allocationSize_I7RO_PI(e.getInfo())
            );
        }
        if (value instanceof Event.PeerPowerChanged) {
            Event.PeerPowerChanged e = (Event.PeerPowerChanged) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterTypePowerLevel.INSTANCE.allocationSize_I7RO_PI(e.getPower())
            );
        }
        if (value instanceof Event.Battery) {
            Event.Battery e = (Event.Battery) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterTypeBattery.INSTANCE.allocationSize_I7RO_PI(e.getBattery())
            );
        }
        if (value instanceof Event.UpdateHint) {
            Event.UpdateHint e = (Event.UpdateHint) value;
            // Three string sizes are added, one each for id, channel and version. Leaving one out
            // would make the total short by that string's size.
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getChannel()) +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getVersion())
            );
        }
        if (value instanceof Event.Ring) {
            Event.Ring e = (Event.Ring) value;
            // Boolean fields are sized through allocationSize_I7RO_PI_2, the Boolean converter's
            // own method, not a fixed constant here, so the count stays whatever that converter
            // writes.
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(e.getOn())
            );
        }
        if (value instanceof Event.RemoteRing) {
            Event.RemoteRing e = (Event.RemoteRing) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(e.getOn())
            );
        }
        // Only the device record follows the tag, so the size is 4 plus that converter's size,
        // with no id string term.
        if (value instanceof Event.Discovered) {
            Event.Discovered e = (Event.Discovered) value;
            return (
                4L +
                FfiConverterTypeDiscoveredDevice.INSTANCE.allocationSize_I7RO_PI(e.getDevice())
            );
        }
        if (value instanceof Event.DiscoveryExpired) {
            Event.DiscoveryExpired e = (Event.DiscoveryExpired) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId())
            );
        }
        // PairingCode sizes peer and code; both are strings, so with sizes 5 and 8 from
        // FfiConverterString the total would be 4 + 5 + 8 = 17.
        if (value instanceof Event.PairingCode) {
            Event.PairingCode e = (Event.PairingCode) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getPeer()) +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getCode())
            );
        }
        if (value instanceof Event.Paired) {
            Event.Paired e = (Event.Paired) value;
            return (
                4L +
                FfiConverterTypePairedDevice.INSTANCE.allocationSize_I7RO_PI(e.getDevice())
            );
        }
        // The failure record's size comes entirely from FfiConverterTypePairingFailure, so any
        // change to that record's fields shows up here without edits.
        if (value instanceof Event.PairingFailed) {
            Event.PairingFailed e = (Event.PairingFailed) value;
            return (
                4L +
                FfiConverterTypePairingFailure.INSTANCE.allocationSize_I7RO_PI(e.getFailure())
            );
        }
        if (value instanceof Event.Capabilities) {
            Event.Capabilities e = (Event.Capabilities) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterSequenceTypeFeature.INSTANCE.allocationSize_I7RO_PI(e.getFeatures())
            );
        }
        // The sequence size is computed by FfiConverterSequenceTypeNotification over the whole
        // items list, so it grows with the list without any loop here.
        if (value instanceof Event.NotificationsReset) {
            Event.NotificationsReset e = (Event.NotificationsReset) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterSequenceTypeNotification.INSTANCE.allocationSize_I7RO_PI(e.getItems())
            );
        }
        if (value instanceof Event.NotificationPosted) {
            Event.NotificationPosted e = (Event.NotificationPosted) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterTypeNotification.INSTANCE.allocationSize_I7RO_PI(e.getNotification())
            );
        }
        if (value instanceof Event.NotificationRemoved) {
            Event.NotificationRemoved e = (Event.NotificationRemoved) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getKey())
            );
        }
        if (value instanceof Event.ClipboardReceived) {
            Event.ClipboardReceived e = (Event.ClipboardReceived) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId())
            );
        }
        // Payload-free variants cost only the tag: 4 bytes, matching the single putInt(20) in
        // write and the read case that consumes nothing after the tag.
        if (value instanceof Event.ClipboardHistoryChanged) {
            return 4L;
        }
        if (value instanceof Event.Transfer) {
            Event.Transfer e = (Event.Transfer) value;
            return (
                4L +
                FfiConverterTypeTransfer.INSTANCE.allocationSize_I7RO_PI(e.getTransfer())
            );
        }
        // The players list is sized by FfiConverterSequenceTypeMediaPlayer, the same converter
        // write uses for it.
        if (value instanceof Event.MediaChanged) {
            Event.MediaChanged e = (Event.MediaChanged) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterSequenceTypeMediaPlayer.INSTANCE.allocationSize_I7RO_PI(e.getPlayers())
            );
        }
        if (value instanceof Event.PhotoAdded) {
            Event.PhotoAdded e = (Event.PhotoAdded) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getPhotoId())
            );
        }
        if (value instanceof Event.CallChanged) {
            Event.CallChanged e = (Event.CallChanged) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getCallId())
            );
        }
        if (value instanceof Event.CallLogChanged) {
            Event.CallLogChanged e = (Event.CallLogChanged) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId())
            );
        }
        if (value instanceof Event.ContactsChanged) {
            Event.ContactsChanged e = (Event.ContactsChanged) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId())
            );
        }
        if (value instanceof Event.Mirroring) {
            Event.Mirroring e = (Event.Mirroring) value;
            // Unsigned fields are sized with their converters' own methods: allocationSize_j8A87jM
            // for UInt, and below allocationSize_qRK8ubM for UByte and allocationSize_PUiSbYQ for
            // ULong. Each takes its value from the matching getter, here getSession_pVg5ArA.
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(e.getSession_pVg5ArA()) +
                FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(e.getOn())
            );
        }
        // The thread term uses FfiConverterOptionalString, matching the optional-string write and
        // read for tag 28.
        if (value instanceof Event.SmsChanged) {
            Event.SmsChanged e = (Event.SmsChanged) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(e.getThread())
            );
        }
        if (value instanceof Event.PhotosChanged) {
            Event.PhotosChanged e = (Event.PhotosChanged) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId())
            );
        }
        if (value instanceof Event.RemoteInputRequested) {
            Event.RemoteInputRequested e = (Event.RemoteInputRequested) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId())
            );
        }
        // The toggles record is sized by FfiConverterTypePhoneToggles after the id string, as
        // write emits them for tag 31.
        if (value instanceof Event.PhoneToggles) {
            Event.PhoneToggles e = (Event.PhoneToggles) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterTypePhoneToggles.INSTANCE.allocationSize_I7RO_PI(e.getToggles())
            );
        }
        if (value instanceof Event.WakeInfoChanged) {
            Event.WakeInfoChanged e = (Event.WakeInfoChanged) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(e.getCanWake())
            );
        }
        if (value instanceof Event.ReconnectChanged) {
            Event.ReconnectChanged e = (Event.ReconnectChanged) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(e.getOn())
            );
        }
        // Deck layout and deck state (next branch) share the id-then-record shape but use
        // different record converters.
        if (value instanceof Event.DeckLayout) {
            Event.DeckLayout e = (Event.DeckLayout) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterTypeDeckLayout.INSTANCE.allocationSize_I7RO_PI(e.getLayout())
            );
        }
        if (value instanceof Event.DeckState) {
            Event.DeckState e = (Event.DeckState) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterTypeDeckState.INSTANCE.allocationSize_I7RO_PI(e.getState())
            );
        }
        if (value instanceof Event.Webcam) {
            Event.Webcam e = (Event.Webcam) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(e.getOn())
            );
        }
        if (value instanceof Event.StorageRequested) {
            Event.StorageRequested e = (Event.StorageRequested) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId())
            );
        }
        if (value instanceof Event.StorageChanged) {
            Event.StorageChanged e = (Event.StorageChanged) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getPath())
            );
        }
        // Tag-only variant: 4 bytes, matching putInt(39) in write.
        if (value instanceof Event.TimelineChanged) {
            return 4L;
        }
        // Tag-only variant: 4 bytes, matching putInt(40) in write.
        if (value instanceof Event.LocalSendChanged) {
            return 4L;
        }
        if (value instanceof Event.PcAudioFrame) {
            Event.PcAudioFrame e = (Event.PcAudioFrame) value;
            // Four field terms follow the tag, in the order read and write use them: device
            // string, sample rate, channel count, PCM data.
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getDevice()) +
                FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(e.getSampleRate_pVg5ArA()) +
                FfiConverterUByte.INSTANCE.allocationSize_qRK8ubM(e.getChannels_w2LRezQ()) +
                FfiConverterByteArray.INSTANCE.allocationSize_I7RO_PI(e.getPcm())
            );
        }
        // Two strings and two UInt values; width and height are separate terms even though they
        // use the same size method.
        if (value instanceof Event.PcMirrorConfig) {
            Event.PcMirrorConfig e = (Event.PcMirrorConfig) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getCodec()) +
                FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(e.getWidth_pVg5ArA()) +
                FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(e.getHeight_pVg5ArA())
            );
        }
        if (value instanceof Event.PcMirrorFrame) {
            Event.PcMirrorFrame e = (Event.PcMirrorFrame) value;
            // The frame data term comes from FfiConverterByteArray over getData(), after the
            // keyframe boolean and the ULong time.
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId()) +
                FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(e.getKeyframe()) +
                FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(e.getTimeUs_s_VKNKU()) +
                FfiConverterByteArray.INSTANCE.allocationSize_I7RO_PI(e.getData())
            );
        }
        // A single id string after the tag, the same shape as the other id-only variants.
        if (value instanceof Event.PcMirrorEnded) {
            Event.PcMirrorEnded e = (Event.PcMirrorEnded) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getId())
            );
        }
        // Tag-only variant: 4 bytes, matching putInt(45) in write.
        if (value instanceof Event.QueueChanged) {
            return 4L;
        }
        // Two strings and a UInt count; the device name is sized separately from the id, so write
        // must emit both.
        if (value instanceof Event.QueueDroppedOnUnpair) {
            Event.QueueDroppedOnUnpair e = (Event.QueueDroppedOnUnpair) value;
            return (
                4L +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getDeviceId()) +
                FfiConverterString.INSTANCE.allocationSize_I7RO_PI(e.getDeviceName()) +
                FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(e.getDroppedCount_pVg5ArA())
            );
        }
        // Reached when value matches none of the 46 branches, including a null value, since
        // instanceof is false for null. Kotlin's NoWhenBranchMatchedException is thrown instead of
        // a size.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Encodes value at the buffer's current position: the tag via putInt, then each field through
     * its converter. Tag numbers are the inverse of the read switch, from DeviceAdded 1 to
     * QueueDroppedOnUnpair 46. putInt throws BufferOverflowException if fewer than 4 bytes remain,
     * and nothing already put is undone, so a failure in a later field leaves the tag and earlier
     * fields in the buffer.
     */
    @Override
    public void write(Event value, ByteBuffer buf) {
        if (value instanceof Event.DeviceAdded) {
            Event.DeviceAdded e = (Event.DeviceAdded) value;
            // The tag goes first so that read can pick the case before decoding any field.
            buf.putInt(1);
            FfiConverterTypePairedDevice.INSTANCE.write(e.getDevice(), buf);
            // Each branch returns after its last field so that no later instanceof check or the
            // final throw is reached.
            return;
        }
        if (value instanceof Event.DeviceRemoved) {
            Event.DeviceRemoved e = (Event.DeviceRemoved) value;
            // Example: DeviceRemoved writes the int 2 as four bytes and then the id; reading those
            // bytes back hits case 2 and rebuilds DeviceRemoved from the same string.
            buf.putInt(2);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            return;
        }
        if (value instanceof Event.LinkChanged) {
            Event.LinkChanged e = (Event.LinkChanged) value;
            buf.putInt(3);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterTypeLink.INSTANCE.write(e.getLink(), buf);
            return;
        }
        if (value instanceof Event.PeerInfoChanged) {
            Event.PeerInfoChanged e = (Event.PeerInfoChanged) value;
            buf.putInt(4);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterTypeDeviceInfo.INSTANCE.write(e.getInfo(), buf);
            return;
        }
        if (value instanceof Event.PeerPowerChanged) {
            Event.PeerPowerChanged e = (Event.PeerPowerChanged) value;
            buf.putInt(5);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterTypePowerLevel.INSTANCE.write(e.getPower(), buf);
            return;
        }
        if (value instanceof Event.Battery) {
            Event.Battery e = (Event.Battery) value;
            buf.putInt(6);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterTypeBattery.INSTANCE.write(e.getBattery(), buf);
            return;
        }
        if (value instanceof Event.UpdateHint) {
            Event.UpdateHint e = (Event.UpdateHint) value;
            // Id, channel, version in this order, the same order in which case 7 passes its three
            // string reads.
            buf.putInt(7);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterString.INSTANCE.write(e.getChannel(), buf);
            FfiConverterString.INSTANCE.write(e.getVersion(), buf);
            return;
        }
        if (value instanceof Event.Ring) {
            Event.Ring e = (Event.Ring) value;
            buf.putInt(8);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterBoolean.INSTANCE.write(e.getOn(), buf);
            return;
        }
        if (value instanceof Event.RemoteRing) {
            Event.RemoteRing e = (Event.RemoteRing) value;
            buf.putInt(9);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterBoolean.INSTANCE.write(e.getOn(), buf);
            return;
        }
        if (value instanceof Event.Discovered) {
            Event.Discovered e = (Event.Discovered) value;
            buf.putInt(10);
            FfiConverterTypeDiscoveredDevice.INSTANCE.write(e.getDevice(), buf);
            return;
        }
        if (value instanceof Event.DiscoveryExpired) {
            Event.DiscoveryExpired e = (Event.DiscoveryExpired) value;
            buf.putInt(11);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            return;
        }
        if (value instanceof Event.PairingCode) {
            Event.PairingCode e = (Event.PairingCode) value;
            // Peer before code, matching the argument order in case 12 of read.
            buf.putInt(12);
            FfiConverterString.INSTANCE.write(e.getPeer(), buf);
            FfiConverterString.INSTANCE.write(e.getCode(), buf);
            return;
        }
        if (value instanceof Event.Paired) {
            Event.Paired e = (Event.Paired) value;
            buf.putInt(13);
            FfiConverterTypePairedDevice.INSTANCE.write(e.getDevice(), buf);
            return;
        }
        if (value instanceof Event.PairingFailed) {
            Event.PairingFailed e = (Event.PairingFailed) value;
            // The failure record follows the tag directly, with no id string, matching case 14 in
            // read.
            buf.putInt(14);
            FfiConverterTypePairingFailure.INSTANCE.write(e.getFailure(), buf);
            return;
        }
        if (value instanceof Event.Capabilities) {
            Event.Capabilities e = (Event.Capabilities) value;
            buf.putInt(15);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterSequenceTypeFeature.INSTANCE.write(e.getFeatures(), buf);
            return;
        }
        if (value instanceof Event.NotificationsReset) {
            Event.NotificationsReset e = (Event.NotificationsReset) value;
            buf.putInt(16);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterSequenceTypeNotification.INSTANCE.write(e.getItems(), buf);
            return;
        }
        if (value instanceof Event.NotificationPosted) {
            Event.NotificationPosted e = (Event.NotificationPosted) value;
            buf.putInt(17);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterTypeNotification.INSTANCE.write(e.getNotification(), buf);
            return;
        }
        if (value instanceof Event.NotificationRemoved) {
            Event.NotificationRemoved e = (Event.NotificationRemoved) value;
            buf.putInt(18);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterString.INSTANCE.write(e.getKey(), buf);
            return;
        }
        if (value instanceof Event.ClipboardReceived) {
            Event.ClipboardReceived e = (Event.ClipboardReceived) value;
            buf.putInt(19);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            return;
        }
        if (value instanceof Event.ClipboardHistoryChanged) {
            // Tag-only: nothing follows the int, matching the 4-byte size and the read case that
            // returns ClipboardHistoryChanged.INSTANCE.
            buf.putInt(20);
            return;
        }
        if (value instanceof Event.Transfer) {
            Event.Transfer e = (Event.Transfer) value;
            buf.putInt(21);
            FfiConverterTypeTransfer.INSTANCE.write(e.getTransfer(), buf);
            return;
        }
        if (value instanceof Event.MediaChanged) {
            Event.MediaChanged e = (Event.MediaChanged) value;
            buf.putInt(22);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterSequenceTypeMediaPlayer.INSTANCE.write(e.getPlayers(), buf);
            return;
        }
        if (value instanceof Event.PhotoAdded) {
            Event.PhotoAdded e = (Event.PhotoAdded) value;
            buf.putInt(23);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterString.INSTANCE.write(e.getPhotoId(), buf);
            return;
        }
        if (value instanceof Event.CallChanged) {
            Event.CallChanged e = (Event.CallChanged) value;
            buf.putInt(24);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterString.INSTANCE.write(e.getCallId(), buf);
            return;
        }
        if (value instanceof Event.CallLogChanged) {
            Event.CallLogChanged e = (Event.CallLogChanged) value;
            buf.putInt(25);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            return;
        }
        if (value instanceof Event.ContactsChanged) {
            Event.ContactsChanged e = (Event.ContactsChanged) value;
            buf.putInt(26);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            return;
        }
        if (value instanceof Event.Mirroring) {
            Event.Mirroring e = (Event.Mirroring) value;
            buf.putInt(27);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            // The session value goes through write_qim9Vi0, the UInt writer, between the id and
            // the boolean, which is the order UniffiRecords.newEventMirroring receives them in
            // read.
            FfiConverterUInt.INSTANCE.write_qim9Vi0(e.getSession_pVg5ArA(), buf);
            FfiConverterBoolean.INSTANCE.write(e.getOn(), buf);
            return;
        }
        if (value instanceof Event.SmsChanged) {
            Event.SmsChanged e = (Event.SmsChanged) value;
            buf.putInt(28);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            // The optional writer is used here, not FfiConverterString, so this field's bytes must
            // be read back with FfiConverterOptionalString.
            FfiConverterOptionalString.INSTANCE.write(e.getThread(), buf);
            return;
        }
        if (value instanceof Event.PhotosChanged) {
            Event.PhotosChanged e = (Event.PhotosChanged) value;
            buf.putInt(29);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            return;
        }
        if (value instanceof Event.RemoteInputRequested) {
            Event.RemoteInputRequested e = (Event.RemoteInputRequested) value;
            buf.putInt(30);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            return;
        }
        if (value instanceof Event.PhoneToggles) {
            Event.PhoneToggles e = (Event.PhoneToggles) value;
            buf.putInt(31);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterTypePhoneToggles.INSTANCE.write(e.getToggles(), buf);
            return;
        }
        if (value instanceof Event.WakeInfoChanged) {
            Event.WakeInfoChanged e = (Event.WakeInfoChanged) value;
            buf.putInt(32);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterBoolean.INSTANCE.write(e.getCanWake(), buf);
            return;
        }
        if (value instanceof Event.ReconnectChanged) {
            Event.ReconnectChanged e = (Event.ReconnectChanged) value;
            buf.putInt(33);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterBoolean.INSTANCE.write(e.getOn(), buf);
            return;
        }
        if (value instanceof Event.DeckLayout) {
            Event.DeckLayout e = (Event.DeckLayout) value;
            buf.putInt(34);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterTypeDeckLayout.INSTANCE.write(e.getLayout(), buf);
            return;
        }
        if (value instanceof Event.DeckState) {
            Event.DeckState e = (Event.DeckState) value;
            buf.putInt(35);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterTypeDeckState.INSTANCE.write(e.getState(), buf);
            return;
        }
        if (value instanceof Event.Webcam) {
            Event.Webcam e = (Event.Webcam) value;
            buf.putInt(36);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterBoolean.INSTANCE.write(e.getOn(), buf);
            return;
        }
        if (value instanceof Event.StorageRequested) {
            Event.StorageRequested e = (Event.StorageRequested) value;
            buf.putInt(37);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            return;
        }
        if (value instanceof Event.StorageChanged) {
            Event.StorageChanged e = (Event.StorageChanged) value;
            buf.putInt(38);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterString.INSTANCE.write(e.getPath(), buf);
            return;
        }
        if (value instanceof Event.TimelineChanged) {
            // Tag-only, like 20 and 40; read returns the shared TimelineChanged.INSTANCE for it.
            buf.putInt(39);
            return;
        }
        if (value instanceof Event.LocalSendChanged) {
            buf.putInt(40);
            return;
        }
        if (value instanceof Event.PcAudioFrame) {
            Event.PcAudioFrame e = (Event.PcAudioFrame) value;
            buf.putInt(41);
            FfiConverterString.INSTANCE.write(e.getDevice(), buf);
            FfiConverterUInt.INSTANCE.write_qim9Vi0(e.getSampleRate_pVg5ArA(), buf);
            // The channel count goes through write_0ky7B_Q, the UByte writer, before the PCM
            // bytes, as read expects for tag 41.
            FfiConverterUByte.INSTANCE.write_0ky7B_Q(e.getChannels_w2LRezQ(), buf);
            FfiConverterByteArray.INSTANCE.write(e.getPcm(), buf);
            return;
        }
        if (value instanceof Event.PcMirrorConfig) {
            Event.PcMirrorConfig e = (Event.PcMirrorConfig) value;
            buf.putInt(42);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterString.INSTANCE.write(e.getCodec(), buf);
            // Width before height; keep this pair in step with the two read_OGnWXxg calls in case
            // 42.
            FfiConverterUInt.INSTANCE.write_qim9Vi0(e.getWidth_pVg5ArA(), buf);
            FfiConverterUInt.INSTANCE.write_qim9Vi0(e.getHeight_pVg5ArA(), buf);
            return;
        }
        if (value instanceof Event.PcMirrorFrame) {
            Event.PcMirrorFrame e = (Event.PcMirrorFrame) value;
            buf.putInt(43);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            FfiConverterBoolean.INSTANCE.write(e.getKeyframe(), buf);
            // The time value is written with write_4PLdz1A, the ULong writer, after the keyframe
            // boolean and before the frame bytes.
            FfiConverterULong.INSTANCE.write_4PLdz1A(e.getTimeUs_s_VKNKU(), buf);
            FfiConverterByteArray.INSTANCE.write(e.getData(), buf);
            return;
        }
        if (value instanceof Event.PcMirrorEnded) {
            Event.PcMirrorEnded e = (Event.PcMirrorEnded) value;
            buf.putInt(44);
            FfiConverterString.INSTANCE.write(e.getId(), buf);
            return;
        }
        if (value instanceof Event.QueueChanged) {
            // Tag-only; read maps 45 back to the shared QueueChanged.INSTANCE.
            buf.putInt(45);
            return;
        }
        if (value instanceof Event.QueueDroppedOnUnpair) {
            Event.QueueDroppedOnUnpair e = (Event.QueueDroppedOnUnpair) value;
            buf.putInt(46);
            FfiConverterString.INSTANCE.write(e.getDeviceId(), buf);
            FfiConverterString.INSTANCE.write(e.getDeviceName(), buf);
            // The dropped count is written last through the UInt writer, after both strings,
            // matching case 46 in read.
            FfiConverterUInt.INSTANCE.write_qim9Vi0(e.getDroppedCount_pVg5ArA(), buf);
            return;
        }
        // Reached for a null value or an Event type with no branch above; nothing is written
        // before the throw, since each branch puts its tag only after its instanceof test.
        throw new NoWhenBranchMatchedException();
    }
}
