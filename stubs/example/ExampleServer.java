// Example server on the stand-in of stubs/: loads the plug-in as a server does, then takes one action
// a line from standard input (see README.md) until "stop" or the end of input.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            String[] w = line.split(" +");
            if (line.startsWith("/")) {
                server.dispatchCommand(server.getConsoleSender(), line.substring(1));
            } else if (w[0].equals("join")) {
                server.join(w[1]);
            } else if (w[0].equals("wait")) {
                server.tick(Integer.parseInt(w[1]) * 20);
            } else if (w[0].equals("list")) {
                for (Player p : server.getOnlinePlayers()) {
                    System.out.println(p.getName() + " " + p.getGameMode());
                }
            } else {
                Player p = server.getPlayer(w[w.length > 1 && !w[1].startsWith("/") ? 1 : 0]);
                if (p == null) {
                    System.out.println("No such player online.");
                } else if (w[0].equals("quit")) {
                    server.quit(p);
                } else if (w[0].equals("op")) {
                    p.setOp(true);
                } else if (w[0].equals("click")) {
                    if (p.getOpenInventory() != null) {
                        server.click(p, Integer.parseInt(w[2]));
                    }
                } else if (w[0].equals("board")) {
                    if (p.getScoreboard() != null) {
                        p.getScoreboard().getSidebar().forEach(s -> System.out.println(Server.plain(s)));
                    }
                } else if (w[0].equals("menu")) {
                    Inventory inv = p.getOpenInventory();
                    if (inv != null) {
                        System.out.println(Server.plain(inv.getName()));
                        for (int i = 0; i < inv.getSize(); i++) {
                            ItemStack item = inv.getItem(i);
                            if (item != null) {
                                System.out.println(i + ": " + item.getType() + ":" + item.getDurability() + " "
                                        + Server.plain(item.getItemMeta().getDisplayName()));
                            }
                        }
                    }
                } else {
                    server.dispatchCommand(p, line.substring(line.indexOf('/') + 1));
                }
            }
        }
        plugin.onDisable();
    }
}
