//! The library's free functions: pure helpers computed from their inputs.

use crate::ffi::{call, lift, lift_str, lower, lower_str, CallErr, RustBuffer, RustCallStatus};
use crate::sha256::{hex, sha256};
use crate::types::*;

// ---- URL helpers ----

pub fn url_encode(s: &str) -> String {
    let mut out = String::new();
    for b in s.bytes() {
        match b {
            b'A'..=b'Z' | b'a'..=b'z' | b'0'..=b'9' | b'-' | b'_' | b'.' | b'~' => out.push(b as char),
            _ => out.push_str(&format!("%{:02X}", b)),
        }
    }
    out
}

pub fn url_decode(s: &str) -> String {
    let b = s.as_bytes();
    let mut out = Vec::new();
    let mut i = 0;
    while i < b.len() {
        match b[i] {
            b'+' => out.push(b' '),
            b'%' if i + 2 < b.len() && b[i + 1].is_ascii_hexdigit() && b[i + 2].is_ascii_hexdigit() => {
                let hexval = |c: u8| (c as char).to_digit(16).unwrap() as u8;
                out.push(hexval(b[i + 1]) << 4 | hexval(b[i + 2]));
                i += 2;
            }
            c => out.push(c),
        }
        i += 1;
    }
    String::from_utf8_lossy(&out).into_owned()
}

/// Splits an http(s) URL into lower-case host (without "www."/"m."), path and query pairs.
struct Url {
    host: String,
    path: String,
    query: Vec<(String, String)>,
}

fn parse_url(url: &str) -> Option<Url> {
    let lower = url.to_ascii_lowercase();
    let rest = if lower.starts_with("https://") {
        &url[8..]
    } else if lower.starts_with("http://") {
        &url[7..]
    } else {
        return None;
    };
    let rest = rest.split('#').next().unwrap_or("");
    let (hostpath, query) = rest.split_once('?').unwrap_or((rest, ""));
    let (host, path) = match hostpath.find('/') {
        Some(i) => (&hostpath[..i], &hostpath[i..]),
        None => (hostpath, "/"),
    };
    let host = host.rsplit('@').next()?.split(':').next()?.to_ascii_lowercase();
    let host = host.strip_prefix("www.").or_else(|| host.strip_prefix("m.")).unwrap_or(&host).to_string();
    if host.is_empty() {
        return None;
    }
    let query = query
        .split('&')
        .filter(|p| !p.is_empty())
        .map(|p| {
            let (k, v) = p.split_once('=').unwrap_or((p, ""));
            (url_decode(k), url_decode(v))
        })
        .collect();
    Some(Url { host, path: path.to_string(), query })
}

impl Url {
    fn param(&self, key: &str) -> Option<&str> {
        self.query.iter().find(|(k, v)| k == key && !v.is_empty()).map(|(_, v)| v.as_str())
    }
}

fn host_is(host: &str, domain: &str) -> bool {
    host == domain || host.ends_with(&format!(".{}", domain))
}

/// First http(s) or geo: link in free text, without trailing punctuation.
fn first_link(text: &str) -> Option<&str> {
    text.split_whitespace()
        .map(|t| t.trim_start_matches(|c| "<([\"'".contains(c)))
        .find(|t| {
            let l = t.to_ascii_lowercase();
            l.starts_with("http://") || l.starts_with("https://") || l.starts_with("geo:")
        })
        .map(|t| t.trim_end_matches(|c| ".,;:!?)]>\"'".contains(c)))
}

/// "90", "90s", "1m30s", "1h2m3s" -> seconds.
fn parse_timestamp(t: &str) -> Option<u32> {
    if let Ok(v) = t.parse::<u32>() {
        return Some(v);
    }
    let (mut total, mut num) = (0u32, String::new());
    for c in t.chars() {
        if c.is_ascii_digit() {
            num.push(c);
            continue;
        }
        let v: u32 = num.parse().ok()?;
        num.clear();
        total += v * match c {
            'h' => 3600,
            'm' => 60,
            's' => 1,
            _ => return None,
        };
    }
    if !num.is_empty() {
        return None;
    }
    Some(total)
}

