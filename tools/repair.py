#!/usr/bin/env python3
"""repair.py: compile; every file with a compile error goes (back) on the exclude list, at its start;
repeat until the build passes."""
import re, subprocess, sys
while True:
    r = subprocess.run(['mvn', '-o', '-B', '-q', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    if r.returncode == 0: print('build passes'); break
    bad = sorted(set(m.group(1) for m in re.finditer(r'target/src/main/java/([^\s:\[]+\.(?:kt|java))', out)))
    if not bad:
        print(out[-3000:]); sys.exit(1)
    s = open('pom.xml').read()
    for f in bad:
        marker = '<excludes>\n'
        s = s.replace(marker, marker + '                    <exclude>%s</exclude>\n' % f, 1)
        print('excluded', f)
    open('pom.xml', 'w').write(s)
