//! The node methods the app calls (see `gen.py` for how each is exported). Peer operations that
//! need a live link report `NotPaired` for unknown peers and `Offline` otherwise until a link
//! to the peer exists.

use std::io::{Read, Seek, SeekFrom};
use std::net::{IpAddr, Ipv4Addr, SocketAddr, TcpStream};
use std::time::{Duration, Instant};

use crate::ffi::{CallErr, Res};
use crate::node::{now_ms, prune_timeline, random_bytes, storage_err, Node, Pairing, PeerToggle};
use crate::types::*;
use crate::wire;

const PAIR_LINK: &str = "solravan://pair";
const MAX_RELAYS: usize = 8;
const MAX_WATCH_CHUNK: u64 = 4 << 20;
const DEFAULT_TOGGLES: [&str; 2] = ["mic", "storage"];

pub fn err<T>(e: SolravanError) -> Res<T> {
    Err(CallErr::Error(e))
}

fn matches_peer(item_peer: &str, filter: &Option<String>) -> bool {
    filter.as_deref().map_or(true, |p| p == item_peer)
}

/// "host", "host:port" or "scheme://host[:port][/path]" -> (host, port), default port 443.
fn relay_host_port(url: &str) -> Option<(String, u16)> {
    let rest = url.split_once("://").map_or(url, |(_, r)| r);
    let hostport = rest.split('/').next()?;
    let (host, port) = if let Some(v6) = hostport.strip_prefix('[') {
        let (h, p) = v6.split_once(']')?;
        (h, p.strip_prefix(':'))
    } else {
        match hostport.rsplit_once(':') {
            Some((h, p)) => (h, Some(p)),
            None => (hostport, None),
        }
    };
    let port = match port {
        Some(p) => p.parse::<u16>().ok().filter(|p| *p != 0)?,
        None => 443,
    };
    let valid = !host.is_empty()
        && (host.parse::<IpAddr>().is_ok() || host.split('.').all(|l| !l.is_empty() && l.chars().all(|c| c.is_ascii_alphanumeric() || c == '-')));
    valid.then(|| (host.to_ascii_lowercase(), port))
}

/// Only loopback relays are probed; anything else is reported unreachable without traffic.
fn probe_relay(url: &str) -> (bool, Option<u32>) {
    let Some((host, port)) = relay_host_port(url) else { return (false, None) };
    let ip = match host.as_str() {
        "localhost" => IpAddr::V4(Ipv4Addr::LOCALHOST),
        h => match h.parse::<IpAddr>() {
            Ok(ip) if ip.is_loopback() => ip,
            _ => return (false, None),
        },
    };
    let t = Instant::now();
    match TcpStream::connect_timeout(&SocketAddr::new(ip, port), Duration::from_secs(2)) {
        Ok(_) => (true, Some(t.elapsed().as_millis() as u32)),
        Err(_) => (false, None),
    }
}

/// Reads the inviting device's id out of a pairing link.
pub fn parse_invite(invite: &str) -> Option<String> {
    let query = invite.trim().strip_prefix(PAIR_LINK)?.strip_prefix('?')?;
    let id = query.split('&').find_map(|p| p.strip_prefix("d="))?;
    (id.len() == 32 && id.bytes().all(|b| b.is_ascii_hexdigit())).then(|| id.to_ascii_lowercase())
}

impl Node {
    // ---- peers ----

    pub fn paired(&self, peer: &str) -> Res<PairedDevice> {
        match self.with(|s| s.saved.paired.iter().find(|d| d.id == peer).cloned()) {
            Some(d) => Ok(d),
            None => err(SolravanError::NotPaired),
        }
    }

    /// An operation that needs a live link to `peer`.
    pub fn offline<T>(&self, peer: &str) -> Res<T> {
        self.paired(peer)?;
        err(SolravanError::Offline)
    }

    /// Transfer controls: no transfer is tracked without a link.
    pub fn transfer(&self, _id: &str) -> Res<()> {
        err(SolravanError::NotFound)
    }

    pub fn codecs(&self, peer: &str) -> Res<Vec<String>> {
        self.paired(peer)?;
        Ok(vec!["h264".into()])
    }

