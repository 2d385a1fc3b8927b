#!/usr/bin/env python3
"""Prepares the Android parts of the Maven build (run by maven-antrun in generate-sources).

1. Each AAR that Maven copied to target/aar-files: its classes.jar and libs/*.jar go into target/classes (so they are on
   the compile and test class path) and are kept as jars in target/aar-jars (for target/devcp.txt).
2. Each AAR's res/ is copied to target/aapt/res/<aar>/, rewritten where Debian's aapt (aapt1) rejects newer syntax.
3. android: names that the res use but the Debian framework-res.apk lacks get a stub package with their real ids
   (read from android-all with javap), so aapt can link them.
4. The app's assets and the AARs' assets are merged into target/aapt/assets.
5. aapt makes R.java (final ids) for com.ixlaza and each library package, and the resource apk Robolectric loads.
"""
import argparse, glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ap = argparse.ArgumentParser()
ap.add_argument('--aapt', required=True)
ap.add_argument('--framework', required=True)
ap.add_argument('--android-all', required=True)
ap.add_argument('--java-home', required=True)
a = ap.parse_args()

T = 'target'
AARS = sorted(glob.glob(f'{T}/aar-files/**/*.aar', recursive=True))
CLASSES, JARS, RES, GEN = f'{T}/classes', f'{T}/aar-jars', f'{T}/aapt/res', f'{T}/aapt/gen'
APP_RES, MANIFEST = 'src/main/res', 'src/main/AndroidManifest.xml'


def aar_name(path):
    return os.path.basename(path)[:-4]


# 1. classes
os.makedirs(JARS, exist_ok=True)
os.makedirs(CLASSES, exist_ok=True)
packages = []
for aar in AARS:
    name = aar_name(aar)
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        m = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml'))
        if m and 'R.txt' in names and z.read('R.txt').strip():
            packages.append(m.group(1).decode())
        for entry in names:
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                jar = f'{JARS}/{name}-{os.path.basename(entry)}'
                if not os.path.exists(jar):
                    with open(jar, 'wb') as f:
                        f.write(z.read(entry))
                    with zipfile.ZipFile(jar) as cj:
                        for c in cj.namelist():
                            if c.endswith('.class') and not c.startswith('META-INF/'):
                                cj.extract(c, CLASSES)

# the class path that helpers use for javac checks
cp = [a.android_all] + sorted(glob.glob(f'{JARS}/*.jar'))
if os.path.exists(f'{T}/mvn-cp.txt'):
    cp += [p for p in open(f'{T}/mvn-cp.txt').read().strip().split(os.pathsep) if p and not p.endswith('.aar')]
with open(f'{T}/devcp.txt', 'w') as f:
    f.write(os.pathsep.join(os.path.abspath(p) for p in cp))

