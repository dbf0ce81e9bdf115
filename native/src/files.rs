//! Files over the PC link: transfers both ways with progress, pause, resume and cancel; the
//! offline send queue, sent when the PC comes online; the timeline entries of sent and received
//! files; the PC's folder listed and downloaded; the phone's storage and recent photos served to
//! the PC through the Platform callbacks. Kinds on a paired link, either direction:
//! - `xfer` [transfer id, files, total bytes], then per file `file-start` [id, relative name,
//!   size], `file-data` [id, bytes]…, `file-end` [id]; then `xfer-end` [id]. `xfer-cancel` [id]
//!   from either side ends it.
//! - `ls` [req, path] → `ls-ok` [req, then name, "file"|"dir", size, modified per entry];
//!   `get` [req, path] → `get-data` [req, bytes]…, `get-end` [req]; `photos` [req] (the phone
//!   answers) → `photos-ok` [req, then id, name, date, size per photo]. A failure answers
//!   `req-err` [req, "denied"|"notfound"|"invalid"|"failed", reason].

use std::fs::{self, File};
use std::io::{Read, Write};
use std::os::fd::FromRawFd;
use std::path::{Component, Path, PathBuf};
use std::sync::mpsc::{channel, Sender};
use std::sync::{Condvar, Mutex};
use std::thread;
use std::time::Duration;

use crate::callbacks::Platform;
use crate::ffi::{drop_buf, lower, Res, RustBuffer, RustCallStatus};
use crate::node::{now_ms, prune_timeline, random_bytes, storage_err, Node};
use crate::ops::err;
use crate::ser::Ser;
use crate::sha256::hex;
use crate::types::*;
use crate::wire::{Conn, Msg};

const CHUNK: usize = 64 << 10;
const PROGRESS_EVERY: u64 = 1 << 20;
const REPLY_TIMEOUT: Duration = Duration::from_secs(10);
/// How long a queued send waits, in seconds (queue times are in seconds).
const QUEUE_KEEP_S: i64 = 7 * 86_400;
const PHOTOS_LISTED: i32 = 50;
/// The kinds `on_files` takes from `link.rs`.
pub const KINDS: [&str; 14] = ["xfer", "file-start", "file-data", "file-end", "xfer-end", "xfer-cancel", "ls", "get", "photos", "ls-ok", "get-data", "get-end", "req-err", "photos-ok"];

tagged!(pub enum TransferStatus { Requested, Waiting, Running, Paused, Done(saved: Vec<String>), Failed(reason: String), Cancelled });
flat!(TransferDirection { OUTGOING = 1, INCOMING = 2 });
record! {
    /// Kotlin `Transfer`; `markers` stands for its `List<RecordingMarker>`, always empty here.
    pub struct Transfer {
        id: String, device_id: String, direction: TransferDirection, names: Vec<String>, files: u32,
        total: u64, done: u64, status: TransferStatus, recording: bool, markers: Vec<String>, open_on_arrival: bool,
    }
}
record!(pub struct StorageEntry { name: String, size: u64, modified: i64, is_dir: bool });
record!(pub struct StorageReadFile { source: FileToSend, size: u64, modified: i64 });
tagged!(pub enum StorageFailure { NotFound, Denied, Invalid(reason: String), NoSpace, Unsupported, Failed(reason: String) });
record!(pub struct PhotoItem { id: String, name: String, date: i64, size: u64, width: u32, height: u32, duration: Option<u32>, album: Option<String> });

/// An incoming transfer's open file and what it saved so far.
struct Incoming {
    id: String,
    file: Option<File>,
    current: PathBuf,
    saved: Vec<String>,
}

/// The node's transfers (snapshots the app sees, also their controls), its pending requests to
/// PCs and its incoming files.
#[derive(Default)]
pub struct Files {
    pub(crate) transfers: Mutex<Vec<Transfer>>,
    turn: Condvar,
    waits: Mutex<Vec<(String, Sender<Msg>)>>,
    incoming: Mutex<Vec<Incoming>>,
}

fn send_raw(c: &Conn, kind: &str, fields: Vec<Vec<u8>>) -> std::io::Result<()> {
    c.lock().unwrap().write_all(&Msg { kind: kind.into(), fields }.encode())
}

fn send(c: &Conn, kind: &str, fields: &[&str]) -> std::io::Result<()> {
    send_raw(c, kind, fields.iter().map(|f| f.as_bytes().to_vec()).collect())
}

