# Run by maven-antrun-plugin with the path of every AAR dependency: unpacks each into target/aar,
# puts its classes in target/classes, links the app's and the AARs' resources with Debian's aapt
# into R classes and target/r.ap_ (read by Robolectric), and compiles the R classes.
set -e
mkdir -p target/aar target/classes target/gen
res=""
packages=""
for aar in "$@"; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
        find "$dir/res" -name 'values*.xml' -exec sed -i 's/<id /<item type="id" /g' {} +
    fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt p -fm --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J target/gen -F target/r.ap_
javac -nowarn -d target/classes $(find target/gen -name R.java)
