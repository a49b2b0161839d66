#!/usr/bin/env bash
# Unpacks each AAR the build depends on: its classes go to target/classes, its res to aapt,
# which makes R for the app and the libraries and the resource table Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar
rm -rf "$out" target/generated-sources/r && mkdir -p "$out" target/classes target/generated-sources/r
res=() packages=()
for aar in $(tr ':' ' ' < target/aars.txt); do
  dir="$out/$(basename "$aar" .aar)"
  mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then (cd target/classes && jar xf "../../$j"); fi
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 reads no <id name="x"/> of aapt2
    { grep -rlZ '<id name=' "$dir/res" || true; } | xargs -0 -r sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g'
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
