#!/usr/bin/env bash
# Android resources and library classes without the Android Gradle plugin. Run by Maven
# (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin copied the AARs
# to $TARGET/aar/main (compile scope) and $TARGET/aar/test (test scope). It
#   1. unzips each AAR and puts its classes.jar (and libs/*.jar) into target/classes, or
#      target/test-classes for test AARs, so javac, kotlinc and Surefire see them as they are;
#   2. compiles every AAR's res/ and src/main/res with aapt2 and links them against Debian's
#      framework-res.apk into target/aapt/resources.ap_ (with src/main/assets), writing R.java
#      for the manifest package, $EXTRA_PACKAGES and every AAR package that has an R.txt, and
#      again into resources-<build>.ap_ with one setting changed (see below);
#   3. writes com/android/tools/test_config.properties, through which Robolectric finds the
#      manifest and the resource apk.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}"
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
FW=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt2 >/dev/null || { echo "android-resources: aapt2 missing: apt-get install -y aapt" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-resources: unzip missing: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-resources: $FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

AAR=$TARGET/aar OUT=$TARGET/aapt
GEN=$TARGET/generated-sources/aapt GEN_TEST=$TARGET/generated-test-sources/aapt
TRES=$TARGET/generated-test-resources/aapt/com/android/tools
mkdir -p "$OUT/compiled" "$TARGET/classes" "$TARGET/test-classes" "$TRES"
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(package_of "$MANIFEST")

links=() main_pkgs=() test_pkgs=()
for bucket in main test; do
  [ $bucket = main ] && classes=$TARGET/classes || classes=$TARGET/test-classes
  for a in "$AAR/$bucket"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar} name=$(basename "${a%.aar}")
    if [ ! -f "$d/.unzipped" ] || [ "$a" -nt "$d/.unzipped" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qo "$a" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || [ $? -eq 11 ]
      touch "$d/.unzipped"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$classes" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' 2>/dev/null || true
    done
    if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
      zip=$OUT/compiled/$bucket-$name.zip
      if [ ! -f "$zip" ] || [ "$d/.unzipped" -nt "$zip" ]; then aapt2 compile --dir "$d/res" -o "$zip"; fi
      links+=(-R "$zip")
    fi
    if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
      p=$(package_of "$d/AndroidManifest.xml")
      if [ $bucket = main ]; then main_pkgs+=("$p"); else test_pkgs+=("$p"); fi
    fi
  done
done
rm -f "$OUT/compiled/app.zip"
if [ -d "$RES" ]; then aapt2 compile --dir "$RES" -o "$OUT/compiled/app.zip"; links+=(-R "$OUT/compiled/app.zip"); fi
assets=(); [ -d "$ASSETS" ] && assets=(-A "$ASSETS")

extra=$(printf '%s\n' ${EXTRA_PACKAGES//[:,]/ } "${main_pkgs[@]}" "${test_pkgs[@]}" | grep -v '^$' | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
rm -rf "$GEN" "$GEN_TEST"; mkdir -p "$GEN" "$GEN_TEST"
aapt2 link -o "$OUT/resources.ap_" -I "$FW" --manifest "$MANIFEST" "${links[@]}" --auto-add-overlay "${assets[@]}" \
  --java "$GEN" ${extra:+--extra-packages "$extra"} --output-text-symbols "$OUT/R.txt" \
  --min-sdk-version 21 --target-sdk-version 34

# The same app with one setting of angry_config.json true, for the tests run with SettingsRunner
# (src/test): mainland (package.is_chinese_mainland) and longe_login (plugin_lp_dianchu's
# is_need_longe_login)
for build in mainland:is_chinese_mainland longe_login:is_need_longe_login; do
  name=${build%%:*} key=${build#*:}
  rm -rf "$OUT/$name-assets"; cp -r "$ASSETS" "$OUT/$name-assets"
  sed -i "s/\"$key\": false/\"$key\": true/" "$OUT/$name-assets/angry_config.json"
  grep -q "\"$key\": true" "$OUT/$name-assets/angry_config.json"
  aapt2 link -o "$OUT/resources-$name.ap_" -I "$FW" --manifest "$MANIFEST" "${links[@]}" --auto-add-overlay \
    -A "$OUT/$name-assets" --min-sdk-version 21 --target-sdk-version 34
done

# R classes of test-only libraries go with the test sources
for p in "${test_pkgs[@]}"; do
  printf '%s\n' "${main_pkgs[@]}" | grep -qx "$p" && continue
  mkdir -p "$GEN_TEST/${p//.//}" && mv "$GEN/${p//.//}/R.java" "$GEN_TEST/${p//.//}/R.java"
done

cat > "$TRES/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_resource_apk_mainland=$OUT/resources-mainland.ap_
android_resource_apk_longe_login=$OUT/resources-longe_login.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-resources: $(( ${#links[@]} / 2 )) resource sets, $(find "$GEN" "$GEN_TEST" -name R.java | wc -l) R.java, package $APP_PKG"
