//! Remote control of a PC over its link: pointer, buttons, scroll, keys, text, laser and slides
//! (fire-and-forget, sent from the one input worker), power actions, the PC's request to use the
//! phone as its keyboard, and the PC's screen stream. Kinds (phone → PC): `move` [dx, dy],
//! `scroll` [dx, dy, trackpad 1|0], `button` [button, action], `laser` [1|0, x, y], `slide`
//! [direction], `key` [key, modifiers...], `text` [text], `power` [sleep|lock|hibernate|wake],
//! `mirror-start` [max size, fps, bitrate, window], `mirror-input` [touch phase x y | scroll x y
//! dx dy | key k | text t], `mirror-keyframe`, `mirror-stop`. PC → phone: `keyboard`,
//! `mirror-config` [codec, width, height], `mirror-frame` [1|0 keyframe, time µs, bytes],
//! `mirror-end`.

use std::net::{ToSocketAddrs, UdpSocket};

use crate::ffi::{CallErr, Res};
use crate::node::Node;
use crate::ops::err;
use crate::types::*;
use crate::wire::{self, Conn, Msg};

fn flag(on: bool) -> String {
    (if on { "1" } else { "0" }).into()
}

impl Node {
    /// The open link to `peer`: `NotPaired` for unknown peers, `Offline` while it has none.
    pub(crate) fn link_of(&self, peer: &str) -> Res<Conn> {
        match self.with(|s| s.links.iter().find(|(id, _)| id == peer).map(|(_, c)| c.clone())) {
            Some(c) => Ok(c),
            None => self.offline(peer),
        }
    }

    pub(crate) fn send_pc(&self, peer: &str, kind: &str, fields: &[String]) -> Res<()> {
        let c = self.link_of(peer)?;
        wire::send(&c, kind, fields).map_err(|e| CallErr::Error(SolravanError::Network(e.to_string())))
    }

    pub fn remote_move(&self, peer: String, dx: f32, dy: f32) -> Res<()> {
        self.send_pc(&peer, "move", &[dx.to_string(), dy.to_string()])
    }

    pub fn remote_scroll(&self, peer: String, dx: f32, dy: f32, trackpad: bool) -> Res<()> {
        self.send_pc(&peer, "scroll", &[dx.to_string(), dy.to_string(), flag(trackpad)])
    }

    pub fn remote_button(&self, peer: String, button: String, action: String) -> Res<()> {
        self.send_pc(&peer, "button", &[button, action])
    }

    pub fn remote_laser(&self, peer: String, on: bool, x: f32, y: f32) -> Res<()> {
        self.send_pc(&peer, "laser", &[flag(on), x.to_string(), y.to_string()])
    }

    pub fn remote_slide(&self, peer: String, direction: String) -> Res<()> {
        self.send_pc(&peer, "slide", &[direction])
    }

    pub fn remote_key(&self, peer: String, key: String, modifiers: Vec<String>) -> Res<()> {
        self.send_pc(&peer, "key", &[vec![key], modifiers].concat())
    }

    pub fn remote_text(&self, peer: String, text: String) -> Res<()> {
        self.send_pc(&peer, "text", &[text])
    }

    /// Remote input is allowed while the PC's link is open.
    pub fn remote_check(&self, peer: String) -> Res<()> {
        self.link_of(&peer).map(drop)
    }

    /// `sleep` as the app passes it: true puts the PC to sleep, false locks it.
    pub fn pc_power(&self, peer: String, sleep: bool) -> Res<()> {
        self.send_pc(&peer, "power", &[(if sleep { "sleep" } else { "lock" }).into()])
    }

    pub fn pc_hibernate(&self, peer: String) -> Res<()> {
        self.send_pc(&peer, "power", &["hibernate".into()])
    }

