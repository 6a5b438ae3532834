#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin listed, puts their
# classes on the class path (the app's in target/classes, the test ones in target/test-classes),
# makes R.java and the resources apk with Debian's aapt from src/main/res and each AAR's res/, and
# tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(-S src/main/res)
pkgs=()
unpack() { # aar, classes folder
    local d="$t/aar/$(basename "$1" .aar)"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
    dir="$d"
}
main=$(tr ':' '\n' < "$t/aar-main.txt")
for aar in $main; do
    unpack "$aar" "$t/classes"
    if [ -d "$dir/res" ]; then
        # aapt 1 rejects <id name="x"/> in values, a format on an android: attr in a styleable,
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
        # and an @id that a layout names before its @+id.
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res+=(-S "$dir/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in $(tr ':' '\n' < "$t/aar-test.txt"); do
    case " $(echo $main) " in *" $aar "*) ;; *) unpack "$aar" "$t/test-classes" ;; esac
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.galdario.ms_kalyan
PROPS
