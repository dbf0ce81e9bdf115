//! The phone's screen and sound mirrored to a PC, and the PC's input on the phone. The PC asks;
//! the app asks its user (MediaProjection consent) and then opens the streams it sends.
//!
//! Kinds (framing in `wire.rs`):
//! - PC → phone: `phone-mirror-start` [max size, fps, bitrate, audio 1|0, session, app or "",
//!   stay awake 1|0, screen off 1|0, sound only 1|0], `phone-mirror-stop` [session],
//!   `phone-mirror-keyframe` [session], `phone-input` [session, then `touch` down|move|up x y,
//!   `scroll` x y dx dy, `key` name or `text` text; positions are fractions of the mirrored display].
//! - phone → PC: `phone-mirror` and `phone-mirror-audio` [packet kind, time µs, bytes] (the
//!   config packet first), `phone-mirror-end` [screen|sound] once a stream ends,
//!   `phone-mirror-refused` [why] when the phone can't take the request or its user refuses it
//!   (`mirror_stop` with the session), `phone-input-blocked`
//!   [session] when the phone can't inject the PC's input.

use std::ffi::c_void;
use std::io::Write;
use std::sync::atomic::{AtomicBool, Ordering};
use std::sync::Arc;

use crate::ffi::{lower, Res, RustBuffer, RustCallStatus};
use crate::node::{MirrorStream, Node};
use crate::types::*;
use crate::wire::{self, Conn, Msg};

record!(pub struct MirrorOptions {
    max_size: u32, fps: u32, bitrate: u32, audio: bool, session: u32, app: Option<String>,
    stay_awake: bool, screen_off: bool, sound_only: bool,
});

pub const KINDS: [&str; 4] = ["phone-mirror-start", "phone-mirror-stop", "phone-mirror-keyframe", "phone-input"];

const PLATFORM_MIRROR_REQUESTED: usize = 24;
const PLATFORM_MIRROR_STOP_REQUESTED: usize = 25;
const PLATFORM_MIRROR_KEYFRAME_REQUESTED: usize = 26;
const PLATFORM_MIRROR_INPUT: usize = 30;

/// Tells the PC once that a stream ended: when the app ends it, the link fails or it is dropped.
struct End {
    conn: Conn,
    open: Arc<AtomicBool>,
    what: &'static str,
}

impl Drop for End {
    fn drop(&mut self) {
        if self.open.swap(false, Ordering::AcqRel) {
            let _ = wire::send(&self.conn, "phone-mirror-end", &[self.what]);
        }
    }
}

fn options_of(m: &Msg) -> MirrorOptions {
    let n = |i: usize| m.text(i).parse::<u32>().unwrap_or(0);
    let on = |i: usize| m.text(i) == "1";
    let app = Some(m.text(5)).filter(|a| !a.is_empty());
    MirrorOptions { max_size: n(0), fps: n(1), bitrate: n(2), audio: on(3), session: n(4), app, stay_awake: on(6), screen_off: on(7), sound_only: on(8) }
}

/// A `phone-input` message's event (its fields after the session), or None when malformed.
fn input_of(m: &Msg) -> Option<MirrorInputEvent> {
    let f = |i: usize| m.text(i).parse::<f32>().ok().filter(|v| v.is_finite());
    Some(match m.text(1).as_str() {
        "touch" => {
            let phase = ["down", "move", "up"].iter().position(|p| *p == m.text(2))?;
            MirrorInputEvent::Touch(TouchPhase(phase as i32 + 1), f(3)?, f(4)?)
        }
        "scroll" => MirrorInputEvent::Scroll(f(2)?, f(3)?, f(4)?, f(5)?),
        "key" => MirrorInputEvent::Key(m.text(2)),
        "text" => MirrorInputEvent::Text(m.text(2)),
        _ => return None,
    })
}

// ---- Platform calls (vtable slots of `UniffiVTableCallbackInterfacePlatform`) ----

/// `Platform.mirrorRequested(peer, options) -> Boolean`: whether the phone took the request.
fn platform_mirror_requested(n: &Node, peer: &str, o: &MirrorOptions) -> bool {
    type F = extern "C" fn(u64, RustBuffer, RustBuffer, *mut i8, *mut RustCallStatus);
    let Ok((h, f)) = n.platform.slot(PLATFORM_MIRROR_REQUESTED) else { return false };
    let f: F = unsafe { std::mem::transmute(f) };
    let (mut out, mut st) = (0i8, RustCallStatus::new());
    f(h, RustBuffer::from_vec(peer.as_bytes().to_vec()), lower(o), &mut out, &mut st);
    let ok = st.code == 0 && out != 0;
    drop(st.error_buf.into_vec());
    ok
}

