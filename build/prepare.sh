#!/usr/bin/env bash
# Runs in Maven's generate-sources phase:
#  1. lays out target/filtered-src: src/main/java less the files named in build/excluded.txt;
#  2. puts each unpacked AAR's classes.jar (and libs/*.jar) into target/classes, the compile class path;
#  3. runs Debian's aapt over src/main/res and the AARs' res: R classes for the app and the libraries,
#     and target/resources.ap_, the binary resources that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r
rm -rf $T/filtered-src && cp -a src/main/java $T/filtered-src
sed -e 's/#.*//' -e '/^[[:space:]]*$/d' build/excluded.txt | while read -r p; do
  for f in $T/filtered-src/$p; do rm -rf "$f"; done
done

for a in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -d "$d/res" ] && python3 build/fixres.py "$d/res"
  fi
done
res_args=(-S src/main/res)
pkgs=()
for d in $T/aar/*/; do
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ]; then
    unzip -qo "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
    touch "$d/.unpacked"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then pkgs+=("$pkg"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
for d in $T/aar/*/assets; do if [ -n "$(ls -A "$d")" ]; then assets+=(-A "$d"); fi; done  # as the AARs bring them
stamp=$T/aapt.stamp
if [ ! -f $stamp ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml build/prepare.sh -newer $stamp 2>/dev/null | head -1)" ]; then
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/resources.ap_
  touch $stamp
fi
