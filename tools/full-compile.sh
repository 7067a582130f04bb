#!/usr/bin/env bash
# Compiles every file of src/main/java (the left-out ones too) with stubs/ and the generated R, and prints
# the errors counted per file: kotlinc first (all Kotlin and Java sources), then javac on the Java sources
# against what kotlinc made, or else against the normal build's target/classes.
# Usage: full-compile.sh <kotlinc class path> <compile class path> <build dir> <basedir> [source dir...]
set -uo pipefail
KCP=$1; CP=$2; T=$3; OUT=$T/full; BASE=$4; shift 4
SRCS=("$@"); [ ${#SRCS[@]} -gt 0 ] || SRCS=("$BASE/src/main/java" "$BASE/stubs" "$T/generated-sources/r")
rm -rf "$OUT"; mkdir -p "$OUT/kotlin" "$OUT/java"
find "${SRCS[@]}" -name '*.kt' -o -name '*.java' > "$OUT/sources.txt" 2>/dev/null
grep '\.java$' "$OUT/sources.txt" > "$OUT/java-sources.txt"
SER=$(tr ':' '\n' <<<"$KCP" | grep kotlin-maven-serialization | head -1)
java -Xmx6g -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -d "$OUT/kotlin" -no-stdlib -no-reflect -jvm-target 11 \
  -classpath "$T/aar-classes:$CP" -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn -nowarn \
  -Xplugin="$T/kae/kae-unshaded.jar" -Xplugin="$SER" \
  -P plugin:org.jetbrains.kotlin.android:package=com.dalritro.pipi.wallpaper \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$BASE/src/main/res" \
  @"$OUT/sources.txt" > "$OUT/kotlinc.log" 2>&1
KCLS="$OUT/kotlin"; [ -n "$(find "$OUT/kotlin" -name '*.class' -print -quit)" ] || KCLS="$T/classes"
javac -nowarn -encoding UTF-8 -source 11 -target 11 -Xmaxerrs 100000 -d "$OUT/java" -cp "$KCLS:$T/classes:$CP" \
  @"$OUT/java-sources.txt" > "$OUT/javac.log" 2>&1
{ sed -n 's|^\([^ ]*\.kt\):[0-9]*:[0-9]*: error:.*|\1|p' "$OUT/kotlinc.log"
  sed -n 's|^\([^ ]*\.java\):[0-9]*: error:.*|\1|p' "$OUT/javac.log"; } | sed "s|^$BASE/||" | sort | uniq -c | sort -rn > "$OUT/errors-per-file.txt"
echo "== errors per file (kotlinc then javac; full logs in $OUT) =="
cat "$OUT/errors-per-file.txt"
echo "== $(wc -l < "$OUT/errors-per-file.txt") files with errors, $(awk '{s+=$1} END {print s+0}' "$OUT/errors-per-file.txt") errors =="
