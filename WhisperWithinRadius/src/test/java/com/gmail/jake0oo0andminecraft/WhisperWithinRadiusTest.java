/*
 * Checks the WhisperWithinRadius plug-in on the stub server, where who is reached depends on each
 * axis of a player's offset. Steve holds all four whisper permissions and sits at the origin, Alex
 * is offset 10, 10, -10 and Bob is 11 away on x, so each test can tell who falls inside the
 * whisper range.
 */
package com.gmail.jake0oo0andminecraft;

import static org.bukkit.ChatColor.*;
import static org.junit.Assert.*;

import java.util.List;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class WhisperWithinRadiusTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;
	Player steve, alex, bob;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot());
		server.load(getClass().getClassLoader());
		steve = server.join("Steve", 0, 64, 0, "whisper.whisper", "whisper.distance", "whisper.message", "whisper.reload");
		alex = server.join("Alex", 10, 74, -10);
		bob = server.join("Bob", 11, 64, 0);
	}

	@Test
	public void whisperReachesThePlayersWithinTheDistance() {
		server.command("Steve", "whisper", "hi", "there");
		server.command("Steve", "whisper");
		server.command("Alex", "whisper", "psst");
		assertEquals(List.of(GRAY + "Steve: " + WHITE + "hi there"), alex.messages);
		// Bob, 11 off on x, gets nothing while Alex, 10 off on each axis, is reached. Alex lacks
		// whisper.whisper, and Steve's list shows nothing from Alex's whisper.
		assertEquals(List.of(), bob.messages);
		assertEquals(List.of(GRAY + "You whispered: " + WHITE + "hi there", RED + "You must include a message!"), steve.messages);
	}

	@Test
	public void distanceMessageAndHelp() {
		// With 11, 1 and 10, Bob (11 off on x) is reached and Alex (10 off on every axis) is not.
		server.command("Steve", "whisperdistance", "11", "1", "10");
		server.command("Steve", "whispermessage", "Sent:");
		server.command("Steve", "whisperreload");
		server.command("Steve", "whisper", "hi");
		server.command("Alex", "whisperhelp");
		assertEquals(List.of(GRAY + "Steve: " + WHITE + "hi"), bob.messages);
		assertEquals(List.of(BLUE + "WhisperWithinRadius config reloaded!", GRAY + "Sent:" + WHITE + "hi"), steve.messages);
		// Alex's five lines are the help text, and the fourth shows the message prefix set above.
		assertEquals(5, alex.messages.size());
		assertEquals(BLUE + "/whispermessage - Changes the: Sent:", alex.messages.get(3));
	}
}
