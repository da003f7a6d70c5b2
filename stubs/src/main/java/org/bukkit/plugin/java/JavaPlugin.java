// Stand-in for Bukkit's JavaPlugin: the server hands it its file and plugin.yml; its data folder is plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private Server server;
	private File file;
	private File configFile;
	private Map<String, Object> description;
	private FileConfiguration config;

	public void init(Server server, File file, Map<String, Object> description) {
		this.server = server;
		this.file = file;
		this.description = description;
		configFile = new File("plugins/" + getName() + "/config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public String getName() {
		return (String) description.get("name");
	}

	// the plugin.yml that the plug-in was loaded by
	public Map<String, Object> getDescription() {
		return description;
	}

	public void saveDefaultConfig() {
		configFile.getParentFile().mkdirs();
		if (!configFile.exists()) {
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Unlike Bukkit, a missing file throws here instead of giving an empty config, and the jar's
	 * config.yml is not set as defaults.
	 */
	public void reloadConfig() {
		try (InputStream in = new FileInputStream(configFile)) {
			config = new FileConfiguration(new Yaml().<Map<String, Object>>load(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Server getServer() {
		return server;
	}

	public File getFile() {
		return file;
	}

	/**
	 * This is a plain named logger, without Bukkit's plug-in name prefix.
	 */
	public Logger getLogger() {
		return Logger.getLogger(getName());
	}
}
