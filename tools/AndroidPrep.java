/*
 * Prepares Android classes, resources and a manifest for a Maven build: main reads --key=value
 * options into opt, unpacks each AAR once, then runs the copy, filter, merge and aapt helpers in a
 * fixed order. The helpers share static state: known() checks names against framework, which
 * loadFramework must fill before any resource is filtered or the manifest is merged, and filterXml
 * reads the macros that collectMacros gathers. filterXml and cleanManifest append to dropped and
 * compatAttrs, which main writes out once copying ends, and aapt's R.txt then feeds writeLibraryR.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Android build steps that Maven has no plugin for, run by exec-maven-plugin as a single-file
 * Java program (java AndroidPrep.java --key=value ...):
 *  1. copies every unpacked AAR's classes.jar (and libs/*.jar) into target/classes, so javac,
 *     kotlinc and surefire see them; kotlin_module files that clash get a unique name;
 *  2. copies every AAR's res/ into target/android/res/NAME, dropping what Debian's aapt cannot
 *     link against framework-res.apk (API 29): folders for -v30 and up, and references to
 *     framework attrs/resources newer than it (android:lStar, ...);
 *  3. merges the app manifest with the AARs' application components (activities, providers...);
 *  4. runs aapt: R.java (final ids) for the app package and its sub-packages (--extra-packages),
 *     R.txt, and the resource apk that Robolectric loads; then, as AGP does, a small R.java for
 *     each AAR package holding only the symbols of that AAR's own R.txt, with the app's ids;
 *  5. writes com/android/tools/test_config.properties for Robolectric's binary resource mode;
 *  6. copies the app's sources (--sources) to --sources-out for the compilers, leaving out the
 *     files named in --exclude-list (one path under the sources a line; a path ending in / is a folder).
 */
public class AndroidPrep {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    /**
     * Option values by name, without the leading two characters: --out=target/android gives "out"
     * -> "target/android", and an option not passed reads as null.
     */
    static Map<String, String> opt = new HashMap<>();
    /**
     * Empty until loadFramework runs, and while it is empty known() is false for every name, so
     * every android: attribute and reference would be dropped.
     */
    static Set<String> framework = new HashSet<>();        // "attr/lStar", "style/Theme", ... (public only)
    static Set<String> compatAttrs = new TreeSet<>();     // android:X in declare-styleable, X unknown
    static List<String> dropped = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        // Each argument must hold '=': the key runs from the third character up to the first '=',
        // so a value may itself contain '=', and an argument without one makes substring throw.
        for (String a : args) {
            int i = a.indexOf('=');
            opt.put(a.substring(2, i), a.substring(i + 1));
        }
        long t0 = System.currentTimeMillis();
        // Sources are copied only when --sources is given, and then --sources-out and
        // --exclude-list are needed too.
        if (opt.containsKey("sources")) copySources(Paths.get(opt.get("sources")), Paths.get(opt.get("sources-out")), Paths.get(opt.get("exclude-list")));
        Path aars = Paths.get(opt.get("aars")), out = Paths.get(opt.get("out"));
        Path classes = Paths.get(opt.get("classes")), rJava = Paths.get(opt.get("r-java"));
        int fwApi = Integer.parseInt(opt.getOrDefault("framework-api", "29"));
        Path unpacked = Paths.get(opt.get("unpacked"));
        List<Path> libs = new ArrayList<>();
        try (Stream<Path> s = Files.list(aars)) {
            // Sorted so that runs repeat: later AARs overwrite same-named class files and assets
            // of earlier ones, and libSymbols keeps the first AAR for each package.
            for (Path aar : s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                Path dir = unpacked.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                // Unpacks again only when the .done stamp is missing or older than the AAR; the
                // stamp is made after unzipping, so an interrupted unzip is redone on the next
                // run.
                if (!Files.exists(dir.resolve(".done")) || Files.getLastModifiedTime(dir.resolve(".done")).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                    deleteTree(dir);
                    unzipAll(aar, dir);
                    Files.createFile(dir.resolve(".done"));
                }
                libs.add(dir);
            }
        }

