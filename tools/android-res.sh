#!/usr/bin/env bash
# Builds R.java (app + every AAR package) and a binary resource apk for Robolectric with Debian's aapt v1.
# Usage: android-res.sh <basedir> <builddir> <app-package>
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then   # Debian 12: aapt 1:10.0.0+r36, framework-res of API 29
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
AARS=$OUT/aars; RES=$OUT/aar-res; GEN=$OUT/generated-sources/r; ROBO=$OUT/robolectric
rm -rf "$AARS" "$OUT/test-aars" "$RES" "$GEN" "$ROBO"; mkdir -p "$AARS" "$OUT/test-aars" "$RES" "$GEN" "$ROBO/assets"
# expand every AAR copied by maven-dependency-plugin (main -> aars/, test-only -> test-aars/)
expand() { for f in "$1"/*.aar; do
    [ -e "$f" ] || continue; n=$(basename "$f" .aar)
    [ "$1" != "$OUT/aar-files/main" ] && [ -e "$OUT/aar-files/main/$n.aar" ] && continue   # test dir also lists main AARs
    mkdir -p "$2/$n"; (cd "$2/$n" && jar xf "$f"); done; }
expand "$OUT/aar-files/main" "$AARS"
expand "$OUT/aar-files/test" "$OUT/test-aars"
sargs=(); pkgs=()
for d in "$AARS"/*/; do
  name=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    mkdir -p "$RES/$name"; cp -r "$d/res" "$RES/$name/res"
    sargs+=(-S "$RES/$name/res")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ROBO/assets/" || true
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ROBO/assets/"
# make AAPT2-era library res acceptable to aapt v1 (see tools/ResSanitizer.java)
aapt dump resources "$FW" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$OUT/framework-attrs.txt"
java "$(dirname "$0")/ResSanitizer.java" "$OUT/framework-attrs.txt" "$RES"
# the project's own R packages (its code imports R from these modules' namespaces) + every AAR's package
pkgs+=($(grep -v '^#' "$BASE/tools/r-packages.txt"))
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$PKG" | paste -sd: -)
cp "$BASE/src/main/AndroidManifest.xml" "$ROBO/AndroidManifest.xml"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$BASE/src/main/res" "${sargs[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$ROBO/resources.ap_"
set +x
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROBO/AndroidManifest.xml
android_merged_assets=$ROBO/assets
android_resource_apk=$ROBO/resources.ap_
android_custom_package=$PKG
PROPS
echo "R classes: $(find "$GEN" -name R.java | wc -l)"
