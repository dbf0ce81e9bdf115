//! The phone's camera lent to a PC: the webcam stream and continuity-camera captures (a photo or
//! a document scan the PC asks for, taken and sent back by the phone's user).
//!
//! Kinds (framing in `wire.rs`):
//! - PC → phone: `webcam-request` [camera, width, height, fps, bitrate], `webcam-stop`,
//!   `webcam-keyframe`, `capture-request` [request id, mode photo|scan], `capture-cancel`
//!   [request id].
//! - phone → PC: `webcam` [packet kind, timestamp µs, bytes] (a config packet first),
//!   `webcam-stop`, `webcam-denied` [why], `capture-result` [request id, mode, file name, mime,
//!   width, height, bytes], `capture-cancelled` [request id, reason].

use std::ffi::c_void;
use std::io::Write;
use std::sync::atomic::{AtomicBool, Ordering};
use std::sync::{Arc, Mutex};

use crate::ffi::{lower, Res, RustBuffer, RustCallStatus};
use crate::node::{MirrorStream, Node};
use crate::types::*;
use crate::wire::{self, Conn, Msg};

pub const KINDS: [&str; 5] = ["webcam-request", "webcam-stop", "webcam-keyframe", "capture-request", "capture-cancel"];

record!(pub struct WebcamOptions { camera: String, width: u32, height: u32, fps: u32, bitrate: u32 });

const PLATFORM_WEBCAM_REQUESTED: usize = 31;
const PLATFORM_WEBCAM_STOP_REQUESTED: usize = 32;
const PLATFORM_WEBCAM_KEYFRAME_REQUESTED: usize = 35;
const PLATFORM_CAMERA_CAPTURE_REQUESTED: usize = 36;
const PLATFORM_CAMERA_CAPTURE_CANCELLED: usize = 37;

/// The open webcam streams, one per PC.
#[derive(Default)]
pub struct Camera {
    webcams: Mutex<Vec<(String, Arc<AtomicBool>)>>,
}

fn buf(s: &str) -> RustBuffer {
    RustBuffer::from_vec(s.as_bytes().to_vec())
}

/// Calls a Platform method that answers a Boolean; a failed call answers false.
fn ask(n: &Node, slot: usize, call: impl FnOnce(*const c_void, u64, &mut i8, &mut RustCallStatus)) -> bool {
    let Ok((h, f)) = n.platform.slot(slot) else { return false };
    let (mut out, mut st) = (0i8, RustCallStatus::new());
    call(f, h, &mut out, &mut st);
    let ok = st.code == 0 && out != 0;
    drop(st.error_buf.into_vec());
    ok
}

/// Calls a Platform method without a result; a failure is dropped.
fn notify(n: &Node, slot: usize, call: impl FnOnce(*const c_void, u64, &mut RustCallStatus)) {
    let Ok((h, f)) = n.platform.slot(slot) else { return };
    let mut st = RustCallStatus::new();
    call(f, h, &mut st);
    drop(st.error_buf.into_vec());
}

/// `Platform.webcamRequested(peer, options) -> Boolean`.
fn platform_webcam_requested(n: &Node, peer: &str, o: &WebcamOptions) -> bool {
    type F = extern "C" fn(u64, RustBuffer, RustBuffer, *mut i8, *mut RustCallStatus);
    ask(n, PLATFORM_WEBCAM_REQUESTED, |f, h, out, st| unsafe { std::mem::transmute::<_, F>(f) }(h, buf(peer), lower(o), out, st))
}

/// `Platform.cameraCaptureRequested(peer, request id, mode) -> Boolean`.
fn platform_capture_requested(n: &Node, peer: &str, id: &str, mode: &str) -> bool {
    type F = extern "C" fn(u64, RustBuffer, RustBuffer, RustBuffer, *mut i8, *mut RustCallStatus);
    ask(n, PLATFORM_CAMERA_CAPTURE_REQUESTED, |f, h, out, st| unsafe { std::mem::transmute::<_, F>(f) }(h, buf(peer), buf(id), buf(mode), out, st))
}

/// `webcamStopRequested(peer)` and `webcamKeyframeRequested(peer)`.
fn platform_peer_only(n: &Node, slot: usize, peer: &str) {
    type F = extern "C" fn(u64, RustBuffer, *mut c_void, *mut RustCallStatus);
    notify(n, slot, |f, h, st| unsafe { std::mem::transmute::<_, F>(f) }(h, buf(peer), std::ptr::null_mut(), st))
}