    pub fn device_id(&self) -> Res<String> {
        Ok(self.device_id.clone())
    }

    pub fn paired_devices(&self) -> Res<Vec<PairedDevice>> {
        Ok(self.with(|s| s.saved.paired.clone()))
    }

    /// Features are learned from the peer over its link; none are known before that.
    pub fn capabilities(&self, peer: String) -> Res<Vec<Feature>> {
        self.paired(&peer)?;
        Ok(vec![])
    }

    pub fn set_reconnect(&self, peer: String, on: bool) -> Res<()> {
        let found = self.mutate(|s| s.saved.paired.iter_mut().find(|d| d.id == peer).map(|d| d.reconnect = on).is_some())?;
        if !found {
            return err(SolravanError::NotPaired);
        }
        self.emit(Event::ReconnectChanged(peer, on));
        Ok(())
    }

    pub fn device_toggles(&self, peer: String) -> Res<Vec<DeviceToggle>> {
        self.paired(&peer)?;
        Ok(self.with(|s| {
            let mut out: Vec<DeviceToggle> = DEFAULT_TOGGLES.iter().map(|n| DeviceToggle { name: n.to_string(), enabled: false }).collect();
            for t in s.saved.toggles.iter().filter(|t| t.peer == peer) {
                match out.iter_mut().find(|o| o.name == t.name) {
                    Some(o) => o.enabled = t.on,
                    None => out.push(DeviceToggle { name: t.name.clone(), enabled: t.on }),
                }
            }
            out
        }))
    }

    pub fn set_device_toggle(&self, peer: String, name: String, on: bool) -> Res<()> {
        self.paired(&peer)?;
        self.mutate(|s| {
            s.saved.toggles.retain(|t| !(t.peer == peer && t.name == name));
            s.saved.toggles.push(PeerToggle { peer, name, on });
        })
    }

    pub fn wake(&self, peer: String) -> Res<()> {
        self.wake_pc(&peer)
    }

    /// Tells the PC when its link is open, then forgets it.
    pub fn unpair(&self, peer: String) -> Res<()> {
        if let Some(c) = self.with(|s| s.links.iter().find(|(id, _)| *id == peer).map(|(_, c)| c.clone())) {
            let _ = wire::send(&c, "unpair", &[""; 0]);
        }
        self.forget(peer)
    }

    /// Drops a paired device, its link, queue items and toggles (after either side unpaired).
    pub fn forget(&self, peer: String) -> Res<()> {
        let removed = self.mutate(|s| {
            let i = s.saved.paired.iter().position(|d| d.id == peer)?;
            let dev = s.saved.paired.remove(i);
            s.saved.links.retain(|l| l.id != peer);
            if let Some(j) = s.links.iter().position(|(id, _)| *id == peer) {
                wire::close(&s.links.remove(j).1);
            }
            let before = s.saved.queue.len();
            s.saved.queue.retain(|q| q.device_id != peer);
            s.saved.toggles.retain(|t| t.peer != peer);
            Some((dev, (before - s.saved.queue.len()) as u32))
        })?;
        let Some((dev, dropped)) = removed else { return err(SolravanError::NotPaired) };
        self.emit(Event::DeviceRemoved(peer.clone()));
        if dropped > 0 {
            self.emit(Event::QueueDroppedOnUnpair(peer, dev.info.name, dropped));
            self.emit(Event::QueueChanged);
        }
        Ok(())
    }

    /// Re-announces every paired device's link state.
    pub fn refresh(&self) -> Res<()> {
        for d in self.paired_devices()? {
            self.emit(Event::LinkChanged(d.id, d.link));
        }
        Ok(())
    }

    // ---- pairing ----

    pub fn pairing_start_qr(&self) -> Res<String> {
        let code = format!("{:06}", u32::from_be_bytes(random_bytes(4).try_into().unwrap()) % 1_000_000);
        let invite = format!("{}?d={}&c={}", PAIR_LINK, self.device_id, code);
        self.with(|s| s.pairing = Some(Pairing { invite: invite.clone(), code, peer: None, pending: None }));
        Ok(invite)
    }

    // ---- send queue ----

