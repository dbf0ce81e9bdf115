//! The node: identity, persisted state, event dispatch and its object exports. The API methods
//! the app calls are in `ops.rs`.

use std::fs;
use std::io::{self, Read, Write};
use std::path::{Path, PathBuf};
use std::sync::atomic::{AtomicBool, Ordering};
use std::sync::mpsc::{channel, Sender};
use std::sync::{Arc, Mutex, Weak};
use std::thread::{self, JoinHandle};

use crate::callbacks::{EventListener, KeyProtector, Platform};
use crate::ffi::{call, lift, lower, Res, RustBuffer, RustCallStatus};
use crate::ser::Ser;
use crate::sha256::{hex, sha256, unhex};
use crate::types::*;
use crate::wire::{self, Conn};

record!(pub struct ClipImage { id: String, mime: String, data: Vec<u8> });
record!(pub struct PeerToggle { peer: String, name: String, on: bool });

record! {
    /// Everything that outlives a restart, stored in `state.bin` in the data dir.
    pub struct Saved {
        away_mode: bool,
        clipboard_history_enabled: bool,
        clipboard: Vec<ClipboardHistoryEntry>,
        clip_images: Vec<ClipImage>,
        retention: TimelineRetention,
        timeline: Vec<TimelineEntry>,
        next_id: i64,
        localsend_enabled: bool,
        paired: Vec<PairedDevice>,
        queue: Vec<FfiQueueItem>,
        relays: Vec<RelayServer>,
        toggles: Vec<PeerToggle>,
        open_folders: Vec<String>,
        received_files: u32,
        last_clip: Option<ClipSuggestion>,
        links: Vec<crate::link::PcLink>,
    }
}

impl Default for Saved {
    fn default() -> Self {
        Saved {
            away_mode: false,
            clipboard_history_enabled: true,
            clipboard: vec![],
            clip_images: vec![],
            retention: TimelineRetention { max_days: 90, max_entries: 1000 },
            timeline: vec![],
            next_id: 1,
            localsend_enabled: false,
            paired: vec![],
            queue: vec![],
            relays: vec![],
            toggles: vec![],
            open_folders: vec![],
            received_files: 0,
            last_clip: None,
            links: vec![],
        }
    }
}

/// An invite this node handed out (QR), and the peer whose code awaits the user's answer.
pub struct Pairing {
    pub invite: String,
    pub code: String,
    pub peer: Option<String>,
    pub pending: Option<crate::link::Pending>,
}

/// Mutable node state: the persisted part plus what only lives while the node runs.
pub struct Inner {
    pub saved: Saved,
    pub device: DeviceInfo,
    pub power: PowerLevel,
    pub flags: Vec<String>,
    pub discovery_fast: bool,
    pub pairing: Option<Pairing>,
    /// Open links to paired PCs, and the PCs the last nearby probe found (id, host, port).
    pub links: Vec<(String, Conn)>,
    pub nearby: Vec<(String, String, u16)>,
}

pub struct Node {
    pub me: Weak<Node>,
    pub stopping: AtomicBool,
    pub dir: PathBuf,
    pub device_id: String,
    pub public_key: [u8; 32],
    /// The identity secret, unwrapped by the KeyProtector; kept for authenticating peer links.
    #[allow(dead_code)]
    secret: Vec<u8>,
    pub app_version: String,
    pub downloads_dir: String,
    pub usb_port: Option<u16>,
    pub st: Mutex<Inner>,
    events: Mutex<Option<Sender<Event>>>,
    dispatcher: Mutex<Option<JoinHandle<()>>>,
    pub platform: Platform,
    _keys: KeyProtector,
    /// Media, PC audio and microphone streams (`media.rs`).
    pub media: crate::media::Media,
    /// The phone's last battery and signal report (`status.rs`).
    pub status: crate::status::Status,
    /// Decks, watch offers and recordings of the linked PCs (`deck.rs`).
    pub deck: crate::deck::Deck,
    /// Transfers, requests to PCs and incoming files (`files.rs`).
    pub files: crate::files::Files,
    /// LocalSend devices, the port answering them and their upload sessions (`localsend.rs`).
    pub localsend: crate::localsend::LocalSend,
    /// Webcam streams to PCs (`camera.rs`).
    pub camera: crate::camera::Camera,
}

const STATE_FILE: &str = "state.bin";
const STATE_MAGIC: &[u8] = b"core-state/1\n";
const ID_FILE: &str = "identity";
const ID_HEADER: &str = "identity/1";

