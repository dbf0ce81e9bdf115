//! The phone–PC link protocol, shared by the core and the PC stand-in (`stubs/pc`), std only.
//!
//! A frame is a u32 big-endian length and that many bytes: the message kind and its fields,
//! each a u32 big-endian length and its bytes. Kinds:
//! - `who` → `here` [pc id, pc name]: nearby probe.
//! - `pair` [phone id, phone nonce, one-time secret or "" (nearby), name, kind, os, os version]
//!   → `pair-hello` [pc id, pc nonce, name, kind, os, os version] or `denied` [reason];
//!   then each side sends `confirm` ["1"|"0", token (the phone's reconnect token)] once.
//! - `auth` [phone id, token, name, kind, os, os version] → `welcome` [pc id, name, kind, os,
//!   os version], `denied` [reason] or `unpair` (the PC no longer knows the phone).
//! - On a paired link: `unpair`, `ping` → `pong`; unknown kinds are ignored.
//! - Clipboard (`clip.rs`), both ways: `clip` [text, html or "", private "1"|"0"],
//!   `clip-image` [mime, bytes], `open-link` [url].

use std::io::{self, Read, Write};
use std::net::TcpStream;
use std::sync::{Arc, Mutex};

pub const MAX_FRAME: usize = 16 << 20;

#[derive(Clone, Debug, PartialEq)]
pub struct Msg {
    pub kind: String,
    pub fields: Vec<Vec<u8>>,
}

impl Msg {
    pub fn new(kind: &str, fields: &[impl AsRef<str>]) -> Msg {
        Msg { kind: kind.into(), fields: fields.iter().map(|f| f.as_ref().as_bytes().to_vec()).collect() }
    }

    /// Field `i` as text; "" when missing.
    pub fn text(&self, i: usize) -> String {
        self.fields.get(i).map(|f| String::from_utf8_lossy(f).into_owned()).unwrap_or_default()
    }

    pub fn encode(&self) -> Vec<u8> {
        let mut body = Vec::new();
        for part in std::iter::once(self.kind.as_bytes()).chain(self.fields.iter().map(|f| f.as_slice())) {
            body.extend_from_slice(&(part.len() as u32).to_be_bytes());
            body.extend_from_slice(part);
        }
        [(body.len() as u32).to_be_bytes().as_slice(), &body].concat()
    }
}

pub fn read(r: &mut impl Read) -> io::Result<Msg> {
    let bad = |what: &str| io::Error::new(io::ErrorKind::InvalidData, what.to_string());
    let mut len = [0u8; 4];
    r.read_exact(&mut len)?;
    let len = u32::from_be_bytes(len) as usize;
    if len > MAX_FRAME {
        return Err(bad("frame too large"));
    }
    let mut body = vec![0u8; len];
    r.read_exact(&mut body)?;
    let mut parts = Vec::new();
    let mut rest = body.as_slice();
    while !rest.is_empty() {
        let n = u32::from_be_bytes(rest.get(..4).ok_or_else(|| bad("short field"))?.try_into().unwrap()) as usize;
        parts.push(rest.get(4..4 + n).ok_or_else(|| bad("short field"))?.to_vec());
        rest = &rest[4 + n..];
    }
    let mut parts = parts.into_iter();
    let kind = String::from_utf8(parts.next().ok_or_else(|| bad("empty frame"))?).map_err(|_| bad("bad kind"))?;
    Ok(Msg { kind, fields: parts.collect() })
}

/// The write half of a link, shared by the threads that send on it.
pub type Conn = Arc<Mutex<TcpStream>>;

pub fn send(c: &Conn, kind: &str, fields: &[impl AsRef<str>]) -> io::Result<()> {
    c.lock().unwrap().write_all(&Msg::new(kind, fields).encode())
}

pub fn close(c: &Conn) {
    let _ = c.lock().unwrap().shutdown(std::net::Shutdown::Both);
}

/// The 6-digit code both sides show while pairing, from both ids and both nonces.
pub fn code(phone_id: &str, pc_id: &str, phone_nonce: &str, pc_nonce: &str) -> String {
    let h = crate::sha256::sha256(format!("pair-code/1:{}:{}:{}:{}", phone_id, pc_id, phone_nonce, pc_nonce).as_bytes());
    format!("{:06}", u32::from_be_bytes(h[..4].try_into().unwrap()) % 1_000_000)
}
