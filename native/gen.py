#!/usr/bin/env python3
"""Writes src/generated.rs: the 200 checksum exports, the 127 node method exports and the 51
Rust-side Platform method exports.

C signatures come from the Kotlin bindings (UniffiLib.kt), checksum values from
Solravan_ffi.kt; the Rust-side types of the node methods come from METHODS below, the one
table to edit when a method changes. Run from native/: python3 gen.py
"""
import os
import re
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
CORE = os.path.join(HERE, '..', 'src', 'main', 'java', 'app', 'solravan', 'core')

# kind (S sync / A async), name(args) -> result, optional "@input" (runs on the input worker),
# optional "= expr" (body instead of calling the Node method of the same name).
# An argument "_" is accepted and released without being read.
METHODS = r"""
S device_id() -> String
S discovered_devices() -> Vec<DiscoveredDevice>
S paired_devices() -> Vec<PairedDevice>
S capabilities(peer: String) -> Vec<Feature>
A pairing_start_nearby(id: String) -> ()
A pairing_join(invite: String) -> ()
A pairing_start_qr() -> String
S send_queue(peer: Option<String>) -> Vec<FfiQueueItem>
S retry_queue_item(id: String) -> bool
S cancel_queue_item(id: String) -> bool
S cancel_all_queue_items(peer: Option<String>) -> u32
S retry_all_failed_queue_items(peer: Option<String>) -> u32
S clear_finished_queue_items(peer: Option<String>) -> u32
S expire_stale_queue_items() -> u32
S latest_queued_id_for_peer(peer: String) -> Option<String>
A send_files(peer: String, files: Vec<FileToSend>) -> String
A send_handoff_files(peer: String, files: Vec<FileToSend>) -> String = n.send_files(peer, files)
A send_recording(peer: String, file: FileToSend, markers: Vec<RecordingMarker>) -> String
S clear_timeline() -> ()
S delete_timeline_entry(id: i64) -> bool
S update_timeline_by_ref(_, _, _, _, _, _) -> () = Err(SolravanError::NotFound.into())
S timeline_retention() -> TimelineRetention
S set_timeline_retention(max_days: u32, max_entries: u32) -> ()
S timeline_page(kind: Option<TimelineKind>, peer: Option<String>, query: Option<String>, offset: u32, limit: u32) -> TimelinePage
A send_clipboard(peer: String, text: String) -> ()
S set_clipboard_history_enabled(on: bool) -> ()
S clipboard_history_enabled() -> bool
S clipboard_history(filter: Option<String>) -> Vec<ClipboardHistoryEntry>
S copy_clipboard_history(id: String) -> ()
S clipboard_history_image(id: String) -> Option<Vec<u8>>
A send_clipboard_private(peer: String, text: String) -> ()
A send_clipboard_rich(peer: String, text: String, html: Option<String>, _) -> ()
A send_clipboard_image(peer: String, mime: String, data: Vec<u8>) -> ()
S pause_transfer(id: String) -> () = n.control_transfer(&id, crate::files::TransferStatus::Paused)
S resume_transfer(id: String) -> () = n.control_transfer(&id, crate::files::TransferStatus::Running)
S accept_transfer(id: String) -> () = n.control_transfer(&id, crate::files::TransferStatus::Running)
S cancel_transfer(id: String) -> () = n.control_transfer(&id, crate::files::TransferStatus::Cancelled)
A open_link(peer: String, url: String) -> ()
S away_mode() -> bool
S set_away_mode(on: bool) -> ()
S localsend_enabled() -> bool
S set_localsend_enabled(on: bool) -> ()
S set_discovery_fast(fast: bool) -> ()
S localsend_peers() -> Vec<LocalSendPeer>
S localsend_receiving() -> bool
S refresh_localsend() -> ()
A check_relays() -> Vec<RelayProbe>
S relay_snapshot() -> RelaySnapshot
S edit_relay(url: String, edit: RelayEdit) -> RelayEditResult
S wake_via_relay(_, _, _) -> () = Err(SolravanError::Unsupported.into())
A wake(peer: String) -> ()
A probe_localsend_peer(_, _) -> () = Err(SolravanError::Unsupported.into())
S download_remote_storage(peer: String, path: String, dest: String) -> bool
S clear_clipboard_history() -> ()
S pin_clipboard_history(id: String, pinned: bool) -> bool
S delete_clipboard_history(id: String) -> bool
A resend_clipboard_history(id: String, peer: String) -> ()
S clear_received_file_history() -> ()
S clear_message_cache() -> ()
S clear_all_local_data() -> ()
S last_clip_suggestion() -> Option<ClipSuggestion>
A shutdown() -> ()
A contacts_changed() -> ()
A photo_taken(_) -> () = Ok(())
A photos_changed() -> () = Ok(())
A update_device_info(info: DeviceInfo) -> ()
A update_accent(accent: Option<u32>) -> ()
A refresh() -> ()
A update_battery(battery: Battery) -> ()
A update_power(level: PowerLevel, flags: Vec<String>) -> ()
A network_changed() -> ()
A announce_update(_, _) -> () = Ok(())
A sms_changed(id: String) -> ()
A set_pc_audio(peer: String, volume: Option<u8>, muted: Option<bool>) -> ()
A ring(peer: String, on: bool) -> ()
A stop_ringing() -> ()
A storage_changed(_) -> () = Ok(())
A toggles_changed(toggles: PhoneToggles) -> ()
A unpair(peer: String) -> ()
A notification_posted(entry: crate::notify::Notification) -> ()
A notifications_reset(entries: Vec<crate::notify::Notification>) -> ()
A notification_removed(key: String) -> ()
A remote_laser(peer: String, on: bool, x: f32, y: f32) -> () @input
A remote_key(peer: String, key: String, modifiers: Vec<String>) -> () @input
A remote_text(peer: String, text: String) -> () @input
A remote_scroll(peer: String, dx: f32, dy: f32, trackpad: bool) -> () @input
A remote_slide(peer: String, direction: String) -> () @input
A remote_check(peer: String) -> () @input
A remote_move(peer: String, dx: f32, dy: f32) -> () @input
A remote_button(peer: String, button: String, action: String) -> () @input
A mirror_open(peer: String) -> MirrorStream
A mirror_open_audio(peer: String) -> MirrorStream
S mirror_codecs(peer: String) -> Vec<String> = n.codecs(&peer)
A media_changed(players: Vec<crate::media::MediaPlayer>) -> ()
A media_command(peer: String, player: String, action: crate::media::MediaAction, seek_ms: Option<u64>) -> ()
A call_changed(call: crate::notify::Call) -> ()
A call_log_changed() -> ()
S pairing_confirm(accept: bool) -> ()
S pairing_cancel() -> ()
A dismiss_peer_notification(peer: String, id: String) -> ()
S set_device_toggle(peer: String, name: String, on: bool) -> ()
A send_pc_mirror_input(peer: String, event: MirrorInputEvent) -> () @input
A start_pc_mirror(peer: String, max_size: u32, fps: u32, bitrate: u32, window: Option<String>) -> ()
A mirror_stop(peer: String, session: u32) -> ()
A request_pc_mirror_keyframe(peer: String) -> ()
A mirror_input_blocked(peer: String, session: u32) -> ()
A mic_open(peer: String) -> MirrorStream
A mic_stop(peer: String) -> ()
A webcam_open(peer: String) -> MirrorStream
A webcam_stop(peer: String) -> ()
S webcam_codecs(peer: String) -> Vec<String> = n.codecs(&peer)
A request_camera_capture(peer: String, _, _) -> () = n.offline(&peer)
A send_camera_capture_result(peer: String, id: String, mode: String, file_name: String, mime: String, width: u32, height: u32, jpeg: Vec<u8>) -> ()
A cancel_camera_capture(peer: String, id: String, reason: String) -> ()
S set_reconnect(peer: String, on: bool) -> ()
A set_pc_audio_output(peer: String, device: String) -> ()
A pc_power(peer: String, sleep: bool) -> ()
A pc_hibernate(peer: String) -> ()
S list_remote_storage(peer: String, path: String) -> Vec<RemoteStorageEntry>
S storage_open_folders() -> Vec<String>
S watch_file_read(path: String, offset: u64, max: u64) -> WatchFileChunk
A elevated_usb_start(peer: String, _, _, _) -> u16 = n.offline(&peer)
S deck_state(peer: String) -> DeckState
S deck_layout(peer: String) -> DeckLayout
A deck_press(peer: String, button: String) -> ()
S data_retention_counts() -> DataRetentionCounts
S device_toggles(peer: String) -> Vec<DeviceToggle>
"""

