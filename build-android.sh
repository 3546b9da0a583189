#!/usr/bin/env bash
# Run by Maven in initialize (pom.xml), after the AARs and the apklib are copied to target/libs:
# puts the AARs' classes into target/classes, unpacks the pull-to-refresh sources and resources,
# and has aapt write R and the resource package that Robolectric loads.
# Usage: bash build-android.sh /usr/share/android-framework-res/framework-res.apk
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aar"

for aar in "$t"/libs/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" classes.jar -d "$t/aar/$name"
    # support-v4's own classes.jar is empty: unzip says so with exit code 11
    unzip -qo "$t/aar/$name/classes.jar" -d "$t/classes" || [ $? -eq 11 ]
done
# These AARs' classes use their own R, so their resources go to aapt too.
res_aars="support-compat support-media-compat coordinatorlayout"
for lib in $res_aars; do
    unzip -qo "$t"/libs/com.android.support.$lib-28.0.0.aar 'res/*' -d "$t/aar/$lib"
done

# The app uses neither web view class, and they don't build against SDK 35.
unzip -qo "$t"/libs/com.github.chrisbanes.pulltorefresh.library-*.apklib 'src/*' 'res/*' \
    -x '*PullToRefreshWebView*' -d "$t/pulltorefresh"

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res \
    -S "$t/pulltorefresh/res" \
    -S "$t/aar/support-compat/res" \
    -S "$t/aar/support-media-compat/res" \
    -S "$t/aar/coordinatorlayout/res" \
    --extra-packages com.handmark.pulltorefresh.library:android.support.compat:android.support.mediacompat:android.support.coordinatorlayout \
    -I "$framework" \
    -J "$t/generated-sources/r" \
    -F "$t/resources.ap_"
