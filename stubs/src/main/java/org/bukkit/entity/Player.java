// Stand-in for Bukkit's Player: a name, a position and permissions; messages are kept and printed.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements Entity, CommandSender {
	final Server server;
	final String name;
	final double x, y, z;
	final List<String> permissions;
	public final List<String> messages = new ArrayList<>();

	public Player(Server server, String name, double x, double y, double z, String... permissions) {
		this.server = server;
		this.name = name;
		this.x = x;
		this.y = y;
		this.z = z;
		this.permissions = List.of(permissions);
	}

	public String getName() { return name; }

	public String getDisplayName() { return name; }

	/**
	 * Only permissions named at join count; Bukkit also grants them by default, operator status
	 * and attachments.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public void kickPlayer(String message) {
		server.online.remove(name);
		messages.add(message);
		System.out.println(name + " was kicked: " + message);
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<>();
		for (Player other : server.online.values()) {
			if (other != this && Math.abs(other.x - this.x) <= x && Math.abs(other.y - this.y) <= y && Math.abs(other.z - this.z) <= z) {
				nearby.add(other);
			}
		}
		return nearby;
	}
}