C_TYPES = {'RustBuffer.ByValue': 'RustBuffer', 'Long': 'i64', 'Int': 'i32', 'Short': 'i16',
           'Byte': 'i8', 'Float': 'f32', 'Double': 'f64', 'Unit': '()'}
SCALAR_LIFT = {('i8', 'bool'): '{} != 0', ('i32', 'u32'): '{} as u32', ('i32', 'i32'): '{}',
               ('i16', 'u16'): '{} as u16', ('i64', 'i64'): '{}', ('i64', 'u64'): '{} as u64',
               ('f32', 'f32'): '{}', ('i8', 'u8'): '{} as u8'}


def read(name):
    with open(os.path.join(CORE, name)) as f:
        return f.read()


def externals():
    out = {}
    for m in re.finditer(r'external fun (\w+)\((.*?)\)\s*:\s*([\w.]+)', read('UniffiLib.kt'), re.S):
        params = re.findall(r'`(\w+)`:\s*([\w.]+)', m.group(2))
        out[m.group(1)] = ([C_TYPES.get(t, t) for _, t in params], "uniffi_out_err" in m.group(2), C_TYPES.get(m.group(3), m.group(3)))
    return out


def checksums():
    return re.findall(r'lib\.(uniffi_solravan_ffi_checksum_\w+)\(\) != (\d+)\.toShort\(\)', read('Solravan_ffi.kt'))


