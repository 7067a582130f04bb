#!/usr/bin/env python3
# addbean.py File.java Type : appends fields/accessors for javac-missing get/set/is members of Type
import re,sys,subprocess
path,typ=sys.argv[1],sys.argv[2]
out=subprocess.run(['/tmp/i4/genbean.py',typ],capture_output=True,text=True).stdout.split('\n')
s=open(path,encoding='utf-8').read().rstrip()
assert s.endswith('}')
have=set(re.findall(r'\b(?:private|public|protected)\s+[\w<>\[\], ]+\s+(\w+)\s*[;=(]',s))
add=[]
for l in out:
    if 'TODO' in l: print(l); continue
    m=re.match(r'\s+private (\S+) (\w+);',l)
    if m:
        if m.group(2) in have: 
            continue
        add.append(l); continue
    m=re.match(r'\s+public \S+ (\w+)\(',l) or re.match(r'\s+public void (\w+)\(',l)
    if m and m.group(1) not in have and '/*conv*/' not in l: add.append(l)
    elif '/*conv*/' in l: print('CONV',l)
if add:
    s=s[:-1].rstrip()+'\n\n'+'\n'.join(add)+'\n}\n'
    open(path,'w',encoding='utf-8').write(s)
print('added',len(add))
