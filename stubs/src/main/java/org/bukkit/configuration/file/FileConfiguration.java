// Stand-in for the Bukkit API (stubs/), not the real API: settings held as nested maps, a dot
// in a path going one level deeper.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.Configuration;

public abstract class FileConfiguration implements Configuration {

	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	/** The top-level keys; with deep, every path below them too. */
	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		addKeys(keys, "", root, deep);
		return keys;
	}

	@SuppressWarnings("unchecked")
	private static void addKeys(Set<String> keys, String prefix, Map<String, Object> map, boolean deep) {
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(prefix + e.getKey());
			if (deep && e.getValue() instanceof Map)
				addKeys(keys, prefix + e.getKey() + ".", (Map<String, Object>) e.getValue(), true);
		}
	}

	/** The value's text, or null where nothing, or a section, is stored. */
	@Override
	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map ? null : value.toString();
	}

	/** Each element's text; an empty list where no list is stored. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List)
			for (Object o : (List<?>) value)
				list.add(String.valueOf(o));
		return list;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		Map<String, Object> map = root;
		for (int i = 0; i < parts.length - 1; i++) {
			Object next = map.get(parts[i]);
			if (!(next instanceof Map)) {
				next = new LinkedHashMap<String, Object>();
				map.put(parts[i], next);
			}
			map = (Map<String, Object>) next;
		}
		if (value == null)
			map.remove(parts[parts.length - 1]);
		else
			map.put(parts[parts.length - 1], value);
	}

	private Object get(String path) {
		Object value = root;
		for (String part : path.split("\\.")) {
			if (!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(part);
		}
		return value;
	}
}
