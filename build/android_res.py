#!/usr/bin/env python3
"""Android step of the Maven build (generate-sources), run from the project root.

Unpacks the AARs that Maven copied to target/aar, links the app's and the libraries' resources with
Debian's aapt into target/resources.ap_ (the ids of the committed R.java pinned through a generated
public.xml, and checked afterwards), writes the libraries' R classes from aapt's R.txt and the
test_config.properties that tells Robolectric where the manifest and the resources are.
"""
import glob, io, os, re, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, "target")
RES = os.path.join(ROOT, "src", "main", "res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
R_JAVA = os.path.join(ROOT, "src", "main", "java", "it", "cytevo", "R.java")
VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "bool": "bool",
               "integer": "integer", "plurals": "plurals", "array": "array", "string-array": "array",
               "integer-array": "array", "fraction": "fraction", "attr": "attr", "id": "id"}


def unpack(aar, classes_dir, res_root):
    """Copies the AAR's classes into classes_dir; returns (package, rewritten res dir or None)."""
    name = os.path.basename(aar)[:-4]
    res_dir = os.path.join(res_root, name, "res")
    with zipfile.ZipFile(aar) as z:
        package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    for member in jar.namelist():
                        if not member.startswith("META-INF/") and not member.endswith("module-info.class"):
                            jar.extract(member, classes_dir)
            elif entry.startswith("res/") and not entry.endswith("/"):
                data = z.read(entry)
                if entry.endswith(".xml"):
                    data = aapt1(data.decode("utf-8"), "/values" in entry).encode("utf-8")
                path = os.path.join(res_root, name, entry)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as f:
                    f.write(data)
    return package, res_dir if os.path.isdir(res_dir) else None


def aapt1(text, values):
    """Rewrites aapt2-only syntax of the libraries' resources into what aapt v1 reads."""
    text = text.replace('="@id/', '="@+id/')
    if not values:
        return text
    text = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", text)
    text = re.sub(r"<(macro|overlayable|staging-public-group)\b.*?</\1>", "", text, flags=re.S)

    def formatted(m):
        specs = re.findall(r"%(?!\d+\$)[-#+ 0,(]*\d*(?:\.\d+)?[a-zA-Z]", m.group(2))
        return m.group(1).replace("<string ", '<string formatted="false" ') + m.group(2) if len(specs) > 1 and "formatted=" not in m.group(1) else m.group(0)
    return re.sub(r"(<string [^>]*>)(.*?</string>)", formatted, text, flags=re.S)


def defined(res_dirs):
    """(type, name) of every resource defined in res_dirs, in the order found."""
    found = []
    for res_dir in res_dirs:
        for sub in sorted(os.listdir(res_dir)):
            rtype = sub.split("-")[0]
            for path in sorted(glob.glob(os.path.join(res_dir, sub, "*"))):
                if rtype != "values":
                    found.append((rtype, os.path.basename(path).split(".")[0]))
                    if path.endswith(".xml") and rtype in ("layout", "menu"):
                        found += [("id", n) for n in re.findall(r'@\+id/(\w+)', open(path, encoding="utf-8").read())]
                    continue
                text = re.sub(r"<!--.*?-->", "", open(path, encoding="utf-8").read(), flags=re.S)
                for tag, attrs in re.findall(r"<([\w-]+)((?:\s+[\w:]+=\"[^\"]*\")*)\s*/?>", text):
                    name = re.search(r'\bname="([^"]+)"', attrs)
                    if not name:
                        continue
                    item_type = re.search(r'\btype="([^"]+)"', attrs)
                    if tag == "item" and item_type:
                        found.append((item_type.group(1), name.group(1)))
                    elif tag in VALUE_TYPES and not name.group(1).startswith("android:"):
                        found.append((VALUE_TYPES[tag], name.group(1)))
                    elif tag in ("enum", "flag"):
                        found.append(("id", name.group(1)))
    return found


def committed_ids():
    """(type, R.java name) -> id, from the committed R.java."""
    ids, rtype = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"class (\w+) \{", line)
        if m:
            rtype = m.group(1)
        m = re.search(r"public static int (\w+) = (\d+);", line)
        if m and rtype != "styleable":
            ids[(rtype, m.group(1))] = int(m.group(2))
    return ids


