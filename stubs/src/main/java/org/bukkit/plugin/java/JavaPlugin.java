// Stand-in for Bukkit's JavaPlugin: a plug-in's server, data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	public Server server;
	public File dataFolder;
	FileConfiguration config;

	public void onEnable() {}

	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }

	public Server getServer() { return server; }

	public FileConfiguration getConfig() { return config; }

	public void reloadConfig() { config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getClassLoader()); }

	public void saveConfig() { config.save(); }

	/**
	 * Bukkit copies the jar's config.yml verbatim; this dumps the merged values.
	 */
	public void saveDefaultConfig() {
		if (!new File(dataFolder, "config.yml").exists()) {
			getConfig().copyDefaults(true);
			saveConfig();
		}
	}
}
