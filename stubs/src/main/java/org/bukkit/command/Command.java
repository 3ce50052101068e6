// Stand-in for the Bukkit API (stubs/), not the real API: a command that senders type.
package org.bukkit.command;

public class Command {

	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
