/*
 * Starts the test server with the built plug-in, feeds it console lines and checks the lines it
 * prints, both broadcasts and what each named player receives. Each test must call start first,
 * because run, editConfig and the captured output all need the server and the redirected
 * System.out; restore then hands System.out back. Expected strings go through c, so they carry the
 * same section-sign codes the plug-in sends.
 */
package elledex.ejm;

import static org.bukkit.ChatColor.translateAlternateColorCodes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plug-in through the stand-in server, loaded from its own plugin.yml. */
class EasyJoinMessagesTest {
    /**
     * Kept so restore can put the real stream back after each test.
     */
    private final PrintStream systemOut = System.out;
    /**
     * Collects everything printed during a test, since the server reports every broadcast and
     * every message a player or the console receives through System.out.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    @TempDir
    File folder;
    private Server server;

    /**
     * It redirects System.out with autoflush before any plug-in loads, so output from enabling is
     * captured too. Plug-ins are enabled in the order given, so "AuthMe" placed before
     * target/classes is already enabled when EasyJoinMessages checks for it.
     */
    private void start(String version, String... plugins) throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = Server.start(folder, version, plugins);
    }

    /**
     * Clears the buffer first, so the result holds only what these lines printed. For example,
     * run("join Bob") after earlier joins returns just Bob's lines, which lets tests compare the
     * whole output with assertEquals.
     */
    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString("UTF-8");
    }

    /**
     * Translates expected text the way the plug-in does, so '&e' in an expectation matches the
     * section-sign code in the output.
     */
    private static String c(String text) {
        return translateAlternateColorCodes('&', text);
    }

    /**
     * A plain text replace of config.yml followed by a reload through the console, whose sender
     * has no permission set and so passes every permission check. It goes through run, so the
     * buffer is cleared afterwards.
     */
    private void editConfig(String from, String to) throws Exception {
        File config = new File(folder, "plugins/EasyJoinMessages/config.yml");
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        Files.write(config.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
        run("cmd console ejm reload");
    }

    @AfterEach
    void restore() {
        System.setOut(systemOut);
    }

    @Test
    void enablingWritesConfigAndRegistersCommandAndListeners() throws Exception {
        start("1.16.5", "target/classes");
        assertTrue(new File(folder, "plugins/EasyJoinMessages/config.yml").isFile());
        // The console passes every permission check, so it gets the admin help that lists /ejm
        // reload.
        assertTrue(run("cmd console ejm").contains("/ejm reload"));
        assertTrue(run("join Steve").contains(c("broadcast: &eSteve &ajoined for the first time!")));
    }

    @Test
    void firstJoinSendsFirstJoinTiersWithCount() throws Exception {
        start("1.16.5", "target/classes");
        // Alex joins first, so Steve is the second known player and the count reads 2.
        run("join Alex");
        String output = run("join Steve");
        assertTrue(output.contains(c("broadcast: &eSteve &ajoined for the first time! &7(player 2)")));
        // On 1.16.5 the #FFAA00 in the title becomes a hex colour, so the expectation builds it
        // with ChatColor.of.
        assertTrue(output.contains("Steve title: " + ChatColor.of("#FFAA00") + c("Welcome | &7You are player 2 | 10 70 20")));
        assertTrue(output.contains(c("Steve message: &aWelcome to the server, &eSteve&a!")));
        assertTrue(output.contains(c("Steve actionbar: &eEnjoy your stay")));
        assertTrue(output.contains("Steve sound: UI_TOAST_CHALLENGE_COMPLETE 1.0 1.0"));
        // The first-join broadcast replaces the server's default join line rather than being added
        // to it.
        assertFalse(output.contains("joined the game"));
    }

    @Test
    void returningPlayersGetTheirTiers() throws Exception {
        start("1.16.5", "target/classes");
        // Each name joins and quits once, so its next join finds it among known players and counts
        // as returning.
        run("join Op op", "quit Op", "join Alex", "quit Alex", "join Bob", "quit Bob");
        // The word op sets operator status, not a permission, so Op gets the operator tier and no
        // VIP tier.
        String op = run("join Op op");
        assertTrue(op.contains(c("broadcast: &c[Op] &eOp &ajoined the game")));
        assertTrue(op.contains(c("Op title: &cWelcome back | &7Op | 10 70 20")));
        assertTrue(op.contains("Op sound: ENTITY_PLAYER_LEVELUP 1.0 1.0"));
        assertFalse(op.contains("[VIP]"));
        // Holding both permissions gives both tiers, each with its own broadcast, message and
        // sound.
        String both = run("join Alex ejm.vip ejm.member");
        assertTrue(both.contains(c("[VIP] &eAlex")) && both.contains(c("[Member] &eAlex")));
        assertTrue(both.contains(c("Alex message: &6Thanks")) && both.contains(c("Alex message: &7Have fun!")));
        assertTrue(both.contains("Alex sound: ENTITY_EXPERIENCE_ORB_PICKUP") && both.contains("Alex sound: BLOCK_NOTE_BLOCK_PLING"));
        // A returning player with no tier keeps the default join line and receives nothing else,
        // which the exact match proves.
        assertEquals("broadcast: Bob joined the game", run("join Bob").trim());
    }

    @Test
    void quitAnnouncesByTierOrKeepsDefault() throws Exception {
        start("1.16.5", "target/classes");
        run("join Op op", "join Alex ejm.vip", "join Bob");
        assertEquals(c("broadcast: &c[Op] &eOp &7left the game"), run("quit Op").trim());
        assertEquals(c("broadcast: &6[VIP] &eAlex &7left the game"), run("quit Alex").trim());
        // With no tier, the server's default quit line is left unchanged.
        assertEquals("broadcast: Bob left the game", run("quit Bob").trim());
    }

    @Test
    void withAuthMeJoinOnlyBroadcastsAndLoginSendsTheRest() throws Exception {
        // AuthMe is enabled first, so the plug-in registers its login listener instead of the
        // plain join listener.
        start("1.16.5", "AuthMe", "target/classes");
        String join = run("join Steve");
        assertTrue(join.contains("joined for the first time!") && !join.contains("Steve title:"));
        // Registering is treated as the first login, so the first-join title arrives only now.
        assertTrue(run("register Steve").contains("Steve title: " + ChatColor.of("#FFAA00") + "Welcome"));
        run("quit Steve");
        // On the rejoin only the VIP broadcast appears; title, message and sound wait for the
        // login.
        assertEquals(c("broadcast: &6[VIP] &eSteve &ajoined the game"), run("join Steve ejm.vip").trim());
        String login = run("login Steve");
        assertTrue(login.contains("Steve title: " + ChatColor.of("#FFD700") + "Welcome back"));
        assertTrue(login.contains(c("Steve message: &6Thanks")) && login.contains(c("Steve actionbar: &6VIP")));
        // The login sends the rest but never repeats the broadcast.
        assertTrue(login.contains("Steve sound: ENTITY_EXPERIENCE_ORB_PICKUP") && !login.contains("broadcast"));
    }

    @Test
    void ejmCommandHelpsAdminsReloadsAndShowsVersionOtherwise() throws Exception {
        start("1.16.5", "target/classes");
        assertTrue(run("cmd console ejm").contains(c("console message: &f - /ejm reload")));
        // The edit goes through a console reload, so the next join already shows the new action
        // bar text.
        editConfig("&eEnjoy your stay;100", "&eEdited;100");
        assertTrue(run("join Steve").contains(c("Steve actionbar: &eEdited")));
        String version = c(" message: &6&l&oEasyJoin&e&l&oMessages &fVersion &f&o1.0&r&f by Author");
        // Steve holds no permission, so reload only yields the version line, here with version 1.0
        // from plugin.yml.
        assertEquals("Steve" + version, run("cmd Steve ejm reload").trim());
        assertEquals("console" + version, run("cmd console ejm other").trim());
        // The admin permission this plug-in checks is joinmessages.admin.
        run("join Admin joinmessages.admin");
        assertTrue(run("cmd Admin ejm reload").contains(c("Admin message: &aConfiguration reloaded.")));
    }

    @Test
    void titlesBeforeVersion116GoThroughTitleWithoutHexColours() throws Exception {
        start("1.15.2", "target/classes");
        // On 1.15.2 the hex code and %count% stay as literal text in the title.
        assertTrue(run("join Steve").contains(c("Steve title: #FFAA00Welcome | &7You are player %count% | 10 70 20")));
    }

    @Test
    void badSoundIsLoggedAndJoinGoesOn() throws Exception {
        start("1.16.5", "target/classes");
        // NO_SUCH_SOUND is not a constant of the Sound enum, so the configured sound cannot be
        // resolved.
        editConfig("UI_TOAST_CHALLENGE_COMPLETE;1;1", "NO_SUCH_SOUND;1;1");
        String output = run("join Steve");
        assertTrue(output.contains("[EasyJoinMessages] Error with sound NO_SUCH_SOUND;1;1"));
        // The action bar still arrives after the failed sound, and no sound line is printed.
        assertTrue(output.contains("Steve actionbar:") && !output.contains("Steve sound:"));
        assertTrue(run("quit Steve").contains("broadcast: Steve left the game"));
    }

    @Test
    void actionBarRepeatsEvery40TicksForItsDuration() throws Exception {
        start("1.16.5", "target/classes");
        run("join Steve");
        // If the action bar duration is 100 ticks, ActionBar schedules resends at ticks 40 and 80;
        // 2.1 seconds is past 40 ticks at 20 per second but short of 80, so exactly one resend is
        // due.
        Thread.sleep(2100);
        // Clears the join output so only the resend remains.
        out.reset();
        Bukkit.getScheduler().runDueTasks();
        assertEquals(c("Steve actionbar: &eEnjoy your stay"), out.toString("UTF-8").trim());
    }
}
