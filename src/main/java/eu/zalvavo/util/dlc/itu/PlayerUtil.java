/*
 * Sends chat text to a player, translating color codes first and stripping them again when colored
 * is false.
 */
package eu.zalvavo.util.dlc.itu;

import eu.zalvavo.object.dlc.itu.Messages;

import java.util.List;

import org.bukkit.entity.Player;

public class PlayerUtil {

    public static void sendListOfMessages(Player player, List<String> list, Boolean colored) {
        for (String s : list) {
            s = ChatColorUtil.replaceColors(s);
            // Colors are translated before removal so that codes written in raw form are also
            // stripped; a null colored throws on unboxing.
            if (!colored)
                s = ChatColorUtil.removeColors(s);
            player.sendMessage(s);
        }
    }

    public static void sendMessage(Player player, Messages.Message m, Boolean colored) {
        String mess = Messages.getColoredMessage(m);
        // The same null rule applies here.
        if (!colored) mess = ChatColorUtil.removeColors(mess);
        player.sendMessage(mess);
    }

}
