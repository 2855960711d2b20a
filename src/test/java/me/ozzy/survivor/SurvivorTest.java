/*
 * Runs the Survivor plug-in end to end inside an in-process Server. Each test joins players, types
 * commands with dispatchCommand, clicks menu slots and advances ticks, then checks the chat each
 * player received and the sidebar lines they see. Messages are compared after Server.plain strips
 * the colour codes. Timed behaviour is checked by calling tick, at 20 ticks a second, and then
 * reading the countdown line.
 */
package me.ozzy.survivor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ozzy.survivor.events.scoreboardUtils;
import me.ozzy.survivor.utils.PlayerUtils;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job through the plug-in as the stand-in server loads it from plugin.yml. Ann is an operator,
 * so she holds Survivor.host; Ben is not.
 */
class SurvivorTest {
    private Server server;
    private JavaPlugin plugin;
    private Player ann;
    private Player ben;

    @BeforeEach
    void load() throws Exception {
        // A real server gives each load a fresh class loader, so the plug-in's statics start empty.
        scoreboardUtils.players = 0;
        PlayerUtils.specs.clear();
        PlayerUtils.votes.clear();
        server = new Server();
        // Loading enables the plug-in and registers its listeners, so it must come before any
        // join: callEvent only reaches listeners that are already registered.
        plugin = server.loadPlugin();
        ann = server.join("Ann");
        ann.setOp(true);
        // Join order sets the order of heads in the vote menu. With no spectators, slot 0 is Ann,
        // slot 1 is Ben, and a third joiner takes slot 2.
        ben = server.join("Ben");
    }

    /**
     * Reads the newest message only, and throws if the sender has received none.
     */
    private static String last(CommandSender to) {
        return Server.plain(to.messages.get(to.messages.size() - 1));
    }

    /**
     * Keeps the order that getSidebar yields, so index 0 is the title line. A player whose
     * scoreboard was never set makes this throw.
     */
    private static List<String> board(Player p) {
        List<String> lines = new ArrayList<>();
        p.getScoreboard().getSidebar().forEach(s -> lines.add(Server.plain(s)));
        return lines;
    }

    @Test
    void enablesEveryCommandAndRefusesTheConsole() {
        CommandSender console = server.getConsoleSender();
        assertEquals("Rowan's Survivor Plugin has been Enabled!", Server.plain(console.messages.get(0)));
        for (String name : new String[] { "setbreak", "setname", "claimhost", "setseason", "startevent",
                "fixplayers", "addspec", "setstatus", "removespec", "vote", "readvotes" }) {
            assertNotNull(plugin.getCommand(name).getExecutor(), name);
        }
        // The console is not a Player, so the command is refused before it changes anything, and
        // Ann's board still shows season 0.
        server.dispatchCommand(console, "setseason 3");
        assertEquals("Only players can execute this command!", last(console));
        assertTrue(board(ann).contains("Season: 0"));
        // The Server has no unload step, so the test calls onDisable directly.
        plugin.onDisable();
        assertEquals("Rowan's Survivor Plugin has been Disabled!", last(console));
    }

    /**
     * Opens the vote menu, clicks the head in that slot and confirms.
     */
    private void vote(Player voter, int slot) {
        server.dispatchCommand(voter, "vote");
        server.click(voter, slot);
        // In the Confirm Vote menu, slot 6 confirms. Slot 2 cancels instead, and slot 4 shows the
        // chosen head.
        server.click(voter, 6);
    }

