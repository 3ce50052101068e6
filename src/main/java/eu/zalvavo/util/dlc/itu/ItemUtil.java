/*
 * Converts Bukkit item stacks to and from a colon-separated text form, and edits item names, lore,
 * enchantments, flags and leather colors in place. itemToString builds the string as a chain: it
 * writes the name, amount, id, data and durability, adds lore, then colorize adds the color field,
 * enchant the enchant field and flag the flags field; a firework or book payload follows for those
 * ids. stringToItem splits on the same separator and reverses each field. Armor and inventories
 * are joined as lists of these strings with "<>" between entries. The flag editors rewrite the
 * serialized string and parse a new stack from it.
 */
package eu.zalvavo.util.dlc.itu;

import eu.zalvavo.main.dlc.itu.IUMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.configuration.Configuration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * All members are static, and the two strings below are never reassigned in this class, so calls
 * share no changing state.
 */
public class ItemUtil {

	/**
	 * Separates the fields of one serialized item. A ":" inside a name, a lore line or book text
	 * is written as ">#<" so that splitting does not break the field apart, and parsing turns it
	 * back into ":".
	 */
	private static String itemCompilator = ":";

	// Serialized form of an empty slot: name:amount:id:data:durability:lore:color:enchants
	private static String defaultItemString = "null" + itemCompilator + "1" + itemCompilator + "0" + itemCompilator
			+ "0" + itemCompilator + "0" + itemCompilator + "L" + itemCompilator + "C" + itemCompilator + "E";

	/**
	 * Splits on "<>" and parses each entry, so the list keeps the order of the string. An empty
	 * slot comes back as an AIR stack, and an unknown "<item@...>" key comes back as null.
	 */
	public static List<ItemStack> getListOfStacks(String s) {
		List<ItemStack> list = new ArrayList<ItemStack>();
		for (String entry : s.split("<>")) {
			list.add(stringToItem(entry));
		}
		return list;
	}

	/**
	 * Always four entries in the order helmet, chestplate, leggings, boots. Empty pieces become
	 * the empty-slot string, so getListOfStacks returns four stacks in the same order.
	 */
	public static String compileArmor(final Player player) {
		final ItemStack helmet = player.getInventory().getHelmet();

		final ItemStack chestplate = player.getInventory().getChestplate();

		final ItemStack leggings = player.getInventory().getLeggings();

		final ItemStack boots = player.getInventory().getBoots();

		return itemToString(helmet) + "<>" + itemToString(chestplate) + "<>" + itemToString(leggings) + "<>"
				+ itemToString(boots);
	}

	/**
	 * Serializes every slot in index order, each followed by "<>". Empty slots still write the
	 * empty-slot string, so the entry at index i belongs to slot i; String.split drops the
	 * trailing empty piece when the string is read back.
	 */
	public static String compileInventory(final Player p, final Inventory inv) {

		String result = "";
		int size = inv.getContents().length;

		for (int slot = 0; slot < size; ++slot) {
			final ItemStack item = inv.getItem(slot);
			if (slot == size) {
				result = result + itemToString(item);
				break;
			}
			result = result + itemToString(item) + "<>";
		}
		return result;

	}

	/**
	 * Each entry is set into the slot of its index, so that stacks of the same item stay apart. An
	 * empty or AIR entry is replaced by a zero-amount STONE stack named "Delete"; clearDeleteItems
	 * removes these afterwards. s must hold at least one
	 * entry per slot of inv, because entries[slot] is indexed directly.
	 */
	public static void decompileInventory(final Player p, final String s, final Inventory inv) {

		final String[] entries = s.split("<>");
		final int size = inv.getContents().length;
		inv.clear();

		// Walks only up to the inventory size. Extra entries in s are ignored.
		for (int slot = 0; slot < size; ++slot) {

			ItemStack item = stringToItem(entries[slot]);

			try {
				if (item != null) {
					if (item.getType() == Material.AIR) {
						item = new ItemStack(Material.STONE, 0, (short) 0, (byte) 0);
						ItemMeta m = item.getItemMeta();

						m.setDisplayName("Delete");
						item.setItemMeta(m);
					}
				} else {
					item = new ItemStack(Material.STONE, 0, (short) 0, (byte) 0);
					ItemMeta m = item.getItemMeta();

					m.setDisplayName("Delete");
					item.setItemMeta(m);
				}

				inv.setItem(slot, item);
				p.updateInventory();

			} catch (IllegalArgumentException ex) {
				continue;
			}
		}

		p.updateInventory();
		// Placeholders are removed only after every slot is set, so no later entry can shift into
		// a slot that was left empty.
		clearDeleteItems(p, inv);

	}

