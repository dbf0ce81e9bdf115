//! The phone's status as this PC shows it: battery, signal, network and quick toggles (each
//! printed when it changes), toggles flipped by `toggle <name> <value>`, the phone rung by
//! `ring-phone` / `stop-ring`, and this PC ringing when a phone asks.

use std::collections::HashMap;
use std::sync::Mutex;

use crate::wire::{self, Conn, Msg};
use crate::{clean, say, Pc};

pub const KINDS: [&str; 6] = ["status", "network", "toggles", "toggle-failed", "ring", "ring-stopped"];
pub const COMMANDS: [&str; 3] = ["toggle", "ring-phone", "stop-ring"];

const TOGGLES: [&str; 7] = ["dnd", "ringer", "flashlight", "volume", "brightness", "wifi", "bluetooth"];

/// What was last shown of one phone: battery, signal and toggle lines.
#[derive(Default)]
struct Shown {
    battery: String,
    signal: String,
    toggles: Vec<String>,
}

static SHOWN: Mutex<Option<HashMap<String, Shown>>> = Mutex::new(None);

fn or_dash(s: String) -> String {
    if s.is_empty() { "-".into() } else { clean(&s) }
}

fn switch(v: &str) -> &str {
    match v {
        "1" => "on",
        "0" => "off",
        "" => "unavailable",
        v => v,
    }
}

fn show(old: &mut String, line: String) {
    if *old != line {
        say(&line);
        *old = line;
    }
}

pub fn on_message(phone: &str, m: &Msg) {
    let mut all = SHOWN.lock().unwrap();
    let shown = all.get_or_insert_with(HashMap::new).entry(phone.to_string()).or_default();
    match m.kind.as_str() {
        "status" => {
            let state = if m.text(1) == "1" { "charging" } else { "discharging" };
            show(&mut shown.battery, format!("phone battery {}% {}", clean(&m.text(0)), state));
            show(&mut shown.signal, format!("phone signal cell {} {} wifi {}", or_dash(m.text(3)), or_dash(m.text(4)), or_dash(m.text(5))));
        }
        "network" => say(&format!("phone network {}", clean(&m.text(0)))),
        "toggles" => {
            shown.toggles.resize(TOGGLES.len(), String::new());
            for (i, name) in TOGGLES.iter().enumerate() {
                show(&mut shown.toggles[i], format!("toggle {} {}", name, switch(&clean(&m.text(i)))));
            }
        }
        "toggle-failed" => say(&format!("toggle {} refused", clean(&m.text(0)))),
        "ring" if m.text(0) == "1" => say("ringing"),
        "ring" => say("ringing stopped"),
        _ => say("phone stopped ringing"),
    }
}

/// Sends `m` to every online phone; says so when none is online.
fn to_phones(p: &Pc, kind: &str, fields: &[&str]) {
    let sent = p.online.iter().filter(|(_, c): &&(String, Conn)| wire::send(c, kind, fields).is_ok()).count();
    if sent == 0 {
        say("no phone online");
    }
}

/// `toggle <name> on|off|<percent>|<mode>`, `ring-phone`, `stop-ring`.
pub fn command(p: &Pc, cmd: &str, arg: &str) {
    match cmd {
        "toggle" => match arg.split_once(' ') {
            Some((name, value)) if TOGGLES.contains(&name) => to_phones(p, "set-toggle", &[name, value.trim()]),
            _ => say(&format!("usage: toggle {} <on|off|percent|mode>", TOGGLES.join("|"))),
        },
        "ring-phone" => to_phones(p, "ring", &["1"]),
        _ => to_phones(p, "ring", &["0"]),
    }
}
