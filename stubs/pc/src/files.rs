//! The PC's shared folder (`<dir>/files`): files a phone sends land there (`received <name>
//! <bytes>`), a phone lists and fetches it (`ls`, `get`), and typed commands send a file to the
//! phone (`send <path>`), browse and fetch the phone's storage (`ls-phone <path>`, `get-phone
//! <path>`, saved in `<dir>/files/from-phone`) and list its recent photos (`photos`). The kinds
//! are those of the core's `files.rs`.

use std::fs::{self, File};
use std::io::{Read, Write};
use std::path::{Component, Path, PathBuf};
use std::sync::Mutex;
use std::thread;

use crate::wire::{Conn, Msg};
use crate::{clean, random_hex, say, Pc};

pub const KINDS: [&str; 13] = ["xfer", "file-start", "file-data", "file-end", "xfer-end", "xfer-cancel", "ls", "get", "ls-ok", "get-data", "get-end", "req-err", "photos-ok"];
pub const COMMANDS: [&str; 4] = ["send", "ls-phone", "get-phone", "photos"];
const CHUNK: usize = 64 << 10;

/// An incoming file: transfer id, open file, its name and bytes so far.
struct Incoming {
    id: String,
    file: Option<(File, String, u64)>,
}

static INCOMING: Mutex<Vec<Incoming>> = Mutex::new(Vec::new());
/// The PC's own sends that the phone cancelled, and the requests it made (id, what, path).
static CANCELLED: Mutex<Vec<String>> = Mutex::new(Vec::new());
static ASKED: Mutex<Vec<(String, String, String)>> = Mutex::new(Vec::new());

fn send(c: &Conn, kind: &str, fields: Vec<Vec<u8>>) -> bool {
    c.lock().unwrap().write_all(&Msg { kind: kind.into(), fields }.encode()).is_ok()
}

fn text(fields: &[&str]) -> Vec<Vec<u8>> {
    fields.iter().map(|f| f.as_bytes().to_vec()).collect()
}

fn files_dir(p: &Pc) -> PathBuf {
    p.dir.join("files")
}

/// `rel` inside `root`, made of plain components only.
fn inside(root: &Path, rel: &str) -> Option<PathBuf> {
    let mut out = root.to_path_buf();
    for c in Path::new(rel.trim_start_matches('/')).components() {
        match c {
            Component::Normal(s) => out.push(s),
            Component::CurDir => {}
            _ => return None,
        }
    }
    Some(out)
}

/// Streams `path` in `get-data` frames, then `get-end`; false when the link broke or `id` was cancelled.
fn stream(c: &Conn, id: &str, kind: &str, path: &Path) -> std::io::Result<bool> {
    let mut f = File::open(path)?;
    let mut buf = vec![0u8; CHUNK];
    loop {
        if CANCELLED.lock().unwrap().iter().any(|x| x == id) {
            return Ok(false);
        }
        let n = f.read(&mut buf)?;
        if n == 0 {
            return Ok(true);
        }
        if !send(c, kind, vec![id.as_bytes().to_vec(), buf[..n].to_vec()]) {
            return Ok(false);
        }
    }
}

pub fn on_message(p: &Pc, conn: &Conn, m: &Msg) {
    let id = m.text(0);
    let root = files_dir(p);
    match m.kind.as_str() {
        "xfer" => {
            // A cancel that came before the transfer's start (on another link of the phone) ends it here.
            let mut cancelled = CANCELLED.lock().unwrap();
            match cancelled.iter().position(|x| *x == id) {
                Some(i) => drop(say(&format!("cancelled {}", cancelled.remove(i)))),
                None => INCOMING.lock().unwrap().push(Incoming { id, file: None }),
            }
        }
        "file-start" => {
            let name = m.text(1);
            let Some(path) = inside(&root, &name) else { return say(&format!("refused file {}", clean(&name))) };
            let file = path.parent().map_or(Ok(()), fs::create_dir_all).and_then(|_| File::create(&path));
            match (file, INCOMING.lock().unwrap().iter_mut().find(|x| x.id == id)) {
                (Ok(f), Some(x)) => x.file = Some((f, name, 0)),
                (Err(e), _) => say(&format!("cannot store {}: {}", clean(&name), e)),
                _ => {}
            }
        }
        "file-data" => {
            let data = m.fields.get(1).map_or(&[][..], |d| d.as_slice());
            if let Some((f, _, n)) = INCOMING.lock().unwrap().iter_mut().find(|x| x.id == id).and_then(|x| x.file.as_mut()) {
                if f.write_all(data).is_ok() {
                    *n += data.len() as u64;
                }
            }
        }
        "file-end" => {
            if let Some((_, name, n)) = INCOMING.lock().unwrap().iter_mut().find(|x| x.id == id).and_then(|x| x.file.take()) {
                say(&format!("received {} {}", clean(&name), n));
            }
        }
        "xfer-end" => INCOMING.lock().unwrap().retain(|x| x.id != id),
        "xfer-cancel" => {
            let mut inc = INCOMING.lock().unwrap();
            if let Some(i) = inc.iter().position(|x| x.id == id) {
                if let Some((_, name, _)) = inc.remove(i).file {
                    let _ = inside(&root, &name).map(fs::remove_file);
                }
                say(&format!("cancelled {}", id));
            } else {
                CANCELLED.lock().unwrap().push(id);
            }
        }
        "ls" => {
            let listed = inside(&root, &m.text(1)).ok_or(()).and_then(|d| fs::read_dir(d).map_err(drop));
            let Ok(dir) = listed else {
                send(conn, "req-err", text(&[&id, "notfound", "no such folder"]));
                return;
            };
            let mut fields = vec![id.clone()];
            for e in dir.flatten() {
                let Ok(md) = e.metadata() else { continue };
                let modified = md.modified().ok().and_then(|t| t.duration_since(std::time::UNIX_EPOCH).ok()).map_or(0, |d| d.as_millis());
                let kind = if md.is_dir() { "dir" } else { "file" };
                fields.extend([e.file_name().to_string_lossy().into_owned(), kind.into(), md.len().to_string(), modified.to_string()]);
            }
            say(&format!("listed {} for the phone", clean(&m.text(1))));
            send(conn, "ls-ok", fields.into_iter().map(String::into_bytes).collect());
        }
        "get" => {
            let (c, path) = (conn.clone(), inside(&root, &m.text(1)).filter(|p| p.is_file()));
            thread::spawn(move || match path.map(|p| stream(&c, &id, "get-data", &p)) {
                Some(Ok(true)) => {
                    send(&c, "get-end", text(&[&id]));
                }
                Some(Ok(false)) => {}
                _ => {
                    send(&c, "req-err", text(&[&id, "notfound", "no such file"]));
                }
            });
        }
        _ => answer(p, m),
    }
}

