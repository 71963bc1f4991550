#!/usr/bin/env bash
# Makes R.java, the resources apk and the merged manifest with Debian's aapt, and puts the AARs' classes on the class path.
# Argument: the framework-res.apk that aapt compiles against.
set -euo pipefail
FRAMEWORK=$1
T=target
X=$T/aar-x
mkdir -p $X $T/classes $T/test-classes $T/generated-sources/r

# unzip each AAR once, fix the library resource syntax that aapt v1 rejects, copy its classes
unpack() { # aar, classes dir
    local aar=$1 dest=$X/$(basename "$1" .aar)
    if [ ! -f "$dest/.done" ]; then
        rm -rf "$dest"; mkdir -p "$dest"
        unzip -q -o "$aar" -d "$dest"
        if [ -d "$dest/res" ]; then
            find "$dest/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
                -e 's#<font name="([^"]*)">#<item type="font" name="\1">#g; s#</font>#</item>#g' {} +
            find "$dest/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
        touch "$dest/.done"
    fi
    for jar in "$dest"/classes.jar "$dest"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2"
    done
    return 0
}

RES=(-S src/main/res)
ASSETS=()
PACKAGES=()
MANIFESTS=()
for aar in $T/aars/*.aar; do
    unpack "$aar" $T/classes
    dest=$X/$(basename "$aar" .aar)
    [ -d "$dest/res" ] && RES+=(-S "$dest/res")
    [ -d "$dest/assets" ] && [ -n "$(ls -A "$dest/assets")" ] && ASSETS+=(-A "$dest/assets")
    if [ -s "$dest/R.txt" ]; then
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dest/AndroidManifest.xml" | head -1)")
    fi
    MANIFESTS+=("$dest/AndroidManifest.xml")
done
for aar in $T/test-aars/*.aar; do
    [ -f "$aar" ] && unpack "$aar" $T/test-classes
done

mkdir -p $T/manifest
python3 build/merge_manifest.py src/main/AndroidManifest.xml $T/manifest/AndroidManifest.xml "${MANIFESTS[@]}"

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M $T/manifest/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$EXTRA"
