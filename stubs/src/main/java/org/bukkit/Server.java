// Stand-in for a Bukkit server: loads plug-ins by plugin.yml and runs their commands, events and tasks.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final File folder;
	final List<JavaPlugin> plugins = new ArrayList<>();
	final Map<String, JavaPlugin> commands = new HashMap<>();
	final List<Listener> listeners = new ArrayList<>();
	final Map<Runnable, Long> tasks = new HashMap<>();
	public final Map<String, Player> online = new HashMap<>();
	long now;

	public Server(File folder) { this.folder = folder; }

	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(folder, "plugins/" + yml.get("name"));
		((Map<String, ?>) yml.get("commands")).keySet().forEach(command -> commands.put(command, plugin));
		plugin.reloadConfig();
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void disable() { plugins.forEach(JavaPlugin::onDisable); }

	public Server getPluginManager() { return this; }

	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	void fire(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	/**
	 * Unlike Bukkit, where a refused pre-login never comes online, a refused player here is
	 * listed, then kicked, keeping the kick message.
	 */
	public Player join(String name, double x, double y, double z, String... permissions) throws Exception {
		Player player = new Player(this, name, x, y, z, permissions);
		AsyncPlayerPreLoginEvent event = new AsyncPlayerPreLoginEvent(name);
		fire(event);
		online.put(name, player);
		if (event.result == AsyncPlayerPreLoginEvent.Result.ALLOWED) {
			System.out.println(name + " joined");
		} else {
			player.kickPlayer(event.kickMessage);
		}
		return player;
	}

	public void die(String player) throws Exception { fire(new PlayerDeathEvent(online.get(player))); }

	/**
	 * onCommand's result is ignored and no plugin.yml permission is checked; Bukkit sends the
	 * usage text on false and checks that permission.
	 */
	public void command(String player, String name, String... args) { commands.get(name).onCommand(online.get(player), new Command(name), name, args); }

	/**
	 * A BukkitRunnable scheduled twice just gets a new due tick here; Bukkit throws
	 * IllegalStateException then.
	 */
	public void schedule(Runnable task, long ticks) { tasks.put(task, now + ticks); }

	public void tick(long ticks) {
		now += ticks;
		new HashMap<>(tasks).forEach((task, due) -> {
			if (due <= now) {
				tasks.remove(task);
				task.run();
			}
		});
	}

	public static void main(String[] jars) throws Exception {
		Server server = new Server(new File("."));
		for (String jar : jars) {
			server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
		}
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] w = in.nextLine().trim().split("\\s+");
			try {
				switch (w[0]) {
					case "join" -> server.join(w[1], Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Arrays.copyOfRange(w, 5, w.length));
					case "die" -> server.die(w[1]);
					case "tick" -> server.tick(Long.parseLong(w[1]));
					default -> server.command(w[0], w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		server.disable();
	}
}
