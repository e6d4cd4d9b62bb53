#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res into aapt) and makes R.java and
# the resources apk with Debian's aapt. Called by Maven (generate-sources): aapt.sh <basedir> <builddir>
set -euo pipefail
base=$1; build=$2
aarfiles=$build/aar-files
aars=$build/aars
classes=$build/classes
out_r=$build/generated-sources/r
apk=$build/resources.ap_
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aars" "$classes" "$out_r"
for f in "$aarfiles"/*.aar; do
  [ -e "$f" ] || continue
  d="$aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ] || [ ! -e "$classes/.aars-unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    # aapt v1 does not know the <id name=".."/> shorthand used by newer AARs
    if [ -d "$d/res" ]; then
      grep -rlZ --include='*.xml' '<id ' "$d/res" | xargs -0 -r sed -i -E 's#<id +name="([^"]*)" */>#<item type="id" name="\1"/>#g' || true
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
  fi
done
touch "$classes/.aars-unpacked"
res_args=(-S "$base/src/main/res")
pkgs=()
for d in "$aars"/*/; do
  m="$d/AndroidManifest.xml"
  [ -f "$m" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "${d%/}/res"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  ${extra:+--extra-packages "$extra"} \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$fw" -J "$out_r" -F "$apk"
