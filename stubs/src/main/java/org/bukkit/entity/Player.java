// Stand-in for Bukkit's Player: a name, the permissions given on join and an inventory; it prints what it receives
// and whom it stops or starts seeing.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final Collection<String> permissions;
	private final PrintStream out;
	private final Set<Player> hidden = new HashSet<Player>();
	private final PlayerInventory inventory;

	public Player(String name, Collection<String> permissions, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.out = out;
		inventory = new PlayerInventory(name, out);
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public void hidePlayer(Player player) {
		if (player != this && hidden.add(player)) {
			out.println(name + " no longer sees " + player.getName());
		}
	}

	public void showPlayer(Player player) {
		if (hidden.remove(player)) {
			out.println(name + " sees " + player.getName() + " again");
		}
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	// the hand holds slot 0
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(0);
		return item != null ? item : new ItemStack(Material.AIR, 1);
	}
}
