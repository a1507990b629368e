#!/usr/bin/env bash
# Android build step, run by Maven before compiling: unpacks the AARs that Maven copied to
# target/aars, puts their classes in one folder of the class path (SmartRefreshLayout's rewritten
# to AndroidX names), and compiles the app's and the AARs' resources with aapt into the app's R,
# one small R per library package, and the resources apk that Robolectric reads.
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
APP=com.jn.jsyx.app
WORK=$T/aar-unpacked CLS=$T/aar-classes GEN=$T/generated-sources/r STAMP=$T/aar-classes/.stamp

if [ -f "$STAMP" ] && [ -z "$(find "$ROOT/src/main/res" "$ROOT/src/main/assets" "$ROOT/src/main/AndroidManifest.xml" \
    "$T/aars" "$0" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  exit 0
fi
command -v aapt >/dev/null || { echo "aapt is missing: run .ci/install-deps.sh" >&2; exit 1; }

rm -rf "$WORK" "$CLS" "$GEN" "$T/res-libs"
mkdir -p "$WORK" "$CLS" "$GEN" "$T/res-libs"
packages=(butterknife com.kwad.sdk)
res_args=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$WORK/$name
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  target=$CLS
  case $name in refresh-*) target=$WORK/$name/jetified ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target" -x 'META-INF/*'
  done
  if [ "$target" != "$CLS" ] && [ -d "$target" ]; then
    java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED \
         --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED \
         "$ROOT/build-tools/Jetify.java" "$target"
    cp -r "$target"/. "$CLS"/
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 10 reads neither <id name=…/>, nor format= on android: attrs, nor forward @id/ references.
    cp -r "$dir/res" "$T/res-libs/$name"
    find "$T/res-libs/$name" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' \
      -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$T/res-libs/$name")
  fi
done

aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$ROOT/src/main/res" "${res_args[@]}" -A "$ROOT/src/main/assets" -J "$GEN" -F "$T/resources.ap_"

# The app's R keeps final ids (switch on R.id works); its nested classes may be extended.
appR=$GEN/${APP//.//}/R.java
sed -i 's/public static final class /public static class /' "$appR"
nested=$(sed -n 's/^ *public static class \([a-z_]*\) .*/\1/p' "$appR")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$pkg" = "$APP" ] && continue
  mkdir -p "$GEN/${pkg//.//}"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for n in $nested; do echo "  public static class $n extends $APP.R.$n {}"; done
    echo "}"
  } > "$GEN/${pkg//.//}/R.java"
done

mkdir -p "$T/android-test-config/com/android/tools"
cat > "$T/android-test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=$APP
PROPS
touch "$STAMP"
