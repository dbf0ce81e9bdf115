//! Links to PCs over loopback TCP (protocol in `wire.rs`): pairing by link or nearby, the open
//! link of each paired PC with its reader thread, and the node's reconnect loop. Hosts come from
//! settings (`SOLRAVAN_PC_HOST`, `SOLRAVAN_NEARBY`); only their loopback addresses are used.

use std::io::Write;
use std::net::{SocketAddr, TcpStream, ToSocketAddrs};
use std::sync::atomic::Ordering;
use std::sync::{Arc, Mutex};
use std::thread;
use std::time::{Duration, Instant};

use crate::ffi::Res;
use crate::node::{now_ms, random_bytes, Inner, Node, Pairing};
use crate::ops::{err, parse_invite};
use crate::sha256::hex;
use crate::types::*;
use crate::wire::{self, Conn, Msg};

const CONNECT_TIMEOUT: Duration = Duration::from_millis(300);
const REPLY_TIMEOUT: Duration = Duration::from_secs(5);
const RETRY_EVERY: Duration = Duration::from_secs(1);
const DEFAULT_HOST: &str = "localhost";
const DEFAULT_NEARBY: &str = "localhost:47600";

record! {
    /// What reconnecting to a paired PC needs: its port and the token it accepts from this phone;
    /// and the hardware address its network card wakes on (empty when it can't be woken).
    pub struct PcLink { id: String, port: u16, token: String, mac: String }
}

/// A pairing whose code is shown, waiting for the phone's and the PC's answers.
pub struct Pending {
    pub conn: Conn,
    info: DeviceInfo,
    port: u16,
    token: String,
    rtt: u32,
    phone_ok: bool,
    pc_ok: bool,
}

fn net(e: impl std::fmt::Display) -> SolravanError {
    SolravanError::Network(e.to_string())
}

pub(crate) fn setting(name: &str, default: &str) -> String {
    std::env::var(name).ok().filter(|v| !v.trim().is_empty()).unwrap_or_else(|| default.into())
}

/// Connects to `host:port` through the host's loopback addresses only.
fn connect(host: &str, port: u16) -> Result<TcpStream, SolravanError> {
    let host = host.trim().trim_start_matches('[').trim_end_matches(']');
    let addrs: Vec<SocketAddr> = (host, port).to_socket_addrs().map_err(|e| net(format!("{}: {}", host, e)))?.filter(|a| a.ip().is_loopback()).collect();
    let mut last = net(format!("{} is not a loopback address", host));
    for a in addrs {
        match TcpStream::connect_timeout(&a, CONNECT_TIMEOUT) {
            Ok(s) => {
                let _ = (s.set_nodelay(true), s.set_read_timeout(Some(REPLY_TIMEOUT)));
                return Ok(s);
            }
            Err(e) => last = net(format!("{} is not reachable: {}", a, e)),
        }
    }
    Err(last)
}

fn request(s: &mut TcpStream, kind: &str, fields: &[String]) -> Result<Msg, SolravanError> {
    s.write_all(&Msg::new(kind, fields).encode()).map_err(net)?;
    wire::read(s).map_err(net)
}

fn info_fields(d: &DeviceInfo) -> [String; 4] {
    [d.name.clone(), d.kind.0.to_string(), d.os.clone(), d.os_version.clone()]
}

fn info_of(m: &Msg, at: usize) -> DeviceInfo {
    let kind = DeviceKind(m.text(at + 1).parse().unwrap_or(DeviceKind::DESKTOP.0));
    DeviceInfo { name: m.text(at), kind, os: m.text(at + 2), os_version: m.text(at + 3), model: None, accent: None, screen: None, install_id: None }
}

fn pending_of(s: &mut Inner) -> Option<&mut Pending> {
    s.pairing.as_mut().and_then(|p| p.pending.as_mut())
}

/// Starts the node's one reconnect thread: every second it retries the offline paired PCs.
pub fn start_reconnect(node: &Arc<Node>) {
    let me = Arc::downgrade(node);
    let _ = thread::Builder::new().name("core-reconnect".into()).spawn(move || loop {
        match me.upgrade() {
            Some(n) if !n.stopping.load(Ordering::Acquire) => n.reconnect_all(),
            _ => return,
        }
        thread::sleep(RETRY_EVERY);
    });
}