/// A relative name made of plain components only ("a/b.txt"); None for "..", roots and empties.
pub(crate) fn safe_rel(name: &str) -> Option<PathBuf> {
    let p: PathBuf = Path::new(name).components().map(|c| match c {
        Component::Normal(s) => Some(s),
        _ => None,
    }).collect::<Option<_>>()?;
    (!p.as_os_str().is_empty()).then_some(p)
}

/// `path` in a free name: "a.txt", then "a (1).txt", "a (2).txt", …
pub(crate) fn free_name(path: PathBuf) -> PathBuf {
    let (stem, ext) = (path.file_stem().unwrap_or_default().to_string_lossy().into_owned(), path.extension().map(|e| format!(".{}", e.to_string_lossy())));
    (0..).map(|i| if i == 0 { path.clone() } else { path.with_file_name(format!("{} ({}){}", stem, i, ext.clone().unwrap_or_default())) }).find(|p| !p.exists()).unwrap()
}

fn req_err(e: &Msg) -> SolravanError {
    match e.text(1).as_str() {
        "denied" => SolravanError::Denied,
        "notfound" => SolravanError::NotFound,
        _ => SolravanError::Storage(e.text(2)),
    }
}

fn failure_fields(f: StorageFailure) -> (&'static str, String) {
    match f {
        StorageFailure::NotFound => ("notfound", "not found".into()),
        StorageFailure::Denied => ("denied", "access denied".into()),
        StorageFailure::Invalid(r) => ("invalid", r),
        StorageFailure::NoSpace => ("failed", "no space".into()),
        StorageFailure::Unsupported => ("failed", "unsupported".into()),
        StorageFailure::Failed(r) => ("failed", r),
    }
}

/// Calls Platform method `i` (`args` passes the arguments) and reads its result or `StorageFailure`.
fn platform_call<T: Ser>(p: &Platform, i: usize, args: impl FnOnce(u64, *mut RustBuffer, *mut RustCallStatus, *const std::ffi::c_void)) -> Result<T, StorageFailure> {
    let (h, m) = p.slot(i).map_err(|e| StorageFailure::Failed(format!("{:?}", e)))?;
    let (mut out, mut st) = (RustBuffer::empty(), RustCallStatus::new());
    args(h, &mut out, &mut st, m);
    match st.code {
        0 => T::from_bytes(&out.into_vec()).map_err(|e| StorageFailure::Failed(e.0)),
        code => {
            drop_buf(out);
            let bytes = st.error_buf.into_vec();
            Err(if code == 1 { StorageFailure::from_bytes(&bytes).unwrap_or(StorageFailure::Failed("bad failure".into())) } else { StorageFailure::Failed(String::from_utf8_lossy(&bytes).into_owned()) })
        }
    }
}

type StrMethod = extern "C" fn(u64, RustBuffer, *mut RustBuffer, *mut RustCallStatus);
type PhotoListMethod = extern "C" fn(u64, RustBuffer, RustBuffer, RustBuffer, i32, *mut RustBuffer, *mut RustCallStatus);
const STORAGE_LIST: usize = 45;
const STORAGE_OPEN_READ: usize = 46;
const PHOTO_LIST: usize = 15;

fn platform_str<T: Ser>(p: &Platform, i: usize, arg: &str) -> Result<T, StorageFailure> {
    platform_call(p, i, |h, out, st, m| {
        let f: StrMethod = unsafe { std::mem::transmute(m) };
        f(h, RustBuffer::from_vec(arg.as_bytes().to_vec()), out, st)
    })
}

/// Opens what the app handed over: an owned descriptor or a path.
fn open_source(src: &FileToSend) -> std::io::Result<File> {
    match src {
        FileToSend::Fd(_, fd, _) => Ok(unsafe { File::from_raw_fd(*fd) }),
        FileToSend::Path(_, path, _) => File::open(path.strip_prefix("file://").unwrap_or(path)),
    }
}

fn rel_name(src: &FileToSend) -> String {
    let (FileToSend::Fd(name, _, folder) | FileToSend::Path(name, _, folder)) = src;
    folder.as_ref().map_or(name.clone(), |f| format!("{}/{}", f, name))
}

impl Node {
    fn files_link(&self, peer: &str) -> Option<Conn> {
        self.with(|s| s.links.iter().find(|(id, _)| id == peer).map(|(_, c)| c.clone()))
    }

