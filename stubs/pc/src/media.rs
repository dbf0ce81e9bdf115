//! The PC's media and audio (kinds in the core's `media.rs`): one music player over a short
//! playlist that the phone drives, the PC's volume, mute and output device, a generated audio
//! stream to the phone (a 440 Hz sine as 16-bit PCM), the phone's media sessions (shown here
//! and driven by typed command), and the phone's microphone stream, counted.

use std::f64::consts::TAU;
use std::sync::atomic::{AtomicBool, Ordering};
use std::sync::{Arc, Mutex};
use std::thread;
use std::time::{Duration, Instant};

use crate::wire::{self, Conn, Msg};
use crate::{say, Pc};

const PLAYER: &str = "music";
const TRACKS: [(&str, &str, u64); 3] = [("Morning Light", "The Tides", 215_000), ("Night Drive", "Neon Coast", 187_000), ("Slow River", "Ana Mar", 242_000)];
const OUTPUTS: [(&str, &str); 2] = [("speakers", "Speakers"), ("headphones", "Headphones")];
const RATE: u32 = 48_000;
const FRAME_MS: u64 = 20;

struct Media {
    track: usize,
    playing: bool,
    /// Position at `since` (when playing) or the paused position, in ms.
    pos_ms: u64,
    since: Option<Instant>,
    volume: u8,
    muted: bool,
    output: usize,
    audio: Option<Arc<AtomicBool>>,
    /// Microphone packets and bytes received since the last request.
    mic: (u64, u64),
    /// The phone's first player (id) as it last reported.
    phone_player: String,
}

static MEDIA: Mutex<Media> = Mutex::new(Media {
    track: 0, playing: false, pos_ms: 0, since: None, volume: 50, muted: false, output: 0, audio: None, mic: (0, 0),
    phone_player: String::new(),
});

impl Media {
    fn position(&self) -> u64 {
        let dur = TRACKS[self.track].2;
        (self.pos_ms + self.since.map_or(0, |t| t.elapsed().as_millis() as u64)).min(dur)
    }

    fn player_fields(&self) -> Vec<String> {
        let (title, artist, dur) = TRACKS[self.track];
        let playing = if self.playing { "1" } else { "0" };
        vec![PLAYER.into(), "Music".into(), title.into(), artist.into(), playing.into(), self.position().to_string(), dur.to_string()]
    }

    fn audio_fields(&self) -> Vec<String> {
        let mut f = vec![self.volume.to_string(), if self.muted { "1" } else { "0" }.into(), if self.playing { "1" } else { "0" }.into()];
        // The current output goes first: the phone takes the first one as the default.
        for i in std::iter::once(self.output).chain((0..OUTPUTS.len()).filter(|i| *i != self.output)) {
            f.extend([OUTPUTS[i].0.to_string(), OUTPUTS[i].1.to_string()]);
        }
        f
    }

    fn set_playing(&mut self, on: bool) {
        self.pos_ms = self.position();
        self.playing = on;
        self.since = on.then(Instant::now);
    }

    fn skip(&mut self, next: bool) {
        let n = TRACKS.len();
        self.track = if next { (self.track + 1) % n } else { (self.track + n - 1) % n };
        let on = self.playing;
        self.pos_ms = 0;
        self.set_playing(on);
    }

    fn say_player(&self) {
        let state = if self.playing { "playing" } else { "paused" };
        say(&format!("player {} {} {} at {}", PLAYER, state, TRACKS[self.track].0, self.position()));
    }
}

fn media() -> std::sync::MutexGuard<'static, Media> {
    MEDIA.lock().unwrap_or_else(|e| e.into_inner())
}

/// Tells a phone that just came online the PC's player and audio state, and asks for its media.
pub fn online(conn: &Conn) {
    let m = media();
    let _ = wire::send(conn, "pc-media", &m.player_fields()).and(wire::send(conn, "pc-audio", &m.audio_fields()));
    let _ = wire::send(conn, "media-query", &[""; 0]);
}