    /// Wakes a PC: through its open link (its screen), else by a wake packet (six 0xff bytes, then
    /// its hardware address sixteen times) over UDP to `SOLRAVAN_WAKE` (host:port, default
    /// `localhost:47600`; loopback addresses only, no broadcast). A PC that can't be woken answers
    /// Unsupported; the app waits for a woken PC to come back online.
    pub(crate) fn wake_pc(&self, peer: &str) -> Res<()> {
        match self.link_of(peer) {
            Ok(_) => self.send_pc(peer, "power", &["wake".into()]),
            Err(CallErr::Error(SolravanError::Offline)) => {
                let mac = self.with(|s| s.saved.links.iter().find(|l| l.id == peer).map(|l| l.mac.clone())).unwrap_or_default();
                let mac: Vec<u8> = mac.split(':').filter_map(|b| u8::from_str_radix(b, 16).ok()).collect();
                if mac.len() != 6 {
                    return err(SolravanError::Unsupported);
                }
                let packet = [vec![0xff; 6], mac.repeat(16)].concat();
                let to = crate::link::setting("SOLRAVAN_WAKE", "localhost:47600");
                let net = |e: String| CallErr::Error(SolravanError::Network(e));
                let (host, port) = to.trim().rsplit_once(':').and_then(|(h, p)| Some((h.trim_matches(['[', ']']), p.parse::<u16>().ok()?))).ok_or_else(|| net(format!("bad wake address {}", to)))?;
                let addrs = (host, port).to_socket_addrs().map_err(|e| net(e.to_string()))?.filter(|a| a.ip().is_loopback());
                let mut sent = false;
                for a in addrs {
                    let me = if a.is_ipv4() { "127.0.0.1:0" } else { "[::1]:0" };
                    sent |= UdpSocket::bind(me).and_then(|u| u.send_to(&packet, a)).is_ok();
                }
                if sent { Ok(()) } else { Err(net(format!("{} is not a loopback address", host))) }
            }
            Err(e) => Err(e),
        }
    }

    pub fn start_pc_mirror(&self, peer: String, max_size: u32, fps: u32, bitrate: u32, window: Option<String>) -> Res<()> {
        self.send_pc(&peer, "mirror-start", &[max_size.to_string(), fps.to_string(), bitrate.to_string(), window.unwrap_or_default()])
    }

    pub fn request_pc_mirror_keyframe(&self, peer: String) -> Res<()> {
        self.send_pc(&peer, "mirror-keyframe", &[])
    }

    /// Ends the PC's screen stream (session 0); a nonzero session is the PC's request for the
    /// phone's screen that the phone's user refused. Without a link there is none to end.
    pub fn mirror_stop(&self, peer: String, session: u32) -> Res<()> {
        match self.link_of(&peer) {
            Ok(_) if session != 0 => self.send_pc(&peer, "phone-mirror-refused", &["declined".into()]),
            Ok(_) => self.send_pc(&peer, "mirror-stop", &[]),
            Err(CallErr::Error(SolravanError::Offline)) => Ok(()),
            Err(e) => Err(e),
        }
    }

    pub fn send_pc_mirror_input(&self, peer: String, event: MirrorInputEvent) -> Res<()> {
        let f = |v: &[f32]| v.iter().map(f32::to_string).collect::<Vec<_>>();
        let fields = match event {
            MirrorInputEvent::Touch(phase, x, y) => [vec!["touch".into(), ["down", "move", "up"].get(phase.0 as usize - 1).unwrap_or(&"move").to_string()], f(&[x, y])].concat(),
            MirrorInputEvent::Scroll(x, y, dx, dy) => [vec!["scroll".into()], f(&[x, y, dx, dy])].concat(),
            MirrorInputEvent::Key(k) => vec!["key".into(), k],
            MirrorInputEvent::Text(t) => vec!["text".into(), t],
            MirrorInputEvent::Gamepad(..) => return err(SolravanError::Unsupported),
        };
        self.send_pc(&peer, "mirror-input", &fields)
    }

    /// The PC's remote-control messages (link.rs hands them over).
    pub(crate) fn on_remote_message(&self, peer: &str, m: Msg) {
        let id = peer.to_string();
        match m.kind.as_str() {
            "keyboard" => self.emit(Event::RemoteInputRequested(id)),
            "mirror-config" => {
                let n = |i: usize| m.text(i).parse::<u32>().unwrap_or(0);
                self.emit(Event::PcMirrorConfig(id, m.text(0), n(1), n(2)))
            }
            "mirror-frame" => {
                let data = m.fields.get(2).cloned().unwrap_or_default();
                self.emit(Event::PcMirrorFrame(id, m.text(0) == "1", m.text(1).parse().unwrap_or(0), data))
            }
            "mirror-end" => self.emit(Event::PcMirrorEnded(id)),
            _ => {}
        }
    }
}

#[cfg(test)]
mod tests {
    use super::*;
    use crate::ser::Ser;

    #[test]
    fn mirror_input_reads_as_kotlin_writes_it() {
        let mut b = vec![];
        b.extend(1i32.to_be_bytes());
        b.extend(3i32.to_be_bytes());
        b.extend(0.25f32.to_be_bytes());
        b.extend(0.5f32.to_be_bytes());
        let e = MirrorInputEvent::read(&mut crate::ser::Reader::new(&b)).unwrap();
        assert_eq!(e, MirrorInputEvent::Touch(TouchPhase::UP, 0.25, 0.5));
    }
}
