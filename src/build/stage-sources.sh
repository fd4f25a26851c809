#!/usr/bin/env bash
# Stages src/main/java less the files of src/build/excluded-sources.txt into target/staged-src,
# the source root that kotlinc and javac compile (kotlin-maven-plugin takes folders, not excludes).
set -euo pipefail
BASEDIR=${1:?basedir}
OUT="$BASEDIR/target/staged-src"
if [ "${2:-}" = kapt ]; then
  # phase initialize: only the files that declare the Room database, for kapt (room-compiler), with the
  # room-rxjava3 stand-in; kapt reads every compile source root, so the full tree isn't staged yet
  K="$BASEDIR/target/kapt-src"
  rm -rf "$K" "$OUT"; mkdir -p "$K"
  for f in com/dorlalio/dolamall/module/dao/DorlaLioDatabase.kt app/search/record/SearchRecordRepository.kt \
           com/dorlalio/dolamall/bean/search/SearchRecordItem.kt stubs/lib/androidx/room/rxjava3/RxRoom.java; do
    src="$BASEDIR/src/main/java/$f"; [ -f "$src" ] || src="$BASEDIR/$f"
    mkdir -p "$K/$(dirname "$f")" && cp "$src" "$K/$f"
  done
  exit 0
fi
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$BASEDIR/src/main/java/." "$OUT/"
# EXCLUDED_SOURCES=/dev/null compiles everything (to see every file's errors at once)
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "${EXCLUDED_SOURCES:-$BASEDIR/src/build/excluded-sources.txt}" | while read -r f; do
  [ -n "$f" ] && rm -f "$OUT/$f"
done
exit 0
