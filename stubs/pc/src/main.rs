//! A stand-in for the PC program, loopback only: it listens on 127.0.0.1, pairs with the phone
//! (link or nearby, confirmed by code on both sides), keeps its identity and paired phones in
//! its state folder and holds each paired phone's link. The protocol is the core's `wire.rs`.
//! Its network card can wake it: put to sleep (`sleep`), it drops its links and hears only a
//! wake packet for its hardware address on UDP 127.0.0.1 at its port (no broadcast).
//! Usage: solravan-pc [--port N] [--dir DIR] [--name NAME]; commands are read from stdin.

#[allow(dead_code)]
#[path = "../../../native/src/sha256.rs"]
mod sha256;
#[allow(dead_code)]
#[path = "../../../native/src/wire.rs"]
mod wire;
mod notify;
mod clip;
mod remote;
mod media;
mod status;
mod deck;
mod files;
mod phonemirror;
mod camera;

use std::fs;
use std::io::{self, BufRead, Read, Write};
use std::net::{TcpListener, TcpStream, UdpSocket};
use std::path::PathBuf;
use std::sync::{Arc, Mutex};
use std::thread;
use std::time::Duration;

use wire::{Conn, Msg};

const KIND_DESKTOP: &str = "3";

struct Phone {
    id: String,
    name: String,
    token: String,
}

/// A pairing whose code is shown, waiting for the answers typed here and on the phone.
struct Pending {
    conn: Conn,
    phone: Phone,
    pc_ok: bool,
    phone_ok: bool,
}

struct Pc {
    id: String,
    name: String,
    dir: PathBuf,
    port: u16,
    secret: String,
    phones: Vec<Phone>,
    online: Vec<(String, Conn)>,
    pending: Option<Pending>,
    can_wake: bool,
    asleep: bool,
}

type Shared = Arc<Mutex<Pc>>;

fn say(line: &str) {
    let mut out = io::stdout().lock();
    let _ = writeln!(out, "{}", line).and_then(|_| out.flush());
}

fn random_hex(n: usize) -> String {
    let mut b = vec![0u8; n];
    fs::File::open("/dev/urandom").and_then(|mut f| f.read_exact(&mut b)).expect("no /dev/urandom");
    sha256::hex(&b)
}

fn clean(s: &str) -> String {
    s.chars().map(|c| if c.is_control() { ' ' } else { c }).collect()
}

impl Pc {
    fn print_link(&mut self) {
        self.secret = random_hex(16);
        say(&format!("pairing link: solravan://pair?d={}&c={}&p={}", self.id, self.secret, self.port));
    }

    fn save(&self) {
        let text: String = self.phones.iter().map(|p| format!("{}\t{}\t{}\n", p.id, p.token, p.name)).collect();
        if let Err(e) = fs::write(self.dir.join("phones"), text) {
            say(&format!("error: cannot store phones: {}", e));
        }
    }

    fn is_pending(&self, conn: &Conn) -> bool {
        self.pending.as_ref().is_some_and(|p| Arc::ptr_eq(&p.conn, conn))
    }

    fn fail_pairing(&mut self, why: &str) {
        if let Some(p) = self.pending.take() {
            wire::close(&p.conn);
            say(&format!("pairing failed: {}", why));
        }
    }

    /// Stores the phone once both sides accepted; the pairing connection becomes its link.
    fn try_complete(&mut self) {
        if !self.pending.as_ref().is_some_and(|p| p.pc_ok && p.phone_ok) {
            return;
        }
        let Pending { conn, phone, .. } = self.pending.take().unwrap();
        let id = phone.id.clone();
        say(&format!("paired {} {}", id, phone.name));
        self.phones.retain(|p| p.id != id);
        self.phones.push(phone);
        self.save();
        self.set_online(id, conn);
    }

    fn close_link(&mut self, id: &str) {
        if let Some(i) = self.online.iter().position(|(x, _)| x == id) {
            wire::close(&self.online.remove(i).1);
        }
    }

    /// The hardware address its network card wakes on, made from its id.
    fn mac(&self) -> String {
        format!("02:{}:{}:{}:{}:{}", &self.id[0..2], &self.id[2..4], &self.id[4..6], &self.id[6..8], &self.id[8..10])
    }

