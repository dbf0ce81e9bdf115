//! Logging with an `env_logger`-style filter ("info,iroh=warn,swarm_discovery=error"): a default
//! level plus per-target levels, the longest matching target prefix winning. Lines go to stderr.

use std::sync::RwLock;

#[derive(Clone, Copy, Debug, PartialEq, Eq, PartialOrd, Ord)]
pub enum Level {
    Off = 0,
    Error,
    Warn,
    Info,
    Debug,
    Trace,
}

impl Level {
    fn parse(s: &str) -> Option<Level> {
        Some(match s.trim().to_ascii_lowercase().as_str() {
            "off" => Level::Off,
            "error" => Level::Error,
            "warn" | "warning" => Level::Warn,
            "info" => Level::Info,
            "debug" => Level::Debug,
            "trace" => Level::Trace,
            _ => return None,
        })
    }
}

#[derive(Clone, Debug, PartialEq)]
pub struct Filter {
    pub default: Level,
    pub targets: Vec<(String, Level)>,
}

impl Filter {
    pub fn parse(spec: &str) -> Result<Filter, String> {
        let mut f = Filter { default: Level::Error, targets: Vec::new() };
        for part in spec.split(',').map(str::trim).filter(|p| !p.is_empty()) {
            match part.split_once('=') {
                Some((target, level)) => {
                    let level = Level::parse(level).ok_or_else(|| format!("bad level in '{}'", part))?;
                    let target = target.trim();
                    if target.is_empty() {
                        return Err(format!("empty target in '{}'", part));
                    }
                    f.targets.push((target.to_string(), level));
                }
                None => match Level::parse(part) {
                    Some(level) => f.default = level,
                    // A bare word that is not a level names a target at full verbosity.
                    None => f.targets.push((part.to_string(), Level::Trace)),
                },
            }
        }
        Ok(f)
    }

    pub fn enabled(&self, target: &str, level: Level) -> bool {
        let max = self
            .targets
            .iter()
            .filter(|(t, _)| target == t || target.starts_with(&format!("{}::", t)))
            .max_by_key(|(t, _)| t.len())
            .map_or(self.default, |(_, l)| *l);
        level != Level::Off && level <= max
    }
}

static FILTER: RwLock<Option<Filter>> = RwLock::new(None);

pub fn init(spec: &str) -> Result<(), String> {
    let f = Filter::parse(spec)?;
    *FILTER.write().unwrap() = Some(f);
    Ok(())
}

pub fn log(target: &str, level: Level, msg: std::fmt::Arguments) {
    let on = match &*FILTER.read().unwrap() {
        Some(f) => f.enabled(target, level),
        None => level <= Level::Warn,
    };
    if on {
        eprintln!("[{:?} {}] {}", level, target, msg);
    }
}

#[macro_export]
macro_rules! log {
    ($level:ident, $($arg:tt)*) => {
        $crate::log::log("core", $crate::log::Level::$level, format_args!($($arg)*))
    };
}

#[cfg(test)]
mod tests {
    use super::*;

    #[test]
    fn app_filter() {
        let f = Filter::parse("info,iroh=warn,swarm_discovery=error").unwrap();
        assert!(f.enabled("core", Level::Info) && !f.enabled("core", Level::Debug));
        assert!(!f.enabled("iroh::net", Level::Info) && f.enabled("iroh", Level::Warn));
        assert!(Filter::parse("iroh=loud").is_err());
    }
}
