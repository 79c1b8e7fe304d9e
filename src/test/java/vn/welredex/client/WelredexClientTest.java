/*
 * Drives the mod through Game. Every test starts a new game process in its own temporary
 * directory, types commands such as join, press, tick and payload into it, ends with quit through
 * Game.run, and then checks the printed lines. The tests cover the start-up key log, one command
 * per key press, the weapon-motion switch saved under config, filtering of the voice code,
 * push-to-talk reports, the cape list sent by payload, and what a disconnect resets.
 */
package vn.welredex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static vn.welredex.client.Game.lines;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HexFormat;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WelredexClientTest {

    static final String ME = "00000000-0000-0000-0000-000000000001";
    static final String A = "00000000-0000-0000-0000-00000000000a";
    static final String B = "00000000-0000-0000-0000-00000000000b";
    static final String C = "00000000-0000-0000-0000-00000000000c";
    static final String CAPE = "cape venixclient:textures/entity/cape/welredex.png";

    @TempDir
    Path dir;

    /**
     * The payload body is the UTF-8 bytes of the code in lowercase hex, so voice("abcd") gives
     * payload welredex:voice 61626364.
     */
    static String voice(String code) {
        return "payload welredex:voice " + HexFormat.of().formatHex(code.getBytes(StandardCharsets.UTF_8));
    }

    static String cosm(String... uuids) {
        // The count is written as the digit 0 followed by the count, which forms one hex byte only
        // while there are at most nine ids. Dashes are stripped, so each id adds 32 hex digits;
        // cosm(A, B) gives cosm 02 followed by 64 digits.
        return "payload welredex:cosm 0" + uuids.length + String.join("", uuids).replace("-", "");
    }

    static int count(String out, String line) {
        return (int) out.lines().filter(line::equals).count();
    }

    @Test
    void startLogsTheKeysAndTheSavedSwitch() throws Exception {
        assertTrue(Game.run(dir).contains(
                "Welredex Client 0.5.4: phim M /menu, N /pet, V noi voice, K chuyen dong vu khi (tat)"));
    }

    @Test
    void eachPressSendsItsCommandOnce() throws Exception {
        String out = Game.run(dir, "join " + ME, "press M", "press M", "tick", "tick", "press N", "tick");
        assertEquals(2, count(out, "sent /menu"));
        assertEquals(1, count(out, "sent /pet"));
    }

    @Test
    void weaponMotionSwitchIsSavedAcrossRestarts() throws Exception {
        String out = Game.run(dir, "join " + ME, "press K", "tick");
        assertTrue(out.contains("overlay §aChuyển động vũ khí: BẬT"));
        assertTrue(Files.readString(dir.resolve("config/venixclient.properties")).contains("chuyendong=true"));
        out = Game.run(dir, "join " + ME, "press K", "tick");
        assertTrue(out.contains("K chuyen dong vu khi (bat)"));
        assertTrue(out.contains("overlay §7Chuyển động vũ khí: TẮT"));
    }

    @Test
    void unreadableConfigFallsBackToOff() throws Exception {
        Files.createDirectories(dir.resolve("config/venixclient.properties"));
        String out = Game.run(dir, "join " + ME, "press K", "tick");
        assertTrue(out.contains("(tat)"));
        assertTrue(out.contains("overlay §aChuyển động vũ khí: BẬT"));
    }

    @Test
    void voiceCodeIsFilteredAndCut() throws Exception {
        // Dashes and spaces are dropped from the code: a-b-c yields no line at all, a-b-c-d
        // becomes abcd, and the 36-character code is cut to its first 32 characters.
        String out = Game.run(dir, "join " + ME, voice("a-b-c"), voice("ab-12 c"), voice("a-b-c-d"),
                voice("0123456789abcdefghijklmnopqrstuvwxyz"));
        assertEquals(3, lines(out, "WELREDEX-VOICE code=").size());
        assertTrue(out.contains("WELREDEX-VOICE code=ab12c\n"));
        assertTrue(out.contains("WELREDEX-VOICE code=abcd\n"));
        assertTrue(out.contains("WELREDEX-VOICE code=0123456789abcdefghijklmnopqrstuv\n"));
    }

    @Test
    void pushToTalkReportsOnlyChangesOnceVoiceIsOn() throws Exception {
        // V pressed before any voice code prints nothing. After the code, two ticks of holding
        // give a single ptt=1, opening chat ends talking, closing chat with V still down resumes
        // it, and the release ends it.
        String out = Game.run(dir, "join " + ME, "press V", "tick", "release V", "tick", voice("abcd"),
                "press V", "tick", "tick", "chat open", "tick", "chat close", "tick", "release V", "tick");
        assertEquals(List.of("WELREDEX-VOICE code=abcd", "WELREDEX-VOICE ptt=1", "WELREDEX-VOICE ptt=0",
                "WELREDEX-VOICE ptt=1", "WELREDEX-VOICE ptt=0"), lines(out, "WELREDEX-VOICE"));
    }

    @Test
    void capeListIsReplacedAndAlwaysHoldsTheLocalPlayer() throws Exception {
        // Expected answers in order: A and B are listed, C is not, and ME always is; cosm(C) then
        // replaces the whole list, so A drops out and C comes in.
        String out = Game.run(dir, "join " + ME, cosm(A, B), "cape " + A, "cape " + B, "cape " + C,
                "cape " + ME, cosm(C), "cape " + A, "cape " + C,
                // 1001 UUIDs, A the last: all are read, and the connection stays.
                "payload welredex:cosm e907" + "0".repeat(32 * 1000) + A.replace("-", ""), "cape " + A);
        assertEquals(List.of(CAPE, CAPE, "cape none", CAPE, "cape none", CAPE, CAPE), lines(out, "cape "));
    }

    @Test
    void disconnectReleasesTalkClearsCapesAndTurnsVoiceOff() throws Exception {
        // The disconnect prints ptt=0 for the held key and empties the cape list. After rejoining,
        // voice stays off until a new code arrives, and because V is held by then, ptt=1 follows
        // the code.
        String out = Game.run(dir, "join " + ME, cosm(A), voice("abcd"), "press V", "tick", "disconnect",
                "cape " + A, "join " + ME, "tick", "release V", "press V", "tick", voice("efgh"), "tick");
        assertEquals(List.of("WELREDEX-VOICE code=abcd", "WELREDEX-VOICE ptt=1", "WELREDEX-VOICE ptt=0",
                "WELREDEX-VOICE code=efgh", "WELREDEX-VOICE ptt=1"), lines(out, "WELREDEX-VOICE"));
        assertTrue(out.contains("cape none"));
        assertFalse(out.contains(CAPE));
    }
}
