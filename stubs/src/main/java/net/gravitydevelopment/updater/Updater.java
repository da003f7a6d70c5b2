// Replacement for the update-check library, written from its caller: it compares the version of the newest file that
// updater.url lists with the plug-in's. NO_DOWNLOAD, the only type, downloads nothing.
package net.gravitydevelopment.updater;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.plugin.java.JavaPlugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

public class Updater {
	public enum UpdateType {
		NO_DOWNLOAD
	}

	public enum UpdateResult {
		NO_UPDATE, FAIL_DOWNLOAD, FAIL_DBO, FAIL_BADID, FAIL_APIKEY, UPDATE_AVAILABLE
	}

	private UpdateResult result;

	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		try {
			URLConnection connection = new URL(System.getProperty("updater.url", "http://localhost:8080/files?projectIds=") + id).openConnection();
			if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() == 403) {
				result = UpdateResult.FAIL_APIKEY;
				return;
			}
			JsonArray files;
			try (Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
				files = JsonParser.parseReader(in).getAsJsonArray();
			}
			if (files.size() == 0) {
				result = UpdateResult.FAIL_BADID;
				return;
			}
			// the newest file is the last; its version is the last word of its name
			String name = files.get(files.size() - 1).getAsJsonObject().get("name").getAsString();
			String version = name.substring(name.lastIndexOf(' ') + 1).replaceFirst("^v", "");
			boolean same = version.equals(String.valueOf(plugin.getDescription().get("version")));
			result = same ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE;
		} catch (Exception e) { // not readable, or not such JSON
			result = UpdateResult.FAIL_DBO;
		}
	}

	public UpdateResult getResult() {
		return result;
	}
}
