// Stand-in for Bukkit's AsyncPlayerPreLoginEvent.
package org.bukkit.event.player;

public class AsyncPlayerPreLoginEvent {
	/**
	 * Bukkit's Result also has KICK_FULL, KICK_BANNED, KICK_WHITELIST.
	 */
	public enum Result { ALLOWED, KICK_OTHER }

	final String name;
	public Result result = Result.ALLOWED;
	public String kickMessage;

	public AsyncPlayerPreLoginEvent(String name) { this.name = name; }

	public String getName() { return name; }

	public void setLoginResult(Result result) { this.result = result; }

	public void setKickMessage(String kickMessage) { this.kickMessage = kickMessage; }
}