    fn send_wake_info(&self, conn: &Conn) {
        let _ = wire::send(conn, "wake-info", &[if self.can_wake { "1" } else { "0" }, &self.mac()]);
    }

    fn set_online(&mut self, id: String, conn: Conn) {
        self.close_link(&id);
        say(&format!("online {}", id));
        self.send_wake_info(&conn);
        media::online(&conn);
        deck::online(&conn);
        self.online.push((id, conn));
    }

    /// Forgets a phone (after either side unpaired) and closes its link.
    fn forget(&mut self, id: &str) {
        self.close_link(id);
        self.phones.retain(|p| p.id != id);
        self.save();
        say(&format!("unpaired {}", id));
    }
}

/// The first message of a connection; returns whether the connection stays open.
fn greet(pc: &Shared, conn: &Conn, m: &Msg) -> bool {
    let mut p = pc.lock().unwrap();
    if p.asleep {
        return false;
    }
    let info = |p: &Pc| [p.name.clone(), KIND_DESKTOP.into(), std::env::consts::OS.into(), String::new()];
    match m.kind.as_str() {
        "who" => drop(wire::send(conn, "here", &[p.id.as_str(), p.name.as_str()])),
        "pair" => {
            let (phone_id, name, secret) = (m.text(0), clean(&m.text(3)), m.text(2));
            let refuse = if p.pending.is_some() {
                Some("another pairing is in progress")
            } else if !secret.is_empty() && secret != p.secret {
                Some("wrong or used pairing link")
            } else {
                None
            };
            if let Some(why) = refuse {
                let _ = wire::send(conn, "denied", &[why]);
                say(&format!("pairing failed: {}", why));
                return false;
            }
            if !secret.is_empty() {
                p.secret = random_hex(16);
            }
            let nonce = random_hex(16);
            let mut hello = vec![p.id.clone(), nonce.clone()];
            hello.extend(info(&p));
            if wire::send(conn, "pair-hello", &hello).is_err() {
                return false;
            }
            say(&format!("pairing code {} from {} (type accept or reject)", wire::code(&phone_id, &p.id, &m.text(1), &nonce), name));
            let phone = Phone { id: phone_id, name, token: String::new() };
            p.pending = Some(Pending { conn: conn.clone(), phone, pc_ok: false, phone_ok: false });
            return true;
        }
        "auth" => {
            let id = m.text(0);
            let Some(token) = p.phones.iter().find(|ph| ph.id == id).map(|ph| ph.token.clone()) else {
                let _ = wire::send(conn, "unpair", &[""; 0]);
                return false;
            };
            if token != m.text(1) {
                let _ = wire::send(conn, "denied", &["unknown token"]);
                return false;
            }
            let mut welcome = vec![p.id.clone()];
            welcome.extend(info(&p));
            if wire::send(conn, "welcome", &welcome).is_ok() {
                p.set_online(id, conn.clone());
                return true;
            }
        }
        _ => {}
    }
    false
}

/// One message on an open connection: the phone's pairing answer, then the link's kinds, where
/// later features add theirs. Unknown kinds are ignored.
fn on_message(pc: &Shared, conn: &Conn, phone: &str, m: Msg) {
    let mut p = pc.lock().unwrap();
    if p.is_pending(conn) {
        if m.kind == "confirm" && m.text(0) == "1" {
            let pending = p.pending.as_mut().unwrap();
            pending.phone_ok = true;
            pending.phone.token = m.text(1);
            p.try_complete();
        } else if m.kind == "confirm" {
            p.fail_pairing("declined on the phone");
        }
        return;
    }
    if !p.online.iter().any(|(_, c)| Arc::ptr_eq(c, conn)) {
        return;
    }
    match m.kind.as_str() {
        "unpair" => p.forget(phone),
        "ping" => drop(wire::send(conn, "pong", &[""; 0])),
        k if notify::KINDS.contains(&k) => notify::on_message(&m),
        "clip" | "clip-image" | "open-link" => clip::on_message(phone, &m),
        "deck-press" | "watch-read" | "recording" | "recording-data" | "recording-end" => deck::on_message(&p, conn, &m),
        "media" | "media-cmd" | "audio-set" | "audio-output" | "phone-media-result" | "mic" | "mic-stop" | "mic-denied" => media::on_message(conn, phone, &m),
        "move" | "scroll" | "button" | "laser" | "slide" | "key" | "text" | "power" | "mirror-start" | "mirror-stop" | "mirror-input" => {
            remote::on_message(conn, phone, &m)
        }
        k if status::KINDS.contains(&k) => status::on_message(phone, &m),
        k if files::KINDS.contains(&k) => files::on_message(&p, conn, &m),
        k if phonemirror::KINDS.contains(&k) => phonemirror::on_message(&m),
        k if camera::KINDS.contains(&k) => camera::on_message(&p, &m),
        _ => {}
    }
}

