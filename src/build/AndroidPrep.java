/*
 * Prepares an Android build with plain JDK tools. main first reads the AAR list and maps each
 * support-library AAR to a jetified copy. It then unpacks the resulting AARs in order, collecting
 * their classes into target/classes and their res folders and packages into one aapt command.
 * Last, it compiles the R sources that aapt wrote. unzip is the one extractor for AARs,
 * classes.jar and libs jars. Each step reads what the step before it wrote, so the order is fixed.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build helper that pom.xml runs (maven-antrun-plugin, generate-sources) before javac/kotlinc:
 *  1. jetifies the AARs that are not AndroidX (built against android.support) with jetifier-processor,
 *  2. unpacks every AAR into target/aar/NAME and its classes.jar (+ libs/*.jar) into target/classes,
 *  3. runs aapt (v1) on src/main/res + stubs/res + every AAR's res: target/resources.ap_ and R.java for the app
 *     package, the extra packages given and each AAR package that has resources,
 *  4. compiles those R.java files into target/classes.
 * Args: basedir, extra R packages (colon-separated), a file listing the AAR files (path-separated).
 */
public class AndroidPrep {
  public static void main(String[] args) throws Exception {
    Path base = Path.of(args[0]), target = base.resolve("target"), aarDir = target.resolve("aar");
    Path classes = target.resolve("classes"), rDir = target.resolve("generated-sources/r");
    Files.createDirectories(aarDir);
    Files.createDirectories(rDir);

    List<Path> aars = new ArrayList<>();
    Set<FileMapping> toJetify = new LinkedHashSet<>();
    // The list file holds paths joined by the platform path separator. Surrounding whitespace is
    // trimmed, and entries not ending in .aar (jars, for example) are skipped.
    for (String s : Files.readString(Path.of(args[2])).trim().split(File.pathSeparator)) {
      if (!s.endsWith(".aar")) continue;
      Path aar = Path.of(s);
      // An AAR is jetified unless its path has a directory named androidx. For example,
      // .../androidx/core/core.aar is kept, while .../com/android/support/x.aar becomes
      // target/aar/jetified-x.aar, and every later step uses that output path.
      if (!s.contains(File.separator + "androidx" + File.separator)) {
        Path out = aarDir.resolve("jetified-" + aar.getFileName());
        toJetify.add(new FileMapping(aar.toFile(), out.toFile()));
        aar = out;
      }
      aars.add(aar);
    }
    // createProcessor4(config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing,
    //                  allowAmbiguousPackages, stripSignatures, dataBindingVersion, timestampsPolicy)
    Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true,
        null, TimestampsPolicy.Companion.getKEEP_PREVIOUS()).transform2(toJetify, true, false);

    List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", base + "/src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
        "-J", rDir.toString(), "-F", target + "/resources.ap_", "-S", base + "/src/main/res"));
    // aapt v1 takes the leftmost -S match first, so src/main/res wins over stubs/res, which wins
    // over the AAR res folders in list order.
    if (Files.isDirectory(base.resolve("stubs/res"))) { aapt.add("-S"); aapt.add(base + "/stubs/res"); }
    StringBuilder packages = new StringBuilder(args[1]);
    Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
    for (Path aar : aars) {
      Path dir = aarDir.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
      unzip(aar, dir);
      // All classes.jar and libs jars unpack into the same folder, so a later archive overwrites a
      // same-named class from an earlier one.
      if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classes);
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
          // Casting the method reference to Iterable lets a plain loop walk the stream, so an
          // IOException from unzip can leave main, which a forEach lambda would not allow.
          for (Path jar : (Iterable<Path>) libs.filter(p -> p.toString().endsWith(".jar"))::iterator) unzip(jar, classes);
        }
      if (Files.isDirectory(dir.resolve("res"))) { aapt.add("-S"); aapt.add(dir.resolve("res").toString()); }
      Path rTxt = dir.resolve("R.txt");
      // A non-empty R.txt marks an AAR that has resources, and only then does its manifest package
      // join --extra-packages so aapt writes an R.java for it. For example, args "a.b" plus
      // package x.y gives "a.b:x.y". The manifest must exist here, or readString throws.
      if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
        Matcher m = pkg.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
        if (m.find()) packages.append(':').append(m.group(1));
      }
    }
    aapt.add("--extra-packages");
    aapt.add(packages.toString());
    if (new ProcessBuilder(aapt).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");

    List<String> javac = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "-d", classes.toString()));
    // No classpath is passed, because the generated R classes refer to nothing else.
    try (Stream<Path> r = Files.walk(rDir)) { r.filter(p -> p.toString().endsWith(".java")).forEach(p -> javac.add(p.toString())); }
    if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0)
      throw new IllegalStateException("javac R failed");
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path p = dest.resolve(e.getName()).normalize();
        // Entries whose normalized path would leave dest are skipped, as is every
        // module-info.class, so none lands in the merged classes folder.
        if (!p.startsWith(dest) || e.getName().endsWith("module-info.class")) continue;
        if (e.isDirectory()) { Files.createDirectories(p); continue; }
        // Archives may lack directory entries, so each file's parent is created. REPLACE_EXISTING
        // lets reruns and later archives overwrite files.
        Files.createDirectories(p.getParent());
        Files.copy(in, p, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