pub fn write_atomic(path: &Path, data: &[u8]) -> io::Result<()> {
    let tmp = path.with_extension("tmp");
    let mut f = fs::File::create(&tmp)?;
    f.write_all(data)?;
    f.sync_all()?;
    fs::rename(&tmp, path)
}

pub fn storage_err(e: io::Error) -> SolravanError {
    match e.kind() {
        io::ErrorKind::NotFound => SolravanError::NotFound,
        _ => SolravanError::Storage(e.to_string()),
    }
}

pub fn random_bytes(n: usize) -> Vec<u8> {
    let mut v = vec![0u8; n];
    if fs::File::open("/dev/urandom").and_then(|mut f| f.read_exact(&mut v)).is_ok() {
        return v;
    }
    let mut out = Vec::new();
    while out.len() < n {
        let seed = format!("{:?}{}{}{:p}", std::time::SystemTime::now(), std::process::id(), out.len(), &out);
        out.extend_from_slice(&sha256(seed.as_bytes()));
    }
    out.truncate(n);
    out
}

pub fn now_ms() -> i64 {
    std::time::SystemTime::now().duration_since(std::time::UNIX_EPOCH).map_or(0, |d| d.as_millis() as i64)
}

/// The public part of the identity; the secret never leaves the data dir unwrapped.
fn public_of(secret: &[u8]) -> [u8; 32] {
    sha256(&[b"identity-public/1:".as_slice(), secret].concat())
}

pub fn device_id_of(public: &[u8; 32]) -> String {
    hex(&sha256(&[b"device-id/1:".as_slice(), public].concat())[..16])
}

/// Loads the identity, unwrapping its secret, or creates it once and stores it wrapped.
pub fn load_or_create_identity(dir: &Path, keys: &KeyProtector) -> Res<([u8; 32], Vec<u8>)> {
    let path = dir.join(ID_FILE);
    match fs::read_to_string(&path) {
        Ok(text) => {
            let lines: Vec<&str> = text.lines().collect();
            let bad = || SolravanError::internal("identity file is damaged");
            if lines.len() < 3 || lines[0] != ID_HEADER {
                return Err(bad().into());
            }
            let public: [u8; 32] = unhex(lines[1]).and_then(|p| p.try_into().ok()).ok_or_else(bad)?;
            let wrapped = unhex(lines[2]).ok_or_else(bad)?;
            let secret = keys.unprotect(&wrapped)?;
            if public_of(&secret) != public {
                return Err(SolravanError::internal("identity key does not match its public part").into());
            }
            Ok((public, secret))
        }
        Err(e) if e.kind() == io::ErrorKind::NotFound => {
            let secret = random_bytes(32);
            let public = public_of(&secret);
            let wrapped = keys.protect(&secret)?;
            let text = format!("{}\n{}\n{}\n", ID_HEADER, hex(&public), hex(&wrapped));
            write_atomic(&path, text.as_bytes()).map_err(storage_err)?;
            Ok((public, secret))
        }
        Err(e) => Err(storage_err(e).into()),
    }
}

fn load_state(dir: &Path) -> Saved {
    let path = dir.join(STATE_FILE);
    let Ok(bytes) = fs::read(&path) else { return Saved::default() };
    match bytes.strip_prefix(STATE_MAGIC).ok_or(()).and_then(|b| Saved::from_bytes(b).map_err(drop)) {
        Ok(s) => s,
        Err(()) => {
            crate::log!(Warn, "state file unreadable, starting fresh (kept as {}.bad)", STATE_FILE);
            let _ = fs::rename(&path, dir.join(format!("{}.bad", STATE_FILE)));
            Saved::default()
        }
    }
}

