/*
 * AndroidPrep: the Android part of the Maven build, run by exec-maven-plugin in generate-sources
 * as a single-file Java program (java tools/AndroidPrep.java key=value ...).
 *
 *  1. unpacks every AAR that Maven resolved (lists written by dependency:build-classpath),
 *  2. copies each AAR's classes.jar (+ libs/*.jar) into target/classes (main AARs) or
 *     target/test-classes (test-only AARs), so javac, kotlinc, surefire and exec see them,
 *  3. rewrites three aapt2-only idioms in the AARs' res/ so that Debian's aapt (aapt1) accepts them,
 *     and drops their res folders for API 30 and later,
 *  4. runs aapt once over src/main/res + every AAR's res/ against Debian's framework-res.apk:
 *     R.java for the app package and a resource APK for Robolectric's binary resource mode;
 *     then an R class for every library package (its R.txt names, the app's ids),
 *     the manifest given to aapt and Robolectric is src/main/AndroidManifest.xml merged with the
 *     libraries' components and permissions (a plain version of Gradle's manifest merger),
 *  5. writes com/android/tools/test_config.properties (the keys Robolectric reads) to test-classes.
 * Up-to-date checks keep a rebuild with unchanged inputs cheap.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;

public class AndroidPrep {
  static Map<String, String> opt = new HashMap<>();

  static String arg(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
    return v;
  }

  public static void main(String[] args) throws Exception {
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    long t0 = System.nanoTime();
    Path work = Paths.get(arg("work"));                  // target/android
    Path classes = Paths.get(arg("classes"));            // target/classes
    Path testClasses = Paths.get(arg("testClasses"));    // target/test-classes
    Files.createDirectories(work);

    List<Path> mainAars = readList(Paths.get(arg("aarMain")));
    List<Path> allAars = readList(Paths.get(arg("aarTest")));
    List<Path> testAars = new ArrayList<>(allAars);
    testAars.removeAll(mainAars);

    // 1 + 3: unpack and normalise
    Map<Path, Path> unpacked = new LinkedHashMap<>();
    for (Path aar : allAars) unpacked.put(aar, unpack(aar, work.resolve("aar")));

    // 2: classes
    extractClasses(mainAars, unpacked, classes, "main");
    extractClasses(testAars, unpacked, testClasses, "test");

    // 4: resources
    Path manifest = work.resolve("AndroidManifest.xml");
    Path apk = work.resolve("resources.ap_");
    Path rOut = Paths.get(arg("rOut"));
    List<Path> resDirs = new ArrayList<>();
    Path appRes = Paths.get(arg("res"));
    if (Files.isDirectory(appRes)) resDirs.add(appRes);
    Map<String, List<Path>> libSymbols = new TreeMap<>();   // library package -> its R.txt files
    List<Path> libManifests = new ArrayList<>();
    for (Path aar : mainAars) {
      Path dir = unpacked.get(aar);
      if (Files.exists(dir.resolve("AndroidManifest.xml"))) libManifests.add(dir.resolve("AndroidManifest.xml"));
      if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
      String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
      if (pkg != null) libSymbols.computeIfAbsent(pkg, k -> new ArrayList<>()).add(dir.resolve("R.txt"));
    }
    Path srcManifest = Paths.get(arg("manifest"));
    String appPackage = packageOf(srcManifest);
    libSymbols.remove(appPackage);
    Path assets = Paths.get(arg("assets"));
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", arg("framework"),
        "-J", rOut.toString(), "-F", apk.toString(), "--output-text-symbols", work.toString()));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    Path cmdFile = work.resolve("aapt-command.txt");
    String cmdLine = String.join(" ", cmd) + "\n";
    String stamp = cmdLine + "minSdk=" + opt.get("minSdk") + " targetSdk=" + opt.get("targetSdk")
        + " mergeLibraryManifests=" + opt.get("mergeLibraryManifests") + "\n";
    List<Path> inputs = new ArrayList<>(List.of(srcManifest, appRes, assets));
    if (opt.containsKey("tool")) inputs.add(Paths.get(opt.get("tool")));   // this file: a change re-runs aapt
    boolean upToDate = Files.exists(apk) && Files.isDirectory(rOut) && Files.exists(cmdFile)
        && Files.readString(cmdFile).equals(stamp)
        && newest(inputs) < Files.getLastModifiedTime(apk).toMillis();
    if (!upToDate) {
      writeManifest(srcManifest, libManifests, manifest);
      deleteTree(rOut);
      Files.createDirectories(rOut);
      Files.deleteIfExists(cmdFile);
      if (!Files.isRegularFile(Paths.get(arg("framework"))))
        throw new IllegalStateException(arg("framework") + " is missing: apt-get install android-framework-res");
      Process p;
      try {
        p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      } catch (IOException e) {
        throw new IllegalStateException("cannot run " + cmd.get(0) + ": apt-get install aapt", e);
      }
      String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      int rc = p.waitFor();
      Files.writeString(work.resolve("aapt.log"), out);
      if (rc != 0) {
        System.err.println(out);
        throw new IllegalStateException("aapt failed (exit " + rc + "): " + cmdLine);
      }
      int missing = writeLibraryRClasses(work.resolve("R.txt"), libSymbols, rOut);
      Files.writeString(cmdFile, stamp);
      System.out.println("[android-prep] aapt: " + resDirs.size() + " res dirs, R for " + appPackage + " + "
          + libSymbols.size() + " library packages" + (missing > 0 ? " (" + missing + " library symbols not found)" : ""));
    }

    // 5: Robolectric build-system properties (binary resources)
    Path props = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(props.getParent());
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
    p.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    p.setProperty("android_merged_assets", assets.toAbsolutePath().toString());
    p.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(props)) { p.store(w, "written by tools/AndroidPrep.java"); }
    System.out.printf("[android-prep] %d main AARs, %d test AARs, %.1f s%n",
        mainAars.size(), testAars.size(), (System.nanoTime() - t0) / 1e9);
  }

  /**
   * Each library's code reads its own R class (androidx.appcompat.R, ...), which AARs do not ship.
   * Like the aapt1-era Android Gradle plugin: the library's R.txt gives the names, the app's R.txt
   * (aapt --output-text-symbols) gives the ids, so each library R holds only its own symbols.
   * Returns the number of library symbols that the app's table lacks (they are left out).
   */
  static int writeLibraryRClasses(Path appRTxt, Map<String, List<Path>> libSymbols, Path rOut) throws IOException {
    Map<String, String[]> app = new HashMap<>();   // "class/name" -> {javaType, value}
    for (String line : Files.readAllLines(appRTxt)) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) app.put(f[1] + "/" + f[2], new String[] {f[0], f[3]});
    }
    int missing = 0;
    for (Map.Entry<String, List<Path>> e : libSymbols.entrySet()) {
      Map<String, Map<String, String>> classes = new TreeMap<>();   // class -> name -> declaration
      for (Path rTxt : e.getValue()) {
        if (!Files.exists(rTxt)) continue;
        for (String line : Files.readAllLines(rTxt)) {
          String[] f = line.split(" ", 4);
          if (f.length < 3) continue;
          String[] v = app.get(f[1] + "/" + f[2]);
          if (v == null) { missing++; continue; }
          String decl = "    public static final " + ("int[]".equals(v[0]) ? "int[] " : "int ") + f[2] + " = " + v[1] + ";";
          classes.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], decl);
        }
      }
      StringBuilder sb = new StringBuilder("/* Generated by tools/AndroidPrep.java: the library's R.txt names, the app's ids. */\n");
      sb.append("package ").append(e.getKey()).append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, Map<String, String>> c : classes.entrySet()) {
        sb.append("  public static final class ").append(c.getKey()).append(" {\n    private ").append(c.getKey()).append("() {}\n");
        for (String d : c.getValue().values()) sb.append(d).append('\n');
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path out = rOut.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.toString());
    }
    return missing;
  }

  static List<Path> readList(Path f) throws IOException {
    String s = Files.readString(f).trim();
    if (s.isEmpty()) return new ArrayList<>();
    return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toCollection(ArrayList::new));
  }

  /** Unpacks an AAR once (stamp = size + mtime of the .aar) and normalises its res/ for aapt1. */
  static Path unpack(Path aar, Path root) throws IOException {
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    // <local repo>/g/r/o/u/p/artifact/version/artifact-version.aar -> prefix the group to keep names unique
    Path groupDir = aar.getParent().getParent().getParent();
    Path dir = root.resolve(groupDir.getFileName() + "_" + name);
    String stamp = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis();
    Path stampFile = dir.resolve(".unpacked");
    if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)) return dir;
    deleteTree(dir);
    unzip(aar, dir, null);
    Path res = dir.resolve("res");
    if (Files.isDirectory(res)) normaliseRes(res);
    Files.writeString(stampFile, stamp);
    return dir;
  }

  /**
   * aapt1 (Android 10) rejects three idioms that aapt2 accepts and that newer AARs use:
   *  - <id name="x"/> in values (lifecycle 2.6): becomes <item type="id" name="x"/>
   *  - a format on a framework attribute inside declare-styleable, e.g.
   *    <attr format="float" name="android:alpha"/> (constraintlayout 2.x): "already defined" -> format dropped
   *  - forward references @id/x in layouts (material 1.4): become @+id/x
   */
  static void normaliseRes(Path res) throws IOException {
    // resource folders for API 30+ (core-splashscreen's values-v31) hold attributes aapt1 does not know
    try (Stream<Path> dirs = Files.list(res)) {
      for (Path d : dirs.collect(Collectors.toList())) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
        if (m.find() && Integer.parseInt(m.group(1)) > 29) deleteTree(d);
      }
    }
    try (Stream<Path> files = Files.walk(res)) {
      for (Path f : files.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
        String dir = f.getParent().getFileName().toString();
        String s = Files.readString(f, StandardCharsets.UTF_8), t = s;
        if (dir.startsWith("values")) {
          t = t.replaceAll("<id\\s+name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
          t = t.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]*)\"", "<attr name=\"$1\"");
          t = t.replaceAll("<attr\\s+name=\"(android:[^\"]*)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
        } else if (dir.startsWith("layout")) {
          t = t.replace("=\"@id/", "=\"@+id/");
        }
        if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
      }
    }
  }

  /** Copies the classes of the given AARs into a class output folder, once per set of AARs. */
  static void extractClasses(List<Path> aars, Map<Path, Path> unpacked, Path out, String label) throws IOException {
    StringBuilder sb = new StringBuilder();
    for (Path a : aars) sb.append(a).append(':').append(Files.getLastModifiedTime(a).toMillis()).append('\n');
    Path stampFile = out.resolve("META-INF/aar-classes-" + label + ".stamp");
    if (Files.exists(stampFile) && Files.readString(stampFile).equals(sb.toString())) return;
    Files.createDirectories(out);
    int jars = 0;
    for (Path a : aars) {
      Path dir = unpacked.get(a);
      List<Path> jarFiles = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jarFiles.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> l = Files.list(dir.resolve("libs"))) { l.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jarFiles::add); }
      for (Path j : jarFiles) { unzip(j, out, n -> !n.equals("META-INF/MANIFEST.MF") && !n.startsWith("META-INF/versions/")
          && !n.endsWith("module-info.class")); jars++; }
    }
    Files.createDirectories(stampFile.getParent());
    Files.writeString(stampFile, sb.toString());
    System.out.println("[android-prep] " + jars + " jars from " + aars.size() + " " + label + " AARs -> " + out);
  }

  interface NameFilter { boolean accept(String name); }

  static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || (filter != null && !filter.accept(e.getName()))) continue;
        Path f = dest.resolve(e.getName()).normalize();
        if (!f.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        Files.createDirectories(f.getParent());
        if (e.getName().startsWith("META-INF/services/") && Files.exists(f)) {
          Files.write(f, in.readAllBytes(), StandardOpenOption.APPEND);   // merge service files
        } else {
          Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static String packageOf(Path manifest) throws Exception {
    if (!Files.exists(manifest)) return null;
    String p = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest.toFile())
        .getDocumentElement().getAttribute("package");
    return p.isEmpty() ? null : p;
  }

  static final String ANDROID = "http://schemas.android.com/apk/res/android";
  static final String TOOLS = "http://schemas.android.com/tools";

  /**
   * The manifest that aapt and Robolectric see: src/main/AndroidManifest.xml, plus uses-sdk if it has
   * none, plus (a plain version of Gradle's manifest merger) the libraries' uses-permission and
   * application components that the app does not declare itself; providers and services of the same name (such as
   * androidx.startup.InitializationProvider) get each other's meta-data. tools: attributes are dropped,
   * ${applicationId} becomes the app's package.
   */
  static void writeManifest(Path src, List<Path> libs, Path dst) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    org.w3c.dom.Document app = f.newDocumentBuilder().parse(src.toFile());
    org.w3c.dom.Element root = app.getDocumentElement();
    String pkg = root.getAttribute("package");
    if (children(root, "uses-sdk").isEmpty()) {
      org.w3c.dom.Element sdk = app.createElement("uses-sdk");
      sdk.setAttributeNS(ANDROID, "android:minSdkVersion", opt.getOrDefault("minSdk", "21"));
      sdk.setAttributeNS(ANDROID, "android:targetSdkVersion", opt.getOrDefault("targetSdk", "35"));
      root.insertBefore(sdk, root.getFirstChild());
    }
    List<org.w3c.dom.Element> apps = children(root, "application");
    org.w3c.dom.Element application = apps.isEmpty() ? (org.w3c.dom.Element) root.appendChild(app.createElement("application")) : apps.get(0);
    if (!"false".equals(opt.get("mergeLibraryManifests"))) {
      for (Path lib : libs) {
        org.w3c.dom.Element libRoot = f.newDocumentBuilder().parse(lib.toFile()).getDocumentElement();
        String libPkg = libRoot.getAttribute("package");
        for (org.w3c.dom.Element perm : children(libRoot, "uses-permission"))
          if (named(root, "uses-permission", perm.getAttributeNS(ANDROID, "name")) == null)
            root.insertBefore(app.importNode(perm, true), application);
        for (org.w3c.dom.Element libApp : children(libRoot, "application"))
          for (org.w3c.dom.Element comp : children(libApp, null)) {
            String tag = comp.getLocalName();
            if (!List.of("activity", "activity-alias", "service", "receiver", "provider").contains(tag)) continue;
            String compName = comp.getAttributeNS(ANDROID, "name");
            if (compName.startsWith(".")) {
              compName = libPkg + compName;
              comp.setAttributeNS(ANDROID, "android:name", compName);
            }
            org.w3c.dom.Element mine = named(application, tag, compName);
            if (mine == null) {
              application.appendChild(app.importNode(comp, true));
            } else if (tag.equals("provider") || tag.equals("service")) {
              for (org.w3c.dom.Element md : children(comp, "meta-data"))
                if (named(mine, "meta-data", md.getAttributeNS(ANDROID, "name")) == null) mine.appendChild(app.importNode(md, true));
            }
          }
      }
    }
    cleanUp(root, pkg);
    javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
    t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
    t.transform(new javax.xml.transform.dom.DOMSource(app), new javax.xml.transform.stream.StreamResult(dst.toFile()));
  }

  static List<org.w3c.dom.Element> children(org.w3c.dom.Element e, String tag) {
    List<org.w3c.dom.Element> out = new ArrayList<>();
    for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof org.w3c.dom.Element && (tag == null || tag.equals(n.getLocalName()))) out.add((org.w3c.dom.Element) n);
    return out;
  }

  static org.w3c.dom.Element named(org.w3c.dom.Element parent, String tag, String name) {
    for (org.w3c.dom.Element c : children(parent, tag)) if (name.equals(c.getAttributeNS(ANDROID, "name"))) return c;
    return null;
  }

  static void cleanUp(org.w3c.dom.Element e, String pkg) {
    for (org.w3c.dom.Node n = e.getFirstChild(), next; n != null; n = next) {   // re-indented on output
      next = n.getNextSibling();
      if (n.getNodeType() == org.w3c.dom.Node.TEXT_NODE && n.getTextContent().isBlank()) e.removeChild(n);
    }
    org.w3c.dom.NamedNodeMap attrs = e.getAttributes();
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      org.w3c.dom.Attr a = (org.w3c.dom.Attr) attrs.item(i);
      if (TOOLS.equals(a.getNamespaceURI()) || (a.getName().startsWith("xmlns:") && TOOLS.equals(a.getValue()))) e.removeAttributeNode(a);
      else if (a.getValue().contains("${applicationId}")) a.setValue(a.getValue().replace("${applicationId}", pkg));
    }
    for (org.w3c.dom.Element c : children(e, null)) cleanUp(c, pkg);
  }

  static long newest(List<Path> roots) throws IOException {
    long m = 0;
    for (Path r : roots) {
      if (!Files.exists(r)) continue;
      try (Stream<Path> s = Files.walk(r)) {
        for (Path p : (Iterable<Path>) s::iterator) m = Math.max(m, Files.getLastModifiedTime(p).toMillis());
      }
    }
    return m;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
