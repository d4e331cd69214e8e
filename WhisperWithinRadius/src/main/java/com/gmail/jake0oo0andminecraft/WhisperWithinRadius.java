/*
 * Handles a proximity chat command and its settings commands for players only: /whisper sends a
 * message to players inside a configured box around the sender, and the other commands reload,
 * change or describe that configuration. The box half-sizes and the sender's confirmation prefix
 * live in the plugin config. The setter commands write new values and save them, so later whispers
 * read them on their next call.
 */
package com.gmail.jake0oo0andminecraft;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WhisperWithinRadius extends JavaPlugin {
	
	WhisperWithinRadius plugin;
	
	public void onEnable() {
		// Writes the bundled default config file only if none exists yet, then saves the loaded
		// config.
		this.saveDefaultConfig();
		this.saveConfig();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console and other non-player senders get false, which makes Bukkit show the command's
		// usage text.
		if (!(sender instanceof Player player)) return false;
		if(cmd.getName().equalsIgnoreCase("whisper")) {
			String name = player.getDisplayName();
			
			// Missing keys read as 0, which shrinks the search box to the sender's own position.
			int x = getConfig().getInt("distance-x");
			int y = getConfig().getInt("distance-y");
			int z = getConfig().getInt("distance-z");
			
			StringBuilder sb = new StringBuilder();
		    for (int i = 0; i <args.length; i++) { //loop through the args
		        sb.append(args[i] + " "); // append the args to the 
		        //string builder and with a space charcter
		    }
		    // Trim drops the trailing space the loop adds, e.g. ["hi","there"] becomes "hi there".
		    String allArgs = sb.toString().trim();
			
			// Without this permission the method falls through to the final return, sending
			// nothing.
			if(player.hasPermission("whisper.whisper")) {
				if(args.length == 0) {
					player.sendMessage(ChatColor.RED + "You must include a message!");
					return true;
				}
				
				// The three values are half-extents of a box centred on the sender, and the sender
				// is not in the result, so it gets only the confirmation below.
				for(Entity entity : player.getNearbyEntities(x, y, z)) {
						  if (entity instanceof Player) {
						     Player target = (Player) entity;
						     target.sendMessage(ChatColor.GRAY + name + ": "+ ChatColor.WHITE + allArgs); //get the whole string
						  }
				}
				player.sendMessage(ChatColor.GRAY + getConfig().getString("sentMessage") + ChatColor.WHITE + allArgs); 
				return true;
			}
		} else if(cmd.getName().equalsIgnoreCase("whisperreload")) {
				if(player.hasPermission("whisper.reload")) {
					this.reloadConfig();
					player.sendMessage(ChatColor.BLUE + "WhisperWithinRadius config reloaded!");
				}
				return true;
			} else if(cmd.getName().equalsIgnoreCase("whisperdistance")) {
				if(player.hasPermission("whisper.distance")) {
					// Expects exactly three integer arguments; fewer, or any that are not numbers,
					// throw here.
					String distancex = args[0];
					String distancey = args[1];
					String distancez = args[2];
					getConfig().set("distance-x", Integer.parseInt(distancex));
					getConfig().set("distance-y", Integer.parseInt(distancey));
					getConfig().set("distance-z", Integer.parseInt(distancez));
					this.saveConfig();
				}
				return true;
			} else if(cmd.getName().equalsIgnoreCase("whisperhelp")) {
				player.sendMessage(ChatColor.BLUE + "WhisperWithinRadius commands:");
				player.sendMessage(ChatColor.BLUE + "/whisper - Whispers a message to players in configured distance.");
				player.sendMessage(ChatColor.BLUE + "/whisperdistance - Sets whisper distance.");
				player.sendMessage(ChatColor.BLUE + "/whispermessage - Changes the: " + getConfig().getString("sentMessage"));
				player.sendMessage(ChatColor.BLUE + "/whisperreload - Reloads WhisperWithinRadius config.");
				return true;
			} else if(cmd.getName().equalsIgnoreCase("whispermessage")) {
				if(player.hasPermission("whisper.message")) {
					StringBuilder sb1 = new StringBuilder();
				    for (int i = 0; i <args.length; i++) { //loop through the args
				        sb1.append(args[i] + " "); // append the args to the 
				        //string builder and with a space charcter
				    }
				    // With no arguments this stores an empty prefix.
				    String allArgs1 = sb1.toString().trim();
					getConfig().set("sentMessage", allArgs1);
					this.saveConfig();
				}
				return true;
			}
		return true;
	}
}
