/*
 * Drives the plug-in as the server would, by typing console lines through StandIn and comparing
 * what is printed. Each test starts from a fresh server on which Steve is online and opped and
 * holds one diamond given through itug. Player commands go through steve(), and the item they act
 * on is read back with hand(). Output lines sent to a player carry a "[Name] " prefix, and console
 * output has none.
 */
package eu.zalvavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /itu and itug as players and the console type them on the stand-in server. */
class ItemCommandsTest {

	StandIn s;

	@BeforeEach
	void steveHoldsADiamond() throws Exception {
		s = new StandIn();
		// Steve is opped, unlike Alex in missingPermissionNodes, who is refused until nodes are
		// granted one by one.
		s.type("join Steve", "op Steve", "itug Steve null:1:264:0:0:L:C:E:F");
		// An empty call returns and clears the join and give output, so each test's first type()
		// sees only its own lines.
		s.type();
	}

	ItemStack hand() {
		// Reads slot 0, where the setup's itug put the diamond into the empty inventory; the tests
		// treat this as the held item.
		return StandIn.inventory("Steve").getItem(0);
	}

	String steve(String command) {
		// StandInServer treats a line of the form "NAME: /command args" as that player typing the
		// command.
		return s.type("Steve: /itu " + command);
	}

	@Test
	void saveThenGiveGivesBackTheSavedItem() throws Exception {
		steve("modify add lore &aSharp: yes");
		steve("modify add enchant 16 3");
		assertEquals("[Steve] Saved.\n", steve("save gem"));
		// The save has to reach disk, not just the plug-in's memory, so the file's text is
		// searched for the key.
		assertTrue(new String(Files.readAllBytes(s.data("item-list.yml").toPath())).contains("gem:"));
		ItemStack saved = hand();
		StandIn.inventory("Steve").clear();
		assertEquals("[Steve] Added to inventory.\n", steve("give gem"));
		// The stack returned by give must equal the one saved, lore and enchantment included, so
		// the round trip through item-list.yml loses nothing.
		assertEquals(saved, hand());
		assertEquals(Collections.singletonList("\u00A7aSharp: yes "), hand().getItemMeta().getLore());
	}

	@Test
	void modifyName() {
		ItemStack other = hand().clone();
		// A copy in slot 1 shows that modify changes only the held stack.
		StandIn.inventory("Steve").setItem(1, other);
		steve("modify add name &bBig");
		steve("modify add name Gem");
		assertEquals("\u00A7bBig Gem ", hand().getItemMeta().getDisplayName());
		steve("modify set name Red");
		assertEquals("Red ", hand().getItemMeta().getDisplayName());
		steve("modify remove name");
		assertNull(hand().getItemMeta().getDisplayName());
		assertEquals(other, StandIn.inventory("Steve").getItem(1));
	}

	@Test
	void modifyLore() {
		steve("modify add lore &cOne");
		steve("modify add lore Two");
		assertEquals(Arrays.asList("\u00A7cOne ", "Two "), hand().getItemMeta().getLore());
		steve("modify remove lore &cOne");
		assertEquals(Collections.singletonList("Two "), hand().getItemMeta().getLore());
		steve("modify set lore Three");
		assertEquals(Collections.singletonList("Three "), hand().getItemMeta().getLore());
	}

	@Test
	void modifyDurability() {
		steve("modify add durability 5");
		steve("modify add durability 3");
		// Add sums onto the current value (0+5+3=8), set replaces it, and remove returns it to 0.
		assertEquals(8, hand().getDurability());
		steve("modify set durability 20");
		assertEquals(20, hand().getDurability());
		steve("modify remove durability");
		assertEquals(0, hand().getDurability());
	}

	@Test
	void modifyData() {
		steve("modify add data 5");
		steve("modify add data 2");
		// Data follows the same add, set and remove rules as durability: 5+2=7, then 3, then 0.
		assertEquals(7, hand().getData().getData());
		steve("modify set data 3");
		assertEquals(3, hand().getData().getData());
		steve("modify remove data");
		assertEquals(0, hand().getData().getData());
	}

	@Test
	void modifyEnchant() {
		steve("modify add enchant 16 2");
		steve("modify add enchant 16 3");
		steve("modify add enchant 19 1");
		// Adding an enchantment that is already present adds to its level (2+3=5) rather than
		// replacing it.
		assertEquals(5, hand().getEnchantmentLevel(Enchantment.DAMAGE_ALL));
		assertEquals(1, hand().getEnchantmentLevel(Enchantment.KNOCKBACK));
		steve("modify set enchant 34 3");
		// Set replaces every enchantment on the item, so DAMAGE_ALL and KNOCKBACK are gone and
		// only DURABILITY at level 3 is left.
		assertEquals(Collections.singletonMap(Enchantment.DURABILITY, 3), hand().getEnchantments());
		steve("modify remove enchant 34");
		assertTrue(hand().getEnchantments().isEmpty());
	}

	@Test
	void modifyColorOfLeatherArmour() {
		StandIn.inventory("Steve").clear();
		s.type("itug Steve null:1:298:0:0:L:C:E:F");
		steve("modify set color 10 20 30");
		assertEquals(Color.fromRGB(10, 20, 30), ((LeatherArmorMeta) hand().getItemMeta()).getColor());
		steve("modify add color 250 0 -40");
		// Add works per channel and clamps to 0..255: 10+250=260 becomes 255, 20+0=20, and
		// 30-40=-10 becomes 0.
		assertEquals(Color.fromRGB(255, 20, 0), ((LeatherArmorMeta) hand().getItemMeta()).getColor());
		steve("modify remove color");
		assertEquals(Color.fromRGB(0xA06540), ((LeatherArmorMeta) hand().getItemMeta()).getColor());
	}

