package eu.zalvavo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.inventory.PlayerInventory;

/** The plug-in, enabled on the stand-in server in a new folder, as the server loads it. */
class StandIn {

	final File root;
	final StandInServer server;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	StandIn() throws Exception {
		root = Files.createTempDirectory("itu").toFile();
		server = new StandInServer(root, new PrintStream(printed, true, "UTF-8"));
		server.load(StandIn.class.getClassLoader());
		server.enable();
	}

	/** Types each line at the server's console; gives what was printed since the last call. */
	String type(String... lines) {
		for (String line : lines)
			server.line(line);
		String text = new String(printed.toByteArray(), StandardCharsets.UTF_8);
		printed.reset();
		return text;
	}

	File data(String name) {
		return new File(root, "plugins/ItemUtils/" + name);
	}

	static PlayerInventory inventory(String player) {
		return Bukkit.getPlayer(player).getInventory();
	}
}
