#!/bin/bash
# Called by pom.xml with every AAR the build depends on: unzips each one, puts its classes in
# target/classes, and makes R (target/generated-sources/r) and the resources file with aapt.
set -e
rm -rf target/aar && mkdir -p target/aar target/classes/com/android/tools target/generated-sources/r
n=0; res=(); pkgs=()
for aar in "$@"; do
  d=target/aar/$((n++)); unzip -qo "$aar" -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes -x 'META-INF/*'
  if [ -s $d/R.txt ] && [ -d $d/res ]; then
    res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --extra-packages $(IFS=:; echo "${pkgs[*]}") \
  -J target/generated-sources/r -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=animation.lovevideostatus\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > target/classes/com/android/tools/test_config.properties
