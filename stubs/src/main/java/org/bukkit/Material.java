// Stand-in for Bukkit's Material: AIR and the items that the configs and tests name.
package org.bukkit;

public enum Material {
	AIR, BLAZE_ROD;

	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) {
				return m;
			}
		}
		return null;
	}
}
