#!/usr/bin/env python3
"""Unpacks the AARs, puts their classes where the app's go, and packages src/main/res with every AAR's res
into one resource APK with Debian's aapt, with R for the app and every library package.

Usage: android.py BASEDIR BUILD_DIR FRAMEWORK_RES_APK   (run by build/android.xml)
Debian's aapt (Android 10) can't read three things in the library res, rewritten here in a copy:
<id name=".."/> (savedstate, lifecycle), format= on re-declared android: attrs in a styleable
(constraintlayout), and @id/ references ahead of their @+id/ (material), declared in an extra ids file.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

base, build, framework = sys.argv[1:4]
aars = os.path.join(build, 'aars')
fixed = os.path.join(build, 'aar-res')
gen = os.path.join(build, 'generated-sources', 'r')
classes = os.path.join(build, 'classes')
app_package = 'com.talvalix.tab2read'
# Libraries whose res must win over their dependencies' res (consumers first).
FIRST = ['media3-ui', 'media3-session', 'material', 'navigation-ui', 'navigation-fragment', 'appcompat']


def unpack():
    """Each AAR of BUILD_DIR/aar-files into BUILD_DIR/aars/NAME, its classes.jar into BUILD_DIR/classes."""
    for file in sorted(os.listdir(os.path.join(build, 'aar-files'))):
        aar = os.path.join(build, 'aar-files', file)
        target = os.path.join(aars, file[:-len('.aar')])
        stamp = os.path.join(target, '.unpacked')
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
            continue
        shutil.rmtree(target, ignore_errors=True)
        with zipfile.ZipFile(aar) as archive:
            archive.extractall(target)
        jar = os.path.join(target, 'classes.jar')
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as archive:
                archive.extractall(classes, [n for n in archive.namelist() if not n.startswith('META-INF/MANIFEST')])
        open(stamp, 'w').close()


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

    def styleable(match):
        seen, out = set(), []
        for attr in re.findall(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', re.sub(r'<!--.*?-->', '', match.group(2), flags=re.S), re.S):
            name = re.search(r'name="([^"]+)"', attr).group(1)
            if name in seen:
                continue
            seen.add(name)
            out.append('<attr name="%s"/>' % name if name.startswith('android:') else attr)
        return match.group(1) + ''.join(out) + '</declare-styleable>'
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)


def prepare(name, res):
    target = os.path.join(fixed, name)
    shutil.rmtree(target, ignore_errors=True)
    # Leaves out the pseudo-locales (en-rXC, ar-rXB), which would answer for a plain "en".
    shutil.copytree(res, target, ignore=lambda folder, names: [n for n in names if re.search(r'-r(XC|XB)\b', n)])
    ids = set()
    for folder, _, files in os.walk(target):
        for file in files:
            path = os.path.join(folder, file)
            if not file.endswith('.xml'):
                continue
            with open(path, encoding='utf-8') as f:
                text = f.read()
            ids.update(re.findall(r'"@\+id/([A-Za-z0-9_.]+)"', text))
            if os.path.basename(folder).startswith('values'):
                new = fix_values(text)
                if new != text:
                    with open(path, 'w', encoding='utf-8') as f:
                        f.write(new)
    if ids:
        os.makedirs(os.path.join(target, 'values'), exist_ok=True)
        with open(os.path.join(target, 'values', 'zz_aapt1_ids.xml'), 'w', encoding='utf-8') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            f.writelines('  <item type="id" name="%s"/>\n' % i for i in sorted(ids))
            f.write('</resources>\n')
    return target


unpack()
libs, packages = [], []
for name in sorted(os.listdir(aars), key=lambda n: (FIRST.index(n) if n in FIRST else len(FIRST), n)):
    manifest = os.path.join(aars, name, 'AndroidManifest.xml')
    if os.path.exists(manifest):
        with open(manifest, encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        if package != app_package and package not in packages:
            packages.append(package)
    res = os.path.join(aars, name, 'res')
    if os.path.isdir(res) and os.listdir(res):
        libs.append(prepare(name, res))

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-I', framework,
           '-J', gen, '-F', os.path.join(build, 'resources.ap_'), '--extra-packages', ':'.join(packages)]
# One assets folder (aapt takes one): the app's, then every AAR's (e.g. the device names database).
assets = os.path.join(build, 'assets')
shutil.rmtree(assets, ignore_errors=True)
for folder in [os.path.join(base, 'src/main/assets')] + [os.path.join(aars, n, 'assets') for n in sorted(os.listdir(aars))]:
    if os.path.isdir(folder):
        shutil.copytree(folder, assets, dirs_exist_ok=True)
if os.path.isdir(assets):
    command += ['-A', assets]
app_res = os.path.join(base, 'src/main/res')
for res in ([app_res] if os.path.isdir(app_res) else []) + libs:
    command += ['-S', res]
subprocess.run(command, check=True)

# The R classes are large (one per package): compiled here, once for each new resource table, rather than
# with the app's sources.
sources = sorted(os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith('.java'))
digest = hashlib.sha256(b''.join(open(s, 'rb').read() for s in sources)).hexdigest()
stamp = os.path.join(build, 'r-classes.sha256')
if not os.path.exists(stamp) or open(stamp).read() != digest:
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-d', classes] + sources, check=True)
    with open(stamp, 'w') as f:
        f.write(digest)

config = os.path.join(build, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
    f.write('android_resource_apk=%s\n' % os.path.join(build, 'resources.ap_'))
    f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
    f.write('android_custom_package=%s\n' % app_package)
