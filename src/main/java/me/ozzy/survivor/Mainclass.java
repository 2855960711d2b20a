/*
 * Plugin entry point: the constructor stores the instance for the static get(), and onEnable sends
 * all eleven commands to one shared Commands object. It also registers that object's scoreboard
 * and a TribalEvents instance as event listeners.
 */
package me.ozzy.survivor;

import me.ozzy.survivor.events.TribalEvents;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.plugin.java.JavaPlugin;

public class Mainclass extends JavaPlugin {
	
	/**
	 * Set in the constructor, so get() returns the plugin once Bukkit has created it; Commands
	 * uses it to schedule the vote-reading task.
	 */
	private static Mainclass i;
	
	public Mainclass(){
		i = this;
	}
	
	public static Mainclass get(){
		return i;
	}
	
	/**
	 * Built during construction, so one Commands, with one scoreboard, handles every command.
	 */
	private Commands c = new Commands(); 

	public void onEnable() {
		getCommand("setbreak").setExecutor(c);
		getCommand("setname").setExecutor(c);
		getCommand("claimhost").setExecutor(c);
		getCommand("setseason").setExecutor(c);
		getCommand("startevent").setExecutor(c);
		getCommand("fixplayers").setExecutor(c);
		getCommand("addspec").setExecutor(c);
		getCommand("setstatus").setExecutor(c);
		getCommand("removespec").setExecutor(c);
		getCommand("vote").setExecutor(c);
		getCommand("readvotes").setExecutor(c);
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Rowan's Survivor Plugin has been Enabled!");
		// Registers c.sb rather than a new board, so listener events and commands share the same
		// state.
		getServer().getPluginManager().registerEvents(c.sb, this);
		getServer().getPluginManager().registerEvents(new TribalEvents(), this);
	}
	
	public void onDisable() {
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Rowan's Survivor Plugin has been Disabled!");
	}
}