    fn files_peer_name(&self, peer: &str) -> String {
        let paired = self.with(|s| s.saved.paired.iter().find(|d| d.id == peer).map(|d| d.info.name.clone()));
        paired.or_else(|| self.localsend_peer(peer).map(|p| p.alias)).unwrap_or_default()
    }

    /// Changes transfer `id` with `f` and announces it; `force` announces even small progress.
    pub(crate) fn xfer_update(&self, id: &str, force: bool, f: impl FnOnce(&mut Transfer)) -> Option<Transfer> {
        let mut all = self.files.transfers.lock().unwrap();
        let t = all.iter_mut().find(|t| t.id == id)?;
        let before = t.done;
        f(t);
        let t = t.clone();
        drop(all);
        self.files.turn.notify_all();
        if force || t.done / PROGRESS_EVERY != before / PROGRESS_EVERY {
            self.emit(Event::Transfer(Raw(t.to_bytes())));
        }
        Some(t)
    }

    pub(crate) fn xfer_new(&self, id: &str, peer: &str, dir: TransferDirection, names: Vec<String>, files: u32, total: u64) {
        let t = Transfer { id: id.into(), device_id: peer.into(), direction: dir, names, files, total, done: 0, status: TransferStatus::Running, recording: false, markers: vec![], open_on_arrival: false };
        self.files.transfers.lock().unwrap().push(t.clone());
        self.emit(Event::Transfer(Raw(t.to_bytes())));
    }

    /// Waits while transfer `id` is paused or asks to be accepted; false once it is cancelled (or gone).
    pub(crate) fn xfer_go(&self, id: &str) -> bool {
        let mut all = self.files.transfers.lock().unwrap();
        loop {
            match all.iter().find(|t| t.id == id).map(|t| &t.status) {
                Some(TransferStatus::Paused | TransferStatus::Requested) => all = self.files.turn.wait(all).unwrap(),
                Some(TransferStatus::Running) => return true,
                _ => return false,
            }
        }
    }

    /// Adds a file entry to the timeline.
    pub(crate) fn timeline_file(&self, peer: &str, incoming: bool, names: &[String], total: u64, target: &str, ref_id: &str) {
        let name = self.files_peer_name(peer);
        let _ = self.mutate(|s| {
            let id = s.saved.next_id;
            s.saved.next_id += 1;
            let title = if names.len() == 1 { names[0].clone() } else { format!("{} files", names.len()) };
            s.saved.timeline.push(TimelineEntry {
                id, kind: TimelineKind::FILE, device_id: peer.into(), device_name: name, incoming, timestamp: now_ms(), title,
                detail: names.join(", "), target: target.into(), size_bytes: total, duration_secs: 0, ref_id: Some(ref_id.into()),
                clip_available: false, image_data_url: None,
            });
            if incoming {
                s.saved.received_files += names.len() as u32;
            }
            prune_timeline(&mut s.saved, now_ms());
        });
        self.emit(Event::TimelineChanged);
    }

    // ---- sending ----

    /// Sends the files to `peer` now (a paired PC or a LocalSend device), or queues them while
    /// the PC is offline; returns the transfer id (or the queue item's id).
    pub fn send_files(&self, peer: String, files: Vec<FileToSend>) -> Res<String> {
        let localsend = self.localsend_peer(&peer);
        if localsend.is_none() {
            self.paired(&peer)?;
        }
        let mut opened = vec![];
        for f in &files {
            let file = open_source(f).map_err(storage_err)?;
            let size = file.metadata().map_err(storage_err)?.len();
            opened.push((rel_name(f), file, size));
        }
        if opened.is_empty() {
            return err(SolravanError::NotFound);
        }
        if let Some(p) = localsend {
            return self.localsend_send(p, opened);
        }
        let folder = files.iter().any(|f| matches!(f, FileToSend::Fd(_, _, Some(_)) | FileToSend::Path(_, _, Some(_))));
        match self.files_link(&peer) {
            Some(conn) => {
                let id = hex(&random_bytes(8));
                let names = opened.iter().map(|o| o.0.clone()).collect();
                self.xfer_new(&id, &peer, TransferDirection::OUTGOING, names, opened.len() as u32, opened.iter().map(|o| o.2).sum());
                let (me, tid) = (self.me.clone(), id.clone());
                thread::spawn(move || if let Some(n) = me.upgrade() {
                    let _ = n.run_out(&peer, &conn, &tid, opened);
                });
                Ok(id)
            }
            None => self.queue_files(&peer, opened, folder),
        }
    }

