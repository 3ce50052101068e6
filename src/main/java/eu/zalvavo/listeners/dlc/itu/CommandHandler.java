/*
 * Maps each plugin command name to its ICommand handler and becomes the Bukkit executor for every
 * one of those names. Players can run any registered command. Other senders can run only the names
 * listed under console-commands in config.yml. Build it only after config.yml is loaded.
 */
package eu.zalvavo.listeners.dlc.itu;

import eu.zalvavo.command.dlc.itu.CMDItu;
import eu.zalvavo.command.dlc.itu.CMDItug;
import eu.zalvavo.command.dlc.itu.CMDItur;
import eu.zalvavo.enums.dlc.itu.ICommand;
import eu.zalvavo.main.dlc.itu.IUMain;
import eu.zalvavo.util.dlc.itu.ChatColorUtil;

import java.util.HashMap;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {
	
	HashMap<String, ICommand> table = new HashMap<String, ICommand>();
	IUMain plugin;
	List<String> consoleCommands;

	public CommandHandler(IUMain pl) {
		this.plugin = pl;
		table.clear();
		// Read once at construction, so later edits to console-commands apply only when a new
		// handler is built.
		consoleCommands = plugin.getConfigManager().getConfig("config.yml").getStringList("console-commands");
		register();
	}

	private void register() {
		table.put("itu", new CMDItu());
		table.put("itug", new CMDItug());
		table.put("itur", new CMDItur());
		for(String s : table.keySet())
			plugin.getCommand(s).setExecutor(this);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		String name = cmd.getName();
		if(sender instanceof Player) {
			return table.get(name).onCommand(plugin, sender, cmd, arg, args);
		} else {
			if(consoleCommands.contains(name))
				return table.get(name).onCommand(plugin, sender, cmd, arg, args);
			sender.sendMessage(ChatColorUtil.replaceColors("&cOnly player can execute this command!"));
		}
		return false;
	}
}
