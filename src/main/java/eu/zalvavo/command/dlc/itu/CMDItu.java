/*
 * Runs the itu player command. With a first argument of save, give or modify, it stores the held
 * item as text in item-list.yml, adds a stored item back to the inventory, or edits the held item.
 * onCommand checks permission nodes under itu.command.itu and parses the remaining arguments. For
 * bad input it sends a Messages entry, and for many argument errors it also calls showHelp, which
 * prints a string list from messages.yml. Modify edits go through ItemUtil onto a clone of the
 * held stack, which is then put back in the hand and the inventory is resent to the client.
 * findEnd joins trailing arguments into the text used for names and lore.
 */
package eu.zalvavo.command.dlc.itu;

import eu.zalvavo.enums.dlc.itu.Action;
import eu.zalvavo.enums.dlc.itu.ICommand;
import eu.zalvavo.main.dlc.itu.IUMain;
import eu.zalvavo.object.dlc.itu.Messages;
import eu.zalvavo.util.dlc.itu.ChatColorUtil;
import eu.zalvavo.util.dlc.itu.ItemUtil;
import eu.zalvavo.util.dlc.itu.PlayerUtil;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

/**
 * Accepted forms are save <key>, give <key> and modify <add|set|remove> <type> [values...]. Every
 * argument after the first is read by fixed position.
 */
public class CMDItu implements ICommand {

