import re,sys
def strip_comments(s):
    # keep strings; remove comments roughly (for brace matching) - return mask
    out=[];i=0;n=len(s)
    while i<n:
        c=s[i]
        if s.startswith('//',i):
            j=s.find('\n',i); j=n if j<0 else j; out.append(' '*(j-i)); i=j
        elif s.startswith('/*',i):
            j=s.find('*/',i+2); j=n if j<0 else j+2; out.append(re.sub(r'[^\n]',' ',s[i:j])); i=j
        elif c=='"' :
            j=i+1
            while j<n and s[j]!='"':
                j+= 2 if s[j]=='\\' else 1
            out.append('"'+' '*(j-i-1)+'"'); i=j+1
        elif c=="'":
            j=i+1
            while j<n and s[j]!="'":
                j+= 2 if s[j]=='\\' else 1
            out.append("'"+' '*(j-i-1)+"'"); i=j+1
        else: out.append(c); i+=1
    return ''.join(out)
def members(path):
    s=open(path,encoding='utf-8').read(); m=strip_comments(s)
    cls=re.search(r'\bclass\s+AdLoadController\b[^{]*\{',m)
    start=cls.end(); depth=1;i=start;mstart=start;res=[]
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
    out=[]
    for a,b in res:
        txt=s[a:b]; mt=m[a:b]
        head=mt.split('{')[0] if '{' in mt else mt
        head=re.sub(r'@\w+(\([^)]*\))?','',head); head=' '.join(head.split())
        if not head.strip(): continue
        out.append((head,txt.strip('\n')))
    return s[:cls.start()],out,s[b:] if False else None
if __name__=='__main__':
    for p in sys.argv[1:]:
        pre,mem,_=members(p)
        print('=====',p)
        for h,t in mem: print('  ',h[:150])
