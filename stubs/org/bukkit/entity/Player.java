// Bukkit stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	
	List<String> words;
	
	public Player(String[] words) {
		this.words = Arrays.asList(words);
	}
	
	public String getName() {
		return words.get(1);
	}
	
	/**
	 * Checks the join line's words; Bukkit checks granted permissions.
	 */
	public boolean hasPermission(String permission) {
		return words.lastIndexOf(permission) > 1;
	}
	
	public void sendMessage(String message) {
		System.out.println(getName() + ": " + message);
	}
}
