#!/bin/sh
# Unpacks the AARs that Maven copied into target/aar, puts their classes into target/classes,
# and runs aapt once over the app's and the AARs' resources: R classes and the resource apk
# (with the assets) that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
t=target
res=""; packages=""
mkdir -p $t/classes $t/r
for aar in $t/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; unzip -q "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  [ -s "$dir/R.txt" ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
  -J $t/r -F $t/resources.ap_
javac -nowarn -d $t/classes $(find $t/r -name R.java)
