// Stand-in for Bukkit's ItemStack: a type, an amount and its meta; stacks are equal when all of them are.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	// AIR has none
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta;
	}

	public void setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return type + " x" + amount + meta;
	}
}
