// Stand-in for the Bukkit API (stubs/), not the real API: the base of a plug-in's main class,
// which the stand-in server creates and then hands its data folder, description and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private File dataFolder;
	private PluginDescriptionFile description;
	private Map<String, PluginCommand> commands;

	public final void init(File dataFolder, PluginDescriptionFile description, Map<String, PluginCommand> commands) {
		this.dataFolder = dataFolder;
		this.description = description;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/** A file packed beside the plug-in's classes, or null. */
	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	/** A command that plugin.yml declares, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
