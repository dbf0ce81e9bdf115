//! A PC's deck (pages of tiles and its audio state, pressed from the phone), video files a PC
//! offers for watching (read back in chunks over the link), and voice recordings sent to a PC
//! with their markers. Kinds (PC → phone): `deck-layout` [per page: id, name, tile count, then
//! per tile: id, label, icon, color, kind], `deck-state` [playing 1|0, volume, muted 1|0, mic
//! muted 1|0|""], `watch-offer` [path, size, position ms, title]. Phone → PC, each answered by
//! the PC with [request id, "ok" or a refusal, ...]: `deck-press` [id, button] → `deck-pressed`
//! [id, ok|denied|unknown]; `watch-read` [id, path, offset, max] → `watch-chunk` [id, ok, size,
//! bytes]; `recording` [id, name, size, marker count, (at ms, label)...], `recording-data` [id,
//! bytes]..., `recording-end` [id] → `recording-saved` [id, ok].

use std::collections::HashMap;
use std::io::{Read, Write};
use std::sync::mpsc::{channel, Sender};
use std::sync::Mutex;
use std::time::Duration;

use crate::callbacks::status_err;
use crate::ffi::{lower, CallErr, Res, RustBuffer, RustCallStatus};
use crate::node::{random_bytes, storage_err, Node};
use crate::ops::err;
use crate::ser::Ser;
use crate::sha256::hex;
use crate::types::*;
use crate::wire::{Conn, Msg};

const PLATFORM_WATCH_OFFERED: usize = 11;
const REPLY_TIMEOUT: Duration = Duration::from_secs(20);
const MAX_CHUNK: u64 = 4 << 20;
const SEND_CHUNK: usize = 1 << 20;
/// `FfiConverterTypeTransferDirection` OUTGOING and `TransferStatus` Done/Failed tags.
const OUTGOING: i32 = 1;
const DONE: i32 = 5;
const FAILED: i32 = 6;

/// What the node knows of its PCs' decks and offers, and the requests waiting for an answer.
#[derive(Default)]
pub struct Deck {
    st: Mutex<DeckSt>,
}

#[derive(Default)]
struct DeckSt {
    layouts: HashMap<String, DeckLayout>,
    states: HashMap<String, DeckState>,
    /// Offered file name → (PC, its path there).
    offers: HashMap<String, (String, String)>,
    waiting: HashMap<String, Sender<Msg>>,
}

fn net(e: impl std::fmt::Display) -> CallErr {
    CallErr::Error(SolravanError::Network(e.to_string()))
}

fn send_msg(c: &Conn, kind: &str, fields: Vec<Vec<u8>>) -> Res<()> {
    c.lock().unwrap().write_all(&Msg { kind: kind.into(), fields }.encode()).map_err(net)
}

fn bit(m: &Msg, i: usize) -> bool {
    m.text(i) == "1"
}

/// Reads the pages of a `deck-layout` message; `None` if it is cut short.
pub(crate) fn parse_layout(m: &Msg) -> Option<DeckLayout> {
    let (mut pages, mut i) = (vec![], 0);
    while i < m.fields.len() {
        let (id, name, n) = (m.text(i), m.text(i + 1), m.text(i + 2).parse::<usize>().ok()?);
        i += 3;
        let tiles = (0..n).map(|k| i + 5 * k).map(|t| DeckTile { id: m.text(t), label: m.text(t + 1), icon: m.text(t + 2), color: m.text(t + 3), kind: m.text(t + 4) }).collect();
        i += 5 * n;
        if i > m.fields.len() {
            return None;
        }
        pages.push(DeckPage { id, name, tiles });
    }
    Some(DeckLayout { pages })
}

pub(crate) fn parse_state(m: &Msg) -> DeckState {
    let mic = Some(m.text(3)).filter(|t| !t.is_empty()).map(|t| t == "1");
    DeckState { playing: bit(m, 0), volume: m.text(1).parse().unwrap_or(0), muted: bit(m, 2), mic_muted: mic, output_devices: vec![] }
}

impl Node {
    fn deck_link(&self, peer: &str) -> Res<Conn> {
        match self.with(|s| s.links.iter().find(|(id, _)| id == peer).map(|(_, c)| c.clone())) {
            Some(c) => Ok(c),
            None => self.offline(peer),
        }
    }

