#!/usr/bin/env bash
# Run by pom.xml (generate-sources) in target/: unpacks the AARs that Maven copied to aar-files/,
# puts their classes on the class path (classes/), and runs Debian's aapt on the app's res and the
# AARs' res: R for the app and each AAR package (generated-sources/r) and the resources apk that
# Robolectric reads (resources.ap_).
set -euo pipefail
base=$1
framework=$2
mkdir -p aar classes generated-sources/r
for f in aar-files/*.aar; do
    d=aar/$(basename "$f" .aar)
    if [ ! -f "$d/.unpacked" ]; then
        rm -rf "$d"
        mkdir -p "$d"
        (cd "$d" && jar xf "../../$f")
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$j" ]; then (cd classes && jar xf "../$j"); fi
        done
        touch "$d/.unpacked"
    fi
done
S=()
P=""
for d in aar/*; do
    if [ -d "$d/res" ]; then
        S+=(-S "$d/res")
        P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${S[@]}" \
    -A "$base/src/main/assets" -I "$framework" -J generated-sources/r --extra-packages "${P#:}" -F resources.ap_