    pub fn send_queue(&self, peer: Option<String>) -> Res<Vec<FfiQueueItem>> {
        let mut items: Vec<FfiQueueItem> = self.with(|s| s.saved.queue.iter().filter(|q| matches_peer(&q.device_id, &peer)).cloned().collect());
        items.sort_by_key(|q| q.seq);
        Ok(items)
    }

    /// Applies `f` to the matching queue items, stores and announces any change; returns the count.
    fn queue_edit(&self, f: impl FnOnce(&mut Vec<FfiQueueItem>) -> u32) -> Res<u32> {
        let n = self.mutate(|s| f(&mut s.saved.queue))?;
        if n > 0 {
            self.emit(Event::QueueChanged);
        }
        Ok(n)
    }

    pub fn retry_queue_item(&self, id: String) -> Res<bool> {
        Ok(self.retry_where(|q| q.id == id)? > 0)
    }

    fn retry_where(&self, pred: impl Fn(&FfiQueueItem) -> bool) -> Res<u32> {
        self.queue_edit(|q| {
            let mut n = 0;
            for item in q.iter_mut().filter(|i| pred(i) && matches!(i.status, FfiQueueStatus::Failed(_) | FfiQueueStatus::Expired(_))) {
                item.status = FfiQueueStatus::Waiting;
                item.expires_at = item.expires_at.max(now_ms() / 1000 + 86_400);
                n += 1;
            }
            n
        })
    }

    fn remove_where(&self, pred: impl Fn(&FfiQueueItem) -> bool) -> Res<u32> {
        self.queue_edit(|q| {
            let before = q.len();
            q.retain(|i| !pred(i));
            (before - q.len()) as u32
        })
    }

    pub fn cancel_queue_item(&self, id: String) -> Res<bool> {
        Ok(self.remove_where(|q| q.id == id)? > 0)
    }

    pub fn cancel_all_queue_items(&self, peer: Option<String>) -> Res<u32> {
        self.remove_where(|q| matches_peer(&q.device_id, &peer))
    }

    pub fn retry_all_failed_queue_items(&self, peer: Option<String>) -> Res<u32> {
        self.retry_where(|q| matches_peer(&q.device_id, &peer))
    }

    pub fn clear_finished_queue_items(&self, peer: Option<String>) -> Res<u32> {
        self.remove_where(|q| matches_peer(&q.device_id, &peer) && matches!(q.status, FfiQueueStatus::Failed(_) | FfiQueueStatus::Expired(_)))
    }

    pub fn expire_stale_queue_items(&self) -> Res<u32> {
        let now = now_ms() / 1000;
        self.queue_edit(|q| {
            let mut n = 0;
            for item in q.iter_mut().filter(|i| i.expires_at <= now && matches!(i.status, FfiQueueStatus::Waiting | FfiQueueStatus::Failed(_))) {
                item.status = FfiQueueStatus::Expired("expired before the device came online".into());
                n += 1;
            }
            n
        })
    }

    pub fn latest_queued_id_for_peer(&self, peer: String) -> Res<Option<String>> {
        Ok(self.with(|s| s.saved.queue.iter().filter(|q| q.device_id == peer && q.status == FfiQueueStatus::Waiting).max_by_key(|q| q.seq).map(|q| q.id.clone())))
    }

    // ---- timeline ----

    pub fn timeline_retention(&self) -> Res<TimelineRetention> {
        Ok(self.with(|s| s.saved.retention.clone()))
    }

    pub fn set_timeline_retention(&self, max_days: u32, max_entries: u32) -> Res<()> {
        let pruned = self.mutate(|s| {
            s.saved.retention = TimelineRetention { max_days, max_entries };
            let before = s.saved.timeline.len();
            prune_timeline(&mut s.saved, now_ms());
            before != s.saved.timeline.len()
        })?;
        if pruned {
            self.emit(Event::TimelineChanged);
        }
        Ok(())
    }

