#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven resolved (their classes into
# target/classes, test-only ones into target/test-classes), runs aapt over the app's resources
# and theirs, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/assets"
main=":$(cat "$T/aars-main.txt"):"
res=() pkgs=()
for aar in $(tr ':' ' ' < "$T/aars-test.txt"); do
  d=$T/aars/$(basename "$aar" .aar)
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  case "$main" in *":$aar:"*) out=$T/classes ;; *) out=$T/test-classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  [ "$out" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # aapt v1 reads neither <id name=.../> nor a format on a re-declared android: attr.
  find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
    -e 's#<id name=("[^"]*")( */>)#<item type="id" name=\1\2#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
  # Ids that material's layouts reference before they are declared.
  ids=$(grep -rhoE '@id/[A-Za-z0-9_]+' "$d/res/layout"* 2>/dev/null | sort -u | sed -E 's#@id/(.*)#  <item type="id" name="\1"/>#' || true)
  [ -n "$ids" ] && mkdir -p "$d/res/values" && printf '<resources>\n%s\n</resources>\n' "$ids" > "$d/res/values/forward-ids.xml"
  res+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  # Play Core's R is given in the sources; aapt must not write a second one.
  [ "$pkg" = com.google.android.play.core.client ] || pkgs+=("$pkg")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=ugo.uclite
PROPS
