/*
 * Lets each player block incoming payments on a Bukkit server. A weak map keyed by Player holds
 * "on" or "off". Joining seeds "on", the togglepay command reloads config.yml and flips the entry,
 * and a command-preprocess listener cancels pay commands aimed at a player marked "off", sending
 * the sender a configured message.
 */
package me.ben.OGTogglePay;

import java.io.File;
import java.io.IOException;
import java.util.WeakHashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public static String chat(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
	
	/**
	 * Read once when the plugin object is constructed, so later config reloads do not change the
	 * prefix.
	 */
	String prefix = getConfig().getString(chat("prefix"));
	
	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		loadConfig();
		getConfig().options().copyDefaults(true);
		try {
			getConfig().save(getDataFolder() + File.separator + "config.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void loadConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	/**
	 * Entries can disappear once a Player object is no longer referenced elsewhere; both the
	 * command and the listener treat a missing entry as accepting payments.
	 */
	public Map<Player, String> map = new WeakHashMap<Player, String>();
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// Seeds "on" only when no entry exists, so an existing state is not overwritten.
		if(map.get(e.getPlayer()) == null) {
			map.put(e.getPlayer(), "on");
		}
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(command.getName().equalsIgnoreCase("togglepay")) {
			if(sender instanceof Player) {
				Player p = (Player) sender;
				if(p.hasPermission("togglepay.use")) {
					try {
						// Reloads messages from disk on each use; a load failure is only printed
						// and the toggle still runs.
						getConfig().load(getDataFolder() + File.separator + "config.yml");
					} catch (IOException | InvalidConfigurationException e) {
						e.printStackTrace();
					}
					// No entry means payments are on, so the first toggle turns them off.
					if(map.get(p) == null) {
						map.put(p, "off");
						p.sendMessage(chat(prefix + this.getConfig().getString("payment_disable")));
						return true;
					} else {
						if(map.get(p).equalsIgnoreCase("off")) {
							map.put(p, "on");
							p.sendMessage(chat(prefix + this.getConfig().getString("payment_enable")));
							return true;
						} else {
							map.put(p, "off");
							p.sendMessage(chat(prefix + this.getConfig().getString("payment_disable")));
							return true;
						}
					}
				} else {
					p.sendMessage(chat(prefix + this.getConfig().getString("no_perms")));
				}
			} else {
				sender.sendMessage(chat(prefix + "§7Only players can use this!"));
			}
		}
		// False is returned for non-players and players without permission, which makes Bukkit
		// show the command's usage text.
		return false;
}
	
	@EventHandler
    public void onCmd(PlayerCommandPreprocessEvent e) {
        if (e.getMessage().toLowerCase().startsWith("/pay") || e.getMessage().toLowerCase().startsWith("/epay") || e.getMessage().toLowerCase().startsWith("/essentials:pay") || e.getMessage().toLowerCase().startsWith("/essentials:epay")) {
            String[] msg = e.getMessage().split(" ");
            // Only exactly three space-separated tokens are handled, e.g. "/pay Steve 100" gives
            // target "Steve", which must match an online player's exact name.
            if (msg.length == 3) {
                Player target = Bukkit.getPlayerExact(msg[1]);
                if (target != null) {
                    String status = map.get(target);
                        // players without an entry count as accepting payments
                        if (status != null && status.equalsIgnoreCase("off"))  {
                            e.setCancelled(true);
                            String disabled = getConfig().getString("payment_disabled");
                                // Replaces %TARGET% with the recipient's name.
                                disabled = disabled.replace("%TARGET%", target.getName());
                            e.getPlayer().sendMessage(chat(prefix + disabled));
                        }
            }
        }
    }
	}
}
