#!/usr/bin/env bash
# Android resources and AAR classes for a Maven build. Run by exec-maven-plugin at generate-sources:
#   bash build/android-res.sh <basedir> <build-dir> <app-package>
# Needs Debian's aapt + android-framework-res + unzip (build/install-android-tools.sh).
# 1. explodes each AAR that maven-dependency-plugin copied to <build-dir>/aar/main (scope runtime)
#    and <build-dir>/aar/all (scope test; those not in main are the test-only AARs)
# 2. unzips their classes.jar (+ libs/*.jar) into <build-dir>/classes (main AARs) or
#    <build-dir>/test-classes (test-only AARs, e.g. androidx.test:monitor): that puts them on
#    Maven's compile and test class paths
# 3. runs aapt (v1) over src/main/res + every main AAR's res/ (app first = highest priority):
#    R.java for the app and, via --extra-packages, for the package of every AAR with a non-empty
#    R.txt (non-constant ids)
#    -> <build-dir>/generated-sources/aapt, and the binary resource table -> <build-dir>/resources.ap_
# 4. writes <build-dir>/test-classes/com/android/tools/test_config.properties, which points
#    Robolectric (BINARY resource mode) at resources.ap_ and the manifest
set -euo pipefail
base=$1; out=$2; pkg=$3
fw=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "android-res: $tool missing, run build/install-android-tools.sh" >&2; exit 1; }
done
[ -f "$fw" ] || { echo "android-res: $fw missing, run build/install-android-tools.sh" >&2; exit 1; }

explode() { # $1 = main|test   $2 = class output dir   $3 = folder under $out/aar
  local scope=$1 classes=$2 f d j
  mkdir -p "$classes"
  for f in "$out/aar/$3"/*.aar; do
    [ -e "$f" ] || continue
    if [ "$scope" = test ] && [ -e "$out/aar/main/$(basename "$f")" ]; then continue; fi
    d="$out/aar-exploded/$scope/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
}
rm -rf "$out/aar-exploded"
explode main "$out/classes" main
explode test "$out/test-classes" all

res_args=(-S "$base/src/main/res")
pkgs=(hzy.app.networklibrary)  # the network library's own R: its resources sit in src/main/res
for d in "$out/aar-exploded/main"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # an R class only for libraries whose code can use one (non-empty R.txt): saves javac time
  if [ ! -s "$d/R.txt" ]; then continue; fi
  p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$pkg" ]; then pkgs+=("$p"); fi
done
extra_args=()
if [ ${#pkgs[@]} -gt 0 ]; then extra_args=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"); fi
assets_args=()
if [ -d "$base/src/main/assets" ]; then assets_args=(-A "$base/src/main/assets"); fi

gen="$out/generated-sources/aapt"
rm -rf "$gen"; mkdir -p "$gen"
cmd=(aapt package -f -m --auto-add-overlay --non-constant-id
     -M "$base/src/main/AndroidManifest.xml" -I "$fw"
     "${res_args[@]}" "${assets_args[@]}" "${extra_args[@]}"
     -J "$gen" -F "$out/resources.ap_")
if ! "${cmd[@]}"; then echo "android-res: failed: ${cmd[*]}" >&2; exit 1; fi

cfg="$out/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
CFG
echo "android-res: $(ls "$out/aar-exploded/main" | wc -l) main AARs, $(ls "$out/aar-exploded/test" 2>/dev/null | wc -l) test-only AARs, R for $pkg + ${#pkgs[@]} library packages"
