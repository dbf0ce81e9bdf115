//! LocalSend (protocol v2, plain HTTP) on loopback only. While LocalSend is on, the node answers
//! LocalSend devices on 127.0.0.1 at a free port, which it announces when it registers with them,
//! and takes the files they upload into the downloads folder once the user accepts the offer
//! (it waits as Requested). It finds devices by asking each `host:port` of the setting
//! `SOLRAVAN_LOCALSEND` (default `localhost:53317`) for its info (no multicast); sending to one
//! is a prepare-upload and an upload per file, with the progress, pause and cancel of the link's
//! transfers.

use std::fs::{self, File};
use std::io::{BufReader, Read, Write};
use std::net::{TcpListener, TcpStream};
use std::path::PathBuf;
use std::sync::atomic::Ordering;
use std::sync::Mutex;
use std::thread;
use std::time::Duration;

use crate::ffi::Res;
use crate::files::{free_name, safe_rel, TransferDirection, TransferStatus};
use crate::lshttp::{self, obj, Json};
use crate::node::{random_bytes, Node};
use crate::sha256::hex;
use crate::types::*;

const API: &str = "/api/localsend/v2";
const DEFAULT_DEVICES: &str = "localhost:53317";
const CHUNK: usize = 64 << 10;

/// An upload session a LocalSend device opened here: its files (id, token, name) and what is saved.
struct Session {
    id: String,
    transfer: String,
    peer: String,
    files: Vec<(String, String, String)>,
    saved: Vec<String>,
}

#[derive(Default)]
pub struct LocalSend {
    peers: Mutex<Vec<LocalSendPeer>>,
    port: Mutex<Option<u16>>,
    sessions: Mutex<Vec<Session>>,
}

fn peer_of(info: &Json, ip: &str, port: u16) -> LocalSendPeer {
    LocalSendPeer {
        id: info.get("fingerprint").text(), alias: info.get("alias").text(), device_model: info.get("deviceModel").str().map(String::from),
        device_type: info.get("deviceType").text(), fingerprint: info.get("fingerprint").text(), ip: ip.into(), port,
        protocol: info.get("protocol").str().unwrap_or("http").into(),
    }
}

impl Node {
    /// This phone as LocalSend devices see it; with its port for register and prepare-upload.
    fn ls_info(&self, with_port: bool) -> Json {
        let (alias, model) = self.with(|s| (s.device.name.clone(), s.device.model.clone().unwrap_or_default()));
        let mut fields = vec![("alias", alias.into()), ("version", "2.1".into()), ("deviceModel", model.into()), ("deviceType", "mobile".into()),
            ("fingerprint", self.device_id.clone().into()), ("download", false.into())];
        if with_port {
            let port = self.localsend.port.lock().unwrap().unwrap_or(0) as u64;
            fields.extend([("port", port.into()), ("protocol", "http".into())]);
        }
        obj(fields)
    }

    pub(crate) fn localsend_peer(&self, id: &str) -> Option<LocalSendPeer> {
        self.localsend.peers.lock().unwrap().iter().find(|p| p.id == id).cloned()
    }

    pub(crate) fn localsend_peers_now(&self) -> Vec<LocalSendPeer> {
        self.localsend.peers.lock().unwrap().clone()
    }

    fn ls_add_peer(&self, p: LocalSendPeer) {
        let mut peers = self.localsend.peers.lock().unwrap();
        peers.retain(|x| x.id != p.id);
        peers.push(p);
        drop(peers);
        self.emit(Event::LocalSendChanged);
    }

    /// Starts answering LocalSend devices (once), then looks for devices, off this thread.
    pub(crate) fn localsend_start(&self) {
        let me = self.me.clone();
        thread::spawn(move || {
            let Some(n) = me.upgrade() else { return };
            let mut port = n.localsend.port.lock().unwrap();
            if port.is_none() {
                if let Ok(l) = TcpListener::bind("127.0.0.1:0") {
                    *port = l.local_addr().ok().map(|a| a.port());
                    let me = n.me.clone();
                    thread::spawn(move || serve(me, l));
                }
            }
            drop(port);
            n.localsend_discover();
        });
    }