impl Node {
    /// Applies `f` and stores the state; a failed store is logged (the change stays in memory).
    fn change<R>(&self, f: impl FnOnce(&mut Inner) -> R) -> R {
        let mut g = self.st.lock().unwrap();
        let r = f(&mut g);
        if let Err(e) = self.save(&g.saved) {
            crate::log!(Warn, "state not stored: {:?}", e);
        }
        r
    }

    fn link_is(&self, conn: &Conn) -> bool {
        self.with(|s| s.links.iter().any(|(_, c)| Arc::ptr_eq(c, conn)))
    }

    // ---- pairing ----

    /// Joins a PC from its link `solravan://pair?d=<pc id>&c=<one-time secret>&p=<port>`.
    pub fn pairing_join(&self, invite: String) -> Res<()> {
        let Some(pc) = parse_invite(&invite).filter(|p| *p != self.device_id) else { return err(SolravanError::InvalidPairingLink) };
        let param = |k: &str| invite.trim().split(['?', '&']).find_map(|p| p.strip_prefix(k)).map(str::to_string);
        let Some(secret) = param("c=").filter(|c| !c.is_empty()) else { return err(SolravanError::InvalidPairingLink) };
        let Some(port) = param("p=").and_then(|p| p.parse::<u16>().ok()) else {
            return err(SolravanError::Network(format!("device {} is not reachable", pc)));
        };
        self.pair(&setting("SOLRAVAN_PC_HOST", DEFAULT_HOST), port, &pc, &secret)
    }

    /// Pairs with a PC the last nearby probe found; its person confirms by the code.
    pub fn pairing_start_nearby(&self, id: String) -> Res<()> {
        let find = || self.with(|s| s.nearby.iter().find(|n| n.0 == id).cloned());
        let Some((_, host, port)) = find().or_else(|| self.discovered_devices().ok().and_then(|_| find())) else {
            return err(SolravanError::Network(format!("device {} is not nearby", id)));
        };
        self.pair(&host, port, &id, "")
    }

    /// Says hello to the PC, shows the code both sides derive, and returns; the reader thread
    /// waits for the PC's answer.
    fn pair(&self, host: &str, port: u16, pc: &str, secret: &str) -> Res<()> {
        if let Some(p) = self.with(|s| s.pairing.take()).and_then(|p| p.pending) {
            wire::close(&p.conn);
        }
        let mut s = connect(host, port)?;
        let nonce = hex(&random_bytes(16));
        let mut hello = vec![self.device_id.clone(), nonce.clone(), secret.to_string()];
        hello.extend(info_fields(&self.with(|s| s.device.clone())));
        let t = Instant::now();
        let m = request(&mut s, "pair", &hello)?;
        let rtt = t.elapsed().as_millis() as u32;
        match m.kind.as_str() {
            "pair-hello" if m.text(0) == pc => {}
            "pair-hello" | "denied" => return err(SolravanError::Denied),
            k => return err(net(format!("unexpected answer {:?}", k))),
        }
        let code = wire::code(&self.device_id, pc, &nonce, &m.text(1));
        let _ = s.set_read_timeout(None);
        let conn: Conn = Arc::new(Mutex::new(s.try_clone().map_err(net)?));
        let pending = Pending { conn: conn.clone(), info: info_of(&m, 2), port, token: hex(&random_bytes(16)), rtt, phone_ok: false, pc_ok: false };
        self.with(|st| st.pairing = Some(Pairing { invite: String::new(), code: code.clone(), peer: Some(pc.into()), pending: Some(pending) }));
        self.emit(Event::PairingCode(pc.into(), code));
        self.spawn_reader(pc.into(), s, conn);
        Ok(())
    }

