#!/bin/bash
# Unpacks each AAR's classes into target/classes and builds R and the resource apk with aapt.
set -e
cd "$(dirname "$0")/.."
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=(-S src/main/res); P=(com.galdaro.custclothes)
# SmartRefreshLayout 2.0.x was built against the old support library: map it to androidx, as Android builds do
for a in $T/aar/refresh-*.aar; do java -cp "$1" tools/Jetify.java $a $a.j && mv $a.j $a; done
for a in $T/aar/*.aar; do
  d=$T/aar/$(basename $a .aar); mkdir -p $d; unzip -qo $a -d $d
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  # aapt reads ids only in the <item type="id"> form and knows no framework attribute newer than its framework-res.apk
  [ -d "$d/res" ] && { grep -rl 'android:lStar' "$d/res" | xargs -r sed -i '/android:lStar/d'; grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'; S+=(-S "$d/res"); }
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2); P+=("$p")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${P[*]}")" -M src/main/AndroidManifest.xml "${S[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.hj.app.galdaro
android_merged_assets=$PWD/src/main/assets
P
