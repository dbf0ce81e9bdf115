//! The PC's deck (pages of tiles over its own player, audio (`media.rs`) and microphone state,
//! sent to each phone that comes online), video files it offers for watching and serves in chunks, and voice
//! recordings phones send into its `recordings` folder. Kinds are in `native/src/deck.rs`.

use std::collections::HashMap;
use std::fs::{self, File};
use std::io::{Read, Seek, SeekFrom, Write};
use std::path::{Component, Path, PathBuf};
use std::sync::{Mutex, OnceLock};

use crate::wire::{self, Conn, Msg};
use crate::{say, Pc};

const MAX_CHUNK: u64 = 4 << 20;
/// (page id, page name, tiles as id, label, icon, color, kind).
const PAGES: [(&str, &str, &[[&str; 5]]); 2] = [
    ("media", "Media", &[
        ["media_previous", "Previous", "previous", "blue", "key"],
        ["media_play_pause", "Play/Pause", "play_pause", "green", "toggle"],
        ["media_next", "Next", "next", "blue", "key"],
        ["volume_down", "Volume -", "volume_down", "teal", "key"],
        ["volume_up", "Volume +", "volume_up", "teal", "key"],
        ["volume_mute", "Mute", "volume_mute", "orange", "toggle"],
    ]),
    ("system", "System", &[
        ["mic_mute", "Mic", "mic", "purple", "toggle"],
        ["lock", "Lock", "lock", "red", "action"],
    ]),
];

struct Recording {
    name: String,
    file: File,
    bytes: u64,
    markers: Vec<(String, String)>,
}

#[derive(Default)]
struct Deck {
    mic_muted: bool,
    /// Offered path → the file it names.
    offered: HashMap<String, PathBuf>,
    incoming: HashMap<String, Recording>,
}

fn deck() -> std::sync::MutexGuard<'static, Deck> {
    static DECK: OnceLock<Mutex<Deck>> = OnceLock::new();
    DECK.get_or_init(Mutex::default).lock().unwrap()
}

fn flag(on: bool) -> &'static str {
    if on { "1" } else { "0" }
}

fn send_bytes(c: &Conn, kind: &str, fields: Vec<Vec<u8>>) {
    let _ = c.lock().unwrap().write_all(&Msg { kind: kind.into(), fields }.encode());
}

fn send_state(c: &Conn, d: &Deck) {
    let (playing, volume, muted) = crate::media::audio();
    let _ = wire::send(c, "deck-state", &[flag(playing), &volume.to_string(), flag(muted), flag(d.mic_muted)]);
}

/// A phone came online: it gets the deck's pages and state.
pub fn online(c: &Conn) {
    let mut f: Vec<String> = vec![];
    for (id, name, tiles) in PAGES {
        f.extend([id.to_string(), name.to_string(), tiles.len().to_string()]);
        f.extend(tiles.iter().flatten().map(|t| t.to_string()));
    }
    let _ = wire::send(c, "deck-layout", &f);
    send_state(c, &deck());
}

/// Runs a tile on this PC's own state; the state it leaves, or None for unknown tiles.
fn press(d: &mut Deck, id: &str) -> Option<String> {
    Some(match id {
        "mic_mute" => {
            d.mic_muted = !d.mic_muted;
            (if d.mic_muted { "mic muted" } else { "mic on" }).into()
        }
        "lock" => "locked".into(),
        _ => return crate::media::deck_press(id),
    })
}

