/*
 * Reloads item-list.yml from disk through the plugin's ConfigManager, for senders with the
 * itu.command.itur permission; others get the no-permission message.
 */
package eu.zalvavo.command.dlc.itu;

import eu.zalvavo.enums.dlc.itu.ICommand;
import eu.zalvavo.main.dlc.itu.IUMain;
import eu.zalvavo.object.dlc.itu.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMDItur implements ICommand {
	
	@Override
	public boolean onCommand(IUMain plugin, CommandSender sender, Command cmd, String arg, String[] args) {
		if(!sender.hasPermission("itu.command.itur")) {
			sender.sendMessage(Messages.getColoredMessage(Messages.Message.COMMAND_NO_PERMISSION));
			return false;
		}
		// Does nothing if item-list.yml was never loaded into the manager.
		plugin.getConfigManager().reload("item-list.yml");
		return false;
	}
	@Override
	public void showHelp(Player sender, String args) {
	}
}