    @Test
    void hostCommandsRefuseBadInput() {
        // Ben is not an operator, so hasPermission is false for him and each host command must be
        // refused. vote is left out because anyone may use it.
        for (String line : new String[] { "setbreak 1", "setname X", "claimhost", "setseason 1", "startevent",
                "fixplayers", "addspec Ann", "setstatus tribal", "removespec Ann", "readvotes" }) {
            server.dispatchCommand(ben, line);
            assertEquals("You do not have permission to execute this command!", last(ben), line);
        }
        // These rows run in order against one shared state. removespec Ben is refused because Ben
        // is not yet spectating, and the second addspec Ben is refused because the first one
        // succeeded. endsWith lets a prefix lead the message.
        String[][] refused = {
            { "setbreak", "Invalid arguments! Usage: /setbreak (integer)" },
            { "setbreak two", "The time must be an integer!" },
            { "setname", "Invalid arguments! Usage: /setname (name) " },
            { "setname Abcdefghijklmno", "The name can be no longer than 16 characters!" },
            { "setseason", "Invalid arguments! Usage: /setseason integer " },
            { "setseason three", "The time must be an integer!" },
            { "setstatus", "Invalid arguments! Usage: /setstaus <Waiting/Challenge/Tribal/FTC/Break" },
            { "setstatus lunch", "Invalid arguments! Usage: /setstaus <Waiting/Challenge/Tribal/FTC/Break" },
            { "addspec", "Invalid arguments! Usage: /addspec (player)" },
            { "addspec Zed", "You must specify a valid player!" },
            { "removespec", "Invalid arguments! Usage: /removespec (player)" },
            { "removespec Zed", "You must specify a valid player!" },
            { "removespec Ben", "That player is not spectating!" },
            { "addspec Ben", "Ben is now spectating!" },
            { "addspec Ben", "That player is already spectating!!" },
        };
        for (String[] r : refused) {
            server.dispatchCommand(ann, r[0]);
            assertTrue(last(ann).endsWith(r[1]), r[0] + ": " + last(ann));
        }
        assertEquals("Survivor", board(ann).get(0));
        // Players reads 1 because the accepted addspec made Ben a spectator. The break still shows
        // its default of 15:00, since every setbreak above was refused.
        assertTrue(board(ann).containsAll(Arrays.asList("Season: 0", "Current Event: No Events Running",
                "Time between Events: 15:00", "Players: 1")));
    }

    @Test
    void setbreakSetsTheBoardAndCountdown() {
        server.dispatchCommand(ann, "setbreak 2");
        assertEquals("[Survivor]The breaktime has been set to 2 minutes!", last(ben));
        assertTrue(board(ben).contains("Time between Events: 2:00"));
        server.dispatchCommand(ann, "startevent");
        // setbreak 2 gives 120 seconds, yet one tick already shows 115 seconds. The first
        // countdown step therefore runs at once and takes five seconds. The break line is unpadded
        // (2:00), while the countdown pads its minutes (01:55).
        server.tick(1);
        assertTrue(board(ben).contains("Time Remaining: 01:55"));
    }

    @Test
    void setnameSetsTheTitle() {
        server.dispatchCommand(ann, "setname Tribe One");
        // The expected strings keep the plug-in's spacing exactly: no space after "to", and a
        // space after the name, which also ends the board title.
        assertEquals("[Survivor] The name has been set toTribe One !", last(ben));
        assertEquals("Tribe One ", board(ben).get(0));
    }

    @Test
    void claimhostMakesTheHostASpectatorOnce() {
        server.dispatchCommand(ann, "claimhost");
        assertEquals("[Survivor] Ann is now the host!", last(ben));
        // Players drops to 1 because the host is put into spectator mode and is no longer counted.
        assertTrue(board(ben).containsAll(Arrays.asList("Host: Ann", "Players: 1")));
        assertEquals(GameMode.SPECTATOR, ann.getGameMode());
        server.dispatchCommand(ann, "claimhost");
        assertEquals("You are already the host!", last(ann));
    }

    @Test
    void setseasonShowsTheSeason() {
        server.dispatchCommand(ann, "setseason 3");
        assertEquals("[Survivor] The season has been set to season 3!", last(ben));
        assertTrue(board(ben).contains("Season: 3"));
    }

