#!/usr/bin/env python3
# genbean.py Type [pkg] : prints accessors (fields + getters/setters) for the members javac misses on Type
import re,sys,subprocess,collections
typ=sys.argv[1]
out=subprocess.run(['/tmp/i4/missing2.py',typ],capture_output=True,text=True).stdout.split('\n')
props=collections.OrderedDict(); methods=[]
def infer(code,name):
    c=code
    if re.search(r'(if|while)\s*\(\s*!?[\w.()]*\b%s\(\)\s*\)'%name,c) or re.search(r'!\s*[\w.()]*\b%s\(\)'%name,c) or re.search(r'%s\(\)\s*(&&|\|\|)'%name,c) or re.search(r'(&&|\|\|)\s*!?[\w.()]*%s\(\)'%name,c): return 'boolean'
    m=re.search(r'\b(int|long|double|float|boolean|String)\s+\w+\s*=\s*[\w.()]*\b%s\(\)'%name,c)
    if m: return m.group(1)
    if re.search(r'%s\(\)\s*[<>]=?|%s\(\)\s*[-*/]|[-*/]\s*[\w.()]*%s\(\)'%(name,name,name),c): return 'long'
    if re.search(r'TextUtils\.isEmpty\([\w.()]*%s\(\)\)'%name,c): return 'String'
    return 'String'
for l in out:
    m=re.match(r'\s+method (\w+)\(([^)]*)\)\s+\d+\s+\S+\s+(.*)',l)
    if not m: continue
    name,args,code=m.groups()
    if name.startswith('set') and args and ',' not in args:
        p=name[3:]; t=args if args not in ('<null>',) and '[' not in args else 'String'
        props.setdefault(p,{}).setdefault('set',[]).append(t)
    elif (name.startswith('get') or name.startswith('is')) and not args:
        p=name[3:] if name.startswith('get') else name[2:]
        props.setdefault(p,{})['get']=(name,infer(code,name))
    else:
        methods.append((name,args,code))
for p,d in props.items():
    f=p[0].lower()+p[1:]
    sets=d.get('set',[]); g=d.get('get')
    t=sets[0] if sets else (g[1] if g else 'String')
    if g and g[0].startswith('is'): t='boolean'
    print('    private %s %s;'%(t,f))
for p,d in props.items():
    f=p[0].lower()+p[1:]
    sets=d.get('set',[]); g=d.get('get')
    t=sets[0] if sets else (g[1] if g else 'String')
    if g and g[0].startswith('is'): t='boolean'
    if g: print('    public %s %s() { return %s; }'%(t,g[0],f))
    for s in sets:
        if s==t: print('    public void set%s(%s value) { this.%s = value; }'%(p,s,f))
        else: print('    public void set%s(%s value) { /*conv*/ }'%(p,s))
for n,a,c in methods: print('    // TODO method %s(%s)   %s'%(n,a,c[:100]))
