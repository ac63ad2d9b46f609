#!/usr/bin/env bash
# generate-sources step (exec-maven-plugin), after dependency:copy-dependencies put every AAR into
# target/aar-files/: unzip the AARs, put their classes.jar contents into target/classes
# (androidx.test* into target/test-classes), rewrite aapt2-only spellings on copies of the res dirs,
# then aapt v1: R.java for the app and each library package + target/resources.ap_ for Robolectric.
set -euo pipefail
BASE=$1
TARGET=$2
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/r
APPRES=$TARGET/app-res/res

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$AARS" "$GEN" "$TARGET/app-res"
mkdir -p "$AARS" "$GEN" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/app-res"
for f in "$TARGET"/aar-files/*.aar; do
  unzip -qo "$f" -d "$AARS/$(basename "$f" .aar)"
done
mkdir -p "$APPRES/values"
cp -r "$BASE/src/main/res/." "$APPRES"
# Pin every resource that AppResources names to its value there.
python3 "$BASE/tools/public_xml.py" "$BASE/src/main/java/com/norvimex/todotaskapp/AppResources.java" "$APPRES"

# aapt v1 rejects a forward "@id/x" (used above the "@+id/x" that creates it); aapt2 accepts it.
find "$AARS" "$APPRES" -path '*/res/*.xml' -not -path '*/res/values*' -print0 \
  | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
# aapt v1 does not know two spellings that AAR values files use:
#   <id name="x"/>                                -> <item type="id" name="x"/>
#   <attr format="dimension" name="android:x"/>   -> <attr name="android:x"/>  (format on a framework attr)
find "$AARS" "$APPRES" -path '*/res/values*/*.xml' -print0 | xargs -0 -r perl -pi -e '
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'

res_args=()
pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  dest=$TARGET/classes
  case $pkg in androidx.test*) dest=$TARGET/test-classes ;; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$pkg")
  fi
done
rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"

extra=$(IFS=:; echo "${pkgs[*]}")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$APPRES" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"
# The build fails where R and AppResources disagree.
python3 "$BASE/tools/public_xml.py" "$BASE/src/main/java/com/norvimex/todotaskapp/AppResources.java" "$APPRES" \
  "$GEN/com/norvimex/todotaskapp/R.java"
