#!/usr/bin/env python3
"""Packages the app's resources with Debian's aapt and makes R, as the Android build would.

Run by Maven (exec-maven-plugin, generate-sources) with the project and build directories as its arguments:
- unpacks each AAR that maven-dependency-plugin copied to target/aars, and puts its classes into
  target/classes, where javac and surefire see them;
- copies the libraries' resources with the rewrites that aapt v1 needs;
- copies src/main/res with the navigation graphs moved to res/xml (aapt v1 has no navigation type);
- runs aapt, writes R for the app (R.navigation mirrors the graphs' R.xml ids) and an R for each
  library package whose types extend the app's;
- tells Robolectric where the packaged resources are (com/android/tools/test_config.properties).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "ru.telvolin.remoteplay"


def unpack_aars(target):
    libs = []
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(target, "aar", name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
            for jar in jars:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(os.path.join(target, "classes"),
                                     [n for n in z.namelist() if not n.startswith("META-INF/")])
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        libs.append((name, out, package))
    return libs


def rewrite_library_res(src, dst):
    for root, _, files in os.walk(src):
        for f in files:
            path = os.path.join(root, f)
            rel = os.path.relpath(path, src)
            out = os.path.join(dst, rel)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            if rel.startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr (format="[^"]*" )?(name="android:[^"]+")( format="[^"]*")?', r'<attr \2', text)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
            open(out, "w", encoding="utf-8").write(text)


def copy_app_res(src, dst):
    shutil.copytree(src, dst)
    navigation = os.path.join(dst, "navigation")
    graphs = []
    if os.path.isdir(navigation):
        os.makedirs(os.path.join(dst, "xml"), exist_ok=True)
        for f in os.listdir(navigation):
            graphs.append(f[:-4])
            shutil.move(os.path.join(navigation, f), os.path.join(dst, "xml", f))
        os.rmdir(navigation)
    for root, _, files in os.walk(dst):
        for f in files:
            if f.endswith(".xml"):
                path = os.path.join(root, f)
                text = open(path, encoding="utf-8").read()
                if "@navigation/" in text:
                    open(path, "w", encoding="utf-8").write(text.replace("@navigation/", "@xml/"))
    return graphs


def write_r(gen, graphs, libs):
    r_path = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    text = open(r_path, encoding="utf-8").read()
    # Library R classes extend the app's types, so those may not be final.
    text = text.replace("public static final class", "public static class")
    xml_ids = dict(re.findall(r"public static final int (\w+)=(0x[0-9a-f]+);", text.split("class xml")[1]))
    navigation = "    public static class navigation {\n" + "".join(
        "        public static final int %s=%s;\n" % (g, xml_ids[g]) for g in sorted(graphs)) + "    }\n"
    text = text[:text.rstrip().rfind("}")] + navigation + "}\n"
    open(r_path, "w", encoding="utf-8").write(text)
    types = re.findall(r"public static class (\w+) \{", text)
    for package in sorted({p for _, _, p in libs if p != APP_PACKAGE}):
        body = "".join("    public static final class %s extends %s.R.%s {}\n" % (t, APP_PACKAGE, t) for t in types)
        path = os.path.join(gen, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, "w", encoding="utf-8").write(
            "package %s;\n\npublic final class R {\n%s}\n" % (package, body))


def main():
    base = os.path.abspath(sys.argv[1])
    target = os.path.abspath(sys.argv[2])
    libs = unpack_aars(target)

    res_root = os.path.join(target, "res")
    shutil.rmtree(res_root, ignore_errors=True)
    graphs = copy_app_res(os.path.join(base, "src", "main", "res"), os.path.join(res_root, "app"))
    res_dirs = [os.path.join(res_root, "app")]
    for name, out, _ in libs:
        if os.path.isdir(os.path.join(out, "res")):
            rewrite_library_res(os.path.join(out, "res"), os.path.join(res_root, name))
            if os.path.isdir(os.path.join(res_root, name)):
                res_dirs.append(os.path.join(res_root, name))

    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch", "-J", gen, "-M", manifest,
           "-I", FRAMEWORK, "-F", apk]
    for d in res_dirs:
        cmd += ["-S", d]
    subprocess.run(cmd, check=True)
    write_r(gen, graphs, libs)

    config = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    os.makedirs(os.path.join(target, "tmp"), exist_ok=True)
    with open(config, "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (apk, manifest, APP_PACKAGE))


if __name__ == "__main__":
    main()