/// Sends the player and audio state to the phone that changed it.
fn report(conn: &Conn, m: &Media) {
    let _ = wire::send(conn, "pc-media", &m.player_fields()).and(wire::send(conn, "pc-audio", &m.audio_fields()));
}

/// A deck tile (`deck.rs`) that acts on the player or the audio: the state it leaves, or None
/// for other tiles.
pub fn deck_press(id: &str) -> Option<String> {
    let mut m = media();
    Some(match id {
        "media_play_pause" => {
            let on = !m.playing;
            m.set_playing(on);
            (if on { "playing" } else { "paused" }).into()
        }
        "media_previous" | "media_next" => {
            m.skip(id == "media_next");
            format!("track {}", TRACKS[m.track].0)
        }
        "volume_up" | "volume_down" => {
            m.volume = if id == "volume_up" { m.volume.saturating_add(10).min(100) } else { m.volume.saturating_sub(10) };
            format!("volume {}", m.volume)
        }
        "volume_mute" => {
            m.muted = !m.muted;
            (if m.muted { "mute on" } else { "mute off" }).into()
        }
        _ => return None,
    })
}

/// The playing flag, volume and mute that the deck's state reports, and the player and audio
/// state sent to a phone after a deck press changed them.
pub fn audio() -> (bool, u8, bool) {
    let m = media();
    (m.playing, m.volume, m.muted)
}

pub fn tell(conn: &Conn) {
    report(conn, &media());
}

pub fn on_message(conn: &Conn, phone: &str, msg: &Msg) {
    let mut m = media();
    match msg.kind.as_str() {
        "media-cmd" if msg.text(0) != PLAYER => say(&format!("unknown player {}", msg.text(0))),
        "media-cmd" => {
            match msg.text(1).as_str() {
                "play" => m.set_playing(true),
                "pause" => m.set_playing(false),
                "next" | "previous" => m.skip(msg.text(1) == "next"),
                "seek" => {
                    m.pos_ms = msg.text(2).parse::<u64>().unwrap_or(0).min(TRACKS[m.track].2);
                    m.since = m.playing.then(Instant::now);
                }
                other => return say(&format!("unknown media action {}", other)),
            }
            m.say_player();
            report(conn, &m);
        }
        "audio-set" => {
            if let Ok(v) = msg.text(0).parse::<u8>() {
                m.volume = v.min(100);
                say(&format!("volume {}", m.volume));
            }
            if !msg.text(1).is_empty() {
                m.muted = msg.text(1) == "1";
                say(&format!("mute {}", if m.muted { "on" } else { "off" }));
            }
            report(conn, &m);
        }
        "audio-output" => match OUTPUTS.iter().position(|o| o.0 == msg.text(0)) {
            Some(i) => {
                m.output = i;
                say(&format!("output {}", OUTPUTS[i].0));
                report(conn, &m);
            }
            None => say(&format!("unknown output {}", msg.text(0))),
        },
        "media" => {
            m.phone_player = msg.text(0);
            if msg.fields.len() < 7 {
                return say(&format!("phone {} media none", phone));
            }
            for p in msg.fields.chunks(7) {
                let t = |i: usize| String::from_utf8_lossy(&p[i]).into_owned();
                let state = if t(4) == "1" { "playing" } else { "paused" };
                say(&format!("phone player {} {} {} at {}", t(0), state, t(2), t(5)));
            }
        }
        "phone-media-result" => say(&format!("phone media {}", msg.text(0))),
        "mic" => match msg.text(0).as_str() {
            // A config packet: [1, 'A', codec length, codec, rate u32 BE, channels].
            "1" => {
                let c = msg.fields.get(2).cloned().unwrap_or_default();
                let at = 3 + *c.get(2).unwrap_or(&0) as usize;
                let rate = c.get(at..at + 4).map_or(0, |b| u32::from_be_bytes(b.try_into().unwrap()));
                say(&format!("mic config {} Hz {} ch", rate, c.get(at + 4).copied().unwrap_or(0)));
            }
            _ => {
                m.mic.0 += 1;
                m.mic.1 += msg.fields.get(2).map_or(0, |b| b.len() as u64);
            }
        },
        "mic-stop" => say(&format!("mic {} packets {} bytes (stopped on the phone)", m.mic.0, m.mic.1)),
        "mic-denied" => say(&format!("mic denied: {}", msg.text(0))),
        _ => {}
    }
}

