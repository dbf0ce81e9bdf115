//! Records and enums exchanged with Kotlin. Field order follows the read/write order of the
//! matching `FfiConverterType*` in `app.solravan.core`; variant numbers follow the Kotlin enums.

use crate::ser::Ser;

tagged! {
    /// The node's error type (Kotlin `SolravanException`).
    pub enum SolravanError {
        NotPaired, Offline, Denied, Declined, Timeout, VersionTooOld(this_device: bool), Unsupported,
        NotFound, TooLarge, QueueFull(reason: String), NotPairing, InvalidPairingLink, InvalidDeviceId,
        Network(reason: String), Storage(reason: String), Internal(reason: String),
    }
}

flat!(DeviceKind { PHONE = 1, TABLET = 2, DESKTOP = 3, LAPTOP = 4 });
flat!(PowerLevel { BASIC = 1, NOT_APPLICABLE = 2, ASSIST = 3, ELEVATED = 4 });
flat!(TimelineKind { CLIP = 1, FILE = 2, LINK = 3, PHOTO = 4, RECORDING = 5, SESSION = 6 });
flat!(ClipboardItemKind { TEXT = 1, IMAGE = 2 });
flat!(FfiQueueKind { CLIPBOARD = 1, CLIPBOARD_IMAGE = 2, FILES = 3, FOLDER = 4, HANDOFF_DOCUMENT = 5, LINK = 6, RECORDING = 7, TASK_NOTIFY = 8, CAMERA_REQUEST = 9 });
flat!(ClipKind { EMAIL = 1, STREET_ADDRESS = 2, PHONE_NUMBER = 3, URL = 4, TRACKING_NUMBER = 5 });
flat!(HandoffKind { MAP = 1, VIDEO = 2 });
flat!(MirrorSendResult { CLOSED = 1, QUEUED = 2, DROPPED = 3, NEED_KEYFRAME = 4 });
flat!(VideoPacketKind { CONFIG = 1, FRAME = 2, KEYFRAME = 3 });
flat!(TouchPhase { DOWN = 1, MOVE = 2, UP = 3 });
tagged!(pub enum MirrorInputEvent { Touch(action: TouchPhase, x: f32, y: f32), Scroll(x: f32, y: f32, dx: f32, dy: f32), Key(key: String), Text(text: String), Gamepad(buttons: u16, lx: i16, ly: i16, rx: i16, ry: i16, lt: u8, rt: u8) });
flat!(RelayRegion { NORTH_AMERICA_WEST = 1, NORTH_AMERICA_EAST = 2, EUROPE = 3, ASIA_PACIFIC = 4, CUSTOM = 5 });
flat!(RelayEdit { ADD = 1, REMOVE = 2 });
flat!(RelayEditResult { DUPLICATE = 1, INVALID_ADDRESS = 2, LIMIT = 3, SAVED = 4 });

record!(pub struct ScreenCorners { tl: f32, tr: f32, br: f32, bl: f32 });
record!(pub struct ScreenRect { left: f32, top: f32, right: f32, bottom: f32 });
record!(pub struct ScreenShape { v: u32, aspect: f32, corners: Option<ScreenCorners>, cutouts: Vec<ScreenRect>, cutout_path: Option<String> });
record!(pub struct DeviceInfo {
    name: String, kind: DeviceKind, os: String, os_version: String, model: Option<String>,
    accent: Option<u32>, screen: Option<ScreenShape>, install_id: Option<String>,
});
record!(pub struct NodeOptions {
    data_dir: String, device: DeviceInfo, app_version: String, power: PowerLevel, away_mode: bool,
    downloads_dir: String, usb_port: Option<u16>,
});

tagged!(pub enum Link { Offline(last_seen_ms: Option<i64>), Connecting, Online(relayed: bool, usb: bool, rtt_ms: u32) });
record!(pub struct PairedDevice { id: String, info: DeviceInfo, paired_at: i64, link: Link, can_wake: bool, reconnect: bool });
record!(pub struct DiscoveredDevice { id: String, name: Option<String> });

record!(pub struct Upgrade { action: String, target: String, minutes: u8 });
tagged!(pub enum FeatureStatus { Available, Partial(limit: String, upgrade: Option<Upgrade>), Locked(upgrade: Upgrade), Unsupported(reason: String) });
record!(pub struct Feature { id: String, status: FeatureStatus });
record!(pub struct DeviceToggle { name: String, enabled: bool });

