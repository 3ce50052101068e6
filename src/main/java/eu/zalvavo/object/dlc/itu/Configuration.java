/*
 * Holds one YAML file and the YamlConfiguration read from it: load fills the config from the file,
 * save writes it back, and callers change the object getConfig returns in between.
 */
package eu.zalvavo.object.dlc.itu;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration {

	private File file;
	private YamlConfiguration config = new YamlConfiguration();

	public Configuration(File file) {
		this.file = file;
	}

	// Reads the file again each time, replacing what was loaded before.
	public void load() throws IOException, InvalidConfigurationException {
		config.load(file);
	}

	public void save() throws IOException {
		config.save(file);
	}

	public YamlConfiguration getConfig() {
		return config;
	}
}