    @Test
    void starteventCountsDownInFiveSecondSteps() {
        server.dispatchCommand(ann, "setstatus challenge");
        server.dispatchCommand(ann, "setbreak 1");
        server.dispatchCommand(ann, "startevent");
        assertEquals("[Survivor] The CHALLENGE has begun!", last(ben));
        server.tick(1);
        assertTrue(board(ben).contains("Time Remaining: 00:55"));
        // 100 ticks are five seconds at 20 a second, which is one countdown step, from 55 to 50.
        server.tick(100);
        assertTrue(board(ben).contains("Time Remaining: 00:50"));
        // 1000 more ticks are ten steps, from 50 down to 0. Reaching 00:00 does not yet announce
        // the end.
        server.tick(1000);
        assertTrue(board(ben).contains("Time Remaining: 00:00"));
        assertEquals("[Survivor] The CHALLENGE has begun!", last(ben));
        server.tick(100);
        // The end is announced one step after 00:00 is shown.
        assertEquals("[Survivor] Times Up! The CHALLENGE has now ended!", last(ben));
    }

    @Test
    void countdownEndsFromBelowZeroAndShowsEveryMinute() {
        server.dispatchCommand(ann, "setbreak -1");
        server.dispatchCommand(ann, "startevent");
        server.tick(1);
        // A negative break is accepted, and the first step ends the event at once. With no status
        // set, the event's name is the default "No Events Running".
        assertEquals("[Survivor] Times Up! The No Events Running has now ended!", last(ben));
        server.dispatchCommand(ann, "setbreak 90");
        server.dispatchCommand(ann, "startevent");
        server.tick(1);
        // 90 minutes is 5400 seconds, less one step of five gives 5395, shown as 89:55. Minutes
        // are not folded into hours.
        assertTrue(board(ben).contains("Time Remaining: 89:55"));
    }

    @Test
    void fixplayersCountsSurvivalPlayers() {
        ben.setGameMode(GameMode.SPECTATOR);
        server.dispatchCommand(ann, "fixplayers");
        // fixplayers counts from the players' game modes, so Ben's mode, set here without any
        // plug-in command, brings the count down to 1.
        assertTrue(board(ben).contains("Players: 1"));
    }

    @Test
    void addspecMakesASpectator() {
        // The lower-case name still finds Ben, because getPlayer ignores case, and the reply uses
        // the player's stored name.
        server.dispatchCommand(ann, "addspec ben");
        assertEquals("[Survivor] Ben is now spectating!", last(ann));
        assertEquals(GameMode.SPECTATOR, ben.getGameMode());
        assertTrue(board(ann).contains("Players: 1"));
    }

    @Test
    void removespecBringsASpectatorBack() {
        server.dispatchCommand(ann, "addspec Ben");
        server.dispatchCommand(ann, "removespec Ben");
        assertEquals("[Survivor] Ben is no longer spectating!", last(ann));
        assertEquals(GameMode.SURVIVAL, ben.getGameMode());
        // Back in survival, Ben is counted again, so Ann and Ben make 2.
        assertTrue(board(ann).contains("Players: 2"));
    }

    @Test
    void setstatusShowsTheEventUpperCased() {
        // Mixed case is accepted and shown upper-cased.
        server.dispatchCommand(ann, "setstatus fTc");
        assertEquals("[Survivor] The status has been set to FTC", last(ben));
        assertTrue(board(ben).contains("Current Event: FTC"));
    }