const MAPS_SEARCH: &str = "https://www.google.com/maps/search/?api=1&query=";

pub fn maps_web_url(query: &str) -> String {
    format!("{}{}", MAPS_SEARCH, url_encode(query.trim()))
}

/// "geo:lat,lng?q=..." -> the query it names: `q` when present, else the coordinates.
fn geo_query(uri: &str) -> Option<String> {
    if uri.len() < 4 || !uri[..4].eq_ignore_ascii_case("geo:") {
        return None;
    }
    let body = &uri[4..];
    let (coords, query) = body.split_once('?').unwrap_or((body, ""));
    let q = query.split('&').find_map(|p| p.strip_prefix("q=")).map(url_decode).filter(|q| !q.trim().is_empty());
    if let Some(q) = q {
        return Some(q.trim().to_string());
    }
    let coords = coords.split(';').next().unwrap_or("");
    let mut it = coords.split(',');
    let lat: f64 = it.next()?.trim().parse().ok()?;
    let lng: f64 = it.next()?.trim().parse().ok()?;
    if !(-90.0..=90.0).contains(&lat) || !(-180.0..=180.0).contains(&lng) || (lat == 0.0 && lng == 0.0) {
        return None;
    }
    Some(format!("{},{}", lat, lng))
}

pub fn geo_to_maps_https(uri: &str) -> Option<String> {
    geo_query(uri.trim()).map(|q| maps_web_url(&q))
}

pub fn extract_handoff_link(text: &str) -> Option<HandoffLink> {
    let link = first_link(text)?;
    if let Some(q) = geo_query(link) {
        return Some(HandoffLink { kind: HandoffKind::MAP, url: maps_web_url(&q), label: q.clone(), timestamp_secs: None, map_query: Some(q) });
    }
    let u = parse_url(link)?;
    let h = u.host.as_str();
    let map_host = h.starts_with("maps.google.") || h == "maps.app.goo.gl" || host_is(h, "maps.apple.com")
        || host_is(h, "openstreetmap.org") || host_is(h, "waze.com")
        || ((h.starts_with("google.") || h == "goo.gl" || h == "bing.com") && u.path.starts_with("/maps"));
    if map_host {
        let place = u.path.split("/place/").nth(1).and_then(|p| p.split('/').next()).map(url_decode);
        let query = ["q", "query", "daddr", "address", "ll"].iter().find_map(|k| u.param(k).map(str::to_string)).or(place);
        let label = query.clone().unwrap_or_else(|| "Map location".to_string());
        return Some(HandoffLink { kind: HandoffKind::MAP, url: link.to_string(), label, timestamp_secs: None, map_query: query });
    }
    let video = if host_is(h, "youtube.com") || h == "youtu.be" || host_is(h, "youtube-nocookie.com") {
        let has_id = h == "youtu.be" && u.path.len() > 1 || u.param("v").is_some() || ["/shorts/", "/live/", "/embed/"].iter().any(|p| u.path.starts_with(p));
        has_id.then_some("YouTube video")
    } else if host_is(h, "vimeo.com") {
        u.path.trim_start_matches('/').split('/').next().is_some_and(|s| !s.is_empty() && s.bytes().all(|b| b.is_ascii_digit())).then_some("Vimeo video")
    } else if host_is(h, "twitch.tv") && u.path.len() > 1 {
        Some("Twitch stream")
    } else if host_is(h, "dailymotion.com") && u.path.starts_with("/video/") {
        Some("Dailymotion video")
    } else {
        None
    }?;
    let frag = link.split_once('#').map(|(_, f)| f.trim_start_matches("t=")).and_then(parse_timestamp);
    let ts = u.param("t").or(u.param("start")).and_then(parse_timestamp).or(frag);
    Some(HandoffLink { kind: HandoffKind::VIDEO, url: link.to_string(), label: video.to_string(), timestamp_secs: ts, map_query: None })
}

