// Stand-in for the Bukkit server and its console: it loads plug-ins by their plugin.yml, hands them commands and
// events, and plays the players from console lines (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// the server is the console sender too, holding every permission
public class Server implements CommandSender {
	private final PrintStream out;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		for (String arg : args) {
			server.load(new File(arg));
		}
		server.console(new BufferedReader(new InputStreamReader(System.in)));
	}

	// a plug-in's jar or classes folder, in a class loader of its own
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, file, description);
		if (description.get("commands") != null) {
			for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
				commands.put((String) command, plugin);
			}
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void console(BufferedReader in) throws Exception {
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			try {
				handle(line);
			} catch (Exception e) {
				Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not run " + line, e);
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	public void handle(String line) throws Exception {
		String[] w = line.split(" ", 3);
		Player player = players.get(w[1]);
		if (w[0].equals("join")) {
			player = new Player(w[1], Arrays.asList(w.length > 2 ? w[2].split(" ") : new String[0]), out);
			players.put(w[1], player);
			call(new PlayerJoinEvent(player));
		} else if (w[0].equals("cmd")) {
			dispatchCommand(w[1].equals("console") ? this : player, w[2]);
		} else if (w[0].equals("chat")) {
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, new LinkedHashSet<Player>(players.values()));
			call(chat);
			if (!chat.isCancelled()) {
				for (Player recipient : chat.getRecipients()) {
					recipient.sendMessage("<" + w[1] + "> " + w[2]);
				}
			}
		} else if (w[0].equals("click")) {
			call(new PlayerInteractEvent(player));
		} else if (w[0].equals("quit")) {
			call(new PlayerQuitEvent(player));
			players.remove(w[1]);
		} else {
			out.println("Unknown console line: " + line);
		}
	}

	/**
	 * Unlike Bukkit, which finds commands regardless of case and also by their plugin.yml aliases,
	 * this stub matches only the exact declared name, and a false result sends no usage message.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] args = commandLine.split(" ");
		JavaPlugin plugin = commands.get(args[0]);
		if (plugin == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return plugin.onCommand(sender, new Command(args[0]), args[0], Arrays.copyOfRange(args, 1, args.length));
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	// the server is its own plug-in manager
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored here, while Bukkit ties handlers to the plug-in and refuses
	 * one that is not enabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	/**
	 * Handlers run in registration order, with no priorities or ignoreCancelled, and chat runs on
	 * the calling thread rather than asynchronously as in Bukkit.
	 */
	private void call(Object event) throws Exception {
		for (Method method : handlers.keySet()) {
			if (method.getParameterTypes()[0].isInstance(event)) {
				method.invoke(handlers.get(method), event);
			}
		}
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public void sendMessage(String message) {
		out.println("[CONSOLE] " + message);
	}
}
