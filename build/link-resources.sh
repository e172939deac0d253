#!/usr/bin/env bash
# Build step, run by Maven at generate-sources (pom.xml, execution link-resources), after the AARs
# and tools are copied into target/. It does what the Android Gradle plugin would do:
#  - makes target/build-tools/scala-library-compile.jar (build/ClearSynthetic.java) for javac;
#  - unpacks every AAR, putting its classes into target/classes;
#  - links src/main/res with the AARs' resources (Debian's aapt, against the API 34 framework table):
#    target/resources.ap_ and the libraries' R classes in target/generated-sources/r. The app's own
#    R.java is committed; src/main/res/values/public.xml keeps its numbers.
#  - tells Robolectric where the manifest and the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=$root/target
tools=$target/build-tools

if [ ! -f "$tools/scala-library-compile.jar" ]; then
    java -cp "$tools/asm.jar" build/ClearSynthetic.java "$tools/scala-library.jar" "$tools/scala-library-compile.jar"
fi

framework=$tools/android-34
if [ ! -f "$framework/resources.arsc" ]; then
    mkdir -p "$framework"
    unzip -q -o "$tools/android-all.jar" resources.arsc AndroidManifest.xml -d "$framework"
fi

rm -rf "$target/aar-unpacked"
mkdir -p "$target/classes" "$target/generated-sources/r"
res=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -q -o "$jar" -d "$target/classes"
        fi
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 does not know aapt2's <id name="..."/>, and takes a format given to a framework
        # attribute (constraintlayout's android:translationX) for a second definition
        grep -rlE '<id name=|<attr format="[a-z]*" name="android:' "$dir/res" \
            | xargs -r sed -i -e 's/<id name=/<item type="id" name=/g' \
                -e 's/<attr format="[a-z]*" name="android:/<attr name="android:/g' || true
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
rm -rf "$target/classes/META-INF"
extra=$(printf '%s\n' "${packages[@]}" | grep -vx androidx.appcompat | paste -sd:)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" \
    -J "$target/generated-sources/r" --custom-package androidx.appcompat --extra-packages "$extra" \
    -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ValraNor.AIReply
PROPERTIES
