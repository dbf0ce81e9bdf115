// Build step of this project (run by pom.xml, not part of the app): turns the Android libraries that Maven
// fetched into what kotlinc, javac, aapt and the tests need.
//  - each AAR's classes.jar is taken out (target/build/libs) and merged for the tests' class path
//    (target/build/aar-classes);
//  - a compile-only view of every library jar (target/build/view): each Kotlin file facade `FooKt` is written
//    twice, once without its kotlin.Metadata and @Composable, so that Kotlin sees a plain Java class with the
//    lowered signatures, and once as a multifile part `FooKt__View` of `FooKt` (the jar's .kotlin_module
//    updated), so that ordinary top-level calls still resolve. The real jars stay unchanged at run time;
//  - the libraries' plain values (strings, ids, dimens, ...) and styles for aapt, which makes app.solravan.R, the
//    libraries' R classes and the resource apk Robolectric reads;
//  - argument files for kotlinc and javac, leaving out the files README.md lists as left out.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import kotlin.metadata.jvm.*;
import org.objectweb.asm.*;

public class AndroidBuild {
    static Path base = Paths.get("").toAbsolutePath();
    static Path out = base.resolve("target/build");

    public static void main(String[] args) throws Exception {
        Path deps = base.resolve("target/deps");
        Path libs = out.resolve("libs"), view = out.resolve("view"), merged = out.resolve("aar-classes");
        Path libres = out.resolve("libres");
        for (Path p : List.of(libs, view, merged, libres)) { deleteTree(p); Files.createDirectories(p); }
        List<String> packages = new ArrayList<>();
        List<Path> realJars = new ArrayList<>();
        Map<String, ByteArrayOutputStream> services = new TreeMap<>();
        List<Path> inputs;
        try (Stream<Path> s = Files.list(deps)) { inputs = s.sorted().collect(Collectors.toList()); }
        for (Path dep : inputs) {
            String name = dep.getFileName().toString();
            if (name.endsWith(".aar")) {
                String stem = name.substring(0, name.length() - 4);
                try (ZipFile zip = new ZipFile(dep.toFile())) {
                    ZipEntry classes = zip.getEntry("classes.jar");
                    if (classes == null) continue;
                    Path jar = libs.resolve(stem + ".jar");
                    try (InputStream in = zip.getInputStream(classes)) { Files.copy(in, jar); }
                    realJars.add(jar);
                    unzipInto(jar, merged, services);
                    String pkg = manifestPackage(zip);
                    ZipEntry values = zip.getEntry("res/values/values.xml"), symbols = zip.getEntry("R.txt");
                    if ((values != null || symbols != null) && pkg != null) {
                        String xml = values == null ? "" : new String(zip.getInputStream(values).readAllBytes(), "UTF-8");
                        String ids = symbols == null ? "" : new String(zip.getInputStream(symbols).readAllBytes(), "UTF-8");
                        Path dir = libres.resolve(stem + "/values");
                        Files.createDirectories(dir);
                        Files.writeString(dir.resolve("values.xml"), plainValues(xml, ids));
                        packages.add(pkg);
                    }
                }
            } else if (name.endsWith(".jar")) {
                realJars.add(dep);
            }
        }
        for (Map.Entry<String, ByteArrayOutputStream> e : services.entrySet()) {
            Path p = merged.resolve(e.getKey());
            Files.createDirectories(p.getParent());
            Files.write(p, e.getValue().toByteArray());
        }
        List<String> viewJars = new ArrayList<>();
        for (Path jar : realJars) {
            String n = jar.getFileName().toString();
            if (n.startsWith("android-all")) { viewJars.add(jar.toString()); continue; }
            Path v = view.resolve(n);
            makeView(jar, v);
            viewJars.add(v.toString());
        }
        aapt(packages);
        writeArgs(realJars, viewJars);
    }

    // ---- compile-only view ----

