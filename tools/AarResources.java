/*
 * Unpacks the code of each listed AAR into the build's class folders, copies each main AAR's res/
 * tree to its own numbered folder, and runs aapt once over the app's and those AARs' resources.
 * main reads the two AAR lists, grows the aapt argument list while walking the main AARs, and then
 * appends the output options. unpackClasses and copy write files with replacement, so a later
 * AAR's file replaces an earlier one at the same path.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (JDK only): Maven resolves the AARs but puts none on a class path, so this unpacks
 * their classes next to the app's, gathers their res/ folders and runs Debian's aapt to make R for
 * the app and every AAR package, and target/app.ap_ for Robolectric.
 * Arguments: the project folder and the build folder.
 */
public class AarResources {
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        List<String> packages = new ArrayList<>();
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", target.resolve("generated-sources/r").toString(),
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // Gives each main AAR its own folder, so two AARs holding the same res path don't clash:
        // the first AAR goes to aar-res/0, the second to aar-res/1.
        int n = 0;
        for (String aar : read(target.resolve("aars-main.txt"))) {
            unpackClasses(aar, target.resolve("classes"));
            // The counter moves on for every main AAR, including those with no resources, so the
            // numbers can have gaps.
            Path res = target.resolve("aar-res/" + n++);
            try (ZipFile zip = new ZipFile(aar)) {
                ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(
                        new String(zip.getInputStream(manifest).readAllBytes(), StandardCharsets.UTF_8));
                boolean hasRes = false;
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    if (e.getName().startsWith("res/") && !e.isDirectory()) {
                        // The entry name keeps its res/ prefix, so files land in aar-res/N/res,
                        // the folder passed to -S below.
                        copy(zip.getInputStream(e), res.resolve(e.getName()));
                        hasRes = true;
                    }
                }
                // An AAR needs both a package attribute and at least one res file to be added; res
                // files copied from an AAR with no package stay unused.
                if (m.find() && hasRes) {
                    packages.add(m.group(1));
                    command.add("-S");
                    command.add(res.resolve("res").toString());
                }
            }
        }
        // Test AARs only add classes to test-classes; their resources are not read.
        for (String aar : read(target.resolve("aars-test.txt"))) {
            unpackClasses(aar, target.resolve("test-classes"));
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            command.add("-A");
            command.add(assets.toString());
        }
        Files.createDirectories(target.resolve("generated-sources/r"));
        command.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", target.resolve("app.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // A nonzero exit from aapt stops the build with an exception.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    private static List<String> read(Path classpath) throws IOException {
        // A missing or blank list file gives no AARs; otherwise the file is split on the platform
        // path separator, so "x.aar:y.aar" on Unix gives two paths.
        String text = Files.exists(classpath) ? Files.readString(classpath).trim() : "";
        return text.isEmpty() ? List.of() : List.of(text.split(File.pathSeparator));
    }

    /** Extracts classes.jar and libs/*.jar of one AAR into the given class folder. */
    private static void unpackClasses(String aar, Path classes) throws IOException {
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                String name = e.getName();
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        // ZipInputStream ends each read at the end of the current entry, so copy
                        // writes one entry per call; META-INF entries are skipped.
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            if (!c.isDirectory() && !c.getName().startsWith("META-INF/")) {
                                copy(jar, classes.resolve(c.getName()));
                            }
                        }
                    }
                }
            }
        }
    }

    private static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
