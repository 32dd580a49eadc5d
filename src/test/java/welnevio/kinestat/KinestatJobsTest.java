/*
 * Drives the mod end to end through a scripted client: each test feeds text commands such as join,
 * press, tick, hold, turn, tp, status and slash commands to Launcher.run, then checks what was
 * printed. Every output line starts with a channel prefix such as [overlay], [status], [hud] or
 * [chat], so assertions pick one channel at a time with lines and compare places with place. The
 * key codes 321 to 325 are the five key mappings that controlsListTheKeyMappings lists. Each test
 * gets its own temporary game directory, which every run inside that test shares.
 */
package welnevio.kinestat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.impl.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KinestatJobsTest {
    /**
     * JUnit makes a fresh directory for each test method; replay files saved under it are still
     * there for a second run in the same test, as loadedReplayReplays needs.
     */
    @TempDir
    Path gameDir;

    /**
     * Joins the script with newlines so Launcher.run reads one command per line, and returns
     * everything printed on all channels as one string.
     */
    private String run(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Launcher.run(new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(bytes, true), gameDir);
        return bytes.toString();
    }

    private static List<String> lines(String out, String prefix) {
        // Keeps only lines that start with prefix and strips it, so "[overlay] Set savestate!"
        // becomes "Set savestate!" and, with prefix "Player", a line "Player moved wrongly!"
        // becomes "moved wrongly!".
        return out.lines().filter(line -> line.startsWith(prefix)).map(line -> line.substring(prefix.length()).trim()).toList();
    }

    private static String place(String status) {
        // Cuts a status line before " view", keeping position and rotation but dropping the camera
        // view, which can differ mid-interpolation; a line without " view" makes indexOf give -1
        // and substring throw.
        return status.substring(0, status.indexOf(" view"));
    }

    @Test
    void startAppliesMixinsAndJoinAllows() throws Exception {
        // The second join is to a vanilla server, where the same key is refused; the three mixin
        // lines appear once in total, not once per join.
        String out = run("join", "press 321", "tick", "join vanilla", "press 321", "tick");
        assertEquals(List.of(
                "applied welnevio.kinestat.mixin.ServerGamePacketListenerImplMixin to net.minecraft.server.network.ServerGamePacketListenerImpl",
                "applied welnevio.kinestat.client.mixin.KeyboardInputMixin to net.minecraft.client.player.KeyboardInput",
                "applied welnevio.kinestat.client.mixin.LocalPlayerMixin to net.minecraft.client.player.LocalPlayer"), lines(out, "[loader]"));
        assertEquals(List.of("Set savestate!", "(red) Savestates are not allowed on this server!"), lines(out, "[overlay]"));
    }

    @Test
    void controlsListTheKeyMappings() throws Exception {
        assertEquals(List.of("Kinestat: Record = 324", "Kinestat: Replay = 325", "Kinestat: Set Savestate = 321",
                "Kinestat: Load Savestate = 322", "Kinestat: Remove Savestate = 323"), lines(run("controls"), "[controls]"));
    }

    @Test
    void recordAddsAWrappedNodeEachUnpausedTick() throws Exception {
        String out = run("join", "press 324", "tick", "turn 0 350", "tick 2", "pause", "tick 3", "resume", "press 324", "tick",
                "press 325", "tick 3", "status", "tick", "status");
        assertEquals(List.of("Now recording!", "No longer recording!", "Now replaying!"), lines(out, "[overlay]"));
        List<String> status = lines(out, "[status]");
        // The recorded turn to 350 reads back as -10.00 (350 - 360), and the three ticks while
        // paused add no nodes.
        assertTrue(status.get(0).contains("rotation 0.00 -10.00"), status.get(0));
        // Only the first status falls inside the replay; four ticks after pressing replay it has
        // ended, so the second status prints no HUD line.
        assertEquals(List.of("Replaying at 3,228"), lines(out, "[hud]"));
    }

    @Test
    void replayRestoresTheStartAndMovesAsRecorded() throws Exception {
        // Backward is still held when replay starts, yet the end place matches the recording, so
        // the replay's input wins over held keys.
        String out = run("join", "press 324", "tick", "hold forward sprint", "turn 0 30", "tick 3", "hold left", "tick 2",
                "release forward sprint left", "status", "press 324", "tick", "hold backward", "press 325", "tick", "status",
                "tick 6", "status", "press 325", "tick", "press 325", "tick", "join vanilla", "press 325", "tick");
        List<String> status = lines(out, "[status]");
        // One tick after pressing replay, the player is back at the recording's start: 0,0,0 with
        // rotation 0,0.
        assertTrue(status.get(1).startsWith("position 0.0000 0.0000 0.0000 rotation 0.00 0.00"), status.get(1));
        assertEquals(place(status.get(0)), place(status.get(2)));
        assertFalse(out.contains("moved wrongly"), out);
        // Pressing replay after a replay has finished starts it again, and pressing it during a
        // replay stops it.
        assertEquals(List.of("Now recording!", "No longer recording!", "Now replaying!", "Now replaying!", "No longer replaying!",
                "(red) Replaying is not allowed on this server!"), lines(out, "[overlay]"));
    }

    @Test
    void replayInterpolatesTheCamera() throws Exception {
        List<String> status = lines(run("join", "press 324", "tick", "turn 10 40", "tick", "press 324", "tick", "status",
                "press 325", "tick 2", "status"), "[status]");
        assertTrue(status.get(0).contains("rotation 10.00 40.00 view 10.00 40.00"), status.get(0));
        // Two ticks into the replay the rotation has reached 10,40 while the view is halfway from
        // the start's 0,0: 10 / 2 = 5 and 40 / 2 = 20.
        assertTrue(status.get(1).contains("rotation 10.00 40.00 view 5.00 20.00"), status.get(1));
    }

    @Test
    void savestatesStackAndClear() throws Exception {
        // Savestates stack: set at x 0, move to 0.2, set, move to 0.4; load returns to the newest
        // (0.2), remove drops it, and the next load falls back to 0. Starting a recording and
        // stopping one each leave nothing to load.
        String out = run("join", "press 322", "press 323", "tick", "press 321", "tick", "tp 0.2 0 0", "tick", "press 321", "tick",
                "tp 0.4 0 0", "tick", "press 322", "tick", "status", "press 323", "tick", "press 322", "tick", "status",
                "press 324", "tick", "press 322", "tick", "press 321", "tick", "press 324", "tick", "press 322", "tick");
        assertEquals(List.of("(red) No savestate to load!", "(red) No savestate to remove!", "Set savestate!", "Set savestate!",
                "Loaded savestate!", "Removed savestate!", "Loaded savestate!", "Now recording!", "(red) No savestate to load!",
                "Set savestate!", "No longer recording!", "(red) No savestate to load!"), lines(out, "[overlay]"));
        List<String> status = lines(out, "[status]");
        assertTrue(status.get(0).startsWith("position 0.2000 0.0000 0.0000"), status.get(0));
        assertTrue(status.get(1).startsWith("position 0.0000 0.0000 0.0000"), status.get(1));
    }

    @Test
    void savestateLoadedWhileRecordingDropsLaterNodes() throws Exception {
        // The recording goes forward 2 ticks, sets a savestate, strafes right 3 ticks, then loads
        // it; the replay ends where the live player ended, so the 3 strafe nodes were cut from the
        // recording.
        String out = run("join", "press 324", "tick", "hold forward", "tick 2", "press 321", "tick", "release forward",
                "hold right", "tick 3", "press 322", "tick", "release right", "tick 2", "status", "press 324", "tick",
                "press 325", "tick 7", "status");
        List<String> status = lines(out, "[status]");
        assertEquals(place(status.get(0)), place(status.get(1)));
    }

    @Test
    void serverTakesTheNextMoveAfterASnapshotOnly() throws Exception {
        // Only the teleport right after loading is kept; the teleport before the load and the one
        // to 9,0,9 each log a moved-wrongly line.
        String out = run("join", "press 321", "tick", "tp 5 0 5", "tick", "press 322", "tick", "tp 5 0 5", "tick", "status",
                "tp 9 0 9", "tick", "status");
        assertEquals(List.of("moved wrongly!", "moved wrongly!"), lines(out, "Player"));
        List<String> status = lines(out, "[status]");
        assertTrue(status.get(0).startsWith("position 5.0000 0.0000 5.0000"), status.get(0));
        // 5.7071 is 5 + 0.7071, and 0.7071² + 0.7071² ≈ 1, so this is a step of length 1 from
        // 5,0,5 along the diagonal toward 9,0,9.
        assertTrue(status.get(1).startsWith("position 5.7071 0.0000 5.7071"), status.get(1));
    }

    @Test
    void saveWritesTheReplayFile() throws Exception {
        // The message drops the .kin extension of the first name; "no/folder" points into a
        // subfolder that was never created, so the save fails.
        String out = run("join", "press 324", "tick", "hold forward", "tick 2", "press 324", "tick", "/kinestat save run1.kin",
                "/kinestat save no/folder");
        assertEquals(List.of("Saved replay run1", "(red) Couldn't save replay!"), lines(out, "[chat]"));
        assertTrue(Files.size(gameDir.resolve("kinestat_replays/run1.kin")) > 0);
    }

    @Test
    void loadedReplayReplays() throws Exception {
        String recorded = run("join", "press 324", "tick", "hold forward", "turn 0 45", "tick 3", "release forward", "status",
                "press 324", "tick", "/kinestat save run1");
        // A second Launcher.run in the same game directory loads run1 by name, without .kin, and
        // replays it to the place the first run recorded.
        String out = run("join", "/kinestat load run1", "press 325", "tick 5", "status", "/kinestat load missing");
        assertEquals(place(lines(recorded, "[status]").get(0)), place(lines(out, "[status]").get(0)));
        assertEquals(List.of("Loaded replay run1", "(red) Couldn't load replay!"), lines(out, "[chat]"));
    }

    @Test
    void fileArgumentSuggestsSavedReplays() throws Exception {
        String out = run("join", "/kinestat save alpha", "/kinestat save beta", "tab /kinestat load ", "tab /kinestat ");
        List<String> suggestions = lines(out, "[suggestions]");
        // Saved names may come back in any order, so they are sorted before comparing.
        assertEquals(List.of("alpha", "beta"), Arrays.stream(suggestions.get(0).split(", ")).sorted().toList());
        // The literal children come back in the order they were registered.
        assertEquals("save, load", suggestions.get(1));
    }

    @Test
    void hudShowsTheState() throws Exception {
        // There are four statuses: before recording, during recording, one tick into the replay
        // and after it; only the middle two print a HUD line.
        String out = run("join", "status", "press 324", "tick", "status", "press 324", "tick", "press 325", "tick", "status",
                "tick", "status");
        assertEquals(List.of("Recording at 3,228", "Replaying at 3,228"), lines(out, "[hud]"));
    }

    @Test
    void levelChangeResetsEverything() throws Exception {
        // Leaving stops the recording with no "No longer recording!" message and clears
        // savestates, yet the recording can still be replayed; after the dimension change a new
        // savestate can still be set.
        String out = run("join", "press 324", "tick", "press 321", "tick", "leave", "join vanilla", "status", "press 322", "tick",
                "leave", "join", "press 322", "tick", "press 325", "tick", "status", "dimension", "press 321", "tick");
        assertEquals(List.of("Now recording!", "Set savestate!", "(red) Savestates are not allowed on this server!",
                "(red) No savestate to load!", "Now replaying!", "Set savestate!"), lines(out, "[overlay]"));
        assertEquals(List.of(), lines(out, "[hud]"));
    }
}