fn serve(pc: Shared, mut s: TcpStream) {
    let _ = s.set_read_timeout(Some(Duration::from_secs(5)));
    let Ok(first) = wire::read(&mut s) else { return };
    let Ok(w) = s.try_clone() else { return };
    let conn: Conn = Arc::new(Mutex::new(w));
    if !greet(&pc, &conn, &first) {
        return wire::close(&conn);
    }
    let _ = s.set_read_timeout(None);
    let phone = first.text(0);
    while let Ok(m) = wire::read(&mut s) {
        on_message(&pc, &conn, &phone, m);
    }
    let mut p = pc.lock().unwrap();
    if p.is_pending(&conn) {
        p.fail_pairing("the phone closed the connection");
    } else if let Some(i) = p.online.iter().position(|(_, c)| Arc::ptr_eq(c, &conn)) {
        p.online.remove(i);
        say(&format!("offline {}", phone));
    }
}

const HELP: &str = "commands: help | link (new pairing link) | accept | reject (answer a pairing code) | devices | unpair <phone id> | sleep | wake-on-lan on|off | copy <text> | copy-image <file> | send-link <url> | paste | keyboard (ask the phones to type here) | phone-media play|pause|next|previous|seek [ms] | audio start|stop | mic start|stop | notifications | dismiss <key> | act <key> <action> | reply <key> <action> <text> | threads | messages <thread> | sms <number> <text> | answer | hangup | dial <number> | calllog | contacts <query> | notify <id> <title>: <text> | unnotify <id> | task <id> <title> | task-done <id> <exit code> | toggle <dnd|ringer|flashlight|volume|brightness|wifi|bluetooth> <value> | ring-phone | stop-ring | watch <file> (offer a video) | send <path> (a file to the phone) | ls-phone <path> | get-phone <path> | photos | mirror-phone start [max size]|stop | tap <x> <y> | phone-key <key> | webcam start [height] [front|back] | webcam stop | photo | scan | capture-cancel | quit";

fn command(pc: &Shared, line: &str) {
    let mut p = pc.lock().unwrap();
    let (cmd, arg) = line.split_once(' ').map_or((line, ""), |(c, a)| (c, a.trim()));
    match cmd {
        "" => {}
        "help" => say(HELP),
        "link" => p.print_link(),
        "accept" | "reject" if p.pending.is_none() => say("no pairing to answer"),
        "accept" => {
            let pending = p.pending.as_mut().unwrap();
            pending.pc_ok = true;
            if wire::send(&pending.conn, "confirm", &["1"]).is_err() {
                return p.fail_pairing("the phone closed the connection");
            }
            p.try_complete();
        }
        "reject" => {
            let _ = wire::send(&p.pending.as_ref().unwrap().conn, "confirm", &["0"]);
            p.fail_pairing("rejected on the PC");
        }
        "devices" if p.phones.is_empty() => say("no paired phones"),
        "devices" => {
            for ph in &p.phones {
                let state = if p.online.iter().any(|(i, _)| *i == ph.id) { "online" } else { "offline" };
                say(&format!("{} {} {}", ph.id, ph.name, state));
            }
        }
        "unpair" if p.phones.iter().any(|ph| ph.id == arg) => {
            if let Some((_, c)) = p.online.iter().find(|(i, _)| i == arg) {
                let _ = wire::send(c, "unpair", &[""; 0]);
            }
            p.forget(arg);
        }
        "unpair" => say(&format!("unknown phone {}", arg)),
        "sleep" => {
            p.asleep = true;
            p.online.drain(..).for_each(|(_, c)| wire::close(&c));
            say("asleep");
        }
        "wake-on-lan" if arg == "on" || arg == "off" => {
            p.can_wake = arg == "on";
            p.online.iter().for_each(|(_, c)| p.send_wake_info(c));
            say(&format!("wake-on-lan {}", arg));
        }
        "copy" | "copy-image" | "send-link" | "paste" => clip::command(&p, cmd, arg),
        "watch" => deck::command(&p, arg),
        "keyboard" => remote::command(&p, cmd),
        "phone-media" | "audio" | "mic" => media::command(&p, cmd, arg),
        c if notify::COMMANDS.contains(&c) => notify::command(&p, cmd, arg),
        c if status::COMMANDS.contains(&c) => status::command(&p, cmd, arg),
        c if files::COMMANDS.contains(&c) => files::command(&p, cmd, arg),
        c if phonemirror::COMMANDS.contains(&c) => phonemirror::command(&p, cmd, arg),
        c if camera::COMMANDS.contains(&c) => camera::command(&p, cmd, arg),
        "quit" => std::process::exit(0),
        _ => say(&format!("unknown command {} ({})", cmd, HELP)),
    }
}