	public static void clearDeleteItems(final Player p, final Inventory inv) {
		p.updateInventory();

		// Matches on the display name alone, ignoring case, so a real item renamed "Delete" is
		// removed as well.
		for (final ItemStack itemStack : inv.getContents()) {
			if (itemStack != null && itemStack.getItemMeta() != null
					&& itemStack.getItemMeta().getDisplayName() != null && itemStack.getItemMeta().getDisplayName()
							.equalsIgnoreCase("Delete")) {
				inv.remove(itemStack);
			}
		}

		p.updateInventory();

	}

	/**
	 * Field layout: name:amount:id:data:durability:lore:color:enchants:flags, with an optional
	 * tenth payload. For example, an unnamed stack of 3 with data 0, durability 0 and no extras
	 * gives "null:3:1:0:0:L:C:E:F". The letters L, C, E and F mark an empty field.
	 */
	public static String itemToString(final ItemStack item) {

		String s = "";

		if (item == null || item.getType() == Material.AIR) {
			return defaultItemString;
		}

		final ItemMeta meta = item.getItemMeta();
		String name = meta.getDisplayName();
		final Material material = item.getType();
		if (name == null) {
			name = "null";
		}
		int amount = item.getAmount();
		byte dataValue = item.getData().getData();
		short durability = item.getDurability();

		// For id 397 the meta is read as SkullMeta, and the owner is stored as a "<head@owner>"
		// prefix on the name. stringToItem looks for that prefix.
		if (material.getId() == 397) {
			final SkullMeta sm = (SkullMeta) meta;
			name = "<head@" + sm.getOwner() + ">" + name;
		}

		if (name.contains(itemCompilator)) {
			name = name.replaceAll(itemCompilator, ">#<");
		}

		s = name + itemCompilator + amount + itemCompilator
				+ material.getId() + itemCompilator + dataValue + itemCompilator
				+ durability + itemCompilator;

		if (meta == null) {
			return s + "L:C:E:F";
		}
		// Each lore line ends with "<Lore>" and the field ends with one ":". For example,
		// ["a","b"] gives "a<Lore>b<Lore>:".
		if (meta.getLore() != null && !meta.getLore().isEmpty()) {
			for (String line : meta.getLore()) {
				if (line.contains(itemCompilator)) {
					line = line.replaceAll(itemCompilator, ">#<");
				}
				s = s + line + "<Lore>";
			}
			s = s + itemCompilator;
		} else {
			s = s + "L" + itemCompilator;
		}

		// colorize goes on to call enchant, and enchant calls flag, so this one call writes the
		// color, enchant and flags fields. The flags field gets no closing ":".
		s = colorize(item, s);

		// The payload field is added only for these ids, which is why stringToItem reads data[9]
		// only for the same ids.
		if (material.getId() == 401) {
			s = s + itemCompilator + fireworkToString(item);
		}
		if (material.getId() == 340 || material.getId() == 386 || material.getId() == 387) {
			s = s + itemCompilator + bookToString(item);
		}
		return s;
	}

	public static String colorize(final ItemStack item, String s) {

		final int id = item.getTypeId();
		// Only ids 298 to 301 carry a LeatherArmorMeta color. Red 10, green 20 and blue 30 give
		// "<Color>10<Color>20<Color>30:". Splitting on "<Color>" yields an empty first piece, so
		// the parser reads indexes 1 to 3.
		if (id == 298 || id == 299 || id == 300 || id == 301) {
			final LeatherArmorMeta lm = (LeatherArmorMeta) item.getItemMeta();

			final int green = lm.getColor().getGreen();
			final int red = lm.getColor().getRed();
			final int blue = lm.getColor().getBlue();

			s = s + "<Color>" + red + "<Color>" + green + "<Color>"
					+ blue;
			s = s + itemCompilator;

		} else {
			s = s + "C" + itemCompilator;
		}

		s = enchant(item, s);

		return s;
	}

