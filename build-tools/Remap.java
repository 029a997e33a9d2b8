/*
 * Streams each entry of the matched jar into the output jar. Class files pass through an ASM
 * ClassRemapper that renames every type reference, while other entries are copied byte for byte,
 * all under their original entry names.
 */
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

// Copies kotlin-android-extensions (found on the class path) to args[0], moving org.jetbrains.kotlin.com.intellij to com.intellij.
public class Remap {
    public static void main(String[] args) throws IOException {
        String jar = null;
        // The last matching entry wins; with none, jar stays null and opening it fails.
        for (String p : System.getProperty("java.class.path").split(File.pathSeparator)) if (p.contains("kotlin-android-extensions-")) jar = p;
        Remapper r = new Remapper() {
            @Override public String map(String name) {
                // Dropping the 21-character prefix turns
                // org/jetbrains/kotlin/com/intellij/psi/PsiElement into
                // com/intellij/psi/PsiElement.
                return name.startsWith("org/jetbrains/kotlin/com/intellij/") ? name.substring(21) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(jar)); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] b = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(b).accept(new ClassRemapper(w, r), 0);
                    b = w.toByteArray();
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(b);
            }
        }
    }
}
