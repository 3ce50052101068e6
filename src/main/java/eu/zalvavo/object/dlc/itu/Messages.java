/*
 * Reads messages.yml once into a static table keyed by the Message enum, skipping a top-level
 * "commands" key. The static getters return the stored text with & color codes translated, or an
 * empty string for keys never loaded.
 */
package eu.zalvavo.object.dlc.itu;

import eu.zalvavo.main.dlc.itu.IUMain;
import eu.zalvavo.util.dlc.itu.ChatColorUtil;

import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;

public class Messages {

	IUMain plugin;

	public enum Message {
		COMMAND_CONSOLE,
		COMMAND_NO_PERMISSION,
		EXCEPTION_WHILE_EXECUTING,
		NO_ITEM_IN_HAND,
		INVALID_ARGS,
		INVALID_ACTION,
		ADD,
		SET,
		REMOVE,
		NAME,
		LORE,
		ENCHANT,
		COLOR,
		FLAG,
		BAD_ITEM;
	}

	static HashMap<Message, String> map = new HashMap<Message, String>();

	public Messages(IUMain pl) {
		this.plugin = pl;
		FileConfiguration conf = plugin.getConfigManager().getConfig("messages.yml");
		for (String s : conf.getKeys(false)) {
			if (s.equalsIgnoreCase("commands"))
				continue;
			// The key must match a constant name exactly, such as "BAD_ITEM"; any other key throws
			// IllegalArgumentException.
			Message me = Enum.valueOf(Message.class, s);
			String str = conf.getString(s);
			map.put(me, str);
		}
	}

	public static String getMessage(Message m) {
		String me = "";
		if (map.containsKey(m))
			me = map.get(m);
		return me;
	}

	public static String getColoredMessage(Message m) {
		return ChatColorUtil.replaceColors(getMessage(m));
	}
}
