#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied to target/aar into what javac and Robolectric use:
#  1. jetifies the AARs that still refer to android.support (tools/Jetify.java), unzips every AAR and
#     puts its classes.jar and libs/*.jar into target/classes;
#  2. runs Debian's aapt once over the app's res and every AAR's res (the app's first,
#     --auto-add-overlay), writing R.java for the app and every library package into
#     target/generated-sources/r and the resource package target/resources.ap_ that Robolectric loads.
#  3. writes com.daltanix.fellow.BuildConfig, DEBUG_MODE true unless BUILD_TYPE is release.
# Usage: android-prepare.sh BASEDIR BUILD_DIR JAVA_EXECUTABLE [BUILD_TYPE]
set -euo pipefail
basedir=$1
build=$2
java=${3:-java}
build_type=${4:-debug}
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aars=$build/aar
tools=$build/tools
work=$build/aar-unpacked
gen=$build/generated-sources/r
classes=$build/classes
apk=$build/resources.ap_

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "framework-res.apk not found at $fw (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$work" "$gen" "$apk"
mkdir -p "$work/jetified" "$gen" "$classes"
shopt -s nullglob
jet_args=()
for aar in "$aars"/*.aar; do
  case "$(basename "$aar")" in
    androidx.*) ;;
    *) jet_args+=("$aar" "$work/jetified/$(basename "$aar")") ;;
  esac
done
if [ ${#jet_args[@]} -gt 0 ]; then
  "$java" -cp "$tools/*" "$basedir/tools/Jetify.java" "${jet_args[@]}"
fi

res_args=()
pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f "$work/jetified/$name.aar" ] && aar=$work/jetified/$name.aar
  d=$work/$name
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$classes" -x 'META-INF/*'; fi
  for j in "$d"/libs/*.jar; do unzip -qo "$j" -d "$classes" -x 'META-INF/*'; done
  # aapt (v1) does not know the <id name="x"/> shorthand of AGP-built AARs
  for v in "$d"/res/values*/*.xml; do
    sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' "$v"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -S "$basedir/src/main/res" "${res_args[@]}" \
  -I "$fw" \
  -J "$gen" \
  ${extra:+--extra-packages "$extra"} \
  -F "$apk"
mkdir -p "$gen/com/daltanix/fellow"
cat > "$gen/com/daltanix/fellow/BuildConfig.java" <<JAVA
package com.daltanix.fellow;

public final class BuildConfig {
    public static final boolean DEBUG_MODE = $([ "$build_type" = release ] && echo false || echo true);
    public static final String BUILD_TYPE = "$build_type";
}
JAVA
echo "android-prepare: $(ls "$aars"/*.aar | wc -l) AARs, $((${#jet_args[@]} / 2)) jetified, resources: $apk"
