//! Kotlin-implemented objects (EventListener, KeyProtector, Platform): their vtables, owned
//! handles, and the calls this side makes through them.

use std::ffi::c_void;
use std::sync::atomic::{AtomicPtr, Ordering};

use crate::ffi::{call, drop_buf, lower, CallErr, Res, RustBuffer, RustCallStatus};
use crate::ser::Ser;
use crate::types::{Event, SolravanError};

type FreeFn = extern "C" fn(u64);
type CloneFn = extern "C" fn(u64) -> u64;
type BufMethod = extern "C" fn(u64, RustBuffer, *mut RustBuffer, *mut RustCallStatus);

#[repr(C)]
pub struct VtEventListener {
    pub free: Option<FreeFn>,
    pub clone: Option<CloneFn>,
    pub on_event: Option<extern "C" fn(u64, RustBuffer, *mut c_void, *mut RustCallStatus)>,
}

#[repr(C)]
pub struct VtKeyProtector {
    pub free: Option<FreeFn>,
    pub clone: Option<CloneFn>,
    pub protect: Option<BufMethod>,
    pub unprotect: Option<BufMethod>,
}

/// `free`, `clone`, then the 51 methods in the order of `UniffiVTableCallbackInterfacePlatform`.
#[repr(C)]
pub struct VtPlatform {
    pub free: Option<FreeFn>,
    pub clone: Option<CloneFn>,
    pub methods: [*const c_void; 51],
}

pub const PLATFORM_SET_CLIPBOARD: usize = 4;
pub const PLATFORM_SET_CLIPBOARD_IMAGE: usize = 8;

