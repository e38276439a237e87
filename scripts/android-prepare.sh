#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml). Maven leaves AARs off the class path, so this unpacks
# each AAR that maven-dependency-plugin copied to target/aar: main ones into target/classes, test-only
# ones into target/test-classes. Then Debian's aapt links the app's resources with the AARs' into the
# R classes (target/generated-sources/r) and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
rm -rf "$target/aar/unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar/unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/res"

resources=(-S src/main/res)
packages=()
for aar in "$target"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/unpacked/$name
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    destination=$target/test-classes
    if [ -e "$target/aar/main/$name.aar" ]; then
        destination=$target/classes
        if [ -d "$dir/res" ]; then
            # Debian's aapt (v1) does not read aapt2's <id name="x"/>.
            find "$dir/res" -name '*.xml' -path '*/values*' \
                -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
            resources+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            (cd "$destination" && jar xf "$jar")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/res/resources.ap_"