impl Node {
    pub fn start(opts: NodeOptions, platform: Platform, listener: EventListener, keys: KeyProtector) -> Res<Arc<Node>> {
        if opts.data_dir.trim().is_empty() {
            return Err(SolravanError::Storage("no data directory".into()).into());
        }
        let dir = PathBuf::from(&opts.data_dir);
        fs::create_dir_all(&dir).map_err(storage_err)?;
        let (public_key, secret) = load_or_create_identity(&dir, &keys)?;
        let mut saved = load_state(&dir);
        saved.away_mode = opts.away_mode;
        for d in saved.paired.iter_mut().filter(|d| !matches!(d.link, Link::Offline(_))) {
            d.link = Link::Offline(Some(now_ms()));
        }
        prune_timeline(&mut saved, now_ms());
        let (tx, rx) = channel::<Event>();
        let dispatcher = thread::Builder::new()
            .name("core-events".into())
            .spawn(move || {
                for ev in rx {
                    if let Err(e) = listener.on_event(&ev) {
                        crate::log!(Warn, "event listener failed: {:?}", e);
                    }
                }
            })
            .map_err(|e| SolravanError::Internal(e.to_string()))?;
        let node = Arc::new_cyclic(|me| Node {
            me: me.clone(),
            stopping: AtomicBool::new(false),
            device_id: device_id_of(&public_key),
            dir,
            public_key,
            secret,
            app_version: opts.app_version,
            downloads_dir: opts.downloads_dir,
            usb_port: opts.usb_port,
            media: Default::default(),
            status: Default::default(),
            deck: Default::default(),
            files: Default::default(),
            localsend: Default::default(),
            camera: Default::default(),
            st: Mutex::new(Inner {
                saved,
                device: opts.device,
                power: opts.power,
                flags: vec![],
                discovery_fast: false,
                pairing: None,
                links: vec![],
                nearby: vec![],
            }),
            events: Mutex::new(Some(tx)),
            dispatcher: Mutex::new(Some(dispatcher)),
            platform,
            _keys: keys,
        });
        node.save(&node.st.lock().unwrap().saved)?;
        crate::log!(Info, "node {} started (version {})", node.device_id, node.app_version);
        crate::link::start_reconnect(&node);
        if node.with(|s| s.saved.localsend_enabled) {
            node.localsend_start();
        }
        Ok(node)
    }

    pub fn with<R>(&self, f: impl FnOnce(&mut Inner) -> R) -> R {
        f(&mut self.st.lock().unwrap())
    }

    /// Applies `f` to the state and stores the result on disk before the lock is released.
    pub fn mutate<R>(&self, f: impl FnOnce(&mut Inner) -> R) -> Res<R> {
        let mut g = self.st.lock().unwrap();
        let r = f(&mut g);
        self.save(&g.saved)?;
        Ok(r)
    }

    pub fn save(&self, saved: &Saved) -> Res<()> {
        let bytes = [STATE_MAGIC, &saved.to_bytes()].concat();
        Ok(write_atomic(&self.dir.join(STATE_FILE), &bytes).map_err(storage_err)?)
    }

    /// Queues an event for the dispatch thread, which delivers events one at a time in order.
    pub fn emit(&self, ev: Event) {
        if let Some(tx) = self.events.lock().unwrap().as_ref() {
            let _ = tx.send(ev);
        }
    }

    /// Stops event delivery once the queued events are out.
    fn stop_events(&self) {
        drop(self.events.lock().unwrap().take());
        if let Some(h) = self.dispatcher.lock().unwrap().take() {
            if h.thread().id() != thread::current().id() {
                let _ = h.join();
            }
        }
    }

    /// Closes every link and a pending pairing; nothing reconnects afterwards.
    fn close_links(&self) {
        self.stopping.store(true, Ordering::Release);
        let (links, pairing) = self.with(|s| (std::mem::take(&mut s.links), s.pairing.take()));
        links.iter().map(|(_, c)| c).chain(pairing.iter().filter_map(|p| p.pending.as_ref().map(|p| &p.conn))).for_each(wire::close);
    }

    pub fn shutdown(&self) -> Res<()> {
        self.close_links();
        self.save(&self.st.lock().unwrap().saved)?;
        self.stop_events();
        crate::log!(Info, "node {} stopped", self.device_id);
        Ok(())
    }
}

impl Drop for Node {
    fn drop(&mut self) {
        self.close_links();
        self.stop_events();
    }
}

/// Drops timeline entries past the retention limits, oldest first.
pub fn prune_timeline(s: &mut Saved, now: i64) {
    let r = &s.retention;
    if r.max_days > 0 {
        let cutoff = now - r.max_days as i64 * 86_400_000;
        s.timeline.retain(|e| e.timestamp >= cutoff);
    }
    if r.max_entries > 0 && s.timeline.len() > r.max_entries as usize {
        s.timeline.sort_by_key(|e| (e.timestamp, e.id));
        let extra = s.timeline.len() - r.max_entries as usize;
        s.timeline.drain(..extra);
    }
}

// ---- MirrorStream ----

pub type PacketSink = Box<dyn FnMut(VideoPacketKind, u64, Vec<u8>) -> MirrorSendResult + Send>;

/// An outgoing media stream (screen, webcam or microphone) to a peer; packets go to its sink
/// until either side ends it.
pub struct MirrorStream {
    closed: AtomicBool,
    sink: Mutex<Option<PacketSink>>,
}

impl MirrorStream {
    pub fn new(sink: PacketSink) -> Self {
        MirrorStream { closed: AtomicBool::new(false), sink: Mutex::new(Some(sink)) }
    }

