import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources) with `java tools/AarPrep.java`
 * (JDK single-file source launch, no compilation needed).
 *
 * 1. unpacks every AAR listed in the two class-path files written by dependency:build-classpath
 *    into target/aar/NAME/ (skipped when already unpacked from the same file);
 * 2. patches the three AAPT2-only idioms Debian's aapt (AAPT1) rejects (see patch());
 * 3. extracts classes.jar and libs/*.jar of main AARs into target/classes and of test-only AARs
 *    into target/test-classes (both directories are on Maven's class paths already);
 * 4. runs aapt once: R.java for the app package plus --extra-packages for every AAR package
 *    whose classes reference their own R, and the binary resource package target/resources.ap_.
 *
 * Usage: java AarPrep.java MAIN_AARS_FILE ALL_AARS_FILE key=value...
 *   keys: work, classes, testClasses, manifest, res, assets, framework, aapt, gen, apk, patch (true|false)
 */
public class AarPrep {
    static boolean patchRes = true;

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            o.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        patchRes = !"false".equals(o.get("patch"));
        List<Path> main = readList(args[0]);
        List<Path> all = readList(args[1]);
        Path work = Paths.get(o.get("work"));
        Path classes = Paths.get(o.get("classes"));
        Path testClasses = Paths.get(o.get("testClasses"));