	/**
	 * Shifts each channel by the given delta and clamps the result to 0..255. For example, green
	 * 250 with gc 10 gives 260, which is stored as 255. Other ids are left unchanged.
	 */
	public static void addColor(final ItemStack item, int rc, int gc, int bc) {

		final int id = item.getTypeId();
		if (id == 298 || id == 299 || id == 300 || id == 301) {

			final LeatherArmorMeta lm = (LeatherArmorMeta) item.getItemMeta();

			int green = lm.getColor().getGreen();
			int red = lm.getColor().getRed();
			int blue = lm.getColor().getBlue();

			green += gc;
			red += rc;
			blue += bc;

			if (green > 255) {
				green = 255;
			} else if (green < 0) {
				green = 0;
			}

			if (red > 255) {
				red = 255;
			} else if (red < 0) {
				red = 0;
			}

			if (blue > 255) {
				blue = 255;
			} else if (blue < 0) {
				blue = 0;
			}

			lm.setColor(Color.fromRGB(red, green, blue));
			item.setItemMeta(lm);

		}
	}

	/**
	 * Unlike addColor, the arguments are absolute values, and they are clamped before
	 * Color.fromRGB, which would reject anything outside 0..255.
	 */
	public static void setColor(final ItemStack item, int rc, int gc, int bc) {

		final int id = item.getTypeId();
		if (id == 298 || id == 299 || id == 300 || id == 301) {

			if (gc > 255) {
				gc = 255;
			} else if (gc < 0) {
				gc = 0;
			}

			if (rc > 255) {
				rc = 255;
			} else if (rc < 0) {
				rc = 0;
			}

			if (bc > 255) {
				bc = 255;
			} else if (bc < 0) {
				bc = 0;
			}

			final LeatherArmorMeta lm = (LeatherArmorMeta) item.getItemMeta();

			lm.setColor(Color.fromRGB(rc, gc, bc));
			item.setItemMeta(lm);

		}
	}

	public static void removeColor(final ItemStack item) {

		final int id = item.getTypeId();
		if (id == 298 || id == 299 || id == 300 || id == 301) {

			final LeatherArmorMeta lm = (LeatherArmorMeta) item.getItemMeta();

			lm.setColor(Bukkit.getItemFactory().getDefaultLeatherColor());
			item.setItemMeta(lm);

		}
	}

	/**
	 * Each enchantment is written as "id#level<Enchant>", or as "E" when there are none. The field
	 * then ends with ":" and the flags field follows.
	 */
	public static String enchant(final ItemStack item, String s) {

		if (item.getEnchantments() != null && !item.getEnchantments().isEmpty()) {
			for (final Enchantment en : item.getEnchantments().keySet()) {
				s = s + en.getId() + "#"
						+ item.getEnchantmentLevel(en) + "<Enchant>";
			}
		} else {
			s = s + "E";
		}

		s = s + itemCompilator;

		s = flag(item, s);

		return s;
	}

	/**
	 * Levels add up: an existing level 3 plus level 2 becomes 5. The unsafe variant lets the sum
	 * go past the enchantment's normal maximum.
	 */
	public static void addEnchant(final ItemStack item, final Enchantment e, final Integer level) {
		if (item.getEnchantments().containsKey(e)) {
			final int existingLevel = item.getEnchantments().get(e);
			item.removeEnchantment(e);
			item.addUnsafeEnchantment(e, level + existingLevel);
		} else {
			item.addUnsafeEnchantment(e, level);
		}
	}

	public static void setEnchant(final ItemStack item, final Enchantment e, final Integer level) {

		// Clears every enchantment that Enchantment.values() knows about, so the item ends up with
		// only e at the given level.
		for (final Enchantment ec : Enchantment.values()) {
			if (item.containsEnchantment(ec)) {
				item.removeEnchantment(ec);
			}
		}

		item.addUnsafeEnchantment(e, level);

	}

	public static void removeEnchant(final ItemStack item, final Enchantment e) {
		item.removeEnchantment(e);
	}

