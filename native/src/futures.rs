//! Async exports. An async method returns a future handle at once and its body runs on a worker
//! thread; Kotlin polls with a continuation callback, which is called with READY (0) once the
//! result is in or the future was cancelled, then completes and frees the handle.
//!
//! All twelve variants share one future type, so the result kinds this side produces (void, u64
//! object handles, buffers) read as the zero value through a mismatched variant instead of
//! touching the wrong memory.

use std::panic::{catch_unwind, AssertUnwindSafe};
use std::sync::mpsc::{channel, Sender};
use std::sync::{Arc, Mutex, OnceLock};

use crate::ffi::{call, panic_message, CallErr, Res, RustBuffer, RustCallStatus};

pub type ContinuationCb = extern "C" fn(data: u64, poll_result: i8);

const POLL_READY: i8 = 0;

/// What a finished async body produced.
#[derive(Debug)]
pub enum Ret {
    Void,
    U64(u64),
    Buf(Vec<u8>),
}

#[derive(Default)]
struct Inner {
    result: Option<Res<Ret>>,
    waker: Option<(ContinuationCb, u64)>,
    cancelled: bool,
    taken: bool,
}

#[derive(Default)]
pub struct Fut {
    inner: Mutex<Inner>,
}

impl Fut {
    fn finish(&self, r: Res<Ret>) {
        let waker = {
            let mut g = self.inner.lock().unwrap();
            if g.cancelled {
                return;
            }
            g.result = Some(r);
            g.waker.take()
        };
        if let Some((cb, data)) = waker {
            cb(data, POLL_READY);
        }
    }

    fn poll(&self, cb: ContinuationCb, data: u64) {
        {
            let mut g = self.inner.lock().unwrap();
            if g.result.is_none() && !g.cancelled && !g.taken {
                g.waker = Some((cb, data));
                return;
            }
        }
        cb(data, POLL_READY);
    }

    fn cancel(&self) {
        let waker = {
            let mut g = self.inner.lock().unwrap();
            g.cancelled = true;
            g.result = None;
            g.waker.take()
        };
        if let Some((cb, data)) = waker {
            cb(data, POLL_READY);
        }
    }

    fn complete(&self) -> Res<Ret> {
        let mut g = self.inner.lock().unwrap();
        match g.result.take() {
            Some(r) => {
                g.taken = true;
                r
            }
            None if g.cancelled => Err(CallErr::Unexpected("future cancelled".into())),
            None if g.taken => Err(CallErr::Unexpected("future already completed".into())),
            None => Err(CallErr::Unexpected("future not ready".into())),
        }
    }
}

type Job = Box<dyn FnOnce() + Send + 'static>;

/// A fixed set of threads taking jobs from one queue.
pub struct Pool {
    tx: Sender<Job>,
}

impl Pool {
    fn new(threads: usize, name: &str) -> Pool {
        let (tx, rx) = channel::<Job>();
        let rx = Arc::new(Mutex::new(rx));
        for i in 0..threads {
            let rx = rx.clone();
            std::thread::Builder::new()
                .name(format!("{}-{}", name, i))
                .spawn(move || loop {
                    let job = rx.lock().unwrap().recv();
                    match job {
                        Ok(job) => job(),
                        Err(_) => break,
                    }
                })
                .expect("spawn worker");
        }
        Pool { tx }
    }

    pub fn run(&self, job: impl FnOnce() + Send + 'static) {
        let _ = self.tx.send(Box::new(job));
    }
}

/// Work of ordinary async methods.
pub fn general() -> &'static Pool {
    static P: OnceLock<Pool> = OnceLock::new();
    P.get_or_init(|| Pool::new(6, "core-worker"))
}

/// One thread for the frequent remote-input calls, which keeps them cheap and in order.
pub fn input() -> &'static Pool {
    static P: OnceLock<Pool> = OnceLock::new();
    P.get_or_init(|| Pool::new(1, "core-input"))
}

/// Starts `body` on `pool` and returns the future handle Kotlin polls.
pub fn spawn(pool: &Pool, body: impl FnOnce() -> Res<Ret> + Send + 'static) -> u64 {
    let fut = Arc::new(Fut::default());
    let worker = fut.clone();
    pool.run(move || {
        let r = catch_unwind(AssertUnwindSafe(body)).unwrap_or_else(|p| Err(CallErr::Unexpected(panic_message(p))));
        worker.finish(r);
    });
    Arc::into_raw(fut) as u64
}

/// A future that is already finished, for failures found before any work starts.
pub fn ready(r: Res<Ret>) -> u64 {
    let fut = Arc::new(Fut::default());
    fut.finish(r);
    Arc::into_raw(fut) as u64
}

