//! The PC's use of the phone's camera (kinds in the core's `camera.rs`): `webcam start [height]
//! [front|back]` asks for the phone as webcam and counts the encoded frames it streams until
//! `webcam stop` (or the phone stops); `photo` and `scan` ask for a continuity-camera capture,
//! whose image is saved in `<dir>/camera`; `capture-cancel` withdraws the pending request.

use std::fs;
use std::sync::Mutex;

use crate::wire::{self, Msg};
use crate::{clean, random_hex, say, Pc};

pub const KINDS: [&str; 5] = ["webcam", "webcam-stop", "webcam-denied", "capture-result", "capture-cancelled"];
pub const COMMANDS: [&str; 4] = ["webcam", "photo", "scan", "capture-cancel"];

/// The webcam stream since the last request: running, frames, keyframes, bytes; and the
/// pending capture request.
struct Camera {
    running: bool,
    frames: u64,
    keyframes: u64,
    bytes: u64,
    capture: Option<String>,
}

static CAMERA: Mutex<Camera> = Mutex::new(Camera { running: false, frames: 0, keyframes: 0, bytes: 0, capture: None });

fn camera() -> std::sync::MutexGuard<'static, Camera> {
    CAMERA.lock().unwrap_or_else(|e| e.into_inner())
}

impl Camera {
    fn report(&mut self, how: &str) {
        self.running = false;
        say(&format!("webcam {} frames {} keyframes {} bytes{}", self.frames, self.keyframes, self.bytes, how));
    }
}

/// A config packet: [1, 'W', codec length, codec, width, height, fps, kbps (u32 BE), device length, device].
fn config(c: &[u8]) -> Option<String> {
    let at = 3 + *c.get(2)? as usize;
    let n = |i: usize| c.get(at + i * 4..at + i * 4 + 4).map(|b| u32::from_be_bytes(b.try_into().unwrap()));
    let device = c.get(at + 17..at + 17 + *c.get(at + 16)? as usize)?;
    let codec = String::from_utf8_lossy(&c[3..at]);
    Some(format!("{} {}x{} {} fps {}", codec, n(0)?, n(1)?, n(2)?, String::from_utf8_lossy(device)))
}

pub fn on_message(p: &Pc, m: &Msg) {
    let mut cam = camera();
    match m.kind.as_str() {
        "webcam" if !cam.running => {}
        "webcam" if m.text(0) == "1" => say(&format!("webcam config {}", config(m.fields.get(2).map_or(&[][..], |b| b)).unwrap_or_else(|| "malformed".into()))),
        "webcam" => {
            if cam.frames == 0 {
                say("webcam streaming");
            }
            cam.frames += 1;
            cam.keyframes += (m.text(0) == "3") as u64;
            cam.bytes += m.fields.get(2).map_or(0, |b| b.len() as u64);
        }
        "webcam-stop" if cam.running => cam.report(" (stopped on the phone)"),
        "webcam-denied" => {
            cam.running = false;
            say(&format!("webcam denied: {}", m.text(0)));
        }
        "capture-result" => {
            cam.capture = None;
            let data = m.fields.get(6).cloned().unwrap_or_default();
            let name = clean(&m.text(2)).replace(['/', '\\'], "_");
            let name = if name.is_empty() || name.starts_with('.') { format!("capture-{}.jpg", m.text(0)) } else { name };
            let dir = p.dir.join("camera");
            match fs::create_dir_all(&dir).and_then(|_| fs::write(dir.join(&name), &data)) {
                Ok(()) => say(&format!("camera image {} {} bytes {}x{} {} {}", name, data.len(), m.text(4), m.text(5), m.text(3), m.text(1))),
                Err(e) => say(&format!("camera image {} not saved: {}", name, e)),
            }
        }
        "capture-cancelled" => {
            cam.capture = None;
            say(&format!("camera cancelled {}: {}", m.text(0), m.text(1)));
        }
        _ => {}
    }
}

/// `webcam start [height] [front|back]`, `webcam stop`, `photo`, `scan`, `capture-cancel`: to every online phone.
pub fn command(p: &Pc, cmd: &str, arg: &str) {
    if p.online.is_empty() {
        return say("no phone online");
    }
    let send = |kind: &str, fields: &[&str]| p.online.iter().for_each(|(_, c)| drop(wire::send(c, kind, fields)));
    let mut cam = camera();
    let args: Vec<&str> = arg.split_whitespace().collect();
    match (cmd, args.first().copied()) {
        ("webcam", Some("start")) => {
            let height: u32 = args.get(1).and_then(|h| h.parse().ok()).unwrap_or(720);
            let width = height * 16 / 9;
            let facing = args.get(2).copied().unwrap_or("back");
            *cam = Camera { running: true, frames: 0, keyframes: 0, bytes: 0, capture: cam.capture.take() };
            send("webcam-request", &[facing, &width.to_string(), &height.to_string(), "30", &(width * height * 3 / 1000).to_string()]);
            say("webcam requested");
        }
        ("webcam", Some("stop")) if cam.running => {
            send("webcam-stop", &[]);
            cam.report("");
        }
        ("webcam", Some("stop")) => say("the webcam is not running"),
        ("photo" | "scan", None) => {
            let id = random_hex(4);
            send("capture-request", &[&id, cmd]);
            say(&format!("capture requested {} {}", id, cmd));
            cam.capture = Some(id);
        }
        ("capture-cancel", None) => match cam.capture.take() {
            Some(id) => {
                send("capture-cancel", &[&id]);
                say(&format!("capture cancel {}", id));
            }
            None => say("no capture pending"),
        },
        _ => say(&format!("usage: webcam start [height] [front|back] | webcam stop | photo | scan | capture-cancel (not {} {})", cmd, arg)),
    }
}
