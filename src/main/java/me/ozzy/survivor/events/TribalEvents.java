package me.ozzy.survivor.events;

import java.util.Arrays;

import me.ozzy.survivor.utils.PlayerUtils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Drives the two-step vote menu: picking a skull in the vote GUI opens a confirm menu, and
 * confirming records the vote.
 */
public class TribalEvents implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();

        ItemStack clicked = e.getCurrentItem();
        Inventory inventory = e.getInventory();

        ItemStack no = new ItemStack(Material.WOOL, 1, (short) 14);
        ItemStack yes = new ItemStack(Material.WOOL, 1, (short) 5);

        ItemMeta meta = yes.getItemMeta();
        meta.setDisplayName(ChatColor.GREEN + "Confirm Vote");
        meta.setLore(Arrays.asList(ChatColor.RED + "This cannot be undone"));
        yes.setItemMeta(meta);

        ItemMeta meta1 = no.getItemMeta();
        meta1.setDisplayName(ChatColor.RED + "Cancel Vote");
        meta1.setLore(Arrays.asList(ChatColor.RED + "fuck I missclicked"));
        no.setItemMeta(meta1);

        if (inventory.getName().equals(ChatColor.RED + "Tribal Vote GUI")) {
            // Clicks on anything but a skull (or an empty slot) pass through uncancelled, so only
            // skulls start a vote.
            if (clicked == null || clicked.getType() != Material.SKULL_ITEM) return;
            e.setCancelled(true);
            // The confirm menu is matched later by this exact coloured title, so both strings must
            // stay identical.
            Inventory inv = Bukkit.createInventory(null, 9, ChatColor.RED + "Confirm Vote");
            inv.setItem(2, no);
            inv.setItem(6, yes);
            // The clicked skull sits in slot 4; the confirm step reads the voted player's name
            // back from its display name.
            inv.setItem(4, clicked);

            player.openInventory(inv);

        } else {

            if (inventory.getName().equals(ChatColor.RED + "Confirm Vote")) {
                // Every click in the confirm menu is cancelled, so no item can be taken out,
                // including clicks on slots other than 2 and 6. Raw slots 0-8 are this menu's,
                // so clicks in the player's own inventory below it pick neither button.
                e.setCancelled(true);
                if (e.getRawSlot() == 2) {
                    e.setCancelled(true);
                    player.closeInventory();
                    player.sendMessage(ChatColor.RED + "You have canceled your vote!");
                } else if (e.getRawSlot() == 6) {
                    e.setCancelled(true);
                    player.closeInventory();
                    // The skull's display name must be an online player's exact name for
                    // Bukkit.getPlayer to match.
                    Player voted = Bukkit.getPlayer(inventory.getItem(4).getItemMeta().getDisplayName());
                    if (voted == null) {
                        player.sendMessage(ChatColor.RED + "That player is no longer online!");
                        return;
                    }
                    player.sendMessage(ChatColor.GREEN + "Successfully Cast your vote!");
                    // Keyed by voter, so a second vote by the same player replaces the first.
                    PlayerUtils.votes.put(player,voted);
                    player.sendMessage("test " + voted.getName());
                }


            }


        }

    }
}
