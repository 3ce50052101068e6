// Stand-in for the Bukkit API (stubs/), not the real API: settings read from and written to a
// YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/** Replaces what this holds with the file's content; an empty file holds nothing. */
	public void load(File file) throws IOException, InvalidConfigurationException {
		Object data;
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			data = new Yaml().load(in);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException("Bad YAML in " + file, e);
		}
		if (data != null && !(data instanceof Map))
			throw new InvalidConfigurationException("Not a map of settings: " + file, null);
		root = copy((Map<?, ?>) data);
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		}
	}

	/** Keys as text, so that a key such as 1 is read back by the path "1". */
	private static Map<String, Object> copy(Map<?, ?> map) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		if (map != null)
			for (Map.Entry<?, ?> e : map.entrySet())
				result.put(String.valueOf(e.getKey()),
						e.getValue() instanceof Map ? copy((Map<?, ?>) e.getValue()) : e.getValue());
		return result;
	}
}
