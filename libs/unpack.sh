#!/bin/bash
# Unpacks the AARs that copy-dependencies put in target/aars: their classes (classes.jar and libs/*.jar)
# into target/classes, their resources into target/aar/<name>/res, and writes target/aapt-libs.txt
# (the -S folders for aapt) and target/aapt-packages.txt (the packages that need an R class).
# Debian's aapt (Android 10) cannot read two things in these AARs, so two aids are made here:
# - res folders that only declare ids as <id name=…> ("Found tag id where item is expected") are
#   left out, and target/ids/values/ids.xml declares every id of every AAR's R.txt instead;
# - core ≥ 1.7 names the API 31 attribute android:lStar in a styleable; it becomes an own attribute
#   android_lStar, so the styleable field keeps its name (ColorStateListItem_android_lStar).
set -e
cd "$(dirname "$0")/target"
# Done already for this pom and script.
[ aapt-libs.txt -nt ../pom.xml ] && [ aapt-libs.txt -nt ../unpack.sh ] && exit 0
rm -rf aar ids && mkdir -p classes aar ids/values
: > aapt-libs.txt
: > aapt-packages.txt
ids=$(mktemp)
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  d=aar/$n
  mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class'
  done
  if [ -s "$d/R.txt" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> aapt-packages.txt
    awk '$2 == "id" {print $3}' "$d/R.txt" >> "$ids"
  fi
  [ -d "$d/res" ] || continue
  if [ "$(find "$d/res" -type f | wc -l)" = 1 ] && [ -f "$d/res/values/values.xml" ] \
     && ! grep -v -E '^\s*(<\?xml.*|<resources[^>]*>|</resources>|<id name="[^"]*"\s*/>|<item [^>]*type="id"[^>]*/>|)\s*$' "$d/res/values/values.xml" | grep -q .; then
    continue
  fi
  sed -i 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' "$d"/res/values/values.xml 2>/dev/null || true
  echo "$PWD/$d/res" >> aapt-libs.txt
done
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  sort -u "$ids" | sed 's|.*|  <item type="id" name="&"/>|'; echo '</resources>'; } > ids/values/ids.xml
rm -f "$ids"
