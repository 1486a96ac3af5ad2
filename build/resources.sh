#!/bin/sh
# Puts the classes of the AARs on the class path, then lets Debian's aapt make R
# (for the app, tiger, the XM SDK and each AAR with resources) and the packaged resources.
# Usage: resources.sh <aar dir> <classes dir> <R source dir> <resources.ap_>
set -e
aar=$1; classes=$2; rdir=$3; apk=$4
res=""
pkgs="com.mn.tiger:demo.xm.com.libxmfunsdk"
for f in "$aar"/*.aar; do
    d="${f%.aar}"
    if [ ! -f "$d/AndroidManifest.xml" ]; then
        mkdir -p "$d"
        unzip -qo "$f" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" '*.class' -d "$classes"
        done
    fi
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
    -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" -F "$apk"
