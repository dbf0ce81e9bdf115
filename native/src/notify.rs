//! Notifications, SMS, calls and contacts between the phone and its PCs.
//!
//! Phone -> PC, on every open link: `notif-posted` [key, app, app name, title, text, when, live progress
//! ("p/max", "indeterminate" or ""), actions as "index\ttitle\treply" ...], `notif-removed` [key], `notif-reset` [count] (then one
//! `notif-posted` each), `call-state` [id, phase, incoming, number, name], `call-log-changed`,
//! `sms-changed` [id], `contacts-changed`, and `pc-notification-dismiss` [key] when the phone
//! dismisses a PC notification.
//! PC -> phone requests, answered by `notify-answer` [request id, "ok" | "error: <reason>",
//! rows as tab-separated columns ...] from the Platform callbacks: `notif-dismiss` [req, key],
//! `notif-action` [req, key, action, reply text or ""], `sms-threads` [req, limit],
//! `sms-messages` [req, thread, limit], `sms-send` [req, numbers (comma-separated), body],
//! `call-command` [req, answer|decline|silence|mute|unmute|speaker|earpiece|hold|unhold],
//! `call-dial` [req, number], `call-log` [req, limit], `contacts` [req, query, limit].
//! PC -> phone, one-way: `pc-notification` [key, app name, title, text],
//! `pc-notification-removed` [key], `task` [id, title, "1" running | "0" done, elapsed ms,
//! exit code or ""].

use std::ffi::c_void;

use crate::ffi::{lower, CallErr, Res, RustBuffer, RustCallStatus};
use crate::node::{now_ms, Node};
use crate::ser::Ser;
use crate::types::*;
use crate::wire::{self, Conn, Msg};

flat!(CallPhase { RINGING = 1, DIALING = 2, ACTIVE = 3, HOLDING = 4, ENDED = 5 });
record!(pub struct NotificationAction { id: String, title: String, reply: bool });
record!(pub struct LiveSegment { length: u32, color: Option<u32> });
record!(pub struct LivePoint { position: u32, color: Option<u32> });
record!(pub struct NotificationLive {
    v: u32, progress: Option<u32>, max: Option<u32>, indeterminate: bool, chip: Option<String>,
    segments: Vec<LiveSegment>, points: Vec<LivePoint>, chronometer: bool, countdown: bool,
});
record!(pub struct NotificationChatMessage { sender: Option<String>, text: String, time: i64, self_sent: bool, avatar: Option<Vec<u8>> });
record!(pub struct NotificationConversation { v: u32, title: String, group: bool, avatar: Option<Vec<u8>>, messages: Vec<NotificationChatMessage> });
record!(pub struct Notification {
    key: String, app: String, app_name: String, title: Option<String>, text: Option<String>, sub: Option<String>,
    when: i64, actions: Vec<NotificationAction>, silent: bool, icon: Option<Vec<u8>>, image: Option<Vec<u8>>,
    live: Option<NotificationLive>, conversation: Option<NotificationConversation>, ongoing: bool,
});
record!(pub struct CallControls { muted: bool, speaker: bool, held: bool, can_hold: bool });
record!(pub struct Call {
    id: String, state: CallPhase, incoming: bool, number: Option<String>, name: Option<String>,
    photo: Option<Vec<u8>>, missed: bool, since: Option<i64>, controls: Option<CallControls>,
});
record!(pub struct SmsThread { id: String, addresses: Vec<String>, names: Vec<String>, snippet: String, date: i64, unread: u32, photo: Option<Vec<u8>> });
record!(pub struct SmsPart { id: String, mime: String, size: u64 });
record!(pub struct SmsMessage {
    id: String, thread: String, address: String, body: String, date: i64, outgoing: bool, status: Option<String>, parts: Vec<SmsPart>,
});
record!(pub struct ContactNumber { number: String, label: Option<String> });
record!(pub struct Contact { id: String, name: String, numbers: Vec<ContactNumber>, starred: bool, photo: Option<Vec<u8>> });
record!(pub struct CallLogEntry { id: String, number: String, name: Option<String>, direction: String, date: i64, duration: u32, photo: Option<Vec<u8>> });
record!(pub struct TaskNotify { id: String, title: String, active: bool, elapsed_ms: u64, exit_code: Option<i32> });
tagged!(pub enum CallCommand { Answer, Decline, Silence, Mute(on: bool), Speaker(on: bool), Hold(on: bool), Dtmf(digit: String), Volume(up: bool) });
tagged!(pub enum NotificationFailure { NotFound, Unsupported, Failed(reason: String) });

