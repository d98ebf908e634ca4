#!/bin/bash
# Called by pom.xml (generate-sources), after dependency:copy-dependencies put the AARs in target/aar/{main,test}.
# Unzips each AAR, puts its classes.jar and libs/*.jar on the class path (target/classes, or target/test-classes
# for test-only AARs), rewrites the aapt2-only syntax of the libraries' res/ for Debian's aapt v1, then links the
# app's and the libraries' res/ in one aapt call: R.java for the app and every library (target/generated-sources/r)
# and target/resources.ap_, which Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
  name=$(basename "$aar" .aar) out=$t/classes
  if [[ $aar == */test/* ]]; then [[ -e $t/aar/main/$name.aar ]] && continue; out=$t/test-classes; fi
  d=$t/aar-x/$name
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [[ -f $jar ]] && unzip -qo "$jar" -d "$out"; done
  [[ $out == */test-classes ]] && continue
  [[ -d $d/res ]] && res+=(-S "$d/res")
  [[ -s $d/R.txt ]] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt v1 rejects some aapt2-only syntax; same-meaning rewrites
find "$t"/aar-x/*/res -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
find "$t"/aar-x/*/res -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
args=()
[[ -d src/main/assets ]] && args+=(-A src/main/assets)
(( ${#pkgs[@]} )) && args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt package -f -m --auto-add-overlay --max-res-version 30 -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" \
  > "$t/test-classes/com/android/tools/test_config.properties"