	/**
	 * Matches the first argument case-insensitively against save, give and modify. A first
	 * argument matching none of them falls through and returns false with no message.
	 */
	@Override
	public boolean onCommand(IUMain plugin, CommandSender sender, Command cmd, String arg, String[] args) {
		
		// The sender must be a Player, because this cast runs before any argument check.
		Player player = (Player) sender;
		
		// The held stack is read once here and shared by all three sub-commands. save serialises
		// it and modify clones it.
		ItemStack hand = player.getItemInHand();
		
		// A bare /itu shows the main help list.
		if (args.length < 1){
			showHelp(player,null);
			return false;
		}

		if (args.length < 1 && args.length > 0){
			showHelp(player,args[0]);
			return false;
		}
	
		// Loaded before branching because both save and give read or write keys of the form
		// <key>.item in this file.
		FileConfiguration itemList = plugin.getConfigManager().getConfig("item-list.yml");
		
		// save needs its permission, a key in args[1] and a non-air item in hand, checked in that
		// order.
		if (args[0].equalsIgnoreCase("save")){
			
			if (!player.hasPermission("itu.command.itu.save")) {
				PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
				return false;
			}
			
			if (args.length > 1) {
					
					// A null hand and an AIR hand are both treated as nothing held, so nothing is
					// written to the file.
					if (hand == null || hand.getType() == Material.AIR) {
						PlayerUtil.sendMessage(player, Messages.Message.NO_ITEM_IN_HAND, true);
						return false;
					}
					
					// For /itu save sword the serialised stack is stored at path sword.item. An
					// existing entry under that key is overwritten, and arguments after the key
					// are ignored.
					itemList.set(args[1] + ".item", ItemUtil.itemToString(hand));
					plugin.getConfigManager().save("item-list.yml");
					player.sendMessage("Saved.");
					
			} else {
				showHelp(player,null);
				return false;
			}
					
		} else if (args[0].equalsIgnoreCase("give")){
			
			// give needs only its permission and a key, and it does not look at the held item.
			if (!player.hasPermission("itu.command.itu.give")) {
				PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
				return false;
			}
			
			if (args.length > 1) {
				String name = args[1];
				// For /itu give sword this reads sword.item and passes that text to
				// ItemUtil.stringToItem.
				ItemStack it = ItemUtil.stringToItem(itemList.getString(name + ".item"));
						
				player.getInventory().addItem(it);
				player.sendMessage("Added to inventory.");
			} else {
				showHelp(player,null);
				return false;
			}
					
		} else if (args[0].equalsIgnoreCase("modify")){
			
			// modify needs at least an action and a type. Values such as a name or numbers start
			// at args[3].
			if (args.length > 2) {
						
				if (hand == null || hand.getType() == Material.AIR) {
					PlayerUtil.sendMessage(player, Messages.Message.NO_ITEM_IN_HAND, true);
					return false;
				}
						
				// Edits go to a copy, which is put in the hand after the switch.
				ItemStack item = hand.clone();
				String ac = args[1];
				// For /itu modify add name My Sword, ac is add and type is name.
				String type = args[2];
				
				Action.Type.TypeAction ta;
				Action.Type t;
				
				
				// Both words are upper-cased, so any letter case matches the enum constants. If
				// either word names no constant, the player gets INVALID_ACTION and the help is
				// not shown.
				try {
					ta = Enum.valueOf(Action.Type.TypeAction.class, ac.toUpperCase());
					t = Enum.valueOf(Action.Type.class, type.toUpperCase());
				} catch (Exception e) {
					PlayerUtil.sendMessage(player, Messages.Message.INVALID_ACTION, true);
					return false;
				}
						
				// Permissions are checked only after both words are parsed. ADD and REMOVE require
				// a group node and then a per-type node. SET checks only the per-type node.
				switch (ta){
				case ADD:
					
					if (!player.hasPermission("itu.command.itu.modify.add")) {
						PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
						return false;
					}
					
					switch (t){
					case NAME:
						
						if (!player.hasPermission("itu.command.itu.modify.add.name")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
						
						String name = "";
						try {
							// Joins everything from args[3] on into the name, including a trailing
							// space. With no words after the type, findEnd throws, and the player
							// gets INVALID_ARGS and the add help.
							name = findEnd(args, 3);
						} catch (Exception ex) {
							PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
							showHelp(player,"add");
							return false;
						}
									
						ItemUtil.addName(item, name);
						player.sendMessage(ChatColorUtil.replaceColors("&aName added successfully."));

							
						
					break;
					case LORE:
						
						if (!player.hasPermission("itu.command.itu.modify.add.lore")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								String lore = "";
								try {
								lore = findEnd(args, 3);}
								catch (Exception ex){
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"add");
									return false;
								}
								
								// The lore text is built the same way as the name, from args[3]
								// onward.
								ItemUtil.addLore(item,lore);
								player.sendMessage(ChatColorUtil.replaceColors("&aLore added successfully."));
							
					break;
					case DURABILITY:
						
						if (!player.hasPermission("itu.command.itu.modify.add.durability")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								short dur = item.getDurability();
								try {
									// Adds the given amount to the current durability. For
									// example, 10 plus an argument of 5 gives 15. The int sum is
									// cast to short, so 32767 plus 1 wraps to -32768. A missing or
									// non-numeric args[3] lands in the catch.
									dur = (short) (new Short(args[3]) + dur);
								} catch (Exception ex){
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"add");
									return false;
								}
								
								item.setDurability(dur);
								player.sendMessage(ChatColorUtil.replaceColors("&aDurability added successfully."));
							
					break;
					case DATA:
						
						if (!player.hasPermission("itu.command.itu.modify.add.data")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								byte dat = item.getData().getData();
								try {
									// Adds the argument to the current data byte and casts the
									// result. For example, 3 plus 254 is 257, which becomes (byte)
									// 1. Any int argument is accepted before the cast.
									dat = (byte) (dat + new Integer(args[3]));
								} catch (Exception ex){
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"add");
									return false;
								}
								
								item.getData().setData(dat);
								player.sendMessage(ChatColorUtil.replaceColors("&aData added successfully."));
							
					break;
					case ENCHANT:	
						
						if (!player.hasPermission("itu.command.itu.modify.add.enchant")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								Enchantment e;
								Integer level;
								try {
								// Needs two numbers: the enchantment id in args[3] and the level
								// in args[4]. A missing or non-numeric value in either goes to the
								// catch.
								e = Enchantment.getById(new Integer(args[3]));
								level = new Integer(args[4]);}
								catch (Exception ex){
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"add");
									return false;
								}
										
								ItemUtil.addEnchant(item, e, level);
								player.sendMessage(ChatColorUtil.replaceColors("&aEnchant added successfully."));
							
					break;
					case COLOR:
						
						if (!player.hasPermission("itu.command.itu.modify.add.color")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								// The three colour components default to 0. They are parsed from
								// args[3] to args[5] with no range check here.
								int rc = 0;
								int gc = 0;
								int bc = 0;
								try {
									rc = new Integer(args[3]);
									gc = new Integer(args[4]);
									bc = new Integer(args[5]);
								} catch (Exception e1) {
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"add");
									break;
								}
								
								int typeId = item.getTypeId();
								// Only the four type ids 298 to 301 can take a colour. Any other
								// item gets BAD_ITEM.
								if(!(typeId == 298 || typeId == 299 || typeId == 300 || typeId == 301)) {
									PlayerUtil.sendMessage(player, Messages.Message.BAD_ITEM, true);
									break;
								}
								
								ItemUtil.addColor(item, rc, gc, bc);
								
								player.sendMessage(ChatColorUtil.replaceColors("&aColor added successfully."));
							
					break;
					case FLAG:
						
						if (!player.hasPermission("itu.command.itu.modify.add.flag")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								ItemFlag fl;
								
								try {
									// The flag name is upper-cased before lookup, so hide_enchants
									// matches ItemFlag.HIDE_ENCHANTS. An unknown name or a missing
									// args[3] gives INVALID_ARGS.
									fl = Enum.valueOf(ItemFlag.class, args[3].toUpperCase());
								} catch (Exception ex) {
									
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"add");
									return false;
								}
								// ItemUtil.addflag returns a stack, and that stack is the one put
								// into the hand after the switch.
								item = ItemUtil.addflag(item, fl);
								player.sendMessage(ChatColorUtil.replaceColors("&aFlag added successfully."));
					break;
					}
					
				break;
				case SET:
					
					// SET has no group-level node. Each type checks only its own
					// itu.command.itu.modify.set.* permission.
					switch (t){
					case NAME:
						
						if (!player.hasPermission("itu.command.itu.modify.set.name")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								String name = "";
								try {
									// The new name is every word from args[3] on, joined by
									// findEnd with a trailing space.
									name = findEnd(args, 3);
								} catch (Exception ex) {
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"set");
									return false;
								}
								
								ItemUtil.setName(item, name);
								
								player.sendMessage(ChatColorUtil.replaceColors("&aName set successfully."));
						
					break;
					case LORE:
						
						if (!player.hasPermission("itu.command.itu.modify.set.lore")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								String lore = "";
								try {
									lore = findEnd(args, 3);
								} catch (Exception ex){
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"set");
									return false;
								}
								
								ItemUtil.setLore(item, lore);
								player.sendMessage(ChatColorUtil.replaceColors("&aLore set successfully."));
						
					break;
					case DURABILITY:
						
						if (!player.hasPermission("itu.command.itu.modify.set.durability")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								short dur;
								try {
									// Replaces the durability outright. new Short accepts only
									// -32768 to 32767, so a value outside that range, a non-number
									// or a missing argument goes to the catch.
									dur = new Short(args[3]);
								} catch (Exception ex){
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"set");
									return false;
								}
								
								item.setDurability(dur);
								player.sendMessage(ChatColorUtil.replaceColors("&aDurability set successfully."));
						
					break;
					case DATA:
						
						if (!player.hasPermission("itu.command.itu.modify.set.data")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								byte dat;
								try {
									// Replaces the data value outright. new Byte accepts only -128
									// to 127, so for example 200 is rejected with INVALID_ARGS.
									dat = new Byte(args[3]);
								} catch (Exception ex){
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"set");
									return false;
								}
								
								item.getData().setData(dat);
								player.sendMessage(ChatColorUtil.replaceColors("&aData set successfully."));
						
					break;
					case ENCHANT:	
						
						if (!player.hasPermission("itu.command.itu.modify.set.enchant")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								Enchantment e;
								Integer level;
								
								try {
								// Takes the same id and level arguments as the add form. Their use
								// here is ItemUtil.setEnchant instead of addEnchant.
								e = Enchantment.getById(new Integer(args[3]));
								level = new Integer(args[4]);} catch (Exception ex){
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"set");
									return false;
								}
								
								ItemUtil.setEnchant(item, e, level);
								player.sendMessage(ChatColorUtil.replaceColors("&aEnchant set successfully."));
						
					break;
					case COLOR:
						
						if (!player.hasPermission("itu.command.itu.modify.set.color")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								int rc = 0;
								int gc = 0;
								int bc = 0;
								try {
									rc = new Integer(args[3]);
									gc = new Integer(args[4]);
									bc = new Integer(args[5]);
								} catch (Exception e1) {
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"set");
									// Unlike the add form, a parse failure here returns at once,
									// so the hand is not rewritten. The type check below still
									// breaks.
									return false;
								}
								
								int typeId = item.getTypeId();
								if(!(typeId == 298 || typeId == 299 || typeId == 300 || typeId == 301)) {
									PlayerUtil.sendMessage(player, Messages.Message.BAD_ITEM, true);
									break;
								}
								
								ItemUtil.setColor(item, rc, gc, bc);
								
								player.sendMessage(ChatColorUtil.replaceColors("&aColor set successfully."));
						
					break;
					case FLAG:
						
						if (!player.hasPermission("itu.command.itu.modify.set.flag")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								ItemFlag fl;
								
								try {
									fl = Enum.valueOf(ItemFlag.class, args[3].toUpperCase());
								} catch (Exception ex) {
									
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"set");
									return false;
								}
								
								// As with add, the stack returned by ItemUtil.setflag replaces
								// item.
								item = ItemUtil.setflag(item, fl);
								
								player.sendMessage(ChatColorUtil.replaceColors("&aFlag set successfully."));
					break;
					}
					
				break;
				case REMOVE:
					
					// REMOVE checks its group node before the per-type node, like ADD.
					if (!player.hasPermission("itu.command.itu.modify.remove")) {
						PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
						return false;
					}
					
					switch(t){
					case NAME:
						
						if (!player.hasPermission("itu.command.itu.modify.remove.name")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								// Removing the name needs no arguments past the type.
								ItemUtil.removeName(item);
								
								player.sendMessage(ChatColorUtil.replaceColors("&aName removed successfully."));
						
					break;
					case LORE:
						
						if (!player.hasPermission("itu.command.itu.modify.remove.lore")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								String lore = "";
								try {
									// The lore text to remove is built from args[3] on, with a
									// trailing space, as in add and set. With no text given,
									// findEnd throws.
									lore = findEnd(args, 3);
								}
								catch (Exception ex) {
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"remove");
									return false;
								}
								ItemUtil.removeLore(item, lore);
						
								player.sendMessage(ChatColorUtil.replaceColors("&aLore removed successfully."));
						
					break;
					case DURABILITY:
						
						if (!player.hasPermission("itu.command.itu.modify.remove.durability")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								short dur;
								try {
									// Resets durability to that of a new stack of the same
									// material. The user passes no value.
									dur = new ItemStack(item.getType()).getDurability();
								} catch (Exception ex){
									PlayerUtil.sendMessage(player, Messages.Message.EXCEPTION_WHILE_EXECUTING, true);
									return false;
								}
								
								item.setDurability(dur);
								player.sendMessage(ChatColorUtil.replaceColors("&aDurability removed successfully."));
						
					break;
					case DATA:
						
						if (!player.hasPermission("itu.command.itu.modify.remove.data")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								byte dat;
								try {
									// Removing data sets the data byte to 0.
									dat = new Byte("0");
								} catch (Exception ex){
									PlayerUtil.sendMessage(player, Messages.Message.EXCEPTION_WHILE_EXECUTING, true);
									return false;
								}
								
								item.getData().setData(dat);
								player.sendMessage(ChatColorUtil.replaceColors("&aData removed successfully."));
						
					break;
					case ENCHANT:	
						
						if (!player.hasPermission("itu.command.itu.modify.remove.enchant")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								Enchantment e;
								
								try {
								// Only the enchantment id is needed, because no level applies to
								// removal.
								e = Enchantment.getById(new Integer(args[3]));
								} catch (Exception ex){
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"remove");
									return false;
								}
								
								ItemUtil.removeEnchant(item, e);
								player.sendMessage(ChatColorUtil.replaceColors("&aEnchant removed successfully."));
						
					break;
					case COLOR:
						
						if (!player.hasPermission("itu.command.itu.modify.remove.color")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								// Removing a colour needs no arguments, but the same four type ids
								// 298 to 301 are required.
								int typeId = item.getTypeId();
								if(!(typeId == 298 || typeId == 299 || typeId == 300 || typeId == 301)) {
									PlayerUtil.sendMessage(player, Messages.Message.BAD_ITEM, true);
									break;
								}
								
								ItemUtil.removeColor(item);
								
								player.sendMessage(ChatColorUtil.replaceColors("&aColor removed successfully."));
						
					break;
					case FLAG:
						
						if (!player.hasPermission("itu.command.itu.modify.remove.flag")) {
							PlayerUtil.sendMessage(player, Messages.Message.COMMAND_NO_PERMISSION, true);
							return false;
						}
								
								ItemFlag fl;
								
								try {
									fl = Enum.valueOf(ItemFlag.class, args[3].toUpperCase());
								} catch (Exception ex) {
									PlayerUtil.sendMessage(player, Messages.Message.INVALID_ARGS, true);
									showHelp(player,"remove");
									return false;
								}
								
								// The stack returned by ItemUtil.removeflag replaces item.
								item = ItemUtil.removeflag(item, fl);
								
								player.sendMessage(ChatColorUtil.replaceColors("&aFlag removed successfully."));
					break;
					}
					
				break;
				}
					// The edited copy replaces the stack in hand; other stacks are left alone. This
					// also runs when a case broke off early, such as the color type check, and then
					// puts back an unchanged copy.
					player.setItemInHand(item);
					// Resends the inventory so the client shows the replaced stack in hand.
					player.updateInventory();
							
			} else {
				// modify with fewer than three arguments shows the main help, not the help for one
				// action.
				showHelp(player, null);
				return false;
			}
		}
		// Every path that reaches the end returns false, including successful save, give and
		// modify.
		return false;
	}
	

	
	
	/**
	 * Joins data[startingPoint..] into one string with a trailing space. For example
	 * {"modify","set","name","My","Sword"} from 3 gives "My Sword ". Callers reach this only with
	 * more than two args, so startingPoint 3 never passes data.length and the != loop ends.
	 */
	private String findEnd(String[] data, int startingPoint) throws Exception{

        String value = "";
        int max = data.length;
        // Joins every argument from startingPoint on, each followed by a space
        for (int index = startingPoint; index != max; index++) {
            value = value + data[index] + " ";
        }
        // Throws when no argument was joined
        value.substring(1, value.length());
        // The substring result is discarded, so value is returned as joined. Only the exception
        // from that call affects callers.
        return value;
    }
	

	/**
	 * Reads messages.yml through the static IUMain instance, not a plugin argument. The list under
	 * commands.help.itu.<key> is sent, where the key is main or the lower-cased argHandle.
	 */
	@Override
	public void showHelp(Player player,String argHandle){
		FileConfiguration conf = IUMain.getInstance().getConfigManager().getConfig("messages.yml");
		List<String> messList = null;
		String path = "commands.help.itu.";
		
		// A null argHandle selects the main list, for example after /itu with no arguments.
		if(argHandle == null) {
			messList = conf.getStringList(path + "main");
			if(messList == null)
				return;
			PlayerUtil.sendListOfMessages(player, messList, true);
		}
		else {
			// For example, showHelp(player, "ADD") reads commands.help.itu.add. In Bukkit a
			// missing path gives an empty list, so nothing is sent.
			messList = conf.getStringList(path + argHandle.toLowerCase());
			if(messList == null)
				return;
			PlayerUtil.sendListOfMessages(player, messList, true);
		}
	}

}
