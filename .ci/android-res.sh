#!/usr/bin/env bash
# Android part of the Maven build (run by the pom at generate-sources; needs aapt, unzip, perl):
#  1. unpack each AAR copied by maven-dependency-plugin: classes.jar + libs/*.jar into the
#     class folder (main AARs -> target/classes, test-only AARs -> target/test-classes),
#     the rest (res/, AndroidManifest.xml, R.txt) into target/aar/<name>/ (target/aar-test/<name>/);
#  2. strip format= from <attr name="android:..."> (aapt v1 rejects it in aapt2-built AARs);
#  3. one aapt run: R.java for the app and every library package -> target/generated-sources/r,
#     resource APK -> target/resources.ap_;
#  4. com/android/tools/test_config.properties for Robolectric on the test class path.
set -euo pipefail
base=${1:?basedir}; target=${2:?build dir}; pkg=${3:?app package}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
[ -f "$base/src/main/AndroidManifest.xml" ] || { echo "android-res.sh: $base/src/main/AndroidManifest.xml is missing" >&2; exit 1; }
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then   # a new machine: Debian's packages
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
  fi
  command -v aapt >/dev/null && [ -f "$fw" ] || { echo "android-res.sh: needs aapt and $fw (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
fi

aars=$target/aar-files; out=$target/aar
rm -rf "$out" "$target/aar-test"; mkdir -p "$out" "$target/classes" "$target/test-classes"

unpack_classes() { # aar-dir class-dir
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  rm -f "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
}

for a in "$aars"/main/*.aar; do
  [ -f "$a" ] || continue
  d=$out/$(basename "$a" .aar); mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  unpack_classes "$d" "$target/classes"
done
for a in "$aars"/test/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$aars/main/$(basename "$a")" ] && continue
  d=$target/aar-test/$(basename "$a" .aar); mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  unpack_classes "$d" "$target/test-classes"
done

# aapt v1: no format= on <attr name="android:..."> inside declare-styleable
find "$out" -maxdepth 4 -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r \
  perl -pi -e 's{<attr\b[^>]*>}{my $t=$&; $t=~s/\s+format="[^"]*"// if $t=~/name="android:/; $t}ge'

res_args=(); pkgs=()
for d in "$out"/*/; do
  [ -n "$(find "$d/res" -type f -print -quit 2>/dev/null)" ] && res_args+=(-S "${d%/}/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rdir=$target/generated-sources/r; rm -rf "$rdir"; mkdir -p "$rdir"
app_res=(); [ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -J "$rdir" ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"

cfg=$target/test-classes/com/android/tools; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