	/**
	 * Writes flag names each followed by "<Flag>", or "F" when there are none. This is the last
	 * field before any payload.
	 */
	public static String flag(final ItemStack item, String s) {

		final Set<ItemFlag> flags = item.getItemMeta().getItemFlags();
		if (flags != null && !flags.isEmpty()) {
			for (final ItemFlag f : flags) {
				s = s + f.name() + "<Flag>";
			}
		} else {
			s = s + "F";
		}

		return s;
	}

	/**
	 * Replaces the whole flags field (index 8) with this one flag, so any flags already set are
	 * dropped. The payload at index 9 is kept because the fields are joined again with ":".
	 */
	public static ItemStack setflag(final ItemStack item, final ItemFlag itemFlag) {

		final String itval = itemToString(item);
		final String[] data = itval.split(itemCompilator);
		String result = "";

		data[8] = itemFlag.name() + "<Flag>";

		for (final String part : data) {
			result = result + part + itemCompilator;
		}

		// Strips the ":" that the join loop adds after the last field.
		result = result.substring(0, result.length() - 1);

		return stringToItem(result);
	}

	/**
	 * A firework or book payload after the flags field is set aside, and the "F" marker of the flags
	 * field is stripped so the flag name does not get glued onto it. The result is a new stack built
	 * from the string. When the flag is already present, the same instance is
	 * returned.
	 */
	public static ItemStack addflag(final ItemStack item, final ItemFlag itemFlag) {

		final ItemMeta meta = item.getItemMeta();
		if (!meta.getItemFlags().contains(itemFlag)) {
			String itval = itemToString(item);
			// A limit of 10 keeps everything after the ninth ":" as one piece. For example,
			// "n:1:1:0:0:L:C:E:F:x" gives fields[9] "x" and a payload of ":x".
			final String[] fields = itval.split(itemCompilator, 10);
			final String payload = fields.length > 9 ? itemCompilator + fields[9] : "";
			itval = itval.substring(0, itval.length() - payload.length());

			if (itval.substring(itval.length() - 1, itval.length()).equalsIgnoreCase("F")) {
				itval = itval.substring(0, itval.length() - 1);
			}

			itval = itval + itemFlag.name() + "<Flag>" + payload;
			return stringToItem(itval);
		}
		return item;
	}

	public static ItemStack removeflag(final ItemStack item, final ItemFlag itemFlag) {

		final String itval = itemToString(item);
		// The flag set is edited only to decide what the new flags field holds. The stack passed
		// in is never changed; the result is parsed from the rewritten string.
		final Set<ItemFlag> flags = item.getItemMeta().getItemFlags();

		if (flags.contains(itemFlag)) {
			flags.remove(itemFlag);
		}

		final String[] data = itval.split(itemCompilator);
		String result = "";

		data[8] = "";

		if (!flags.isEmpty()) {
			for (final ItemFlag fl : flags) {
				data[8] = data[8] + fl.name() + "<Flag>";
			}
		} else {
			// "F" is written when no flag remains, so the field reads the same way flag writes it.
			data[8] = "F";
		}

		for (final String part : data) {
			result = result + part + itemCompilator;
		}

		result = result.substring(0, result.length() - 1);

		return stringToItem(result);
	}

	/**
	 * Replaces any lore with a single line after replaceColors translates its color codes.
	 */
	public static void setLore(final ItemStack item, final String lor) {

		final ItemMeta meta = item.getItemMeta();

		List<String> list = new ArrayList<String>();
		list.add(ChatColorUtil.replaceColors(lor));

		meta.setLore(list);
		item.setItemMeta(meta);
	}

	public static void addLore(final ItemStack item, final String lor) {

		final ItemMeta meta = item.getItemMeta();
		// getLore may return null for an item with no lore, so a new list is started in that case.
		List<String> list = meta.getLore();

		if (list == null) {
			list = new ArrayList<String>();
		}

		list.add(ChatColorUtil.replaceColors(lor));

		meta.setLore(list);
		item.setItemMeta(meta);

	}

	public static void removeLore(final ItemStack item, final String lor) {

		final ItemMeta meta = item.getItemMeta();
		List<String> list = meta.getLore();
		final String line = ChatColorUtil.replaceColors(lor);

		if (list == null) {
			list = new ArrayList<String>();
		}
		if (list.isEmpty()) {
			return;
		}
		if (!list.contains(line)) {
			return;
		}
		// Only the first equal line is removed. The loop stops at once because it is iterating the
		// list it just changed, and going on would throw ConcurrentModificationException.
		for (final String s : list) {
			if (s.equals(line)) {
				list.remove(s);
				break;
			}
		}
		meta.setLore(list);
		item.setItemMeta(meta);

	}