def public_xml(lib_res, out_dir):
    """Pins every resource the app defines to its R.java id, and gives each other type a fixed type id."""
    ids = committed_ids()
    app = {}
    for rtype, name in defined([RES]):
        if (rtype, name.replace(".", "_")) in ids:
            app[(rtype, name)] = ids[(rtype, name.replace(".", "_"))]
    used_types = {rtype: (i >> 16) & 0xFF for (rtype, _), i in app.items()}
    free = [t for t in range(2, 0x40) if t not in used_types.values()]
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (rtype, name), i in sorted(app.items(), key=lambda e: e[1]):
        if rtype == "id":
            lines.append('  <item type="id" name="%s"/>' % name)
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (rtype, name, i))
    for rtype, name in defined(lib_res):
        if rtype not in used_types:
            used_types[rtype] = free.pop(0)
            lines.append('  <public type="%s" name="%s" id="0x7f%02x0000"/>' % (rtype, name, used_types[rtype]))
    os.makedirs(os.path.join(out_dir, "values"), exist_ok=True)
    with open(os.path.join(out_dir, "values", "public.xml"), "w") as f:
        f.write("\n".join(lines + ["</resources>", ""]))
    return app


def r_classes(r_txt, packages, out_dir):
    """One full R class and, for every other library package, an R whose nested classes extend it."""
    types = {}
    for line in open(r_txt):
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        decl = "public static final int %s = %s;" % (name, value) if kind == "int" else \
            "public static final int[] %s = %s;" % (name, value)
        types.setdefault(rtype, []).append(decl)
    full, others = packages[0], packages[1:]
    body = ["package %s;" % full, "", "public final class R {"]
    for rtype, decls in types.items():
        body += ["  public static class %s {" % rtype] + ["    " + d for d in decls] + ["  }"]
    write(out_dir, full, "\n".join(body + ["}", ""]))
    for package in others:
        body = ["package %s;" % package, "", "public final class R {"]
        body += ["  public static final class %s extends %s.R.%s {}" % (t, full, t) for t in types]
        write(out_dir, package, "\n".join(body + ["}", ""]))


def write(out_dir, package, text):
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write(text)


def main():
    classes, test_classes = os.path.join(T, "classes"), os.path.join(T, "test-classes")
    main_aars = sorted(glob.glob(os.path.join(T, "aar", "main", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    packages, lib_res = [], []
    for aar in main_aars:
        package, res_dir = unpack(aar, classes, os.path.join(T, "aar-res"))
        if package not in packages:
            packages.append(package)
        if res_dir:
            lib_res.append(res_dir)
    for aar in sorted(glob.glob(os.path.join(T, "aar", "test", "*.aar"))):
        if os.path.basename(aar) not in main_names:
            unpack(aar, test_classes, os.path.join(T, "aar-res-test"))

    gen_res = os.path.join(T, "generated-res")
    app = public_xml(lib_res, gen_res)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-I", FRAMEWORK, "-S", gen_res, "-S", RES]
    for res_dir in lib_res:
        cmd += ["-S", res_dir]
    os.makedirs(os.path.join(T, "aapt-r"), exist_ok=True)
    cmd += ["-F", os.path.join(T, "resources.ap_"), "-J", os.path.join(T, "aapt-r"), "--output-text-symbols", T]
    subprocess.run(cmd, check=True)

    linked = {}
    for line in open(os.path.join(T, "R.txt")):
        kind, rtype, name, value = line.split(" ", 3)
        if kind == "int" and rtype != "styleable":
            linked[(rtype, name)] = int(value, 16)
    wrong = ["%s/%s" % k for k, i in app.items() if linked.get((k[0], k[1].replace(".", "_"))) != i]
    if wrong:
        sys.exit("resources whose id differs from R.java: " + ", ".join(wrong))

    r_classes(os.path.join(T, "R.txt"), packages, os.path.join(T, "generated-sources", "r"))
    config = os.path.join(test_classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=it.cytevo\n"
                % (MANIFEST, os.path.join(T, "resources.ap_")))


if __name__ == "__main__":
    main()
