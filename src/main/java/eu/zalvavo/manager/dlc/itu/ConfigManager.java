/*
 * Keeps one loaded Configuration per file name in the plugin data folder. Loading a file that does
 * not exist creates it and copies in the resource of the same name bundled in the plugin jar.
 * save, reload and getConfig act only on names already loaded; otherwise they do nothing or return
 * null. I/O and YAML errors are logged, not thrown.
 */
package eu.zalvavo.manager.dlc.itu;

import eu.zalvavo.main.dlc.itu.IUMain;
import eu.zalvavo.object.dlc.itu.Configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TreeMap;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {

	private IUMain plugin;
	private File configFolder;
	/**
	 * CASE_INSENSITIVE_ORDER makes "Config.yml" and "config.yml" the same key.
	 */
	private TreeMap<String, Configuration> map = new TreeMap<String, Configuration>(String.CASE_INSENSITIVE_ORDER);

	public ConfigManager(IUMain pl) {
		this.plugin = pl;
		this.configFolder = plugin.getDataFolder();
		if (!configFolder.exists())
			configFolder.mkdirs();
	}

	public void loadConfig(String fname) {
		loadConfigs(fname);
	}

	public void loadConfigs(String... fnames) {
		for (String filename : fnames) {
			File configFile = new File(configFolder, filename);
			try {
				if (!configFile.exists()) {
					configFile.createNewFile();
					InputStream in = plugin.getResource(filename);
					if (in != null) {
						// Copies the resource 1 KB at a time. If copying fails, the partly written
						// file is deleted so the next load copies it again. With no bundled
						// resource, the new file stays empty.
						try (InputStream res = in; OutputStream out = new FileOutputStream(configFile)) {
							byte[] buf = new byte[1024];
							int len;
							while ((len = in.read(buf)) > 0)
								out.write(buf, 0, len);
						} catch (IOException e) {
							configFile.delete();
							throw e;
						}
					}
				}
				Configuration config = new Configuration(configFile);
				config.load();
				// A file that fails to load stays out of the map, so later lookups for it return
				// null.
				map.put(filename, config);
			} catch (IOException | InvalidConfigurationException e) {
				plugin.logException(e);
			}
		}
	}

	public void save(String filename) {
		if (map.containsKey(filename))
			try {
				map.get(filename).save();
			} catch (IOException e) {
				plugin.logException(e);
			}
	}

	public void reload(String fname) {
		if (map.containsKey(fname))
			try {
				map.get(fname).load();
			} catch (IOException | InvalidConfigurationException e) {
				plugin.logException(e);
			}
	}

	public YamlConfiguration getConfig(String fname) {
		if (map.containsKey(fname))
			return map.get(fname).getConfig();
		return null;
	}
}