    /// Stages the files in the data dir (descriptors do not outlive the app) and queues them.
    fn queue_files(&self, peer: &str, opened: Vec<(String, File, u64)>, folder: bool) -> Res<String> {
        let id = hex(&random_bytes(8));
        let dir = self.dir.join("outbox").join(&id);
        fs::create_dir_all(&dir).map_err(storage_err)?;
        let mut files = vec![];
        for (i, (name, mut f, size)) in opened.into_iter().enumerate() {
            let path = dir.join(i.to_string());
            std::io::copy(&mut f, &mut File::create(&path).map_err(storage_err)?).map_err(storage_err)?;
            let (folder, name) = name.rsplit_once('/').map_or((None, name.clone()), |(d, n)| (Some(d.to_string()), n.to_string()));
            files.push(FfiQueueFile { path: path.to_string_lossy().into_owned(), name, folder, size, mtime_ms: now_ms(), staged: true });
        }
        let title = if files.len() == 1 { files[0].name.clone() } else { format!("{} files", files.len()) };
        self.queue_push(&id, peer, if folder { FfiQueueKind::FOLDER } else { FfiQueueKind::FILES }, title, String::new(), files)
    }

    /// Queues a clip, an image (staged as one file named by its type) or a link for `peer`,
    /// sent when it is back online.
    pub(crate) fn queue_clip(&self, peer: &str, kind: FfiQueueKind, text: &str, extra: &str, image: &[u8]) -> Res<String> {
        let id = hex(&random_bytes(8));
        let mut files = vec![];
        if kind == FfiQueueKind::CLIPBOARD_IMAGE {
            let dir = self.dir.join("outbox").join(&id);
            fs::create_dir_all(&dir).and_then(|_| fs::write(dir.join("0"), image)).map_err(storage_err)?;
            files.push(FfiQueueFile { path: dir.join("0").to_string_lossy().into_owned(), name: extra.into(), folder: None, size: image.len() as u64, mtime_ms: now_ms(), staged: true });
        }
        self.queue_push(&id, peer, kind, text.into(), extra.into(), files)
    }

    fn queue_push(&self, id: &str, peer: &str, kind: FfiQueueKind, title: String, detail: String, files: Vec<FfiQueueFile>) -> Res<String> {
        let (device_name, now) = (self.files_peer_name(peer), now_ms() / 1000);
        self.mutate(|s| {
            let seq = s.saved.queue.iter().map(|q| q.seq).max().unwrap_or(0) + 1;
            s.saved.queue.push(FfiQueueItem {
                id: id.into(), seq, device_id: peer.into(), device_name, kind, status: FfiQueueStatus::Waiting, created_at: now,
                expires_at: now + QUEUE_KEEP_S, attempts: 0, title, detail, bytes_total: files.iter().map(|f| f.size).sum(), bytes_done: 0,
                files_total: files.len() as u32, files_done: 0, files,
            });
        })?;
        self.emit(Event::QueueChanged);
        Ok(id.into())
    }

    /// Sends the waiting queue items of `peer`, oldest first (after its link opened).
    pub(crate) fn flush_queue(&self, peer: String) {
        let me = self.me.clone();
        thread::spawn(move || {
            let Some(n) = me.upgrade() else { return };
            let _ = n.expire_stale_queue_items();
            let mut items: Vec<FfiQueueItem> = n.with(|s| s.saved.queue.iter().filter(|q| q.device_id == peer && q.status == FfiQueueStatus::Waiting).cloned().collect());
            items.sort_by_key(|q| q.seq);
            for item in items {
                let Some(conn) = n.files_link(&peer) else { return };
                n.files_queue_status(&item.id, FfiQueueStatus::Sending, 0);
                if matches!(item.kind, FfiQueueKind::CLIPBOARD | FfiQueueKind::CLIPBOARD_IMAGE | FfiQueueKind::LINK) {
                    match n.flush_clip(&peer, &item) {
                        Ok(()) => drop(n.files_unqueue(&item)),
                        Err(e) => n.files_queue_status(&item.id, FfiQueueStatus::Failed(format!("{:?}", e)), 1),
                    }
                    continue;
                }
                let opened: std::io::Result<Vec<_>> = item.files.iter().map(|f| {
                    let name = f.folder.as_ref().map_or(f.name.clone(), |d| format!("{}/{}", d, f.name));
                    File::open(&f.path).map(|file| (name, file, f.size))
                }).collect();
                let id = hex(&random_bytes(8));
                let result = opened.map_err(|e| e.to_string()).and_then(|opened| {
                    n.xfer_new(&id, &peer, TransferDirection::OUTGOING, opened.iter().map(|o| o.0.clone()).collect(), opened.len() as u32, item.bytes_total);
                    n.run_out(&peer, &conn, &id, opened)
                });
                match result {
                    Ok(()) => {
                        let _ = n.files_unqueue(&item);
                    }
                    Err(e) => n.files_queue_status(&item.id, FfiQueueStatus::Failed(e), 1),
                }
            }
        });
    }

