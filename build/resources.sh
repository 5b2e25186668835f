#!/usr/bin/env bash
# Build step run by the pom at generate-sources: unpacks the support AARs (their classes into
# target/classes, the test-only androidx ones into target/test-aar-classes), makes R and
# target/resources.ap_ with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
R_OUT=${R_OUT:-$T/generated-sources/r} APK_OUT=${APK_OUT:-$T/resources.ap_}
mkdir -p "$T/aars" "$T/classes" "$T/test-aar-classes" "$R_OUT" "$T/test-classes/com/android/tools"
res_args=() pkgs=()
for aar in "$T"/deps/*.aar; do
  name=$(basename "$aar" .aar) dir="$T/aars/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    case "$name" in
      androidx.*) dest="$T/test-aar-classes" ;;
      *) dest="$T/classes" ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*' || true
  fi
  case "$name" in androidx.*) continue ;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$R_OUT" -F "$APK_OUT" \
  --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=zalnemex.net.kobelco
PROPS
