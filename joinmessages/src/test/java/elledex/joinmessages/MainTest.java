/*
 * Runs the JoinMessages plug-in in the test server on 1.16.5 and checks what it prints for first
 * joins, returning players, quits, the command and a bad sound. Setup runs before every test, so
 * each one starts with output captured and the plug-in enabled in a fresh temporary folder; files
 * are edited as text and then reloaded through the console.
 */
package elledex.joinmessages;

import static org.bukkit.ChatColor.translateAlternateColorCodes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the earlier plug-in through the stand-in server, loaded from its own plugin.yml. */
class MainTest {
    private final PrintStream systemOut = System.out;
    /**
     * Collects the server's printed broadcasts and messages, since everything is reported through
     * System.out.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    @TempDir
    File folder;
    private Server server;

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = Server.start(folder, "1.16.5", "target/classes");
    }

    @AfterEach
    void restore() {
        System.setOut(systemOut);
    }

    /**
     * Clears the buffer first, so the result holds only what these lines printed and can be
     * compared exactly.
     */
    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString("UTF-8");
    }

    private static String c(String text) {
        return translateAlternateColorCodes('&', text);
    }

    /**
     * The plug-in's data folder is plugins/JoinMessages under the temporary server folder.
     */
    private File file(String name) {
        return new File(folder, "plugins/JoinMessages/" + name);
    }

    /**
     * java.nio.file.Files is written out in full because the plug-in's own Files class in this
     * package takes the short name. After the replace, a console reload reads both files again.
     */
    private void edit(String name, String from, String to) throws Exception {
        String text = new String(java.nio.file.Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
        java.nio.file.Files.write(file(name).toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
        run("cmd console joinmessages reload");
    }

    @Test
    void enablingWritesFilesAndRegistersCommandAndListeners() throws Exception {
        // Enabling alone writes both config.yml and data.yml.
        assertTrue(file("config.yml").isFile() && file("data.yml").isFile());
        assertTrue(run("cmd console joinmessages").contains("/joinmessages reload"));
        String join = run("join Steve");
        assertTrue(join.contains("broadcast: ") && join.contains("Steve title: ") && join.contains("Steve sound: "));
    }

    @Test
    void firstJoinCountsSavesAnnouncesAndShowsTitleWhenSwitchedOn() throws Exception {
        // Alex joins first, so Steve is player 2.
        run("join Alex");
        String output = run("join Steve");
        assertTrue(output.contains(c("broadcast: &eSteve &ajoined for the first time! &7(player 2)")));
        assertTrue(output.contains(c("Steve title: &aWelcome | &7You are player 2 | 5 60 5")));
        assertTrue(output.contains("Steve sound: UI_TOAST_CHALLENGE_COMPLETE 1.0 8.0"));
        // Switching title off in config.yml and reloading stops the title on the next first join.
        edit("config.yml", "title: true", "title: false");
        // The count has been written back to config.yml as PlayerCount.
        assertTrue(new String(java.nio.file.Files.readAllBytes(file("config.yml").toPath()), "UTF-8").contains("PlayerCount: 2"));
        assertFalse(run("join Bob").contains("title:"));
    }

    @Test
    void returningOperatorGetsOpPlayer() throws Exception {
        run("join Op op", "quit Op");
        // The exact match also fixes the order: broadcast, then message, title and sound.
        assertEquals(c("broadcast: &c[Op] &eOp &ajoined the game\nOp message: &7Welcome back, operator.\n"
                + "Op title: &cWelcome back | &7Op | 5 60 5\nOp sound: ENTITY_PLAYER_LEVELUP 1.0 8.0"), run("join Op op").trim());
    }

    @Test
    void returningPlayerGetsEveryMatchingEntryOrTheDefault() throws Exception {
        // Steve and Bob each join and quit once, so their next joins count as returning.
        run("join Steve", "quit Steve", "join Bob", "quit Bob");
        String both = run("join Steve joinmessages.vip joinmessages.member");
        assertTrue(both.contains(c("broadcast: &6[VIP] &eSteve")) && both.contains(c("broadcast: &7[Member] &eSteve")));
        // Only the Thanks message is sent; no Have fun! line appears even with the member
        // permission.
        assertTrue(both.contains(c("Steve message: &6Thanks")) && !both.contains("Have fun!"));
        assertTrue(both.contains(c("Steve title: &6Welcome back")) && both.contains(c("Steve title: &aWelcome back")));
        assertTrue(both.contains("Steve sound: ENTITY_EXPERIENCE_ORB_PICKUP") && both.contains("Steve sound: BLOCK_NOTE_BLOCK_PLING"));
        // Bob has no entry, so only the default join line is printed.
        assertEquals("broadcast: Bob joined the game", run("join Bob").trim());
    }

    @Test
    void quitAnnouncesOperatorsAndMatchingEntriesOrTheDefault() throws Exception {
        run("join Op op", "join Steve joinmessages.vip");
        assertEquals(c("broadcast: &c[Op] &eOp &7left the game"), run("quit Op").trim());
        assertEquals(c("broadcast: &6[VIP] &eSteve &7left the game"), run("quit Steve").trim());
        // Bob joins with no tier, so his quit keeps the default line.
        run("join Bob");
        assertEquals("broadcast: Bob left the game", run("quit Bob").trim());
    }

    @Test
    void commandHelpsReloadsDataAndShowsVersionOtherwise() throws Exception {
        // The closing quote in the match keeps the replace off the "&aWelcome back" entry, so only
        // the first-join title changes.
        edit("data.yml", "&aWelcome\"", "&aEdited\"");
        assertTrue(run("join Steve").contains(c("Steve title: &aEdited")));
        String version = c(" message: &6&l&oJoinMessages &fVersion &f&o1.0&r&f by Author");
        // Steve has no admin permission, so reload only yields the version line.
        assertEquals("Steve" + version, run("cmd Steve joinmessages reload").trim());
        assertEquals("console" + version, run("cmd console joinmessages other").trim());
    }

    @Test
    void badSoundIsLoggedAndJoinGoesOn() throws Exception {
        edit("data.yml", "sound: UI_TOAST_CHALLENGE_COMPLETE", "sound: NO_SUCH_SOUND");
        String output = run("join Steve");
        // NO_SUCH_SOUND is not a constant of the Sound enum, so the error is logged and the join
        // goes on.
        assertTrue(output.contains("[JoinMessages] Error with sound NO_SUCH_SOUND"));
        assertTrue(output.contains("Steve title:") && !output.contains("Steve sound:"));
    }
}