    fn flush_clip(&self, peer: &str, item: &FfiQueueItem) -> Res<()> {
        match item.kind {
            FfiQueueKind::LINK => self.open_link(peer.into(), item.title.clone()),
            FfiQueueKind::CLIPBOARD => self.send_clipboard_rich(peer.into(), item.title.clone(), Some(item.detail.clone()).filter(|h| !h.is_empty())),
            _ => {
                let data = item.files.first().map(|f| fs::read(&f.path)).transpose().map_err(storage_err)?.unwrap_or_default();
                self.send_clipboard_image(peer.into(), item.detail.clone(), data)
            }
        }
    }

    fn files_queue_status(&self, id: &str, status: FfiQueueStatus, attempt: u32) {
        let _ = self.mutate(|s| s.saved.queue.iter_mut().filter(|q| q.id == id).for_each(|q| {
            q.status = status.clone();
            q.attempts += attempt;
        }));
        self.emit(Event::QueueChanged);
    }

    fn files_unqueue(&self, item: &FfiQueueItem) -> Res<()> {
        self.mutate(|s| s.saved.queue.retain(|q| q.id != item.id))?;
        let _ = fs::remove_dir_all(self.dir.join("outbox").join(&item.id));
        self.emit(Event::QueueChanged);
        Ok(())
    }

    /// Streams the files of transfer `id` to the PC, honouring pause and cancel; records the
    /// finished transfer in the timeline.
    fn run_out(&self, peer: &str, conn: &Conn, id: &str, files: Vec<(String, File, u64)>) -> Result<(), String> {
        let names: Vec<String> = files.iter().map(|f| f.0.clone()).collect();
        let total: u64 = files.iter().map(|f| f.2).sum();
        let sent = (|| -> Result<(), String> {
            let io = |e: std::io::Error| e.to_string();
            send(conn, "xfer", &[id, &files.len().to_string(), &total.to_string()]).map_err(io)?;
            // A cancel made before the PC knew of the transfer is told now, even if the first read stalls.
            if !self.xfer_go(id) {
                let _ = send(conn, "xfer-cancel", &[id]);
                return Err("cancelled".into());
            }
            let mut buf = vec![0u8; CHUNK];
            for (name, mut f, size) in files {
                send(conn, "file-start", &[id, &name, &size.to_string()]).map_err(io)?;
                loop {
                    // Checked after each read, so a pause or cancel made while a read waits holds.
                    let n = f.read(&mut buf).map_err(io)?;
                    if !self.xfer_go(id) {
                        let _ = send(conn, "xfer-cancel", &[id]);
                        return Err("cancelled".into());
                    }
                    if n == 0 {
                        break;
                    }
                    send_raw(conn, "file-data", vec![id.as_bytes().to_vec(), buf[..n].to_vec()]).map_err(io)?;
                    self.xfer_update(id, false, |t| t.done += n as u64);
                }
                send(conn, "file-end", &[id]).map_err(io)?;
            }
            // xfer-end goes only while the transfer is live, so a cancel comes either before it or after Done.
            let mut end = Err("cancelled".to_string());
            self.xfer_update(id, true, |t| if matches!(t.status, TransferStatus::Running | TransferStatus::Paused) {
                end = send(conn, "xfer-end", &[id]).map_err(io);
                if end.is_ok() {
                    t.status = TransferStatus::Done(names.clone());
                }
            });
            end
        })();
        match &sent {
            Ok(()) => self.timeline_file(peer, false, &names, total, &names[0], id),
            Err(e) => {
                self.xfer_update(id, true, |t| if t.status != TransferStatus::Cancelled { t.status = TransferStatus::Failed(e.clone()) });
            }
        }
        sent
    }

