//! A stand-in for a LocalSend device (another program that speaks LocalSend protocol v2 over
//! plain HTTP), loopback only: it answers on 127.0.0.1, keeps the files uploaded to it in its
//! folder, remembers the devices that register with it and, by typed command, sends a file to
//! the last one. The JSON and HTTP are the core's `lshttp.rs`.
//! Usage: solravan-localsend [--port N] [--dir DIR] [--name NAME]; commands are read from stdin.

#[allow(dead_code)]
#[path = "../../../native/src/lshttp.rs"]
mod lshttp;

use std::fs::{self, File};
use std::io::{self, BufRead, BufReader, Read, Write};
use std::net::{TcpListener, TcpStream};
use std::path::{Path, PathBuf};
use std::sync::{Arc, Mutex};
use std::thread;

use lshttp::{obj, Json};

const API: &str = "/api/localsend/v2";

struct Device {
    name: String,
    fingerprint: String,
    dir: PathBuf,
    /// The devices that registered here (alias, port), newest last.
    registered: Vec<(String, u16)>,
    /// Open upload sessions: session id and its files (id, token, name).
    sessions: Vec<(String, Vec<(String, String, String)>)>,
}

type Shared = Arc<Mutex<Device>>;

fn say(line: &str) {
    let mut out = io::stdout().lock();
    let _ = writeln!(out, "{}", line);
    let _ = out.flush();
}

fn random_hex(n: usize) -> String {
    let mut b = vec![0u8; n];
    let _ = File::open("/dev/urandom").and_then(|mut f| f.read_exact(&mut b));
    b.iter().map(|x| format!("{:02x}", x)).collect()
}

fn info(d: &Device, port: Option<u16>) -> Json {
    let mut f = vec![("alias", d.name.as_str().into()), ("version", "2.1".into()), ("deviceModel", "stand-in".into()),
        ("deviceType", "desktop".into()), ("fingerprint", d.fingerprint.as_str().into()), ("download", false.into())];
    if let Some(p) = port {
        f.extend([("port", (p as u64).into()), ("protocol", "http".into())]);
    }
    obj(f)
}

/// A plain file name: the last component of `name`.
fn plain(name: &str) -> String {
    Path::new(name).file_name().map_or("file".into(), |n| n.to_string_lossy().into_owned())
}

fn handle(d: &Shared, s: TcpStream) -> io::Result<()> {
    let mut out = s.try_clone()?;
    let mut r = BufReader::new(s);
    let req = lshttp::read_request(&mut r)?;
    let route = req.path.strip_prefix(API).unwrap_or_default().to_string();
    match (req.method.as_str(), route.as_str()) {
        ("GET", "/info") => lshttp::respond(&mut out, 200, &info(&d.lock().unwrap(), None).to_string()),
        ("POST", "/register") => {
            let j = lshttp::read_json(&mut r, req.length)?;
            let (alias, port) = (j.get("alias").text(), j.get("port").num() as u16);
            say(&format!("registered {} at {}", alias, port));
            let mut g = d.lock().unwrap();
            g.registered.retain(|x| x.1 != port);
            g.registered.push((alias, port));
            lshttp::respond(&mut out, 200, &info(&g, None).to_string())
        }
        ("POST", "/prepare-upload") => {
            let j = lshttp::read_json(&mut r, req.length)?;
            let files: Vec<_> = j.get("files").entries().iter().map(|(id, f)| (id.clone(), random_hex(8), plain(&f.get("fileName").text()))).collect();
            say(&format!("offer {} files from {}", files.len(), j.get("info").get("alias").text()));
            let session = random_hex(8);
            let tokens = Json::Obj(files.iter().map(|(id, t, _)| (id.clone(), t.as_str().into())).collect());
            d.lock().unwrap().sessions.push((session.clone(), files));
            lshttp::respond(&mut out, 200, &obj(vec![("sessionId", session.into()), ("files", tokens)]).to_string())
        }
        ("POST", "/upload") => {
            let (sid, fid, token) = (req.param("sessionId"), req.param("fileId"), req.param("token"));
            let (dir, name) = {
                let g = d.lock().unwrap();
                let file = g.sessions.iter().find(|s| s.0 == sid).and_then(|s| s.1.iter().find(|f| f.0 == fid && f.1 == token)).map(|f| f.2.clone());
                (g.dir.clone(), file)
            };
            let Some(name) = name else { return lshttp::respond(&mut out, 403, "{}") };
            let n = io::copy(&mut (&mut r).take(req.length), &mut File::create(dir.join(&name))?)?;
            say(&format!("received {} {}", name, n));
            lshttp::respond(&mut out, if n == req.length { 200 } else { 500 }, "{}")
        }
        ("POST", "/cancel") => {
            say(&format!("cancelled {}", req.param("sessionId")));
            d.lock().unwrap().sessions.retain(|s| s.0 != req.param("sessionId"));
            lshttp::respond(&mut out, 200, "{}")
        }
        _ => lshttp::respond(&mut out, 404, "{}"),
    }
}

