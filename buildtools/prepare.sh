#!/usr/bin/env bash
# Build step (generate-sources): rewrites the old support-library AARs to AndroidX, unpacks every AAR's classes onto
# the class path, and compiles the app's and the libraries' resources into one table with Debian's aapt, writing one
# R class per package (the app's own packages and each library's) with the ids of that table.
set -euo pipefail
T=target
A=$T/aar-files
X=$T/aar
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/aapt $T/android $T/test-classes/com/android/tools

if [ ! -f $X/.done ] || [ pom.xml -nt $X/.done ]; then
    rm -rf $X $T/jetified && mkdir -p $X $T/jetified
    jet=()
    for f in $A/arouter-api-*.aar $A/vlayout-*.aar $A/crashreport_upgrade-*.aar $A/common-*.aar $A/wechat-sdk-android-*.aar; do
        jet+=("$f" "$T/jetified/$(basename "$f")")
    done
    java -cp "$T/jetifier-lib/*" buildtools/Jetify.java "${jet[@]}"
    for f in $A/*.aar; do
        n=$(basename "$f" .aar)
        [ -f "$T/jetified/$n.aar" ] && f=$T/jetified/$n.aar
        unzip -qo "$f" -d "$X/$n"
        for j in "$X/$n"/classes.jar "$X/$n"/libs/*.jar; do
            [ -f "$j" ] && unzip -qqo "$j" -d $T/classes
        done
    done
    touch $X/.done
fi

res=()
pkgs=com.jalvanor.core:com.jalvanor.home:com.jalvanor.login:com.jalvanor.me:com.jalvanor.scbdetail:com.jalvanor.upload
for d in $X/*/; do
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs=$pkgs:$p
    elif [ -s "$d/R.txt" ]; then
        pkgs=$pkgs:$p
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -I $FW -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" "${assets[@]}" -J $T/generated-sources/aapt --extra-packages "$pkgs" \
    -F $T/android/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=com.jalvanor.scb
PROPS
