/*
 * Contract each command class implements so that CommandHandler can route to it, passing the
 * plugin plus the Bukkit command arguments.
 */
package eu.zalvavo.enums.dlc.itu;

import eu.zalvavo.main.dlc.itu.IUMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public interface ICommand {
	
	public boolean onCommand(IUMain plugin, CommandSender sender, Command cmd, String arg, String[] args);
	public void showHelp(Player sender, String args);
}
