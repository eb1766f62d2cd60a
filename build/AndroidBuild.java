// The Android build steps Maven lacks, run before compiling (argument: the target folder): unpacks the
// AARs copied by maven-dependency-plugin, makes R and the resource apk with Debian's aapt, generates the
// view bindings from res/layout, and writes the test config Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Run with the working directory at the project root, since the app's manifest, res, assets and
 * layouts are read through relative paths; all output goes under the target folder given as the
 * only argument.
 */
public class AndroidBuild {
    static final String PKG = "com.evraria.module_main";
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public static void main(String[] args) throws Exception {
        // Made absolute so the paths passed to aapt and written into the test config hold from
        // whatever directory later reads them.
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path gen = target.resolve("generated-sources/android");
        // The app's own res comes first, and each library's res is appended below as a further -S;
        // --auto-add-overlay lets those add resources the app does not define. -m puts R.java in
        // package folders under -J, and -f overwrites a resource apk left by an earlier run.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(), "-A", "src/main/assets",
                "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        Set<String> mainAars = new HashSet<>();
        // The sorted listing keeps the -S order and the unpack order the same from run to run.
        for (Path aar : list(target.resolve("aar/main"))) {
            mainAars.add(aar.getFileName().toString());
            Path dir = unpackAar(aar, target, target.resolve("classes"));
            Path res = dir.resolve("res");
            // An AAR without resources adds no -S and no package, so no R class is made in its
            // package.
            if (Files.isDirectory(res) && list(res).size() > 0) {
                fixValues(res);
                aapt.add("-S");
                aapt.add(res.toString());
                // Collected for --extra-packages, which makes aapt write an R class into each
                // library's package as well as the app's; for libraries in packages a.b and c.d
                // the argument is a.b:c.d.
                packages.add(xml(dir.resolve("AndroidManifest.xml")).getDocumentElement().getAttribute("package"));
            }
        }
        // Test-only AARs give only classes, into a folder of their own, and their resources never
        // reach aapt; those already unpacked for main are skipped.
        for (Path aar : list(target.resolve("aar/test")))
            if (!mainAars.contains(aar.getFileName().toString())) unpackAar(aar, target, target.resolve("test-aar-classes"));
        aapt.add("--extra-packages");
        aapt.add(String.join(":", packages));
        Files.createDirectories(gen);
        // aapt's output goes straight to the build log, and a non-zero exit stops the build before
        // any binding or config is written.
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        for (Path layout : list(Paths.get("src/main/res/layout"))) writeBinding(layout, gen);
        // Placed under test-classes so it is on the test classpath, pointing at the resource apk,
        // manifest and assets used above and at the package of R.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_merged_assets=" + Paths.get("src/main/assets").toAbsolutePath()
                + "\nandroid_custom_package=" + PKG + "\n");
    }

    /**
     * A missing folder gives an empty list, so a build with no test AARs, or an AAR with no libs,
     * needs no special case.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    /** Unzips an AAR beside the others, and its classes.jar and libs/*.jar into classes. */
    static Path unpackAar(Path aar, Path target, Path classes) throws IOException {
        // For example, aar/main/core-1.0.aar unpacks to aar/unpacked/core-1.0.
        Path dir = target.resolve("aar/unpacked/" + aar.getFileName().toString().replace(".aar", ""));
        unzip(aar, dir);
        if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classes);
        for (Path jar : list(dir.resolve("libs"))) unzip(jar, classes);
        return dir;
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Each file entry is written at its archive path under into; directory entries are
                // skipped, and parent folders are made per file instead.
                Path out = into.resolve(e.getName()).normalize();
                if (e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                // REPLACE_EXISTING lets a rerun overwrite its old output, and when two jars hold
                // the same entry, the one unzipped later wins. Copying from the ZipInputStream
                // reads only to the end of the current entry.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Debian's aapt (aapt1) reads no {@code <id name="x"/>} in values files: written as items. */
    static void fixValues(Path res) throws IOException {
        for (Path values : list(res)) {
            if (!values.getFileName().toString().startsWith("values")) continue;
            for (Path file : list(values)) {
                String text = Files.readString(file);
                // For example, <id name="toolbar" /> becomes <item type="id" name="toolbar"/>; a
                // file with no match is not rewritten, and only folders whose names start with
                // values, such as values-zh, are searched.
                String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                if (!fixed.equals(text)) Files.writeString(file, fixed);
            }
        }
    }

    static Document xml(Path file) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getAttributeNS with the android namespace in
        // writeBinding.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(file.toFile());
    }

    /**
     * Joins the underscore-separated parts and capitalises the first letter of each, except the
     * first part when upper is false; empty parts are dropped and other letters kept as written.
     * For example, ("activity_about_us", true) gives ActivityAboutUs and ("_tv__name", false)
     * gives tvName.
     */
    static String camel(String name, boolean upper) {
        StringBuilder b = new StringBuilder();
        for (String part : name.split("_")) {
            if (part.isEmpty()) continue;
            b.append(b.length() == 0 && !upper ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return b.toString();
    }

    /**
     * A tag with a dot is taken as a full class name; View and WebView live outside
     * android.widget, and any other plain tag, such as TextView, is prefixed with android.widget.
     */
    static String type(String tag) {
        if (tag.contains(".")) return tag;
        if (tag.equals("View")) return "android.view.View";
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }

    /** A binding class per layout: a field per android:id, typed by its tag. */
    static void writeBinding(Path layout, Path gen) throws Exception {
        String name = layout.getFileName().toString().replace(".xml", "");
        // For example, activity_about_us.xml gives the class ActivityAboutUsBinding, which
        // inflates R.layout.activity_about_us.
        String cls = camel(name, true) + "Binding";
        Element root = xml(layout).getDocumentElement();
        StringBuilder fields = new StringBuilder(), finds = new StringBuilder();
        // All elements in document order, the root included, so a root with an android:id also
        // gets a field.
        NodeList all = root.getOwnerDocument().getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            String id = e.getAttributeNS(ANDROID, "id");
            if (id.isEmpty()) continue;
            // Keeps the text after the slash, so @+id/tv_name gives tv_name and the field tvName;
            // an id with no slash is kept whole.
            id = id.substring(id.indexOf('/') + 1);
            fields.append("    public final ").append(type(e.getTagName())).append(' ').append(camel(id, false)).append(";\n");
            finds.append("        ").append(camel(id, false)).append(" = root.findViewById(").append(PKG).append(".R.id.").append(id).append(");\n");
        }
        // rootView and getRoot are typed by the root tag, and the constructor casts the root view
        // to that type.
        String rootType = type(root.getTagName());
        // The generated inflate always inflates with attachToRoot false and adds the root to
        // parent itself when attach is true; bind wraps a view that is already inflated.
        String src = "package " + PKG + ".databinding;\n\n"
                + "import android.view.*;\n\n"
                + "public final class " + cls + " implements androidx.viewbinding.ViewBinding {\n"
                + "    private final " + rootType + " rootView;\n" + fields
                + "\n    private " + cls + "(View root) {\n        rootView = (" + rootType + ") root;\n" + finds + "    }\n\n"
                + "    @Override public " + rootType + " getRoot() { return rootView; }\n\n"
                + "    public static " + cls + " inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }\n\n"
                + "    public static " + cls + " inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {\n"
                + "        View root = inflater.inflate(" + PKG + ".R.layout." + name + ", parent, false);\n"
                + "        if (attach) parent.addView(root);\n        return bind(root);\n    }\n\n"
                + "    public static " + cls + " bind(View root) { return new " + cls + "(root); }\n}\n";
        Path out = gen.resolve(PKG.replace('.', '/') + "/databinding/" + cls + ".java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src);
    }
}