def lift(i, ctype, rtype):
    a = 'a%d' % i
    if ctype == 'RustBuffer':
        return 'lift_str(%s)?' % a if rtype == 'String' else 'lift::<%s>(%s)?' % (rtype, a)
    return SCALAR_LIFT[(ctype, rtype)].format(a)


def lower_sync(rtype):
    return {'()': 'Ok(v)', 'String': 'Ok(lower_str(v))', 'bool': 'Ok(v as i8)', 'u32': 'Ok(v as i32)'}.get(rtype, 'Ok(lower(&v))')


def lower_async(rtype):
    if rtype in ('bool', 'u8', 'u16', 'u32', 'u64', 'i8', 'i16', 'i32', 'i64'):
        return 'Ret::U64(v as u64)'
    return {'()': 'Ret::Void', 'String': 'Ret::Buf(v.into_bytes())',
            'MirrorStream': 'Ret::U64(Arc::into_raw(Arc::new(v)) as u64)'}.get(rtype, 'Ret::Buf(v.to_bytes())')


def node_method(line, ext):
    m = re.match(r'([SA]) (\w+)\((.*?)\) -> (.+?)( @input)?( = (.*))?$', line)
    kind, name, args, ret, input_pool, _, expr = m.groups()
    sym = 'uniffi_solravan_ffi_fn_method_nectarlinknode_' + name
    ctypes, has_status, cret = ext.pop(sym)
    assert (kind == 'S') == has_status, name
    specs = [a.strip() for a in args.split(',') if a.strip()]
    assert len(specs) == len(ctypes) - 1, name
    params = ['ptr: u64'] + ['a%d: %s' % (i, t) for i, t in enumerate(ctypes[1:])]
    if has_status:
        params.append('st: *mut RustCallStatus')
    releases, names, lifts = [], [], []
    for i, (spec, ct) in enumerate(zip(specs, ctypes[1:])):
        if spec == '_':
            if ct == 'RustBuffer':
                releases.append('drop_buf(a%d);' % i)
            else:
                releases.append('let _ = a%d;' % i)
            continue
        an, at = [x.strip() for x in spec.split(':', 1)]
        names.append(an)
        lifts.append((an, lift(i, ct, at)))
    body = expr or 'n.%s(%s)' % (name, ', '.join(names))
    sig = 'pub extern "C" fn %s(%s) -> %s' % (sym, ', '.join(params), 'u64' if kind == 'A' else cret)
    lines = ['#[no_mangle]', sig + ' {']
    lines += ['    ' + r for r in releases]
    if kind == 'S':
        lines.append('    call(st, || {')
        lines.append('        let n = node(ptr);')
        lines += ['        let %s = %s;' % lf for lf in lifts]
        lines.append('        let v: %s = res(%s)?;' % (ret.strip(), body))
        lines.append('        ' + lower_sync(ret.strip()))
        lines.append('    })')
    else:
        pool = 'input' if input_pool else 'general'
        lines.append('    let n = node(ptr);')
        if lifts:
            lines.append('    let args = (|| -> Res<_> { Ok((%s,)) })();' % ', '.join(l for _, l in lifts))
            lines.append('    let (%s,) = match args { Ok(a) => a, Err(e) => return futures::ready(Err(e)) };'
                         % ', '.join(names))
        lines.append('    futures::spawn(futures::%s(), move || {' % pool)
        lines.append('        let v: %s = res(%s)?;' % (ret.strip(), body))
        lines.append('        Ok(%s)' % lower_async(ret.strip()))
        lines.append('    })')
    lines.append('}')
    return '\n'.join(lines)


