#!/usr/bin/env python3
"""The resource step of the build: packages src/main/AndroidManifest.xml, src/main/res and the resources of
the unpacked AARs with Debian's aapt (v1) into target/resources.ap_, the resource APK that Robolectric reads.

usage: aapt.py PROJECT_ROOT TARGET_DIR ANDROID_ALL_JAR

- The two R.java files of the first commit (com.ng.pikop, com.lanberen.kyc_sdk_kotlin) stay as they are: a
  generated values/public.xml pins each of their resources that exists to the id R.java gives it; every
  other resource type gets a fresh type id after the highest pinned one (aapt v1 wants type 1 to be attr).
- The R classes of the library packages are written to target/generated-sources/r.
- AAR resource syntax that aapt v1 rejects is rewritten in a copy under target/aar-res.
- android:lStar and the @android:color/system_* colours (API 31+) are missing from the API 29
  framework-res.apk: a small second "android" package defines them at their real ids (read from android-all).
- target/test-classes/com/android/tools/test_config.properties tells Robolectric where all this is.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

root, target, android_all = (os.path.abspath(a) for a in sys.argv[1:4])
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_R = ['src/main/java/com/ng/pikop/R.java', 'src/main/java/com/lanberen/kyc_sdk_kotlin/R.java']
AARS = os.path.join(root, 'android-deps/target/aars')
work = os.path.join(target, 'aapt')
shutil.rmtree(work, ignore_errors=True)
os.makedirs(work)


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit('aapt step failed: ' + ' '.join(cmd[:3]) + '\n' + r.stdout + r.stderr)
    return r.stdout


# 1. AAR resources, rewritten where aapt v1 rejects their syntax
aar_dirs = open(os.path.join(AARS, 'aar-dirs.txt')).read().split()
macros = {}
for d in aar_dirs:
    for f in glob.glob(os.path.join(AARS, d, 'res/values*/*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value.strip()
res_dirs, packages = [], []
for d in aar_dirs:
    src = os.path.join(AARS, d)
    rtxt = os.path.join(src, 'R.txt')
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        packages.append(re.search(r'package="([^"]+)"', open(os.path.join(src, 'AndroidManifest.xml')).read()).group(1))
    if not os.path.isdir(os.path.join(src, 'res')) or not os.listdir(os.path.join(src, 'res')):
        continue
    dst = os.path.join(work, 'aar-res', d)
    shutil.copytree(os.path.join(src, 'res'), dst)
    ids = set()
    for f in glob.glob(os.path.join(dst, '*/*.xml')):
        s = open(f, encoding='utf-8').read()
        ids.update(re.findall(r'@\+id/([\w.]+)', s))
        t = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', t)
        t = re.sub(r'<declare-styleable.*?</declare-styleable>',
                   lambda m: re.sub(r'<attr [^>]*name="android:[^>]*>',
                                    lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), m.group(0)), t, flags=re.S)
        t = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', t)
        if t != s:
            open(f, 'w', encoding='utf-8').write(t)
    if ids:
        os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
        open(os.path.join(dst, 'values/aapt-ids.xml'), 'w').write(
            '<resources>\n' + ''.join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')
    res_dirs.append(dst)
app_res = os.path.join(root, 'src/main/res')

# 2. the second "android" package: attrs and colours newer than framework-res.apk, at their real ids
os.makedirs(os.path.join(work, 'aall'))
with zipfile.ZipFile(android_all) as z:
    for c in ('attr', 'color'):
        z.extract(f'android/R${c}.class', os.path.join(work, 'aall'))
consts = {}
for c in ('attr', 'color'):
    out = run(['javap', '-constants', '-cp', os.path.join(work, 'aall'), f'android.R${c}'])
    consts[c] = {n: int(v) for n, v in re.findall(r'int (\w+) = (\d+);', out)}
used = set()
for d in res_dirs:
    for f in glob.glob(os.path.join(d, '*/*.xml')):
        s = open(f, encoding='utf-8').read()
        used.update(('attr', n) for n in re.findall(r'android:(\w+)', s))
        used.update(re.findall(r'@android:(color)/(\w+)', s))
frame = run(['aapt', 'dump', 'resources', FRAMEWORK])
known = set(re.findall(r'android:(attr|color)/(\w+):', frame))
extra = sorted((t, n) for t, n in used if t in consts and n in consts[t] and (t, n) not in known)
counts = {int(t) + 1: int(n) for t, n in re.findall(r'type (\d+) configCount=\d+ entryCount=(\d+)', frame)}
ext = os.path.join(work, 'android-extras')
os.makedirs(os.path.join(ext, 'res/values'))
lines = []
for t, tid in (('attr', 1), ('color', 6)):
    mine = {consts[t][n] & 0xffff: n for tt, n in extra if tt == t}
    if max(mine, default=0) < counts[tid]:  # aapt leaves the gaps empty: lookups there fall through to framework-res
        mine[counts[tid]] = f'pad_{t}'
    for i, n in sorted(mine.items()):
        lines.append(f'<public type="{t}" name="{n}" id="0x01{tid:02x}{i:04x}"/>')
        lines.append(f'<attr name="{n}" format="float"/>' if t == 'attr' else f'<color name="{n}">#ff000000</color>')
open(os.path.join(ext, 'res/values/values.xml'), 'w').write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
open(os.path.join(ext, 'AndroidManifest.xml'), 'w').write('<manifest package="android"/>\n')
run(['aapt', 'package', '-f', '-x', '-M', os.path.join(ext, 'AndroidManifest.xml'), '-S', os.path.join(ext, 'res'),
     '-F', os.path.join(work, 'android-extras.apk')])

# 3. values/public.xml: the ids of the two R.java files, for each of their resources that exists
defined = set()
TAGS = {'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'eat-comment': None}
for d in [app_res] + res_dirs:
    for f in glob.glob(os.path.join(d, '*/*')):
        kind = os.path.basename(os.path.dirname(f)).split('-')[0]
        if kind != 'values':
            defined.add((kind, os.path.basename(f).split('.')[0]))
        if not f.endswith('.xml'):
            continue
        s = open(f, encoding='utf-8', errors='replace').read()
        defined.update(('id', i) for i in re.findall(r'@\+id/(\w+)', s))
        if kind == 'values':
            for el in ET.fromstring(s.encode()):
                name = el.get('name', '')
                if el.tag == 'declare-styleable':
                    defined.update(('attr', a.get('name')) for a in el if a.tag == 'attr' and ':' not in a.get('name'))
                elif el.tag == 'item':
                    defined.add((el.get('type'), name))
                elif isinstance(el.tag, str):
                    defined.add((TAGS.get(el.tag, el.tag), name))
by_field = {(t, n.replace('.', '_')): n for t, n in defined}  # R.java writes style Theme.Pikop as Theme_Pikop
pins, pinned_types = {}, {}
for r_java in APP_R:
    kind = None
    for line in open(os.path.join(root, r_java)):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.match(r'\s*public static int (\w+) = (0x[0-9a-f]+|\d+);', line)
        name = m and by_field.get((kind, m.group(1)))
        if name and kind != 'styleable':
            rid = int(m.group(2), 0)
            if (rid >> 16) & 0xff > 3:  # anim, animator and array (types 1-3) cannot be pinned
                pins[(kind, name)] = rid
                pinned_types[kind] = (rid >> 16) & 0xff
defined = {(t, n) for t, n in defined if t}
types = {t for t, _ in defined} - set(pinned_types)
names = {}
for t, n in sorted(defined):
    names.setdefault(t, n)
nxt = 0x17  # after xml (0x16), the highest type of the R files
for t in sorted(types):
    pins[(t, names[t])] = 0x7f000000 | (nxt << 16)
    nxt += 1
gen_res = os.path.join(work, 'res')
os.makedirs(os.path.join(gen_res, 'values'))
open(os.path.join(gen_res, 'values/public.xml'), 'w').write('<resources>\n' + ''.join(
    f'  <public type="{t}" name="{n}" id="0x{i:08x}"/>\n' for (t, n), i in sorted(pins.items(), key=lambda p: p[1])) + '</resources>\n')

# 4. the resource APK and the library R classes
r_gen = os.path.join(target, 'generated-sources/r')
shutil.rmtree(r_gen, ignore_errors=True)
os.makedirs(r_gen)
manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-F', apk,
       '-J', r_gen, '--extra-packages', ':'.join(sorted(set(packages))),
       '-I', os.path.join(work, 'android-extras.apk'), '-I', FRAMEWORK, '-S', gen_res]
if os.path.isdir(app_res):
    cmd += ['-S', app_res]
for d in res_dirs:
    cmd += ['-S', d]
run(cmd)
for r_java in APP_R:  # the first commit's own R files stand
    p = os.path.join(r_gen, os.path.relpath(r_java, 'src/main/java'))
    if os.path.exists(p):
        os.remove(p)

# 5. where Robolectric finds the manifest and the resource APK
cfg = os.path.join(target, 'test-classes/com/android/tools')
os.makedirs(cfg, exist_ok=True)
open(os.path.join(cfg, 'test_config.properties'), 'w').write(
    f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\nandroid_custom_package=com.ng.pikop\n')
