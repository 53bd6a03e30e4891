#!/usr/bin/env python3
"""repair.py: compile; every file with a compile error goes (back) on the exclude list, in its part's
block (parts.tsv; new files in the block given by --block, default B1); repeat until the build passes."""
import re, subprocess, sys
block_default = sys.argv[sys.argv.index('--block') + 1] if '--block' in sys.argv else 'B1'
part = {}
for l in open('../shared/analysis/parts.tsv').read().splitlines()[1:]:
    p, pt = l.split('\t'); part[p.replace('src/main/java/', '')] = pt
while True:
    r = subprocess.run(['mvn', '-o', '-B', '-q', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    if r.returncode == 0: print('build passes'); break
    bad = sorted(set(m.group(1) for m in re.finditer(r'target/src/main/java/([^\s:\[]+\.(?:kt|java))', out)))
    if not bad:
        print(out[-3000:]); sys.exit(1)
    s = open('pom.xml').read()
    for f in bad:
        b = part.get(f, block_default)
        marker = '                    <!-- %s -->\n' % b
        s = s.replace(marker, marker + '                    <exclude>%s</exclude>\n' % f, 1)
        print('excluded', f)
    open('pom.xml', 'w').write(s)
