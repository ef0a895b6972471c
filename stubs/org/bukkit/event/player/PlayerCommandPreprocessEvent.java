// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * In Bukkit, both events extend PlayerEvent instead.
 */
public class PlayerCommandPreprocessEvent extends PlayerJoinEvent {
	
	String message;
	public boolean cancelled;
	
	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player);
		this.message = message;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
