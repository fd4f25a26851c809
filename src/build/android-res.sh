#!/usr/bin/env bash
# Android resource step of the Maven build (exec-maven-plugin, phase generate-sources).
#  1. unpacks the AARs that maven-dependency-plugin copied (target/aar-files/{main,test}/*.aar);
#  2. puts their classes (classes.jar, libs/*.jar) into target/classes (test-only AARs: target/test-classes);
#  3. copies each AAR's res/ to target/aar-res/<aar>/ with the fixes Debian's aapt (v1) needs;
#  4. pins R.id values to app/res/ids/ViewIds.java (public.xml generated into a copy of src/main/res);
#  5. runs aapt: R.java for the app and for every AAR package (--extra-packages), and target/resources.ap_.
set -euo pipefail
BASEDIR=${1:?basedir}
T="$BASEDIR/target"
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

unpack_aars() { # $1 = dir of .aar files, $2 = unpack root
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    out="$2/$(basename "$aar" .aar)"
    if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then rm -rf "$out"; mkdir -p "$out"; unzip -qo "$aar" -d "$out"; fi
  done
}
unpack_aars "$T/aar-files/main" "$T/aar"
unpack_aars "$T/aar-files/test" "$T/aar-test"

unzip_classes() { # $1 = unpacked-AARs dir, $2 = classes output dir
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    # keep META-INF: *.kotlin_module files let kotlinc find top-level/extension functions (core-ktx ...)
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}
if [ "${2:-}" = classes ]; then # phase initialize: AAR classes only (kapt needs them before the sources are staged)
  unzip_classes "$T/aar" "$T/classes"
  unzip_classes "$T/aar-test" "$T/test-classes"
  exit 0
fi

# AAR res fixed for aapt v1: <id name=".."/> (aapt2 shorthand) -> <item type="id" .../>;
# format="..." dropped on android: attrs inside declare-styleable (aapt v1 takes it as a redefinition);
# roundedimageview declares riv_corner_radius in its styleable only, without a format (aapt v1 needs one).
rm -rf "$T/aar-res"; mkdir -p "$T/aar-res"
RES_ARGS=()
ASSET_ARGS=()
EXTRA_PKGS=()
for d in "$T"/aar/*/; do
  d=${d%/}; name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    mkdir -p "$T/aar-res/$name"; cp -r "$d/res" "$T/aar-res/$name/res"
    find "$T/aar-res/$name/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/s# format="[^"]*"##' \
      -e 's#<attr name="riv_corner_radius"/>#<attr format="dimension" name="riv_corner_radius"/>#' {} +
    RES_ARGS+=(-S "$T/aar-res/$name/res")
  fi
  [ -d "$d/assets" ] && ASSET_ARGS+=(-A "$d/assets")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && EXTRA_PKGS+=("$pkg")
  fi
done
# The app's own code also reads its resources through app.R, app.gallery.R and third.login.R.
EXTRA_PKGS+=(app app.gallery third.login)
EXTRA=$(printf '%s\n' "${EXTRA_PKGS[@]}" | sort -u | paste -sd: -)

# App res copy + generated public ids (aapt wants <public> in the base res dir, not an overlay)
rm -rf "$T/app-res"; mkdir -p "$T/app-res"
cp -r "$BASEDIR/src/main/res/." "$T/app-res/"
VIEWIDS="$BASEDIR/src/main/java/app/res/ids/ViewIds.java"
if [ -f "$VIEWIDS" ]; then
  mkdir -p "$T/app-res/values"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -oE 'public static final int [A-Za-z0-9_]+ = [0-9]+;' "$VIEWIDS" |
      awk '{ v=$7; sub(";","",v); printf "    <item type=\"id\" name=\"%s\"/>\n    <public type=\"id\" name=\"%s\" id=\"0x%08x\"/>\n", $5, $5, v }'
    echo '</resources>'
  } > "$T/app-res/values/zz_view_ids_public.xml"
fi
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets" "${ASSET_ARGS[@]}")

# Framework attrs newer than API 29 (android:lStar, used by androidx.core >= 1.7) at their real ids.
SHIM="$BASEDIR/src/build/android-shim"
"$AAPT" package -f -x -M "$SHIM/AndroidManifest.xml" -S "$SHIM/res" -F "$T/android-shim.apk"

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" -I "$T/android-shim.apk" \
  -S "$T/app-res" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  2> >(grep -vE 'ResTable_typeSpec entry count inconsistent|is beyond type entryCount' >&2)
# aapt's R.java is ~80% javadoc (63 MB for 27 packages here): strip it, javac/kotlinc parse 5x less
find "$T/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/##gs' {} +