/// `send <path>`: the file to the device that registered last.
fn send(d: &Shared, port: u16, path: &str) -> Result<String, String> {
    let (me, to) = {
        let g = d.lock().unwrap();
        (info(&g, Some(port)), g.registered.last().cloned().ok_or("no device registered")?)
    };
    let data = fs::read(path).map_err(|e| format!("cannot read {}: {}", path, e))?;
    let name = plain(path);
    let offer = obj(vec![("info", me), ("files", obj(vec![("0", obj(vec![("id", "0".into()), ("fileName", name.as_str().into()),
        ("size", (data.len() as u64).into()), ("fileType", "application/octet-stream".into())]))]))]);
    let (status, answer) = lshttp::call("127.0.0.1", to.1, "POST", &format!("{}/prepare-upload", API), Some(&offer)).map_err(|e| e.to_string())?;
    if status != 200 {
        return Err(format!("{} refused ({})", to.0, status));
    }
    let target = format!("{}/upload?sessionId={}&fileId=0&token={}", API, answer.get("sessionId").text(), answer.get("files").get("0").text());
    let mut s = lshttp::connect("127.0.0.1", to.1).map_err(|e| e.to_string())?;
    lshttp::send_head(&mut s, "127.0.0.1", "POST", &target, data.len() as u64).and_then(|_| s.write_all(&data)).map_err(|e| e.to_string())?;
    match lshttp::read_response(s).map_err(|e| e.to_string())?.0 {
        200 => Ok(format!("sent {} {} to {}", name, data.len(), to.0)),
        code => Err(format!("{} did not take {} ({})", to.0, name, code)),
    }
}

fn main() {
    let args: Vec<String> = std::env::args().collect();
    let arg = |flag: &str, default: &str| args.iter().position(|a| a == flag).and_then(|i| args.get(i + 1)).cloned().unwrap_or_else(|| default.into());
    let dir = PathBuf::from(arg("--dir", "localsend-state"));
    let _ = fs::create_dir_all(&dir);
    let listener = TcpListener::bind(("127.0.0.1", arg("--port", "53317").parse().unwrap_or(53317))).expect("cannot listen");
    let port = listener.local_addr().unwrap().port();
    let d: Shared = Arc::new(Mutex::new(Device { name: arg("--name", "Laptop"), fingerprint: random_hex(16), dir, registered: vec![], sessions: vec![] }));
    say(&format!("listening on 127.0.0.1:{}", port));
    let served = d.clone();
    thread::spawn(move || {
        for s in listener.incoming().flatten() {
            let d = served.clone();
            thread::spawn(move || drop(handle(&d, s)));
        }
    });
    for line in io::stdin().lock().lines().map_while(Result::ok) {
        let (cmd, rest) = line.trim().split_once(' ').unwrap_or((line.trim(), ""));
        match cmd {
            "send" => say(&send(&d, port, rest.trim()).unwrap_or_else(|e| format!("send failed: {}", e))),
            "devices" => d.lock().unwrap().registered.iter().for_each(|(a, p)| say(&format!("device {} at {}", a, p))),
            "quit" => return,
            "" => {}
            _ => say("commands: send <path>, devices, quit"),
        }
    }
    loop {
        thread::park();
    }
}
