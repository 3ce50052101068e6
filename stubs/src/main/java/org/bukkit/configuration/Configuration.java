// Stand-in for the Bukkit API (stubs/), not the real API: settings read by dotted path.
package org.bukkit.configuration;

import java.util.Set;

public interface Configuration {

	Set<String> getKeys(boolean deep);

	String getString(String path);
}
