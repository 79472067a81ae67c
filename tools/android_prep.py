#!/usr/bin/env python3
"""Android side of the Maven build, run from the repository root by tools/aar-prep.

1. unpacks every AAR in target/aar (copied there by Maven) to target/aar-x/NAME and patches its res/ for aapt 1;
2. merges each AAR's classes.jar and libs/*.jar, plus the compiled R classes, into target/aar-classes.jar;
3. links every file under src/main/java that left-out.txt does not name into target/generated-sources/app;
4. runs Debian's aapt over src/main/res and the AARs' res/ into target/aapt/resources.ap_ and R classes for
   the app package, every AAR package and every package whose code reads an R that the tree does not hold.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.jaltetro.huiben'
# aapt 1 takes the first definition of a resource: dependents before their dependencies.
RES_FIRST = ['material', 'appcompat-resources', 'appcompat', 'constraintlayout', 'recyclerview', 'core']
# ARouter 1.5.2 is built on the support library; the app is on androidx (what Android's jetifier maps them to).
JETIFY = {b'android/support/v4/app/ActivityOptionsCompat': b'androidx/core/app/ActivityOptionsCompat',
          b'android/support/v4/app/ActivityCompat': b'androidx/core/app/ActivityCompat',
          b'android/support/v4/app/Fragment': b'androidx/fragment/app/Fragment'}


def newer(src, dst):
    return not os.path.exists(dst) or os.path.getmtime(src) > os.path.getmtime(dst)


def fix_res(res):
    """Rewrites what aapt 1 (Android 10) refuses in newer AAR resources."""
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        kind = os.path.basename(os.path.dirname(path))
        with open(path, encoding='utf-8') as f:
            text = f.read()
        new = text
        if kind.startswith('values'):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', new)
            new = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', new)
            new = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%)</dimen>',
                         r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
        else:
            new = re.sub(r'"@id/', '"@+id/', new)
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)


def unpack_aars():
    dirs = []
    for aar in sorted(glob.glob(os.path.join(T, 'aar', '*.aar'))):
        d = os.path.join(T, 'aar-x', os.path.basename(aar)[:-4])
        stamp = d + '.stamp'
        if newer(aar, stamp):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            if os.path.isdir(os.path.join(d, 'res')):
                fix_res(os.path.join(d, 'res'))
            open(stamp, 'w').close()
        dirs.append(d)
    return dirs


def aar_package(d):
    with open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8') as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def res_order(dirs):
    def rank(d):
        name = os.path.basename(d).split('.')[-1]
        art = re.sub(r'-[0-9][^-]*$', '', os.path.basename(d)).split('.')[-1]
        return (RES_FIRST.index(art) if art in RES_FIRST else len(RES_FIRST), name)
    return sorted((d for d in dirs if os.path.isdir(os.path.join(d, 'res'))), key=rank)


def left_out():
    names = set()
    with open(os.path.join(ROOT, 'left-out.txt'), encoding='utf-8') as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                names.add(line.split()[0])
    return names


def link_sources():
    src = os.path.join(ROOT, 'src', 'main', 'java')
    out = os.path.join(T, 'generated-sources', 'app')
    shutil.rmtree(out, ignore_errors=True)
    skip = left_out()
    count = 0
    for base, _, files in os.walk(src):
        for name in files:
            path = os.path.join(base, name)
            rel = os.path.relpath(path, ROOT)
            if rel in skip or not name.endswith(('.kt', '.java')):
                continue
            dst = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.link(path, dst)
            count += 1
    print('android-prep: %d source files in the build, %d left out' % (count, len(skip)))


def r_packages():
    """Packages whose code reads an R class that the tree itself does not hold."""
    src = os.path.join(ROOT, 'src', 'main', 'java')
    held, wanted = set(), {APP_PACKAGE}
    for base, _, files in os.walk(src):
        for name in files:
            if not name.endswith(('.kt', '.java')):
                continue
            path = os.path.join(base, name)
            with open(path, encoding='utf-8', errors='replace') as f:
                text = f.read()
            pkg = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
            pkg = pkg.group(1) if pkg else ''
            if name in ('R.java', 'R.kt'):
                held.add(pkg)
                continue
            imported = re.findall(r'^\s*import\s+([\w.]+)\.R\b', text, re.M)
            wanted.update(imported)
            if not imported and pkg and re.search(r'(?<![\w.])R\.(layout|id|string|drawable|color|dimen|style|attr|'
                                                  r'styleable|mipmap|raw|anim|array|bool|integer|xml|font)\b', text):
                wanted.add(pkg)
    return sorted(wanted - held)


def run_aapt(dirs):
    gen = os.path.join(T, 'generated-sources', 'aapt')
    out = os.path.join(T, 'aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(out, exist_ok=True)
    packages = [p for p in r_packages() + [aar_package(d) for d in dirs
                                           if os.path.exists(os.path.join(d, 'R.txt'))] if p != APP_PACKAGE]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK, '-S', 'src/main/res']
    for d in res_order(dirs):
        cmd += ['-S', os.path.join(d, 'res')]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    cmd += ['-J', gen, '--extra-packages', ':'.join(sorted(set(packages))),
            '--output-text-symbols', out, '-F', os.path.join(out, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    classes = os.path.join(T, 'r-classes')
    shutil.rmtree(classes, ignore_errors=True)
    sources = glob.glob(os.path.join(gen, '**', '*.java'), recursive=True)
    subprocess.run(['javac', '-nowarn', '--release', '17', '-d', classes] + sources, check=True)
    return classes


def jetify(data):
    """A class file with the support-library names of JETIFY in its constant pool rewritten to androidx."""
    if b'android/support/v4/app/' not in data:
        return data
    out, i = [data[:10]], 10
    count = int.from_bytes(data[8:10], 'big')
    k = 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + n]
            for old, new in JETIFY.items():
                text = re.sub(re.escape(old) + b'(?=[;$]|$)', new, text)
            out.append(bytes([1]) + len(text).to_bytes(2, 'big') + text)
            i += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4}.get(tag, 5)
            out.append(data[i:i + size])
            i += size
            k += 1 if tag in (5, 6) else 0
        k += 1
    out.append(data[i:])
    return b''.join(out)


def merge_jar(dirs, r_classes):
    jar = os.path.join(T, 'aar-classes.jar')
    tmp = jar + '.tmp'
    seen = set()
    with zipfile.ZipFile(tmp, 'w', zipfile.ZIP_DEFLATED) as out:
        for base, _, files in os.walk(r_classes):
            for name in files:
                path = os.path.join(base, name)
                arc = os.path.relpath(path, r_classes).replace(os.sep, '/')
                seen.add(arc)
                out.write(path, arc)
        for d in dirs:
            for j in [os.path.join(d, 'classes.jar')] + sorted(glob.glob(os.path.join(d, 'libs', '*.jar'))):
                if not os.path.exists(j):
                    continue
                with zipfile.ZipFile(j) as z:
                    for info in z.infolist():
                        n = info.filename
                        if (n in seen or n.endswith('/') or n == 'META-INF/MANIFEST.MF'
                                or n.endswith('module-info.class') or n.startswith('META-INF/versions/')):
                            continue
                        seen.add(n)
                        data = z.read(n)
                        out.writestr(info, jetify(data) if n.endswith('.class') else data)
    os.replace(tmp, jar)


def main():
    os.makedirs(T, exist_ok=True)
    # kotlinc and javac compile every source again each time: classes of files that have left the build must not stay
    shutil.rmtree(os.path.join(T, 'classes'), ignore_errors=True)
    dirs = unpack_aars()
    link_sources()
    r_classes = run_aapt(dirs)
    merge_jar(dirs, r_classes)


if __name__ == '__main__':
    main()
