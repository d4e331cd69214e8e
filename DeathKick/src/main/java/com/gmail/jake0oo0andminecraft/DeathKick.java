/*
 * Kicks a player who dies without the nokick permission and records their name under "players" in
 * the plugin configuration. It then schedules a delayed task that deletes that entry after
 * "rejoinTimer" ticks. The pre-login listener refuses any name whose entry is set and true,
 * showing the "rejointry" message. Enabling wipes every stored entry, so bans never outlast a
 * restart. The setkick command lets a permitted player replace the saved "kickMessage".
 */
package com.gmail.jake0oo0andminecraft;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Server plugin to kick players upon death.
 * Players may log back in once the configured rejoin timer has passed.
 */
public class DeathKick extends JavaPlugin implements Listener {
  int unban;
  String kickMessage;
 
  public void onEnable() {
    this.getServer().getPluginManager().registerEvents(this, this);
    loadConfiguration();
    clearConfiguration();
   
    try { //The metrics stuff
        Metrics metrics = new Metrics(this);
        metrics.start();
    } catch (IOException e) {
      // Metrics are optional
    }
  }
 
  public void onDisable() {
    saveConfiguration();
  }
 
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){  
    if (cmd.getName().equalsIgnoreCase("setkick")) {
      // Console senders are rejected; the pattern binds the sender as player for the permission
      // check below.
      if (!(sender instanceof Player player)) return false;
      if (player.hasPermission("deathkick.setkick")) {
        
        // Joins every argument with single spaces and trims the trailing one, so "/setkick Go
        // away" stores "Go away".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; ++i) {
          sb.append(args[i]).append(" ");
        }
        String kickMessage = sb.toString().trim();
        
        if (args.length < 1){
          player.sendMessage(ChatColor.RED + "Include a message!");
          return false;
        }
        
        this.getConfig().set("kickMessage", kickMessage);
        this.saveConfig();
        player.sendMessage(ChatColor.BLUE + "You have set the kick message!");
        return true;
      } return false;
    } return false;
  }
 
  @EventHandler 
  public void PlayerDeath(PlayerDeathEvent evt) {
    final Player player = evt.getEntity();
    final String playerName = player.getName();
    // Timer and message are read from the in-memory configuration before it is reloaded from disk.
    int timer = getConfig().getInt("rejoinTimer");
    String kickMessage = getConfig().getString("kickMessage");
    reloadConfig();
   
    // If the player does not have the permission, they get kicked
    if (!(player.hasPermission("deathkick.nokick"))) {
      player.kickPlayer(ChatColor.RED + kickMessage);
    
    // A kicked player's next login is refused until the unban task runs.
    getConfig().set("players." + playerName, true);
    // Saving straight after setting the entry matters because the login listener reloads from disk
    // before checking.
    this.saveConfig();
    reloadConfig();
    
    // Lift the ban once the rejoin timer runs out
    new BukkitRunnable() {
      
      // Runs on the main thread after the timer; a rejoinTimer of 1200 is about 60 seconds at 20
      // ticks per second. Setting the key to null removes it, so isSet fails at the next login.
      public void run() {
        getConfig().set("players." + playerName, null);
        System.out.println ("[DeathKick] " + playerName + " was automatically unbanned!");
        saveConfig();
        reloadConfig();
      }
    }.runTaskLater(this, timer);
    }
  }
  
  @EventHandler
  public void PrePlayerLogin(AsyncPlayerPreLoginEvent event) {
    String player = event.getName();
    String tryRejoin = getConfig().getString("rejointry");
    
    reloadConfig();
    
    // Names with no entry keep the server's default result; an entry holding false is explicitly
    // allowed.
    if (this.getConfig().isSet("players." + player)) {
      // The true default applies when the stored value is not a boolean, so such entries also
      // refuse the login.
      if (this.getConfig().getBoolean("players." + player, true)) {
        event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
        event.setKickMessage(ChatColor.RED + tryRejoin);
      } else {
        event.setLoginResult(AsyncPlayerPreLoginEvent.Result.ALLOWED);
      } 
    }
  }
 
  public void loadConfiguration() {
    // Copies values from the bundled defaults into the saved file wherever keys are missing.
    getConfig().options().copyDefaults(true);
    saveConfig();
    System.out.println("[DeathKick] Configuration loading...");
  }
 
  public void saveConfiguration() {
    saveConfig();
    System.out.println("[DeathKick] Saving config...");
  }
  
  public void clearConfiguration() {
    // Nulling the section removes every recorded name at once.
    this.getConfig().set("players", null);
    System.out.println("[DeathKick] Deleting old bans...");
    this.saveConfig();
    this.reloadConfig();
  }
 
}
