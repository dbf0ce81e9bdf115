//! Media and audio over a PC's link: the PC's players shown on the phone and driven from it, the
//! phone's media sessions reported to the PC and driven by it, the PC's volume and output device,
//! the PC's audio stream played on the phone, and the phone's microphone streamed to the PC.
//!
//! Kinds (framing in `wire.rs`). A player is 7 text fields: id, app, title, artist, playing
//! "1"|"0", position ms, duration ms ("" when unknown); an action is play|pause|next|previous|seek.
//! - phone → PC: `media` [players…] (the phone's sessions), `media-cmd` [player, action,
//!   position ms|""], `audio-set` [volume 0–100|"", muted "1"|"0"|""], `audio-output` [device id],
//!   `phone-media-result` ["ok"|why], `mic` [packet kind, timestamp µs, bytes], `mic-stop`,
//!   `mic-denied` [why].
//! - PC → phone: `pc-media` [players…], `pc-audio` [volume, muted, playing, then id and name of
//!   each output device, the default first], `audio-frame` [sample rate, channels, 16-bit PCM],
//!   `phone-media-cmd` [player, action, position ms|""], `media-query` (answered by `media`),
//!   `mic-request`, `mic-stop`.

use std::ffi::c_void;
use std::io::Write;
use std::sync::atomic::{AtomicBool, Ordering};
use std::sync::{Arc, Mutex};

use crate::ffi::{lower, CallErr, Res, RustBuffer, RustCallStatus};
use crate::node::{MirrorStream, Node};
use crate::ser::Ser;
use crate::types::*;
use crate::wire::{self, Conn, Msg};

flat!(MediaAction { PLAY = 1, PAUSE = 2, NEXT = 3, PREVIOUS = 4, SEEK = 5 });
const ACTIONS: [&str; 5] = ["play", "pause", "next", "previous", "seek"];

record!(pub struct MediaPlayer {
    id: String, app: String, title: Option<String>, artist: Option<String>, album: Option<String>,
    playing: bool, duration: Option<u64>, position: Option<u64>, actions: Vec<MediaAction>,
    art_key: Option<String>, art: Option<Vec<u8>>,
});

const PLATFORM_MEDIA_COMMAND: usize = 9;
const PLATFORM_MIC_REQUESTED: usize = 33;
const PLATFORM_MIC_STOP_REQUESTED: usize = 34;
const PLAYER_FIELDS: usize = 7;

/// The node's media state: the phone's last reported players and its open microphone streams.
#[derive(Default)]
pub struct Media {
    phone_players: Mutex<Vec<MediaPlayer>>,
    mics: Mutex<Vec<(String, Arc<AtomicBool>)>>,
}

fn opt(v: &Option<impl ToString>) -> String {
    v.as_ref().map(|x| x.to_string()).unwrap_or_default()
}

fn flag(on: bool) -> String {
    (if on { "1" } else { "0" }).into()
}

fn player_fields(p: &MediaPlayer) -> [String; PLAYER_FIELDS] {
    [p.id.clone(), p.app.clone(), opt(&p.title), opt(&p.artist), flag(p.playing), opt(&p.position), opt(&p.duration)]
}

fn players_of(m: &Msg) -> Vec<MediaPlayer> {
    let some = |s: String| Some(s).filter(|s| !s.is_empty());
    (0..m.fields.len() / PLAYER_FIELDS).map(|i| {
        let f = |j: usize| m.text(i * PLAYER_FIELDS + j);
        MediaPlayer {
            id: f(0), app: f(1), title: some(f(2)), artist: some(f(3)), album: None, playing: f(4) == "1",
            duration: f(6).parse().ok(), position: f(5).parse().ok(), actions: (1..=5).map(MediaAction).collect(),
            art_key: None, art: None,
        }
    }).collect()
}

fn action_name(a: MediaAction) -> &'static str {
    ACTIONS.get(a.0.wrapping_sub(1) as usize).copied().unwrap_or("")
}

fn action_of(name: &str) -> Option<MediaAction> {
    ACTIONS.iter().position(|a| *a == name).map(|i| MediaAction(i as i32 + 1))
}

/// The open link to `peer`; NotPaired or Offline without one.
fn link(n: &Node, peer: &str) -> Res<Conn> {
    match n.with(|s| s.links.iter().find(|(i, _)| i == peer).map(|(_, c)| c.clone())) {
        Some(c) => Ok(c),
        None => n.offline(peer),
    }
}