    // ---- transfer controls ----

    /// Pauses, resumes, accepts or cancels transfer `id`; cancelling tells the PC at once, whichever
    /// side sends (the sending thread may be stalled in a read).
    pub fn control_transfer(&self, id: &str, to: TransferStatus) -> Res<()> {
        let live = |s: &TransferStatus| matches!(s, TransferStatus::Running | TransferStatus::Paused | TransferStatus::Requested | TransferStatus::Waiting);
        let Some(t) = self.files.transfers.lock().unwrap().iter().find(|t| t.id == id && live(&t.status)).cloned() else { return err(SolravanError::NotFound) };
        if t.direction == TransferDirection::INCOMING && to == TransferStatus::Paused {
            return err(SolravanError::Unsupported);
        }
        if to == TransferStatus::Cancelled && t.direction == TransferDirection::INCOMING {
            self.drop_incoming(id);
        }
        self.xfer_update(id, true, |t| if live(&t.status) { t.status = to.clone() });
        if to == TransferStatus::Cancelled {
            if let Some(c) = self.files_link(&t.device_id) {
                let _ = send(&c, "xfer-cancel", &[id]);
            }
        }
        Ok(())
    }

    fn drop_incoming(&self, id: &str) {
        let mut inc = self.files.incoming.lock().unwrap();
        if let Some(i) = inc.iter().position(|x| x.id == id) {
            let x = inc.remove(i);
            if x.file.is_some() {
                let _ = fs::remove_file(&x.current);
            }
        }
    }

    // ---- messages from a PC ----

    /// One of `KINDS` from paired PC `peer`.
    pub(crate) fn on_files(&self, peer: &str, conn: &Conn, m: Msg) {
        let id = m.text(0);
        match m.kind.as_str() {
            "ls-ok" | "get-data" | "get-end" | "req-err" | "photos-ok" => {
                if let Some((_, tx)) = self.files.waits.lock().unwrap().iter().find(|(r, _)| *r == id) {
                    let _ = tx.send(m);
                }
            }
            "ls" | "get" | "photos" => {
                let (me, peer, conn) = (self.me.clone(), peer.to_string(), conn.clone());
                thread::spawn(move || if let Some(n) = me.upgrade() {
                    n.files_serve_phone(&peer, &conn, m);
                });
            }
            "xfer" => {
                let (files, total) = (m.text(1).parse().unwrap_or(0), m.text(2).parse().unwrap_or(0));
                self.files.incoming.lock().unwrap().push(Incoming { id: id.clone(), file: None, current: PathBuf::new(), saved: vec![] });
                self.xfer_new(&id, peer, TransferDirection::INCOMING, vec![], files, total);
            }
            "file-start" => {
                let dir = PathBuf::from(if self.downloads_dir.is_empty() { self.dir.join("received").to_string_lossy().into_owned() } else { self.downloads_dir.clone() });
                let Some(rel) = safe_rel(&m.text(1)) else { return };
                let path = free_name(dir.join(&rel));
                let file = path.parent().map_or(Ok(()), fs::create_dir_all).and_then(|_| File::create(&path));
                let mut inc = self.files.incoming.lock().unwrap();
                let Some(x) = inc.iter_mut().find(|x| x.id == id) else { return };
                x.file = file.ok();
                x.current = path;
                drop(inc);
                self.xfer_update(&id, false, |t| t.names.push(rel.to_string_lossy().into_owned()));
            }
            "file-data" => {
                let data = m.fields.get(1).map_or(&[][..], |d| d.as_slice());
                let mut inc = self.files.incoming.lock().unwrap();
                let Some(f) = inc.iter_mut().find(|x| x.id == id).and_then(|x| x.file.as_mut()) else { return };
                let wrote = f.write_all(data).is_ok();
                drop(inc);
                if wrote {
                    self.xfer_update(&id, false, |t| t.done += data.len() as u64);
                } else {
                    self.xfer_update(&id, true, |t| t.status = TransferStatus::Failed("cannot write the file".into()));
                    self.drop_incoming(&id);
                }
            }
            "file-end" => {
                let mut inc = self.files.incoming.lock().unwrap();
                if let Some(x) = inc.iter_mut().find(|x| x.id == id && x.file.is_some()) {
                    x.file = None;
                    x.saved.push(x.current.to_string_lossy().into_owned());
                }
            }
            "xfer-end" => {
                let mut inc = self.files.incoming.lock().unwrap();
                let Some(i) = inc.iter().position(|x| x.id == id) else { return };
                let saved = inc.remove(i).saved;
                drop(inc);
                if let Some(t) = self.xfer_update(&id, true, |t| t.status = TransferStatus::Done(saved.clone())) {
                    self.timeline_file(peer, true, &t.names, t.done, saved.first().map_or("", |s| s.as_str()), &id);
                }
            }
            "xfer-cancel" => {
                self.drop_incoming(&id);
                self.xfer_update(&id, true, |t| if matches!(t.status, TransferStatus::Running | TransferStatus::Paused) { t.status = TransferStatus::Cancelled });
            }
            _ => {}
        }
    }

