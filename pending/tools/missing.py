#!/usr/bin/env python3
# group "cannot find symbol" member errors by the type they are looked up in
import re,sys,collections
log=open('/tmp/i4/javac.log',encoding='utf-8',errors='ignore').read().split('\n')
want=set(sys.argv[1:])
res=collections.defaultdict(lambda: collections.defaultdict(set))
i=0
while i<len(log):
    m=re.match(r'^(\S+\.java):(\d+): error: cannot find symbol',log[i])
    if m:
        sym=loc=None
        for j in range(i+1,min(i+6,len(log))):
            ms=re.match(r'\s+symbol:\s+(.*)',log[j]); ml=re.match(r'\s+location:\s+(.*)',log[j])
            if ms: sym=ms.group(1)
            if ml: loc=ml.group(1)
        if sym and loc:
            t=re.sub(r'^(variable|class|interface) \S+ of type ','',loc); t=re.sub(r'^(class|interface|enum) ','',t)
            t=t.split('<')[0]
            if not want or t.split('.')[-1] in want or t in want:
                res[t][sym].add('%s:%s'%(m.group(1).split('/')[-1],m.group(2)))
    i+=1
for t in sorted(res):
    print('==',t)
    for s in sorted(res[t]): print('   ',s,' ',' '.join(sorted(res[t][s]))[:120])
