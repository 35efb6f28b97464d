#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the copied AARs' classes into target/classes, runs
# aapt over the plug-in's and the AARs' resources for R and the resource APK, and tells
# Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p aar classes generated-sources/r test-classes/com/android/tools
res=() packages=()
for aar in dependency/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com.yy.mobile.unionyyfansclub \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F fansclub.apk
cat > test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$PWD/fansclub.apk
android_merged_manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
android_custom_package=com.yy.mobile.unionyyfansclub
PROPERTIES
