/*
 * Runs the chat commands for a Survivor-style event. Host-only commands edit the shared scoreboard
 * state in sb (break time, name, season, host, status and player count) and change spectator
 * membership through pl. /vote opens a grid of player heads for non-spectators, and /readvotes
 * announces the stored votes one per second, then names the most-voted player. TimerUtils and
 * PlayerUtils are both built around the same scoreboardUtils instance, so their changes and these
 * commands update one board. Spectators and votes come from static collections on PlayerUtils, and
 * the vote map is cleared once the result is announced.
 */
package me.ozzy.survivor;

import java.util.ArrayList;

import me.ozzy.survivor.events.scoreboardUtils;
import me.ozzy.survivor.utils.PlayerUtils;
import me.ozzy.survivor.utils.TimerUtils;

import net.minecraft.server.v1_8_R3.CommandExecute;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class Commands extends CommandExecute implements Listener, CommandExecutor{
	
	/**
	 * Left package-private because Mainclass registers this same instance as an event listener, so
	 * the board the commands edit is the one that receives events.
	 */
	scoreboardUtils sb = new scoreboardUtils();
	/**
	 * Both helpers take sb, so what they change shows on the same scoreboard this class edits.
	 */
	private TimerUtils ti = new TimerUtils(sb);
	private PlayerUtils pl = new PlayerUtils(sb);

	/**
	 * Every path returns true, so Bukkit never prints the command's usage text. Commands are
	 * matched by name, ignoring case, and each host command checks the Survivor.host permission
	 * before reading its arguments.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)  {
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "Only players can execute this command!");
			return true;
		}
		
		// The instanceof check above guarantees the sender is a Player from here on.
		Player player = (Player) sender;

		if(cmd.getName().equalsIgnoreCase("setbreak")){
			if(!sender.hasPermission("Survivor.host")){
				player.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
				return true;
			}

			if (args.length == 0){
				player.sendMessage(ChatColor.RED + "Invalid arguments! Usage: /setbreak (integer)");
				return true;
			}
			
			try{
				// Only a plain integer parses; input such as "5m" throws and ends in the catch
				// with an error message, and nothing is changed.
				int num = Integer.parseInt(args[0]);
				sb.setBreakTime(num);
				Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor]" + ChatColor.AQUA+ "The breaktime has been set to " + num + " minutes!");
				return true;
			} catch(NumberFormatException e){
				player.sendMessage(ChatColor.DARK_RED + "The time must be an integer!");
				return true;
			}
		}
			
		if(cmd.getName().equalsIgnoreCase("setname")){
			if(!sender.hasPermission("Survivor.host")){
				player.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
				return true;
			}

			if (args.length == 0){
				player.sendMessage(ChatColor.RED + "Invalid arguments! Usage: /setname (name) ");
				return true;
			}
			
			// Joins every argument and adds a space after each one, so "/setname Big Island"
			// becomes "Big Island " with 11 characters.
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < args.length; i++){
			    builder.append(args[i]).append(" ");
			}
			String msg = builder.toString();
			
			// The length includes the trailing space. A single 15-letter word becomes 16
			// characters and is refused, while 14 letters plus the space (15) is accepted.
			if(msg.length() >= 16){
				player.sendMessage(ChatColor.RED + "The name can be no longer than 16 characters!");
				return true;
			}

				sb.setName(msg);
				Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ "The name has been set to" + msg + "!");
				return true;
		}
		
		if(cmd.getName().equalsIgnoreCase("claimhost")){
			if(!sender.hasPermission("Survivor.host")){
				player.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
				return true;
			}

			// Compares the stored host name with the sender's name, ignoring case.
			if (sb.getHost().equalsIgnoreCase(player.getName())){
				player.sendMessage(ChatColor.DARK_RED + "You are already the host!");
				return true;
			}
			
			sb.setHost(player);
			// The new host is also made a spectator, which keeps them out of the vote grid and
			// stops them voting.
			pl.addSpec(player);
			Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ (player.getName() + " is now the host!"));
			return true;
		}
			
		if(cmd.getName().equalsIgnoreCase("setseason")){
			if(!sender.hasPermission("Survivor.host")){
				player.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
				return true;
			}
			
			if (args.length == 0){
				player.sendMessage(ChatColor.RED + "Invalid arguments! Usage: /setseason integer ");
				return true;
			}
			
			try{
				int num = Integer.parseInt(args[0]);
				sb.setSeason(num);
				Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ "The season has been set to season " + num + "!");
				return true;
			} catch(NumberFormatException e){
				player.sendMessage(ChatColor.DARK_RED + "The time must be an integer!");
				return true;
			}
		}
		
		if(cmd.getName().equalsIgnoreCase("startevent")){
			if(!sender.hasPermission("Survivor.host")){
				player.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
				return true;
			}
			
			// The announcement uses the status text as it stands before startBreak runs.
			Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ "The " + sb.getStatus() + " has begun!");
			ti.startBreak();
			
			return true;
		}
			
		if(cmd.getName().equalsIgnoreCase("fixplayers")){
			if(!sender.hasPermission("Survivor.host")){
				player.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
				return true;
			}
			
			// Counts online players in survival mode, stores that as the board's player count, and
			// redraws the board so the number appears.
			int pla = 0;
			for (Player b : Bukkit.getOnlinePlayers()){
				if(b.getGameMode() == GameMode.SURVIVAL){
					pla++;
				}
			}
			sb.setPlayers(pla);
			sb.reloadBoard();

		}
		
		if(cmd.getName().equalsIgnoreCase("addspec")){
			if(!sender.hasPermission("Survivor.host")){
				player.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
				return true;
			}
			
			if (args.length == 0){
				player.sendMessage(ChatColor.RED + "Invalid arguments! Usage: /addspec (player)");
				return true;
			}
			
			Player g = Bukkit.getServer().getPlayer(args[0]);
			if(g == null){
				 player.sendMessage(ChatColor.RED + "You must specify a valid player!");
				 return true;
			}
			
			// specs holds Player objects, so membership is tested with the instance returned by
			// getPlayer.
			if(PlayerUtils.specs.contains(g)){
				player.sendMessage(ChatColor.RED + "That player is already spectating!!");
				return true;
			}
			
			pl.addSpec(g);
			return true;
		}
			
		if(cmd.getName().equalsIgnoreCase("removespec")){
			if(!sender.hasPermission("Survivor.host")){
				player.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
				return true;
			}
			
			if (args.length == 0){
				player.sendMessage(ChatColor.RED + "Invalid arguments! Usage: /removespec (player)");
				return true;
			}
			
			Player k = Bukkit.getServer().getPlayer(args[0]);
			if(k == null){
				 player.sendMessage(ChatColor.RED + "You must specify a valid player!");
				 return true;
			}
			
			if(!PlayerUtils.specs.contains(k)){
				player.sendMessage(ChatColor.RED + "That player is not spectating!");
				return true;
			}
			
			pl.removeSpec(k);
			return true;
			
		}
			
		if(cmd.getName().equalsIgnoreCase("setstatus")){
			if(!sender.hasPermission("Survivor.host")){
				player.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
				return true;
			}
			
			if (args.length == 0){
				player.sendMessage(ChatColor.RED + "Invalid arguments! Usage: /setstaus <Waiting/Challenge/Tribal/FTC/Break");
				return true;
			}
			
			// Accepts only the five status words, in any case; anything else is refused. The
			// argument is passed to setStatus as typed and is upper-cased only in the broadcast.
			if(!args[0].equalsIgnoreCase("waiting")){
				if(!args[0].equalsIgnoreCase("challenge")){
					if(!args[0].equalsIgnoreCase("tribal")){
						if(!args[0].equalsIgnoreCase("ftc")){
							if(!args[0].equalsIgnoreCase("break")){
								player.sendMessage(ChatColor.RED + "Invalid arguments! Usage: /setstaus <Waiting/Challenge/Tribal/FTC/Break");
								return true;
							}
						}
					}
				}
			}
			
			sb.setStatus(args[0]);
			sb.reloadBoard();
			Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ "The status has been set to " + args[0].toUpperCase());
			return true;
			
		}
			
		if(cmd.getName().equalsIgnoreCase("vote")){
			// Voting opens only while getStatus returns exactly "TRIBAL".
			if(sb.getStatus().equals("TRIBAL")){
				
				if(PlayerUtils.specs.contains(player)){
					player.sendMessage(ChatColor.RED + "You cannot vote a player out in spec mode!");
					return true;
				}
				
				// 9 * 3 gives a three-row, 27-slot inventory that addItem fills in order.
				Inventory inv = Bukkit.createInventory(null, 9 * 3, ChatColor.RED + "Tribal Vote GUI");
				
				player.playSound(player.getLocation(), Sound.CLICK, 4, 4);
				
				for (Player a : Bukkit.getOnlinePlayers()) {
					if(!PlayerUtils.specs.contains(a)){
						// Damage value 3 selects the player-head form of SKULL_ITEM. Setting the
						// owner shows that player's skin, and the display name labels the head
						// with the player's name.
						ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
						SkullMeta meta = (SkullMeta)item.getItemMeta();
						meta.setDisplayName(a.getName());
						meta.setOwner(a.getName());
						item.setItemMeta(meta);
						inv.addItem(item);
					}
				}
				
				player.openInventory(inv);
				
				return true;
			}
			
			player.sendMessage(ChatColor.RED + "It is not currently time to vote!");
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("readvotes")){
			if(!sender.hasPermission("Survivor.host")){
				player.sendMessage(ChatColor.RED + "You do not have permission to execute this command!");
				return true;
			}
			
			// The task's first tick reads names.get(0), so at least one vote must exist.
			if(PlayerUtils.votes.isEmpty()){
				player.sendMessage(ChatColor.RED + "There are no votes to read!");
				return true;
			}
			
			Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ "I will now read the votes. ");
			
			// The names voted for are copied before the task starts, so the announcement order
			// stays fixed while it runs.
			final ArrayList<String> names = new ArrayList<String>();
			
			// Records the voted-for player of each entry in the map's iteration order, which fixes
			// the order the votes are read out.
			for(Player a : PlayerUtils.votes.values()){
				names.add(a.getName());
			}
			
			// Announces one vote per second, then the player with the most votes
		    new BukkitRunnable() {
		    	// count is the 1-based position of the next vote to announce, so it is read with
		    	// names.get(count-1).
		    	private int count = 1;
		        @Override
		        public void run() {
		        	// Each tick announces one vote and advances count. When count passes
		        	// names.size(), the tick names mostFrequentElement's pick, clears the votes
		        	// and cancels. With 2 names: tick 1 reads names[0] and count becomes 2; tick 2
		        	// reads names[1], count becomes 3 > 2, and the result is announced.
		        	if(count == 1){
						Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ "1st vote: " + names.get(count-1));
						count += 1;
						if(names.size() < count){
							Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ pl.mostFrequentElement(PlayerUtils.votes.values()).getName() + ", please bring me your torch.");
							PlayerUtils.votes.clear();
							cancel();
						}
					}
					else if(count == 2){
						Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ "2nd vote: " + names.get(count-1));
						count += 1;
						if(names.size() < count){
							Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ pl.mostFrequentElement(PlayerUtils.votes.values()).getName() + ", please bring me your torch.");
							PlayerUtils.votes.clear();
							cancel();
						}
					}
					else if(count == 3){
						Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ "3rd vote: " + names.get(count-1));
						count += 1;
						if(names.size() < count){
							Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ pl.mostFrequentElement(PlayerUtils.votes.values()).getName() + ", please bring me your torch.");
							PlayerUtils.votes.clear();
							cancel();
						}
					}
					else{
						Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ count + "st vote: " + names.get(count-1));
						count += 1;
						if(names.size() < count){
							Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + "[Survivor] " + ChatColor.AQUA+ pl.mostFrequentElement(PlayerUtils.votes.values()).getName() + ", please bring me your torch.");
							PlayerUtils.votes.clear();
							cancel();
						}
					}
		        }                   
		    }.runTaskTimer(Mainclass.get(), 0, 20);
			
			return true;
			
			}
		return true;
		}
}
