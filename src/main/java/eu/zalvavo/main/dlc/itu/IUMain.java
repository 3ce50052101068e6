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
		logWithType(new StringBuilder("&aItemUtils v").append(this.getDescription().getVersion()).append(" has disabled successfully.").toString(), LogType.INFO);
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
		new Messages(instance);
		logWithType(new StringBuilder("&aItemUtils v").append(this.getDescription().getVersion()).append(" has enabled successfully!").toString(), LogType.INFO);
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
		Bukkit.getConsoleSender().sendMessage(ChatColorUtil.replaceColors(new StringBuilder("&7[&e").append(ty.name()).append("&7] ").append(str).toString()));
	}
}
