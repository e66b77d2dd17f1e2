#!/bin/bash
# The build's resource step (run by Maven in generate-sources; see pom.xml):
# puts each AAR's classes.jar on the class path (unzipped into target/classes), runs Debian's aapt
# over src/main/res and the AARs' res to write R (and R2) for every package that uses it and the
# resources .ap_, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/r
mkdir -p $T/classes $GEN $T/test-classes/com/android/tools
# The app's own packages whose R the code uses; the AARs' packages are read from their manifests.
PACKAGES=com.alvivel.pedometer:com.lorbebex.library.banner:com.business.interfaces:com.caldevo.main:com.caldevo.health:com.caldevo.main.modules.popup:com.download:com.melsarix.mutually.loginlib:com.melsarix.passport:com.melsarix.passport.utils:com.solnedex.base:com.solnedex.base.shape:com.solnedex.share:com.solnedex.imageloaderpro:com.solnedex.paylib:com.solnedex.update:com.tools.utils:com.tools.permission
RES=()
for f in $T/aars/*.aar; do
  [ -d "${f%.aar}" ] || unzip -qo "$f" -d "${f%.aar}"
done
for aar in $T/aars/*/; do
  if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d $T/classes || [ $? = 11 ]; fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    RES+=(-S "$aar/res")
    PACKAGES="$PACKAGES:$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I /usr/share/android-framework-res/framework-res.apk -J $GEN \
  -F $T/resources.ap_ --extra-packages "$PACKAGES"
# ButterKnife's R2 (com.business.interfaces.R2) is a copy of that package's R.
sed 's/\bclass R\b/class R2/' $GEN/com/business/interfaces/R.java > $GEN/com/business/interfaces/R2.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.melsarix.mutually
PROPS
