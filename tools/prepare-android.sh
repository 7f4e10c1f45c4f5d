#!/bin/bash
# Android build step, run by Maven before compiling (see pom.xml):
#  - the AARs' classes.jar onto the compile (target/classes) and test (target/test-classes) classpaths;
#  - the sources of src/main/java, less those listed in out-of-build.txt, into target/src/main;
#  - aapt: R.java for com.ixlero.app and each AAR's package, and the resource APK that
#    Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="${1:-$base/target}"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-res"

for aar in "$t"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  if [ -f "$t/aar/main/$name.aar" ]; then scope=main; dest="$t/classes"; else scope=test; dest="$t/test-classes"; fi
  rm -rf "$t/aar/$scope/$name"; unzip -qo "$aar" -d "$t/aar/$scope/$name"
  [ -f "$t/aar/$scope/$name/classes.jar" ] && unzip -qo "$t/aar/$scope/$name/classes.jar" -d "$dest"
done

rm -rf "$t/src/main"
mkdir -p "$t/src/main"
grep -vE '^\s*(#|$)' "${2:-$base/out-of-build.txt}" | sed 's#^src/main/java/##' > "$t/out-of-build.lst" || true
cp -r "$base/src/main/java/." "$t/src/main/"
(cd "$t/src/main" && xargs -r rm -f < "$t/out-of-build.lst")

res_args=(-S "$base/src/main/res")
packages=()
for dir in "$t"/aar/main/*/; do
  name=$(basename "$dir")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    rm -rf "$t/aar-res/$name"
    cp -r "$dir/res" "$t/aar-res/$name"
    # aapt v1 reads <item type="id" name="x"/>, not the newer <id name="x"/>
    find "$t/aar-res/$name" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$t/aar-res/$name")
  fi
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.ixlero.app
PROPS
