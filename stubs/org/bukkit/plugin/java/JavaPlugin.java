// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	
	public static Map<String, Object> yaml(String name) {
		return new Yaml().load(JavaPlugin.class.getResourceAsStream("/" + name));
	}
	
	Config config = new Config();
	
	/**
	 * Reads config.yml eagerly and discards any failure, unlike Bukkit, which loads it on first
	 * getConfig and logs errors.
	 */
	public JavaPlugin() {
		try {
			config.load(getDataFolder() + "/config.yml");
		} catch (Exception e) {
		}
	}
	
	public File getDataFolder() {
		return new File("plugins", (String) yaml("plugin.yml").get("name"));
	}
	
	public Config getConfig() {
		return config;
	}
	
	public void saveConfig() {
		try {
			config.save(getDataFolder() + "/config.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public abstract void onEnable();
	
	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
	
	public class Config {
		
		Map<String, Object> defaults = yaml("config.yml"), values = new HashMap<>();
		
		public Config options() {
			return this;
		}
		
		public void copyDefaults(boolean copy) {
			if(copy) {
				defaults.forEach(values::putIfAbsent);
			}
		}
		
		/**
		 * Looks up top-level keys only; Bukkit also follows dotted paths.
		 */
		public String getString(String key) {
			Object value = values.getOrDefault(key, defaults.get(key));
			return value == null ? null : value.toString();
		}
		
		public void load(String path) throws IOException, InvalidConfigurationException {
			try(InputStream in = new FileInputStream(path)) {
				values = new HashMap<>((Map<String, Object>) new Yaml().load(in));
			} catch (RuntimeException e) {
				throw new InvalidConfigurationException();
			}
		}
		
		public void save(String path) throws IOException {
			new File(path).getParentFile().mkdirs();
			try(Writer out = new OutputStreamWriter(new FileOutputStream(path), "UTF-8")) {
				new Yaml().dump(values, out);
			}
		}
	}
}
