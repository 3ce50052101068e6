// Stand-in for the Bukkit API (stubs/), not the real API: the plug-in only holds it.
package org.bukkit.plugin;

public class PluginManager {
}
