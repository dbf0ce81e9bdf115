//! Clipboard and links over a PC's link (kinds in `wire.rs`): the phone's clips, images and
//! links go to the PC; the PC's clips land on the phone's clipboard (`Platform.setClipboard*`)
//! and in its history, and its links reach `Platform.openLink`. Private clips stay out of the
//! history; an empty clip is neither sent nor applied.

use std::io::Write;

use crate::ffi::{CallErr, Res, RustBuffer, RustCallStatus};
use crate::funcs::classify_clip;
use crate::node::{now_ms, random_bytes, ClipImage, Node, Saved};
use crate::ops::err;
use crate::sha256::hex;
use crate::types::*;
use crate::wire::{Conn, Msg};

/// Unpinned history entries kept; older ones are dropped.
pub(crate) const CLIP_HISTORY_MAX: usize = 100;
const PLATFORM_OPEN_LINK: usize = 10;

fn send_msg(c: &Conn, m: &Msg) -> Res<()> {
    Ok(c.lock().unwrap().write_all(&m.encode()).map_err(|e| SolravanError::Network(e.to_string()))?)
}

/// Adds `e` (and its image) to the history, newest last, dropping the oldest unpinned entries
/// past [CLIP_HISTORY_MAX].
pub(crate) fn clip_push(s: &mut Saved, e: ClipboardHistoryEntry, image: Option<ClipImage>) {
    s.clipboard.push(e);
    s.clip_images.extend(image);
    while s.clipboard.iter().filter(|e| !e.pinned).count() > CLIP_HISTORY_MAX {
        let i = s.clipboard.iter().position(|e| !e.pinned).unwrap();
        let id = s.clipboard.remove(i).id;
        s.clip_images.retain(|x| x.id != id);
    }
}

impl Node {
    /// The open link to paired PC `peer`: `NotPaired` or `Offline` without one.
    fn clip_link(&self, peer: &str) -> Res<(Conn, String)> {
        let d = self.paired(peer)?;
        match self.with(|s| s.links.iter().find(|(i, _)| i == peer).map(|(_, c)| c.clone())) {
            Some(c) => Ok((c, d.info.name)),
            None => err(SolravanError::Offline),
        }
    }

    /// Records a clip in the history (when it is on) and tells the app.
    fn clip_record(&self, kind: ClipboardItemKind, text: &str, image: Option<(&str, &[u8])>, device: String, incoming: bool) -> Option<String> {
        let id = hex(&random_bytes(8));
        let e = ClipboardHistoryEntry {
            id: id.clone(), kind, text: text.into(), mime: image.map(|i| i.0.to_string()), device_name: device, incoming, timestamp: now_ms(), pinned: false,
        };
        let img = image.map(|(mime, data)| ClipImage { id: id.clone(), mime: mime.into(), data: data.to_vec() });
        let kept = self.mutate(|s| {
            if incoming {
                s.saved.last_clip = if kind == ClipboardItemKind::TEXT { classify_clip(text) } else { None };
            }
            s.saved.clipboard_history_enabled.then(|| clip_push(&mut s.saved, e, img)).is_some()
        });
        if kept.unwrap_or(false) {
            self.emit(Event::ClipboardHistoryChanged);
            return Some(id);
        }
        None
    }

    /// The link to `peer`, or None once `queue` has queued the send for when it is back
    /// (a private clip is never queued: it stays `Offline`).
    fn clip_link_or_queue(&self, peer: &str, queue: Option<(FfiQueueKind, &str, &str, &[u8])>) -> Res<Option<(Conn, String)>> {
        match (self.clip_link(peer), queue) {
            (Err(CallErr::Error(SolravanError::Offline)), Some((kind, text, extra, image))) => self.queue_clip(peer, kind, text, extra, image).map(|_| None),
            (r, _) => r.map(Some),
        }
    }

    fn clip_send_text(&self, peer: &str, text: &str, html: Option<String>, private: bool) -> Res<()> {
        let html = html.unwrap_or_default();
        if text.is_empty() {
            return self.clip_link(peer).map(drop);
        }
        let Some((conn, name)) = self.clip_link_or_queue(peer, (!private).then_some((FfiQueueKind::CLIPBOARD, text, html.as_str(), &[][..])))? else { return Ok(()) };
        send_msg(&conn, &Msg::new("clip", &[text, &html, if private { "1" } else { "0" }]))?;
        if !private {
            self.clip_record(ClipboardItemKind::TEXT, text, None, name, false);
        }
        Ok(())
    }

    pub fn send_clipboard(&self, peer: String, text: String) -> Res<()> {
        self.clip_send_text(&peer, &text, None, false)
    }

    pub fn send_clipboard_rich(&self, peer: String, text: String, html: Option<String>) -> Res<()> {
        self.clip_send_text(&peer, &text, html, false)
    }

    pub fn send_clipboard_private(&self, peer: String, text: String) -> Res<()> {
        self.clip_send_text(&peer, &text, None, true)
    }

