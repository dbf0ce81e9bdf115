//! Remote control of this PC from a phone (kinds in `native/src/remote.rs`): input moves its own
//! pointer (clamped to its screen) and is printed with keys, text, scrolls and slides; power
//! actions are reported (a host does not power off); `keyboard` asks the phones to type here;
//! and its screen (background by slide, pointer as a white square) streams as H.264 that any
//! decoder reads: Baseline, one IDR of I_PCM macroblocks per frame, SPS and PPS in front.

use std::io::Write;
use std::sync::atomic::{AtomicBool, Ordering};
use std::sync::{Arc, Mutex};
use std::thread;
use std::time::{Duration, Instant};

use crate::wire::{self, Conn, Msg};
use crate::{say, Pc};

const SCREEN: (f64, f64) = (1920.0, 1080.0);
/// Widest stream sent: I_PCM frames are raw samples, so they stay small.
const MAX_STREAM_WIDTH: u32 = 320;
const FRAME_EVERY: Duration = Duration::from_millis(200);

struct Remote {
    x: f64,
    y: f64,
    slide: i32,
    streams: Vec<(String, Arc<AtomicBool>)>,
}

static STATE: Mutex<Remote> = Mutex::new(Remote { x: SCREEN.0 / 2.0, y: SCREEN.1 / 2.0, slide: 0, streams: vec![] });

fn num(m: &Msg, i: usize) -> f64 {
    m.text(i).parse::<f64>().ok().filter(|v| v.is_finite()).unwrap_or(0.0)
}

impl Remote {
    fn point(&mut self, x: f64, y: f64) {
        self.x = x.clamp(0.0, SCREEN.0 - 1.0);
        self.y = y.clamp(0.0, SCREEN.1 - 1.0);
        say(&format!("pointer {} {}", self.x.round(), self.y.round()));
    }

    fn button(&self, button: &str, action: &str) {
        let what = match action {
            "down" => "press",
            "up" => "release",
            _ => "click",
        };
        say(&format!("{} {}", what, button));
    }

    fn slide(&mut self, dir: &str) {
        match dir {
            "next" => self.slide += 1,
            "previous" => self.slide = (self.slide - 1).max(0),
            "start" => self.slide = 0,
            _ => {}
        }
        say(&format!("slide {}", dir));
    }
}

pub fn on_message(conn: &Conn, phone: &str, m: &Msg) {
    let mut r = STATE.lock().unwrap();
    let t = |i| m.text(i);
    match m.kind.as_str() {
        "move" => {
            let (x, y) = (r.x + num(m, 0), r.y + num(m, 1));
            r.point(x, y)
        }
        "laser" if t(0) == "1" => {
            say("laser on");
            r.point(num(m, 1) * SCREEN.0, num(m, 2) * SCREEN.1)
        }
        "laser" => say("laser off"),
        "scroll" => say(&format!("scroll {} {}", num(m, 0), num(m, 1))),
        "button" => r.button(&t(0), &t(1)),
        "slide" => r.slide(&t(0)),
        "key" => {
            let mut chord: Vec<String> = (1..m.fields.len()).map(t).collect();
            chord.push(t(0));
            say(&format!("key {}", chord.join("+")))
        }
        "text" => say(&format!("text {}", t(0))),
        "power" => say(&format!("power {}", t(0))),
        "mirror-start" => {
            let on = Arc::new(AtomicBool::new(true));
            stop_streams(&mut r, phone);
            r.streams.push((phone.into(), on.clone()));
            let width = (m.text(0).parse::<u32>().unwrap_or(MAX_STREAM_WIDTH)).clamp(16, MAX_STREAM_WIDTH) / 16 * 16;
            let height = ((width as f64 * SCREEN.1 / SCREEN.0) as u32).max(2) / 2 * 2;
            say(&format!("mirror start {}x{}", width, height));
            let conn = conn.clone();
            thread::spawn(move || stream(conn, on, width, height));
        }
        "mirror-stop" => stop_streams(&mut r, phone),
        "mirror-input" => match t(0).as_str() {
            "touch" => {
                let (x, y) = (num(m, 2) * SCREEN.0, num(m, 3) * SCREEN.1);
                r.point(x, y);
                match t(1).as_str() {
                    "down" => r.button("left", "down"),
                    "up" => r.button("left", "up"),
                    _ => {}
                }
            }
            "scroll" => say(&format!("scroll {} {}", num(m, 3), num(m, 4))),
            "key" => say(&format!("key {}", t(1))),
            "text" => say(&format!("text {}", t(1))),
            _ => {}
        },
        _ => {}
    }
}

fn stop_streams(r: &mut Remote, phone: &str) {
    r.streams.retain(|(p, on)| {
        if p == phone {
            on.store(false, Ordering::Release);
            say("mirror stop");
        }
        p != phone
    });
}

/// `keyboard`: asks every online phone to be this PC's keyboard.
pub fn command(p: &Pc, cmd: &str) {
    if cmd == "keyboard" {
        if p.online.is_empty() {
            return say("no phone online");
        }
        for (id, c) in &p.online {
            if wire::send(c, "keyboard", &[""; 0]).is_ok() {
                say(&format!("keyboard requested from {}", id));
            }
        }
    }
}