/// The message kinds `on_notify` takes from a PC.
pub(crate) const KINDS: &[&str] = &[
    "notif-dismiss", "notif-action", "sms-threads", "sms-messages", "sms-send", "call-command", "call-dial", "call-log",
    "contacts", "pc-notification", "pc-notification-removed", "task",
];

// Platform vtable slots (`UniffiVTableCallbackInterfacePlatform`).
const DISMISS_NOTIFICATION: usize = 2;
const RUN_NOTIFICATION_ACTION: usize = 3;
const TASK_NOTIFY: usize = 12;
const CALL_COMMAND: usize = 18;
const CALL_LOG: usize = 19;
const CALL_DIAL: usize = 20;
const CONTACTS: usize = 23;
const SMS_THREADS: usize = 39;
const SMS_MESSAGES: usize = 40;
const SMS_SEND: usize = 41;

type Rows = Result<Vec<String>, String>;

fn str_buf(s: &str) -> RustBuffer {
    RustBuffer::from_vec(s.as_bytes().to_vec())
}

/// A callback's status as the PC is told it: a NotificationFailure (code 1), else the first line
/// of the exception Kotlin reported.
fn outcome(st: RustCallStatus) -> Result<(), String> {
    let bytes = st.error_buf.into_vec();
    match st.code {
        0 => Ok(()),
        1 => Err(match NotificationFailure::from_bytes(&bytes) {
            Ok(NotificationFailure::NotFound) => "not found".into(),
            Ok(NotificationFailure::Unsupported) => "no notification access".into(),
            Ok(NotificationFailure::Failed(r)) => r,
            Err(_) => "failed".into(),
        }),
        _ => Err(String::from_utf8_lossy(&bytes).lines().next().unwrap_or("failed").trim().to_string()),
    }
}

fn list<T: Ser>(out: RustBuffer, row: impl Fn(&T) -> Vec<String>) -> Rows {
    let items = Vec::<T>::from_bytes(&out.into_vec()).map_err(|e| e.0)?;
    Ok(items.iter().map(|t| row(t).join("\t")).collect())
}

fn yes(ok: i8, what: &str) -> Rows {
    if ok != 0 { Ok(vec![]) } else { Err(format!("the phone could not {}", what)) }
}

fn opt(s: &Option<String>) -> String {
    s.clone().unwrap_or_default()
}

fn posted_fields(n: &Notification) -> Vec<String> {
    let live = n.live.as_ref().map_or(String::new(), |l| match (l.indeterminate, l.progress, l.max) {
        (false, Some(p), Some(m)) => format!("{}/{}", p, m),
        _ => "indeterminate".into(),
    });
    let mut f = vec![n.key.clone(), n.app.clone(), n.app_name.clone(), opt(&n.title), opt(&n.text), n.when.to_string(), live];
    f.extend(n.actions.iter().map(|a| format!("{}\t{}\t{}", a.id, a.title, a.reply as u8)));
    f
}

fn call_command(name: &str) -> Option<CallCommand> {
    Some(match name {
        "answer" => CallCommand::Answer,
        "decline" | "end" => CallCommand::Decline,
        "silence" => CallCommand::Silence,
        "mute" | "unmute" => CallCommand::Mute(name == "mute"),
        "speaker" | "earpiece" => CallCommand::Speaker(name == "speaker"),
        "hold" | "unhold" => CallCommand::Hold(name == "hold"),
        _ => return None,
    })
}

impl Node {
    /// Sends `kind` [fields] on every open link.
    fn notify_pcs(&self, kind: &str, fields: &[String]) {
        for c in self.with(|s| s.links.iter().map(|(_, c)| c.clone()).collect::<Vec<Conn>>()) {
            let _ = wire::send(&c, kind, fields);
        }
    }

    pub fn notification_posted(&self, n: Notification) -> Res<()> {
        Ok(self.notify_pcs("notif-posted", &posted_fields(&n)))
    }

    pub fn notification_removed(&self, key: String) -> Res<()> {
        Ok(self.notify_pcs("notif-removed", &[key]))
    }

    pub fn notifications_reset(&self, entries: Vec<Notification>) -> Res<()> {
        self.notify_pcs("notif-reset", &[entries.len().to_string()]);
        entries.iter().for_each(|n| self.notify_pcs("notif-posted", &posted_fields(n)));
        Ok(())
    }

    pub fn call_changed(&self, c: Call) -> Res<()> {
        let phase = ["ringing", "dialing", "active", "holding", "ended"].get(c.state.0 as usize - 1).copied().unwrap_or("unknown");
        Ok(self.notify_pcs("call-state", &[c.id, phase.into(), (c.incoming as u8).to_string(), opt(&c.number), opt(&c.name)]))
    }

