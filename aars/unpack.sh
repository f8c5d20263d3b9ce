#!/usr/bin/env bash
# Unpacks every AAR in $1/aar into $1/unpacked/<name> and merges its classes into $1/classes.
set -euo pipefail
target=$1
mkdir -p "$target/unpacked" "$target/classes"
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/unpacked/$name"
    [ -f "$dir/AndroidManifest.xml" ] && continue
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
    done
done
rm -rf "$target/classes/META-INF"
