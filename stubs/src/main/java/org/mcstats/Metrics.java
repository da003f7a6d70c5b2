// Replacement for the statistics library, written from its caller: start() posts one report to metrics.url.
package org.mcstats;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	private final JavaPlugin plugin;
	private final URL url;

	// an address that is not a URL throws MalformedURLException
	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
		url = new URL(System.getProperty("metrics.url", "http://localhost:8081/plugin/") + plugin.getName());
	}

	public boolean start() {
		String report = "plugin=" + plugin.getName() + "&version=" + plugin.getDescription().get("version") + "&players="
				+ plugin.getServer().getOnlinePlayers().size();
		try {
			URLConnection connection = url.openConnection();
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(report.getBytes("UTF-8"));
			}
			connection.getInputStream().close();
		} catch (IOException e) {
			plugin.getLogger().warning("Could not post stats: " + e);
		}
		return true;
	}
}