/// Sets the playback position of a video link (`t=<seconds>`); other text is returned as given.
pub fn with_video_timestamp(text: &str, seconds: u32) -> String {
    let Some(link) = extract_handoff_link(text).filter(|l| l.kind == HandoffKind::VIDEO && l.url == text.trim()) else {
        return text.to_string();
    };
    let (base, frag) = link.url.split_once('#').map_or((link.url.as_str(), None), |(b, f)| (b, Some(f)));
    if frag.is_some_and(|f| f.starts_with("t=")) || base.contains("vimeo.com") {
        return format!("{}#t={}s", base, seconds);
    }
    let (path, query) = base.split_once('?').unwrap_or((base, ""));
    let mut pairs: Vec<&str> = query.split('&').filter(|p| !p.is_empty() && !p.starts_with("t=") && !p.starts_with("start=")).collect();
    let t = format!("t={}", seconds);
    pairs.push(&t);
    let out = format!("{}?{}", path, pairs.join("&"));
    match frag {
        Some(f) => format!("{}#{}", out, f),
        None => out,
    }
}

const SAFE_DOCS: &[&str] = &[
    "pdf", "txt", "md", "rtf", "csv", "tsv", "doc", "docx", "odt", "xls", "xlsx", "ods", "ppt", "pptx",
    "odp", "pages", "numbers", "key", "epub", "json", "xml", "log",
];

pub fn is_safe_handoff_document(name: &str) -> bool {
    let base = name.rsplit(['/', '\\']).next().unwrap_or("");
    match base.rsplit_once('.') {
        Some((stem, ext)) if !stem.is_empty() => SAFE_DOCS.contains(&ext.to_ascii_lowercase().as_str()),
        _ => false,
    }
}

// ---- clip classification ----

fn is_email(s: &str) -> bool {
    let Some((local, domain)) = s.split_once('@') else { return false };
    let ok_local = !local.is_empty() && local.chars().all(|c| c.is_ascii_alphanumeric() || "._%+-".contains(c));
    let labels: Vec<&str> = domain.split('.').collect();
    ok_local
        && labels.len() >= 2
        && labels.iter().all(|l| !l.is_empty() && l.chars().all(|c| c.is_ascii_alphanumeric() || c == '-'))
        && labels.last().is_some_and(|t| t.len() >= 2 && t.chars().all(|c| c.is_ascii_alphabetic()))
}

fn tracking_code(s: &str) -> bool {
    let s: String = s.chars().filter(|c| *c != ' ').collect::<String>().to_ascii_uppercase();
    let b = s.as_bytes();
    (s.starts_with("1Z") && s.len() == 18 && b.iter().all(u8::is_ascii_alphanumeric))
        || (s.len() == 13 && b[..2].iter().chain(&b[11..]).all(u8::is_ascii_alphabetic) && b[2..11].iter().all(u8::is_ascii_digit))
        || ((20..=22).contains(&s.len()) && b.iter().all(u8::is_ascii_digit))
}

fn phone_number(s: &str) -> Option<String> {
    if !s.chars().all(|c| c.is_ascii_digit() || " +-().".contains(c)) || s.matches('+').count() > 1 {
        return None;
    }
    let b = s.as_bytes();
    if b.len() == 10 && b[4] == b'-' && b[7] == b'-' {
        return None; // an ISO date
    }
    let digits = s.chars().filter(|c| c.is_ascii_digit()).count();
    (7..=15).contains(&digits).then(|| s.chars().filter(|c| c.is_ascii_digit() || *c == '+').collect())
}

const STREET_WORDS: &[&str] = &[
    "street", "st", "avenue", "ave", "road", "rd", "boulevard", "blvd", "lane", "ln", "drive", "dr", "way",
    "court", "ct", "place", "pl", "terrace", "highway", "hwy", "parkway", "pkwy", "square", "sq",
];

fn street_address(s: &str) -> bool {
    let words: Vec<String> = s
        .split(|c: char| c.is_whitespace() || c == ',')
        .filter(|w| !w.is_empty())
        .map(|w| w.trim_end_matches('.').to_lowercase())
        .collect();
    let numbered = words.first().is_some_and(|w| w.chars().next().is_some_and(|c| c.is_ascii_digit()) && w.len() <= 6)
        || words.iter().any(|w| w.chars().all(|c| c.is_ascii_digit()) && w.len() <= 5);
    let german = words.iter().any(|w| w.ends_with("straße") || w.ends_with("strasse") || w.ends_with("weg") || w.ends_with("platz"));
    numbered && words.len() >= 3 && words.len() <= 20 && (german || words.iter().skip(1).any(|w| STREET_WORDS.contains(&w.as_str())))
}