pub fn on_message(p: &Pc, conn: &Conn, m: &Msg) {
    let mut d = deck();
    let id = m.text(0);
    match m.kind.as_str() {
        "deck-press" => {
            let state = press(&mut d, &m.text(1));
            say(&format!("deck press {} -> {}", m.text(1), state.as_deref().unwrap_or("unknown")));
            let _ = wire::send(conn, "deck-pressed", &[id.as_str(), if state.is_some() { "ok" } else { "unknown" }]);
            if state.is_some() {
                p.online.iter().for_each(|(_, c)| {
                    send_state(c, &d);
                    crate::media::tell(c);
                });
            }
        }
        "watch-read" => {
            let (offset, max) = (m.text(2).parse::<u64>().unwrap_or(0), m.text(3).parse::<u64>().unwrap_or(0).min(MAX_CHUNK));
            let read = |path: &Path| -> std::io::Result<(u64, Vec<u8>)> {
                let mut f = File::open(path)?;
                let size = f.metadata()?.len();
                f.seek(SeekFrom::Start(offset.min(size)))?;
                let mut data = vec![];
                f.take(max).read_to_end(&mut data)?;
                Ok((size, data))
            };
            match d.offered.get(&m.text(1)).map(|f| read(f)) {
                Some(Ok((size, data))) => {
                    say(&format!("watch read {} {} {} bytes", m.text(1), offset, data.len()));
                    send_bytes(conn, "watch-chunk", vec![id.into_bytes(), b"ok".to_vec(), size.to_string().into_bytes(), data]);
                }
                Some(Err(e)) => drop(wire::send(conn, "watch-chunk", &[id, e.to_string()])),
                None => drop(wire::send(conn, "watch-chunk", &[id.as_str(), "unknown"])),
            }
        }
        "recording" => {
            let name = Path::new(&m.text(1)).file_name().map(|n| n.to_string_lossy().into_owned()).unwrap_or_else(|| "recording".into());
            let folder = p.dir.join("recordings");
            match fs::create_dir_all(&folder).and_then(|_| File::create(folder.join(&name))) {
                Ok(file) => {
                    let n: usize = m.text(3).parse().unwrap_or(0);
                    let markers = (0..n).map(|i| (m.text(4 + 2 * i), m.text(5 + 2 * i))).collect();
                    d.incoming.insert(id, Recording { name, file, bytes: 0, markers });
                }
                Err(e) => say(&format!("error: cannot store recording {}: {}", name, e)),
            }
        }
        "recording-data" => {
            if let (Some(r), Some(b)) = (d.incoming.get_mut(&id), m.fields.get(1)) {
                if r.file.write_all(b).is_ok() {
                    r.bytes += b.len() as u64;
                }
            }
        }
        "recording-end" => {
            let Some(r) = d.incoming.remove(&id) else { return drop(wire::send(conn, "recording-saved", &[id.as_str(), "unknown"])) };
            let list: String = r.markers.iter().map(|(at, label)| format!("{}\t{}\n", at, label)).collect();
            let _ = fs::write(p.dir.join("recordings").join(format!("{}.markers", r.name)), list);
            say(&format!("recording {} {} bytes, {} markers", r.name, r.bytes, r.markers.len()));
            r.markers.iter().for_each(|(at, label)| say(&format!("marker {} {}", at, label)));
            let _ = wire::send(conn, "recording-saved", &[id.as_str(), "ok"]);
        }
        _ => {}
    }
}

/// `watch <path>`: offers a file (absolute, or in this PC's folder) to the online phones.
pub fn command(p: &Pc, path: &str) {
    let file = if Path::new(path).is_absolute() { PathBuf::from(path) } else { p.dir.join(path) };
    let inside = Path::new(path).components().all(|c| matches!(c, Component::Normal(_) | Component::RootDir));
    let Some(size) = fs::metadata(&file).ok().filter(|m| inside && m.is_file()).map(|m| m.len()) else {
        return say(&format!("no such file {}", path));
    };
    let name = file.file_name().map(|n| n.to_string_lossy().into_owned()).unwrap_or_default();
    deck().offered.insert(path.to_string(), file);
    p.online.iter().for_each(|(_, c)| drop(wire::send(c, "watch-offer", &[path, &size.to_string(), "0", &name])));
    say(&format!("watch offered {} {} bytes to {} phones", path, size, p.online.len()));
}