	public static void addName(final ItemStack item, final String name) {

		final ItemMeta meta = item.getItemMeta();
		String sname = meta.getDisplayName();

		// An empty name or the literal "null" counts as no name, so "Sword" plus " II" gives
		// "Sword II", while "null" plus " II" gives " II".
		if (sname == null || sname.equalsIgnoreCase("") || sname.equalsIgnoreCase("null")) {
			sname = "";
		}

		sname = sname + name;

		meta.setDisplayName(ChatColorUtil.replaceColors(sname));
		item.setItemMeta(meta);

	}

	public static void setName(final ItemStack item, final String name) {

		final ItemMeta meta = item.getItemMeta();

		meta.setDisplayName(ChatColorUtil.replaceColors(name));
		item.setItemMeta(meta);

	}

	public static void removeName(final ItemStack item) {

		final ItemMeta meta = item.getItemMeta();

		// A null display name clears the custom name, so the item shows its default name.
		meta.setDisplayName(null);
		item.setItemMeta(meta);

	}

	public static ItemStack stringToItem(final String s) {

		// The empty-slot string parses to AIR before any field is split, because its "null" name
		// and markers must not reach the meta code below.
		if (s.equalsIgnoreCase(defaultItemString)) {
			return new ItemStack(Material.AIR);
		}

		final String[] data = s.split(itemCompilator);

		String name = data[0];
		final Integer amount = Integer.valueOf(data[1]);
		final int materialId = Integer.valueOf(data[2]);
		final byte dataValue = Byte.valueOf(data[3]);
		final short durability = Short.valueOf(data[4]);

		// The stack is built from the numeric fields before the prefix checks, so even an
		// "<item@...>" entry needs valid numbers in fields 1 to 4.
		final ItemStack item = new ItemStack(Material.getMaterial(materialId), amount, durability, dataValue);
		ItemMeta meta = item.getItemMeta();

		// An "<item@key>" name is a reference: the key is the text between "item@" and the next
		// ">". The stack is parsed from "<key>.item" in item-list.yml, and null is returned when
		// no top-level key matches.
		if (s.startsWith("<item@")) {

			final Configuration itemconfig = IUMain.getInstance().getConfigManager().getConfig("item-list.yml");
			String key = "";

			final String[] afSplit = s.split("item@");
			final String[] affix = afSplit[1].split(">");

			key = affix[0];

			boolean find = false;
			ItemStack result = null;

			for (final String itemKey : itemconfig.getKeys(false)) {
				if (itemKey.equals(key)) {
					find = true;
					result = stringToItem(itemconfig.getString(itemKey + ".item"));
					break;
				}
			}
			if (!find) {
				return null;
			}
			return result;
		}

		// For "<head@abc>Crown" the split on "head@" leaves "abc>Crown", and splitting that once
		// on ">" gives owner "abc" and name "Crown". The meta is fetched again so the later edits
		// keep the owner.
		if (s.startsWith("<head@")) {
			String skullName = null;
			if (name != null && !name.equalsIgnoreCase("null")) {
				final String[] headParts = name.split("head@");
				final String[] ownerAndName = headParts[1].split(">", 2);
				skullName = ownerAndName[0];
				name = ownerAndName[1];

				final SkullMeta smeta = (SkullMeta) meta;
				smeta.setOwner(skullName);
				item.setItemMeta(smeta);
				meta = item.getItemMeta();
			}
		}

		if (name.contains(">#<")) {
			name = name.replaceAll(">#<", itemCompilator);
		}

		// The name "null" means no custom name, so the default name is kept.
		if (!name.equalsIgnoreCase("null")) {
			meta.setDisplayName(ChatColorUtil.replaceColors(name));
		}

		// "L" contains no "<Lore>", so an item with no lore is left without any. A lore line equal
		// to "null" ends the list.
		if (data[5] != null && data[5].contains("<Lore>")) {
			final String[] lore = data[5].split("<Lore>");
			final List<String> list = new ArrayList<String>();

			for (int index = 0; index < lore.length; ++index) {
				if (lore[index] == null) {
					break;
				}
				if (lore[index].equalsIgnoreCase("null")) {
					break;
				}

				list.add(ChatColorUtil.replaceColors(lore[index].replaceAll(">#<", itemCompilator)));
			}

			meta.setLore(list);
		}

		if (data[6] != null && data[6].contains("<Color>")) {
			final String[] col = data[6].split("<Color>");

			final LeatherArmorMeta lm = (LeatherArmorMeta) meta;

			final int red = Integer.valueOf(col[1]);
			final int green = Integer.valueOf(col[2]);
			final int blue = Integer.valueOf(col[3]);

			final Color c = Color.fromRGB(red, green, blue);

			lm.setColor(c);

		}

		// Each entry "id#level" is added through the meta with the level restriction ignored, so
		// stored levels above the normal maximum survive.
		if (data[7] != null && data[7].contains("<Enchant>")) {
			final String[] enchants = data[7].split("<Enchant>");

			for (int index = 0; index < enchants.length; ++index) {

				if (enchants[index] == null) {
					break;
				}
				if (enchants[index].equalsIgnoreCase("null")) {
					break;
				}

				final String[] idAndLevel = enchants[index].split("#");

				meta.addEnchant(Enchantment.getById(Integer.valueOf(idAndLevel[0])), Integer.valueOf(idAndLevel[1]), true);
			}
		}

		if (data[8] != null && data[8].contains("<Flag>")) {
			final String[] flagNames = data[8].split("<Flag>");

			for (int index = 0; index < flagNames.length; ++index) {

				if (flagNames[index] == null) {
					break;
				}
				if (flagNames[index].equalsIgnoreCase("null")) {
					break;
				}

				// Enum.valueOf needs the exact constant name that flag wrote through name().
				final ItemFlag flag = Enum.valueOf(ItemFlag.class, flagNames[index]);
				meta.addItemFlags(flag);
			}
		}

		// The meta is applied before the payload parsers run, because each of them reads the
		// stack's meta again and sets its own.
		item.setItemMeta(meta);

		if (materialId == 401) {
			stringToFirework(data[9], item);
		}

		// Any error while reading the book payload is swallowed, so the stack is still returned
		// without its pages.
		try {
			if (materialId == 340 || materialId == 386 || materialId == 387) {
				if (data[9] != null) {
					if (data[9].contains("><")) {
						stringToBook(data[9], item);
					}
				}
			}
		} catch (Exception ex2) {
		}

		return item;
	}