	@Test
	void modifyFlag() {
		steve("modify add flag hide_enchants");
		// Flag names are accepted in either case.
		steve("modify add flag HIDE_ATTRIBUTES");
		assertEquals(EnumSet.of(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES), hand().getItemMeta().getItemFlags());
		steve("modify set flag hide_destroys");
		assertEquals(EnumSet.of(ItemFlag.HIDE_DESTROYS), hand().getItemMeta().getItemFlags());
		steve("modify remove flag hide_destroys");
		assertTrue(hand().getItemMeta().getItemFlags().isEmpty());

		StandIn.inventory("Steve").clear();
		s.type("itug Steve null:1:401:0:0:L:C:E:F:true><false><STAR><255#><Empty!@1");
		ItemStack rocket = hand();
		steve("modify add flag hide_enchants");
		assertEquals(EnumSet.of(ItemFlag.HIDE_ENCHANTS), hand().getItemMeta().getItemFlags());
		// Adding a flag to a firework must keep its effects, so the effects from before and after
		// are compared.
		assertEquals(((FireworkMeta) rocket.getItemMeta()).getEffects(), ((FireworkMeta) hand().getItemMeta()).getEffects());
	}

	@Test
	void itugGivesTheItemThatTheTextDescribes() {
		// The lore field's ">#<" comes back as a colon ("Old:sharp"), and 16#4 gives DAMAGE_ALL at
		// level 4.
		s.type("join Alex", "Steve: /itug Alex &bBlade:1:276:0:9:Old>#<sharp<Lore>:C:16#4<Enchant>:HIDE_ENCHANTS<Flag>");
		ItemStack blade = StandIn.inventory("Alex").getItem(0);
		assertEquals(Material.DIAMOND_SWORD, blade.getType());
		assertEquals(9, blade.getDurability());
		assertEquals("\u00A7bBlade", blade.getItemMeta().getDisplayName());
		assertEquals(Collections.singletonList("Old:sharp"), blade.getItemMeta().getLore());
		assertEquals(4, blade.getEnchantmentLevel(Enchantment.DAMAGE_ALL));
		assertEquals(EnumSet.of(ItemFlag.HIDE_ENCHANTS), blade.getItemMeta().getItemFlags());
	}

	@Test
	void helpListsFromMessagesYml() {
		String main = steve("");
		assertTrue(main.startsWith("[Steve] \u00A76/itu save <name>"));
		// With a missing name or a missing type, the main help is printed, the same as for a bare
		// /itu.
		assertEquals(main, steve("save"));
		assertEquals(main, steve("modify add"));
		assertTrue(steve("modify add durability x").contains("/itu modify add durability <number>"));
		// A value of 999 for data is refused, and the usage line for that action and type is
		// shown.
		assertTrue(steve("modify set data 999").contains("/itu modify set data <number>"));
		assertTrue(steve("modify remove lore").contains("/itu modify remove lore <text>"));
	}

	@Test
	void emptyHand() {
		StandIn.inventory("Steve").clear();
		assertEquals("[Steve] \u00A7cYou have no item in your hand.\n", steve("save gem"));
		assertEquals("[Steve] \u00A7cYou have no item in your hand.\n", steve("modify add name X"));
	}

	@Test
	void missingPermissionNodes() {
		s.type("join Alex", "itug Alex null:1:264:0:0:L:C:E:F");
		String refused = "[Alex] \u00A7cYou do not have permission to do that.\n";
		assertEquals(refused, s.type("Alex: /itu save gem"));
		assertEquals(refused, s.type("Alex: /itu give gem"));
		s.type("perm Alex itu.command.itu.modify.add");
		// The broad modify.add node alone still leaves add name refused, and remove.name does not
		// grant set name.
		assertEquals(refused, s.type("Alex: /itu modify add name X"));
		s.type("perm Alex itu.command.itu.modify.remove.name");
		assertEquals(refused, s.type("Alex: /itu modify remove name"));
		s.type("perm Alex itu.command.itu.modify.set.name");
		assertEquals("[Alex] \u00A7aName set successfully.\n", s.type("Alex: /itu modify set name X"));
	}

	@Test
	void unknownActionOrType() {
		assertEquals("[Steve] \u00A7cUnknown action or type.\n", steve("modify paint name X"));
		assertEquals("[Steve] \u00A7cUnknown action or type.\n", steve("modify add size 1"));
	}

	@Test
	void badOrMissingValues() {
		for (String command : new String[] { "modify add name", "modify add enchant 16", "modify set flag SHINY",
				"modify add color 1 2" })
			assertTrue(steve(command).startsWith("[Steve] \u00A7cMissing or invalid value.\n[Steve] \u00A76/itu modify"), command);
		// None of the refused commands may change the stack, so it still equals a plain diamond.
		assertEquals(new ItemStack(Material.DIAMOND), hand());
	}

	@Test
	void colorOnAnItemThatIsNotLeatherArmour() {
		assertEquals("[Steve] \u00A7cOnly leather armour can be coloured.\n", steve("modify set color 1 2 3"));
		// The leather check applies to remove as well as set.
		assertEquals("[Steve] \u00A7cOnly leather armour can be coloured.\n", steve("modify remove color"));
	}

	@Test
	void itugForAnOfflinePlayerOrATextThatDoesNotParse() {
		String failed = "\u00A7cThe command failed: check the player and the item text.\n";
		// Unlike the player messages, this console message has no "[Name]" prefix.
		assertEquals(failed, s.type("itug Nobody null:1:264:0:0:L:C:E:F"));
		assertEquals(failed, s.type("itug Steve diamond"));
	}
}
