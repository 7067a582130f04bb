#!/bin/bash
# errors of one file, grouped
python3 - "$1" <<'PY'
import re,sys,collections
f=sys.argv[1]
log=open('/tmp/i4/javac.log',encoding='utf-8',errors='ignore').read().split('\n')
c=collections.Counter(); ex={}
for i,l in enumerate(log):
    m=re.match(r'^(\S+/%s):(\d+): error: (.*)'%re.escape(f),l)
    if m:
        sym=[x.strip() for x in log[i+1:i+6] if x.strip().startswith(('symbol:','location:'))]
        key=m.group(3)+' | '+' '.join(sym)
        c[key]+=1; ex.setdefault(key,(m.group(2),log[i+1].strip()[:110]))
for k,n in c.most_common(): print(n,k[:140],'@'+ex[k][0],ex[k][1][:110])
PY