    /// The phone's answer to the shown code; pairing completes once the PC accepted too.
    pub fn pairing_confirm(&self, accept: bool) -> Res<()> {
        let Some((conn, token)) = self.with(|s| pending_of(s).map(|p| {
            p.phone_ok = accept;
            (p.conn.clone(), p.token.clone())
        })) else { return err(SolravanError::NotPairing) };
        if !accept {
            self.end_pairing(&conn, PairingFailure::Declined);
        } else if let Err(e) = wire::send(&conn, "confirm", &["1", &token]) {
            self.end_pairing(&conn, PairingFailure::Unreachable);
            return err(net(e));
        } else {
            self.finish_pairing(&conn);
        }
        Ok(())
    }

    pub fn pairing_cancel(&self) -> Res<()> {
        if let Some(p) = self.with(|s| s.pairing.take()) {
            p.pending.iter().for_each(|p| wire::close(&p.conn));
            if p.peer.is_some() {
                self.emit(Event::PairingFailed(PairingFailure::Other("cancelled".into())));
            }
        }
        Ok(())
    }

    fn end_pairing(&self, conn: &Conn, why: PairingFailure) {
        let mine = self.with(|s| {
            let mine = pending_of(s).is_some_and(|p| Arc::ptr_eq(&p.conn, conn));
            mine.then(|| s.pairing.take())
        });
        if mine.is_some() {
            // Declining is told to the PC once the pairing is taken, so the PC's close can't win.
            if why == PairingFailure::Declined {
                let _ = wire::send(conn, "confirm", &["0"]);
            }
            wire::close(conn);
            self.emit(Event::PairingFailed(why));
        }
    }

    /// Stores the PC once both sides accepted; its pairing connection becomes its link.
    fn finish_pairing(&self, conn: &Conn) {
        let dev = self.change(|s| {
            let ready = pending_of(s).is_some_and(|p| Arc::ptr_eq(&p.conn, conn) && p.phone_ok && p.pc_ok);
            let Some(Pairing { peer: Some(id), pending: Some(p), .. }) = s.pairing.take_if(|_| ready) else { return None };
            let dev = PairedDevice { id: id.clone(), info: p.info, paired_at: now_ms(), link: Link::Online(false, false, p.rtt), can_wake: false, reconnect: true };
            s.saved.paired.retain(|d| d.id != id);
            s.saved.paired.push(dev.clone());
            s.saved.links.retain(|l| l.id != id);
            s.saved.links.push(PcLink { id: id.clone(), port: p.port, token: p.token, mac: String::new() });
            if let Some(j) = s.links.iter().position(|(i, _)| *i == id) {
                wire::close(&s.links.remove(j).1);
            }
            s.links.push((id, p.conn));
            Some(dev)
        });
        if let Some(dev) = dev {
            self.emit(Event::Paired(dev.clone()));
            self.emit(Event::LinkChanged(dev.id, dev.link));
        }
    }

    // ---- the link ----

    fn spawn_reader(&self, peer: String, mut s: TcpStream, conn: Conn) {
        let me = self.me.clone();
        let _ = thread::Builder::new().name("core-link".into()).spawn(move || loop {
            let m = wire::read(&mut s);
            let Some(n) = me.upgrade() else { return };
            match m {
                Ok(m) => n.on_message(&peer, &conn, m),
                Err(_) => return n.on_closed(&peer, &conn),
            }
        });
    }

