//! The PC's clipboard: what a phone sends lands in it (printed), what is typed with `copy` is
//! set there and sent to every online phone; links a phone sends are opened (printed).

use std::io::Write;
use std::sync::Mutex;

use crate::wire::{Conn, Msg};
use crate::{clean, say, Pc};

/// The PC's clipboard: text, or an image (mime, bytes).
enum Clip {
    Text(String),
    Image(String, Vec<u8>),
}

static CLIPBOARD: Mutex<Option<Clip>> = Mutex::new(None);

fn send(c: &Conn, m: &Msg) -> bool {
    c.lock().unwrap().write_all(&m.encode()).is_ok()
}

pub fn on_message(phone: &str, m: &Msg) {
    match m.kind.as_str() {
        "clip" => {
            let private = if m.text(2) == "1" { " (private)" } else { "" };
            say(&format!("clipboard{} {}", private, clean(&m.text(0))));
            *CLIPBOARD.lock().unwrap() = Some(Clip::Text(m.text(0)));
        }
        "clip-image" => {
            let data = m.fields.get(1).cloned().unwrap_or_default();
            say(&format!("clipboard image {} {} bytes", clean(&m.text(0)), data.len()));
            *CLIPBOARD.lock().unwrap() = Some(Clip::Image(m.text(0), data));
        }
        "open-link" => say(&format!("open link {} from {}", clean(&m.text(0)), phone)),
        _ => {}
    }
}

/// Sends `m` to every online phone and says to how many.
fn to_phones(p: &Pc, what: &str, m: &Msg) {
    let n = p.online.iter().filter(|(_, c)| send(c, m)).count();
    say(&format!("{} sent to {} phone(s)", what, n));
}

/// `copy <text>`, `copy-image <file>`, `send-link <url>`, `paste`.
pub fn command(p: &Pc, cmd: &str, arg: &str) {
    match cmd {
        "copy" => {
            *CLIPBOARD.lock().unwrap() = Some(Clip::Text(arg.into()));
            to_phones(p, "clipboard", &Msg::new("clip", &[arg, "", "0"]));
        }
        "copy-image" => match std::fs::read(arg) {
            Ok(data) => {
                let mime = if arg.ends_with(".png") { "image/png" } else { "image/jpeg" };
                to_phones(p, "clipboard image", &Msg { kind: "clip-image".into(), fields: vec![mime.into(), data.clone()] });
                *CLIPBOARD.lock().unwrap() = Some(Clip::Image(mime.into(), data));
            }
            Err(e) => say(&format!("cannot read {}: {}", arg, e)),
        },
        "send-link" => to_phones(p, "link", &Msg::new("open-link", &[arg])),
        _ => match &*CLIPBOARD.lock().unwrap() {
            None => say("clipboard is empty"),
            Some(Clip::Text(t)) => say(&format!("clipboard is {}", clean(t))),
            Some(Clip::Image(mime, d)) => say(&format!("clipboard is image {} {} bytes", mime, d.len())),
        },
    }
}