record!(pub struct ClipboardHistoryEntry {
    id: String, kind: ClipboardItemKind, text: String, mime: Option<String>, device_name: String,
    incoming: bool, timestamp: i64, pinned: bool,
});
record!(pub struct ClipSuggestion { kind: ClipKind, action_label: String, target: String });

record!(pub struct TimelineEntry {
    id: i64, kind: TimelineKind, device_id: String, device_name: String, incoming: bool, timestamp: i64,
    title: String, detail: String, target: String, size_bytes: u64, duration_secs: u64,
    ref_id: Option<String>, clip_available: bool, image_data_url: Option<String>,
});
record!(pub struct TimelinePage { items: Vec<TimelineEntry>, has_more: bool, total: u32 });
record!(pub struct TimelineRetention { max_days: u32, max_entries: u32 });
record!(pub struct DataRetentionCounts {
    clipboard_items: u32, clipboard_bytes: u64, timeline_items: u32, timeline_retention_days: u32,
    chat_threads: u32, chat_messages: u32, received_file_records: u32,
});

tagged!(pub enum FfiQueueStatus { Waiting, Sending, Failed(error: String), Expired(error: String) });
record!(pub struct FfiQueueFile { path: String, name: String, folder: Option<String>, size: u64, mtime_ms: i64, staged: bool });
record!(pub struct FfiQueueItem {
    id: String, seq: i64, device_id: String, device_name: String, kind: FfiQueueKind, status: FfiQueueStatus,
    created_at: i64, expires_at: i64, attempts: u32, title: String, detail: String, bytes_total: u64,
    bytes_done: u64, files_total: u32, files_done: u32, files: Vec<FfiQueueFile>,
});

record!(pub struct LocalSendPeer {
    id: String, alias: String, device_model: Option<String>, device_type: String, fingerprint: String,
    ip: String, port: u16, protocol: String,
});

record!(pub struct RelayServer { url: String, provider: String, region: RelayRegion, enabled: bool });
record!(pub struct HomeRelay { url: String, connected: bool, failed: bool });
record!(pub struct RelayRoute { device: String, url: String });
record!(pub struct RelaySnapshot { servers: Vec<RelayServer>, home: Vec<HomeRelay>, routes: Vec<RelayRoute> });
record!(pub struct RelayProbe { url: String, reachable: bool, rtt_ms: Option<u32> });

record!(pub struct AudioOutputDevice { id: String, name: String, is_default: bool });
record!(pub struct DeckState { playing: bool, volume: u8, muted: bool, mic_muted: Option<bool>, output_devices: Vec<AudioOutputDevice> });
record!(pub struct DeckTile { id: String, label: String, icon: String, color: String, kind: String });
record!(pub struct DeckPage { id: String, name: String, tiles: Vec<DeckTile> });
record!(pub struct DeckLayout { pages: Vec<DeckPage> });

record!(pub struct RemoteStorageEntry { name: String, path: String, kind: String, size: u64, modified: i64 });
record!(pub struct WatchFileChunk { size: u64, data: Vec<u8> });
record!(pub struct Battery {
    level: u8, charging: bool, plugged: Option<String>, full_in: Option<u16>, cell_bars: Option<u8>, cell_type: Option<String>, wifi_bars: Option<u8>,
});
record!(pub struct PhoneToggles { dnd: bool, ringer: String, flashlight: Option<bool>, volume: u8, brightness: u8, wifi: bool, bluetooth: bool });
tagged!(pub enum PhoneToggleValue { Bool(on: bool), Level(level: u8), Mode(mode: String) });
record!(pub struct WatchFileOffer { name: String, size: u64, position_ms: u64 });
tagged!(pub enum FileToSend { Fd(name: String, fd: i32, folder: Option<String>), Path(name: String, path: String, folder: Option<String>) });
record!(pub struct RecordingMarker { at_ms: u64, label: Option<String> });

record!(pub struct HandoffLink { kind: HandoffKind, url: String, label: String, timestamp_secs: Option<u32>, map_query: Option<String> });
record!(pub struct FfiRolePalette {
    primary: u32, on_primary: u32, primary_container: u32, on_primary_container: u32,
    secondary_container: u32, on_secondary_container: u32, surface: u32, surface_container_low: u32,
    surface_container: u32, surface_container_high: u32, surface_container_highest: u32,
    on_surface: u32, on_surface_variant: u32, outline: u32, outline_variant: u32,
});
record!(pub struct FfiThemeScheme { seed_rgb: u32, achromatic: bool, light: FfiRolePalette, dark: FfiRolePalette });