        // 1. classes
        Files.createDirectories(classes);
        for (Path lib : libs) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(lib.resolve("classes.jar"))) jars.add(lib.resolve("classes.jar"));
            if (Files.isDirectory(lib.resolve("libs")))
                try (Stream<Path> s = Files.list(lib.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
            for (Path jar : jars) unzipClasses(jar, classes, lib.getFileName().toString());
        }

        // 2. resources
        loadFramework(opt.get("aapt"), opt.get("framework"));
        deleteTree(out);
        Path resOut = out.resolve("res");
        List<Path> resDirs = new ArrayList<>();
        Path appRes = Paths.get(opt.get("res"));
        if (Files.isDirectory(appRes)) {
            Path dst = resOut.resolve("_app");
            // Integer.MAX_VALUE keeps every version folder of the app, though its XML is still
            // filtered.
            copyFilteredRes(appRes, dst, Integer.MAX_VALUE);
            resDirs.add(dst);
            // appRes now names the copy, which the compat folder insert below compares with the
            // first entry of resDirs.
            appRes = dst;
        }
        Map<String, Path> libSymbols = new LinkedHashMap<>();   // AAR package -> its R.txt
        List<Path> libManifests = new ArrayList<>();
        // Macros of all AARs are collected before any library folder is filtered, so one AAR's
        // macro expands in another; a name defined twice keeps the later AAR's body.
        for (Path lib : libs) collectMacros(lib.resolve("res"));
        for (Path lib : libs) {
            Path man = lib.resolve("AndroidManifest.xml");
            if (Files.exists(man)) libManifests.add(man);
            Path res = lib.resolve("res");
            boolean hasRes = false;
            if (Files.isDirectory(res)) try (Stream<Path> w = Files.walk(res)) { hasRes = w.anyMatch(Files::isRegularFile); }
            Path rtxt = lib.resolve("R.txt");
            boolean hasSymbols = Files.exists(rtxt) && Files.size(rtxt) > 0;
            if (hasRes) {
                Path dst = resOut.resolve(lib.getFileName().toString());
                copyFilteredRes(res, dst, fwApi);
                resDirs.add(dst);
            }
            // Only AARs with a manifest and a non-empty R.txt get a library R class; when two
            // share a package, putIfAbsent keeps the first one's R.txt.
            if (hasSymbols && Files.exists(man)) {
                String p = parse(man).getDocumentElement().getAttribute("package");
                if (!p.isEmpty()) libSymbols.putIfAbsent(p, rtxt);
            }
        }
        if (!compatAttrs.isEmpty()) {
            Path f = resOut.resolve("_compat/values/compat_attrs.xml");
            Files.createDirectories(f.getParent());
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            // Each name X becomes a local attr android_X whose format list takes any value type.
            for (String a : compatAttrs)
                sb.append("  <attr name=\"android_").append(a).append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
            Files.writeString(f, sb.append("</resources>\n"));
            // The compat folder goes right after the app's folder, or first when the app has none:
            // [_app, libA] becomes [_app, _compat, libA], and [libA] becomes [_compat, libA].
            resDirs.add(1 <= resDirs.size() && resDirs.get(0).equals(appRes) ? 1 : 0, f.getParent().getParent());
        }

        // 3. manifest
        String pkg = opt.get("package");
        Path merged = out.resolve("AndroidManifest.xml");
        mergeManifest(Paths.get(opt.get("manifest")), libManifests, merged, pkg);

        // 4. aapt
        Path assets = out.resolve("assets");
        Files.createDirectories(assets);
        Path appAssets = Paths.get(opt.getOrDefault("assets", "-"));
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
        for (Path lib : libs) if (Files.isDirectory(lib.resolve("assets"))) copyTree(lib.resolve("assets"), assets);
        List<String> extra = new ArrayList<>();
        // Separators may be ':' or ',': "a.b, c.d:e.f" gives [a.b, c.d, e.f] after trimming, and
        // these are joined again with ':' for aapt.
        for (String p : opt.getOrDefault("extra-packages", "").split("[:,]")) if (!p.isBlank()) extra.add(p.trim());
        deleteTree(rJava);
        Files.createDirectories(rJava);
        Path rLibs = Paths.get(opt.get("r-libs"));
        deleteTree(rLibs);
        Path apk = out.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of(opt.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--no-crunch", "-M", merged.toString(), "-I", opt.get("framework")));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        cmd.addAll(List.of("-A", assets.toString(), "-J", rJava.toString(), "-F", apk.toString(),
                "--output-text-symbols", out.toString(), "--custom-package", pkg));
        if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
        Path argsFile = out.resolve("aapt-command.txt");
        Files.writeString(argsFile, String.join("\n", cmd) + "\n");
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so aapt cannot stall on a full pipe; the output is
        // printed only when aapt fails.
        String log = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = pr.waitFor();
        if (rc != 0) {
            System.err.println(log);
            System.err.println("aapt failed (" + rc + "); command in " + argsFile);
            System.exit(rc);
        }

        // 4b. each AAR's R class: only the symbols its own R.txt names, with the app's ids (as AGP does)
        Map<String, String> appSymbols = new HashMap<>();
        // Indexes the app's symbols by type and name: "int drawable icon 0x7f020001" goes under
        // "drawable icon", and the split limit keeps a styleable's whole brace list as the fourth
        // field.
        for (String l : Files.readAllLines(out.resolve("R.txt"))) {
            String[] f = l.split(" ", 4);
            if (f.length == 4) appSymbols.put(f[1] + " " + f[2], l);
        }
        int missing = 0;
        for (Map.Entry<String, Path> e : libSymbols.entrySet()) {
            // aapt has already written R for the app package and the extra packages, so no second
            // R class is made for them.
            if (e.getKey().equals(pkg) || extra.contains(e.getKey())) continue;
            missing += writeLibraryR(e.getKey(), e.getValue(), appSymbols, rLibs);
        }

        // 5. Robolectric test config
        Path cfg = Paths.get(opt.get("test-config"));
        Files.createDirectories(cfg.getParent());
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", merged.toAbsolutePath().toString());
        p.setProperty("android_merged_resources", resOut.toAbsolutePath().toString());
        p.setProperty("android_merged_assets", assets.toAbsolutePath().toString());
        p.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        p.setProperty("android_custom_package", pkg);
        try (Writer w = Files.newBufferedWriter(cfg)) { p.store(w, "written by tools/AndroidPrep.java"); }
        Files.write(out.resolve("dropped.txt"), dropped);
        if (missing > 0) System.out.println("AndroidPrep: " + missing + " library R symbols not in the app's table (dropped resources) were set to 0");
        System.out.printf("AndroidPrep: %d AARs, %d res dirs, R for %d app packages + %d libraries, %d framework refs newer than API %d dropped (see %s), %d ms%n",
                libs.size(), resDirs.size(), extra.size() + 1, libSymbols.size(), dropped.size(), fwApi, out.resolve("dropped.txt"), System.currentTimeMillis() - t0);
    }

    /**
     * Writes pkg's R.java under dir with exactly the symbols of the AAR's R.txt, each valued as in
     * the app's R.txt, and returns how many were not found. For example, "int attr lStar
     * 0x7f010000" absent from the app's table becomes "public static final int lStar = 0;" and
     * counts one, while a missing int[] gets "{ }". The library's own values are never used.
     */
    static int writeLibraryR(String pkg, Path libRtxt, Map<String, String> app, Path dir) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        int missing = 0;
        for (String l : Files.readAllLines(libRtxt)) {
            String[] f = l.split(" ", 4);
            if (f.length < 3) continue;
            String have = app.get(f[1] + " " + f[2]);
            String value;
            if (have != null) value = have.split(" ", 4)[3];
            else { missing++; value = f[0].equals("int[]") ? "{ }" : "0"; }
            String decl = f[0].equals("int[]") ? "public static final int[] " + f[2] + " = " + value + ";"
                                               : "public static final int " + f[2] + " = " + value + ";";
            types.computeIfAbsent(f[1], k -> new StringBuilder()).append("    ").append(decl).append('\n');
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        src.append("}\n");
        Path f = dir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, src);
        return missing;
    }

    // ---- classes ----
    static void unzipAll(Path zip, Path dest) throws IOException {
        Files.createDirectories(dest);
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path t = dest.resolve(e.getName()).normalize();
                // Entries whose normalized path would fall outside dest, such as "../x", are
                // skipped, as are directory entries; folders are created for each file instead.
                if (!t.startsWith(dest) || e.isDirectory()) continue;
                Files.createDirectories(t.getParent());
                Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Jar manifests, module-info.class at any depth and signature files directly in META-INF are
     * not copied; any other file overwrites one of the same name from an earlier jar.
     */
    static void unzipClasses(Path jar, Path dest, String lib) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                        || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA)")) continue;
                Path t = dest.resolve(n).normalize();
                if (!t.startsWith(dest)) continue;
                // A kotlin_module whose name is taken is skipped when its bytes match, and
                // otherwise written under a prefix made from the library name: for
                // "core-ktx-1.9.0", META-INF/x.kotlin_module becomes
                // META-INF/core_ktx_1_9_0_x.kotlin_module.
                if (n.endsWith(".kotlin_module") && Files.exists(t)) {
                    byte[] mine = z.readAllBytes();
                    if (Arrays.equals(mine, Files.readAllBytes(t))) continue;
                    t = t.resolveSibling(lib.replaceAll("[^A-Za-z0-9]", "_") + "_" + t.getFileName());
                    Files.write(t, mine);
                    continue;
                }
                Files.createDirectories(t.getParent());
                Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---- framework symbols ----
    static void loadFramework(String aapt, String apk) throws Exception {
        // Keeps the "type/name" of each spec line whose flags have the public bit 0x40000000 set,
        // matching the note on framework: "android:attr/textColor: flags=0x40000000" gives
        // "attr/textColor".
        Process p = new ProcessBuilder(aapt, "dump", "resources", apk).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+): flags=0x([0-9a-f]+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                // Flags are parsed as long because values such as 0xc0000000 overflow an int.
                if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) framework.add(m.group(1) + "/" + m.group(2));
            }
        }
        // A failed dump or an empty set stops the run before any resource folder is written.
        if (p.waitFor() != 0 || framework.isEmpty()) throw new IllegalStateException("cannot read " + apk + " with " + aapt);
    }

    // ---- resources ----
    static final Pattern VERSION_Q = Pattern.compile("-v(\\d+)(?:-|$)");
    /**
     * Group 1 is the whitespace before the attribute, which is all a removal leaves, so
     * neighbouring attributes stay apart.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("(\\s)android:(\\w+)\\s*=\\s*\"([^\"]*)\"");
    static final Pattern ITEM = Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*?(?:/>|>(.*?)</item>)", Pattern.DOTALL);
    static final Pattern ITEM_ANY = Pattern.compile("<item\\s+name=\"([^\"]+)\"[^>]*?(?<!/)>(.*?)</item>", Pattern.DOTALL);
    /**
     * Only a bare self-closing reference matches; filterXml strips format first, so framework
     * attrs declared with one match as well.
     */
    static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr\\s+name=\"android:(\\w+)\"\\s*/>");
    static final Pattern REF = Pattern.compile("[@?]android:(?:(\\w+)/)?(\\w+)");

    static boolean known(String type, String name) { return framework.contains(type + "/" + name); }

    /** first android reference in text that framework-res does not have, or null */
    static String unknownRef(String text) {
        // A reference without a type is looked up as an attr: "?android:lStar" and
        // "@android:lStar" both check attr/lStar, while "@android:color/white" checks color/white.
        Matcher m = REF.matcher(text);
        while (m.find()) {
            String type = m.group(1) == null ? "attr" : m.group(1), name = m.group(2);
            if (text.charAt(m.start()) == '?' && m.group(1) != null) type = m.group(1);
            if (!known(type, name)) return type + "/" + name;
        }
        return null;
    }

    /**
     * Every entry directly under src must be a folder, because Files.list on a plain file throws;
     * non-XML files are copied unchanged, and XML goes through filterXml.
     */
    static void copyFilteredRes(Path src, Path dst, int fwApi) throws IOException {
        try (Stream<Path> dirs = Files.list(src)) {
            for (Path dir : dirs.sorted().collect(Collectors.toList())) {
                String dn = dir.getFileName().toString();
                Matcher vq = VERSION_Q.matcher(dn);
                // With fwApi 29, "values-v31" is dropped whole and "drawable-night-v28" is kept;
                // "values-vi" has no number and never matches.
                if (vq.find() && Integer.parseInt(vq.group(1)) > fwApi) { dropped.add(src + "/" + dn + " (whole folder)"); continue; }
                // Debian's aapt (v1) has no "navigation" type: graphs go to xml/, @navigation/ refs become @xml/
                Path outDir = dst.resolve(dn.startsWith("navigation") ? "xml" + dn.substring("navigation".length()) : dn);
                Files.createDirectories(outDir);
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : files.sorted().collect(Collectors.toList())) {
                        Path t = outDir.resolve(f.getFileName().toString());
                        if (!f.toString().endsWith(".xml")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
                        String x = Files.readString(f, StandardCharsets.UTF_8);
                        // aapt2 creates ids on first use; aapt (v1) only for @+id: forward @id refs fail
                        if (!dn.startsWith("values")) x = x.replace("\"@id/", "\"@+id/");
                        Files.writeString(t, filterXml(x, f.toString()), StandardCharsets.UTF_8);
                    }
                }
            }
        }
    }

    // aapt2-only values syntax that aapt (v1) rejects
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"(\\w+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/(\\w+)");
    static final Pattern ID_SHORT = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    static final Pattern FRAMEWORK_ATTR_WITH_FORMAT = Pattern.compile("<attr\\b[^>]*name=\"android:\\w+\"[^>]*/>");
    /**
     * Matches a dimen whose value is a percentage such as 50% or -10%p, which filterXml rewrites
     * as an item with type dimen and format fraction.
     */
    static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static Map<String, String> macros = new HashMap<>();

    static void collectMacros(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = MACRO.matcher(Files.readString(f, StandardCharsets.UTF_8));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static String expandMacros(String x) {
        for (int i = 0; i < 10 && x.contains("@macro/"); i++)
            x = replace(MACRO_REF, x, m -> macros.getOrDefault(m.group(1), m.group()));
        return x;
    }

    /**
     * The steps run in an order that matters: macro definitions are removed before references
     * expand, and formats are stripped from framework attrs before STYLEABLE_ATTR, which matches
     * only a bare name, renames the unknown ones. Each removal is logged in dropped together with
     * where, the source path.
     */
    static String filterXml(String x, String where) {
        x = x.replace("@navigation/", "@xml/");
        x = replace(MACRO, x, m -> "");
        x = expandMacros(x);
        x = replace(DIMEN_FRACTION, x, m -> "<item name=\"" + m.group(1) + "\" type=\"dimen\" format=\"fraction\">" + m.group(2) + "</item>");
        x = replace(ID_SHORT, x, m -> "<item name=\"" + m.group(1) + "\" type=\"id\"/>");
        x = replace(FRAMEWORK_ATTR_WITH_FORMAT, x, m -> m.group().replaceAll("\\s+format=\"[^\"]*\"", ""));
        // <attr name="android:lStar"/> inside declare-styleable: keep the R.styleable field name
        // (Foo_android_lStar) by declaring a local attr android_lStar; its value is never read.
        x = replace(STYLEABLE_ATTR, x, m -> {
            if (known("attr", m.group(1))) return m.group();
            compatAttrs.add(m.group(1));
            dropped.add(where + ": styleable attr android:" + m.group(1) + " -> android_" + m.group(1));
            return "<attr name=\"android_" + m.group(1) + "\"/>";
        });
        // style items that set an unknown framework attr, or name an unknown framework value
        x = replace(ITEM, x, m -> {
            if (!known("attr", m.group(1))) { dropped.add(where + ": item android:" + m.group(1)); return ""; }
            return m.group();
        });
        // Runs after ITEM, so it checks the values of the items that are left, app attrs included:
        // an item whose value is ?android:attr/lStar is removed when framework lacks attr/lStar.
        x = replace(ITEM_ANY, x, m -> {
            String u = unknownRef(m.group(2));
            if (u != null) { dropped.add(where + ": item " + m.group(1) + " (refers to android:" + u + ")"); return ""; }
            return m.group();
        });
        // XML attributes android:X="..." with X unknown, or whose value names an unknown framework resource
        x = replace(ANDROID_ATTR, x, m -> {
            // This pass touches layouts and every other XML too: android:lStar="0.5" shrinks to
            // the space before it when framework lacks attr/lStar.
            if (!known("attr", m.group(2))) { dropped.add(where + ": attribute android:" + m.group(2)); return m.group(1); }
            String u = unknownRef(m.group(3));
            if (u != null) { dropped.add(where + ": attribute android:" + m.group(2) + "=" + m.group(3)); return m.group(1); }
            return m.group();
        });
        return x;
    }

    interface Fn { String apply(Matcher m); }
    /**
     * quoteReplacement makes '$' and '\' in f's result literal, so a macro body holding $1 is not
     * read as a group reference; when f returns m.group(), the match stays as it was.
     */
    static String replace(Pattern p, String s, Fn f) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- manifest ----
    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    /**
     * Components are matched by tag and full android:name across the app and the AARs in order. A
     * new one is copied in deep, while one already present keeps its attributes and gains only the
     * children whose tag and android:name pair it lacks. Imported components join byName, so a
     * component declared by two AARs merges into the first copy.
     */
    static void mergeManifest(Path appManifest, List<Path> libManifests, Path out, String pkg) throws Exception {
        Document doc = parse(appManifest);
        Element root = doc.getDocumentElement();
        if (root.getAttribute("package").isEmpty()) root.setAttribute("package", pkg);
        Element app = firstChild(root, "application");
        if (app == null) { app = doc.createElement("application"); root.appendChild(app); }
        Map<String, Element> byName = new HashMap<>();
        for (Element e : children(app)) byName.put(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"), e);
        Set<String> kinds = Set.of("activity", "activity-alias", "provider", "service", "receiver");
        for (Path m : libManifests) {
            Element lroot = parse(m).getDocumentElement();
            String lpkg = lroot.getAttribute("package");
            Element lapp = firstChild(lroot, "application");
            if (lapp == null) continue;
            for (Element c : children(lapp)) {
                // AAR components marked tools:node="remove" are skipped here; the app's own such
                // elements are removed in cleanManifest.
                if (!kinds.contains(c.getTagName()) || "remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) continue;
                String name = c.getAttributeNS(ANDROID_NS, "name");
                // A relative name gets the AAR's package, so .Foo in com.lib becomes com.lib.Foo;
                // the name is set before import so that the copy carries it.
                if (name.startsWith(".")) { name = lpkg + name; c.setAttributeNS(ANDROID_NS, "android:name", name); }
                Element have = byName.get(c.getTagName() + ":" + name);
                if (have == null) {
                    Element imported = (Element) doc.importNode(c, true);
                    app.appendChild(imported);
                    byName.put(c.getTagName() + ":" + name, imported);
                } else {
                    Set<String> metas = new HashSet<>();
                    for (Element e : children(have)) metas.add(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"));
                    // Children without android:name, such as intent-filter, share one key like
                    // "intent-filter:", so only the first is added, and none at all when the
                    // component already has one.
                    for (Element e : children(c))
                        if (metas.add(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"))) have.appendChild(doc.importNode(e, true));
                }
            }
        }
        cleanManifest(root, pkg);
        Files.createDirectories(out.getParent());
        Transformer tf = TransformerFactory.newInstance().newTransformer();
        tf.setOutputProperty(OutputKeys.INDENT, "yes");
        tf.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }

    /** ${applicationId}, tools:* attributes, tools:node="remove" elements, attrs newer than the framework */
    static void cleanManifest(Element e, String pkg) {
        NamedNodeMap attrs = e.getAttributes();
        // Goes backwards because removing an attribute shifts the later ones down; starting from
        // the end, no unvisited attribute is skipped. Declarations like xmlns:tools are in the
        // xmlns namespace, not TOOLS_NS, so they stay.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI())) { e.removeAttributeNode(a); continue; }
            if (ANDROID_NS.equals(a.getNamespaceURI()) && !known("attr", a.getLocalName())) {
                dropped.add("manifest " + e.getTagName() + ": attribute android:" + a.getLocalName());
                e.removeAttributeNode(a); continue;
            }
            if (a.getValue().contains("${applicationId}")) a.setValue(a.getValue().replace("${applicationId}", pkg));
        }
        for (Element c : children(e)) {
            if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) { e.removeChild(c); continue; }
            cleanManifest(c, pkg);
        }
    }

    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }

    static Element firstChild(Element e, String tag) {
        for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    // ---- files ----
    static void copyTree(Path src, Path dst) throws IOException {
        // The walk yields src before its contents, so each folder exists before its files are
        // copied; files already in dst are overwritten.
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path t = dst.resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copySources(Path src, Path dst, Path excludeList) throws IOException {
        // Text after '#' is a comment and blank lines are skipped; a missing list file excludes
        // nothing.
        List<String> excluded = new ArrayList<>();
        if (Files.exists(excludeList))
            for (String line : Files.readAllLines(excludeList)) {
                line = line.replaceAll("#.*", "").trim();
                if (!line.isEmpty()) excluded.add(line);
            }
        deleteTree(dst);
        int[] n = {0, 0};
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString().replace('\\', '/');
                // Paths use '/' on every system. An entry ending in / excludes everything below
                // it, so "ui/old/" matches "ui/old/A.kt" but not "ui/older/B.kt"; any other entry
                // must equal the whole path.
                if (excluded.stream().anyMatch(e -> rel.equals(e) || e.endsWith("/") && rel.startsWith(e))) { n[1]++; continue; }
                Files.createDirectories(dst.resolve(rel).getParent());
                Files.copy(f, dst.resolve(rel));
                n[0]++;
            }
        }
        System.out.println("sources: " + n[0] + " copied, " + n[1] + " left out by " + excludeList.getFileName());
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts a/b/c before a/b and a/b before a, so each folder is empty when
            // it is deleted; a missing path is a no-op.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
