#!/bin/bash
# Compiles src/main/res with the support libraries' resources into $T/app.ap_ for Robolectric,
# and puts the libraries' classes and R classes where javac finds them. $1 is the build directory.
set -e
T=${1:-target}; mkdir -p $T/classes $T/generated-sources/aapt $T/test-classes/com/android/tools
RES=(); PKGS=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; unzip -q -o $a -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*'
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then RES+=(-S $d/res); PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${PKGS[*]}") \
  -J $T/generated-sources/aapt -F $T/app.ap_
rm $T/generated-sources/aapt/com/veltabex/appscan/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/app.ap_
android_custom_package=com.veltabex.appscan
P