    pub fn timeline_page(&self, kind: Option<TimelineKind>, peer: Option<String>, query: Option<String>, offset: u32, limit: u32) -> Res<TimelinePage> {
        let q = query.map(|q| q.trim().to_lowercase()).filter(|q| !q.is_empty());
        let mut hits: Vec<TimelineEntry> = self.with(|s| {
            s.saved.timeline.iter()
                .filter(|e| kind.map_or(true, |k| e.kind == k) && matches_peer(&e.device_id, &peer))
                .filter(|e| q.as_ref().map_or(true, |q| [&e.title, &e.detail, &e.target, &e.device_name].iter().any(|f| f.to_lowercase().contains(q.as_str()))))
                .cloned()
                .collect()
        });
        hits.sort_by(|a, b| (b.timestamp, b.id).cmp(&(a.timestamp, a.id)));
        let total = hits.len() as u32;
        let items: Vec<TimelineEntry> = hits.into_iter().skip(offset as usize).take(limit as usize).collect();
        let has_more = (offset as usize).saturating_add(items.len()) < total as usize;
        Ok(TimelinePage { items, has_more, total })
    }

    pub fn delete_timeline_entry(&self, id: i64) -> Res<bool> {
        let removed = self.mutate(|s| {
            let before = s.saved.timeline.len();
            s.saved.timeline.retain(|e| e.id != id);
            before != s.saved.timeline.len()
        })?;
        if removed {
            self.emit(Event::TimelineChanged);
        }
        Ok(removed)
    }

    pub fn clear_timeline(&self) -> Res<()> {
        self.mutate(|s| s.saved.timeline.clear())?;
        self.emit(Event::TimelineChanged);
        Ok(())
    }

    // ---- clipboard history ----

    pub fn clipboard_history_enabled(&self) -> Res<bool> {
        Ok(self.with(|s| s.saved.clipboard_history_enabled))
    }

    pub fn set_clipboard_history_enabled(&self, on: bool) -> Res<()> {
        self.mutate(|s| s.saved.clipboard_history_enabled = on)
    }

    /// Pinned entries first, then newest first; `filter` matches text case-insensitively.
    pub fn clipboard_history(&self, filter: Option<String>) -> Res<Vec<ClipboardHistoryEntry>> {
        let f = filter.map(|f| f.to_lowercase()).filter(|f| !f.is_empty());
        let mut v: Vec<ClipboardHistoryEntry> = self.with(|s| {
            s.saved.clipboard.iter().filter(|e| f.as_ref().map_or(true, |f| e.text.to_lowercase().contains(f.as_str()))).cloned().collect()
        });
        v.sort_by(|a, b| (b.pinned, b.timestamp).cmp(&(a.pinned, a.timestamp)));
        Ok(v)
    }

    fn clip_entry(&self, id: &str) -> Res<ClipboardHistoryEntry> {
        match self.with(|s| s.saved.clipboard.iter().find(|e| e.id == id).cloned()) {
            Some(e) => Ok(e),
            None => err(SolravanError::NotFound),
        }
    }

    pub fn clipboard_history_image(&self, id: String) -> Res<Option<Vec<u8>>> {
        self.clip_entry(&id)?;
        Ok(self.with(|s| s.saved.clip_images.iter().find(|i| i.id == id).map(|i| i.data.clone())))
    }

    /// Puts a history entry back on this phone's clipboard.
    pub fn copy_clipboard_history(&self, id: String) -> Res<()> {
        let e = self.clip_entry(&id)?;
        let ok = if e.kind == ClipboardItemKind::IMAGE {
            let img = self.with(|s| s.saved.clip_images.iter().find(|i| i.id == id).cloned());
            let Some(img) = img else { return err(SolravanError::NotFound) };
            self.platform.set_clipboard_image(&img.mime, &img.data)?
        } else {
            self.platform.set_clipboard(&e.text)?
        };
        if !ok {
            return err(SolravanError::internal("the clipboard refused the item"));
        }
        Ok(())
    }

    fn clip_edit(&self, f: impl FnOnce(&mut crate::node::Saved) -> bool) -> Res<bool> {
        let changed = self.mutate(|s| f(&mut s.saved))?;
        if changed {
            self.emit(Event::ClipboardHistoryChanged);
        }
        Ok(changed)
    }

