#!/usr/bin/env python3
# usage: use.py Name [--files]  -> members used on Name (static and via variables of that type)
import os,re,sys,collections
root='/work/wt/issue4/src/main/java'
name=sys.argv[1]
res=collections.defaultdict(set); lines=[]
for dp,dn,fn in os.walk(root):
    for f in fn:
        if not f.endswith(('.java','.kt')): continue
        p=os.path.join(dp,f); t=open(p,encoding='utf-8',errors='ignore').read()
        if not re.search(r'\b%s\b'%re.escape(name),t): continue
        rel=os.path.relpath(p,root)
        vars_=set()
        for m in re.finditer(r'\b%s(?:<[^;(){}]*?>)?(?:\[\])?\s+(\w+)\s*[=;,)]'%re.escape(name),t): vars_.add(m.group(1))
        for m in re.finditer(r'\b(\w+)\s*:\s*%s\b'%re.escape(name),t): vars_.add(m.group(1))
        for m in re.finditer(r'\b%s(?:\.(\w+))+'%re.escape(name),t):
            pass
        for i,l in enumerate(t.split('\n')):
            for m in re.finditer(r'\b%s\s*\.\s*(\w+)\s*(\(?)'%re.escape(name),l):
                res['static '+m.group(1)+('()' if m.group(2) else '')].add(rel.split('/')[-1])
            for v in vars_:
                for m in re.finditer(r'\b%s\s*\.\s*(\w+)\s*(\(?)'%re.escape(v),l):
                    res[m.group(1)+('()' if m.group(2) else '')].add(rel.split('/')[-1])
            if re.search(r'\bnew\s+%s\b'%re.escape(name),l) or re.search(r'(extends|implements|:)\s*[^{]*\b%s\b'%re.escape(name),l):
                lines.append('%s:%d: %s'%(rel,i+1,l.strip()[:160]))
for k in sorted(res): print('%-40s %s'%(k,' '.join(sorted(res[k]))[:110]))
print('--- ctor/extends:')
for l in lines[:40]: print(l)