pub fn classify_clip(text: &str) -> Option<ClipSuggestion> {
    let t = text.trim();
    if t.is_empty() || t.len() > 300 {
        return None;
    }
    let one_token = !t.contains(char::is_whitespace);
    let (kind, label, target) = if one_token && is_email(t) {
        (ClipKind::EMAIL, "Send email", t.to_string())
    } else if one_token && parse_url(t).is_some() {
        (ClipKind::URL, "Open link", t.to_string())
    } else if tracking_code(t) {
        (ClipKind::TRACKING_NUMBER, "Track package", t.to_string())
    } else if let Some(p) = phone_number(t) {
        (ClipKind::PHONE_NUMBER, "Call", p)
    } else if !t.contains('\n') || t.lines().count() <= 4 {
        if !street_address(t) {
            return None;
        }
        (ClipKind::STREET_ADDRESS, "Open in Maps", t.lines().map(str::trim).collect::<Vec<_>>().join(", "))
    } else {
        return None;
    };
    Some(ClipSuggestion { kind, action_label: label.to_string(), target })
}

pub fn tracking_search_url(code: &str) -> String {
    let c: String = code.split_whitespace().collect();
    if c.to_ascii_uppercase().starts_with("1Z") {
        return format!("https://www.ups.com/track?tracknum={}", url_encode(&c));
    }
    format!("https://www.google.com/search?q={}", url_encode(&format!("track {}", c)))
}

pub fn install_id_from(hardware_id: &str) -> Option<String> {
    let id = hardware_id.trim();
    if id.is_empty() || id.eq_ignore_ascii_case("unknown") || id.chars().all(|c| c == '0') {
        return None;
    }
    Some(hex(&sha256(format!("install-id/v1:{}", id).as_bytes())[..16]))
}

// ---- stream config blobs ----
// The first packet of every MirrorStream. Layout, big-endian: version u8 (1), kind u8 ('V' video,
// 'A' audio, 'W' webcam), codec (u8 length + UTF-8), then the kind's fields.

fn config_head(kind: u8, codec: &str) -> Vec<u8> {
    let codec = &codec.as_bytes()[..codec.len().min(255)];
    let mut v = vec![1, kind, codec.len() as u8];
    v.extend_from_slice(codec);
    v
}

pub fn mirror_config_codec(codec: &str, w: u32, h: u32, fps: u32) -> Vec<u8> {
    let mut v = config_head(b'V', codec);
    for x in [w, h, fps] {
        v.extend_from_slice(&x.to_be_bytes());
    }
    v
}

pub fn mirror_audio_config(sample_rate: u32, channels: u8) -> Vec<u8> {
    let mut v = config_head(b'A', "pcm_s16le");
    v.extend_from_slice(&sample_rate.to_be_bytes());
    v.push(channels);
    v
}

pub fn webcam_config_codec(codec: &str, w: u32, h: u32, device: &str, fps: u32, bitrate_kbps: u32) -> Vec<u8> {
    let mut v = config_head(b'W', codec);
    for x in [w, h, fps, bitrate_kbps] {
        v.extend_from_slice(&x.to_be_bytes());
    }
    let d = &device.as_bytes()[..device.len().min(255)];
    v.push(d.len() as u8);
    v.extend_from_slice(d);
    v
}

// ---- theme ----

fn hsl(h: f32, s: f32, l: f32) -> u32 {
    let (h, s, l) = (h.clamp(0.0, 360.0), s.clamp(0.0, 1.0), l.clamp(0.0, 1.0));
    let c = (1.0 - (2.0 * l - 1.0).abs()) * s;
    let m = l - c / 2.0;
    let x = c * (1.0 - ((h / 60.0) % 2.0 - 1.0).abs());
    let (r, g, b) = match (h as u32) / 60 {
        0 => (c, x, 0.0),
        1 => (x, c, 0.0),
        2 => (0.0, c, x),
        3 => (0.0, x, c),
        4 => (x, 0.0, c),
        _ => (c, 0.0, x),
    };
    let ch = |v: f32| (((v + m) * 255.0).round().clamp(0.0, 255.0)) as u32;
    0xFF00_0000 | ch(r) << 16 | ch(g) << 8 | ch(b)
}

