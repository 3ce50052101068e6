/*
 * Parses an item from a string with ItemUtil and adds it to the inventory of a named online
 * player. The command takes the player name first and the item string second. A parsing exception
 * or a player who is not online sends the configured error message to the sender and returns
 * false.
 */
package eu.zalvavo.command.dlc.itu;

import eu.zalvavo.enums.dlc.itu.ICommand;
import eu.zalvavo.main.dlc.itu.IUMain;
import eu.zalvavo.object.dlc.itu.Messages;
import eu.zalvavo.util.dlc.itu.ItemUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CMDItug implements ICommand {
	
	@Override
	public boolean onCommand(IUMain plugin, CommandSender sender, Command cmd, String arg, String[] args) {
		// Arguments after the second are ignored. Fewer than two arguments return false with no
		// message.
		if(args.length > 1) {
			String pl = args[0];
			String it = args[1];
			Player player;
			ItemStack item;
			try {
				player = Bukkit.getPlayer(pl);
				item = ItemUtil.stringToItem(it);
			} catch(Exception e) {
				sender.sendMessage(Messages.getColoredMessage(Messages.Message.EXCEPTION_WHILE_EXECUTING));
				return false;
			}
			// target player is not online
			if(player == null) {
				sender.sendMessage(Messages.getColoredMessage(Messages.Message.EXCEPTION_WHILE_EXECUTING));
				return false;
			}
			player.getInventory().addItem(item);
			// Resends the inventory to the client so the added item shows at once.
			player.updateInventory();
		} else
			return false;
		return true;
	}
	
	@Override
	public void showHelp(Player sender, String args) {
	}
}
