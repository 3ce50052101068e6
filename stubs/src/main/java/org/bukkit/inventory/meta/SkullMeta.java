// Stand-in for the Bukkit API (stubs/), not the real API: the meta of a skull.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Objects;

public class SkullMeta extends ItemMeta {

	private String owner;

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && Objects.equals(owner, ((SkullMeta) o).owner);
	}

	@Override
	protected List<String> parts() {
		List<String> parts = super.parts();
		if (owner != null)
			parts.add("owner=" + owner);
		return parts;
	}
}
