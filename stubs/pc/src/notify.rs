//! The phone's notifications, SMS, calls and contacts on the PC (protocol in the core's
//! `notify.rs`): what the phone sends is kept and printed; typed commands ask the phone (dismiss,
//! act, reply, read threads, send an SMS, control a call, search contacts) and print its answer;
//! `notify`/`task` post the PC's own notifications and task progress to the phone.

use std::collections::BTreeMap;
use std::sync::Mutex;
use std::time::Instant;

use crate::wire::{self, Conn, Msg};
use crate::{clean, say, Pc};

pub const KINDS: &[&str] = &[
    "notif-posted", "notif-removed", "notif-reset", "call-state", "call-log-changed", "sms-changed", "contacts-changed",
    "pc-notification-dismiss", "notify-answer",
];

pub const COMMANDS: &[&str] = &[
    "notifications", "dismiss", "act", "reply", "threads", "messages", "sms", "answer", "hangup", "dial", "calllog",
    "contacts", "notify", "unnotify", "task", "task-done",
];


#[derive(Default)]
struct State {
    /// The phone's notifications: key -> "app: title".
    shown: BTreeMap<String, String>,
    /// Requests sent, by id: what was asked.
    asked: BTreeMap<u32, String>,
    next: u32,
    /// Running tasks: id -> (title, started).
    tasks: BTreeMap<String, (String, Option<Instant>)>,
}

static STATE: Mutex<Option<State>> = Mutex::new(None);

fn state<R>(f: impl FnOnce(&mut State) -> R) -> R {
    f(STATE.lock().unwrap().get_or_insert_with(State::default))
}

pub fn on_message(m: &Msg) {
    let t = |i| clean(&m.text(i));
    match m.kind.as_str() {
        "notif-posted" => {
            let line = format!("{}: {}", t(2), t(3));
            say(&format!("notification {} {} | {}", t(0), line, t(4)));
            if !t(6).is_empty() {
                say(&format!("progress {} {}", t(0), t(6)));
            }
            for a in m.fields.iter().skip(7).map(|f| String::from_utf8_lossy(f).into_owned()) {
                let mut c = a.split('\t');
                let (id, title, reply) = (c.next().unwrap_or(""), c.next().unwrap_or(""), c.next() == Some("1"));
                say(&format!("action {} {} {}{}", t(0), id, clean(title), if reply { " (reply)" } else { "" }));
            }
            state(|s| s.shown.insert(t(0), line));
        }
        "notif-removed" => {
            state(|s| s.shown.remove(&t(0)));
            say(&format!("removed {}", t(0)));
        }
        "notif-reset" => {
            state(|s| s.shown.clear());
            say(&format!("notifications reset {}", t(0)));
        }
        "call-state" => say(&format!("call {} {} {} {}", t(1), if t(2) == "1" { "incoming" } else { "outgoing" }, t(3), t(4))),
        "call-log-changed" => say("call log changed"),
        "sms-changed" => say(&format!("sms changed {}", t(0))),
        "contacts-changed" => say("contacts changed"),
        "pc-notification-dismiss" => say(&format!("dismissed {}", t(0))),
        "notify-answer" => {
            let what = state(|s| s.asked.remove(&m.text(0).parse().unwrap_or(0))).unwrap_or_else(|| "answer".into());
            match m.text(1).as_str() {
                "ok" if m.fields.len() <= 2 => say(&format!("{} ok", what)),
                "ok" => m.fields.iter().skip(2).for_each(|r| say(&format!("{} {}", what, clean(&String::from_utf8_lossy(r).replace('\t', " | "))))),
                e => say(&format!("{} failed: {}", what, clean(e.trim_start_matches("error: ")))),
            }
        }
        _ => {}
    }
}

/// Sends a request of kind `kind` (answered by `notify-answer`) to the first online phone.
fn ask(conn: &Conn, what: &str, kind: &str, args: &[&str]) {
    let id = state(|s| {
        s.next += 1;
        s.asked.insert(s.next, what.into());
        s.next
    });
    let mut f = vec![id.to_string()];
    f.extend(args.iter().map(|a| a.to_string()));
    if wire::send(conn, kind, &f).is_err() {
        say("no phone online");
    }
}

pub fn command(p: &Pc, cmd: &str, arg: &str) {
    if cmd == "notifications" {
        return state(|s| s.shown.iter().for_each(|(k, v)| say(&format!("notification {} {}", k, v))));
    }
    let Some((_, conn)) = p.online.first() else { return say("no phone online") };
    let (a, rest) = arg.split_once(' ').map_or((arg, ""), |(a, r)| (a, r.trim()));
    let (b, rest2) = rest.split_once(' ').map_or((rest, ""), |(b, r)| (b, r.trim()));
    let send = |kind: &str, f: &[&str]| {
        if wire::send(conn, kind, f).is_err() {
            say("no phone online");
        }
    };
    match cmd {
        "dismiss" => ask(conn, "dismiss", "notif-dismiss", &[a]),
        "act" => ask(conn, "action", "notif-action", &[a, b, ""]),
        "reply" => ask(conn, "reply", "notif-action", &[a, b, rest2]),
        "threads" => ask(conn, "thread", "sms-threads", &["50"]),
        "messages" => ask(conn, "message", "sms-messages", &[a, "50"]),
        "sms" => ask(conn, "sms", "sms-send", &[a, rest]),
        "answer" => ask(conn, "answer", "call-command", &["answer"]),
        "hangup" => ask(conn, "hangup", "call-command", &["decline"]),
        "dial" => ask(conn, "dial", "call-dial", &[a]),
        "calllog" => ask(conn, "calllog", "call-log", &["50"]),
        "contacts" => ask(conn, "contact", "contacts", &[arg, "50"]),
        "notify" => {
            let (title, text) = rest.split_once(':').map_or((rest, ""), |(t, x)| (t.trim(), x.trim()));
            send("pc-notification", &[a, p.name.as_str(), title, text]);
        }
        "unnotify" => send("pc-notification-removed", &[a]),
        "task" => {
            state(|s| s.tasks.insert(a.into(), (rest.into(), Some(Instant::now()))));
            send("task", &[a, rest, "1", "0", ""]);
        }
        "task-done" => {
            let (title, started) = state(|s| s.tasks.remove(a)).unwrap_or_default();
            let ms = started.map_or(0, |t| t.elapsed().as_millis()).to_string();
            send("task", &[a, title.as_str(), "0", ms.as_str(), if rest.is_empty() { "0" } else { rest }]);
        }
        _ => {}
    }
}
