#!/bin/bash
# which pending (+given) files compile against the normal build alone (iterative removal)
cd /work/wt/issue4
find pending -name '*.java' > /tmp/i4/sa.txt
for it in 1 2 3 4 5 6 7 8 9 10; do
  rm -rf /tmp/i4/sa-out; mkdir -p /tmp/i4/sa-out
  javac -nowarn -encoding UTF-8 -source 11 -target 11 -Xmaxerrs 100000 -d /tmp/i4/sa-out -cp target/classes:$(cat /tmp/i4/cp.txt) @/tmp/i4/sa.txt > /tmp/i4/sa.log 2>&1
  bad=$(sed -n 's|^\([^ ]*\.java\):[0-9]*: error:.*|\1|p' /tmp/i4/sa.log | sort -u)
  [ -z "$bad" ] && break
  grep -vxF -f <(echo "$bad") /tmp/i4/sa.txt > /tmp/i4/sa2.txt; mv /tmp/i4/sa2.txt /tmp/i4/sa.txt
done
cat /tmp/i4/sa.txt
