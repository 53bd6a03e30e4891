#!/usr/bin/env python3
"""prune.py [--dir D] [--keep-going] FILE...   (paths relative to src/main/java, or @listfile)
Brings the given files into the build (removes their <exclude> lines from pom.xml), then compiles
(mvn -o -q compile) and puts back every given file that has a compile error, until the build passes.
Prints the files that stayed in and the errors of the files that were put back (to /tmp/prune-<pid>.log)."""
import re, subprocess, sys, os
args = sys.argv[1:]
d = '.'
if args and args[0] == '--dir': d = args[1]; args = args[2:]
os.chdir(d)
cands = []
for a in args:
    if a.startswith('@'): cands += [l.strip() for l in open(a[1:]) if l.strip()]
    else: cands.append(a)
cands = [c[len('src/main/java/'):] if c.startswith('src/main/java/') else c for c in cands]
pom = open('pom.xml').read()
def excl(f): return '<exclude>%s</exclude>' % f
present = [c for c in cands if excl(c) in pom]
print('candidates:', len(cands), 'excluded now:', len(present), flush=True)
def set_excluded(files, excluded):
    s = open('pom.xml').read()
    for f in files:
        line = '                    ' + excl(f) + '\n'
        if excluded:
            if excl(f) not in s: raise SystemExit('cannot re-exclude (no original slot): ' + f)
        else:
            s = s.replace(line, '')
    open('pom.xml', 'w').write(s)
# we remove lines, and to put back we keep a copy of the original pom
orig = pom
inside = set(present)
log = open('/tmp/prune-%d.log' % os.getpid(), 'w')
rnd = 0
while True:
    rnd += 1
    s = orig
    for f in inside: s = s.replace('                    ' + excl(f) + '\n', '')
    open('pom.xml', 'w').write(s)
    r = subprocess.run(['mvn', '-o', '-B', '-q', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    bad = set()
    for m in re.finditer(r'target/src/main/java/([^\s:\[]+\.(?:kt|java))', out):
        bad.add(m.group(1))
    badin = bad & inside
    print('round %d: rc=%d, files with errors %d (candidates %d), in build %d' % (rnd, r.returncode, len(bad), len(badin), len(inside)), flush=True)
    if r.returncode == 0: break
    if not badin:
        log.write(out); log.flush()
        print('build fails on files that are not candidates:', sorted(bad)[:20], 'see', log.name)
        print(out[-3000:])
        sys.exit(1)
    for f in sorted(badin):
        errs = [l for l in out.splitlines() if f in l]
        log.write('== %s\n%s\n' % (f, '\n'.join(errs[:30])))
    log.flush()
    inside -= badin
print('brought in:', len(inside), 'log of put-back files:', log.name)
for f in sorted(inside): print('IN', f)