/// The phone's answers to `ls-phone`, `get-phone` and `photos`.
fn answer(p: &Pc, m: &Msg) {
    let id = m.text(0);
    let Some((_, _, path)) = ASKED.lock().unwrap().iter().find(|a| a.0 == id).cloned() else { return };
    let done = |_: ()| ASKED.lock().unwrap().retain(|a| a.0 != id);
    match m.kind.as_str() {
        "req-err" => done(say(&format!("phone-error {} {}", m.text(1), clean(&m.text(2))))),
        "photos-ok" => {
            let n = (m.fields.len() - 1) / 4;
            (0..n).for_each(|i| say(&format!("photo {} {} {}", clean(&m.text(1 + 4 * i)), m.text(4 + 4 * i), clean(&m.text(2 + 4 * i)))));
            done(say(&format!("photos {}", n)));
        }
        "ls-ok" => {
            let n = (m.fields.len() - 1) / 4;
            (0..n).for_each(|i| say(&format!("phone-entry {} {} {}", m.text(2 + 4 * i), m.text(3 + 4 * i), clean(&m.text(1 + 4 * i)))));
            done(say(&format!("phone-listed {} {}", n, clean(&path))));
        }
        "get-data" => {
            let out = files_dir(p).join("from-phone");
            let name = Path::new(&path).file_name().map_or("file".into(), |n| n.to_string_lossy().into_owned());
            let data = m.fields.get(1).map_or(&[][..], |d| d.as_slice());
            let _ = fs::create_dir_all(&out).and_then(|_| fs::OpenOptions::new().append(true).create(true).open(out.join(name))).and_then(|mut f| f.write_all(data));
        }
        "get-end" => {
            let name = Path::new(&path).file_name().map_or("file".into(), |n| n.to_string_lossy().into_owned());
            let n = fs::metadata(files_dir(p).join("from-phone").join(&name)).map_or(0, |m| m.len());
            done(say(&format!("got-phone {} {}", n, clean(&path))));
        }
        _ => {}
    }
}

/// `send <path>` (relative to the shared folder, or absolute), `ls-phone <path>`,
/// `get-phone <path>`, `photos`; each goes to the first online phone.
pub fn command(p: &Pc, cmd: &str, arg: &str) {
    let Some((_, conn)) = p.online.first() else { return say("no phone online") };
    let conn = conn.clone();
    let id = random_hex(8);
    match cmd {
        "send" => {
            let path = if Path::new(arg).is_absolute() { PathBuf::from(arg) } else { files_dir(p).join(arg) };
            let Ok(size) = fs::metadata(&path).map(|m| m.len()) else { return say(&format!("cannot read {}", arg)) };
            let name = path.file_name().map_or("file".into(), |n| n.to_string_lossy().into_owned());
            thread::spawn(move || {
                let ok = send(&conn, "xfer", text(&[&id, "1", &size.to_string()]))
                    && send(&conn, "file-start", text(&[&id, &name, &size.to_string()]))
                    && matches!(stream(&conn, &id, "file-data", &path), Ok(true))
                    && send(&conn, "file-end", text(&[&id]))
                    && send(&conn, "xfer-end", text(&[&id]));
                say(&if ok { format!("sent {} {}", clean(&name), size) } else { format!("send stopped {}", clean(&name)) });
            });
        }
        _ => {
            let kind = match cmd { "ls-phone" => "ls", "get-phone" => "get", _ => "photos" };
            if cmd == "get-phone" {
                let name = Path::new(arg).file_name().map_or("file".into(), |n| n.to_string_lossy().into_owned());
                let _ = fs::remove_file(files_dir(p).join("from-phone").join(name));
            }
            ASKED.lock().unwrap().push((id.clone(), cmd.trim_end_matches("-phone").into(), arg.into()));
            if !send(&conn, kind, text(&[&id, arg])) {
                say("phone-error link the link is closed");
            }
        }
    }
}
