/*
 * Plugin entry point. On enable it stores a static instance, loads config.yml, item-list.yml and
 * messages.yml, and registers the command handler. It then fills the message table and logs a
 * startup line. The order matters, because CommandHandler and Messages read configurations that
 * must already be loaded. Other classes reach the config manager through this instance, and
 * console logging translates color codes.
 */
package eu.zalvavo.main.dlc.itu;

import eu.zalvavo.enums.dlc.itu.LogType;
import eu.zalvavo.listeners.dlc.itu.CommandHandler;
import eu.zalvavo.manager.dlc.itu.ConfigManager;
import eu.zalvavo.object.dlc.itu.Messages;
import eu.zalvavo.util.dlc.itu.ChatColorUtil;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class IUMain extends JavaPlugin {
	
	static IUMain instance;
	PluginManager pm;
	ConfigManager cm;
	
	@Override
	public void onEnable() {
		instance = this;
		pm = Bukkit.getPluginManager();
		
		loadConfigs();
		registerListeners();
		registerEvents();
		finish();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onDisable() {
		logWithType("&aItemUtils v" + this.getDescription().getVersion() + " has disabled successfully.", LogType.INFO);
	}
	
	public void loadConfigs() {
		cm = new ConfigManager(instance);
		cm.loadConfigs("config.yml", "item-list.yml", "messages.yml");
	}
	
	public void registerListeners() {
		new CommandHandler(instance);
	}
	
	public void registerEvents() {
	}
	@SuppressWarnings("deprecation")
	public void finish() {
		// Constructing Messages fills its static table; the object itself is not kept.
		new Messages(instance);
		logWithType("&aItemUtils v" + this.getDescription().getVersion() + " has enabled successfully!", LogType.INFO);
	}

	public static IUMain getInstance() {
		return instance;
	}
	
	public ConfigManager getConfigManager() {
		return cm;
	}
	
	public void logException(Exception ex) {
		logWithType(ex.getMessage(), LogType.ERROR);
		ex.printStackTrace();
	}
	
	public void log(String str) {
		Bukkit.getConsoleSender().sendMessage(ChatColorUtil.replaceColors(str));
	}
	
	public void logWithType(String str, LogType ty) {
		// For example, ("Started", INFO) prints "&7[&eINFO&7] Started" after its color codes are
		// translated.
		Bukkit.getConsoleSender().sendMessage(ChatColorUtil.replaceColors("&7[&e" + ty.name() + "&7] " + str));
	}
}
