#!/usr/bin/env python3
"""Remakes README.md's list of files left out of the build (run from the repo root after `mvn -B -ntp initialize`).

Starts with every file in the build, compiles with the build's own kotlinc and javac argument files, moves each file
that has an error onto the list with the names that stop it, and compiles again until both compilers are clean.
A reason is the names it needs that no library on the class path has; a hand-written reason naming the built class
or composable that the file repeats ("repeats ...") is kept.
"""
import collections
import re
import subprocess
import zipfile

START, END = "<!-- left-out:start -->", "<!-- left-out:end -->"
KOTLIN_ERROR = re.compile(r"^((?:src|stubs)/[^:]+):\d+:\d+: error: (.*)")
JAVA_ERROR = re.compile(r"^((?:src|stubs)/[^:]+):\d+: error: (.*)")
JAVA_SYMBOL = re.compile(r"^\s+symbol:\s+(?:class|variable|method|static)\s+(\S+)")


def write_list(left):
    text = open("README.md").read()
    a, b = text.index(START) + len(START), text.index(END)
    body = "\n" + "".join(f"- `{f}`: {r}\n" for f, r in sorted(left.items()))
    open("README.md", "w").write(text[:a] + body + text[b:])


def library_names():
    args = open("target/build/kotlinc.args").read().split("\n")
    names = set()
    for jar in args[args.index('"-cp"') + 1].strip('"').split(":"):
        if jar.endswith(".jar"):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith(".class"):
                        names.update(re.findall(r"[\w$-]+", z.read(n).decode("latin-1")))
    return names


def reason(messages, library):
    names = []
    for m in messages:
        for name in re.findall(r"unresolved reference '([^']+)'", m):
            if name not in names and name not in library and name.replace("_", "-") not in library:
                names.append(name)
    if names:
        return "needs names no library has: " + ", ".join(f"`{n}`" for n in names[:6]) + (" …" if len(names) > 6 else "")
    return messages[0][:160] if messages else "does not compile"


def errors(output, pattern):
    found, current = collections.defaultdict(list), None
    for line in output.splitlines():
        m = pattern.match(line)
        if m:
            current = m.group(1)
            found[current]
            if "cannot find symbol" not in m.group(2):
                found[current].append(m.group(2))
            continue
        m = JAVA_SYMBOL.match(line)
        if m and current:
            found[current].append(f"unresolved reference '{m.group(1).split('(')[0]}'")
    return found


def main():
    text = open("README.md").read()
    kept = dict(re.findall(r"^- `([^`]+)`: (repeats .*)$", text[text.index(START):text.index(END)], re.M))
    left, library = {}, None
    while True:
        write_list(left)
        subprocess.run(["java", "-cp", "target/toolchain/*", "tools/AndroidBuild.java"], check=True, capture_output=True)
        library = library or library_names()
        subprocess.run("rm -rf target/classes && mkdir -p target/classes", shell=True, check=True)
        for name, command, pattern in (
            ("kotlinc", ["java", "-Xmx8g", "-Xss8m", "-cp", "target/toolchain/*", "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                         "@target/build/kotlinc.args"], KOTLIN_ERROR),
            ("javac", ["javac", "@target/build/javac.args"], JAVA_ERROR),
        ):
            run = subprocess.run(command, capture_output=True, text=True)
            found = errors(run.stdout + run.stderr, pattern)
            if found:
                left.update({f: kept.get(f) or reason(m, library) for f, m in found.items()})
                print(f"{name}: errors in {len(found)} files, {len(left)} left out", flush=True)
                break
            if run.returncode != 0:
                raise SystemExit(f"{name} failed without a file's error:\n{(run.stdout + run.stderr)[-3000:]}")
        else:
            print(f"clean; {len(left)} files left out")
            return


if __name__ == "__main__":
    main()
