//! The phone's status for its PCs (battery, signal, network), quick toggles the PCs flip, and
//! ringing both ways. Kinds on a paired link:
//! - phone → PC `status` [level, charging "1"|"0", plugged, cell bars, cell type, wifi bars]
//!   ("" when unknown), sent on each battery or signal report;
//! - phone → PC `network` ["wifi"|"cellular"|"none"]: the phone's network changed (also sent
//!   when a status report shows another kind of network);
//! - phone → PC `toggles` [dnd, ringer, flashlight, volume, brightness, wifi, bluetooth]
//!   (switches "1"/"0", flashlight "" without a flash unit, volume and brightness in percent);
//! - PC → phone `set-toggle` [id, "on"|"off"|percent|mode]: the phone's next `toggles` shows the
//!   change, or it answers `toggle-failed` [id];
//! - PC → phone `ring` ["1"|"0"] rings this phone or stops; phone → PC `ring` ["1"|"0"] rings
//!   the PC or stops it; phone → PC `ring-stopped` once the phone's person stopped its ringing.

use std::sync::Mutex;

use crate::callbacks::Platform;
use crate::ffi::{drop_buf, lower, Res, RustBuffer, RustCallStatus};
use crate::node::Node;
use crate::ops::err;
use crate::types::*;
use crate::wire::{self, Conn, Msg};

/// `Platform.setPhoneToggle` in the vtable's method order.
const PLATFORM_SET_PHONE_TOGGLE: usize = 44;

/// The phone's last battery and signal report.
#[derive(Default)]
pub struct Status {
    battery: Mutex<Option<Battery>>,
}

fn flag(on: bool) -> String {
    if on { "1" } else { "0" }.into()
}

fn opt<T: ToString>(v: &Option<T>) -> String {
    v.as_ref().map(T::to_string).unwrap_or_default()
}

pub(crate) fn status_fields(b: &Battery) -> Vec<String> {
    vec![b.level.to_string(), flag(b.charging), opt(&b.plugged), opt(&b.cell_bars), opt(&b.cell_type), opt(&b.wifi_bars)]
}

/// The kind of network the last report shows: Wi-Fi bars mean Wi-Fi, a cell type cellular.
pub(crate) fn network_of(b: Option<&Battery>) -> &'static str {
    match b {
        Some(b) if b.wifi_bars.is_some() => "wifi",
        Some(b) if b.cell_type.is_some() => "cellular",
        _ => "none",
    }
}

pub(crate) fn toggle_fields(t: &PhoneToggles) -> Vec<String> {
    vec![flag(t.dnd), t.ringer.clone(), t.flashlight.map(flag).unwrap_or_default(), t.volume.to_string(), t.brightness.to_string(), flag(t.wifi), flag(t.bluetooth)]
}

/// A typed toggle value: on/off switch, a percent level, or a mode name.
pub(crate) fn toggle_value(v: &str) -> PhoneToggleValue {
    match v {
        "on" | "1" | "true" => PhoneToggleValue::Bool(true),
        "off" | "0" | "false" => PhoneToggleValue::Bool(false),
        _ => match v.parse::<u8>() {
            Ok(n) => PhoneToggleValue::Level(n.min(100)),
            Err(_) => PhoneToggleValue::Mode(v.into()),
        },
    }
}

/// `Platform.setPhoneToggle(id, value) -> Boolean`.
fn set_phone_toggle(p: &Platform, id: &str, value: &PhoneToggleValue) -> Result<bool, SolravanError> {
    type F = extern "C" fn(u64, RustBuffer, RustBuffer, *mut i8, *mut RustCallStatus);
    let (h, m) = p.slot(PLATFORM_SET_PHONE_TOGGLE)?;
    let f: F = unsafe { std::mem::transmute(m) };
    let (mut out, mut st) = (0i8, RustCallStatus::new());
    f(h, RustBuffer::from_vec(id.as_bytes().to_vec()), lower(value), &mut out, &mut st);
    if st.code != 0 {
        drop_buf(st.error_buf);
        return Err(SolravanError::internal(format!("setPhoneToggle({}) failed", id)));
    }
    Ok(out != 0)
}

