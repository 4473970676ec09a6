#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
# unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes),
# runs Debian's aapt over the app's res and the AARs' res to make R.java for the app and every
# AAR package plus target/resources.ap_, merges the AARs' manifests into target/AndroidManifest.xml
# (build/merge_manifest.py) and writes Robolectric's test_config.properties.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/classes $T/test-classes $T/aars/x $T/generated-sources/r
unpack() { # $1 aar, $2 classes dir
  local name dir; name=$(basename "$1" .aar); dir=$T/aars/x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"
  fi
  if [ ! -f "$2/.$name" ]; then
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
    touch "$2/.$name"
  fi
}
RES_ARGS=(); PKGS=(); LIB_MANIFESTS=()
for aar in $T/aars/main/*.aar; do
  unpack "$aar" $T/classes
  dir=$T/aars/x/$(basename "$aar" .aar)
  LIB_MANIFESTS+=("$dir/AndroidManifest.xml")
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  if [ -f "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $T/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
APP_RES=(); [ -d src/main/res ] && APP_RES=(-S src/main/res)
python3 build/merge_manifest.py src/main/AndroidManifest.xml $T/AndroidManifest.xml "${LIB_MANIFESTS[@]}"
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --extra-packages "$EXTRA" \
  -M $T/AndroidManifest.xml "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/$T/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=ru.ralvoza.space
PROPS
