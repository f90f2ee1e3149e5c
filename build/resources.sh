#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AAR libraries, puts their classes on the
# class path (target/classes, test-only ones in target/test-classes), links the app's and the libraries'
# resources with aapt2 into target/resources.ap_ and the R classes, tells Robolectric where they are, and
# lays out the sources that are in the build for kotlinc (the pom's compiler excludes left out).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/aapt $T/generated-sources/r $T/sources
mkdir -p $T/aar $T/aapt $T/generated-sources/r $T/classes $T/test-classes/com/android/tools $T/sources

unpack() { # aar, classes dir
    local name; name=$(basename "$1" .aar)
    unzip -q -o "$1" -d $T/aar/$name
    for jar in $T/aar/$name/classes.jar $T/aar/$name/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" > /dev/null 2>&1 || [ $? -eq 11 ]; }
    done
    return 0
}
packages=()
libs=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unpack "$aar" $T/classes
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$name/AndroidManifest.xml | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
    if [ -d $T/aar/$name/res ] && [ -n "$(ls -A $T/aar/$name/res)" ]; then
        aapt2 compile --dir $T/aar/$name/res -o $T/aapt/$name.zip
        libs+=(-R $T/aapt/$name.zip)
    fi
done
for aar in $T/aars-test/*.aar; do
    [ -e $T/aars/$(basename "$aar") ] || unpack "$aar" $T/test-classes
done

aapt2 compile --dir src/main/res -o $T/aapt/app.zip
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.SolveDex | paste -sd: -)
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --java $T/generated-sources/r \
    --stable-ids src/main/stable-ids.txt --auto-add-overlay "${libs[@]}" $T/aapt/app.zip \
    --extra-packages "$extra" -o $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.SolveDex
android_merged_assets=$PWD/src/main/assets
PROPS

# The sources in the build: src/main/java less the pom's compiler excludes (kotlinc has no excludes).
mapfile -t excluded < <(sed -n 's|.*<exclude>\(.*\)</exclude>.*|\1|p' pom.xml | sed 's|\*\*|*|g')
(cd src/main/java && find . -name '*.java' -o -name '*.kt') | sed 's|^\./||' | while read -r f; do
    for pattern in "${excluded[@]}"; do [[ $f == $pattern ]] && continue 2; done
    mkdir -p "$T/sources/$(dirname "$f")"
    ln -s "$PWD/src/main/java/$f" "$T/sources/$f"
done