/// A tonal palette around the seed's hue: strong primaries, a neighbouring hue (+24°) for the
/// secondary roles, and low-saturation neutrals for surfaces and outlines.
pub fn theme_scheme_from_seed(seed: u32) -> FfiThemeScheme {
    let (r, g, b) = (((seed >> 16) & 0xFF) as f32 / 255.0, ((seed >> 8) & 0xFF) as f32 / 255.0, (seed & 0xFF) as f32 / 255.0);
    let (max, min) = (r.max(g).max(b), r.min(g).min(b));
    let delta = max - min;
    let light = (max + min) / 2.0;
    let sat = if delta == 0.0 { 0.0 } else { delta / (1.0 - (2.0 * light - 1.0).abs()) };
    let hue = if delta == 0.0 {
        0.0
    } else if max == r {
        ((g - b) / delta).rem_euclid(6.0)
    } else if max == g {
        (b - r) / delta + 2.0
    } else {
        (r - g) / delta + 4.0
    } * 60.0;
    let hue = hue.rem_euclid(360.0);
    let s = sat.clamp(0.36, 0.88);
    let h2 = (hue + 24.0) % 360.0;
    let ns = (s * 0.24).clamp(0.08, 0.20);
    let vs = (s * 0.36).clamp(0.14, 0.30);
    let bias = ((0.2126 * r + 0.7152 * g + 0.0722 * b) - 0.5) * 0.04;
    let t = |h: f32, s: f32, l: f32| hsl(h, s, l);
    let light_p = FfiRolePalette {
        primary: t(hue, (s * 0.88).max(0.52), (0.34 - bias).clamp(0.28, 0.40)),
        on_primary: 0xFFFF_FFFF,
        primary_container: t(hue, (s * 0.88).max(0.50), 0.88),
        on_primary_container: t(hue, (s * 0.85).max(0.45), 0.13),
        secondary_container: t(h2, (s * 0.56).max(0.30), 0.89),
        on_secondary_container: t(h2, (s * 0.62).max(0.34), 0.14),
        surface: t(hue, ns, 0.98),
        surface_container_low: t(hue, ns, 0.95),
        surface_container: t(hue, ns, 0.93),
        surface_container_high: t(hue, ns, 0.90),
        surface_container_highest: t(hue, ns, 0.87),
        on_surface: t(hue, ns, 0.10),
        on_surface_variant: t(hue, vs, 0.27),
        outline: t(hue, vs, 0.46),
        outline_variant: t(hue, vs, 0.78),
    };
    let dark_p = FfiRolePalette {
        primary: t(hue, (s * 0.92).max(0.55), (0.78 + bias).clamp(0.74, 0.84)),
        on_primary: t(hue, (s * 0.85).max(0.45), 0.15),
        primary_container: t(hue, (s * 0.80).max(0.45), (0.27 + bias).clamp(0.22, 0.32)),
        on_primary_container: t(hue, (s * 0.92).max(0.55), 0.91),
        secondary_container: t(h2, (s * 0.54).max(0.30), 0.26),
        on_secondary_container: t(h2, (s * 0.72).max(0.42), 0.89),
        surface: t(hue, ns, 0.07),
        surface_container_low: t(hue, ns, 0.05),
        surface_container: t(hue, ns, 0.11),
        surface_container_high: t(hue, ns, 0.16),
        surface_container_highest: t(hue, ns, 0.21),
        on_surface: t(hue, ns, 0.92),
        on_surface_variant: t(hue, vs, 0.79),
        outline: t(hue, vs, 0.56),
        outline_variant: t(hue, vs, 0.28),
    };
    FfiThemeScheme { seed_rgb: seed & 0x00FF_FFFF, achromatic: sat < 0.08 || delta < 0.04, light: light_p, dark: dark_p }
}

