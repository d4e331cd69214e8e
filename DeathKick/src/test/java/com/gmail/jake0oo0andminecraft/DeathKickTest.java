/*
 * Drives the DeathKick plug-in through the stub server. Each test loads it fresh into a temporary
 * folder, joins players with chosen permissions, fires deaths and advances ticks. It then checks
 * the chat and kick messages players received and who is listed as online.
 */
package com.gmail.jake0oo0andminecraft;

import static org.bukkit.ChatColor.*;
import static org.junit.Assert.*;

import java.util.List;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class DeathKickTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  Server server;

  @Before
  public void start() throws Exception {
    server = new Server(folder.getRoot());
    server.load(getClass().getClassLoader());
  }

  /**
   * Joins a fresh player of that name and reports whether it is still listed; a refused login
   * kicks it, which removes it from the list.
   */
  boolean rejoins(String name) throws Exception {
    return server.online.containsValue(server.join(name, 0, 64, 0));
  }

  @Test
  public void setkickSetsTheKickMessage() throws Exception {
    Player steve = server.join("Steve", 0, 64, 0, "deathkick.setkick");
    server.command("Steve", "setkick", "Bye", "now");
    server.command("Steve", "setkick");
    server.die("Steve");
    assertEquals(List.of(BLUE + "You have set the kick message!", RED + "Include a message!", RED + "Bye now"), steve.messages);
  }

  @Test
  public void deathKicksAndRefusesLoginUntilTheTimerRunsOut() throws Exception {
    Player steve = server.join("Steve", 0, 64, 0);
    server.die("Steve");
    assertEquals(List.of(RED + "You died!"), steve.messages);
    assertEquals(List.of(RED + "Wait before rejoining."), server.join("Steve", 0, 64, 0).messages);
    // 1199 ticks still refuse the login; one more, 1200 in all, lets it through.
    server.tick(1199);
    assertFalse(rejoins("Steve"));
    server.tick(1);
    assertTrue(rejoins("Steve"));
  }

  @Test
  public void nokickPlayerStaysOnlineAndMayRejoin() throws Exception {
    server.join("Ann", 0, 64, 0, "deathkick.nokick");
    server.die("Ann");
    assertTrue(server.online.containsKey("Ann"));
    assertTrue(rejoins("Ann"));
  }

  @Test
  public void restartDropsBansOfTheEarlierRun() throws Exception {
    server.join("Steve", 0, 64, 0);
    server.die("Steve");
    server.disable();
    // start() builds a new server on the same folder, so only what the plug-in saved there
    // survives, and the ban is not among it.
    start();
    assertTrue(rejoins("Steve"));
  }
}