    /// One message from a PC. Pairing answers first; then the link's kinds, where later
    /// features add theirs. Unknown kinds are ignored.
    fn on_message(&self, peer: &str, conn: &Conn, m: Msg) {
        if self.with(|s| pending_of(s).is_some_and(|p| Arc::ptr_eq(&p.conn, conn))) {
            match (m.kind.as_str(), m.text(0) == "1") {
                ("confirm", true) => {
                    self.with(|s| pending_of(s).map(|p| p.pc_ok = true));
                    self.finish_pairing(conn);
                }
                ("confirm", false) => self.end_pairing(conn, PairingFailure::Rejected),
                // Another kind: the PC completed, so the phone's answer (sent just before) did too.
                _ => self.finish_pairing(conn),
            }
            if m.kind == "confirm" {
                return;
            }
        }
        if !self.link_is(conn) {
            return;
        }
        match m.kind.as_str() {
            "unpair" => drop(self.forget(peer.into())),
            "ping" => drop(wire::send(conn, "pong", &[""; 0])),
            "wake-info" => self.on_wake_info(peer, m.text(0) == "1", m.text(1)),
            k if crate::notify::KINDS.contains(&k) => self.on_notify(peer, conn, &m),
            "deck-layout" | "deck-state" | "deck-pressed" | "watch-offer" | "watch-chunk" | "recording-saved" => self.on_deck_message(peer, &m),
            "pc-media" | "pc-audio" | "audio-frame" | "media-query" | "phone-media-cmd" | "mic-request" | "mic-stop" => self.on_media(peer, conn, &m),
            "keyboard" | "mirror-config" | "mirror-frame" | "mirror-end" => self.on_remote_message(peer, m),
            "clip" | "clip-image" | "open-link" => self.clip_on_message(peer, &m),
            "ring" | "set-toggle" => self.on_status(peer, conn, &m),
            k if crate::files::KINDS.contains(&k) => self.on_files(peer, conn, m),
            k if crate::phonemirror::KINDS.contains(&k) => self.on_phone_mirror(peer, conn, &m),
            k if crate::camera::KINDS.contains(&k) => self.on_camera(peer, conn, &m),
            _ => {}
        }
    }

    fn on_closed(&self, peer: &str, conn: &Conn) {
        if self.stopping.load(Ordering::Acquire) {
            return;
        }
        self.end_pairing(conn, PairingFailure::Other("the PC closed the connection".into()));
        let last = Link::Offline(Some(now_ms()));
        let gone = self.change(|s| {
            let before = s.links.len();
            s.links.retain(|(_, c)| !Arc::ptr_eq(c, conn));
            let gone = s.links.len() < before;
            if let Some(d) = s.saved.paired.iter_mut().find(|d| gone && d.id == peer) {
                d.link = last.clone();
            }
            gone
        });
        if gone {
            self.emit(Event::LinkChanged(peer.into(), last));
        }
    }

    /// The PC tells whether its network card can wake it, and on which hardware address.
    fn on_wake_info(&self, peer: &str, can: bool, mac: String) {
        let changed = self.change(|s| {
            s.saved.links.iter_mut().filter(|l| l.id == peer).for_each(|l| l.mac = if can { mac.clone() } else { String::new() });
            let d = s.saved.paired.iter_mut().find(|d| d.id == peer && d.can_wake != can)?;
            d.can_wake = can;
            Some(())
        });
        if changed.is_some() {
            self.emit(Event::WakeInfoChanged(peer.into(), can));
        }
    }

    // ---- reconnect and nearby ----

    fn reconnect_all(&self) {
        let due: Vec<PcLink> = self.with(|s| {
            let busy = |id: &str| s.links.iter().any(|(i, _)| i == id) || s.pairing.as_ref().is_some_and(|p| p.peer.as_deref() == Some(id));
            s.saved.links.iter().filter(|l| !busy(&l.id) && s.saved.paired.iter().any(|d| d.id == l.id && d.reconnect)).cloned().collect()
        });
        for l in due {
            if let Err(e) = self.reconnect(&l) {
                crate::log!(Debug, "reconnect to {} failed: {:?}", l.id, e);
            }
        }
    }

    /// Opens the link to a paired PC, authenticating with the token stored at pairing.
    fn reconnect(&self, l: &PcLink) -> Result<(), SolravanError> {
        let mut s = connect(&setting("SOLRAVAN_PC_HOST", DEFAULT_HOST), l.port)?;
        let mut auth = vec![self.device_id.clone(), l.token.clone()];
        auth.extend(info_fields(&self.with(|s| s.device.clone())));
        let t = Instant::now();
        let m = request(&mut s, "auth", &auth)?;
        let link = Link::Online(false, false, t.elapsed().as_millis() as u32);
        match m.kind.as_str() {
            "welcome" if m.text(0) == l.id => {}
            "unpair" => return Ok(drop(self.forget(l.id.clone()))),
            _ => return Err(SolravanError::Denied),
        }
        let _ = s.set_read_timeout(None);
        let conn: Conn = Arc::new(Mutex::new(s.try_clone().map_err(net)?));
        let added = self.change(|st| {
            let d = st.saved.paired.iter_mut().find(|d| d.id == l.id && d.reconnect)?;
            d.link = link.clone();
            st.links.push((l.id.clone(), conn.clone()));
            Some(())
        });
        if added.is_none() || self.stopping.load(Ordering::Acquire) {
            wire::close(&conn);
            return Ok(());
        }
        self.emit(Event::LinkChanged(l.id.clone(), link));
        self.spawn_reader(l.id.clone(), s, conn);
        self.flush_queue(l.id.clone());
        Ok(())
    }