    /// Answers a PC's request for the phone's storage or photos; storage needs the PC's
    /// "storage" toggle, and a refused PC is shown as asking for it.
    fn files_serve_phone(&self, peer: &str, conn: &Conn, m: Msg) {
        let (req, path) = (m.text(0), m.text(1));
        let allowed = self.with(|s| s.saved.toggles.iter().any(|t| t.peer == peer && t.name == "storage" && t.on));
        let result = match m.kind.as_str() {
            "photos" => platform_call::<Vec<PhotoItem>>(&self.platform, PHOTO_LIST, |h, out, st, f| {
                let f: PhotoListMethod = unsafe { std::mem::transmute(f) };
                f(h, lower(&None::<String>), lower(&None::<i64>), RustBuffer::from_vec(vec![]), PHOTOS_LISTED, out, st)
            }).map(|photos| {
                let mut fields = vec![req.clone()];
                photos.into_iter().for_each(|p| fields.extend([p.id, p.name, p.date.to_string(), p.size.to_string()]));
                drop(send_raw(conn, "photos-ok", fields.into_iter().map(String::into_bytes).collect()));
            }),
            _ if !allowed => {
                self.emit(Event::StorageRequested(peer.into()));
                Err(StorageFailure::Denied)
            }
            "ls" => platform_str::<Vec<StorageEntry>>(&self.platform, STORAGE_LIST, &path).map(|entries| {
                let mut fields = vec![req.clone()];
                for e in entries {
                    fields.extend([e.name, if e.is_dir { "dir" } else { "file" }.into(), e.size.to_string(), e.modified.to_string()]);
                }
                drop(send_raw(conn, "ls-ok", fields.into_iter().map(String::into_bytes).collect()));
            }),
            _ => platform_str::<StorageReadFile>(&self.platform, STORAGE_OPEN_READ, &path).and_then(|r| {
                let mut f = open_source(&r.source).map_err(|e| StorageFailure::Failed(e.to_string()))?;
                let mut buf = vec![0u8; CHUNK];
                loop {
                    let n = f.read(&mut buf).map_err(|e| StorageFailure::Failed(e.to_string()))?;
                    if n == 0 {
                        return send(conn, "get-end", &[&req]).map_err(|e| StorageFailure::Failed(e.to_string()));
                    }
                    send_raw(conn, "get-data", vec![req.as_bytes().to_vec(), buf[..n].to_vec()]).map_err(|e| StorageFailure::Failed(e.to_string()))?;
                }
            }),
        };
        if let Err(f) = result {
            let (code, reason) = failure_fields(f);
            let _ = send(conn, "req-err", &[&req, code, &reason]);
        }
    }

    // ---- the PC's folder ----

    /// Sends request `kind` [req, path] to `peer` and hands each answer to `each` until it
    /// returns true (done).
    fn files_ask(&self, peer: &str, kind: &str, path: &str, mut each: impl FnMut(Msg) -> Res<bool>) -> Res<()> {
        let Some(conn) = self.files_link(peer) else { return self.offline(peer) };
        let req = hex(&random_bytes(8));
        let (tx, rx) = channel();
        self.files.waits.lock().unwrap().push((req.clone(), tx));
        let r = (|| {
            send(&conn, kind, &[&req, path]).map_err(|e| SolravanError::Network(e.to_string()))?;
            loop {
                let m = rx.recv_timeout(REPLY_TIMEOUT).map_err(|_| SolravanError::Timeout)?;
                if m.kind == "req-err" {
                    return err(req_err(&m));
                }
                if each(m)? {
                    return Ok(());
                }
            }
        })();
        self.files.waits.lock().unwrap().retain(|(r, _)| *r != req);
        r
    }