# 2. res copies, rewritten for aapt1
shutil.rmtree(RES, ignore_errors=True)
res_dirs = []
for aar in AARS:
    name = aar_name(aar)
    with zipfile.ZipFile(aar) as z:
        entries = [e for e in z.namelist() if e.startswith('res/') and not e.endswith('/')]
        # the old support library (ucrop's ContextCompat) brings classes only: its res clash with AndroidX's
        if not entries or name.startswith('support-'):
            continue
        out = f'{RES}/{name}'
        macros = {}
        for e in entries:
            if '/values' in e and e.endswith('.xml'):
                for k, v in re.findall(rb'<macro name="([^"]+)">([^<]*)</macro>', z.read(e)):
                    macros[k] = v
        for e in entries:
            data = z.read(e)
            if e.endswith('.xml'):
                data = re.sub(rb'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), data)
                if e.split('/')[1].startswith('values'):
                    data = re.sub(rb'\s*<macro name="[^"]+">[^<]*</macro>', b'', data)
                    data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item type="id" name="\1"/>', data)
                    data = re.sub(rb'<id name="([^"]+)"></id>', rb'<item type="id" name="\1"/>', data)
                    data = re.sub(rb'(<attr[^>]*name="android:[^"]+")\s+format="[^"]*"', rb'\1', data)
                    data = re.sub(rb'(<attr[^>]*)format="[^"]*"(\s+name="android:[^"]+")', rb'\1\2', data)
                    data = re.sub(rb'<dimen name="([^"]+)">([0-9.]+%)</dimen>', rb'<item type="dimen" name="\1">\2</item>', data)
                else:
                    data = data.replace(b'"@id/', b'"@+id/')
            path = f'{out}/{e[4:]}'
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(data)
        res_dirs.append(out)

# 3. android: names newer than the Debian framework-res
dump = subprocess.run([a.aapt, 'dump', 'resources', a.framework], capture_output=True, text=True).stdout
known = set(re.findall(r'android:(\w+)/(\w+):', dump))
used = set()
for d in [APP_RES] + res_dirs:
    for p in glob.glob(f'{d}/**/*.xml', recursive=True):
        t = open(p, encoding='utf-8', errors='replace').read()
        for n in re.findall(r'<attr name="android:(\w+)"', t) + re.findall(r'<item name="android:(\w+)"', t) \
                + re.findall(r'\sandroid:(\w+)=', t) + re.findall(r'\?android:(?:attr/)?(\w+)', t):
            used.add(('attr', n))
        for ty, n in re.findall(r'@android:(\w+)/(\w+)', t):
            used.add((ty, n))
missing = sorted(u for u in used if u not in known)
stub_apk = f'{T}/aapt/android-stub.apk'
stub_args = []
if missing:
    javap = os.path.join(a.java_home, 'bin', 'javap')
    ids = {}
    for ty in sorted({t for t, _ in missing}):
        out = subprocess.run([javap, '-constants', '-cp', a.android_all, f'android.R${ty}'], capture_output=True, text=True).stdout
        for n, v in re.findall(r'static final int (\w+) = (-?\d+);', out):
            ids[(ty, n)] = int(v)
    sd = f'{T}/aapt/android-stub'
    shutil.rmtree(sd, ignore_errors=True)
    os.makedirs(f'{sd}/res/values')
    items, publics = [], []
    for ty, n in missing:
        if (ty, n) not in ids:
            continue
        items.append(f'<attr name="{n}"/>' if ty == 'attr' else f'<item type="{ty}" name="{n}">@null</item>')
        publics.append(f'<public type="{ty}" name="{n}" id="0x{ids[(ty, n)] & 0xffffffff:08x}"/>')
    with open(f'{sd}/res/values/values.xml', 'w') as f:
        f.write('<resources>\n' + '\n'.join(items + publics) + '\n</resources>\n')
    with open(f'{sd}/AndroidManifest.xml', 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    r = subprocess.run([a.aapt, 'package', '-f', '-x', '-M', f'{sd}/AndroidManifest.xml', '-S', f'{sd}/res',
                        '-I', a.framework, '-F', stub_apk], capture_output=True, text=True)
    if r.returncode:
        sys.exit('android stub package failed:\n' + r.stdout + r.stderr)
    stub_args = ['-I', stub_apk]

# merged assets: the app's own, then each AAR's (time4j's tz and calendar data) where the app has none of that name
ASSETS = f'{T}/aapt/assets'
shutil.rmtree(ASSETS, ignore_errors=True)
if os.path.isdir('src/main/assets'):
    shutil.copytree('src/main/assets', ASSETS)
os.makedirs(ASSETS, exist_ok=True)
for aar in AARS:
    with zipfile.ZipFile(aar) as z:
        for e in z.namelist():
            path = os.path.join(ASSETS, e[len('assets/'):])
            if e.startswith('assets/') and not e.endswith('/') and not os.path.exists(path):
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(z.read(e))

# 4. aapt: R.java and the resource apk
shutil.rmtree(GEN, ignore_errors=True)
os.makedirs(GEN)
extra = sorted(set(packages + ['com.microblink.library']) - {'com.ixlaza'})
cmd = [a.aapt, 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', a.framework] + stub_args + \
      ['-J', GEN, '-F', f'{T}/aapt/resources.ap_', '--extra-packages', ':'.join(extra)]
cmd += ['-A', ASSETS]
for d in ([APP_RES] if os.path.isdir(APP_RES) else []) + res_dirs:
    cmd += ['-S', d]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode:
    sys.exit('aapt failed:\n' + '\n'.join(l for l in (r.stdout + r.stderr).splitlines() if 'ResourceType' not in l and 'entry index' not in l
                                          and 'Package not found' not in l))
print(f'android-prep: {len(AARS)} AARs, {len(missing)} newer android names stubbed, R for {len(extra) + 1} packages')