    @Test
    void voteOpensHeadsOfNonSpectatorsOnlyAtTribal() {
        server.dispatchCommand(ben, "vote");
        assertEquals("It is not currently time to vote!", last(ben));
        // A refused vote opens no menu.
        assertNull(ben.getOpenInventory());
        server.dispatchCommand(ann, "setstatus Tribal");
        // Claiming host makes Ann a spectator, so she cannot vote and her head is left out of the
        // menu.
        server.dispatchCommand(ann, "claimhost");
        server.join("Cid");
        server.dispatchCommand(ann, "vote");
        assertEquals("You cannot vote a player out in spec mode!", last(ann));
        server.dispatchCommand(ben, "vote");
        assertEquals("Tribal Vote GUI", Server.plain(ben.getOpenInventory().getName()));
        assertEquals(27, ben.getOpenInventory().getSize());
        assertEquals("Ben", ben.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
        assertEquals("Cid", ben.getOpenInventory().getItem(1).getItemMeta().getDisplayName());
        // Only Ben and Cid are shown, in join order, so slot 2 stays empty.
        assertNull(ben.getOpenInventory().getItem(2));
    }

    @Test
    void aHeadClickIsConfirmedOrCancelled() {
        Player cid = server.join("Cid");
        server.dispatchCommand(ann, "setstatus tribal");
        server.dispatchCommand(ben, "vote");
        // Slot 2 holds Cid's head, the third joiner's.
        server.click(ben, 2);
        assertEquals("Confirm Vote", Server.plain(ben.getOpenInventory().getName()));
        assertEquals("Cid", ben.getOpenInventory().getItem(4).getItemMeta().getDisplayName());
        server.click(ben, 2);
        assertEquals("You have canceled your vote!", last(ben));
        assertNull(ben.getOpenInventory());
        assertTrue(PlayerUtils.votes.isEmpty());
        vote(ben, 2);
        assertEquals(cid, PlayerUtils.votes.get(ben));
        // A second vote replaces the first: votes is keyed by voter, so Ben still has one entry,
        // which now points at Ann.
        vote(ben, 0);
        assertEquals(ann, PlayerUtils.votes.get(ben));
        assertEquals(1, PlayerUtils.votes.size());
    }

    @Test
    void readvotesReadsTheNamesVotedForThenTheMostVoted() {
        server.dispatchCommand(ann, "claimhost");
        Player cid = server.join("Cid");
        Player dan = server.join("Dan");
        server.dispatchCommand(ann, "setstatus tribal");
        server.dispatchCommand(ann, "readvotes");
        assertEquals("There are no votes to read!", last(ann));
        // With Ann spectating, the heads are Ben 0, Cid 1 and Dan 2, so the votes below go Dan,
        // Dan, Ben.
        server.tick(20);
        vote(ben, 2);
        vote(cid, 2);
        vote(dan, 0);
        server.dispatchCommand(ann, "readvotes");
        assertEquals("[Survivor] I will now read the votes. ", last(ann));
        // The first vote is read one tick after the announcement. The next 40 ticks bring the
        // second vote, the third vote and the result.
        server.tick(1);
        assertTrue(last(ann).startsWith("[Survivor] 1st vote: "), last(ann));
        server.tick(40);
        List<String> read = new ArrayList<>();
        for (String ordinal : new String[] { "1st", "2nd", "3rd" }) {
            // The last four messages are the three votes and then the result. The 21 characters of
            // "[Survivor] 1st vote: " are cut off to leave the name.
            String m = Server.plain(ann.messages.get(ann.messages.size() - 4 + read.size()));
            assertTrue(m.startsWith("[Survivor] " + ordinal + " vote: "), m);
            read.add(m.substring(21));
        }
        // The order of reading is not asserted, so the names are sorted before they are compared.
        read.sort(null);
        assertEquals(Arrays.asList("Ben", "Dan", "Dan"), read);
        // Dan, with two of the three votes, is named.
        assertEquals("[Survivor] Dan, please bring me your torch.", last(ann));
        // Reading the votes clears them.
        assertTrue(PlayerUtils.votes.isEmpty());
    }

    @Test
    void joinAndQuitRedrawEveryBoardFromTheSharedState() {
        server.dispatchCommand(ann, "setname Tribe");
        server.dispatchCommand(ann, "setseason 3");
        server.dispatchCommand(ann, "claimhost");
        Player cid = server.join("Cid");
        for (Player p : server.getOnlinePlayers()) {
            assertEquals(Arrays.asList("Tribe ", "Host: Ann", "Season: 3", "Players: 2"),
                    Arrays.asList(board(p).get(0), board(p).get(2), board(p).get(3), board(p).get(4)));
        }
        server.quit(ann);
        server.quit(cid);
        assertEquals("Tribe ", board(ben).get(0));
        // Ann was not counted as a spectator, so only Cid's leaving lowers the count, from 2 to 1.
        assertTrue(board(ben).contains("Players: 1"));
    }
}