    /// Asks each address of `SOLRAVAN_LOCALSEND` for its device and registers with it.
    pub(crate) fn localsend_discover(&self) {
        let list = std::env::var("SOLRAVAN_LOCALSEND").ok().filter(|v| !v.trim().is_empty()).unwrap_or_else(|| DEFAULT_DEVICES.into());
        for addr in list.split(',') {
            let Some((host, port)) = addr.trim().rsplit_once(':') else { continue };
            let Ok(port) = port.parse::<u16>() else { continue };
            let Ok((200, info)) = lshttp::call(host, port, "GET", &format!("{}/info?fingerprint={}", API, self.device_id), None) else { continue };
            if info.get("fingerprint").text() == self.device_id {
                continue;
            }
            let _ = lshttp::call(host, port, "POST", &format!("{}/register", API), Some(&self.ls_info(true)));
            self.ls_add_peer(peer_of(&info, host, port));
        }
    }

    /// Sends the opened files to LocalSend device `p`; returns the transfer id.
    pub(crate) fn localsend_send(&self, p: LocalSendPeer, opened: Vec<(String, File, u64)>) -> Res<String> {
        let id = hex(&random_bytes(8));
        let names: Vec<String> = opened.iter().map(|o| o.0.clone()).collect();
        self.xfer_new(&id, &p.id, TransferDirection::OUTGOING, names.clone(), opened.len() as u32, opened.iter().map(|o| o.2).sum());
        let (me, tid) = (self.me.clone(), id.clone());
        thread::spawn(move || {
            let Some(n) = me.upgrade() else { return };
            let total = opened.iter().map(|o| o.2).sum();
            match n.ls_upload(&p, &tid, opened) {
                Ok(()) => {
                    n.xfer_update(&tid, true, |t| if t.status != TransferStatus::Cancelled { t.status = TransferStatus::Done(names.clone()) });
                    n.timeline_file(&p.id, false, &names, total, &names[0], &tid);
                }
                Err(e) => drop(n.xfer_update(&tid, true, |t| if t.status != TransferStatus::Cancelled { t.status = TransferStatus::Failed(e.clone()) })),
            }
        });
        Ok(id)
    }

    fn ls_upload(&self, p: &LocalSendPeer, id: &str, files: Vec<(String, File, u64)>) -> Result<(), String> {
        let io = |e: std::io::Error| e.to_string();
        let offer = obj(vec![("info", self.ls_info(true)), ("files", Json::Obj(files.iter().enumerate().map(|(i, (name, _, size))| {
            (i.to_string(), obj(vec![("id", i.to_string().into()), ("fileName", name.as_str().into()), ("size", (*size).into()), ("fileType", "application/octet-stream".into())]))
        }).collect()))]);
        let (status, answer) = lshttp::call(&p.ip, p.port, "POST", &format!("{}/prepare-upload", API), Some(&offer)).map_err(io)?;
        if status != 200 {
            return Err(format!("{} refused the files ({})", p.alias, status));
        }
        let session = answer.get("sessionId").text();
        let mut buf = vec![0u8; CHUNK];
        for (i, (_, mut f, size)) in files.into_iter().enumerate() {
            let token = answer.get("files").get(&i.to_string()).text();
            let mut s = lshttp::connect(&p.ip, p.port).map_err(io)?;
            lshttp::send_head(&mut s, &p.ip, "POST", &format!("{}/upload?sessionId={}&fileId={}&token={}", API, session, i, token), size).map_err(io)?;
            let mut left = size;
            while left > 0 {
                let n = f.read(&mut buf[..CHUNK.min(left as usize)]).map_err(io)?;
                if !self.xfer_go(id) {
                    let _ = lshttp::call(&p.ip, p.port, "POST", &format!("{}/cancel?sessionId={}", API, session), None);
                    return Err("cancelled".into());
                }
                if n == 0 {
                    return Err("the file got shorter".into());
                }
                s.write_all(&buf[..n]).map_err(io)?;
                left -= n as u64;
                self.xfer_update(id, false, |t| t.done += n as u64);
            }
            if lshttp::read_response(s).map_err(io)?.0 != 200 {
                return Err(format!("{} did not take the file", p.alias));
            }
        }
        Ok(())
    }

