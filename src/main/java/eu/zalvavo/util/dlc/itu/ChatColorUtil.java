/*
 * Thin wrappers over Bukkit ChatColor that translate "&" color codes into section-sign codes or
 * strip color codes.
 */
package eu.zalvavo.util.dlc.itu;

import org.bukkit.ChatColor;

public class ChatColorUtil {
	
	public static String replaceColors(String str) {
		str = ChatColor.translateAlternateColorCodes('&', str);
		return str;
	}
	
	public static String removeColors(String str) {
		str = ChatColor.stripColor(str);
		return str;
	}
}
