#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt: $1 the project root, $2 the unpacked AARs,
# $3 the app module's target folder.
set -euo pipefail
root=$(cd "$1" && pwd); aars=$2; target=$3
gen="$target/generated-sources/r"; apk="$target/resources.ap_"
mkdir -p "$gen" "$target/robolectric/com/android/tools"
args=(-S "$root/src/main/res"); packages=()
for dir in "$aars"/*/; do
    if [ -d "$dir/res" ]; then
        res="$dir/res"
        if [[ "$dir" == *androidx.core.core* ]]; then
            # androidx.core (for flexbox) redefines three of support-compat's font attributes with
            # other enums: its copy refers to support-compat's definitions instead.
            res="$target/androidx-core-res"
            rm -rf "$res" && cp -r "$dir/res" "$res"
            perl -0pi -e 's/<attr (?:format="\w+" )?name="(fontProviderFetchStrategy|fontProviderFetchTimeout|fontStyle)">.*?<\/attr>/<attr name="$1"\/>/gs' "$res/values/values.xml"
        fi
        args+=(-S "$res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" "${args[@]}" \
    -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -F "$apk" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$target/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.obdetor
PROPS
