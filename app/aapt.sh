#!/bin/bash
# Compiles ../src/main/AndroidManifest.xml and ../src/main/res, with the libraries' resources that
# libs/unpack.sh laid out, into target/resources.ap_ (read by Robolectric) and the R classes: the
# manifest's package, the other packages whose code names an R of its own (r-packages.txt), and each
# library's package. Debian's framework-res.apk (API 29) is the framework it links against.
set -e
L=../libs/target
mkdir -p target/generated-sources/r
packages=$( (grep -v '^#' r-packages.txt; cat $L/aapt-packages.txt) | paste -sd: )
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res -S $L/ids $(sed 's/^/-S /' $L/aapt-libs.txt) \
  --extra-packages "$packages" \
  -J target/generated-sources/r -F target/resources.ap_
