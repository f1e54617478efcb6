#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the androidx jars and AARs that maven-dependency-plugin copied to
# target/deps (main ones into target/classes, test ones into target/test-classes), links the main AARs'
# resources with Debian's aapt into target/resources.ap_, compiles their R classes and tells Robolectric
# where the manifest and the resources are.
set -euo pipefail
t=target; res=(); pkgs=()
mkdir -p $t/classes $t/test-classes/com/android/tools $t/aar $t/gen
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for f in $t/deps/$scope/*; do
    d=$t/aar/$(basename "$f")
    if [[ $f == *.jar ]]; then unzip -qo "$f" -d $out -x 'module-info.class' 'META-INF/versions/*'; continue; fi
    rm -rf "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d $out -x 'module-info.class' 'META-INF/versions/*'
    done
    if [ $scope = main ] && [ -d "$d/res" ]; then
      # aapt 1 knows neither the aapt2 shorthand <id name=".."/> nor android:lStar (API 31)
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e '/name="android:lStar"/d' {} +
      res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
# androidx.core reads the dropped attribute's index: give it that of lStar
find $t/gen -name R.java -exec sed -i -E \
  's/^( *)public static (final )?int ColorStateListItem_lStar=([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar=\3;/' {} +
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=de.elronex.timeclock\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
