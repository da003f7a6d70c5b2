// Stand-in for Bukkit's PlayerInventory: 36 slots; it prints each item put into a slot.
package org.bukkit.inventory;

import java.io.PrintStream;
import java.util.Arrays;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[36];
	private final String holder;
	private final PrintStream out;

	public PlayerInventory(String holder, PrintStream out) {
		this.holder = holder;
		this.out = out;
	}

	public boolean contains(ItemStack item) {
		return Arrays.asList(items).contains(item);
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
		out.println(holder + " slot " + index + ": " + item);
	}
}