pub static EVENT_LISTENER: AtomicPtr<VtEventListener> = AtomicPtr::new(std::ptr::null_mut());
pub static KEY_PROTECTOR: AtomicPtr<VtKeyProtector> = AtomicPtr::new(std::ptr::null_mut());
pub static PLATFORM: AtomicPtr<VtPlatform> = AtomicPtr::new(std::ptr::null_mut());

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_init_callback_vtable_eventlistener(vt: *const VtEventListener) {
    EVENT_LISTENER.store(vt as *mut _, Ordering::Release);
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_init_callback_vtable_keyprotector(vt: *const VtKeyProtector) {
    KEY_PROTECTOR.store(vt as *mut _, Ordering::Release);
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_init_callback_vtable_platform(vt: *const VtPlatform) {
    PLATFORM.store(vt as *mut _, Ordering::Release);
}

fn vt<T>(p: &AtomicPtr<T>) -> Res<&'static T> {
    let ptr = p.load(Ordering::Acquire);
    unsafe { ptr.as_ref() }.ok_or_else(|| CallErr::Unexpected("callback interface not registered".into()))
}

/// One reference to a Kotlin object, released through its vtable when dropped.
pub struct Foreign {
    pub handle: u64,
    free: Option<FreeFn>,
}

impl Foreign {
    fn new(handle: u64, free: Option<FreeFn>) -> Res<Foreign> {
        if handle == 0 {
            return Err(CallErr::Unexpected("null object handle".into()));
        }
        Ok(Foreign { handle, free })
    }
}

impl Drop for Foreign {
    fn drop(&mut self) {
        if let Some(free) = self.free {
            free(self.handle);
        }
    }
}

/// Reads a callback's failure: code 1 carries a `SolravanError`, code 2 a message.
pub(crate) fn status_err(st: RustCallStatus) -> SolravanError {
    let bytes = st.error_buf.into_vec();
    if st.code == 1 {
        if let Ok(e) = SolravanError::from_bytes(&bytes) {
            return e;
        }
    }
    SolravanError::Internal(String::from_utf8_lossy(&bytes).into_owned())
}

pub struct EventListener(Foreign);

impl EventListener {
    pub fn new(handle: u64) -> Res<Self> {
        Ok(EventListener(Foreign::new(handle, vt(&EVENT_LISTENER)?.free)?))
    }

    pub fn on_event(&self, ev: &Event) -> Result<(), SolravanError> {
        let f = vt(&EVENT_LISTENER).ok().and_then(|v| v.on_event).ok_or_else(|| SolravanError::internal("no listener"))?;
        let mut st = RustCallStatus::new();
        f(self.0.handle, lower(ev), std::ptr::null_mut(), &mut st);
        if st.code != 0 {
            return Err(status_err(st));
        }
        Ok(())
    }
}

pub struct KeyProtector(Foreign);

impl KeyProtector {
    pub fn new(handle: u64) -> Res<Self> {
        Ok(KeyProtector(Foreign::new(handle, vt(&KEY_PROTECTOR)?.free)?))
    }

    fn run(&self, f: Option<BufMethod>, data: &[u8]) -> Result<Vec<u8>, SolravanError> {
        let f = f.ok_or_else(|| SolravanError::internal("key protector incomplete"))?;
        let mut out = RustBuffer::empty();
        let mut st = RustCallStatus::new();
        f(self.0.handle, lower(&data.to_vec()), &mut out, &mut st);
        if st.code != 0 {
            drop_buf(out);
            return Err(match status_err(st) {
                e @ SolravanError::Internal(_) => e,
                other => SolravanError::Internal(format!("{:?}", other)),
            });
        }
        Vec::<u8>::from_bytes(&out.into_vec()).map_err(|e| SolravanError::Internal(e.0))
    }

    pub fn protect(&self, secret: &[u8]) -> Result<Vec<u8>, SolravanError> {
        self.run(vt(&KEY_PROTECTOR).ok().and_then(|v| v.protect), secret)
    }

    pub fn unprotect(&self, wrapped: &[u8]) -> Result<Vec<u8>, SolravanError> {
        self.run(vt(&KEY_PROTECTOR).ok().and_then(|v| v.unprotect), wrapped)
    }
}

pub struct Platform(Foreign);

impl Platform {
    pub fn new(handle: u64) -> Res<Self> {
        Ok(Platform(Foreign::new(handle, vt(&PLATFORM)?.free)?))
    }

    fn method(&self, i: usize) -> Result<*const c_void, SolravanError> {
        let p = vt(&PLATFORM).map_err(|_| SolravanError::internal("no platform"))?.methods[i];
        if p.is_null() {
            return Err(SolravanError::internal("platform method missing"));
        }
        Ok(p)
    }

    /// The object's handle and method `i` of its vtable, for calls made in other modules.
    pub(crate) fn slot(&self, i: usize) -> Result<(u64, *const c_void), SolravanError> {
        Ok((self.0.handle, self.method(i)?))
    }

    /// `Platform.setClipboard(text) -> Boolean`.
    pub fn set_clipboard(&self, text: &str) -> Result<bool, SolravanError> {
        type F = extern "C" fn(u64, RustBuffer, *mut i8, *mut RustCallStatus);
        let f: F = unsafe { std::mem::transmute(self.method(PLATFORM_SET_CLIPBOARD)?) };
        let (mut out, mut st) = (0i8, RustCallStatus::new());
        f(self.0.handle, RustBuffer::from_vec(text.as_bytes().to_vec()), &mut out, &mut st);
        if st.code != 0 {
            return Err(status_err(st));
        }
        Ok(out != 0)
    }

    /// `Platform.setClipboardImage(mime, data) -> Boolean`.
    pub fn set_clipboard_image(&self, mime: &str, data: &[u8]) -> Result<bool, SolravanError> {
        type F = extern "C" fn(u64, RustBuffer, RustBuffer, *mut i8, *mut RustCallStatus);
        let f: F = unsafe { std::mem::transmute(self.method(PLATFORM_SET_CLIPBOARD_IMAGE)?) };
        let (mut out, mut st) = (0i8, RustCallStatus::new());
        f(self.0.handle, RustBuffer::from_vec(mime.as_bytes().to_vec()), lower(&data.to_vec()), &mut out, &mut st);
        if st.code != 0 {
            return Err(status_err(st));
        }
        Ok(out != 0)
    }
}

// ---- Rust-side exports of the three foreign traits ----
// Kotlin only calls these for objects implemented here, and this library implements none of the
// three traits itself, so a handle is always one of Kotlin's: clone and free go to its vtable,
// and a method call is forwarded to it and then releases the reference it was given.

macro_rules! foreign_handle_exports {
    ($($clone:ident $free:ident $vt:ident;)*) => {$(
        #[no_mangle]
        pub extern "C" fn $clone(h: u64, st: *mut RustCallStatus) -> u64 {
            call(st, || Ok(vt(&$vt)?.clone.map(|f| f(h)).unwrap_or(h)))
        }
        #[no_mangle]
        pub extern "C" fn $free(h: u64, st: *mut RustCallStatus) {
            call(st, || Ok(if let Some(f) = vt(&$vt)?.free { f(h) }))
        }
    )*};
}

foreign_handle_exports! {
    uniffi_solravan_ffi_fn_clone_eventlistener uniffi_solravan_ffi_fn_free_eventlistener EVENT_LISTENER;
    uniffi_solravan_ffi_fn_clone_keyprotector uniffi_solravan_ffi_fn_free_keyprotector KEY_PROTECTOR;
    uniffi_solravan_ffi_fn_clone_platform uniffi_solravan_ffi_fn_free_platform PLATFORM;
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_method_eventlistener_on_event(h: u64, event: RustBuffer, st: *mut RustCallStatus) {
    call(st, || {
        let obj = EventListener::new(h)?;
        let f = vt(&EVENT_LISTENER)?.on_event.ok_or_else(|| CallErr::Unexpected("no listener".into()))?;
        f(obj.0.handle, event, std::ptr::null_mut(), st);
        Ok(())
    })
}

fn forward_key(h: u64, data: RustBuffer, st: *mut RustCallStatus, pick: fn(&VtKeyProtector) -> Option<BufMethod>) -> RustBuffer {
    call(st, || {
        let obj = KeyProtector::new(h)?;
        let f = pick(vt(&KEY_PROTECTOR)?).ok_or_else(|| CallErr::Unexpected("key protector incomplete".into()))?;
        let mut out = RustBuffer::empty();
        f(obj.0.handle, data, &mut out, st);
        Ok(out)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_method_keyprotector_protect(h: u64, data: RustBuffer, st: *mut RustCallStatus) -> RustBuffer {
    forward_key(h, data, st, |v| v.protect)
}

#[no_mangle]
pub extern "C" fn uniffi_solravan_ffi_fn_method_keyprotector_unprotect(h: u64, data: RustBuffer, st: *mut RustCallStatus) -> RustBuffer {
    forward_key(h, data, st, |v| v.unprotect)
}

/// Body of the generated `method_platform_*` exports: the arguments are already released, and
/// the handle's reference is dropped.
pub fn platform_method_unsupported(h: u64) -> Res<()> {
    drop(Platform::new(h)?);
    Err(CallErr::Unexpected("Platform methods are implemented in Kotlin only".into()))
}
