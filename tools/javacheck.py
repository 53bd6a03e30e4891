#!/usr/bin/env python3
"""javacheck.py LOG: writes pom-java.xml (untracked) = pom-cycle.xml with every Kotlin file that still
has errors left out, round by round, until kotlinc passes; then javac runs over the cycle's Java files and
its errors go to LOG (grep your paths there). Java errors that name a class from a left-out Kotlin file
are expected until that file compiles. Takes several minutes."""
import re, subprocess, sys
log = sys.argv[1] if len(sys.argv) > 1 else '/tmp/javacheck.log'
subprocess.run(['python3', 'tools/pomcycle.py'], check=True)
s = open('pom-cycle.xml').read()
left = set()
for rnd in range(10):
    open('pom-java.xml', 'w').write(s)
    r = subprocess.run(['mvn', '-o', '-B', '-q', '-f', 'pom-java.xml', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    kt = set(re.findall(r'\[ERROR\] file://\S*?/target/src/main/java/(\S+?\.kt):', out))
    if not kt:
        open(log, 'w').write(out)
        jv = set(re.findall(r'\[ERROR\] /\S*?/target/src/main/java/(\S+?\.java):', out))
        print('kotlin left out:', len(left), sorted(left))
        print('rc', r.returncode, 'java files with errors:', len(jv), 'log:', log)
        break
    left |= kt
    marker = '<excludes>\n'
    s = s.replace(marker, marker + ''.join('                    <exclude>%s</exclude>\n' % f for f in sorted(kt)), 1)
    print('round', rnd, 'kotlin files left out this round:', len(kt), flush=True)