    pub fn pin_clipboard_history(&self, id: String, pinned: bool) -> Res<bool> {
        self.clip_edit(|s| s.clipboard.iter_mut().find(|e| e.id == id).map(|e| e.pinned = pinned).is_some())
    }

    pub fn delete_clipboard_history(&self, id: String) -> Res<bool> {
        self.clip_edit(|s| {
            let before = s.clipboard.len();
            s.clipboard.retain(|e| e.id != id);
            s.clip_images.retain(|i| i.id != id);
            before != s.clipboard.len()
        })
    }

    /// Clears everything but pinned entries.
    pub fn clear_clipboard_history(&self) -> Res<()> {
        self.clip_edit(|s| {
            s.clipboard.retain(|e| e.pinned);
            let keep: Vec<String> = s.clipboard.iter().map(|e| e.id.clone()).collect();
            s.clip_images.retain(|i| keep.contains(&i.id));
            true
        })
        .map(drop)
    }

    pub fn resend_clipboard_history(&self, id: String, peer: String) -> Res<()> {
        self.clip_resend(id, peer)
    }

    pub fn last_clip_suggestion(&self) -> Res<Option<ClipSuggestion>> {
        Ok(self.with(|s| s.saved.last_clip.clone()))
    }

    // ---- settings ----

    pub fn away_mode(&self) -> Res<bool> {
        Ok(self.with(|s| s.saved.away_mode))
    }

    pub fn set_away_mode(&self, on: bool) -> Res<()> {
        self.mutate(|s| s.saved.away_mode = on)?;
        self.emit(Event::LocalSendChanged);
        Ok(())
    }

    pub fn localsend_enabled(&self) -> Res<bool> {
        Ok(self.with(|s| s.saved.localsend_enabled))
    }

    pub fn set_localsend_enabled(&self, on: bool) -> Res<()> {
        self.mutate(|s| s.saved.localsend_enabled = on)?;
        if on {
            self.localsend_start();
        }
        self.emit(Event::LocalSendChanged);
        Ok(())
    }

    pub fn set_discovery_fast(&self, fast: bool) -> Res<()> {
        self.with(|s| s.discovery_fast = fast);
        Ok(())
    }

    /// The LocalSend devices found (`localsend.rs`), while LocalSend is on.
    pub fn localsend_peers(&self) -> Res<Vec<LocalSendPeer>> {
        Ok(if self.with(|s| s.saved.localsend_enabled) { self.localsend_peers_now() } else { vec![] })
    }

    pub fn localsend_receiving(&self) -> Res<bool> {
        Ok(self.with(|s| s.saved.localsend_enabled && !s.saved.away_mode))
    }

    /// Looks for LocalSend devices again (off this thread); each one found is announced.
    pub fn refresh_localsend(&self) -> Res<()> {
        if self.with(|s| s.saved.localsend_enabled) {
            self.localsend_start();
        }
        self.emit(Event::LocalSendChanged);
        Ok(())
    }

    pub fn update_device_info(&self, info: DeviceInfo) -> Res<()> {
        self.with(|s| s.device = info);
        Ok(())
    }

    pub fn update_accent(&self, accent: Option<u32>) -> Res<()> {
        self.with(|s| s.device.accent = accent);
        Ok(())
    }

    pub fn update_power(&self, level: PowerLevel, flags: Vec<String>) -> Res<()> {
        self.with(|s| {
            s.power = level;
            s.flags = flags;
        });
        Ok(())
    }

    // ---- relays ----

    pub fn relay_snapshot(&self) -> Res<RelaySnapshot> {
        Ok(RelaySnapshot { servers: self.with(|s| s.saved.relays.clone()), home: vec![], routes: vec![] })
    }

    pub fn edit_relay(&self, url: String, edit: RelayEdit) -> Res<RelayEditResult> {
        let url = url.trim().trim_end_matches('/').to_string();
        let Some(key) = relay_host_port(&url) else { return Ok(RelayEditResult::INVALID_ADDRESS) };
        self.mutate(|s| {
            let relays = &mut s.saved.relays;
            let pos = relays.iter().position(|r| relay_host_port(&r.url).as_ref() == Some(&key));
            if edit == RelayEdit::REMOVE {
                return match pos {
                    Some(i) => {
                        relays.remove(i);
                        RelayEditResult::SAVED
                    }
                    None => RelayEditResult::INVALID_ADDRESS,
                };
            }
            if pos.is_some() {
                RelayEditResult::DUPLICATE
            } else if relays.len() >= MAX_RELAYS {
                RelayEditResult::LIMIT
            } else {
                relays.push(RelayServer { url, provider: "custom".into(), region: RelayRegion::CUSTOM, enabled: true });
                RelayEditResult::SAVED
            }
        })
    }