    /// Sends `kind` [id, fields...] to `peer` and waits for its answer [id, "ok"|refusal, ...].
    fn deck_ask(&self, peer: &str, id: String, kind: &str, fields: Vec<Vec<u8>>) -> Res<Msg> {
        let conn = self.deck_link(peer)?;
        let (tx, rx) = channel();
        self.deck.st.lock().unwrap().waiting.insert(id.clone(), tx);
        let sent = send_msg(&conn, kind, [vec![id.clone().into_bytes()], fields].concat());
        let got = sent.and_then(|_| rx.recv_timeout(REPLY_TIMEOUT).map_err(|_| CallErr::Error(SolravanError::Timeout)));
        self.deck.st.lock().unwrap().waiting.remove(&id);
        let m = got?;
        match m.text(1).as_str() {
            "ok" => Ok(m),
            "denied" => err(SolravanError::Denied),
            "unknown" => err(SolravanError::NotFound),
            why => err(SolravanError::Network(why.to_string())),
        }
    }

    /// One deck, watch or recording message from PC `peer` (kinds above).
    pub(crate) fn on_deck_message(&self, peer: &str, m: &Msg) {
        match m.kind.as_str() {
            "deck-pressed" | "watch-chunk" | "recording-saved" => {
                if let Some(tx) = self.deck.st.lock().unwrap().waiting.remove(&m.text(0)) {
                    let _ = tx.send(m.clone());
                }
            }
            "deck-layout" => {
                let Some(layout) = parse_layout(m) else { return };
                self.deck.st.lock().unwrap().layouts.insert(peer.into(), layout.clone());
                self.emit(Event::DeckLayout(peer.into(), layout));
            }
            "deck-state" => {
                let state = parse_state(m);
                self.merge_deck_state(peer, |s| *s = DeckState { output_devices: std::mem::take(&mut s.output_devices), ..state });
            }
            "watch-offer" => {
                let path = m.text(0);
                let offer = WatchFileOffer { name: path.clone(), size: m.text(1).parse().unwrap_or(0), position_ms: m.text(2).parse().unwrap_or(0) };
                self.deck.st.lock().unwrap().offers.insert(path.clone(), (peer.into(), path.clone()));
                let title = Some(m.text(3)).filter(|t| !t.is_empty());
                if let Err(e) = self.deck_watch_offered(peer, &path, title, offer) {
                    crate::log!(Warn, "watch offer not shown: {:?}", e);
                }
            }
            _ => {}
        }
    }

    /// Keeps PC `peer`'s one deck state, of which `deck-state` carries all but the output devices
    /// and `pc-audio` (`media.rs`) all but the microphone: `set` changes it, the whole is reported.
    pub(crate) fn merge_deck_state(&self, peer: &str, set: impl FnOnce(&mut DeckState)) {
        let state = {
            let mut st = self.deck.st.lock().unwrap();
            let none = DeckState { playing: false, volume: 0, muted: false, mic_muted: None, output_devices: vec![] };
            let s = st.states.entry(peer.into()).or_insert(none);
            set(s);
            s.clone()
        };
        self.emit(Event::DeckState(peer.into(), state));
    }

    /// `Platform.watchOffered(peer, player, title, file) -> Boolean`.
    fn deck_watch_offered(&self, peer: &str, player: &str, title: Option<String>, offer: WatchFileOffer) -> Result<bool, SolravanError> {
        type F = extern "C" fn(u64, RustBuffer, RustBuffer, RustBuffer, RustBuffer, *mut i8, *mut RustCallStatus);
        let (h, p) = self.platform.slot(PLATFORM_WATCH_OFFERED)?;
        let f: F = unsafe { std::mem::transmute(p) };
        let (mut out, mut st) = (0i8, RustCallStatus::new());
        let str_buf = |s: &str| RustBuffer::from_vec(s.as_bytes().to_vec());
        f(h, str_buf(peer), str_buf(player), lower(&title), lower(&Some(offer)), &mut out, &mut st);
        if st.code != 0 {
            return Err(status_err(st));
        }
        Ok(out != 0)
    }

    pub fn deck_layout(&self, peer: String) -> Res<DeckLayout> {
        self.deck_link(&peer)?;
        self.deck.st.lock().unwrap().layouts.get(&peer).cloned().ok_or(CallErr::Error(SolravanError::NotFound))
    }

