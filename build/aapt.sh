#!/usr/bin/env bash
# AAR + resource step of the Maven build (run by maven-antrun-plugin in generate-sources, after
# maven-dependency-plugin copied the AAR files to target/aars/main and target/aars/test).
#  0. extracts classes.jar (and libs/*.jar) of every AAR into target/classes (main AARs) or
#     target/test-classes (test-only AARs): both directories are on Maven's class paths,
#  1. explodes res/, AndroidManifest.xml and R.txt of every main AAR,
#  2. rewrites the few aapt2-only constructs that aapt v1 rejects,
#  3. runs aapt v1 (API 29 framework) -> R.java for the app package + resources APK (.ap_, with assets),
#  4. writes an R class for every library package, as subclasses of the app's R classes.
# Needs: bash, coreutils, grep, sed, awk, unzip, aapt (Debian packages aapt + android-framework-res).
set -euo pipefail
BASEDIR=$1        # project basedir
TARGET=$2         # project build directory
APP_PKG=$3        # manifest package of the app
MAIN=$BASEDIR/src/main
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$TARGET/aars/main
EXPL=$TARGET/aars/exploded
GEN=$TARGET/generated-sources/aapt
APK=$TARGET/resources.ap_

command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$EXPL" "$GEN"
mkdir -p "$EXPL" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

# 0. class path: unpack the jars nested in each AAR
TMPJ=$(mktemp -d)
trap 'rm -rf "$TMPJ"' EXIT
unpack_jars() { # aar-dir dest-dir
  for aar in $(ls "$1"/*.aar 2>/dev/null | LC_ALL=C sort); do
    rm -rf "$TMPJ"/*
    unzip -qo "$aar" classes.jar 'libs/*.jar' -d "$TMPJ" 2>/dev/null || [ $? -eq 11 ]
    for j in $(find "$TMPJ" -name '*.jar' | LC_ALL=C sort); do
      unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || [ $? -eq 11 ]
    done
  done
}
unpack_jars "$AARS" "$TARGET/classes"
unpack_jars "$TARGET/aars/test" "$TARGET/test-classes"

SARGS=()   # -S for every library res dir (after the app's own res, which wins)
LIBPKGS=() # packages of libraries whose code uses an R class (non-empty R.txt)
for aar in $(ls "$AARS"/*.aar 2>/dev/null | LC_ALL=C sort); do
  name=$(basename "$aar" .aar)
  d=$EXPL/$name
  mkdir -p "$d"
  unzip -qo "$aar" 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ $? -eq 11 ]  # 11: no res/
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -s "$d/R.txt" ] && LIBPKGS+=("$pkg")
  res=$d/res
  [ -d "$res" ] || continue
  # (a) aapt2 shorthand <id name="x"/>  ->  <item type="id" name="x"/>
  # (b) format="..." on android: attrs inside declare-styleable re-defines a framework attr in aapt v1
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # (c) aapt v1 rejects forward references to ids (@id/x used before @+id/x): declare every used id
  used=$(grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$res" --include='*.xml' | sed -E 's#.*id/##' | LC_ALL=C sort -u || true)
  declared=$(grep -rhoE '<item [^>]*type="id"[^>]*>' "$res"/values* 2>/dev/null | grep -oE 'name="[^"]+"' | cut -d'"' -f2 | LC_ALL=C sort -u || true)
  missing=$(LC_ALL=C comm -23 <(echo "$used") <(echo "$declared") | grep -v '^$' || true)
  if [ -n "$missing" ]; then
    mkdir -p "$res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for i in $missing; do echo "    <item type=\"id\" name=\"$i\"/>"; done
      echo '</resources>'; } > "$res/values/aapt1-ids.xml"
  fi
  SARGS+=(-S "$res")
done

ASSETS=()
NONASCII=() # aapt v1 rejects non-ASCII asset names (music/清晨.mp3): those go into the .ap_ after aapt
if [ -d "$MAIN/assets" ]; then
  mapfile -t NONASCII < <(cd "$MAIN" && LC_ALL=C find assets -type f -name '*[! -~]*' | LC_ALL=C sort)
  rm -rf "$TARGET/aapt-assets" && cp -r "$MAIN/assets" "$TARGET/aapt-assets"
  (cd "$TARGET" && rm -f "${NONASCII[@]/#assets/aapt-assets}")
  ASSETS=(-A "$TARGET/aapt-assets")
fi

APP_RES=$MAIN/res

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MAIN/AndroidManifest.xml" \
  -S "$APP_RES" "${SARGS[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" -F "$APK"
# stored uncompressed, as aapt stores .mp3: AssetManager.openFd needs that
[ ${#NONASCII[@]} -eq 0 ] || (cd "$MAIN" && jar --update --no-manifest --no-compress --file "$APK" "${NONASCII[@]}")

APP_R=$GEN/${APP_PKG//.//}/R.java

# App R: keep the final int fields (switch/case), but make the nested classes non-final so that
# the library R classes below can extend them.
sed -i -E 's/^(    public static) final class /\1 class /' "$APP_R"
TYPES=$(grep -oE '^    public static class [a-z]+' "$APP_R" | awk '{print $4}')

# Library R classes: androidx.appcompat.R.attr extends <app>.R.attr, etc. The JVM resolves a
# getstatic on androidx/appcompat/R$attr.x through the superclass, so library bytecode works.
for pkg in $(printf '%s\n' "${LIBPKGS[@]}" | LC_ALL=C sort -u); do
  [ "$pkg" = "$APP_PKG" ] && continue
  f=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$f")"
  { echo "package $pkg;"; echo; echo "public final class R {"
    echo "    private R() {}"
    for t in $TYPES; do echo "    public static final class $t extends $APP_PKG.R.$t { private $t() {} }"; done
    echo "}"; } > "$f"
done
echo "aapt: $APK, R for $APP_PKG + ${#LIBPKGS[@]} library packages"