fn send_bytes(c: &Conn, kind: &str, fields: Vec<Vec<u8>>) -> bool {
    c.lock().unwrap().write_all(&Msg { kind: kind.into(), fields }.encode()).is_ok()
}

/// Sends the stream's config, then a frame of the current screen every 200 ms until stopped.
fn stream(conn: Conn, on: Arc<AtomicBool>, width: u32, height: u32) {
    let t0 = Instant::now();
    let config = ["h264".to_string(), width.to_string(), height.to_string()];
    let mut ok = wire::send(&conn, "mirror-config", &config).is_ok();
    let mut n = 0u32;
    while ok && on.load(Ordering::Acquire) {
        let (x, y, slide) = {
            let r = STATE.lock().unwrap();
            (r.x / SCREEN.0, r.y / SCREEN.1, r.slide)
        };
        let frame = h264_frame(width, height, n, |px, py| {
            let (dx, dy) = (px as f64 - x * width as f64, py as f64 - y * height as f64);
            if dx.abs() < 3.0 && dy.abs() < 3.0 { 235 } else { 40 + (slide as u8 % 8) * 20 }
        });
        let time = (t0.elapsed().as_micros() as u64).to_string();
        ok = send_bytes(&conn, "mirror-frame", vec![b"1".to_vec(), time.into_bytes(), frame]);
        n += 1;
        thread::sleep(FRAME_EVERY);
    }
    if ok {
        let _ = wire::send(&conn, "mirror-end", &[""; 0]);
    }
}

#[derive(Default)]
struct Bits {
    out: Vec<u8>,
    acc: u8,
    n: u8,
}

impl Bits {
    fn u(&mut self, bits: u32, v: u32) {
        for i in (0..bits).rev() {
            self.acc = self.acc << 1 | ((v >> i) & 1) as u8;
            self.n += 1;
            if self.n == 8 {
                self.out.push(self.acc);
                (self.acc, self.n) = (0, 0);
            }
        }
    }

    fn ue(&mut self, v: u32) {
        let len = 32 - (v + 1).leading_zeros();
        self.u(len - 1, 0);
        self.u(len, v + 1);
    }

    fn align(&mut self) {
        while self.n != 0 {
            self.u(1, 0);
        }
    }

    /// rbsp trailing bits, then the NAL unit with its start code and emulation prevention.
    fn nal(mut self, header: u8) -> Vec<u8> {
        self.u(1, 1);
        self.align();
        let mut nal = vec![0, 0, 0, 1, header];
        let mut zeros = 0;
        for b in self.out {
            if zeros >= 2 && b <= 3 {
                nal.push(3);
                zeros = 0;
            }
            zeros = if b == 0 { zeros + 1 } else { 0 };
            nal.push(b);
        }
        nal
    }
}

/// One IDR access unit (SPS, PPS, I slice of I_PCM macroblocks) of a width × height picture
/// whose luma is `luma(x, y)`, chroma neutral.
fn h264_frame(width: u32, height: u32, idr_id: u32, luma: impl Fn(u32, u32) -> u8) -> Vec<u8> {
    let (mbw, mbh) = (width.div_ceil(16), height.div_ceil(16));
    let mut sps = Bits::default();
    sps.u(8, 66); // Baseline
    sps.u(8, 0xC0);
    sps.u(8, 40);
    sps.ue(0); // sps id
    sps.ue(0); // log2_max_frame_num - 4
    sps.ue(2); // picture order count type
    sps.ue(1); // reference frames
    sps.u(1, 0);
    sps.ue(mbw - 1);
    sps.ue(mbh - 1);
    sps.u(1, 1); // frames only
    sps.u(1, 1); // direct 8x8 inference
    let (crop_r, crop_b) = ((mbw * 16 - width) / 2, (mbh * 16 - height) / 2);
    sps.u(1, (crop_r + crop_b > 0) as u32);
    if crop_r + crop_b > 0 {
        [0, crop_r, 0, crop_b].into_iter().for_each(|c| sps.ue(c));
    }
    sps.u(1, 0); // no VUI
    let mut pps = Bits::default();
    pps.ue(0); // pps id
    pps.ue(0); // sps id
    pps.u(2, 0); // CAVLC, no bottom field order
    (0..3).for_each(|_| pps.ue(0)); // one slice group, one reference in each list
    pps.u(3, 0); // no weighted prediction
    pps.u(3, 0b111); // qp, qs and chroma offsets: se(0) each
    pps.u(3, 0); // no deblocking control, constrained intra or redundant pictures
    let mut s = Bits::default();
    s.ue(0); // first macroblock
    s.ue(7); // I slice
    s.ue(0); // pps id
    s.u(4, 0); // frame_num
    s.ue(idr_id % 2);
    s.u(2, 0); // dec_ref_pic_marking
    s.u(1, 1); // slice_qp_delta se(0)
    for my in 0..mbh {
        for mx in 0..mbw {
            s.ue(25); // I_PCM
            s.align();
            for y in 0..16 {
                for x in 0..16 {
                    s.out.push(luma((mx * 16 + x).min(width - 1), (my * 16 + y).min(height - 1)));
                }
            }
            s.out.extend([128u8; 128]);
        }
    }
    [sps.nal(0x67), pps.nal(0x68), s.nal(0x65)].concat()
}