	public static String fireworkToString(final ItemStack item) {

		if (item.getTypeId() != 401) {
			return "";
		}

		final FireworkMeta fwm = (FireworkMeta) item.getItemMeta();

		String s = "";
		String effects = "";

		for (final FireworkEffect eff : fwm.getEffects()) {
			String colors = "";
			for (final Color c : eff.getColors()) {
				colors = colors + c.asRGB() + "#";
			}

			try {
				if (colors == "" && colors.length() < 1) {
					colors = "Empty";
				}
			} catch (NullPointerException ex) {
			}

			String fadeColors = "";
			for (final Color cc : eff.getFadeColors()) {
				fadeColors = fadeColors + cc.asRGB() + "#";
			}

			try {
				if (fadeColors == "" && fadeColors.length() < 1) {
					fadeColors = "Empty";
				}
			} catch (NullPointerException ex2) {
			}

			final String type = eff.getType().name().toUpperCase();
			final Boolean flicker = eff.hasFlicker();
			final Boolean trail = eff.hasTrail();

			s = flicker + "><" + trail + "><" + type + "><" + colors
					+ "><" + fadeColors;

			effects = effects + s + "!";
		}

		final String power = String.valueOf(fwm.getPower());
		return effects + "@" + power;

	}

	public static ItemStack stringToFirework(final String s, final ItemStack item) {

		if (item.getTypeId() != 401) {
			return item;
		}

		final FireworkMeta fw = (FireworkMeta) item.getItemMeta();

		// Dropping the last two characters removes "@" and the power when the power is a single
		// digit, so the split on "!" yields only effect strings.
		final String fixeddata = s.substring(0, s.length() - 2);

		final String[] data = fixeddata.split("!");
		final String[] pdata = s.split("@");

		final String power = pdata[1];

		for (final String ef : data) {

			if (ef == null) {
				break;
			}
			if (ef.equalsIgnoreCase("")) {
				break;
			}
			// A piece that still holds "@" is the power part, not an effect, so parsing stops
			// there.
			if (ef.contains("@")) {
				break;
			}

			final String[] edata = ef.split("><");

			final Boolean flicker = Boolean.valueOf(edata[0]);
			final Boolean trail = Boolean.valueOf(edata[1]);
			final FireworkEffect.Type type = FireworkEffect.Type.valueOf(edata[2]);
			final String colors = edata[3];
			final String fadeColors = edata[4];

			final String[] colorData = colors.split("#");
			final String[] fcolorData = fadeColors.split("#");

			final List<Color> fwColors = new ArrayList<Color>();
			final List<Color> fwfadeColors = new ArrayList<Color>();

			for (final String colorText : colorData) {
				if (colorText == null) {
					break;
				}
				if (colorText.contains("Empty")) {
					break;
				}

				final Color c = Color.fromRGB(Integer.valueOf(colorText));
				fwColors.add(c);
			}

			for (final String fadeText : fcolorData) {
				if (fadeText == null) {
					break;
				}
				if (fadeText.contains("Empty")) {
					break;
				}

				final Color cc = Color.fromRGB(Integer.valueOf(fadeText));
				fwfadeColors.add(cc);
			}

			FireworkEffect effect = null;

			// A fade list is attached only when colors were read. "Empty" stops the loop before
			// any color is added.
			if (fwfadeColors != null && !fwfadeColors.isEmpty()) {
				effect = FireworkEffect.builder().flicker(flicker).trail(trail).with(type)
						.withColor(fwColors).withFade(fwfadeColors).build();
			} else {
				effect = FireworkEffect.builder().flicker(flicker).trail(trail).with(type)
						.withColor(fwColors).build();
			}

			fw.addEffect(effect);
		}

		// The power comes from the text after "@", which is parsed separately from the effects.
		fw.setPower(Integer.valueOf(power));

		item.setItemMeta(fw);

		return item;
	}

