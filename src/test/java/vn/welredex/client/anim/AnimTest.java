/*
 * Checks the poses that DangDi and DonDanh give by reading the right_arm, left_arm, item and body
 * lines that Game prints for each render command, and also checks DangDi's weapon-kind matching
 * directly. Each tick is 0.05 s of game time, so tick 2 advances the clips by one 0.1 s step.
 */
package vn.welredex.client.anim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static vn.welredex.client.Game.lines;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vn.welredex.client.Game;

class AnimTest {

    static final String REST = "right_arm -15.0 0.0 13.4";

    @TempDir
    Path dir;

    @Test
    void walkingPoseFollowsTheWeapon() throws Exception {
        String out = Game.run(dir, "join", "hold minecraft:diamond_sword", "render", "sprint on", "render",
                "sprint off", "hold minecraft:diamond_sword model=mymod:weapons/war_hammer", "render",
                "hold minecraft:diamond_sword", "swing", "tick", "render");
        List<String> arms = lines(out, "right_arm ");
        // Renders in this test: 0 is the sword at rest, 1 is the same while sprinting, which moves
        // the arm from -22 to -30, 2 is the war_hammer model, read from the left arm, and 3 comes
        // after a swing with weapon motion still off.
        assertEquals("right_arm -22.0 0.0 6.0", arms.get(0));
        assertEquals("item minecraft:diamond_sword -22.0 0.0 6.0", lines(out, "item ").get(0));
        assertEquals("right_arm -30.0 0.0 6.0", arms.get(1));
        assertEquals("left_arm -55.0 38.0 0.0", lines(out, "left_arm ").get(2));
        // A vanilla attack is under way: DangDi stays out.
        assertNotEquals(arms.get(0), arms.get(3));
    }

    @Test
    void swingPlaysTheClipAndEndsAtRest() throws Exception {
        List<String> commands = new ArrayList<>(List.of("join", "press K", "tick",
                "hold minecraft:diamond_sword speed=-2.4", "render", "swing", "render"));
        // After one render before the swing and one right after it, nine rounds of two ticks and a
        // render sample 0.1 s to 0.9 s, giving eleven right_arm lines. Index 10, at 0.9 s, lies
        // past the 0.875 s clip and must be back at REST.
        for (int i = 0; i < 9; i++) {
            commands.addAll(List.of("tick 2", "render"));
        }
        String out = Game.run(dir, commands.toArray(String[]::new));
        List<String> arms = lines(out, "right_arm ");
        assertEquals(REST, arms.get(0));
        // ItemInHandMixin turns the item by DonDanh.item's -55 degrees about x.
        assertEquals("item minecraft:diamond_sword -70.0 0.0 13.4", lines(out, "item ").get(0));
        // 0.1 s to 0.8 s: a new pose each time, the body turning with it; attack speed 1.6 plays 0.875 s.
        assertEquals(8, arms.subList(2, 10).stream().filter(a -> !a.equals(REST)).distinct().count());
        assertTrue(lines(out, "body ").stream().anyMatch(b -> !b.equals("body 0.0 0.0 0.0")));
        assertEquals(REST, arms.get(10));
    }

    @Test
    void swingLastsAtLeastSixTenthsAndNeverStartsOnABlock() throws Exception {
        String out = Game.run(dir, "join", "press K", "tick", "hold minecraft:diamond_sword", "render",
                "swing", "render", "tick 10", "render", "tick 2", "render",
                "look block", "swing", "render", "tick 2", "render", "tick 4", "hold minecraft:bow", "render");
        List<String> arms = lines(out, "right_arm ");
        // Index 2 is 0.5 s into the swing and still posed, and index 3, at 0.6 s, is at rest, so
        // the default clip has ended by then. The swing made while looking at a block leaves
        // renders 4 and 5 at rest.
        assertNotEquals(REST, arms.get(2));
        assertEquals(List.of(REST, REST, REST, REST), List.of(arms.get(0), arms.get(3), arms.get(4), arms.get(5)));
        // No clip for a bow: DangDi's pose shows.
        assertEquals("right_arm -6.0 0.0 8.0", arms.get(6));
    }

    static ItemStack stack(String item, String model) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(item)));
        if (model != null) {
            stack.set(DataComponents.ITEM_MODEL, Identifier.parse(model));
        }
        return stack;
    }

    @Test
    void kindsAreMatchedByModelPathThenName() {
        // The names fix the matching rules: my_bow is a bow but rainbow is not, and scythe_sword
        // is LUOIHAI rather than KIEM.
        assertEquals(DangDi.KIEM, DangDi.doan("diamond_sword"));
        assertEquals(DangDi.RIU, DangDi.doan("iron_axe"));
        assertEquals(DangDi.KHONG, DangDi.doan("diamond_pickaxe"));
        assertEquals(DangDi.CUNG, DangDi.doan("my_bow"));
        assertEquals(DangDi.KHONG, DangDi.doan("rainbow"));
        assertEquals(DangDi.LUOIHAI, DangDi.doan("scythe_sword"));
        // The cache is keyed by model and name alike.
        assertEquals(DangDi.KIEM, DangDi.kieu(stack("minecraft:diamond_sword", null)));
        // The same sword item with a war_hammer model becomes CHUY. A model path that matches
        // nothing falls back to the item name, which gives KIEM for the sword and KHONG for a
        // stick.
        assertEquals(DangDi.CHUY, DangDi.kieu(stack("minecraft:diamond_sword", "mymod:weapons/war_hammer")));
        assertEquals(DangDi.KIEM, DangDi.kieu(stack("minecraft:diamond_sword", "mymod:weapons/thing")));
        assertEquals(DangDi.KHONG, DangDi.kieu(stack("minecraft:stick", "mymod:weapons/thing")));
    }
}