fn tell(n: &Node, peer: &str, kind: &str, fields: &[String]) -> Res<()> {
    wire::send(&link(n, peer)?, kind, fields).map_err(|e| CallErr::Error(SolravanError::Network(e.to_string())))
}

fn send_bytes(c: &Conn, kind: &str, fields: Vec<Vec<u8>>) -> std::io::Result<()> {
    c.lock().unwrap().write_all(&Msg { kind: kind.into(), fields }.encode())
}

/// Ends the open microphone stream to `peer`, if any.
fn close_mic(n: &Node, peer: &str) {
    n.media.mics.lock().unwrap().retain(|(p, open)| {
        let mine = p == peer;
        if mine {
            open.store(false, Ordering::Release);
        }
        !mine
    });
}

// ---- Platform calls (vtable slots of `UniffiVTableCallbackInterfacePlatform`) ----

/// `Platform.mediaCommand(player, action, positionMs)`; a failure is "not found", "unsupported" or "failed".
fn platform_media_command(n: &Node, player: &str, a: MediaAction, pos: Option<u64>) -> Result<(), String> {
    type F = extern "C" fn(u64, RustBuffer, RustBuffer, RustBuffer, *mut c_void, *mut RustCallStatus);
    let (h, f) = n.platform.slot(PLATFORM_MEDIA_COMMAND).map_err(|e| format!("{:?}", e))?;
    let f: F = unsafe { std::mem::transmute(f) };
    let mut st = RustCallStatus::new();
    f(h, RustBuffer::from_vec(player.as_bytes().to_vec()), lower(&a), lower(&pos), std::ptr::null_mut(), &mut st);
    let (code, b) = (st.code, st.error_buf.into_vec());
    match (code, b.get(..4)) {
        (0, _) => Ok(()),
        (1, Some([0, 0, 0, 1])) => Err("not found".into()),
        (1, Some([0, 0, 0, 2])) => Err("unsupported".into()),
        _ => Err("failed".into()),
    }
}

/// `Platform.micRequested(peer) -> Boolean`.
fn platform_mic_requested(n: &Node, peer: &str) -> bool {
    type F = extern "C" fn(u64, RustBuffer, *mut i8, *mut RustCallStatus);
    let Ok((h, f)) = n.platform.slot(PLATFORM_MIC_REQUESTED) else { return false };
    let f: F = unsafe { std::mem::transmute(f) };
    let (mut out, mut st) = (0i8, RustCallStatus::new());
    f(h, RustBuffer::from_vec(peer.as_bytes().to_vec()), &mut out, &mut st);
    let ok = st.code == 0 && out != 0;
    drop(st.error_buf.into_vec());
    ok
}

/// `Platform.micStopRequested(peer)`.
fn platform_mic_stop_requested(n: &Node, peer: &str) {
    type F = extern "C" fn(u64, RustBuffer, *mut c_void, *mut RustCallStatus);
    let Ok((h, f)) = n.platform.slot(PLATFORM_MIC_STOP_REQUESTED) else { return };
    let f: F = unsafe { std::mem::transmute(f) };
    let mut st = RustCallStatus::new();
    f(h, RustBuffer::from_vec(peer.as_bytes().to_vec()), std::ptr::null_mut(), &mut st);
    drop(st.error_buf.into_vec());
}

impl Node {
    /// The phone's media sessions changed: every online PC gets the new list.
    pub fn media_changed(&self, players: Vec<MediaPlayer>) -> Res<()> {
        let fields: Vec<String> = players.iter().flat_map(player_fields).collect();
        *self.media.phone_players.lock().unwrap() = players;
        for (_, c) in self.with(|s| s.links.clone()) {
            let _ = wire::send(&c, "media", &fields);
        }
        Ok(())
    }

    pub fn media_command(&self, peer: String, player: String, action: MediaAction, seek_ms: Option<u64>) -> Res<()> {
        tell(self, &peer, "media-cmd", &[player, action_name(action).into(), opt(&seek_ms)])
    }

    pub fn set_pc_audio(&self, peer: String, volume: Option<u8>, muted: Option<bool>) -> Res<()> {
        tell(self, &peer, "audio-set", &[opt(&volume.map(|v| v.min(100))), muted.map(flag).unwrap_or_default()])
    }

    pub fn set_pc_audio_output(&self, peer: String, device: String) -> Res<()> {
        tell(self, &peer, "audio-output", &[device])
    }