    pub fn deck_state(&self, peer: String) -> Res<DeckState> {
        self.deck_link(&peer)?;
        self.deck.st.lock().unwrap().states.get(&peer).cloned().ok_or(CallErr::Error(SolravanError::NotFound))
    }

    /// Presses deck button `button` of PC `peer`: `Denied` or `NotFound` as the PC answers.
    pub fn deck_press(&self, peer: String, button: String) -> Res<()> {
        self.deck_ask(&peer, hex(&random_bytes(8)), "deck-press", vec![button.into_bytes()]).map(drop)
    }

    /// Up to `max` bytes (at most 4 MiB) at `offset` of a file a PC offered, from that PC;
    /// `None` for names no PC offered (local files).
    pub(crate) fn watch_remote(&self, name: &str, offset: u64, max: u64) -> Option<Res<WatchFileChunk>> {
        let (peer, path) = self.deck.st.lock().unwrap().offers.get(name).cloned()?;
        let fields = [path, offset.to_string(), max.min(MAX_CHUNK).to_string()].map(String::into_bytes).to_vec();
        Some(self.deck_ask(&peer, hex(&random_bytes(8)), "watch-read", fields).map(|m| WatchFileChunk {
            size: m.text(2).parse().unwrap_or(0),
            data: m.fields.get(3).cloned().unwrap_or_default(),
        }))
    }

    /// Sends a recording and its markers to PC `peer` in chunks; returns the transfer's id once
    /// the PC stored it (a `Transfer` event tells the outcome).
    pub fn send_recording(&self, peer: String, file: FileToSend, markers: Vec<RecordingMarker>) -> Res<String> {
        let conn = self.deck_link(&peer)?;
        let (name, path) = match file {
            FileToSend::Path(name, path, _) => (name, path),
            FileToSend::Fd(name, fd, _) => (name, format!("/proc/self/fd/{}", fd)),
        };
        let mut f = std::fs::File::open(&path).map_err(storage_err)?;
        let size = f.metadata().map_err(storage_err)?.len();
        let id = hex(&random_bytes(16));
        let mut head = vec![id.clone(), name.clone(), size.to_string(), markers.len().to_string()];
        head.extend(markers.iter().flat_map(|k| [k.at_ms.to_string(), k.label.clone().unwrap_or_default()]));
        send_msg(&conn, "recording", head.into_iter().map(String::into_bytes).collect())?;
        let mut buf = vec![0u8; SEND_CHUNK];
        loop {
            let n = f.read(&mut buf).map_err(storage_err)?;
            if n == 0 {
                break;
            }
            send_msg(&conn, "recording-data", vec![id.clone().into_bytes(), buf[..n].to_vec()])?;
        }
        let done = self.deck_ask(&peer, id.clone(), "recording-end", vec![]);
        let status = match &done {
            Ok(_) => [DONE.to_bytes(), Vec::<String>::new().to_bytes()].concat(),
            Err(e) => [FAILED.to_bytes(), format!("{:?}", e).to_bytes()].concat(),
        };
        let transfer = [
            id.to_bytes(), peer.to_bytes(), OUTGOING.to_bytes(), vec![name].to_bytes(), 1u32.to_bytes(),
            size.to_bytes(), size.to_bytes(), status, true.to_bytes(), markers.to_bytes(), false.to_bytes(),
        ];
        self.emit(Event::Transfer(Raw(transfer.concat())));
        done.map(|_| id)
    }
}

#[cfg(test)]
mod tests {
    use super::*;

    #[test]
    fn layout_and_state_from_messages() {
        let m = Msg::new("deck-layout", &["p1", "Main", "1", "mute", "Mute", "volume_mute", "red", "toggle", "p2", "Empty", "0"]);
        let l = parse_layout(&m).unwrap();
        assert_eq!((l.pages.len(), l.pages[0].tiles[0].icon.as_str(), l.pages[1].tiles.len()), (2, "volume_mute", 0));
        assert_eq!(parse_layout(&Msg::new("deck-layout", &["p1", "Main", "2", "a"])), None);
        let s = parse_state(&Msg::new("deck-state", &["1", "40", "0", ""]));
        assert_eq!((s.playing, s.volume, s.muted, s.mic_muted), (true, 40, false, None));
    }
}
