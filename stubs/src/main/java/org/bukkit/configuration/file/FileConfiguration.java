// Stand-in for Bukkit's FileConfiguration: the values read from a plug-in's config.yml.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileConfiguration {
	/**
	 * Only top-level keys are read, while Bukkit also resolves dotted paths into nested sections.
	 */
	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	public String getString(String path) {
		return values.containsKey(path) ? String.valueOf(values.get(path)) : null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public int getInt(String path) {
		return values.get(path) instanceof Integer ? (Integer) values.get(path) : 0;
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		return values.get(path) instanceof List ? (List<String>) values.get(path) : new ArrayList<String>();
	}
}
