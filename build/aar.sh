#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}: their classes.jar and
# libs/*.jar go to target/classes (test AARs to target/test-classes); then Debian's aapt merges the app's
# res/ with the AARs' res/ and generates R for the app, its own libraries and the support packages.
# Run by exec-maven-plugin in generate-sources from the project's root; $1 is the target SDK.
set -euo pipefail
sdk="$1"
target="${2:-target}"
jar="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}/bin/jar"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # $1 = folder of .aar files, $2 = classes folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        [ "$1" != "$target/aars/test" ] || [ ! -e "$target/aars/main/$(basename "$aar")" ] || continue
        dir="$target/aar/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        aar=$(readlink -f "$aar")
        (cd "$dir" && "$jar" xf "$aar")
        for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$j" ] || continue
            j=$(readlink -f "$j")
            (cd "$2" && "$jar" xf "$j")
        done
        rm -rf "$2/META-INF"
    done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

# The AARs' res folders, dependents first (the larger R.txt), and their manifests' packages.
res_args=()
packages="com.brasano.common:com.example.qrcode"
for dir in $(for d in "$target"/aar/*/; do
                 if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then echo "$(wc -c < "$d/R.txt") $d"; fi
             done | sort -rn | cut -d' ' -f2); do
    case "$dir" in *androidx.test*) continue ;; esac
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --min-sdk-version 19 --target-sdk-version "$sdk" \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/app.ap_"
