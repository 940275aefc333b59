#!/bin/bash
# Unpacks each AAR in $1 into $1/<name>/ (res/, R.txt) and its classes into $2, the AAR class folder.
set -e
cd "$1"; mkdir -p "$2"
for aar in *.aar; do
  name=${aar%.aar}
  [ -d "$name" ] && [ "$name" -nt "$aar" ] && continue
  rm -rf "$name"; mkdir -p "$name"
  unzip -qo "$aar" -d "$name" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
  # Debian's aapt is aapt 1 with API 29's framework: it reads no <id> tag, no format on an android: attr inside
  # a styleable, and knows no android:lStar (API 31).
  if [ -d "$name/res" ]; then
    grep -rlE '<id name=|<attr format="[^"]+" name="android:|android:lStar' "$name/res" | xargs -r sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' -e 's#<attr format="[^"]+" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e '/<attr name="android:lStar"\s*\/>/d' -e '/<item name="android:lStar">/d'
  fi
  for jar in "$name"/classes.jar "$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
    # Kotlin finds an AAR's top-level functions (viewModelScope, ...) through its module file
    [ -f "$jar" ] && unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true
  done
  touch "$name"
done
# An apklib (sources and res) unpacks into $1/<name>/; its web views use FloatMath, which API 35 lacks.
for apklib in *.apklib; do
  [ -f "$apklib" ] || continue
  name=${apklib%.apklib}
  [ -d "$name" ] && [ "$name" -nt "$apklib" ] && continue
  rm -rf "$name"; unzip -qo "$apklib" -x 'META-INF/*' '*/PullToRefreshWebView*.java' -d "$name"; touch "$name"
done
