#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path
# (target/classes), and runs one aapt call that makes R for the app, for each AAR and for every
# other R package the code imports, plus the resource package Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar-res
# R packages the code imports besides com.dorsarix.smartdail and the AARs' own.
EXTRA="com.ali.user.mobile.ui.ext:com.alibaba.security.biometrics.facelivenesssdk:androidx.databinding.library:com.ali.user.mobile.security.ui:com.ali.user.mobile.ui:com.ali.user.mobile:app.weex:app.ixnelor.main"
RES=()
for aar in $T/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=$T/aar-res/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' || true; done
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ]; then EXTRA="$EXTRA:$pkg"; fi
  case "$pkg" in android.support.*|android.arch.*) continue ;; esac
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
done
ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  "${ASSETS[@]}" -I "$FW" --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_
# The app keeps its own Manifest class (src/main/java); aapt's copy for a declared permission goes.
rm -f $T/generated-sources/r/com/dorsarix/smartdail/Manifest.java