/// The network card: asleep, a wake packet (six 0xff bytes, then its hardware address sixteen
/// times) wakes the PC when it can be woken.
fn hear_wake(pc: &Shared, card: UdpSocket) {
    let mut b = [0u8; 512];
    while let Ok(n) = card.recv(&mut b) {
        let mut p = pc.lock().unwrap();
        let mac: Vec<u8> = p.mac().split(':').filter_map(|x| u8::from_str_radix(x, 16).ok()).collect();
        if p.asleep && p.can_wake && b[..n] == [vec![0xff; 6], mac.repeat(16)].concat()[..] {
            p.asleep = false;
            say("woken by a wake packet");
        }
    }
}

fn main() {
    let (mut port, mut dir, mut name) = (47600u16, PathBuf::from("pc-state"), "Desk PC".to_string());
    let args: Vec<String> = std::env::args().skip(1).collect();
    for pair in args.chunks(2) {
        match (pair[0].as_str(), pair.get(1)) {
            ("--port", Some(v)) if v.parse::<u16>().is_ok() => port = v.parse().unwrap(),
            ("--dir", Some(v)) => dir = PathBuf::from(v),
            ("--name", Some(v)) => name = clean(v),
            _ => {
                eprintln!("usage: solravan-pc [--port N] [--dir DIR] [--name NAME]");
                std::process::exit(2);
            }
        }
    }
    fs::create_dir_all(&dir).expect("cannot create the state folder");
    let id = match fs::read_to_string(dir.join("identity")) {
        Ok(t) if t.trim().len() == 32 => t.trim().to_string(),
        _ => {
            let id = random_hex(16);
            fs::write(dir.join("identity"), format!("{}\n", id)).expect("cannot store the identity");
            id
        }
    };
    let phones = fs::read_to_string(dir.join("phones")).unwrap_or_default().lines().filter_map(|l| {
        let mut f = l.splitn(3, '\t');
        Some(Phone { id: f.next()?.into(), token: f.next()?.into(), name: f.next()?.into() })
    }).collect();
    let listener = TcpListener::bind(("127.0.0.1", port)).unwrap_or_else(|e| {
        eprintln!("cannot listen on 127.0.0.1:{}: {}", port, e);
        std::process::exit(1);
    });
    let port = listener.local_addr().map(|a| a.port()).unwrap_or(port);
    say(&format!("listening on 127.0.0.1:{}", port));
    let card = UdpSocket::bind(("127.0.0.1", port));
    let pc: Shared = Arc::new(Mutex::new(Pc { id, name, dir, port, secret: String::new(), phones, online: vec![], pending: None, can_wake: card.is_ok(), asleep: false }));
    if let Ok(card) = card {
        let shared = pc.clone();
        thread::spawn(move || hear_wake(&shared, card));
    }
    pc.lock().unwrap().print_link();
    let shared = pc.clone();
    thread::spawn(move || {
        for s in listener.incoming().flatten() {
            let pc = shared.clone();
            thread::spawn(move || serve(pc, s));
        }
    });
    for line in io::stdin().lock().lines() {
        let Ok(line) = line else { break };
        command(&pc, line.trim());
    }
    // Stdin closed: keep serving until the process is stopped.
    loop {
        thread::park();
    }
}