    /// Asks each nearby address (`SOLRAVAN_NEARBY`, host:port list) who is there; returns the
    /// PCs that answer and are not paired yet.
    pub fn discovered_devices(&self) -> Res<Vec<DiscoveredDevice>> {
        Ok(self.discover(&setting("SOLRAVAN_NEARBY", DEFAULT_NEARBY)))
    }

    fn discover(&self, list: &str) -> Vec<DiscoveredDevice> {
        let mut found: Vec<(String, String, u16, String)> = vec![];
        for (host, port) in list.split(',').filter_map(|a| a.trim().rsplit_once(':')).filter_map(|(h, p)| Some((h, p.parse::<u16>().ok()?))) {
            let Ok(mut s) = connect(host, port) else { continue };
            let _ = s.set_read_timeout(Some(CONNECT_TIMEOUT * 2));
            let Ok(m) = request(&mut s, "who", &[]) else { continue };
            let id = m.text(0);
            if m.kind == "here" && id.len() == 32 && id != self.device_id && !found.iter().any(|f| f.0 == id) {
                found.push((id, host.into(), port, m.text(1)));
            }
        }
        self.with(|s| {
            found.retain(|f| !s.saved.paired.iter().any(|d| d.id == f.0));
            s.nearby = found.iter().map(|f| (f.0.clone(), f.1.clone(), f.2)).collect();
        });
        found.into_iter().map(|f| DiscoveredDevice { id: f.0, name: Some(f.3).filter(|n| !n.is_empty()) }).collect()
    }
}

#[cfg(test)]
pub(crate) mod tests {
    use super::*;
    use crate::callbacks::{EventListener, KeyProtector, Platform};
    use crate::ffi::CallErr;
    use crate::node::tests::{init_callbacks, EVENTS};
    use std::net::TcpListener;

    pub(crate) fn phone(h: u64) -> Arc<Node> {
        init_callbacks();
        let dir = std::env::temp_dir().join(format!("core-link-{}-{}", h, std::process::id()));
        let _ = std::fs::remove_dir_all(&dir);
        let device = DeviceInfo { name: "Phone".into(), kind: DeviceKind::PHONE, os: "Android".into(), os_version: "15".into(), model: None, accent: None, screen: None, install_id: None };
        let opts = NodeOptions { data_dir: dir.to_str().unwrap().into(), device, app_version: "1".into(), power: PowerLevel::BASIC, away_mode: false, downloads_dir: String::new(), usb_port: None };
        let parts = (Platform::new(h), EventListener::new(h), KeyProtector::new(h));
        let (Ok(p), Ok(l), Ok(k)) = parts else { panic!("callbacks") };
        Node::start(opts, p, l, k).unwrap_or_else(|_| panic!("start"))
    }

    /// Takes the first event of listener `h` that `f` accepts, waiting up to 5 s for it.
    fn event(h: u64, f: impl Fn(&Event) -> bool) -> Event {
        for _ in 0..500 {
            let mut evs = EVENTS.lock().unwrap();
            if let Some(i) = evs.iter().position(|(k, e)| *k == h && f(e)) {
                return evs.remove(i).1;
            }
            drop(evs);
            thread::sleep(Duration::from_millis(10));
        }
        panic!("no such event for {}", h)
    }

    fn failed<T>(r: Res<T>) -> SolravanError {
        match r {
            Err(CallErr::Error(e)) => e,
            _ => panic!("expected an error"),
        }
    }