	/**
	 * The format is "author><title><page<!>page<!>", with ":" escaped. A missing author or title is
	 * written as the text "null".
	 */
	public static String bookToString(final ItemStack item) {

		String str = "No book";

		// Returns "No book" for other ids. itemToString calls this only for the book ids.
		if (item.getTypeId() != 340 && item.getTypeId() != 386 && item.getTypeId() != 387) {
			return str;
		}

		str = "";

		final BookMeta bm = (BookMeta) item.getItemMeta();

		final String author = bm.getAuthor();
		final String title = bm.getTitle();

		String pages = "";

		for (final String page : bm.getPages()) {
			pages = pages + page + "<!>";
		}

		// Escaping ":" here keeps page text from splitting the stored item line into extra fields.
		str = (author + "><" + title + "><" + pages).replaceAll(":", ">#<");

		return str;

	}

	public static ItemStack stringToBook(final String s, final ItemStack item) {

		if (item.getTypeId() != 340 && item.getTypeId() != 386 && item.getTypeId() != 387) {
			return item;
		}

		final BookMeta bm = (BookMeta) item.getItemMeta();

		// Field 0 is the author, field 1 the title and field 2 all pages joined by "<!>"; the
		// ">#<" escapes are turned back into ":".
		final String[] data = s.split("><");

		final String author = data[0];
		final String title = data[1];
		final String allPages = data[2];

		final String[] pages = allPages.split("<!>");

		if (!author.equalsIgnoreCase("null")) {
			bm.setAuthor(author.replaceAll(">#<", ":"));
		}
		if (!title.equalsIgnoreCase("null")) {
			bm.setTitle(title.replaceAll(">#<", ":"));
		}

		for (final String pageText : pages) {
			if (pageText == null) {
				continue;
			}
			// The trailing "<!>" and any blank pages produce empty pieces, and these are skipped
			// so no blank page is added.
			if (pageText.equalsIgnoreCase("")) {
				continue;
			}
			bm.addPage(pageText.replaceAll(">#<", ":"));
		}

		item.setItemMeta(bm);

		return item;
	}

}