/// `Platform.cameraCaptureCancelled(peer, request id)`.
fn platform_capture_cancelled(n: &Node, peer: &str, id: &str) {
    type F = extern "C" fn(u64, RustBuffer, RustBuffer, *mut c_void, *mut RustCallStatus);
    notify(n, PLATFORM_CAMERA_CAPTURE_CANCELLED, |f, h, st| unsafe { std::mem::transmute::<_, F>(f) }(h, buf(peer), buf(id), std::ptr::null_mut(), st))
}

fn send_bytes(c: &Conn, kind: &str, fields: Vec<Vec<u8>>) -> std::io::Result<()> {
    c.lock().unwrap().write_all(&Msg { kind: kind.into(), fields }.encode())
}

impl Node {
    /// Ends the open webcam stream to `peer`, if any.
    fn close_webcam(&self, peer: &str) {
        self.camera.webcams.lock().unwrap().retain(|(p, open)| {
            if p == peer {
                open.store(false, Ordering::Release);
            }
            p != peer
        });
    }

    /// Opens the webcam stream to `peer`: its packets go out as `webcam` messages until either
    /// side stops it, after which sending answers CLOSED.
    pub fn webcam_open(&self, peer: String) -> Res<MirrorStream> {
        let conn = self.link_of(&peer)?;
        self.close_webcam(&peer);
        let open = Arc::new(AtomicBool::new(true));
        self.camera.webcams.lock().unwrap().push((peer, open.clone()));
        Ok(MirrorStream::new(Box::new(move |kind, ts_us, payload| {
            if !open.load(Ordering::Acquire) {
                return MirrorSendResult::CLOSED;
            }
            match send_bytes(&conn, "webcam", vec![kind.0.to_string().into_bytes(), ts_us.to_string().into_bytes(), payload]) {
                Ok(()) => MirrorSendResult::QUEUED,
                Err(_) => {
                    open.store(false, Ordering::Release);
                    MirrorSendResult::CLOSED
                }
            }
        })))
    }

    /// The phone ends its webcam stream to `peer`.
    pub fn webcam_stop(&self, peer: String) -> Res<()> {
        self.paired(&peer)?;
        self.close_webcam(&peer);
        let _ = self.send_pc(&peer, "webcam-stop", &[]);
        Ok(())
    }

    /// Sends the image the phone took for the PC's capture request `id`.
    #[allow(clippy::too_many_arguments)]
    pub fn send_camera_capture_result(&self, peer: String, id: String, mode: String, file_name: String, mime: String, width: u32, height: u32, jpeg: Vec<u8>) -> Res<()> {
        let c = self.link_of(&peer)?;
        let fields = [id, mode, file_name, mime, width.to_string(), height.to_string()].map(String::into_bytes);
        send_bytes(&c, "capture-result", [fields.to_vec(), vec![jpeg]].concat()).map_err(|e| SolravanError::Network(e.to_string()).into())
    }

    /// The phone's user cancelled the PC's capture request `id`.
    pub fn cancel_camera_capture(&self, peer: String, id: String, reason: String) -> Res<()> {
        self.send_pc(&peer, "capture-cancelled", &[id, reason])
    }

    /// A camera message from PC `peer` (kinds above).
    pub(crate) fn on_camera(&self, peer: &str, conn: &Conn, m: &Msg) {
        let n = |i: usize| m.text(i).parse::<u32>().unwrap_or(0);
        match m.kind.as_str() {
            "webcam-request" => {
                let o = WebcamOptions { camera: m.text(0), width: n(1), height: n(2), fps: n(3), bitrate: n(4) };
                if !platform_webcam_requested(self, peer, &o) {
                    let _ = wire::send(conn, "webcam-denied", &["declined"]);
                }
            }
            "webcam-stop" => {
                self.close_webcam(peer);
                platform_peer_only(self, PLATFORM_WEBCAM_STOP_REQUESTED, peer);
            }
            "webcam-keyframe" => platform_peer_only(self, PLATFORM_WEBCAM_KEYFRAME_REQUESTED, peer),
            "capture-request" => {
                if !platform_capture_requested(self, peer, &m.text(0), &m.text(1)) {
                    let _ = wire::send(conn, "capture-cancelled", &[m.text(0).as_str(), "declined"]);
                }
            }
            "capture-cancel" => platform_capture_cancelled(self, peer, &m.text(0)),
            _ => {}
        }
    }
}
