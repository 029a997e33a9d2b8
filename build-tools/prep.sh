#!/bin/bash
# Unpacks the AARs, links the resources with aapt1, compiles R and writes Robolectric's test_config.properties.
# $1 = target folder, $2 = class path holding ASM and kotlin-android-extensions
set -euo pipefail
t=$1 m=$PWD/src/main/AndroidManifest.xml
java -cp "$2" build-tools/Remap.java "$t/kae.jar"
rm -rf "$t/gen" && mkdir -p "$t/libs" "$t/gen" "$t/assets" "$t/test-classes/com/android/tools"
s=() p=
for f in "$t"/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$t/libs"; done
  [ -s "$d/R.txt" ] && [ -d "$d/res" ] || continue
  # aapt1 wants <item type="id">, no format= on android: attrs, and @+id/ where a layout names an id first
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  s+=(-S "$d/res") p+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$m" -S src/main/res "${s[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/gen" -F "$t/resources.ap_" --extra-packages "${p#:}"
javac -nowarn -encoding UTF-8 -d "$t/libs" $(find "$t/gen" -name R.java)
printf 'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=uz.ecma.ussdc007\n' \
  "$m" "$t/assets" "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
rm -rf "$t/aar"