fn with<R>(h: u64, f: impl FnOnce(&Fut) -> R) -> R {
    let fut = unsafe { &*(h as *const Fut) };
    f(fut)
}

fn num(r: Ret) -> u64 {
    match r {
        Ret::U64(v) => v,
        _ => 0,
    }
}

fn buf(r: Ret) -> RustBuffer {
    match r {
        Ret::Buf(b) => RustBuffer::from_vec(b),
        _ => RustBuffer::empty(),
    }
}

macro_rules! future_exports {
    ($($poll:ident $cancel:ident $complete:ident $free:ident -> $t:ty = $conv:expr;)*) => {$(
        #[no_mangle]
        pub extern "C" fn $poll(h: u64, cb: ContinuationCb, data: u64) {
            with(h, |f| f.poll(cb, data))
        }
        #[no_mangle]
        pub extern "C" fn $cancel(h: u64) {
            with(h, |f| f.cancel())
        }
        #[no_mangle]
        pub extern "C" fn $complete(h: u64, st: *mut RustCallStatus) -> $t {
            call(st, || with(h, |f| f.complete()).map($conv))
        }
        #[no_mangle]
        pub extern "C" fn $free(h: u64) {
            drop(unsafe { Arc::from_raw(h as *const Fut) })
        }
    )*};
}

future_exports! {
    ffi_solravan_ffi_rust_future_poll_u8 ffi_solravan_ffi_rust_future_cancel_u8 ffi_solravan_ffi_rust_future_complete_u8 ffi_solravan_ffi_rust_future_free_u8 -> u8 = |r| num(r) as u8;
    ffi_solravan_ffi_rust_future_poll_i8 ffi_solravan_ffi_rust_future_cancel_i8 ffi_solravan_ffi_rust_future_complete_i8 ffi_solravan_ffi_rust_future_free_i8 -> i8 = |r| num(r) as i8;
    ffi_solravan_ffi_rust_future_poll_u16 ffi_solravan_ffi_rust_future_cancel_u16 ffi_solravan_ffi_rust_future_complete_u16 ffi_solravan_ffi_rust_future_free_u16 -> u16 = |r| num(r) as u16;
    ffi_solravan_ffi_rust_future_poll_i16 ffi_solravan_ffi_rust_future_cancel_i16 ffi_solravan_ffi_rust_future_complete_i16 ffi_solravan_ffi_rust_future_free_i16 -> i16 = |r| num(r) as i16;
    ffi_solravan_ffi_rust_future_poll_u32 ffi_solravan_ffi_rust_future_cancel_u32 ffi_solravan_ffi_rust_future_complete_u32 ffi_solravan_ffi_rust_future_free_u32 -> u32 = |r| num(r) as u32;
    ffi_solravan_ffi_rust_future_poll_i32 ffi_solravan_ffi_rust_future_cancel_i32 ffi_solravan_ffi_rust_future_complete_i32 ffi_solravan_ffi_rust_future_free_i32 -> i32 = |r| num(r) as i32;
    ffi_solravan_ffi_rust_future_poll_u64 ffi_solravan_ffi_rust_future_cancel_u64 ffi_solravan_ffi_rust_future_complete_u64 ffi_solravan_ffi_rust_future_free_u64 -> u64 = num;
    ffi_solravan_ffi_rust_future_poll_i64 ffi_solravan_ffi_rust_future_cancel_i64 ffi_solravan_ffi_rust_future_complete_i64 ffi_solravan_ffi_rust_future_free_i64 -> i64 = |r| num(r) as i64;
    ffi_solravan_ffi_rust_future_poll_f32 ffi_solravan_ffi_rust_future_cancel_f32 ffi_solravan_ffi_rust_future_complete_f32 ffi_solravan_ffi_rust_future_free_f32 -> f32 = |r| num(r) as f32;
    ffi_solravan_ffi_rust_future_poll_f64 ffi_solravan_ffi_rust_future_cancel_f64 ffi_solravan_ffi_rust_future_complete_f64 ffi_solravan_ffi_rust_future_free_f64 -> f64 = |r| num(r) as f64;
    ffi_solravan_ffi_rust_future_poll_rust_buffer ffi_solravan_ffi_rust_future_cancel_rust_buffer ffi_solravan_ffi_rust_future_complete_rust_buffer ffi_solravan_ffi_rust_future_free_rust_buffer -> RustBuffer = buf;
    ffi_solravan_ffi_rust_future_poll_void ffi_solravan_ffi_rust_future_cancel_void ffi_solravan_ffi_rust_future_complete_void ffi_solravan_ffi_rust_future_free_void -> () = |_r| ();
}
