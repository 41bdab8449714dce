#!/bin/bash
# Called by exec-maven-plugin (phase generate-sources), after dependency:copy-dependencies put every AAR
# (transitive ones too) into target/aar. Produces:
#   target/classes                 <- classes.jar (+ libs/*.jar) of every AAR, and compiled R classes
#   target/resources.ap_           <- aapt1 resource APK (app + all AAR resources) for Robolectric
#   target/classes/com/android/tools/test_config.properties  <- tells Robolectric where they are
set -euo pipefail
T=target FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/r-src && mkdir -p $T/aar-x $T/r-src $T/classes/com/android/tools $T/assets
RES=() PKGS=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d "$d/res" ] && RES+=("$d/res")
  PKGS+=("$(grep -o ' package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# aapt1 predates the `navigation` resource type: compile res/navigation*/x.xml as xml*/x.xml, alias it as R.navigation.x
rm -rf $T/app-res && cp -r src/main/res $T/app-res && NAV=()
for n in $T/app-res/navigation*; do
  [ -d "$n" ] || continue; x=$T/app-res/xml${n##*/navigation}; mkdir -p "$x"
  for f in "$n"/*.xml; do b=$(basename "$f" .xml); NAV+=("$b"); mv "$f" "$x/"; done; rmdir "$n"
done
[ ${#NAV[@]} -gt 0 ] && { grep -rl '@navigation/' $T/app-res || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'

# AAR res/ (and a copy of the app's) is written for aapt2; rewrite the few aapt2-only constructs so aapt1 (API-29 framework) takes them.
aapt dump resources $FW | grep -o 'android:attr/[A-Za-z0-9_]*:' | sed 's|android:attr/||; s|:$||' > $T/fw-attrs.txt
perl - $T/fw-attrs.txt $T/app-res "${RES[@]}" <<'PERL'
use strict; use File::Find; use File::Path qw(remove_tree make_path);
my ($attrs, @dirs) = @ARGV; my (%fw, %macro, @files);
open my $a, '<', $attrs or die; while (<$a>) { chomp; $fw{$_} = 1 } close $a;
for my $res (@dirs) {   # qualifiers above v29 need a newer framework-res: drop them (base resources remain)
  remove_tree($_) for grep { -d && /-v(3\d|[4-9]\d)(-|$)/ } glob("$res/*"); }
find(sub { push @files, $File::Find::name if /\.xml$/ }, @dirs);
sub slurp { local $/; open my $h, '<', $_[0] or die; <$h> }
for (@files) { my $s = slurp($_); $macro{$1} = $2 while $s =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g; }
my %new;
for my $f (@files) { my $s = slurp($f); my $o = $s;
  $s =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;                 # <id> tag
  $s =~ s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;                                # <macro>: inline it
  $s =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : die "macro $1"}ge;
  $s =~ s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;   # 30% dimen
  $s =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;     # re-declared android attr
  $s =~ s{"\@id/}{"\@+id/}g unless $f =~ m{/values[^/]*/};                          # forward @id refs
  # android attrs newer than API 29 (android:lStar): keep the R.styleable.X_android_Y field via a local attr
  $s =~ s{<attr name="android:(\w+)"\s*/>}{$fw{$1} ? $& : do { $new{$1} = 1; "<attr name=\"android_$1\"/>" }}ge;
  $s =~ s{\s*<item name="android:(\w+)">[^<]*</item>}{$fw{$1} ? $& : ""}ge;
  $s =~ s{(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)}{my ($x, $y, $z, %seen) = ($1, $2, $3);
      $y =~ s/(\s*<attr name="([^"]+)"\s*\/>)/$seen{$2}++ ? "" : $1/ge; "$x$y$z"}gse;   # duplicate attr in styleable
  if ($s ne $o) { open my $w, '>', $f or die; print $w $s; close $w } }
if (%new) { make_path("$dirs[0]/values"); open my $w, '>', "$dirs[0]/values/aapt1-compat.xml" or die;
  print $w "<resources>\n", (map { "  <attr name=\"android_$_\"/>\n" } sort keys %new), "</resources>\n"; close $w }
PERL

aapt package -f -m -J $T/r-src -M src/main/AndroidManifest.xml -S $T/app-res $(printf -- '-S %s ' "${RES[@]}") \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${PKGS[*]}"):app:app.res" -I $FW -F $T/resources.ap_
if [ ${#NAV[@]} -gt 0 ]; then
  R=$T/r-src/$(grep -o ' package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2 | tr . /)/R.java
  NAV="$(printf '%s\n' "${NAV[@]}" | sort -u | paste -sd,)" perl -0pi -e '
    my ($xml) = /(public static final class xml \{.*?\n    \})/s; my $c = "";
    for my $n (split /,/, $ENV{NAV}) { $xml =~ /int \Q$n\E=(0x[0-9a-f]+);/ or die "no R.xml.$n"; $c .= "        public static final int $n=$1;\n" }
    s/(public final class R \{\n)/$1    public static final class navigation {\n$c    }\n/' "$R"
fi
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -encoding UTF-8 -d $T/classes $(find $T/r-src -name R.java)
cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=com.renvino.jgexy
EOF
