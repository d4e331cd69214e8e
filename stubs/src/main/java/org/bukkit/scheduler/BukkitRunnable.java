// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
	/**
	 * Bukkit returns a BukkitTask; void here.
	 */
	public void runTaskLater(org.bukkit.plugin.java.JavaPlugin plugin, long ticks) { plugin.getServer().schedule(this, ticks); }
}