        List<String> resDirs = new ArrayList<>();
        List<String> assetDirs = new ArrayList<>();
        Set<String> aarPackages = new TreeSet<>();          // manifest packages of all AARs
        List<Path> dirs = new ArrayList<>();                 // unpacked dir of each AAR in `all`
        Set<String> usedNames = new HashSet<>();
        for (Path aar : all) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            while (!usedNames.add(name)) name = name + "_";
            Path dir = work.resolve(name);
            dirs.add(dir);
            unpackIfNeeded(aar, dir);
            Path aarManifest = dir.resolve("AndroidManifest.xml");
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(Files.exists(aarManifest) ? Files.readString(aarManifest) : "");
            if (m.find()) aarPackages.add(m.group(1));
            if (hasFiles(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
            if (hasFiles(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets").toString());
        }

        // classes.jar (+ libs/*.jar) of main AARs -> target/classes, of test-only AARs -> target/test-classes;
        // on the way, note which packages' R classes are referenced. Skipped when nothing changed.
        String stampText = all + "\n" + main;
        List<Path> classesStamps = List.of(classes.resolve(".aar-classes.stamp"),
                testClasses.resolve(".aar-classes.stamp"));
        Path rPackagesFile = work.resolve("r-packages.txt");
        List<String> extra;
        boolean classesUpToDate = Files.exists(rPackagesFile);
        for (Path stamp : classesStamps)
            classesUpToDate &= Files.exists(stamp) && Files.readString(stamp).equals(stampText);
        if (classesUpToDate) {
            extra = Files.readAllLines(rPackagesFile);
        } else {
            Pattern rRef = Pattern.compile("([A-Za-z0-9_$/]+)/R\\$");
            Set<String> referencedR = new HashSet<>();
            for (int i = 0; i < all.size(); i++) {
                Path dir = dirs.get(i);
                Path dest = main.contains(all.get(i)) ? classes : testClasses;
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                    }
                for (Path jar : jars) extractClasses(jar, dest, rRef, referencedR);
            }
            // a match may carry a descriptor 'L' or a constant-pool length byte in front, never a '/'
            extra = aarPackages.stream().filter(pkg -> {
                String path = pkg.replace('.', '/');
                return referencedR.stream().anyMatch(r -> r.equals(path)
                        || (r.endsWith(path) && r.charAt(r.length() - path.length() - 1) != '/'));
            }).collect(Collectors.toList());
            Files.write(rPackagesFile, extra);
            for (Path stamp : classesStamps) {
                Files.createDirectories(stamp.getParent());
                Files.writeString(stamp, stampText);
            }
        }

        // aapt: R.java for the app + every AAR package whose classes use their R, and resources.ap_
        List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay",
                "-M", o.get("manifest"),
                "-I", o.get("framework"),
                "-J", o.get("gen"),
                "-F", o.get("apk")));
        if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
        List<String> inputs = new ArrayList<>(List.of(o.get("manifest")));
        for (String r : o.get("res").split(",")) {          // app res first: it wins over libraries
            if (!Files.isDirectory(Paths.get(r))) continue;
            cmd.add("-S"); cmd.add(r); inputs.add(r);
        }
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); inputs.add(r); }
        String appAssets = o.get("assets");
        if (appAssets != null && Files.isDirectory(Paths.get(appAssets))) {
            cmd.add("-A"); cmd.add(appAssets); inputs.add(appAssets);
        }
        for (String a : assetDirs) { cmd.add("-A"); cmd.add(a); inputs.add(a); }

        if (!Files.exists(Paths.get(o.get("framework"))))
            throw new FileNotFoundException(o.get("framework") + " (apt-get install -y aapt android-framework-res)");
        Path apk = Paths.get(o.get("apk")), gen = Paths.get(o.get("gen"));
        Path aaptStamp = work.resolve("aapt.stamp");
        String cmdLine = String.join(" ", cmd);
        if (Files.exists(apk) && Files.exists(aaptStamp) && Files.readString(aaptStamp).equals(cmdLine)
                && hasFiles(gen) && newest(inputs) < Files.getLastModifiedTime(apk).toMillis()) {
            System.out.println("[aar-prep] resources up to date");
            return;
        }
        deleteTree(gen);                                     // no stale R of a dropped library
        Files.createDirectories(gen);
        Files.createDirectories(apk.toAbsolutePath().getParent());
        System.out.println("[aar-prep] " + all.size() + " AARs, " + resDirs.size() + " res dirs, R for app + "
                + extra.size() + " packages: " + extra);
        Process aapt;
        try {
            aapt = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            throw new IOException("cannot run " + cmd.get(0) + " (apt-get install -y aapt android-framework-res)", e);
        }
        int rc = aapt.waitFor();
        if (rc != 0) {
            System.err.println("[aar-prep] aapt failed (" + rc + "): " + cmdLine);
            System.exit(rc);
        }
        Files.writeString(aaptStamp, cmdLine);
    }

    static long newest(List<String> roots) throws IOException {
        long max = 0;
        for (String r : roots) {
            if (!Files.exists(Paths.get(r))) continue;
            try (Stream<Path> s = Files.walk(Paths.get(r))) {
                for (Path p : (Iterable<Path>) s::iterator)
                    max = Math.max(max, Files.getLastModifiedTime(p).toMillis());
            }
        }
        return max;
    }

    static List<Path> readList(String file) throws IOException {
        String s = Files.readString(Paths.get(file)).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /** Unzips aar into dir unless dir/.stamp says it already holds that exact file. */
    static void unpackIfNeeded(Path aar, Path dir) throws IOException {
        Path stamp = dir.resolve(".stamp");
        String id = aar.toAbsolutePath() + " " + Files.size(aar) + " " + Files.getLastModifiedTime(aar).toMillis()
                + " patch=" + patchRes;
        if (Files.exists(stamp) && Files.readString(stamp).equals(id)) return;
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path res = dir.resolve("res");
        if (Files.isDirectory(res) && patchRes) {
            int n = patch(res);
            if (n > 0) System.out.println("[aar-prep] patched " + n + " res file(s) of " + dir.getFileName());
        }
        Files.writeString(stamp, id);
    }

    /**
     * AAPT1 (Debian's aapt 10.0.0) rejects four things AAPT2-built AARs contain:
     *  - {@code <id name="x"/>} in values (lifecycle, savedstate, activity) -> {@code <item type="id" name="x"/>};
     *  - the API-31 attr {@code android:lStar} in core's ColorStateListItem styleable -> a local attr
     *    {@code android_lStar}, so that the field core reads, ColorStateListItem_android_lStar, still exists;
     *  - {@code <attr name="android:foo" format="..."/>} inside declare-styleable (constraintlayout 2.x):
     *    re-declaring a framework attr's format -> drop the format;
     *  - {@code "@id/x"} referring to an id declared later in the same layout/xml file (material 1.4)
     *    -> {@code "@+id/x"} (same meaning, declares it if needed).
     */
    static int patch(Path res) throws IOException {
        int patched = 0;
        Pattern idTag = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
        Pattern idPair = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>");
        Pattern fwAttr1 = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"");
        Pattern fwAttr2 = Pattern.compile("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"");
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                String folder = f.getParent().getFileName().toString();
                String text = Files.readString(f, StandardCharsets.UTF_8), t = text;
                if (folder.startsWith("values")) {
                    t = idTag.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    t = idPair.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    if (t.contains("declare-styleable") && t.contains("android:lStar"))
                        t = t.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                    t = fwAttr1.matcher(t).replaceAll("<attr name=\"$1\"");
                    t = fwAttr2.matcher(t).replaceAll("<attr name=\"$1\"");
                } else if (folder.startsWith("layout") || folder.startsWith("xml")) {
                    t = t.replace("\"@id/", "\"@+id/");
                }
                if (!t.equals(text)) {
                    Files.writeString(f, t, StandardCharsets.UTF_8);
                    patched++;
                }
            }
        }
        return patched;
    }

    /**
     * Copies the classes and resources of jar into dest (META-INF/services files are appended to,
     * the rest of META-INF is skipped) and notes every pkg/R$ the classes reference.
     */
    static void extractClasses(Path jar, Path dest, Pattern rRef, Set<String> referencedR) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                boolean service = n.startsWith("META-INF/services/") && !n.endsWith("/");
                if (e.isDirectory() || (n.startsWith("META-INF/") && !service) || n.endsWith("module-info.class"))
                    continue;
                byte[] bytes = zin.readAllBytes();
                if (n.endsWith(".class")) {
                    Matcher m = rRef.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
                    while (m.find()) referencedR.add(m.group(1));
                }
                Path out = dest.resolve(n).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad entry " + n);
                Files.createDirectories(out.getParent());
                if (service && Files.exists(out)) {            // ServiceLoader ignores duplicate lines
                    Files.write(out, ("\n" + new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.APPEND);
                } else {
                    Files.write(out, bytes);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
