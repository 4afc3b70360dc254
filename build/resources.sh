#!/usr/bin/env bash
# Run by Maven (generate-sources). Takes apart the AARs that Maven copied to target/aars: their
# classes go to target/classes, so that javac and the tests see them, and their res go to aapt
# beside the app's. aapt writes R for the app and for each AAR's package, and the resource APK
# that Robolectric reads.
set -euo pipefail
framework=$1
out=target
mkdir -p $out/classes $out/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $out/aars/*.aar; do
  dir=$out/aars/$(basename "$aar" .aar)
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d $out/classes
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  -J $out/generated-sources/r -F $out/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
