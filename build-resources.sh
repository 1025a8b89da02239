#!/usr/bin/env bash
# The resource step (run by Maven before compiling): unpacks the aar dependencies, puts their
# classes on the class path, compiles the app's and their resources with Debian's aapt into one
# resource apk, writes R for each package, and tells Robolectric where the apk, manifest and assets lie.
set -euo pipefail
root=$(pwd)
t=$root/target
rm -rf "$t/aar-unpacked" "$t/aar-test-classes" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() packages=()
for dir in aar aar-test; do
    classes=$t/classes
    [ "$dir" = aar-test ] && classes=$t/aar-test-classes
    for aar in "$t/$dir"/*.aar; do
        out=$t/aar-unpacked/$(basename "$aar" .aar)
        mkdir -p "$out"
        unzip -qo "$aar" -d "$out"
        [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -d "$classes"
        if [ "$dir" = aar ] && [ -n "$(ls -A "$out/res" 2>/dev/null)" ]; then
            res+=(-S "$out/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -0 "" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.mivorio.dev666270.app663430
PROPS
