#!/bin/sh
# Builds the app with Capacitor and runs its test under Robolectric.
set -e
o=$PWD/out c=$o/node_modules/@capacitor/android/capacitor/src/main
mkdir -p $o/classes/com/android/tools $o/gen $o/aar
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>build</groupId><artifactId>build</artifactId><version>1</version><dependencies>'
printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' $(echo androidx.appcompat:appcompat:1.4.2:aar androidx.coordinatorlayout:coordinatorlayout:1.2.0:aar androidx.webkit:webkit:1.4.0:aar org.apache.cordova:framework:10.1.1:aar org.robolectric:robolectric:4.18.1:jar org.robolectric:android-all:14-robolectric-10818077:jar junit:junit:4.13.2:jar | tr : ' ')
echo '</dependencies></project>'; } > $o/pom.xml
mvn -q -f $o/pom.xml dependency:copy-dependencies -DoutputDirectory=$o/lib
npm install -s --prefix $o @capacitor/android@4.8.2
S="-S src/main/res -S $c/res" P=com.getcapacitor.android
for a in $o/lib/*.aar; do
  d=$o/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
find $o/aar -name 'values*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S -A src/main/assets -A $c/assets -I $o/lib/android-all-*.jar -F $o/res.apk -J $o/gen --extra-packages $P
echo android_resource_apk=$o/res.apk > $o/classes/com/android/tools/test_config.properties
cp=$(ls $o/lib/*.jar $o/aar/*/classes.jar | tr '\n' :)
javac -d $o/classes -cp $cp $(find src/*/java $c/java $o/gen -name '*.java' ! -path '*/gen/pl/*')
java -cp $o/classes:$cp org.junit.runner.JUnitCore pl.rensaza.neonrabbitblocks.MainActivityTest
