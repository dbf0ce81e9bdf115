//! The byte layout shared with the Kotlin converters: big-endian scalars, i32-prefixed strings,
//! byte arrays and sequences, an i8 tag for options and a 1-based i32 tag for enums.

#[derive(Debug, Clone, PartialEq)]
pub struct SerErr(pub String);

pub struct Writer(pub Vec<u8>);

impl Writer {
    pub fn new() -> Self {
        Writer(Vec::new())
    }
    pub fn put(&mut self, b: &[u8]) {
        self.0.extend_from_slice(b);
    }
}

pub struct Reader<'a> {
    buf: &'a [u8],
    pos: usize,
}

impl<'a> Reader<'a> {
    pub fn new(buf: &'a [u8]) -> Self {
        Reader { buf, pos: 0 }
    }
    pub fn take(&mut self, n: usize) -> Result<&'a [u8], SerErr> {
        if self.buf.len() - self.pos < n {
            return Err(SerErr(format!("needs {} bytes at {}, has {}", n, self.pos, self.buf.len())));
        }
        let s = &self.buf[self.pos..self.pos + n];
        self.pos += n;
        Ok(s)
    }
    pub fn done(&self) -> bool {
        self.pos == self.buf.len()
    }
    fn len(&mut self) -> Result<usize, SerErr> {
        let n = i32::read(self)?;
        usize::try_from(n).map_err(|_| SerErr(format!("negative length {}", n)))
    }
}

pub trait Ser: Sized {
    fn write(&self, w: &mut Writer);
    fn read(r: &mut Reader) -> Result<Self, SerErr>;

    fn to_bytes(&self) -> Vec<u8> {
        let mut w = Writer::new();
        self.write(&mut w);
        w.0
    }
    fn from_bytes(b: &[u8]) -> Result<Self, SerErr> {
        let mut r = Reader::new(b);
        let v = Self::read(&mut r)?;
        if !r.done() {
            return Err(SerErr(format!("{} trailing bytes", b.len() - r.pos)));
        }
        Ok(v)
    }
}

macro_rules! scalar {
    ($($t:ty),*) => {$(
        impl Ser for $t {
            fn write(&self, w: &mut Writer) { w.put(&self.to_be_bytes()) }
            fn read(r: &mut Reader) -> Result<Self, SerErr> {
                Ok(<$t>::from_be_bytes(r.take(std::mem::size_of::<$t>())?.try_into().unwrap()))
            }
        }
    )*};
}
scalar!(u8, i8, u16, i16, u32, i32, u64, i64, f32, f64);

impl Ser for bool {
    fn write(&self, w: &mut Writer) {
        w.put(&[*self as u8])
    }
    fn read(r: &mut Reader) -> Result<Self, SerErr> {
        Ok(i8::read(r)? != 0)
    }
}

impl Ser for String {
    fn write(&self, w: &mut Writer) {
        (self.len() as i32).write(w);
        w.put(self.as_bytes());
    }
    fn read(r: &mut Reader) -> Result<Self, SerErr> {
        let n = r.len()?;
        String::from_utf8(r.take(n)?.to_vec()).map_err(|_| SerErr("invalid UTF-8".into()))
    }
}

/// Covers both byte arrays and sequences: UniFFI writes `bytes` and `sequence<u8>` identically.
impl<T: Ser> Ser for Vec<T> {
    fn write(&self, w: &mut Writer) {
        (self.len() as i32).write(w);
        for v in self {
            v.write(w);
        }
    }
    fn read(r: &mut Reader) -> Result<Self, SerErr> {
        let n = r.len()?;
        let mut v = Vec::with_capacity(n.min(4096));
        for _ in 0..n {
            v.push(T::read(r)?);
        }
        Ok(v)
    }
}

impl<T: Ser> Ser for Option<T> {
    fn write(&self, w: &mut Writer) {
        match self {
            None => w.put(&[0]),
            Some(v) => {
                w.put(&[1]);
                v.write(w);
            }
        }
    }
    fn read(r: &mut Reader) -> Result<Self, SerErr> {
        match i8::read(r)? {
            0 => Ok(None),
            1 => Ok(Some(T::read(r)?)),
            t => Err(SerErr(format!("bad option tag {}", t))),
        }
    }
}

/// A record: its fields in declaration order.
macro_rules! record {
    ($(#[$m:meta])* pub struct $name:ident { $($f:ident : $t:ty),* $(,)? }) => {
        $(#[$m])*
        #[derive(Clone, Debug, PartialEq)]
        pub struct $name { $(pub $f: $t),* }
        impl $crate::ser::Ser for $name {
            fn write(&self, _w: &mut $crate::ser::Writer) { $($crate::ser::Ser::write(&self.$f, _w);)* }
            fn read(_r: &mut $crate::ser::Reader) -> Result<Self, $crate::ser::SerErr> {
                Ok($name { $($f: <$t as $crate::ser::Ser>::read(_r)?),* })
            }
        }
    };
}

/// An enum with fields: a 1-based i32 tag, then the variant's fields.
macro_rules! tagged {
    ($(#[$m:meta])* pub enum $name:ident { $($v:ident $(( $($f:ident : $t:ty),* ))?),* $(,)? }) => {
        $(#[$m])*
        #[derive(Clone, Debug, PartialEq)]
        pub enum $name { $($v $(( $($t),* ))?),* }
        impl $crate::ser::Ser for $name {
            #[allow(unused_assignments, unused_variables)]
            fn write(&self, w: &mut $crate::ser::Writer) {
                let mut tag = 0i32;
                $(
                    tag += 1;
                    if let $name::$v $(( $($f),* ))? = self {
                        $crate::ser::Ser::write(&tag, w);
                        $($( $crate::ser::Ser::write($f, w); )*)?
                        return;
                    }
                )*
            }
            #[allow(unused_assignments)]
            fn read(r: &mut $crate::ser::Reader) -> Result<Self, $crate::ser::SerErr> {
                let got = <i32 as $crate::ser::Ser>::read(r)?;
                let mut tag = 0i32;
                $(
                    tag += 1;
                    if got == tag {
                        return Ok($name::$v $(( $(<$t as $crate::ser::Ser>::read(r)?),* ))?);
                    }
                )*
                Err($crate::ser::SerErr(format!("bad {} tag {}", stringify!($name), got)))
            }
        }
    };
}

/// A field-less enum whose variants are numbered from 1 in the order the Kotlin enum declares
/// them. Kept as its raw index so values this side does not name still pass through unchanged.
macro_rules! flat {
    ($name:ident { $($v:ident = $i:literal),* $(,)? }) => {
        #[derive(Clone, Copy, Debug, PartialEq, Eq)]
        pub struct $name(pub i32);
        #[allow(dead_code)]
        impl $name { $(pub const $v: $name = $name($i);)* }
        impl $crate::ser::Ser for $name {
            fn write(&self, w: &mut $crate::ser::Writer) { $crate::ser::Ser::write(&self.0, w) }
            fn read(r: &mut $crate::ser::Reader) -> Result<Self, $crate::ser::SerErr> { Ok($name(<i32 as $crate::ser::Ser>::read(r)?)) }
        }
    };
}
