// Stand-in for Bukkit's ItemMeta: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a plain class here, whereas Bukkit's ItemMeta is an interface.
 */
public class ItemMeta {
	private String displayName;
	private List<String> lore = new ArrayList<String>();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	@Override
	public String toString() {
		return (displayName == null ? "" : " '" + displayName + "'") + " " + lore;
	}
}
