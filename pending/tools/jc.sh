#!/bin/bash
# fast javac of the core set (+ anything it pulls in through the source path)
cd /work/wt/issue4
rm -rf /tmp/i4/out; mkdir -p /tmp/i4/out
( cat /tmp/i4/core.txt | sed 's|^|src/main/java/|'; cat /tmp/i4/extra.txt 2>/dev/null ) | while read f; do [ -e "$f" ] && echo "$f"; done > /tmp/i4/srcs.txt
javac -nowarn -encoding UTF-8 -source 11 -target 11 -Xmaxerrs 100000 -d /tmp/i4/out -implicit:none \
  -sourcepath pending:src/main/java:stubs:target/generated-sources/r -cp target/classes:$(cat /tmp/i4/cp.txt) @/tmp/i4/srcs.txt > /tmp/i4/javac.log 2>&1
sed -n 's|^\([^ ]*\.java\):[0-9]*: error:.*|\1|p' /tmp/i4/javac.log | sort | uniq -c | sort -rn > /tmp/i4/epf.txt
echo "errors: $(grep -c ': error:' /tmp/i4/javac.log) in $(wc -l < /tmp/i4/epf.txt) files"