    static void makeView(Path jar, Path target) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) if (!e.isDirectory()) entries.putIfAbsent(e.getName(), in.readAllBytes());
        }
        Map<String, String> parts = new LinkedHashMap<>(); // facade internal name -> part internal name
        Map<String, byte[]> result = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> e : entries.entrySet()) {
            String name = e.getKey();
            if (!name.endsWith(".class") || name.startsWith("META-INF/")) { result.put(name, e.getValue()); continue; }
            int kind = metadataKind(e.getValue());
            if (kind == 2) {
                String facade = name.substring(0, name.length() - 6);
                String part = facade + "__View";
                parts.put(facade, part);
                result.put(name, plainFacade(e.getValue()));
                result.put(part + ".class", partOf(e.getValue(), facade, part));
            } else if (kind == 4) {
                result.put(name, plainFacade(e.getValue()));
            } else {
                result.put(name, e.getValue());
            }
        }
        if (!parts.isEmpty()) {
            for (Map.Entry<String, byte[]> e : result.entrySet()) {
                if (!e.getKey().startsWith("META-INF/") || !e.getKey().endsWith(".kotlin_module")) continue;
                e.setValue(moduleWithParts(e.getValue(), parts));
            }
        }
        try (ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(target))) {
            for (Map.Entry<String, byte[]> e : result.entrySet()) {
                zout.putNextEntry(new ZipEntry(e.getKey()));
                zout.write(e.getValue());
                zout.closeEntry();
            }
        }
    }

    static int metadataKind(byte[] bytes) {
        int[] kind = {0};
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (!desc.equals("Lkotlin/Metadata;")) return null;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String n, Object value) { if (n.equals("k")) kind[0] = (Integer) value; }
                };
            }
        }, ClassReader.SKIP_CODE);
        return kind[0];
    }

    /** The facade with neither kotlin.Metadata nor @Composable: Kotlin sees it as a Java class. */
    static byte[] plainFacade(byte[] bytes) {
        ClassWriter w = new ClassWriter(0);
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9, w) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                return desc.equals("Lkotlin/Metadata;") ? null : super.visitAnnotation(desc, visible);
            }

            @Override
            public MethodVisitor visitMethod(int access, String n, String d, String s, String[] ex) {
                return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, n, d, s, ex)) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        return desc.startsWith("Landroidx/compose/runtime/Composable") ? null : super.visitAnnotation(desc, visible);
                    }
                };
            }
        }, 0);
        return w.toByteArray();
    }

    /** The file facade renamed to a multifile part of itself: its declarations stay visible to Kotlin. */
    static byte[] partOf(byte[] bytes, String facade, String part) {
        ClassWriter w = new ClassWriter(0);
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9, w) {
            @Override
            public void visit(int v, int access, String n, String s, String sup, String[] itf) {
                super.visit(v, access | Opcodes.ACC_SYNTHETIC, part, s, sup, itf);
            }

            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                AnnotationVisitor av = super.visitAnnotation(desc, visible);
                if (!desc.equals("Lkotlin/Metadata;")) return av;
                return new AnnotationVisitor(Opcodes.ASM9, av) {
                    @Override
                    public void visit(String n, Object value) {
                        if (n.equals("k")) value = 5;
                        if (!n.equals("xs")) super.visit(n, value);
                    }

                    @Override
                    public void visitEnd() { super.visit("xs", facade); super.visitEnd(); }
                };
            }
        }, 0);
        return w.toByteArray();
    }

    static byte[] moduleWithParts(byte[] bytes, Map<String, String> parts) {
        KotlinModuleMetadata module = KotlinModuleMetadata.read(bytes);
        KmModule km = module.getKmModule();
        for (KmPackageParts pp : km.getPackageParts().values()) {
            for (Iterator<String> it = pp.getFileFacades().iterator(); it.hasNext(); ) {
                String facade = it.next();
                String part = parts.get(facade);
                if (part == null) continue;
                it.remove();
                pp.getMultiFileClassParts().put(part, facade);
            }
        }
        return new KotlinModuleMetadata(km, module.getVersion()).write();
    }

    // ---- resources ----

    static String manifestPackage(ZipFile zip) throws IOException {
        ZipEntry m = zip.getEntry("AndroidManifest.xml");
        if (m == null) return null;
        Matcher x = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(m).readAllBytes(), "UTF-8"));
        return x.find() ? x.group(1) : null;
    }

    /**
     * Keeps the plain values and the styles a library's code looks up (e.g. the window themes of Compose's dialogs
     * and sheets, with the values they name); declared attributes need some aapt lacks. The ids its R.txt lists are
     * kept too (a library may declare them only in a layout, e.g. lifecycle's view-tree tags).
     */
    static String plainValues(String xml, String symbols) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources xmlns:tools=\"http://schemas.android.com/tools\" xmlns:xliff=\"urn:oasis:names:tc:xliff:document:1.2\">\n");
        Matcher m = Pattern.compile("<(string|plurals|item|dimen|integer|bool|color|style)\\b([^>]*?)(/>|>(.*?)</\\1>)", Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            String tag = m.group(1), attrs = m.group(2), body = m.group(4);
            if (tag.equals("style")) { sb.append("  ").append(m.group(0).replaceAll("\\s\\w+:targetApi=\"\\d+\"", "")).append('\n'); continue; }
            if (tag.equals("item") && !attrs.contains("type=\"id\"")) continue;
            if (body != null && (body.contains("@android:") || body.contains("?"))) continue;
            if (tag.equals("plurals") || tag.equals("string") || tag.equals("item")) sb.append("  ").append(m.group(0)).append('\n');
            else if (body != null && !body.startsWith("@")) sb.append("  ").append(m.group(0)).append('\n');
        }
        Matcher id = Pattern.compile("(?m)^int id (\\w+) ").matcher(symbols);
        while (id.find()) {
            if (!xml.contains("name=\"" + id.group(1) + "\" type=\"id\"")) sb.append("  <item name=\"").append(id.group(1)).append("\" type=\"id\"/>\n");
        }
        return sb.append("</resources>\n").toString();
    }

    static void aapt(List<String> packages) throws Exception {
        Path gen = base.resolve("target/generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
            "-J", gen.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", out.resolve("resources.apk").toString()));
        if (Files.isDirectory(base.resolve("src/main/res"))) { cmd.add("-S"); cmd.add(base.resolve("src/main/res").toString()); }
        try (Stream<Path> s = Files.list(out.resolve("libres"))) {
            for (Path p : s.sorted().collect(Collectors.toList())) { cmd.add("-S"); cmd.add(p.toString()); }
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        Set<String> extra = new TreeSet<>(packages);
        extra.remove("app.solravan");
        cmd.add("--extra-packages");
        cmd.add(String.join(":", extra));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path config = base.resolve("target/test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + out.resolve("resources.apk") + "\nandroid_custom_package=app.solravan\n"
            + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
            + (Files.isDirectory(base.resolve("src/main/assets")) ? "android_merged_assets=" + base.resolve("src/main/assets") + "\n" : ""));
    }

    // ---- argument files ----

    static Set<String> leftOut() throws IOException {
        Set<String> files = new TreeSet<>();
        String readme = Files.readString(base.resolve("README.md"));
        int a = readme.indexOf("<!-- left-out:start -->"), b = readme.indexOf("<!-- left-out:end -->");
        if (a < 0 || b < a) return files;
        Matcher m = Pattern.compile("(?m)^- `([^`]+)`").matcher(readme.substring(a, b));
        while (m.find()) files.add(m.group(1));
        return files;
    }

    static void writeArgs(List<Path> realJars, List<String> viewJars) throws IOException {
        Set<String> left = leftOut();
        List<String> kt = new ArrayList<>(), java = new ArrayList<>();
        List<String> roots = new ArrayList<>(List.of("src/main/java", "target/generated-sources/r"));
        if (Files.isDirectory(base.resolve("stubs"))) {
            try (Stream<Path> s = Files.list(base.resolve("stubs"))) {
                s.map(p -> p.resolve("src/main/java")).filter(Files::isDirectory).sorted().forEach(p -> roots.add(base.relativize(p).toString()));
            }
        }
        for (String root : roots) {
            try (Stream<Path> s = Files.walk(base.resolve(root))) {
                for (Path p : s.sorted().collect(Collectors.toList())) {
                    String rel = base.relativize(p).toString();
                    if (left.contains(rel)) continue;
                    if (rel.endsWith(".kt")) kt.add(rel);
                    else if (rel.endsWith(".java")) java.add(rel);
                }
            }
        }
        String tc = base.resolve("target/toolchain").toString();
        String compose;
        try (Stream<Path> s = Files.list(Paths.get(tc))) {
            compose = s.filter(p -> p.getFileName().toString().startsWith("kotlin-compose-compiler"))
                .findFirst().orElseThrow().toString();
        }
        String cp = String.join(File.pathSeparator, viewJars);
        List<String> k = new ArrayList<>(List.of("-jvm-target", "17", "-no-stdlib", "-no-reflect", "-nowarn", "-module-name", "app",
            "-Xcontext-parameters", "-Xplugin=" + compose, "-Xfriend-paths=" + String.join(",", viewJars), "-Xsuppress-version-warnings",
            "-cp", cp, "-d", "target/classes"));
        for (String o : OPT_INS) k.add("-opt-in=" + o);
        k.addAll(kt);
        k.addAll(java);
        write("kotlinc.args", k);
        List<String> j = new ArrayList<>(List.of("-d", "target/classes", "-proc:none", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8",
            "--release", "17", "-Xlint:none", "-cp", "target/classes" + File.pathSeparator
                + realJars.stream().map(Path::toString).collect(Collectors.joining(File.pathSeparator))));
        j.addAll(java);
        write("javac.args", j);
        System.out.println("kotlin files " + kt.size() + ", java files " + java.size() + ", left out " + left.size());
    }

    static final List<String> OPT_INS = List.of("kotlin.ExperimentalUnsignedTypes", "kotlin.ExperimentalStdlibApi",
        "kotlinx.coroutines.ExperimentalCoroutinesApi", "kotlinx.coroutines.DelicateCoroutinesApi", "kotlinx.coroutines.InternalCoroutinesApi",
        "androidx.compose.runtime.InternalComposeApi", "androidx.compose.runtime.ExperimentalComposeApi",
        "androidx.compose.ui.ExperimentalComposeUiApi", "androidx.compose.ui.InternalComposeUiApi", "androidx.compose.ui.text.ExperimentalTextApi",
        "androidx.compose.foundation.ExperimentalFoundationApi", "androidx.compose.foundation.InternalFoundationApi",
        "androidx.compose.foundation.layout.ExperimentalLayoutApi", "androidx.compose.animation.ExperimentalAnimationApi",
        "androidx.compose.animation.core.ExperimentalTransitionApi", "androidx.compose.material3.ExperimentalMaterial3Api",
        "androidx.compose.material3.ExperimentalMaterial3ExpressiveApi");

    // ---- helpers ----

    static void write(String name, List<String> args) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String a : args) sb.append('"').append(a.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"\n");
        Files.writeString(out.resolve(name), sb.toString());
    }

    static void unzipInto(Path jar, Path dir, Map<String, ByteArrayOutputStream> services) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                byte[] b = in.readAllBytes();
                if (e.getName().startsWith("META-INF/services/")) { services.computeIfAbsent(e.getName(), x -> new ByteArrayOutputStream()).write(b); services.get(e.getName()).write('\n'); continue; }
                Path p = dir.resolve(e.getName());
                if (Files.exists(p)) continue;
                Files.createDirectories(p.getParent());
                Files.write(p, b);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
