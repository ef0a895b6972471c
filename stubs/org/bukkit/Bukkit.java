// Bukkit stand-in: a server with one plugin, run from standard input.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {
	
	static Map<String, Player> players = new HashMap<>();
	static Listener listener;
	
	/**
	 * Returns a fresh instance on each call, unlike Bukkit, which returns the one running server.
	 */
	public static Bukkit getServer() {
		return new Bukkit();
	}
	
	public static Player getPlayerExact(String name) {
		return players.get(name);
	}
	
	public Bukkit getPluginManager() {
		return this;
	}
	
	/**
	 * Keeps only the latest listener, unlike Bukkit, which registers every listener passed in.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		Bukkit.listener = listener;
	}
	
	static void callEvent(Object event) throws Exception {
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
				method.invoke(listener, event);
			}
		}
	}
	
	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) JavaPlugin.yaml("plugin.yml").get("main")).newInstance();
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) {
			String line = in.nextLine();
			String[] words = line.split(" ");
			CommandSender sender = System.out::println;
			if(words[0].equals("join")) {
				Player player = new Player(words);
				players.put(player.getName(), player);
				callEvent(new PlayerJoinEvent(player));
				continue;
			}
			if(!line.startsWith("/")) {
				sender = players.get(words[0]);
				line = line.substring(words[0].length() + 1);
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent((Player) sender, line);
				callEvent(event);
				if(event.cancelled) {
					continue;
				}
			}
			String[] command = line.substring(1).split(" ");
			if(!plugin.onCommand(sender, () -> command[0], command[0], Arrays.copyOfRange(command, 1, command.length))) {
				sender.sendMessage("/" + command[0]);
			}
		}
	}
}
