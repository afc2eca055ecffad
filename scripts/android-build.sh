#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into the class path, resources for aapt) and generates R and BuildConfig with aapt.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$target/aar" "$gen/com/briralix/date"
res_args=() packages=()
for aar in "$target"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ -f "$target/aars/main/$name.aar" ]; then out=$target/classes; else out=$target/test-classes; fi
  if [ ! -f "$dir.done" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'; done
    if [ -d "$dir/res" ]; then
      { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
      { grep -rl 'android:lStar' "$dir/res" || true; } | xargs -r sed -i -E 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g'
      { grep -rl '<attr format="[^"]*" name="android:' "$dir/res" || true; } | xargs -r sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
      [ -d "$dir/res/layout" ] && sed -i 's#="@id/#="@+id/#g' "$dir"/res/layout*/*.xml
    fi
    touch "$dir.done"
  fi
  # The old support library's resources clash with AndroidX's: only its classes are used.
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case $package in android.support.*|android.arch.*) continue;; esac
  if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$package")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" -A "$root/src/main/assets" \
  "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk --custom-package com.briralix.date \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
# The JVM's hosts file: stubs/server/hosts, on another loopback address for a build directory of its own, so that
# builds in other directories can each run the stand-in server at once.
ip=127.0.0.1
[ "$target" = "$root/target" ] || ip=127.0.$(( $(echo "$target" | cksum | cut -d' ' -f1) % 250 + 1 )).1
sed "s/127\.0\.0\.1/$ip/" "$root/stubs/server/hosts" > "$target/hosts"
cat > "$gen/com/briralix/date/BuildConfig.java" <<JAVA
package com.briralix.date;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.briralix.date";
}
JAVA
