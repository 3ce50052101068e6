package eu.zalvavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void enableWritesDefaultFilesAndBothStepsLog() throws Exception {
		StandIn s = new StandIn();
		// Enabling prints exactly one line, the coloured success message.
		assertEquals("\u00A77[\u00A7eINFO\u00A77] \u00A7aItemUtils v1.0 has enabled successfully!\n", s.type());
		assertTrue(new String(Files.readAllBytes(s.data("config.yml").toPath())).contains("console-commands"));
		assertTrue(new String(Files.readAllBytes(s.data("messages.yml").toPath())).contains("NO_ITEM_IN_HAND"));
		// item-list.yml is created, but it holds no bytes.
		assertEquals(0, s.data("item-list.yml").length());
		s.server.disable();
		assertTrue(s.type().endsWith("ItemUtils v1.0 has disabled successfully.\n"));
	}

	@Test
	void consoleIsRefusedItuButRunsItug() throws Exception {
		StandIn s = new StandIn();
		s.type("join Steve");
		assertEquals("\u00A7cOnly player can execute this command!\n", s.type("itu save sword"));
		s.type("itug Steve null:1:276:0:0:L:C:E:F");
		assertEquals(Material.DIAMOND_SWORD, StandIn.inventory("Steve").getItem(0).getType());
	}

	@Test
	void iturReadsAnEditOfItemListFromDisk() throws Exception {
		StandIn s = new StandIn();
		s.type("join Steve", "op Steve");
		Files.write(s.data("item-list.yml").toPath(), "gem:\n  item: null:3:264:0:0:L:C:E:F\n".getBytes(StandardCharsets.UTF_8));
		// The edit was made behind the plug-in's back, so give fails and nothing reaches the
		// inventory.
		assertTrue(s.type("Steve: /itu give gem").contains("internal error"));
		assertNull(StandIn.inventory("Steve").getItem(0));
		// itur reloads the file, after which give hands out the amount of 3 that the edit wrote.
		s.type("itur", "Steve: /itu give gem");
		assertEquals(Material.DIAMOND, StandIn.inventory("Steve").getItem(0).getType());
		assertEquals(3, StandIn.inventory("Steve").getItem(0).getAmount());
	}
}