    pub fn call_log_changed(&self) -> Res<()> {
        Ok(self.notify_pcs("call-log-changed", &[]))
    }

    pub fn sms_changed(&self, id: String) -> Res<()> {
        Ok(self.notify_pcs("sms-changed", &[id]))
    }

    pub fn contacts_changed(&self) -> Res<()> {
        Ok(self.notify_pcs("contacts-changed", &[]))
    }

    /// The phone's user dismissed notification `id` that PC `peer` posted.
    pub fn dismiss_peer_notification(&self, peer: String, id: String) -> Res<()> {
        let Some(c) = self.with(|s| s.links.iter().find(|(p, _)| *p == peer).map(|(_, c)| c.clone())) else { return self.offline(&peer) };
        wire::send(&c, "pc-notification-dismiss", &[id]).map_err(|e| CallErr::Error(SolravanError::Network(e.to_string())))
    }

    /// Calls Platform method `slot`; `f` gets the handle and the method and makes the call.
    fn notify_platform<R>(&self, slot: usize, f: impl FnOnce(u64, *const c_void, &mut RustCallStatus) -> R) -> Result<R, String> {
        let (h, p) = self.platform.slot(slot).map_err(|e| format!("{:?}", e))?;
        let mut st = RustCallStatus::new();
        let r = f(h, p, &mut st);
        outcome(st).map(|_| r)
    }

    /// One message of `KINDS` from PC `peer`.
    pub(crate) fn on_notify(&self, peer: &str, conn: &Conn, m: &Msg) {
        let t = |i| m.text(i);
        match m.kind.as_str() {
            "pc-notification" => {
                let n = Notification {
                    key: t(0), app: peer.into(), app_name: t(1), title: Some(t(2)), text: Some(t(3)), sub: None, when: now_ms(),
                    actions: vec![], silent: false, icon: None, image: None, live: None, conversation: None, ongoing: false,
                };
                self.emit(Event::NotificationPosted(peer.into(), Raw(n.to_bytes())));
            }
            "pc-notification-removed" => self.emit(Event::NotificationRemoved(peer.into(), t(0))),
            "task" => {
                let task = TaskNotify { id: t(0), title: t(1), active: t(2) == "1", elapsed_ms: t(3).parse().unwrap_or(0), exit_code: t(4).parse().ok() };
                type F = extern "C" fn(u64, RustBuffer, RustBuffer, *mut i8, *mut RustCallStatus);
                let shown = self.notify_platform(TASK_NOTIFY, |h, p, st| {
                    let mut ok = 0i8;
                    (unsafe { std::mem::transmute::<_, F>(p) })(h, str_buf(peer), lower(&task), &mut ok, st);
                    ok
                });
                if !matches!(shown, Ok(1)) {
                    crate::log!(Debug, "task {} not shown: {:?}", task.id, shown);
                }
            }
            _ => {
                let mut f = vec![t(0)];
                match self.serve_notify(peer, m) {
                    Ok(rows) => f.extend(std::iter::once("ok".to_string()).chain(rows)),
                    Err(e) => f.push(format!("error: {}", e)),
                }
                let _ = wire::send(conn, "notify-answer", &f);
            }
        }
    }

