/*
 * Writes a small resource pack into the test's game directory, with plain armor textures and
 * matching _3d textures or a than3d.json table. It then renders a player wearing diamond armor and
 * checks what is drawn: a geometry line with a vertex count when a piece is built raised, a model
 * line when it is drawn flat, and item lines for body models. Game.send reads each frame up to the
 * first line starting with root.
 */
package vn.welredex.client.giap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static vn.welredex.client.Game.lines;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vn.welredex.client.Game;

class GiapTest {

    static final String PACK = "resourcepacks/test/assets/";
    static final String CHEST = "minecraft/textures/entity/equipment/humanoid/diamond";
    static final String LEGS = "minecraft/textures/entity/equipment/humanoid_leggings/diamond";
    /** One solid row across the front of the body: u 20 to 27 at v 20. */
    static final int[] ROW = {20, 20, 0xFFC8C8FF, 21, 20, 0xFFC8C8FF, 22, 20, 0xFFC8C8FF, 23, 20, 0xFFC8C8FF,
                              24, 20, 0xFFC8C8FF, 25, 20, 0xFFC8C8FF, 26, 20, 0xFFC8C8FF, 27, 20, 0xFFC8C8FF};
    static final int HIGH = 0xFF00FF00, HALF = 0xFF008000;

    @TempDir
    Path dir;

    /** A 64x32 texture of the pack, clear but for the given x, y, ARGB triples. */
    void png(String name, int... pixels) throws IOException {
        // A new ARGB image has every pixel 0, fully transparent, so png(name) with no pixels
        // writes a clear texture; the pack directories are created on the way.
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < pixels.length; i += 3) {
            image.setRGB(pixels[i], pixels[i + 1], pixels[i + 2]);
        }
        Path file = dir.resolve(PACK + name + ".png");
        Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }

    static String geometry(String texture, int vertices) {
        // replaceFirst turns the path's first slash into the namespace colon, so geometry(CHEST,
        // 24) gives geometry armor_cutout_no_cull
        // minecraft:textures/entity/equipment/humanoid/diamond.png 24 vertices.
        return "geometry armor_cutout_no_cull " + texture.replaceFirst("/", ":") + ".png " + vertices + " vertices";
    }

    @Test
    void armorWithA3dTextureIsDrawnRaised() throws Exception {
        png(CHEST, ROW);
        png(CHEST + "_3d", 20, 20, HIGH);
        png(LEGS, ROW);
        png(LEGS + "_3d", 20, 20, HIGH);
        try (Game game = new Game(dir)) {
            String frame = game.send("root ", "join", "wear chest minecraft:diamond", "wear legs minecraft:diamond", "render");
            // The raised pixel is a top and four walls, the rest of the row one flat quad.
            assertTrue(frame.contains(geometry(CHEST, 24)));
            assertTrue(frame.contains(geometry(LEGS, 24)));
            assertFalse(frame.contains("model "));
            // Raised pixels at u 20 and u 23, with a gap between them, make 48 vertices: five
            // quads each for the two raised pixels, 40, plus one flat quad for u 21 to 22 and one
            // for u 24 to 27, 8.
            png(CHEST + "_3d", 20, 20, HIGH, 23, 20, HIGH);
            assertTrue(game.send("root ", "reload", "render").contains(geometry(CHEST, 48)));
        }
    }

    @Test
    void bodyModelsFollowTheTable() throws Exception {
        Path table = dir.resolve(PACK + "welredex/venixclient/than3d.json");
        Files.createDirectories(table.getParent());
        Files.writeString(table, "{\"minecraft:diamond\": {\"than\": \"mymod:cape_back\", \"vay\": \"mymod:skirt\"}}");
        try (Game game = new Game(dir)) {
            String frame = game.send("root ", "join", "wear chest minecraft:diamond", "render");
            // The chest piece hangs only the than model and the legs piece only the vay model;
            // iron has no entry in the table, so nothing is hung for it.
            assertTrue(frame.contains("item mymod:cape_back "));
            assertFalse(frame.contains("item mymod:skirt "));
            frame = game.send("root ", "wear legs minecraft:diamond", "render");
            assertTrue(frame.contains("item mymod:skirt "));
            frame = game.send("root ", "wear chest minecraft:iron", "wear legs minecraft:iron", "render");
            assertFalse(frame.contains("item "));
        }
    }

    @Test
    void raisedMeshHasWallsOnlyTowardLowerNeighbours() throws Exception {
        png(CHEST, ROW);
        png(CHEST + "_3d");
        try (Game game = new Game(dir)) {
            // A flat solid run is one quad.
            assertTrue(game.send("root ", "join", "wear chest minecraft:diamond", "render").contains(geometry(CHEST, 4)));
            // Two raised pixels side by side: the lower one gets no wall toward the higher.
            png(CHEST + "_3d", 20, 20, HIGH, 21, 20, HALF);
            // 40 vertices: the higher pixel has a top and four walls, 20, the lower one a top and
            // three walls, 16, and u 22 to 27 make one flat quad, 4.
            assertTrue(game.send("root ", "reload", "render").contains(geometry(CHEST, 40)));
            // Transparent pixels get nothing, whatever their height: the piece is drawn flat.
            png(CHEST);
            String frame = game.send("root ", "reload", "render");
            assertFalse(frame.contains("geometry "));
            assertTrue(frame.contains("model armor_cutout_no_cull minecraft:textures/entity/equipment/humanoid/diamond.png"));
        }
    }

    @Test
    void missingOrBrokenTexturesWaitForAReload() throws Exception {
        png(CHEST, ROW);
        try (Game game = new Game(dir)) {
            assertTrue(game.send("root ", "join", "wear chest minecraft:diamond", "render").contains("model "));
            png(CHEST + "_3d", 20, 20, HIGH);
            // Looked up again only after 10 s.
            assertTrue(game.send("root ", "render").contains("model "));
            // A reload clears the failed lookup at once, so the new file is drawn raised.
            assertTrue(game.send("root ", "reload", "render").contains(geometry(CHEST, 24)));
            Files.writeString(dir.resolve(PACK + CHEST + "_3d.png"), "not a png");
            // A broken _3d file is drawn flat as well, and fixing the file without a reload keeps
            // it flat. After the reload, a single geometry line appears, because only the chest
            // piece is worn.
            assertTrue(game.send("root ", "reload", "render").contains("model "));
            png(CHEST + "_3d", 20, 20, HIGH);
            assertTrue(game.send("root ", "render").contains("model "));
            assertEquals(1, lines(game.send("root ", "reload", "render"), "geometry ").size());
        }
    }
}