    pub fn send(&self, kind: VideoPacketKind, ts_us: u64, payload: Vec<u8>) -> MirrorSendResult {
        if self.closed.load(Ordering::Acquire) {
            return MirrorSendResult::CLOSED;
        }
        match self.sink.lock().unwrap().as_mut() {
            Some(sink) => sink(kind, ts_us, payload),
            None => MirrorSendResult::CLOSED,
        }
    }

    pub fn end(&self) {
        self.closed.store(true, Ordering::Release);
        self.sink.lock().unwrap().take();
    }
}

// ---- object exports ----

/// Takes the reference a method call hands over; it is released when the Arc drops.
pub fn node(ptr: u64) -> Arc<Node> {
    unsafe { Arc::from_raw(ptr as *const Node) }
}

fn stream(ptr: u64) -> Arc<MirrorStream> {
    unsafe { Arc::from_raw(ptr as *const MirrorStream) }
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_constructor_nectarlinknode_start(
    config: RustBuffer,
    platform: u64,
    event_listener: u64,
    key_protector: u64,
    st: *mut RustCallStatus,
) -> u64 {
    call(st, || {
        let platform = Platform::new(platform)?;
        let listener = EventListener::new(event_listener)?;
        let keys = KeyProtector::new(key_protector)?;
        let opts: NodeOptions = lift(config)?;
        Ok(Arc::into_raw(Node::start(opts, platform, listener, keys)?) as u64)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_clone_nectarlinknode(h: u64, st: *mut RustCallStatus) -> u64 {
    call(st, || {
        unsafe { Arc::increment_strong_count(h as *const Node) };
        Ok(h)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_free_nectarlinknode(h: u64, st: *mut RustCallStatus) {
    call(st, || Ok(drop(node(h))))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_clone_mirrorstream(h: u64, st: *mut RustCallStatus) -> u64 {
    call(st, || {
        unsafe { Arc::increment_strong_count(h as *const MirrorStream) };
        Ok(h)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_free_mirrorstream(h: u64, st: *mut RustCallStatus) {
    call(st, || Ok(drop(stream(h))))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_method_mirrorstream_send(h: u64, kind: RustBuffer, ts_us: u64, payload: RustBuffer, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || {
        let s = stream(h);
        let kind: VideoPacketKind = lift(kind)?;
        let payload: Vec<u8> = lift(payload)?;
        Ok(lower(&s.send(kind, ts_us, payload)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_method_mirrorstream_end(h: u64, st: *mut RustCallStatus) {
    call(st, || Ok(stream(h).end()))
}

#[cfg(test)]
pub mod tests {
    use super::*;
    use crate::callbacks::*;
    use crate::futures::*;
    use crate::generated::*;
    use std::sync::atomic::AtomicBool;

    static FAIL_UNWRAP: AtomicBool = AtomicBool::new(false);

    extern "C" fn free(_: u64) {}
    extern "C" fn clone(h: u64) -> u64 {
        h
    }
    /// The events each listener handle received (those this side can read back).
    pub static EVENTS: Mutex<Vec<(u64, Event)>> = Mutex::new(Vec::new());
    extern "C" fn on_event(h: u64, ev: RustBuffer, _: *mut std::ffi::c_void, _: *mut RustCallStatus) {
        if let Ok(ev) = Event::from_bytes(&ev.into_vec()) {
            EVENTS.lock().unwrap().push((h, ev));
        }
    }
    /// Fake wrapping: XOR with a constant; unwrapping with handle 5 fails while FAIL_UNWRAP is set.
    extern "C" fn xor(h: u64, data: RustBuffer, out: *mut RustBuffer, st: *mut RustCallStatus) {
        if h == 5 && FAIL_UNWRAP.load(Ordering::SeqCst) {
            crate::ffi::set_status(unsafe { &mut *st }, SolravanError::internal("locked").into());
            return;
        }
        let v: Vec<u8> = Vec::from_bytes(&data.into_vec()).unwrap();
        unsafe { *out = lower(&v.iter().map(|b| b ^ 0x5a).collect::<Vec<u8>>()) };
    }
    extern "C" fn woke(data: u64, _: i8) {
        unsafe { &*(data as *const AtomicBool) }.store(true, Ordering::SeqCst);
    }

    /// Registers the test callbacks (the same ones for every test).
    pub fn init_callbacks() {
        static ONCE: std::sync::Once = std::sync::Once::new();
        ONCE.call_once(|| {
            let ev = Box::leak(Box::new(VtEventListener { free: Some(free), clone: Some(clone), on_event: Some(on_event) }));
            let kp = Box::leak(Box::new(VtKeyProtector { free: Some(free), clone: Some(clone), protect: Some(xor), unprotect: Some(xor) }));
            let pf = Box::leak(Box::new(VtPlatform { free: Some(free), clone: Some(clone), methods: [std::ptr::null(); 51] }));
            uniffi_solravan_ffi_fn_init_callback_vtable_eventlistener(ev);
            uniffi_solravan_ffi_fn_init_callback_vtable_keyprotector(kp);
            uniffi_solravan_ffi_fn_init_callback_vtable_platform(pf);
        });
    }

    fn start(dir: &str) -> (u64, RustCallStatus) {
        let device = DeviceInfo { name: "Phone".into(), kind: DeviceKind::PHONE, os: "Android".into(), os_version: "15".into(), model: None, accent: None, screen: None, install_id: None };
        let opts = NodeOptions { data_dir: dir.into(), device, app_version: "1".into(), power: PowerLevel::BASIC, away_mode: false, downloads_dir: dir.into(), usb_port: Some(53319) };
        let mut st = RustCallStatus::new();
        let h = uniffi_solravan_ffi_fn_constructor_nectarlinknode_start(lower(&opts), 1, 3, 5, &mut st);
        (h, st)
    }

    fn id_of(h: u64) -> String {
        let mut st = RustCallStatus::new();
        let b = uniffi_solravan_ffi_fn_method_nectarlinknode_device_id(uniffi_solravan_ffi_fn_clone_nectarlinknode(h, &mut st), &mut st);
        String::from_utf8(b.into_vec()).unwrap()
    }

    #[test]
    fn identity_and_settings_survive_restart() {
        init_callbacks();
        let dir = std::env::temp_dir().join(format!("core-test-{}", std::process::id()));
        let dir = dir.to_str().unwrap();

        let (h, st) = start(dir);
        assert_eq!(st.code, 0);
        let id = id_of(h);
        let mut st = RustCallStatus::new();
        uniffi_solravan_ffi_fn_method_nectarlinknode_set_clipboard_history_enabled(uniffi_solravan_ffi_fn_clone_nectarlinknode(h, &mut st), 0, &mut st);
        let fut = uniffi_solravan_ffi_fn_method_nectarlinknode_shutdown(uniffi_solravan_ffi_fn_clone_nectarlinknode(h, &mut st));
        let done = AtomicBool::new(false);
        ffi_solravan_ffi_rust_future_poll_void(fut, woke, &done as *const _ as u64);
        while !done.load(Ordering::SeqCst) {
            std::thread::yield_now();
        }
        ffi_solravan_ffi_rust_future_complete_void(fut, &mut st);
        ffi_solravan_ffi_rust_future_free_void(fut);
        uniffi_solravan_ffi_fn_free_nectarlinknode(h, &mut st);
        assert_eq!(st.code, 0);

        let (h, _) = start(dir);
        assert_eq!((id_of(h), id.len()), (id.clone(), 32));
        let enabled = uniffi_solravan_ffi_fn_method_nectarlinknode_clipboard_history_enabled(h, &mut st);
        assert_eq!(enabled, 0);

        FAIL_UNWRAP.store(true, Ordering::SeqCst);
        let (_, st) = start(dir);
        assert_eq!(st.code, 1);
        assert_eq!(SolravanError::from_bytes(&st.error_buf.into_vec()).unwrap(), SolravanError::internal("locked"));
        let _ = fs::remove_dir_all(dir);
    }

    #[test]
    fn timeline_keeps_its_retention() {
        const DAY: i64 = 86_400_000;
        let now = 1000 * DAY;
        let entry = |id: i64, age_days: i64| TimelineEntry {
            id, kind: TimelineKind::FILE, device_id: "pc".into(), device_name: "PC".into(), incoming: false, timestamp: now - age_days * DAY,
            title: String::new(), detail: String::new(), target: String::new(), size_bytes: 0, duration_secs: 0, ref_id: None, clip_available: false, image_data_url: None,
        };
        let mut s = Saved { timeline: vec![entry(1, 400), entry(2, 40), entry(3, 1)], ..Saved::default() };
        s.retention = TimelineRetention { max_days: 0, max_entries: 0 };
        prune_timeline(&mut s, now);
        assert_eq!(s.timeline.len(), 3);
        s.retention = TimelineRetention { max_days: 365, max_entries: 1 };
        prune_timeline(&mut s, now);
        assert_eq!(s.timeline.iter().map(|e| e.id).collect::<Vec<_>>(), vec![3]);
        s.timeline.push(entry(4, 366));
        s.retention.max_entries = 0;
        prune_timeline(&mut s, now);
        assert_eq!(s.timeline.iter().map(|e| e.id).collect::<Vec<_>>(), vec![3]);
    }
}
