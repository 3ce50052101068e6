// Stand-in for a Bukkit server (stubs/), not a real server: loads each plug-in jar in plugins/
// through its plugin.yml, as a server does, and reads the console's lines from standard input:
// join NAME, op NAME, perm NAME NODE, inv NAME, "NAME: /command args", stop, or a console command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	private final File root;
	private final PrintStream out;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/** A server whose folder is root and whose console prints to out. */
	public StandInServer(File root, final PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.players.clear();
		Bukkit.console = new CommandSender() {
			public void sendMessage(String message) {
				out.println(message);
			}

			public boolean hasPermission(String node) {
				return true;
			}
		};
	}

	/**
	 * Reads plugin.yml through loader, creates its main class and hands it its data folder
	 * plugins/NAME/, its description and the commands that it declares.
	 */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<?, ?> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = (Map<?, ?>) new Yaml().load(in);
		}
		String name = String.valueOf(yml.get("name"));
		Map<String, PluginCommand> own = new HashMap<String, PluginCommand>();
		if (yml.get("commands") instanceof Map)
			for (Object command : ((Map<?, ?>) yml.get("commands")).keySet())
				own.put(command.toString().toLowerCase(), new PluginCommand(command.toString()));
		commands.putAll(own);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(yml.get("main"))).newInstance();
		plugin.init(new File(root, "plugins/" + name), new PluginDescriptionFile(String.valueOf(yml.get("version"))), own);
		plugins.add(plugin);
		return plugin;
	}

	public void enable() {
		for (JavaPlugin plugin : plugins)
			plugin.onEnable();
	}

	public void disable() {
		for (JavaPlugin plugin : plugins)
			plugin.onDisable();
	}

	/** Carries out one console line; false for stop. */
	public boolean line(String line) {
		String[] words = line.trim().split(" ");
		int chat = line.indexOf(": /");
		if (words[0].equals("stop"))
			return false;
		if (words[0].isEmpty())
			return true;
		if (words[0].equals("join") && words.length == 2) {
			Bukkit.players.put(words[1], new Player(words[1], out));
		} else if (words[0].equals("op") && words.length == 2) {
			Player player = online(words[1]);
			if (player != null)
				player.setOp(true);
		} else if (words[0].equals("perm") && words.length == 3) {
			Player player = online(words[1]);
			if (player != null)
				player.addPermission(words[2]);
		} else if (words[0].equals("inv") && words.length == 2) {
			Player player = online(words[1]);
			ItemStack[] contents = player == null ? new ItemStack[0] : player.getInventory().getContents();
			for (int slot = 0; slot < contents.length; slot++)
				if (contents[slot] != null)
					out.println(slot + ": " + contents[slot]);
		} else if (chat > 0 && words[0].equals(line.substring(0, chat + 1))) {
			Player player = online(line.substring(0, chat));
			if (player != null)
				dispatch(player, line.substring(chat + 3));
		} else {
			dispatch(Bukkit.console, line.trim());
		}
		return true;
	}

	/** The online player of that name; null, and a line saying so, when there is none. */
	private Player online(String name) {
		Player player = Bukkit.getPlayer(name);
		if (player == null)
			out.println("No player named " + name + " is online");
		return player;
	}

	/** Runs a command line, its words split at each space, as sender. */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else if (command.getExecutor() != null) {
			try {
				command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
			} catch (Exception e) {
				sender.sendMessage("An internal error occurred while attempting to perform this command: " + e);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		StandInServer server = new StandInServer(new File("."), out);
		File[] jars = new File("plugins").listFiles();
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars)
				if (jar.getName().endsWith(".jar"))
					server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader()));
		}
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && server.line(line))
			;
		server.disable();
	}
}