    /// A minimal in-process PC: accepts the secret "s1" (and accepts every code at once), knows
    /// the token the phone sent, and records the kinds it received.
    #[derive(Default)]
    struct Pc { id: String, port: u16, code: Mutex<String>, token: Mutex<String>, got: Mutex<Vec<String>>, conns: Mutex<Vec<Conn>> }

    fn pc() -> Arc<Pc> {
        let l = TcpListener::bind("127.0.0.1:0").unwrap();
        let pc = Arc::new(Pc { id: "ab".repeat(16), port: l.local_addr().unwrap().port(), ..Default::default() });
        let p = pc.clone();
        thread::spawn(move || for s in l.incoming().flatten() {
            let p = p.clone();
            thread::spawn(move || serve(&p, s));
        });
        pc
    }

    fn serve(pc: &Pc, mut s: TcpStream) {
        let c: Conn = Arc::new(Mutex::new(s.try_clone().unwrap()));
        pc.conns.lock().unwrap().push(c.clone());
        while let Ok(m) = wire::read(&mut s) {
            pc.got.lock().unwrap().push(m.kind.clone());
            let info = [pc.id.as_str(), "Desk", "3", "linux", "6"];
            let _ = match m.kind.as_str() {
                "pair" if m.text(2) != "s1" => wire::send(&c, "denied", &["wrong secret"]),
                "pair" => {
                    *pc.code.lock().unwrap() = wire::code(&m.text(0), &pc.id, &m.text(1), "n2");
                    wire::send(&c, "pair-hello", &[pc.id.as_str(), "n2", "Desk", "3", "linux", "6"]).and(wire::send(&c, "confirm", &["1"]))
                }
                // A declined code ends the connection at once, as the PC does.
                "confirm" if m.text(0) == "0" => break,
                "confirm" => Ok(*pc.token.lock().unwrap() = m.text(1)),
                "auth" if m.text(1) == *pc.token.lock().unwrap() => wire::send(&c, "welcome", &info),
                "auth" => wire::send(&c, "denied", &["unknown token"]),
                _ => Ok(()),
            };
        }
    }

    fn pair(n: &Node, h: u64, pc: &Pc) {
        n.pairing_join(format!("solravan://pair?d={}&c=s1&p={}", pc.id, pc.port)).unwrap_or_else(|_| panic!("join"));
        assert_eq!(event(h, |e| matches!(e, Event::PairingCode(..))), Event::PairingCode(pc.id.clone(), pc.code.lock().unwrap().clone()));
        n.pairing_confirm(true).unwrap_or_else(|_| panic!("confirm"));
        let Event::Paired(d) = event(h, |e| matches!(e, Event::Paired(_))) else { unreachable!() };
        assert_eq!((d.id, d.info.name, d.reconnect), (pc.id.clone(), "Desk".into(), true));
        // A direct loopback link is neither relayed nor USB.
        event(h, |e| matches!(e, Event::LinkChanged(_, Link::Online(false, false, _))));
        // The PC's reader thread stores the token when it reads the phone's confirm, maybe just after Online.
        for _ in 0..100 {
            if !pc.token.lock().unwrap().is_empty() {
                break;
            }
            thread::sleep(Duration::from_millis(10));
        }
        assert_eq!(n.with(|s| s.saved.links[0].token.clone()), *pc.token.lock().unwrap());
    }

    #[test]
    fn frames_and_codes() {
        let m = Msg::new("pair", &["a", "", "ü"]);
        assert_eq!(wire::read(&mut m.encode().as_slice()).unwrap(), m);
        assert_eq!(wire::code("p", "c", "1", "2"), wire::code("p", "c", "1", "2"));
        assert_ne!(wire::code("p", "c", "1", "2"), wire::code("p", "c", "1", "3"));
    }

