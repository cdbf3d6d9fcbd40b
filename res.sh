set -e
cd target
for a in dependency/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && S="$S -S $d/res" P=$P:$(grep -om1 'package="[^"]*"' $d/AndroidManifest.xml | cut -d\" -f2)
done
sed -i 's/<id /<item type="id" /;s/format="[a-z]*" name="android:/name="android:/' dependency/*/res/values*/*.xml
mkdir -p r
aapt p -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $S --extra-packages com.brarefen.common$P -J r -F res.apk