    /// Opens the microphone stream to `peer`: its packets go out as `mic` messages until either
    /// side stops it, after which sending answers CLOSED.
    pub fn mic_open(&self, peer: String) -> Res<MirrorStream> {
        let conn = link(self, &peer)?;
        close_mic(self, &peer);
        let open = Arc::new(AtomicBool::new(true));
        self.media.mics.lock().unwrap().push((peer, open.clone()));
        Ok(MirrorStream::new(Box::new(move |kind, ts_us, payload| {
            if !open.load(Ordering::Acquire) {
                return MirrorSendResult::CLOSED;
            }
            match send_bytes(&conn, "mic", vec![kind.0.to_string().into_bytes(), ts_us.to_string().into_bytes(), payload]) {
                Ok(()) => MirrorSendResult::QUEUED,
                Err(_) => {
                    open.store(false, Ordering::Release);
                    MirrorSendResult::CLOSED
                }
            }
        })))
    }

    /// The phone ends its microphone stream to `peer`, or declines its request.
    pub fn mic_stop(&self, peer: String) -> Res<()> {
        self.paired(&peer)?;
        close_mic(self, &peer);
        let _ = tell(self, &peer, "mic-stop", &[]);
        Ok(())
    }

    /// A media, audio or microphone message from PC `peer` (kinds above).
    pub(crate) fn on_media(&self, peer: &str, conn: &Conn, m: &Msg) {
        match m.kind.as_str() {
            "pc-media" => self.emit(Event::MediaChanged(peer.into(), Raw(players_of(m).to_bytes()))),
            "pc-audio" => {
                let outputs = m.fields.get(3..).unwrap_or_default().chunks(2).enumerate().map(|(i, d)| AudioOutputDevice {
                    id: String::from_utf8_lossy(&d[0]).into(),
                    name: d.get(1).map(|n| String::from_utf8_lossy(n).into()).unwrap_or_default(),
                    is_default: i == 0,
                });
                let state = DeckState {
                    playing: m.text(2) == "1", volume: m.text(0).parse().unwrap_or(0), muted: m.text(1) == "1",
                    mic_muted: None, output_devices: outputs.collect(),
                };
                self.merge_deck_state(peer, |s| *s = DeckState { mic_muted: s.mic_muted, ..state });
            }
            "audio-frame" => {
                let pcm = m.fields.get(2).cloned().unwrap_or_default();
                self.emit(Event::PcAudioFrame(peer.into(), m.text(0).parse().unwrap_or(0), m.text(1).parse().unwrap_or(0), pcm));
            }
            "media-query" => {
                let fields: Vec<String> = self.media.phone_players.lock().unwrap().iter().flat_map(player_fields).collect();
                let _ = wire::send(conn, "media", &fields);
            }
            "phone-media-cmd" => {
                let done = match action_of(&m.text(1)) {
                    Some(a) => platform_media_command(self, &m.text(0), a, m.text(2).parse().ok()),
                    None => Err("unknown action".into()),
                };
                let _ = wire::send(conn, "phone-media-result", &[done.err().unwrap_or_else(|| "ok".into())]);
            }
            "mic-request" => {
                let allowed = self.with(|s| s.saved.toggles.iter().any(|t| t.peer == peer && t.name == "mic" && t.on));
                if !allowed {
                    let _ = wire::send(conn, "mic-denied", &["the microphone is off for this PC"]);
                } else if !platform_mic_requested(self, peer) {
                    let _ = wire::send(conn, "mic-denied", &["declined"]);
                }
            }
            "mic-stop" => {
                close_mic(self, peer);
                platform_mic_stop_requested(self, peer);
            }
            _ => {}
        }
    }
}

#[cfg(test)]
mod tests {
    use super::*;

    #[test]
    fn players_and_actions_cross_the_link() {
        let p = MediaPlayer {
            id: "p1".into(), app: "Music".into(), title: Some("Song".into()), artist: None, album: None, playing: true,
            duration: Some(180_000), position: Some(1500), actions: (1..=5).map(MediaAction).collect(), art_key: None, art: None,
        };
        let m = Msg::new("pc-media", &player_fields(&p));
        assert_eq!(players_of(&m), vec![p]);
        assert!(players_of(&Msg::new("pc-media", &[""; 0])).is_empty());
        assert_eq!(action_of(action_name(MediaAction::SEEK)), Some(MediaAction::SEEK));
        assert_eq!((action_of("stop"), action_name(MediaAction(9))), (None, ""));
    }
}
