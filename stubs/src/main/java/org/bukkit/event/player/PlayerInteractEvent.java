// Stand-in for Bukkit's PlayerInteractEvent: a player clicks with the item in his hand.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {
	public PlayerInteractEvent(Player who) {
		super(who);
	}
}
