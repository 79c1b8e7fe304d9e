/*
 * Starts the game stand-in with the mod, as the README's start command does, in a game directory
 * of the test's own, and talks to it through the typed commands.
 */
package vn.welredex.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

public final class Game implements AutoCloseable {

    private final Process process;
    private final PrintWriter in;
    private final BufferedReader out;

    public Game(Path dir) throws IOException {
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.knot.KnotClient")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        in = new PrintWriter(new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8), true);
        out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    /** Sends the commands; returns the output through the first line starting with until, or to the end. */
    public String send(String until, String... commands) throws IOException {
        for (String c : commands) {
            in.println(c);
        }
        StringBuilder text = new StringBuilder();
        for (String line; (line = out.readLine()) != null; ) {
            text.append(line).append('\n');
            if (until != null && line.startsWith(until)) {
                break;
            }
        }
        return text.toString();
    }

    /** Runs the commands in a new game and returns all that it printed. */
    public static String run(Path dir, String... commands) throws IOException {
        try (Game game = new Game(dir)) {
            String[] all = Arrays.copyOf(commands, commands.length + 1);
            all[commands.length] = "quit";
            return game.send(null, all);
        }
    }

    /** The lines of the output that start with start. */
    public static List<String> lines(String out, String start) {
        return out.lines().filter(l -> l.startsWith(start)).toList();
    }

    @Override
    public void close() {
        process.destroy();
    }
}
