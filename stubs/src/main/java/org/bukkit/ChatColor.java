// Stand-in for Bukkit's ChatColor: the section sign and the colour's code.
package org.bukkit;

public enum ChatColor {
	RED, BLUE, GRAY, WHITE;

	public String toString() { return "\u00a7" + "c97f".charAt(ordinal()); }
}