impl Node {
    /// Sends one message to every PC online now; a PC whose link fails drops out by its reader.
    fn to_pcs(&self, kind: &str, fields: &[String]) {
        for (_, c) in self.with(|s| s.links.clone()) {
            let _ = wire::send(&c, kind, fields);
        }
    }

    /// Reports battery and signal; a report that shows another kind of network also says so.
    pub fn update_battery(&self, battery: Battery) -> Res<()> {
        self.to_pcs("status", &status_fields(&battery));
        let kind = network_of(Some(&battery));
        if network_of(self.status.battery.lock().unwrap().replace(battery).as_ref()) != kind {
            self.to_pcs("network", &[kind.to_string()]);
        }
        Ok(())
    }

    pub fn network_changed(&self) -> Res<()> {
        let kind = network_of(self.status.battery.lock().unwrap().as_ref());
        self.to_pcs("network", &[kind.to_string()]);
        Ok(())
    }

    pub fn toggles_changed(&self, toggles: PhoneToggles) -> Res<()> {
        self.to_pcs("toggles", &toggle_fields(&toggles));
        Ok(())
    }

    /// Rings PC `peer` (or stops it ringing).
    pub fn ring(&self, peer: String, on: bool) -> Res<()> {
        self.paired(&peer)?;
        let Some(conn) = self.with(|s| s.links.iter().find(|(i, _)| *i == peer).map(|(_, c)| c.clone())) else {
            return err(SolravanError::Offline);
        };
        wire::send(&conn, "ring", &[flag(on)]).or_else(|e| err(SolravanError::Network(e.to_string())))?;
        self.emit(Event::RemoteRing(peer, on));
        Ok(())
    }

    /// The phone stopped ringing here: its PCs learn it.
    pub fn stop_ringing(&self) -> Res<()> {
        self.to_pcs("ring-stopped", &[]);
        Ok(())
    }

    /// A PC rings this phone, or flips one of its toggles.
    pub(crate) fn on_status(&self, peer: &str, conn: &Conn, m: &Msg) {
        match m.kind.as_str() {
            "ring" => self.emit(Event::Ring(peer.into(), m.text(0) == "1")),
            _ => {
                let id = m.text(0);
                let done = set_phone_toggle(&self.platform, &id, &toggle_value(&m.text(1)));
                if !done.as_ref().is_ok_and(|ok| *ok) {
                    crate::log!(Info, "toggle {} from {} not set: {:?}", id, peer, done);
                    let _ = wire::send(conn, "toggle-failed", &[id]);
                }
            }
        }
    }
}

#[cfg(test)]
mod tests {
    use super::*;

    #[test]
    fn fields_and_values() {
        let b = Battery { level: 42, charging: true, plugged: Some("usb".into()), full_in: None, cell_bars: Some(3), cell_type: Some("LTE".into()), wifi_bars: None };
        assert_eq!(status_fields(&b), ["42", "1", "usb", "3", "LTE", ""]);
        assert_eq!(network_of(Some(&b)), "cellular");
        assert_eq!(network_of(Some(&Battery { wifi_bars: Some(2), ..b })), "wifi");
        assert_eq!(network_of(None), "none");
        assert_eq!(toggle_value("on"), PhoneToggleValue::Bool(true));
        assert_eq!(toggle_value("150"), PhoneToggleValue::Level(100));
        assert_eq!(toggle_value("vibrate"), PhoneToggleValue::Mode("vibrate".into()));
        let t = PhoneToggles { dnd: true, ringer: "silent".into(), flashlight: None, volume: 40, brightness: 7, wifi: false, bluetooth: true };
        assert_eq!(toggle_fields(&t), ["1", "silent", "", "40", "7", "0", "1"]);
    }
}
