// Stand-in for the Bukkit API (stubs/), not the real API: the data byte of an item's type.
package org.bukkit.material;

public class MaterialData {

	private byte data;

	public MaterialData(byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}
}
