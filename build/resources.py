#!/usr/bin/env python3
"""Resource step of the build (generate-sources).

Unpacks the AARs that Maven copied to target/aars/{main,test}: their classes go to target/classes
(test AARs to target/test-classes), their res folders are rewritten where Debian's aapt 1 does
not read aapt2's forms. aapt then makes the resource table target/resources.ap_ and the app's R;
every other package whose R is named (each AAR's package, and the app's packages listed in
build/r-packages.txt) gets an R with the same ids. Last, Robolectric's test_config.properties.

Usage: resources.py <basedir> <target> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

base, target, framework = sys.argv[1:4]
APP_PACKAGE = 'com.samsung.android.app.smartcapture'
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
gen = os.path.join(target, 'generated-sources/r')
aar_root = os.path.join(target, 'aar')


def unpack(kind, classes_dir):
    folder = os.path.join(target, 'aars', kind)
    libs = []
    if not os.path.isdir(folder):
        return libs
    os.makedirs(classes_dir, exist_ok=True)
    for name in sorted(os.listdir(folder)):
        if not name.endswith('.aar'):
            continue
        out = os.path.join(aar_root, name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(folder, name)) as z:
                z.extractall(out)
            jars = [os.path.join(out, 'classes.jar')]
            libdir = os.path.join(out, 'libs')
            if os.path.isdir(libdir):
                jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith('.jar')]
            for jar in jars:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            # A .kotlin_module names the file facades of a ktx library's
                            # top-level functions; kotlinc needs it to find them.
                            if (not member.startswith('META-INF/')
                                    or member.endswith('.kotlin_module')):
                                z.extract(member, classes_dir)
            rewrite_res(os.path.join(out, 'res'))
        libs.append(out)
    return libs


def rewrite_res(res):
    """aapt 1 reads neither aapt2's <id name=.../>, nor format= on android: attrs in a
    styleable, nor <macro>, nor forward @id/ references, nor percent dimens."""
    if not os.path.isdir(res):
        return
    macros = {}
    values_files = []
    for d in os.listdir(res):
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            if d.startswith('values') and f.endswith('.xml'):
                values_files.append(p)
                text = open(p, encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2)
    for d in os.listdir(res):
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            if not f.endswith('.xml'):
                continue
            text = open(p, encoding='utf-8').read()
            new = text
            if d.startswith('values'):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
                new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
                new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
                new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                             r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            else:
                new = new.replace('"@id/', '"@+id/')
            for name, value in macros.items():
                new = new.replace('@macro/' + name, value)
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)


def package_of(folder):
    m = re.search(r'package="([^"]+)"', open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1)


def read_symbols(path):
    """R.txt rows: (java type, res type, name) -> value text."""
    table = {}
    order = []
    for line in open(path, encoding='utf-8'):
        m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)$', line.strip())
        if m:
            key = (m.group(1), m.group(2), m.group(3))
            table[key] = m.group(4)
            order.append(key)
    return table, order


def write_r(package, keys, values):
    types = {}
    for key in keys:
        if key in values:
            types.setdefault(key[1], []).append(key)
    lines = ['/* Made by build/resources.py from aapt\'s R.txt. */', 'package %s;' % package, '',
             'public final class R {']
    for rtype in sorted(types):
        lines.append('  public static final class %s {' % rtype)
        for jtype, _, name in types[rtype]:
            value = values[(jtype, rtype, name)]
            if jtype == 'int[]':
                value = 'new int[] ' + value
            lines.append('    public static final %s %s = %s;' % (jtype, name, value))
        lines.append('  }')
    lines.append('}')
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def main():
    main_libs = unpack('main', os.path.join(target, 'classes'))
    unpack('test', os.path.join(target, 'test-classes'))
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', manifest, '-I', framework, '-J', gen, '-F', os.path.join(target, 'resources.ap_'),
               '--output-text-symbols', target]
    res = os.path.join(base, 'src/main/res')
    if os.path.isdir(res):
        command += ['-S', res]
    for lib in main_libs:
        if os.path.isdir(os.path.join(lib, 'res')):
            command += ['-S', os.path.join(lib, 'res')]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        command += ['-A', assets]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    # The app's own Manifest class holds its permission names; aapt's copy of it would clash.
    own_manifest = os.path.join(APP_PACKAGE.replace('.', '/'), 'Manifest.java')
    if os.path.isfile(os.path.join(base, 'src/main/java', own_manifest)):
        if os.path.isfile(os.path.join(gen, own_manifest)):
            os.remove(os.path.join(gen, own_manifest))
    values, order = read_symbols(os.path.join(target, 'R.txt'))
    for lib in main_libs:
        symbols = os.path.join(lib, 'R.txt')
        if os.path.isfile(symbols) and os.path.getsize(symbols):
            package = package_of(lib)
            if package != APP_PACKAGE:
                write_r(package, read_symbols(symbols)[1], values)
    listed = os.path.join(base, 'build/r-packages.txt')
    if os.path.isfile(listed):
        for package in open(listed, encoding='utf-8').read().split():
            write_r(package, order, values)
    config = os.path.join(target, 'test-classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


main()
