//! The phone's screen on this PC and this PC's input on the phone (kinds in
//! `native/src/phonemirror.rs`): `mirror-phone start [max size]|stop` asks the phones for their
//! screen (session 1) and prints the encoded frames each one sends until it ends; `tap <x> <y>`
//! (fractions of the phone's screen) and `phone-key <key>` send input to the phones.

use std::sync::Mutex;

use crate::wire::{self, Msg};
use crate::{say, Pc};

pub const KINDS: [&str; 5] = ["phone-mirror", "phone-mirror-audio", "phone-mirror-end", "phone-mirror-refused", "phone-input-blocked"];
pub const COMMANDS: [&str; 3] = ["mirror-phone", "tap", "phone-key"];
const SESSION: &str = "1";

/// Frames and sound packets received since the last config.
static COUNT: Mutex<(u64, u64)> = Mutex::new((0, 0));

fn be32(b: &[u8], at: usize) -> u32 {
    b.get(at..at + 4).map_or(0, |b| u32::from_be_bytes(b.try_into().unwrap()))
}

pub fn on_message(m: &Msg) {
    let mut n = COUNT.lock().unwrap();
    let bytes = m.fields.get(2).cloned().unwrap_or_default();
    // A config packet: [1, 'V'|'A', codec length, codec, then w h fps (u32 BE) or rate (u32 BE) and channels].
    let at = 3 + *bytes.get(2).unwrap_or(&0) as usize;
    let codec = String::from_utf8_lossy(bytes.get(3..at).unwrap_or_default()).into_owned();
    match (m.kind.as_str(), m.text(0).as_str()) {
        ("phone-mirror", "1") => {
            n.0 = 0;
            say(&format!("phone mirror config {} {}x{} {} fps", codec, be32(&bytes, at), be32(&bytes, at + 4), be32(&bytes, at + 8)));
        }
        ("phone-mirror", kind) => {
            n.0 += 1;
            say(&format!("phone frame {} {} {} bytes", n.0, if kind == "3" { "key" } else { "delta" }, bytes.len()));
        }
        ("phone-mirror-audio", "1") => {
            n.1 = 0;
            say(&format!("phone sound config {} Hz {} ch", be32(&bytes, at), bytes.get(at + 4).copied().unwrap_or(0)));
        }
        ("phone-mirror-audio", _) => n.1 += 1,
        ("phone-mirror-end", "sound") => say(&format!("phone sound ended after {} packets", n.1)),
        ("phone-mirror-end", _) => say(&format!("phone mirror ended after {} frames", n.0)),
        ("phone-mirror-refused", _) => say(&format!("phone mirror refused: {}", m.text(0))),
        ("phone-input-blocked", session) => say(&format!("phone input blocked (session {})", session)),
        _ => {}
    }
}

/// `mirror-phone start [max size]|stop`, `tap <x> <y>`, `phone-key <key>`: to every online phone.
pub fn command(p: &Pc, cmd: &str, arg: &str) {
    if p.online.is_empty() {
        return say("no phone online");
    }
    let (verb, rest) = arg.split_once(' ').map_or((arg, ""), |(a, r)| (a, r.trim()));
    let input = |f: &[&str]| ("phone-input", [&[SESSION][..], f].concat().iter().map(|s| s.to_string()).collect::<Vec<_>>());
    let messages = match (cmd, verb) {
        ("mirror-phone", "start") => {
            let max = rest.parse::<u32>().unwrap_or(1280).to_string();
            say("phone mirror requested");
            vec![("phone-mirror-start", [max.as_str(), "30", "4000000", "0", SESSION, "", "0", "0", "0"].map(String::from).to_vec())]
        }
        ("mirror-phone", "stop") => vec![("phone-mirror-stop", vec![SESSION.to_string()])],
        ("tap", x) if x.parse::<f32>().is_ok() && rest.parse::<f32>().is_ok() => {
            vec![input(&["touch", "down", x, rest]), input(&["touch", "up", x, rest])]
        }
        ("phone-key", key) if !key.is_empty() => vec![input(&["key", key])],
        _ => return say(&format!("usage: mirror-phone start [max size]|stop | tap <x> <y> (fractions) | phone-key <key> (not {} {})", cmd, arg)),
    };
    for (_, c) in &p.online {
        for (kind, fields) in &messages {
            let _ = wire::send(c, kind, fields);
        }
    }
}