    /// Runs request `m` of PC `peer` through the Platform callbacks.
    fn serve_notify(&self, peer: &str, m: &Msg) -> Rows {
        let t = |i| m.text(i);
        let num = |i| t(i).parse::<i32>().unwrap_or(50);
        let mut out = RustBuffer::empty();
        let mut ok = 0i8;
        let none = std::ptr::null_mut::<c_void>();
        match m.kind.as_str() {
            "notif-dismiss" => {
                type F = extern "C" fn(u64, RustBuffer, *mut c_void, *mut RustCallStatus);
                self.notify_platform(DISMISS_NOTIFICATION, |h, p, st| (unsafe { std::mem::transmute::<_, F>(p) })(h, str_buf(&t(1)), none, st))?;
                Ok(vec![])
            }
            "notif-action" => {
                type F = extern "C" fn(u64, RustBuffer, RustBuffer, RustBuffer, *mut c_void, *mut RustCallStatus);
                let reply = Some(t(3)).filter(|r| !r.is_empty());
                self.notify_platform(RUN_NOTIFICATION_ACTION, |h, p, st| {
                    (unsafe { std::mem::transmute::<_, F>(p) })(h, str_buf(&t(1)), str_buf(&t(2)), lower(&reply), none, st)
                })?;
                Ok(vec![])
            }
            "sms-threads" => {
                type F = extern "C" fn(u64, i32, *mut RustBuffer, *mut RustCallStatus);
                self.notify_platform(SMS_THREADS, |h, p, st| (unsafe { std::mem::transmute::<_, F>(p) })(h, num(1), &mut out, st))?;
                list(out, |s: &SmsThread| vec![s.id.clone(), s.addresses.join(","), s.snippet.clone(), s.unread.to_string()])
            }
            "sms-messages" => {
                type F = extern "C" fn(u64, RustBuffer, RustBuffer, i32, *mut RustBuffer, *mut RustCallStatus);
                self.notify_platform(SMS_MESSAGES, |h, p, st| {
                    (unsafe { std::mem::transmute::<_, F>(p) })(h, str_buf(&t(1)), lower(&None::<i64>), num(2), &mut out, st)
                })?;
                list(out, |s: &SmsMessage| vec![s.id.clone(), s.address.clone(), (if s.outgoing { "out" } else { "in" }).into(), s.body.clone()])
            }
            "sms-send" => {
                type F = extern "C" fn(u64, RustBuffer, RustBuffer, *mut i8, *mut RustCallStatus);
                let to: Vec<String> = t(1).split(',').map(|n| n.trim().to_string()).filter(|n| !n.is_empty()).collect();
                self.notify_platform(SMS_SEND, |h, p, st| (unsafe { std::mem::transmute::<_, F>(p) })(h, lower(&to), str_buf(&t(2)), &mut ok, st))?;
                yes(ok, "send the SMS")
            }
            "call-command" => {
                type F = extern "C" fn(u64, RustBuffer, RustBuffer, *mut i8, *mut RustCallStatus);
                let cmd = call_command(&t(1)).ok_or_else(|| format!("unknown call command {}", t(1)))?;
                self.notify_platform(CALL_COMMAND, |h, p, st| (unsafe { std::mem::transmute::<_, F>(p) })(h, str_buf(peer), lower(&cmd), &mut ok, st))?;
                yes(ok, &t(1))
            }
            "call-dial" => {
                type F = extern "C" fn(u64, RustBuffer, *mut i8, *mut RustCallStatus);
                self.notify_platform(CALL_DIAL, |h, p, st| (unsafe { std::mem::transmute::<_, F>(p) })(h, str_buf(&t(1)), &mut ok, st))?;
                yes(ok, "dial")
            }
            "call-log" => {
                type F = extern "C" fn(u64, RustBuffer, i32, *mut RustBuffer, *mut RustCallStatus);
                self.notify_platform(CALL_LOG, |h, p, st| (unsafe { std::mem::transmute::<_, F>(p) })(h, lower(&None::<i64>), num(1), &mut out, st))?;
                list(out, |c: &CallLogEntry| vec![c.number.clone(), opt(&c.name), c.direction.clone(), c.duration.to_string()])
            }
            "contacts" => {
                type F = extern "C" fn(u64, RustBuffer, i32, i32, *mut RustBuffer, *mut RustCallStatus);
                let q = Some(t(1)).filter(|q| !q.trim().is_empty());
                self.notify_platform(CONTACTS, |h, p, st| (unsafe { std::mem::transmute::<_, F>(p) })(h, lower(&q), 0, num(2), &mut out, st))?;
                list(out, |c: &Contact| vec![c.name.clone(), c.numbers.iter().map(|n| n.number.clone()).collect::<Vec<_>>().join(",")])
            }
            k => Err(format!("unknown request {}", k)),
        }
    }
}

#[cfg(test)]
mod tests {
    use super::*;

    #[test]
    fn records_round_trip_and_commands_parse() {
        let n = Notification {
            key: "0|a|1".into(), app: "a".into(), app_name: "A".into(), title: Some("t".into()), text: None, sub: None, when: 5,
            actions: vec![NotificationAction { id: "0".into(), title: "Reply".into(), reply: true }], silent: false, icon: None,
            image: None, live: Some(NotificationLive { v: 1, progress: Some(3), max: Some(9), indeterminate: false, chip: None, segments: vec![], points: vec![], chronometer: false, countdown: false }),
            conversation: None, ongoing: true,
        };
        assert_eq!(Notification::from_bytes(&n.to_bytes()).unwrap(), n);
        assert_eq!(posted_fields(&n)[6..], ["3/9", "0\tReply\t1"]);
        assert_eq!(call_command("unmute"), Some(CallCommand::Mute(false)));
        assert_eq!(CallCommand::Decline.to_bytes(), 2i32.to_be_bytes());
        let st = RustCallStatus { code: 1, error_buf: RustBuffer::from_vec(NotificationFailure::Unsupported.to_bytes()) };
        assert_eq!(outcome(st), Err("no notification access".into()));
    }
}
