#!/bin/bash
# Does what Android's build tools would: puts the classes of the AndroidX AARs on the class path,
# links the app's resources (with the AARs' own) by aapt into R.java and a resource apk, and tells
# Robolectric where that apk is. Run by Maven in generate-sources; $1 is target/.
set -euo pipefail
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
rm -rf "$T/aar-x"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/tmp" "$T/generated-sources/r"
res=()
pkgs=()
for scope in main test; do
    dest="$T/classes"
    [ "$scope" = test ] && dest="$T/test-classes"
    for aar in "$T/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        x="$T/aar-x/$scope/$(basename "$aar" .aar)"
        mkdir -p "$x"
        (cd "$x" && jar xf "$aar")
        if [ -f "$x/classes.jar" ]; then
            (cd "$dest" && jar xf "$x/classes.jar")
        fi
        if [ "$scope" = main ] && [ -d "$x/res" ]; then
            # aapt v1 wants ids as items
            find "$x/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            res+=(-S "$x/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
        fi
    done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" -A "$B/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen
PROPS