/// `Platform.mirrorStopRequested(peer, session)` or `mirrorKeyframeRequested(peer, session)`.
fn platform_session_call(n: &Node, slot: usize, peer: &str, session: u32) {
    type F = extern "C" fn(u64, RustBuffer, i32, *mut c_void, *mut RustCallStatus);
    let Ok((h, f)) = n.platform.slot(slot) else { return };
    let f: F = unsafe { std::mem::transmute(f) };
    let mut st = RustCallStatus::new();
    f(h, RustBuffer::from_vec(peer.as_bytes().to_vec()), session as i32, std::ptr::null_mut(), &mut st);
    drop(st.error_buf.into_vec());
}

/// `Platform.mirrorInput(peer, session, event)`; the app reports blocked input itself.
fn platform_mirror_input(n: &Node, peer: &str, session: u32, e: &MirrorInputEvent) {
    type F = extern "C" fn(u64, RustBuffer, i32, RustBuffer, *mut c_void, *mut RustCallStatus);
    let Ok((h, f)) = n.platform.slot(PLATFORM_MIRROR_INPUT) else { return };
    let f: F = unsafe { std::mem::transmute(f) };
    let mut st = RustCallStatus::new();
    f(h, RustBuffer::from_vec(peer.as_bytes().to_vec()), session as i32, lower(e), std::ptr::null_mut(), &mut st);
    if st.code != 0 {
        crate::log!(Warn, "input from {} not applied (status {})", peer, st.code);
    }
    drop(st.error_buf.into_vec());
}

impl Node {
    /// Opens the phone's screen stream to `peer`: packets go out as `phone-mirror` until the app
    /// ends the stream or the link fails, after which sending answers CLOSED.
    pub fn mirror_open(&self, peer: String) -> Res<MirrorStream> {
        self.phone_stream(&peer, "phone-mirror", "screen")
    }

    /// The phone's sound stream to `peer`, as `phone-mirror-audio`.
    pub fn mirror_open_audio(&self, peer: String) -> Res<MirrorStream> {
        self.phone_stream(&peer, "phone-mirror-audio", "sound")
    }

    fn phone_stream(&self, peer: &str, kind: &'static str, what: &'static str) -> Res<MirrorStream> {
        let end = End { conn: self.link_of(peer)?, open: Arc::new(AtomicBool::new(true)), what };
        Ok(MirrorStream::new(Box::new(move |k, ts_us, payload| {
            if !end.open.load(Ordering::Acquire) {
                return MirrorSendResult::CLOSED;
            }
            let m = Msg { kind: kind.into(), fields: vec![k.0.to_string().into_bytes(), ts_us.to_string().into_bytes(), payload] };
            match end.conn.lock().unwrap().write_all(&m.encode()) {
                Ok(()) => MirrorSendResult::QUEUED,
                Err(_) => {
                    end.open.store(false, Ordering::Release);
                    MirrorSendResult::CLOSED
                }
            }
        })))
    }

    /// The phone could not inject `peer`'s input into its mirror `session`.
    pub fn mirror_input_blocked(&self, peer: String, session: u32) -> Res<()> {
        self.send_pc(&peer, "phone-input-blocked", &[session.to_string()])
    }

    /// A phone-mirror or input message from PC `peer` (kinds above).
    pub(crate) fn on_phone_mirror(&self, peer: &str, conn: &Conn, m: &Msg) {
        let session = m.text(0).parse::<u32>().unwrap_or(0);
        match m.kind.as_str() {
            "phone-mirror-start" => {
                if !platform_mirror_requested(self, peer, &options_of(m)) {
                    let _ = wire::send(conn, "phone-mirror-refused", &["the phone did not take the request"]);
                }
            }
            "phone-mirror-stop" => platform_session_call(self, PLATFORM_MIRROR_STOP_REQUESTED, peer, session),
            "phone-mirror-keyframe" => platform_session_call(self, PLATFORM_MIRROR_KEYFRAME_REQUESTED, peer, session),
            "phone-input" => match input_of(m) {
                Some(e) => platform_mirror_input(self, peer, session, &e),
                None => crate::log!(Debug, "malformed input from {}", peer),
            },
            _ => {}
        }
    }
}