tagged!(pub enum PairingFailure { Rejected, Declined, Expired, Unreachable, Other(message: String) });

tagged! {
    /// Events for the app's EventListener, tags 1..46 as in `FfiConverterTypeEvent`. Variants
    /// whose payload this side never builds carry it pre-serialized (`Raw`).
    pub enum Event {
        DeviceAdded(device: PairedDevice),
        DeviceRemoved(id: String),
        LinkChanged(id: String, link: Link),
        PeerInfoChanged(id: String, info: DeviceInfo),
        PeerPowerChanged(id: String, power: PowerLevel),
        Battery(id: String, battery: Raw),
        UpdateHint(id: String, channel: String, version: String),
        Ring(id: String, on: bool),
        RemoteRing(id: String, on: bool),
        Discovered(device: DiscoveredDevice),
        DiscoveryExpired(id: String),
        PairingCode(peer: String, code: String),
        Paired(device: PairedDevice),
        PairingFailed(failure: PairingFailure),
        Capabilities(id: String, features: Vec<Feature>),
        NotificationsReset(id: String, items: Raw),
        NotificationPosted(id: String, notification: Raw),
        NotificationRemoved(id: String, key: String),
        ClipboardReceived(id: String),
        ClipboardHistoryChanged,
        Transfer(transfer: Raw),
        MediaChanged(id: String, players: Raw),
        PhotoAdded(id: String, photo_id: String),
        CallChanged(id: String, call_id: String),
        CallLogChanged(id: String),
        ContactsChanged(id: String),
        Mirroring(id: String, session: u32, on: bool),
        SmsChanged(id: String, thread: Option<String>),
        PhotosChanged(id: String),
        RemoteInputRequested(id: String),
        PhoneToggles(id: String, toggles: Raw),
        WakeInfoChanged(id: String, can_wake: bool),
        ReconnectChanged(id: String, on: bool),
        DeckLayout(id: String, layout: DeckLayout),
        DeckState(id: String, state: DeckState),
        Webcam(id: String, on: bool),
        StorageRequested(id: String),
        StorageChanged(id: String, path: String),
        TimelineChanged,
        LocalSendChanged,
        PcAudioFrame(device: String, sample_rate: u32, channels: u8, pcm: Vec<u8>),
        PcMirrorConfig(id: String, codec: String, width: u32, height: u32),
        PcMirrorFrame(id: String, keyframe: bool, time_us: u64, data: Vec<u8>),
        PcMirrorEnded(id: String),
        QueueChanged,
        QueueDroppedOnUnpair(device_id: String, device_name: String, dropped: u32),
    }
}

/// Bytes already in the wire layout of some value; written out verbatim. Not readable.
#[derive(Clone, Debug, PartialEq)]
pub struct Raw(pub Vec<u8>);

impl Ser for Raw {
    fn write(&self, w: &mut crate::ser::Writer) {
        w.put(&self.0)
    }
    fn read(_r: &mut crate::ser::Reader) -> Result<Self, crate::ser::SerErr> {
        Err(crate::ser::SerErr("raw values are write-only".into()))
    }
}

impl SolravanError {
    pub fn internal(msg: impl Into<String>) -> Self {
        SolravanError::Internal(msg.into())
    }
}

#[cfg(test)]
mod tests {
    use super::*;

    #[test]
    fn tags_are_one_based() {
        assert_eq!(Event::QueueChanged.to_bytes(), 45i32.to_be_bytes());
        let e = Event::PairingCode("a".into(), "b".into());
        assert_eq!(Event::read(&mut crate::ser::Reader::new(&e.to_bytes())).unwrap(), e);
        assert_eq!(SolravanError::Internal("x".into()).to_bytes(), [0, 0, 0, 16, 0, 0, 0, 1, b'x']);
        // As FfiConverterTypePairingFailure and FfiConverterTypeLink read them.
        assert_eq!(PairingFailure::Declined.to_bytes(), 2i32.to_be_bytes());
        assert_eq!(PairingFailure::Unreachable.to_bytes(), 4i32.to_be_bytes());
        assert_eq!(Link::Online(true, false, 7).to_bytes(), [0, 0, 0, 3, 1, 0, 0, 0, 0, 7]);
    }
}