def platform_method(sym, sig):
    ctypes, _, cret = sig
    params = ['ptr: u64'] + ['a%d: %s' % (i, t) for i, t in enumerate(ctypes[1:])] + ['st: *mut RustCallStatus']
    rel = ['drop_buf(a%d);' % i if t == 'RustBuffer' else 'let _ = a%d;' % i for i, t in enumerate(ctypes[1:])]
    return '\n'.join(['#[no_mangle]', 'pub extern "C" fn %s(%s) -> %s {' % (sym, ', '.join(params), cret)]
                     + ['    ' + r for r in rel] + ['    call(st, || platform_method_unsupported(ptr).map(|_| Default::default()))', '}'])


def main():
    ext = externals()
    out = ['// @generated by gen.py from the Kotlin bindings. Do not edit; edit gen.py and rerun.',
           '#![allow(unused_variables, clippy::all)]', '',
           'use std::sync::Arc;', '',
           'use crate::callbacks::platform_method_unsupported;',
           'use crate::ffi::{call, checksums, drop_buf, lift, lift_str, lower, lower_str, res, Res, RustBuffer, RustCallStatus};',
           'use crate::futures::{self, Ret};',
           'use crate::node::{node, MirrorStream};',
           'use crate::ser::Ser;',
           'use crate::types::*;', '',
           'checksums! {']
    sums = checksums()
    out += ['    %s = %s;' % s for s in sums]
    out += ['}', '']
    for line in METHODS.strip().splitlines():
        out += [node_method(line.strip(), ext), '']
    for sym in sorted(s for s in ext if s.startswith('uniffi_solravan_ffi_fn_method_platform_')):
        out += [platform_method(sym, ext.pop(sym)), '']
    left = [s for s in ext if 'nectarlinknode_' in s and '_fn_method_' in s]
    if left or len(sums) != 200:
        sys.exit('unhandled: %s, %d checksums' % (left, len(sums)))
    with open(os.path.join(HERE, 'src', 'generated.rs'), 'w') as f:
        f.write('\n'.join(out))


if __name__ == '__main__':
    main()