    /// One request from a LocalSend device at 127.0.0.1.
    fn ls_request(&self, s: TcpStream) -> std::io::Result<()> {
        let mut out = s.try_clone()?;
        let mut r = BufReader::new(s);
        let req = lshttp::read_request(&mut r)?;
        let route = req.path.strip_prefix(API).unwrap_or_default();
        let receiving = self.with(|s| s.saved.localsend_enabled && !s.saved.away_mode);
        match (req.method.as_str(), route) {
            ("GET", "/info") => lshttp::respond(&mut out, 200, &self.ls_info(false).to_string()),
            ("POST", "/register") => {
                let info = lshttp::read_json(&mut r, req.length)?;
                self.ls_add_peer(peer_of(&info, "127.0.0.1", info.get("port").num() as u16));
                lshttp::respond(&mut out, 200, &self.ls_info(false).to_string())
            }
            _ if !receiving => lshttp::respond(&mut out, 403, "{}"),
            ("POST", "/prepare-upload") => {
                let offer = lshttp::read_json(&mut r, req.length)?;
                let info = offer.get("info");
                let peer = info.get("fingerprint").text();
                let files: Vec<(String, String, String)> = offer.get("files").entries().iter()
                    .map(|(fid, f)| (fid.clone(), hex(&random_bytes(8)), f.get("fileName").text())).collect();
                if files.is_empty() {
                    return lshttp::respond(&mut out, 204, "{}");
                }
                let (session, transfer) = (hex(&random_bytes(8)), hex(&random_bytes(8)));
                let total = offer.get("files").entries().iter().map(|(_, f)| f.get("size").num() as u64).sum();
                self.xfer_new(&transfer, &peer, TransferDirection::INCOMING, files.iter().map(|f| f.2.clone()).collect(), files.len() as u32, total);
                // An unpaired device's offer waits for Accept; Cancel refuses it.
                self.xfer_update(&transfer, true, |t| t.status = TransferStatus::Requested);
                if !self.xfer_go(&transfer) {
                    return lshttp::respond(&mut out, 403, "{}");
                }
                let tokens = Json::Obj(files.iter().map(|(fid, token, _)| (fid.clone(), token.as_str().into())).collect());
                self.localsend.sessions.lock().unwrap().push(Session { id: session.clone(), transfer, peer, files, saved: vec![] });
                lshttp::respond(&mut out, 200, &obj(vec![("sessionId", session.into()), ("files", tokens)]).to_string())
            }
            ("POST", "/upload") => self.ls_receive(&req, &mut r, &mut out),
            ("POST", "/cancel") => {
                let mut sessions = self.localsend.sessions.lock().unwrap();
                if let Some(i) = sessions.iter().position(|x| x.id == req.param("sessionId")) {
                    let t = sessions.remove(i).transfer;
                    drop(sessions);
                    self.xfer_update(&t, true, |t| t.status = TransferStatus::Cancelled);
                }
                lshttp::respond(&mut out, 200, "{}")
            }
            _ => lshttp::respond(&mut out, 404, "{}"),
        }
    }

