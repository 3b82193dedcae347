#!/bin/bash
# Run by Maven (generate-sources) after maven-dependency-plugin has copied every AAR to target/aars:
#  - unpacks each AAR to target/aar/<name>; its classes.jar (and libs/*.jar) are unzipped into target/classes,
#    where kotlinc, javac and Surefire/Robolectric all find them;
#  - compiles src/main/res + every AAR's res/ (as overlays) with aapt (aapt1) against the API 29 framework-res.apk
#    into target/resources.ap_ (binary manifest + resources.arsc + res/ + assets/), and writes R.java for the app
#    and for each library package whose bytecode uses an R class (--extra-packages: all share the app's ids);
#  - tells Robolectric where that apk is, through com/android/tools/test_config.properties (the file AGP writes).
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=() P=()
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt2-only syntax that aapt1 rejects: <id name=..>, format= on android: attrs, forward @id/ references
    find "$d/res" -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/="@id\//="@+id\//g' {} +
    S+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # an R class for each library package whose bytecode uses one, unless src/main/java keeps one by hand
  if [ ! -f "src/main/java/${pkg//.//}/R.java" ] && [ -f "$d/classes.jar" ] &&
     unzip -p "$d/classes.jar" | grep -a "${pkg//.//}/R\\$" >/dev/null; then
    P+=("$pkg")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${P[*]}")"
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
