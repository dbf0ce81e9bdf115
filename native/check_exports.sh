#!/bin/sh
# Compares the library's exported functions with the natives the Kotlin bindings declare.
# Usage (from native/): ./check_exports.sh [path/to/libsolravan_ffi.so]
lib=${1:-target/release/libsolravan_ffi.so}
core=../src/main/java/app/solravan/core
want=$(mktemp); have=$(mktemp)
{ grep -o 'external fun [a-z_0-9]*(' $core/UniffiLib.kt | cut -d' ' -f3 | tr -d '('
  grep -oE 'native (int|short) [a-z_0-9]*\(' $core/IntegrityCheckingUniffiLib.java | cut -d' ' -f3 | tr -d '('; } | sort -u >"$want"
nm -D --defined-only "$lib" | awk '$2 == "T" {print $3}' | grep -E '^(uniffi|ffi)_solravan_ffi_' | sort -u >"$have"
echo "declared: $(wc -l <"$want")  exported: $(wc -l <"$have")"
missing=$(comm -23 "$want" "$have")
extra=$(comm -13 "$want" "$have")
[ -n "$extra" ] && echo "exported but not declared:" && echo "$extra"
rm -f "$want" "$have"
[ -z "$missing" ] || { echo "missing:"; echo "$missing"; exit 1; }
echo "all declared natives exported"
