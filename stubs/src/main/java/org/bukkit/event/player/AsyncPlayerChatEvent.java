// Stand-in for Bukkit's AsyncPlayerChatEvent: a chat line, which reaches the recipients left in it unless cancelled.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	private final Set<Player> recipients;
	private boolean cancel;

	public AsyncPlayerChatEvent(Player who, Set<Player> players) {
		super(who);
		recipients = players;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public Set<Player> getRecipients() {
		return recipients;
	}
}