// ---- exports ----

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_classify_clip(text: RustBuffer, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || Ok(lower(&classify_clip(&lift_str(text)?))))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_extract_artwork_scheme(png: RustBuffer, _w: u32, _h: u32, hint: RustBuffer, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || {
        let _bytes: Vec<u8> = lift(png)?;
        let _hint: Option<String> = lift(hint)?;
        // No image decoder in the core: callers fall back to their own palette.
        Ok(lower(&None::<FfiThemeScheme>))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_extract_handoff_link(text: RustBuffer, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || Ok(lower(&extract_handoff_link(&lift_str(text)?))))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_geo_to_maps_https(uri: RustBuffer, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || Ok(lower(&geo_to_maps_https(&lift_str(uri)?))))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_init_logging(filter: RustBuffer, st: *mut RustCallStatus) {
    call(st, || crate::log::init(&lift_str(filter)?).map_err(CallErr::Unexpected))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_install_id_from(id: RustBuffer, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || Ok(lower(&install_id_from(&lift_str(id)?))))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_is_safe_handoff_document(name: RustBuffer, st: *mut RustCallStatus) -> i8 {
    call(st, || Ok(is_safe_handoff_document(&lift_str(name)?) as i8))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_maps_web_url(query: RustBuffer, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || Ok(lower_str(maps_web_url(&lift_str(query)?))))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_mirror_audio_config(sample_rate: u32, channels: u8, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || Ok(lower(&mirror_audio_config(sample_rate, channels))))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_mirror_config(w: u32, h: u32, fps: u32, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || Ok(lower(&mirror_config_codec("h264", w, h, fps))))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_mirror_config_codec(codec: RustBuffer, w: u32, h: u32, fps: u32, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || Ok(lower(&mirror_config_codec(&lift_str(codec)?, w, h, fps))))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_theme_scheme_from_seed(seed: u32, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || Ok(lower(&theme_scheme_from_seed(seed))))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_tracking_search_url(code: RustBuffer, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || Ok(lower_str(tracking_search_url(&lift_str(code)?))))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_webcam_config(w: u32, h: u32, device: RustBuffer, fps: u32, kbps: u32, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || Ok(lower(&webcam_config_codec("h264", w, h, &lift_str(device)?, fps, kbps))))
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_webcam_config_codec(codec: RustBuffer, w: u32, h: u32, device: RustBuffer, fps: u32, kbps: u32, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || {
        let codec = lift_str(codec)?;
        Ok(lower(&webcam_config_codec(&codec, w, h, &lift_str(device)?, fps, kbps)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_func_with_video_timestamp(text: RustBuffer, seconds: u32, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || Ok(lower_str(with_video_timestamp(&lift_str(text)?, seconds))))
}

#[cfg(test)]
mod tests {
    use super::*;

    #[test]
    fn handoff_links() {
        let v = extract_handoff_link("watch https://youtu.be/abc123?t=1m30s.").unwrap();
        assert_eq!((v.kind, v.timestamp_secs), (HandoffKind::VIDEO, Some(90)));
        let m = extract_handoff_link("geo:0,0?q=Main%20St%201").unwrap();
        assert_eq!((m.kind, m.map_query.as_deref()), (HandoffKind::MAP, Some("Main St 1")));
        assert!(extract_handoff_link("see https://example.com/page").is_none());
        assert_eq!(geo_to_maps_https("geo:48.1,11.5").unwrap(), format!("{}48.1%2C11.5", MAPS_SEARCH));
        assert_eq!(geo_to_maps_https("https://x.org"), None);
    }

    #[test]
    fn documents_and_clips() {
        assert!(is_safe_handoff_document("Report.PDF") && !is_safe_handoff_document("report.pdf.exe"));
        assert_eq!(classify_clip(" me@mail.example.org ").unwrap().kind, ClipKind::EMAIL);
        assert_eq!(classify_clip("221B Baker Street, London").unwrap().kind, ClipKind::STREET_ADDRESS);
        assert!(classify_clip("hello there").is_none());
    }
}
