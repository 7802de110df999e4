#!/usr/bin/env bash
# Build step (generate-sources): puts the classes of the AARs that Maven copied into the build
# folder on the class path, makes R and the resource package with Debian's aapt, and generates
# the Thrift classes with Debian's thrift compiler.
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
BD=$1
AAR=$BD/aar
X=$BD/aar-x
GEN=$BD/generated-sources
rm -rf "$X" "$GEN/r" "$GEN/thrift" "$BD/assets"
mkdir -p "$X" "$GEN/r" "$GEN/thrift" "$BD/classes" "$BD/test-classes" "$BD/assets"
cp -r "$BASE/src/main/assets/." "$BD/assets/"
res=()
pkgs=()
for scope in main test; do
    dest=$BD/classes
    [ "$scope" = test ] && dest=$BD/test-classes
    for f in "$AAR/$scope"/*.aar; do
        [ -f "$f" ] || continue
        name=$(basename "$f" .aar)
        # The test folder holds every AAR; those of the main scope are already unpacked.
        [ "$scope" = test ] && [ -f "$AAR/main/$name.aar" ] && continue
        d=$X/$name
        mkdir -p "$d"
        (cd "$d" && jar xf "$f")
        [ -f "$d/classes.jar" ] && (cd "$dest" && jar xf "$d/classes.jar")
        for l in "$d"/libs/*.jar; do
            [ -f "$l" ] && (cd "$dest" && jar xf "$l")
        done
        if [ "$scope" = main ]; then
            [ -d "$d/res" ] && res+=(-S "$d/res")
            [ -d "$d/assets" ] && cp -r "$d/assets/." "$BD/assets/"
            if [ -s "$d/R.txt" ]; then
                pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
            fi
        fi
    done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res[@]}" -A "$BD/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$GEN/r" \
    ${extra:+--extra-packages "$extra"} -F "$BD/resources.ap_"
thrift --gen java:generated_annotations=suppress -out "$GEN/thrift" "$BASE/src/main/thrift/printbuyer.thrift"
