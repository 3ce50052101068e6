// Stand-in for the Bukkit API (stubs/), not the real API: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

public class PluginDescriptionFile {

	private final String version;

	public PluginDescriptionFile(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}
}
