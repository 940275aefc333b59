#!/bin/bash
# Unpacks each AAR in $1 into $1/<name>/ (res/, R.txt) and its classes into $2, the class output folder.
set -e
cd "$1"; mkdir -p "$2"
for aar in *.aar; do
  name=${aar%.aar}
  [ -d "$name" ] && [ "$name" -nt "$aar" ] && continue
  rm -rf "$name"; mkdir -p "$name"
  unzip -qo "$aar" -d "$name" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
  for jar in "$name"/classes.jar "$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
  done
  touch "$name"
done
