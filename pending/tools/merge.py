import re,sys
sys.path.insert(0,'/tmp/i4')
from members import strip_comments
D='/work/wt/issue4/src/main/java/unnamed/'
def parse_body(s,m,start):
    # start = index after '{' of class body; returns list of (a,b) members and end index
    depth=1;i=start;mstart=start;res=[]
    while i<len(m):
        c=m[i]
        if c=='{': depth+=1
        elif c=='}':
            depth-=1
            if depth==0: break
            if depth==1:
                res.append((mstart,i+1)); mstart=i+1
        elif c==';' and depth==1:
            res.append((mstart,i+1)); mstart=i+1
        i+=1
    return res,i
def classify(txt,mt):
    head=mt.split('{')[0] if '{' in mt else mt
    h=re.sub(r'@\w+(\([^)]*\))?','',head); h=' '.join(h.split())
    if not h: return None
    mc=re.search(r'\b(class|interface|enum)\s+(\w+)',h)
    if mc and '(' not in h.split(mc.group(0))[0]: return ('class',mc.group(2),h)
    if '(' in h and not re.search(r'=',h.split('(')[0]):
        name=re.findall(r'(\w+)\s*\(',h)[0]
        params=h[h.index('(')+1:h.rindex(')')]
        # param types
        ps=[]
        depth=0;cur=''
        for ch in params:
            if ch=='<':depth+=1
            if ch=='>':depth-=1
            if ch==',' and depth==0: ps.append(cur);cur=''
            else: cur+=ch
        if cur.strip(): ps.append(cur)
        types=tuple(' '.join(p.replace('final ','').split()[:-1]) for p in ps)
        return ('method',(name,types),h)
    if h.startswith('{') or h.startswith('static {'): return ('init',h,h)
    name=re.findall(r'(\w+)\s*(?:=|;|$)',h.split('=')[0]+';')
    return ('field',name[0] if name else h,h)
def load(fn,cls='AdLoadController'):
    s=open(D+fn,encoding='utf-8').read(); m=strip_comments(s)
    c=re.search(r'\bclass\s+%s\b[^{]*\{'%cls,m)
    res,end=parse_body(s,m,c.end())
    mem=[]
    for a,b in res:
        k=classify(s[a:b],m[a:b])
        if k: mem.append((k[0],k[1],k[2],s[a:b]))
    imports=re.findall(r'^import .*;$',s,re.M)
    return s,c,end,mem,imports
def norm(t): return re.sub(r'\s+','',re.sub(r'//.*|/\*.*?\*/','',t,flags=re.S))