/// `phone-media <action> [position ms]`, `audio start|stop`, `mic start|stop`: to every online phone.
pub fn command(p: &Pc, cmd: &str, arg: &str) {
    if p.online.is_empty() {
        return say("no phone online");
    }
    let conns: Vec<Conn> = p.online.iter().map(|(_, c)| c.clone()).collect();
    let mut m = media();
    let (verb, rest) = arg.split_once(' ').map_or((arg, ""), |(a, r)| (a, r.trim()));
    match (cmd, verb) {
        ("phone-media", "play" | "pause" | "next" | "previous" | "seek") if !m.phone_player.is_empty() => {
            conns.iter().for_each(|c| drop(wire::send(c, "phone-media-cmd", &[m.phone_player.as_str(), verb, rest])));
        }
        ("phone-media", "play" | "pause" | "next" | "previous" | "seek") => say("the phone reported no media"),
        ("audio", "start") if m.audio.is_none() => {
            let on = Arc::new(AtomicBool::new(true));
            m.audio = Some(on.clone());
            say(&format!("audio started {} Hz 1 ch", RATE));
            thread::spawn(move || stream_tone(conns, on));
        }
        ("audio", "stop") => match m.audio.take() {
            Some(on) => on.store(false, Ordering::Release),
            None => say("audio is not running"),
        },
        ("audio", "start") => say("audio is already running"),
        ("mic", "start") => {
            m.mic = (0, 0);
            conns.iter().for_each(|c| drop(wire::send(c, "mic-request", &[""; 0])));
            say("mic requested");
        }
        ("mic", "stop") => {
            conns.iter().for_each(|c| drop(wire::send(c, "mic-stop", &[""; 0])));
            say(&format!("mic {} packets {} bytes", m.mic.0, m.mic.1));
        }
        _ => say(&format!("usage: phone-media play|pause|next|previous|seek [ms] | audio start|stop | mic start|stop (not {} {})", cmd, arg)),
    }
}

/// Sends 20 ms frames of a 440 Hz sine (16-bit little-endian mono) in real time until stopped.
fn stream_tone(conns: Vec<Conn>, on: Arc<AtomicBool>) {
    let per_frame = (RATE as u64 * FRAME_MS / 1000) as usize;
    let (start, mut n, mut sample) = (Instant::now(), 0u64, 0u64);
    while on.load(Ordering::Acquire) {
        let mut pcm = Vec::with_capacity(per_frame * 2);
        for _ in 0..per_frame {
            let v = ((sample as f64 * 440.0 / RATE as f64 * TAU).sin() * 8000.0) as i16;
            pcm.extend_from_slice(&v.to_le_bytes());
            sample += 1;
        }
        let msg = Msg { kind: "audio-frame".into(), fields: vec![RATE.to_string().into_bytes(), b"1".to_vec(), pcm] }.encode();
        if conns.iter().filter(|c| std::io::Write::write_all(&mut *c.lock().unwrap(), &msg).is_ok()).count() == 0 {
            break;
        }
        n += 1;
        thread::sleep((start + Duration::from_millis(n * FRAME_MS)).saturating_duration_since(Instant::now()));
    }
    let mut m = media();
    if m.audio.as_ref().is_some_and(|a| Arc::ptr_eq(a, &on)) {
        m.audio = None;
    }
    say(&format!("audio stopped after {} frames", n));
}
