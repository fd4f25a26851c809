#!/usr/bin/env bash
# Builds the native-lib stand-in (native-lib.c) for this machine: $2/libnative-lib.so.
# Called by the Maven build (pom.xml, exec "native-lib"): $1 = JDK home (for jni.h), $2 = output dir.
set -euo pipefail
JDK=${1:?jdk home}
OUT=${2:?output dir}
SRC="$(cd "$(dirname "$0")" && pwd)/native-lib.c"
CC=${CC:-gcc}
command -v "$CC" >/dev/null || { echo "native-lib: $CC not found (apt-get install gcc)" >&2; exit 1; }
[ -f "$JDK/include/jni.h" ] || { echo "native-lib: $JDK/include/jni.h not found (needs a JDK)" >&2; exit 1; }
mkdir -p "$OUT"
if [ ! -f "$OUT/libnative-lib.so" ] || [ "$SRC" -nt "$OUT/libnative-lib.so" ]; then
  "$CC" -shared -fPIC -O2 -Wall -Wextra -Werror -I"$JDK/include" -I"$JDK/include/linux" "$SRC" -o "$OUT/libnative-lib.so"
fi
