#!/usr/bin/env bash
# Build step for Maven (generate-sources): unpacks the AARs that Maven resolved, puts their
# classes on the class path, runs Debian's aapt to make R and the resource APK, and writes
# Robolectric's test_config.properties.
set -euo pipefail
pkg="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
cache="$target/aars"
mkdir -p "$cache" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # $1: aar path; prints the unpacked folder
  local aar="$1" dir="$cache/$(basename "$1" .aar)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  echo "$dir"
}

jars_into() { # $1: unpacked aar, $2: classes folder
  local f
  for f in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$f" ] && { unzip -qqo "$f" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
  done
  return 0
}

compile_aars=$(tr ':' '\n' < "$target/aar-compile.txt" | grep -v '^$' || true)
test_aars=$(tr ':' '\n' < "$target/aar-test.txt" | grep -v '^$' || true)

res_args=(); extra=()
for aar in $compile_aars; do
  dir=$(unpack "$aar")
  jars_into "$dir" "$target/classes"
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $test_aars; do
  echo "$compile_aars" | grep -qxF "$aar" && continue
  jars_into "$(unpack "$aar")" "$target/test-classes"
done

extra_pkgs=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra_pkgs" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