    /// An uploaded file of an open session, saved in a free name of the downloads folder.
    fn ls_receive(&self, req: &lshttp::Request, r: &mut impl Read, out: &mut TcpStream) -> std::io::Result<()> {
        let (sid, fid, token) = (req.param("sessionId"), req.param("fileId"), req.param("token"));
        let found = self.localsend.sessions.lock().unwrap().iter().find(|x| x.id == sid)
            .and_then(|x| x.files.iter().find(|f| f.0 == fid && f.1 == token).map(|f| (x.transfer.clone(), x.peer.clone(), f.2.clone())));
        let Some((transfer, peer, name)) = found else { return lshttp::respond(out, 403, "{}") };
        let Some(rel) = safe_rel(&name) else { return lshttp::respond(out, 400, "{}") };
        let dir = PathBuf::from(if self.downloads_dir.is_empty() { self.dir.join("received").to_string_lossy().into_owned() } else { self.downloads_dir.clone() });
        let path = free_name(dir.join(&rel));
        let mut file = path.parent().map_or(Ok(()), fs::create_dir_all).and_then(|_| File::create(&path))?;
        let (mut left, mut buf) = (req.length, vec![0u8; CHUNK]);
        while left > 0 {
            let n = r.read(&mut buf[..CHUNK.min(left as usize)])?;
            if n == 0 || file.write_all(&buf[..n]).is_err() {
                drop(fs::remove_file(&path));
                self.xfer_update(&transfer, true, |t| t.status = TransferStatus::Failed("the upload broke off".into()));
                return lshttp::respond(out, 500, "{}");
            }
            left -= n as u64;
            self.xfer_update(&transfer, false, |t| t.done += n as u64);
        }
        let mut sessions = self.localsend.sessions.lock().unwrap();
        let Some(i) = sessions.iter().position(|x| x.id == sid) else { return lshttp::respond(out, 409, "{}") };
        sessions[i].saved.push(path.to_string_lossy().into_owned());
        if sessions[i].saved.len() == sessions[i].files.len() {
            let done = sessions.remove(i);
            drop(sessions);
            if let Some(t) = self.xfer_update(&transfer, true, |t| t.status = TransferStatus::Done(done.saved.clone())) {
                self.timeline_file(&peer, true, &t.names, t.done, &done.saved[0], &transfer);
            }
        }
        lshttp::respond(out, 200, "{}")
    }
}

/// Answers LocalSend devices on `l` until the node stops.
fn serve(me: std::sync::Weak<Node>, l: TcpListener) {
    let _ = l.set_nonblocking(true);
    loop {
        match (l.accept(), me.upgrade()) {
            (_, None) => return,
            (_, Some(n)) if n.stopping.load(Ordering::Acquire) => return,
            (Ok((s, _)), Some(n)) => {
                let _ = s.set_nonblocking(false);
                thread::spawn(move || drop(n.ls_request(s)));
            }
            (Err(_), _) => thread::sleep(Duration::from_millis(50)),
        }
    }
}

#[cfg(test)]
mod tests {
    use super::*;

    /// A device's offer waits as Requested: Accept answers it with a session, Cancel refuses it.
    #[test]
    fn an_offer_waits_for_accept_or_is_refused() {
        let n = crate::link::tests::phone(121);
        n.mutate(|s| s.saved.localsend_enabled = true).unwrap_or_else(|_| panic!("on"));
        let l = TcpListener::bind("127.0.0.1:0").unwrap();
        let (port, me) = (l.local_addr().unwrap().port(), std::sync::Arc::downgrade(&n));
        thread::spawn(move || serve(me, l));
        for (name, to, code) in [("a.txt", TransferStatus::Running, 200), ("b.txt", TransferStatus::Cancelled, 403)] {
            let file = obj(vec![("fileName", name.into()), ("size", 1u64.into())]);
            let offer = obj(vec![("info", obj(vec![("alias", "Laptop".into()), ("fingerprint", "lap".into())])), ("files", obj(vec![("0", file)]))]);
            let answer = thread::spawn(move || lshttp::call("127.0.0.1", port, "POST", &format!("{}/prepare-upload", API), Some(&offer)).unwrap());
            let asked = |n: &Node| n.files.transfers.lock().unwrap().iter().find(|t| t.names == [name] && t.status == TransferStatus::Requested).cloned();
            let id = (0..500).find_map(|_| asked(&n).or_else(|| { thread::sleep(Duration::from_millis(10)); None })).expect("requested").id;
            assert!(!answer.is_finished());
            assert!(n.control_transfer(&id, to).is_ok());
            assert_eq!(answer.join().unwrap().0, code);
        }
    }
}
