package me.ozzy.survivor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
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
        plugin = server.loadPlugin();
        ann = server.join("Ann");
        ann.setOp(true);
        ben = server.join("Ben");
    }

    private static String last(CommandSender to) {
        return Server.plain(to.messages.get(to.messages.size() - 1));
    }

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
        server.dispatchCommand(console, "setseason 3");
        assertEquals("Only players can execute this command!", last(console));
        assertTrue(board(ann).contains("Season: 0"));
        plugin.onDisable();
        assertEquals("Rowan's Survivor Plugin has been Disabled!", last(console));
    }
}
