#!/usr/bin/env bash
# The Android part of the Maven build (run by antrun in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class paths
# (target/classes for the app's, target/test-aar-classes for the tests'), and runs Debian's aapt
# over the app's and the libraries' resources. aapt gives R for the app and every library
# package, and the resources apk that Robolectric loads.
# Usage: android-build.sh <target dir> <resources apk>
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
target=$1
apk=$2
framework=/usr/share/android-framework-res/framework-res.apk

res_args=()
packages=()
unpack() { # $1 = folder of AARs, $2 = class folder
    local aar dir jar
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
        done
        if [ "$2" = "$target/classes" ]; then
            [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-aar-classes"

gen="$target/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$here/src/main/AndroidManifest.xml" \
    -I "$framework" \
    -S "$here/src/main/res" "${res_args[@]}" \
    -A "$here/src/main/assets" \
    --extra-packages "$extra" \
    -J "$gen" -F "$apk"
