#!/usr/bin/env python3
# like missing.py, but shows the code line of the first use of each missing member
import re,sys,collections,os
log=open('/tmp/i4/javac.log',encoding='utf-8',errors='ignore').read().split('\n')
want=set(sys.argv[1:])
res=collections.defaultdict(lambda: collections.OrderedDict())
i=0
while i<len(log):
    m=re.match(r'^(\S+\.java):(\d+): error: cannot find symbol',log[i])
    if m:
        sym=loc=None; code=log[i+1].strip() if i+1<len(log) else ''
        for j in range(i+1,min(i+6,len(log))):
            ms=re.match(r'\s+symbol:\s+(.*)',log[j]); ml=re.match(r'\s+location:\s+(.*)',log[j])
            if ms: sym=ms.group(1)
            if ml: loc=ml.group(1)
        if sym and loc:
            t=re.sub(r'^(variable|class|interface) \S+ of type ','',loc); t=re.sub(r'^(class|interface|enum) ','',t); t=t.split('<')[0]
            if not want or t.split('.')[-1] in want or t in want:
                d=res[t]
                if sym not in d: d[sym]=[0,'%s:%s'%(os.path.basename(m.group(1)),m.group(2)),code]
                d[sym][0]+=1
    i+=1
for t in sorted(res):
    print('==',t,len(res[t]))
    for s,(n,where,code) in sorted(res[t].items()):
        print('  %-45s %3d %-28s %s'%(s[:45],n,where,code[:110]))
