//! Native core of the app, loaded by the Kotlin bindings through JNA (UniFFI contract 30).
//! Standard library only. Network use is limited to loopback addresses.

#[macro_use]
pub mod ser;
pub mod ffi;
pub mod types;
pub mod sha256;
pub mod futures;
pub mod callbacks;
pub mod log;
pub mod funcs;
pub mod node;
pub mod ops;
pub mod wire;
pub mod link;
pub mod status;
pub mod files;
pub mod media;
pub mod clip;
pub mod remote;
pub mod deck;
pub mod notify;
pub mod phonemirror;
pub mod lshttp;
pub mod localsend;
pub mod camera;
mod generated;