    pub fn check_relays(&self) -> Res<Vec<RelayProbe>> {
        let relays = self.with(|s| s.saved.relays.clone());
        Ok(relays.into_iter().map(|r| {
            let (reachable, rtt_ms) = probe_relay(&r.url);
            RelayProbe { url: r.url, reachable, rtt_ms }
        }).collect())
    }

    // ---- local data ----

    pub fn data_retention_counts(&self) -> Res<DataRetentionCounts> {
        Ok(self.with(|s| {
            let s = &s.saved;
            DataRetentionCounts {
                clipboard_items: s.clipboard.len() as u32,
                clipboard_bytes: s.clipboard.iter().map(|e| e.text.len() as u64).sum::<u64>() + s.clip_images.iter().map(|i| i.data.len() as u64).sum::<u64>(),
                timeline_items: s.timeline.len() as u32,
                timeline_retention_days: s.retention.max_days,
                chat_threads: 0,
                chat_messages: 0,
                received_file_records: s.received_files,
            }
        }))
    }

    pub fn clear_received_file_history(&self) -> Res<()> {
        self.mutate(|s| {
            s.saved.received_files = 0;
            s.saved.timeline.retain(|e| !(e.incoming && e.kind == TimelineKind::FILE));
        })?;
        self.emit(Event::TimelineChanged);
        Ok(())
    }

    /// No message threads are cached on this side yet.
    pub fn clear_message_cache(&self) -> Res<()> {
        Ok(())
    }

    /// Wipes history, timeline, queue and file records; pairings, relays and settings stay.
    pub fn clear_all_local_data(&self) -> Res<()> {
        self.mutate(|s| {
            let s = &mut s.saved;
            s.clipboard.clear();
            s.clip_images.clear();
            s.timeline.clear();
            s.queue.clear();
            s.received_files = 0;
            s.last_clip = None;
        })?;
        for ev in [Event::ClipboardHistoryChanged, Event::TimelineChanged, Event::QueueChanged] {
            self.emit(ev);
        }
        Ok(())
    }

    pub fn storage_open_folders(&self) -> Res<Vec<String>> {
        Ok(self.with(|s| s.saved.open_folders.clone()))
    }

    /// Reads up to `max` bytes (at most 4 MiB) of a local file from `offset`, with its size.
    pub fn watch_file_read(&self, path: String, offset: u64, max: u64) -> Res<WatchFileChunk> {
        if let Some(chunk) = self.watch_remote(&path, offset, max) {
            return chunk;
        }
        let p = path.strip_prefix("file://").unwrap_or(&path);
        let mut f = std::fs::File::open(p).map_err(storage_err)?;
        let size = f.metadata().map_err(storage_err)?.len();
        let start = offset.min(size);
        f.seek(SeekFrom::Start(start)).map_err(storage_err)?;
        let mut data = vec![0u8; max.min(MAX_WATCH_CHUNK).min(size - start) as usize];
        f.read_exact(&mut data).map_err(storage_err)?;
        Ok(WatchFileChunk { size, data })
    }
}

#[cfg(test)]
mod tests {
    use super::*;

    #[test]
    fn relay_addresses_and_invites() {
        assert_eq!(relay_host_port("https://relay.example.org:8443/x"), Some(("relay.example.org".into(), 8443)));
        assert_eq!(relay_host_port("bad host"), None);
        let id = "0123456789abcdef0123456789abcdef";
        assert_eq!(parse_invite(&format!("{}?d={}&c=1", PAIR_LINK, id)).as_deref(), Some(id));
        assert_eq!(parse_invite("https://example.org/?d=1"), None);
    }
}