    #[test]
    fn pairing_by_link_and_unpair_from_phone() {
        let (h, pc) = (101, pc());
        let n = phone(h);
        let link = |d: &str, c: &str, p: u16| format!("solravan://pair?d={}&c={}&p={}", d, c, p);
        assert_eq!(failed(n.pairing_join("https://example.org/?d=1".into())), SolravanError::InvalidPairingLink);
        assert_eq!(failed(n.pairing_join(link(&n.device_id, "s1", pc.port))), SolravanError::InvalidPairingLink);
        assert_eq!(failed(n.pairing_join(link(&pc.id, "wrong", pc.port))), SolravanError::Denied);
        assert!(matches!(failed(n.pairing_join(link(&pc.id, "s1", 1))), SolravanError::Network(_)));
        n.pairing_join(link(&pc.id, "s1", pc.port)).unwrap_or_else(|_| panic!("join"));
        event(h, |e| matches!(e, Event::PairingCode(..)));
        n.pairing_confirm(false).unwrap_or_else(|_| panic!("decline"));
        event(h, |e| *e == Event::PairingFailed(PairingFailure::Declined));
        assert!(n.paired_devices().unwrap_or_default().is_empty());

        pair(&n, h, &pc);
        n.unpair(pc.id.clone()).unwrap_or_else(|_| panic!("unpair"));
        event(h, |e| *e == Event::DeviceRemoved(pc.id.clone()));
        for _ in 0..100 {
            if pc.got.lock().unwrap().contains(&"unpair".to_string()) {
                return;
            }
            thread::sleep(Duration::from_millis(10));
        }
        panic!("the PC was not told");
    }

    #[test]
    fn reconnect_after_pc_restart_and_unpair_from_pc() {
        let (h, pc) = (102, pc());
        let n = phone(h);
        pair(&n, h, &pc);
        pc.conns.lock().unwrap().drain(..).for_each(|c| wire::close(&c));
        event(h, |e| matches!(e, Event::LinkChanged(_, Link::Offline(Some(_)))));
        let t = Instant::now();
        event(h, |e| matches!(e, Event::LinkChanged(_, Link::Online(..))));
        assert!(t.elapsed() < Duration::from_secs(3));
        assert!(pc.got.lock().unwrap().contains(&"auth".to_string()));
        let c = pc.conns.lock().unwrap().last().cloned().unwrap();
        wire::send(&c, "unpair", &[""; 0]).unwrap();
        event(h, |e| *e == Event::DeviceRemoved(pc.id.clone()));
        assert!(n.paired_devices().unwrap_or_default().is_empty() && n.with(|s| s.links.is_empty()));
    }

    #[test]
    fn wake_info_and_a_wake_packet_to_the_offline_pc() {
        let (h, pc) = (103, pc());
        let n = phone(h);
        pair(&n, h, &pc);
        let offline = || {
            n.set_reconnect(pc.id.clone(), false).unwrap_or_else(|_| panic!("reconnect off"));
            pc.conns.lock().unwrap().drain(..).for_each(|c| wire::close(&c));
            event(h, |e| matches!(e, Event::LinkChanged(_, Link::Offline(_))));
        };
        // Without its wake info the offline PC can't be woken.
        offline();
        assert_eq!(failed(n.wake_pc(&pc.id)), SolravanError::Unsupported);
        n.set_reconnect(pc.id.clone(), true).unwrap_or_else(|_| panic!("reconnect on"));
        event(h, |e| matches!(e, Event::LinkChanged(_, Link::Online(..))));
        let c = pc.conns.lock().unwrap().last().cloned().unwrap();
        wire::send(&c, "wake-info", &["1", "02:ab:cd:ef:01:23"]).unwrap();
        assert_eq!(event(h, |e| matches!(e, Event::WakeInfoChanged(..))), Event::WakeInfoChanged(pc.id.clone(), true));
        assert!(n.paired_devices().unwrap_or_default()[0].can_wake);

        let card = std::net::UdpSocket::bind("127.0.0.1:0").unwrap();
        std::env::set_var("SOLRAVAN_WAKE", format!("localhost:{}", card.local_addr().unwrap().port()));
        offline();
        n.wake_pc(&pc.id).unwrap_or_else(|_| panic!("wake"));
        let mut got = [0u8; 200];
        let len = card.recv(&mut got).unwrap();
        let mac = [0x02, 0xab, 0xcd, 0xef, 0x01, 0x23];
        assert_eq!(got[..len], [vec![0xff; 6], mac.repeat(16)].concat()[..]);
    }
}
