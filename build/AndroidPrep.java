/*
 * The build's own Android step, run by maven-antrun-plugin before the compilers:
 * unpacks each AAR that Maven resolved (classes into target/classes, test-only AARs into
 * target/test-classes), rewrites the libraries' resources so that Debian's aapt1 reads them,
 * links the app's and the libraries' resources into one resource apk with R.java,
 * writes one R per library package, compiles the R classes, and writes the
 * test_config.properties that Robolectric reads.
 *
 * Usage: java build/AndroidPrep.java TARGET_DIR FRAMEWORK_RES_APK ANDROID_ALL_JAR
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * Every method below resolves paths against the static target and root fields, so main must set
 * them before anything else runs; root is the parent of the target directory.
 */
public class AndroidPrep {
    static final String APP_PACKAGE = "pl.lodz.uni.musos";
    static Path target, root;

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]).toAbsolutePath();
        root = target.getParent();
        String frameworkRes = args[1];
        String androidAll = args[2];
        List<Path> mainAars = aars(target.resolve("classpath-main.txt"));
        List<Path> testAars = aars(target.resolve("classpath-test.txt"));
        // An AAR that the main classpath also lists is dropped from the test list, so it is
        // unpacked only once, into target/classes.
        testAars.removeAll(mainAars);

        List<Lib> libs = new ArrayList<>();
        // Only main AARs become Lib entries; the Lib made for each test AAR is discarded, so test
        // AARs add no resources and no R package.
        for (Path aar : mainAars) libs.add(unpack(aar, target.resolve("classes")));
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"));

        // -S order: the app first, then the libraries with the largest R.txt first.
        libs.sort(Comparator.comparingLong((Lib l) -> l.rTxtSize).reversed());
        Path manifest = root.resolve("src/main/AndroidManifest.xml");
        Path appRes = root.resolve("src/main/res");
        Path gen = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");

        String stamp = stamp(manifest, appRes, libs);
        Path stampFile = target.resolve("android-prep.stamp");
        // The resource step is skipped only when the stored digest matches and both the resource
        // apk and the app's compiled R class exist.
        boolean upToDate = Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(apk) && Files.exists(target.resolve("classes/pl/lodz/uni/musos/R.class"));
        if (!upToDate) {
            // Clearing the generated sources first keeps an R.java for a package that is no longer
            // a library out of the compile step, which compiles every .java under gen.
            deleteTree(gen);
            Files.createDirectories(gen);
            // -m makes aapt write R.java into package directories under -J; --auto-add-overlay
            // lets later -S directories add resources that earlier ones lack.
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                    "-M", manifest.toString(), "-I", frameworkRes, "-J", gen.toString(), "-F", apk.toString()));
            // aapt1 gives the first matching -S directory precedence, so the app's resources
            // override the libraries'.
            if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
            for (Lib l : libs) if (l.res != null) { cmd.add("-S"); cmd.add(l.res.toString()); }
            Path assets = root.resolve("src/main/assets");
            if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
            run(cmd);

            Path appR = gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java");
            String rSource = Files.readString(appR);
            Set<String> packages = new TreeSet<>();
            // A TreeSet drops libraries that share a package. A library without an R.txt, without
            // a package, or with the app's own package gets no extra R.
            for (Lib l : libs) if (l.rTxtSize > 0 && l.pkg != null && !l.pkg.equals(APP_PACKAGE)) packages.add(l.pkg);
            for (String p : packages) {
                Path out = gen.resolve(p.replace('.', '/') + "/R.java");
                Files.createDirectories(out.getParent());
                // Each library R is the app's R with only the first package declaration swapped,
                // so all of them carry the same merged ids, e.g. "package pl.lodz.uni.musos;"
                // becomes "package androidx.core;".
                Files.writeString(out, rSource.replaceFirst("package " + Pattern.quote(APP_PACKAGE) + ";", "package " + p + ";"));
            }
            compile(gen, androidAll);
            // This runs after compile, so target/classes holds both the unpacked library classes
            // and the new R classes.
            checkLibraryFields(libs, gen, appR);
            // The stamp is written only after aapt, javac and the field check have all succeeded,
            // so any failure makes the next run redo the whole step.
            Files.writeString(stampFile, stamp);
        }

        // Robolectric's config is rewritten on every run, including runs where the resources were
        // up to date.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static class Lib { String name; Path res; String pkg; long rTxtSize; Path classesJar; }

    /**
     * The file holds one classpath joined with the platform path separator; only .aar entries are
     * kept, and a missing or empty file gives an empty list.
     */
    static List<Path> aars(Path classpathFile) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(classpathFile)) return out;
        for (String p : Files.readString(classpathFile).trim().split(File.pathSeparator))
            if (p.endsWith(".aar")) out.add(Paths.get(p));
        return out;
    }

    /**
     * Two markers make each stage run once: .unpacked in the AAR's own directory, and
     * META-INF/aar/<name> in the classes directory. The Lib is still rebuilt on every call.
     */
    static Lib unpack(Path aar, Path classesDir) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar/" + name);
        Path done = dir.resolve(".unpacked");
        if (!Files.exists(done)) {
            // Removes what an interrupted earlier run may have left, because .unpacked is written
            // only after the unzip and the resource rewrite.
            deleteTree(dir);
            unzip(aar, dir, null);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) rewriteRes(res);
            Files.writeString(done, "");
        }
        Path classesDone = classesDir.resolve("META-INF/aar/" + name);
        if (!Files.exists(classesDone)) {
            Path classes = dir.resolve("classes.jar");
            if (Files.exists(classes)) unzip(classes, classesDir, name);
            Path libsDir = dir.resolve("libs");
            if (Files.isDirectory(libsDir))
                try (Stream<Path> s = Files.list(libsDir)) {
                    for (Path j : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(j, classesDir, name);
                }
            Files.createDirectories(classesDone.getParent());
            Files.writeString(classesDone, "");
        }
        Lib l = new Lib();
        l.name = name;
        l.res = Files.isDirectory(dir.resolve("res")) ? dir.resolve("res") : null;
        Path rTxt = dir.resolve("R.txt");
        l.rTxtSize = Files.exists(rTxt) ? Files.size(rTxt) : 0;
        Path manifest = dir.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            // Only the first package="..." attribute in the library manifest is taken; a manifest
            // without one leaves pkg null.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) l.pkg = m.group(1);
        }
        return l;
    }

    /** Unzips a zip; for a jar (libName given) skips the manifest and gives Kotlin module files a per-library name. */
    static void unzip(Path zip, Path dest, String libName) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (libName != null) {
                    // Every jar unpacks into the same directory, so skipping the manifest and
                    // signature files keeps one jar's copies from replacing another's.
                    if (n.equals("META-INF/MANIFEST.MF") || n.startsWith("META-INF/") && (n.endsWith(".SF") || n.endsWith(".RSA"))) continue;
                    if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module"))
                        n = "META-INF/" + libName + "-" + n.substring(n.lastIndexOf('/') + 1);
                }
                Path out = dest.resolve(n).normalize();
                // An entry whose normalized path leaves dest, such as "../x", is skipped.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // When two jars hold the same class or resource name, the one unzipped later wins.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Matches a vNN qualifier bounded by dashes or the name's ends; for "drawable-night-v33" group
     * 2 is "33".
     */
    static final Pattern VERSION_DIR = Pattern.compile("(^|-)v(\\d+)($|-)");

    /** The rewrites that let aapt1 with the API 29 framework read current library resources. */
    static void rewriteRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        for (Path d : dirs) {
            Matcher m = VERSION_DIR.matcher(d.getFileName().toString());
            // Example: values-v31 is deleted, while values-v21 and plain values are kept.
            if (m.find() && Integer.parseInt(m.group(2)) > 29) deleteTree(d);
        }
        // Macros are gathered from every file before any file is rewritten, so a reference
        // resolves wherever its macro is defined; a repeated name keeps the value found last.
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        // The trailing \s* removes the whitespace after each definition along with it.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path x : xmls) {
            Matcher m = macro.matcher(Files.readString(x));
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
        Pattern styleable = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>");
        Pattern macroRef = Pattern.compile("@macro/([\\w.]+)");
        for (Path x : xmls) {
            String s = Files.readString(x), o = s;
            // Covers every qualified values directory too, such as values-night.
            boolean values = x.getParent().getFileName().toString().startsWith("values");
            s = macro.matcher(s).replaceAll("");
            s = macroRef.matcher(s)
                .replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            if (values) {
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Example: <dimen name="w">50%</dimen> becomes <item type="dimen"
                // format="fraction" name="w">50%</item>.
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                Matcher sm = styleable.matcher(s);
                StringBuilder sb = new StringBuilder();
                while (sm.find()) {
                    Matcher am = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(sm.group());
                    StringBuilder block = new StringBuilder();
                    while (am.find()) am.appendReplacement(block, Matcher.quoteReplacement(am.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                    am.appendTail(block);
                    sm.appendReplacement(sb, Matcher.quoteReplacement(block.toString()));
                }
                sm.appendTail(sb);
                s = sb.toString();
            } else {
                // In layouts and other non-values XML, every @id/ reference becomes @+id/, which
                // makes aapt create the id if nothing declares it.
                s = s.replace("\"@id/", "\"@+id/");
            }
            // A file is written only when a rewrite changed its text.
            if (!s.equals(o)) Files.writeString(x, s);
        }
    }

    /**
     * Covers the manifest, the app's resource and asset files in sorted path order (each path
     * followed by its bytes), and then the library names. The bytes inside the libraries are not
     * hashed.
     */
    static String stamp(Path manifest, Path appRes, List<Lib> libs) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        List<Path> files = new ArrayList<>(List.of(manifest));
        if (Files.isDirectory(appRes)) try (Stream<Path> s = Files.walk(appRes)) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
        Path assets = root.resolve("src/main/assets");
        if (Files.isDirectory(assets)) try (Stream<Path> s = Files.walk(assets)) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
        for (Path f : files) {
            md.update(f.toString().getBytes(StandardCharsets.UTF_8));
            // A missing manifest still adds its path, so its absence changes the digest as well.
            if (Files.exists(f)) md.update(Files.readAllBytes(f));
        }
        for (Lib l : libs) md.update(l.name.getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(md.digest());
    }

    static void compile(Path gen, String androidAll) throws IOException {
        List<String> sources;
        try (Stream<Path> s = Files.walk(gen)) { sources = s.filter(p -> p.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()); }
        List<String> args = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "--release", "17", "-d", target.resolve("classes").toString(), "-cp", androidAll));
        args.addAll(sources);
        // Null streams send javac's messages to the process's own output.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0]));
        if (rc != 0) throw new IllegalStateException("javac of the R classes failed");
    }

    /** Every R field that the libraries' bytecode reads must exist in the generated R. */
    static void checkLibraryFields(List<Lib> libs, Path gen, Path appR) throws IOException {
        Set<String> have = new HashSet<>();
        String type = null;
        for (String line : Files.readAllLines(appR)) {
            // Each field is recorded under the class line that came last, e.g. "class string"
            // followed by "int app_name" gives "string.app_name".
            Matcher c = Pattern.compile("public static final class (\\w+)").matcher(line);
            if (c.find()) { type = c.group(1); continue; }
            Matcher f = Pattern.compile("public static (?:final )?int(?:\\[\\])? (\\w+)").matcher(line);
            if (f.find() && type != null) have.add(type + "." + f.group(1));
        }
        Set<String> missing = new TreeSet<>();
        Set<String> packages = new HashSet<>();
        for (Lib l : libs) if (l.pkg != null) packages.add(l.pkg.replace('.', '/'));
        List<Path> classes;
        try (Stream<Path> s = Files.walk(target.resolve("classes"))) {
            // The generated R$ classes are not scanned; every other class in target/classes is,
            // including the app's.
            classes = s.filter(p -> p.toString().endsWith(".class") && !p.getFileName().toString().startsWith("R$")).collect(Collectors.toList());
        }
        for (Path c : classes) for (String[] ref : fieldRefs(Files.readAllBytes(c))) {
            int i = ref[0].lastIndexOf("/R$");
            if (i < 0 || !packages.contains(ref[0].substring(0, i))) continue;
            // Example: class androidx/core/R$drawable with field ic gives key "drawable.ic",
            // provided androidx.core is a library package.
            String key = ref[0].substring(i + 3) + "." + ref[1];
            if (!have.contains(key)) missing.add(key);
        }
        if (!missing.isEmpty()) {
            // At most 50 missing names are printed, in sorted order, while the exception reports
            // the full count.
            missing.stream().limit(50).forEach(System.err::println);
            throw new IllegalStateException(missing.size() + " R fields read by the libraries are missing from the generated R");
        }
    }

    /** The (class, name) of every field reference in a class file's constant pool. */
    static List<String[]> fieldRefs(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        // Skips the magic number and the minor and major versions; nothing after the constant pool
        // is read.
        in.readInt(); in.readUnsignedShort(); in.readUnsignedShort();
        int n = in.readUnsignedShort();
        String[] utf = new String[n];
        int[] classIdx = new int[n], refClass = new int[n], refNat = new int[n], natName = new int[n];
        boolean[] isField = new boolean[n];
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                // readUTF reads a u2 length followed by modified UTF-8, the same layout as a class
                // file's Utf8 entry.
                case 1: utf[i] = in.readUTF(); break;
                case 7: classIdx[i] = in.readUnsignedShort(); break;
                // Method and interface-method refs share the layout of field refs, but only tag 9
                // is flagged.
                case 9: case 10: case 11: isField[i] = tag == 9; refClass[i] = in.readUnsignedShort(); refNat[i] = in.readUnsignedShort(); break;
                case 12: natName[i] = in.readUnsignedShort(); in.readUnsignedShort(); break;
                case 3: case 4: in.readInt(); break;
                // Long and double constants take two pool slots, hence the extra i++.
                case 5: case 6: in.readLong(); i++; break;
                case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
                case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                // Dynamic and InvokeDynamic entries hold two u2 values, read here as one int.
                case 17: case 18: in.readInt(); break;
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        List<String[]> out = new ArrayList<>();
        for (int i = 1; i < n; i++)
            if (isField[i]) out.add(new String[]{utf[classIdx[refClass[i]]], utf[natName[refNat[i]]]});
        return out;
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The merged output is read to the end before waitFor, so a full pipe cannot stall aapt;
        // it is printed only on failure.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) { System.err.println(out); throw new IllegalStateException("aapt failed: " + rc); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parent directory, so each directory is
            // empty when it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