    pub fn send_clipboard_image(&self, peer: String, mime: String, data: Vec<u8>) -> Res<()> {
        if data.is_empty() {
            return self.clip_link(&peer).map(drop);
        }
        let Some((conn, name)) = self.clip_link_or_queue(&peer, Some((FfiQueueKind::CLIPBOARD_IMAGE, "", mime.as_str(), data.as_slice())))? else { return Ok(()) };
        send_msg(&conn, &Msg { kind: "clip-image".into(), fields: vec![mime.clone().into_bytes(), data.clone()] })?;
        self.clip_record(ClipboardItemKind::IMAGE, "", Some((&mime, &data)), name, false);
        Ok(())
    }

    /// Asks PC `peer` to open `url` in its browser.
    pub fn open_link(&self, peer: String, url: String) -> Res<()> {
        let Some((conn, _)) = self.clip_link_or_queue(&peer, Some((FfiQueueKind::LINK, url.as_str(), "", &[][..])))? else { return Ok(()) };
        send_msg(&conn, &Msg::new("open-link", &[url]))
    }

    /// Sends a history entry to `peer` again.
    pub fn clip_resend(&self, id: String, peer: String) -> Res<()> {
        let Some((e, img)) = self.with(|s| {
            let e = s.saved.clipboard.iter().find(|e| e.id == id).cloned()?;
            Some((e, s.saved.clip_images.iter().find(|i| i.id == id).cloned()))
        }) else { return err(SolravanError::NotFound) };
        match img {
            Some(i) if e.kind == ClipboardItemKind::IMAGE => self.send_clipboard_image(peer, i.mime, i.data),
            _ => self.clip_send_text(&peer, &e.text, None, false),
        }
    }

    /// A clip, image or link the PC sent over its link.
    pub(crate) fn clip_on_message(&self, peer: &str, m: &Msg) {
        let name = self.paired(peer).map(|d| d.info.name).unwrap_or_default();
        match m.kind.as_str() {
            "clip" if !m.text(0).is_empty() => {
                let text = m.text(0);
                match self.platform.set_clipboard(&text) {
                    Ok(true) => {}
                    r => crate::log!(Warn, "clip from {} not applied: {:?}", peer, r),
                }
                let id = self.clip_record(ClipboardItemKind::TEXT, &text, None, name, true);
                self.emit(Event::ClipboardReceived(id.unwrap_or_default()));
            }
            "clip-image" if m.fields.get(1).is_some_and(|d| !d.is_empty()) => {
                let (mime, data) = (m.text(0), &m.fields[1]);
                match self.platform.set_clipboard_image(&mime, data) {
                    Ok(true) => {}
                    r => crate::log!(Warn, "image from {} not applied: {:?}", peer, r),
                }
                let id = self.clip_record(ClipboardItemKind::IMAGE, "", Some((&mime, data)), name, true);
                self.emit(Event::ClipboardReceived(id.unwrap_or_default()));
            }
            "open-link" if !m.text(0).is_empty() => {
                if !self.clip_open_link(peer, &m.text(0)) {
                    crate::log!(Info, "link from {} not shown", peer);
                }
            }
            _ => crate::log!(Debug, "empty {} from {} ignored", m.kind, peer),
        }
    }

    /// `Platform.openLink(peer, url) -> Boolean`.
    fn clip_open_link(&self, peer: &str, url: &str) -> bool {
        type F = extern "C" fn(u64, RustBuffer, RustBuffer, *mut i8, *mut RustCallStatus);
        let Ok((h, p)) = self.platform.slot(PLATFORM_OPEN_LINK) else { return false };
        let f: F = unsafe { std::mem::transmute(p) };
        let (mut out, mut st) = (0i8, RustCallStatus::new());
        f(h, RustBuffer::from_vec(peer.as_bytes().to_vec()), RustBuffer::from_vec(url.as_bytes().to_vec()), &mut out, &mut st);
        if st.code != 0 {
            drop(st.error_buf.into_vec());
            return false;
        }
        out != 0
    }
}

#[cfg(test)]
mod tests {
    use super::*;

    fn entry(id: &str, pinned: bool) -> ClipboardHistoryEntry {
        ClipboardHistoryEntry { id: id.into(), kind: ClipboardItemKind::TEXT, text: id.into(), mime: None, device_name: "PC".into(), incoming: true, timestamp: 1, pinned }
    }

    #[test]
    fn history_drops_the_oldest_unpinned_entries() {
        let mut s = Saved::default();
        clip_push(&mut s, entry("pinned", true), None);
        let img = ClipImage { id: "0".into(), mime: "image/png".into(), data: vec![1] };
        clip_push(&mut s, entry("0", false), Some(img));
        for i in 1..=CLIP_HISTORY_MAX {
            clip_push(&mut s, entry(&i.to_string(), false), None);
        }
        assert_eq!(s.clipboard.len(), CLIP_HISTORY_MAX + 1);
        assert_eq!((s.clipboard[0].id.as_str(), s.clipboard[1].id.as_str()), ("pinned", "1"));
        assert!(s.clip_images.is_empty());
    }
}
