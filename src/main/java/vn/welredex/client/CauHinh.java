/*
 * Stores boolean settings in a UTF-8 properties file in the Fabric config directory. Every read
 * loads the whole file again, and every write rewrites the whole file. Read and write errors are
 * swallowed, so callers always get a value.
 */
package vn.welredex.client;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class CauHinh {

    private CauHinh() {
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("venixclient.properties");
    }

    private static Properties doc() {
        Properties p = new Properties();
        // A missing or unreadable file leaves p empty, so docBool falls back to its default.
        try (Reader r = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
            p.load(r);
        } catch (Exception ignored) {
        }
        return p;
    }

    public static boolean docBool(String khoa, boolean macDinh) {
        String v = doc().getProperty(khoa);
        return v == null ? macDinh : Boolean.parseBoolean(v.trim());
    }

    public static void ghiBool(String khoa, boolean giaTri) {
        // Loading first keeps every other key when the file is rewritten.
        Properties p = doc();
        p.setProperty(khoa, String.valueOf(giaTri));
        try {
            Files.createDirectories(file().getParent());
            try (Writer w = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
                p.store(w, "Welredex Client");
            }
        } catch (Exception ignored) {
        }
    }
}