    pub fn list_remote_storage(&self, peer: String, path: String) -> Res<Vec<RemoteStorageEntry>> {
        self.paired(&peer)?;
        let mut out = vec![];
        self.files_ask(&peer, "ls", &path, |m| {
            for i in (1..m.fields.len()).step_by(4) {
                let name = m.text(i);
                out.push(RemoteStorageEntry { path: format!("{}/{}", path.trim_end_matches('/'), name), name, kind: m.text(i + 1), size: m.text(i + 2).parse().unwrap_or(0), modified: m.text(i + 3).parse().unwrap_or(0) });
            }
            Ok(true)
        })?;
        Ok(out)
    }

    /// Downloads the PC's file `path` into local file `dest`; a failed download leaves nothing.
    pub fn download_remote_storage(&self, peer: String, path: String, dest: String) -> Res<bool> {
        self.paired(&peer)?;
        let mut f = File::create(&dest).map_err(storage_err)?;
        let r = self.files_ask(&peer, "get", &path, |m| match m.kind.as_str() {
            "get-data" => f.write_all(m.fields.get(1).map_or(&[][..], |d| d.as_slice())).map(|_| false).map_err(|e| storage_err(e).into()),
            _ => Ok(m.kind == "get-end"),
        });
        if r.is_err() {
            let _ = fs::remove_file(&dest);
        }
        r.map(|_| true)
    }
}

#[cfg(test)]
mod tests {
    use super::*;

    #[test]
    fn names_stay_inside_and_do_not_overwrite() {
        assert_eq!(safe_rel("Root/sub/a.txt"), Some(PathBuf::from("Root/sub/a.txt")));
        assert_eq!(safe_rel("../etc/passwd"), None);
        assert_eq!(safe_rel("/abs"), None);
        let dir = std::env::temp_dir().join(format!("core-files-{}", std::process::id()));
        fs::create_dir_all(&dir).unwrap();
        fs::write(dir.join("a.txt"), b"x").unwrap();
        assert_eq!(free_name(dir.join("a.txt")), dir.join("a (1).txt"));
        let _ = fs::remove_dir_all(dir);
    }

    #[test]
    fn transfer_layout_matches_the_kotlin_converter() {
        let t = Transfer { id: "t".into(), device_id: "d".into(), direction: TransferDirection::INCOMING, names: vec![], files: 1, total: 2, done: 1, status: TransferStatus::Cancelled, recording: false, markers: vec![], open_on_arrival: false };
        let b = t.to_bytes();
        assert_eq!(b.len(), 5 + 5 + 4 + 4 + 4 + 8 + 8 + 4 + 1 + 4 + 1);
        assert_eq!(&b[b.len() - 10..b.len() - 6], &7i32.to_be_bytes());
    }

    /// A cancel reaches the PC at once while the send waits on its source, and the send ends cancelled.
    #[test]
    fn a_cancel_reaches_the_pc_while_the_source_stalls() {
        let n = crate::link::tests::phone(120);
        let l = std::net::TcpListener::bind("127.0.0.1:0").unwrap();
        let conn: Conn = std::sync::Arc::new(Mutex::new(std::net::TcpStream::connect(l.local_addr().unwrap()).unwrap()));
        let mut pc = l.accept().unwrap().0;
        pc.set_read_timeout(Some(Duration::from_secs(5))).unwrap();
        n.with(|s| s.links.push(("pc".into(), conn.clone())));
        n.xfer_new("t", "pc", TransferDirection::OUTGOING, vec!["a".into()], 1, 10);
        let (writer, source) = std::os::unix::net::UnixStream::pair().unwrap();
        let m = n.clone();
        let sending = thread::spawn(move || m.run_out("pc", &conn, "t", vec![("a".into(), File::from(std::os::fd::OwnedFd::from(source)), 10)]));
        let mut kinds = |k: usize| (0..k).map(|_| crate::wire::read(&mut pc).unwrap().kind).collect::<Vec<_>>();
        assert_eq!(kinds(2), ["xfer", "file-start"]);
        assert!(n.control_transfer("t", TransferStatus::Cancelled).is_ok());
        assert_eq!(kinds(1), ["xfer-cancel"]);
        drop(writer);
        assert_eq!(sending.join().unwrap(), Err("cancelled".into()));
        assert_eq!(n.files.transfers.lock().unwrap()[0].status, TransferStatus::Cancelled);
    }
}
