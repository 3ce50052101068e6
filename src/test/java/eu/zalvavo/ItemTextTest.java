package eu.zalvavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import eu.zalvavo.main.dlc.itu.IUMain;
import eu.zalvavo.util.dlc.itu.ItemUtil;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** ItemUtil's text form as another plug-in calls it, with the plug-in enabled on the stand-in server. */
class ItemTextTest {

	Player steve;

	@BeforeEach
	void enable() throws Exception {
		// The StandIn is kept only for its side effects; Bukkit's player map is static, so Steve
		// stays reachable afterwards.
		new StandIn().type("join Steve");
		steve = Bukkit.getPlayer("Steve");
	}

	static ItemStack item(Material type, int amount, String name) {
		// Durability and data are fixed at 0, so the only thing that sets these items apart is the
		// type, amount and display name.
		ItemStack item = new ItemStack(type, amount, (short) 0, (byte) 0);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	static ItemStack leather(Material type, int rgb) {
		ItemStack item = new ItemStack(type);
		LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
		meta.setColor(Color.fromRGB(rgb));
		item.setItemMeta(meta);
		return item;
	}

	@Test
	void textFormGivesBackEqualItems() {
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1, (short) 7, (byte) 2);
		ItemMeta meta = sword.getItemMeta();
		meta.setDisplayName("\u00A7bBlade: one");
		meta.setLore(Arrays.asList("Old: sharp", "\u00A7cRed"));
		meta.addEnchant(Enchantment.DAMAGE_ALL, 5, true);
		meta.addEnchant(Enchantment.KNOCKBACK, 2, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
		sword.setItemMeta(meta);

		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta bm = (BookMeta) book.getItemMeta();
		bm.setAuthor("Ann: B");
		bm.setTitle("Tale: two");
		bm.addPage("Chapter 1: the start", "The end");
		book.setItemMeta(bm);

		ItemStack rocket = new ItemStack(Material.FIREWORK, 3, (short) 0, (byte) 0);
		FireworkMeta fm = (FireworkMeta) rocket.getItemMeta();
		fm.addEffect(FireworkEffect.builder().flicker(true).with(FireworkEffect.Type.STAR)
				.withColor(Arrays.asList(Color.fromRGB(255, 0, 0), Color.fromRGB(0, 0, 255)))
				.withFade(Arrays.asList(Color.fromRGB(0, 255, 0))).build());
		fm.addEffect(FireworkEffect.builder().trail(true).with(FireworkEffect.Type.CREEPER)
				.withColor(Arrays.asList(Color.fromRGB(1, 2, 3))).build());
		fm.setPower(2);
		rocket.setItemMeta(fm);

		ItemStack head = item(Material.SKULL_ITEM, 1, "Head");
		SkullMeta sm = (SkullMeta) head.getItemMeta();
		sm.setOwner("Notch");
		head.setItemMeta(sm);

		for (ItemStack it : new ItemStack[] { sword, leather(Material.LEATHER_CHESTPLATE, 0x0A141E), book, rocket, head })
			assertEquals(it, ItemUtil.stringToItem(ItemUtil.itemToString(it)), ItemUtil.itemToString(it));

		ItemStack gem = item(Material.DIAMOND, 4, "Gem");
		// The reference is set in the in-memory item-list.yml without saving; stringToItem still
		// finds it, so it reads the held config rather than the file.
		IUMain.getInstance().getConfigManager().getConfig("item-list.yml").set("gem.item", ItemUtil.itemToString(gem));
		assertEquals(gem, ItemUtil.stringToItem("<item@gem>:1:1:0:0:L:C:E:F"));
		// A name with no entry under it gives null rather than an exception.
		assertNull(ItemUtil.stringToItem("<item@ruby>:1:1:0:0:L:C:E:F"));
	}

	@Test
	void inventoryTextRestoresEachItemToItsSlot() {
		PlayerInventory inv = steve.getInventory();
		ItemStack[] items = { item(Material.DIAMOND_SWORD, 1, "A"), item(Material.DIAMOND, 5, "gap"),
				item(Material.STONE, 2, "gap too"), item(Material.BOOK, 1, "B"), item(Material.STONE, 9, "gap three"),
				item(Material.DIAMOND, 3, "C") };
		// The six stacks fill slots 0 to 5; the three removals then empty slots 1, 2 and 4,
		// leaving gaps that the text must keep.
		inv.addItem(items);
		inv.remove(items[1]);
		inv.remove(items[2]);
		inv.remove(items[4]);
		inv.setItem(7, item(Material.DIAMOND, 2, "C"));
		String text = ItemUtil.compileInventory(steve, inv);
		inv.clear();
		inv.addItem(item(Material.STONE, 1, "junk"));

		ItemUtil.decompileInventory(steve, text, inv);
		ItemStack[] expected = new ItemStack[36];
		expected[0] = items[0];
		expected[3] = items[3];
		expected[5] = items[5];
		expected[7] = item(Material.DIAMOND, 2, "C");
		assertEquals(Arrays.asList(expected), Arrays.asList(inv.getContents()));
	}

	@Test
	void armourTextGivesHelmetChestplateLeggingsBoots() {
		ItemStack helmet = leather(Material.LEATHER_HELMET, 1);
		ItemStack chestplate = leather(Material.LEATHER_CHESTPLATE, 2);
		ItemStack leggings = leather(Material.LEATHER_LEGGINGS, 3);
		ItemStack boots = leather(Material.LEATHER_BOOTS, 4);
		// setArmorContents takes boots first, while the compiled text lists the helmet first, so
		// the order is reversed.
		steve.getInventory().setArmorContents(new ItemStack[] { boots, leggings, chestplate, helmet });
		assertEquals(Arrays.asList(helmet, chestplate, leggings, boots),
				ItemUtil.getListOfStacks(ItemUtil.compileArmor(steve)));
	}
}
