// Stand-in for the Minecraft server, which no registry here serves: it loads the plug-in from
// plugin.yml, holds the online players and the console, hands typed commands and events on, and
// runs scheduled tasks as ticks pass.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final List<Player> players = new ArrayList<>();
    private final CommandSender console = new CommandSender("CONSOLE");
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();

    public Server() {
        Bukkit.setServer(this);
    }

    public static String plain(String s) {
        return s.replaceAll("\u00a7.", "");
    }

    /**
     * Prints a message with whom it reached, without its colour codes.
     */
    public static void print(String to, String message) {
        System.out.println("[" + to + "] " + plain(message));
    }

    /**
     * Reads plugin.yml, declares its commands, creates the class that main names and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        for (String name : ((Map<String, Object>) yml.get("commands")).keySet()) {
            commands.put(name, new PluginCommand(name));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Returns the live list, which callers can change; Bukkit returns a read-only view.
     */
    public List<Player> getOnlinePlayers() {
        return players;
    }

    public Player getPlayer(String name) {
        for (Player p : players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public void broadcastMessage(String message) {
        for (Player p : players) {
            p.messages.add(message);
        }
        console.messages.add(message);
        print("broadcast", message);
    }

    public Player join(String name) {
        Player p = new Player(name);
        players.add(p);
        pluginManager.callEvent(new PlayerJoinEvent(p));
        return p;
    }

    public void quit(Player p) {
        pluginManager.callEvent(new PlayerQuitEvent(p));
        players.remove(p);
    }

    /**
     * Hands a typed line, without its slash, to the executor of the command it names.
     */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand cmd = commands.get(words[0].toLowerCase());
        if (cmd == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        // The executor's result is dropped; on false, Bukkit would send the command's usage line.
        cmd.getExecutor().onCommand(sender, cmd, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * A click on a slot of the player's open menu; unless a listener cancels it, the item is taken.
     */
    public void click(Player player, int slot) {
        InventoryClickEvent e = new InventoryClickEvent(player, slot);
        pluginManager.callEvent(e);
        if (!e.isCancelled()) {
            e.getInventory().setItem(slot, null);
        }
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    /**
     * Lets the ticks pass one by one (20 a second), running each task when it is due.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                if (!task.tick()) {
                    tasks.remove(task);
                }
            }
        }
    }
}
