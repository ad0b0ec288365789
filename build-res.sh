#!/bin/sh
# Unpacks the AAR libraries that Maven copied into target/aar, puts their classes on the class path
# and runs Debian's aapt over the app's and the libraries' resources (R classes and resources.ap_).
set -e
target="$1"
cd "$target/aar"
for f in *.aar; do
  d="${f%.aar}"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$f" -d "$d"; fi
done
mkdir -p "$target/classes" "$target/generated-sources/r"
for d in */; do
  d="${d%/}"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$target/classes" -x 'META-INF/*'
  done
done
res=""; pkgs=""
for d in */; do
  d="${d%/}"
  [ -d "$d/res" ] && res="$res -S $target/aar/$d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
cd - >/dev/null
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets --extra-packages "${pkgs#:}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" -J "$target/generated-sources/r"

# The tests' JVM stands in for a phone, which has no su: it gets a PATH with the machine's
# commands but su (see README).
mkdir -p "$target/device-path"
for dir in $(echo "$PATH" | tr ':' ' '); do
  for tool in "$dir"/*; do
    name="${tool##*/}"
    [ "$name" != su ] && [ -x "$tool" ] && [ ! -e "$target/device-path/$name" ] && ln -s "$tool" "$target/device-path/$name"
  done
done
exit 0
