//! Scaffolding shared by every export: buffers, call status, panic catching, the contract version.

use std::panic::{catch_unwind, AssertUnwindSafe};

use crate::ser::{Ser, Writer};
use crate::types::SolravanError;

/// Buffer owned by this library; `data` comes from a `Vec<u8>` with `capacity` bytes reserved.
#[repr(C)]
#[derive(Debug)]
pub struct RustBuffer {
    pub capacity: u64,
    pub len: u64,
    pub data: *mut u8,
}

impl RustBuffer {
    pub fn empty() -> Self {
        RustBuffer { capacity: 0, len: 0, data: std::ptr::null_mut() }
    }

    pub fn from_vec(v: Vec<u8>) -> Self {
        let mut v = std::mem::ManuallyDrop::new(v);
        RustBuffer { capacity: v.capacity() as u64, len: v.len() as u64, data: v.as_mut_ptr() }
    }

    /// Takes the buffer back; it must have been made by `from_vec` (or `rustbuffer_alloc`).
    pub fn into_vec(self) -> Vec<u8> {
        if self.data.is_null() {
            return Vec::new();
        }
        unsafe { Vec::from_raw_parts(self.data, self.len as usize, self.capacity as usize) }
    }
}

#[repr(C)]
pub struct ForeignBytes {
    pub len: i32,
    pub data: *const u8,
}

#[repr(C)]
pub struct RustCallStatus {
    pub code: i8,
    pub error_buf: RustBuffer,
}

impl RustCallStatus {
    pub fn new() -> Self {
        RustCallStatus { code: 0, error_buf: RustBuffer::empty() }
    }
}

pub const CALL_ERROR: i8 = 1;
pub const CALL_UNEXPECTED: i8 = 2;

/// Failure of a call: `Error` carries a declared error type (status code 1), `Unexpected` a
/// message for code 2.
#[derive(Debug, Clone, PartialEq)]
pub enum CallErr {
    Error(SolravanError),
    Unexpected(String),
}

impl From<SolravanError> for CallErr {
    fn from(e: SolravanError) -> Self {
        CallErr::Error(e)
    }
}

impl From<crate::ser::SerErr> for CallErr {
    fn from(e: crate::ser::SerErr) -> Self {
        CallErr::Unexpected(format!("malformed buffer: {}", e.0))
    }
}

pub type Res<T> = Result<T, CallErr>;

/// Pins down the error type of a result written as a bare `Ok(..)`/`Err(..)`.
pub fn res<T>(r: Res<T>) -> Res<T> {
    r
}

/// Writes a failure into a status the caller handed in.
pub fn set_status(st: &mut RustCallStatus, e: CallErr) {
    match e {
        CallErr::Error(err) => {
            st.code = CALL_ERROR;
            st.error_buf = RustBuffer::from_vec(err.to_bytes());
        }
        CallErr::Unexpected(msg) => {
            st.code = CALL_UNEXPECTED;
            st.error_buf = RustBuffer::from_vec(msg.into_bytes());
        }
    }
}

pub fn panic_message(p: Box<dyn std::any::Any + Send>) -> String {
    if let Some(s) = p.downcast_ref::<&str>() {
        s.to_string()
    } else if let Some(s) = p.downcast_ref::<String>() {
        s.clone()
    } else {
        "panic in native core".to_string()
    }
}

/// Runs one synchronous export: a panic or error sets the status and yields the zero value.
pub fn call<R: Default>(st: *mut RustCallStatus, f: impl FnOnce() -> Res<R>) -> R {
    let out = catch_unwind(AssertUnwindSafe(f)).unwrap_or_else(|p| Err(CallErr::Unexpected(panic_message(p))));
    match out {
        Ok(v) => v,
        Err(e) => {
            if let Some(st) = unsafe { st.as_mut() } {
                set_status(st, e);
            }
            R::default()
        }
    }
}

impl Default for RustBuffer {
    fn default() -> Self {
        RustBuffer::empty()
    }
}

// ---- lifting and lowering of top-level values ----

/// A top-level String travels as raw UTF-8 with no length prefix.
pub fn lift_str(b: RustBuffer) -> Res<String> {
    String::from_utf8(b.into_vec()).map_err(|_| CallErr::Unexpected("invalid UTF-8".into()))
}

pub fn lower_str(s: String) -> RustBuffer {
    RustBuffer::from_vec(s.into_bytes())
}

/// Any other buffer value is serialized and must be read to its end.
pub fn lift<T: Ser>(b: RustBuffer) -> Res<T> {
    Ok(T::from_bytes(&b.into_vec())?)
}

pub fn lower<T: Ser>(v: &T) -> RustBuffer {
    let mut w = Writer::new();
    v.write(&mut w);
    RustBuffer::from_vec(w.0)
}

pub fn drop_buf(b: RustBuffer) {
    drop(b.into_vec());
}

// ---- exports ----

#[no_mangle]
pub extern "C" fn ffi_solravan_ffi_uniffi_contract_version() -> u32 {
    30
}

#[no_mangle]
pub extern "C" fn ffi_solravan_ffi_rustbuffer_alloc(size: u64, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || Ok(RustBuffer::from_vec(vec![0u8; size as usize])))
}

#[no_mangle]
pub extern "C" fn ffi_solravan_ffi_rustbuffer_free(buf: RustBuffer, st: *mut RustCallStatus) {
    call(st, || Ok(drop_buf(buf)))
}

#[no_mangle]
pub extern "C" fn ffi_solravan_ffi_rustbuffer_from_bytes(bytes: ForeignBytes, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || {
        if bytes.data.is_null() || bytes.len <= 0 {
            return Ok(RustBuffer::from_vec(Vec::new()));
        }
        let s = unsafe { std::slice::from_raw_parts(bytes.data, bytes.len as usize) };
        Ok(RustBuffer::from_vec(s.to_vec()))
    })
}

#[no_mangle]
pub extern "C" fn ffi_solravan_ffi_rustbuffer_reserve(buf: RustBuffer, additional: u64, st: *mut RustCallStatus) -> RustBuffer {
    call(st, || {
        let mut v = buf.into_vec();
        v.reserve(additional as usize);
        Ok(RustBuffer::from_vec(v))
    })
}

/// Declares checksum exports: each returns its u16 value sign-extended through i16, which reads
/// the same whether the binding declares the native as `short` or as `int` compared with
/// `.toShort()`.
macro_rules! checksums {
    ($($name:ident = $value:literal;)*) => {
        $(
            #[no_mangle]
            pub extern "C" fn $name() -> i32 {
                ($value as u16) as i16 as i32
            }
        )*
    };
}
pub(crate) use checksums;
