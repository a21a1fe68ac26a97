#!/usr/bin/env bash
# Android build step for Maven (generate-sources): the sources to compile, the AARs' classes, the resources and R.
# Usage: android.sh BASEDIR BUILDDIR "LEAVE-OUT LIST"
set -euo pipefail
base=$1; out=$2; leave_out=${3:-}
fw=/usr/share/android-framework-res/framework-res.apk
pkg=com.nordevio.lindong

# Sources: src/main/java less the files on the leave-out list.
rm -rf "$out/src" && mkdir -p "$out/src" "$out/classes" "$out/res" "$out/generated-sources/r"
cp -r "$base/src/main/java/." "$out/src/"
for f in $leave_out; do rm -rf "$out/src/$f"; done

# AARs: classes into the build, res/ compiled, R classes for each package whose code reads R.
links=(); extra=()
for f in "$out"/aars/*.aar; do
  d="$out/aar/$(basename "$f" .aar)"
  [ "$d" -nt "$f" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
for aar in "$out"/aar/*/; do
  name=$(basename "$aar")
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || true
  # Kotlin finds top-level functions (e.g. viewModelScope) through the jar's META-INF/*.kotlin_module.
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" 'META-INF/*.kotlin_module' -d "$out/classes" 2>/dev/null || true
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    [ "$out/res/$name.zip" -nt "$aar/res" ] || aapt2 compile --dir "$aar/res" -o "$out/res/$name.zip"
    links+=(-R "$out/res/$name.zip")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  # androidx.lifecycle.runtime keeps the R class of the sources.
  if [ -s "$aar/R.txt" ] && [ "$p" != androidx.lifecycle.runtime ]; then extra+=("$p"); fi
done

# Stable ids: the first commit's R (src/main/res-ids/R.java) keeps every value it gives.
awk -v pkg=$pkg '/static final class/ { t=$5 } /static int [A-Za-z0-9_]+ = 0x/ && t != "styleable" {
  gsub(/;/, ""); print pkg ":" t "/" $4 " = " $6 }' "$base/src/main/res-ids/R.java" > "$out/stable-ids.txt"
echo "$pkg:id/view_tree_lifecycle_owner = 0x7f080a5a" >> "$out/stable-ids.txt"

aapt2 compile --dir "$base/src/main/res" -o "$out/res/app.zip"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra_list=$(IFS=:; echo "${extra[*]}")
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt2 link -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" "${links[@]}" -R "$out/res/app.zip" \
  --auto-add-overlay --stable-ids "$out/stable-ids.txt" --extra-packages "$extra_list" "${assets[@]}" \
  --java "$out/generated-sources/r" -o "$out/app.ap_"

# Robolectric loads the app's resources, manifest and assets from these.
mkdir -p "$out/classes/com/android/tools"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/app.ap_
android_custom_package=$pkg
PROPS
