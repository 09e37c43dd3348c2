#!/bin/bash
# Run by Maven: AAR classes into target/classes; R and the resources apk for Robolectric.
cd target
rm -rf gen aar/x
mkdir -p aar/x gen classes test-classes/com/android/tools
for a in aar/*.aar; do
  d=aar/x/${a:4}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  sed -i 's/<id name=/<item type="id" name=/' $d/res/values/values.xml
  [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done 2>/dev/null
m=$PWD/../src/main
aapt package -f --auto-add-overlay -M $m/AndroidManifest.xml -S $m/res $S -A $m/assets -m -J gen -F res.apk \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P:1} || exit 1
printf 'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n' \
  $m/AndroidManifest.xml $m/assets $PWD/res.apk > test-classes/com/android/tools/test_config.properties
