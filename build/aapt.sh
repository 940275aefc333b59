#!/bin/bash
# Makes the R classes and the resource apk that Robolectric loads, with Debian's aapt.
# $1: the build directory (target), $2: framework-res.apk.
set -e
cd "$(dirname "$0")/.."
target=$1; framework=$2
# The packages whose R the code imports share the app's one id set.
extra=$(grep -v '^#' build/r-packages.txt | paste -sd: -)
res=(-S src/main/res)
# AAR resources that the app's resources and the AAR classes on its path use; their classes read them through R
# classes of their own packages, made here in the same id set.
while read -r aar; do
  [[ -z $aar || $aar == \#* ]] && continue
  res+=(-S "$target/aar/$aar/res")
  extra+=:$(grep -oE 'package="[^"]+"' "$target/aar/$aar/AndroidManifest.xml" | cut -d'"' -f2)
done < build/aar-res.txt
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
