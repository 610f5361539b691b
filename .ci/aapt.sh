# Unpacks the AARs that Maven copied into target/aar and makes R (for every package) with Debian's aapt.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r $T/aarx
S=""; P="androidx.databinding.library:com.garrilix.walk:com.garrilix.answer:com.weldeza.home:com.tools.speedlib:com.example.library_mvvm"
for f in $T/aar/*.aar; do
  d=$T/aarx/$(basename $f .aar); mkdir -p $d; unzip -qo $f -d $d
  # Kotlin finds a library's top-level functions (e.g. core-ktx's bundleOf) through its META-INF/*.kotlin_module.
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar -x "META-INF/*" && { unzip -qo ../../$d/classes.jar "META-INF/*.kotlin_module" 2>/dev/null || true; })
  if [ -d $d/res ]; then
    S="$S -S $d/res"
    # aapt v1 cannot read some syntax of newer AARs.
    find $d/res -name "*.xml" ! -path "*values*" -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
    find $d/res -path '*values*' -name '*.xml' -exec perl -0pi -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g' {} +
  fi
  pk=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2); [ -n "$pk" ] && P="$P:$pk"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $P
