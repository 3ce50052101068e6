// Stand-in for the Bukkit API (stubs/), not the real API: the server's static entry point.
package org.bukkit;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	private static final PluginManager pluginManager = new PluginManager();
	static CommandSender console;
	static final Map<String, Player> players = new TreeMap<String, Player>(String.CASE_INSENSITIVE_ORDER);
	private static final ItemFactory itemFactory = new ItemFactory();

	private Bukkit() {
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	/** The online player of that name, ignoring case, or null. */
	public static Player getPlayer(String name) {
		return players.get(name);
	}

	public static ItemFactory getItemFactory() {
		return itemFactory;
	}
}
