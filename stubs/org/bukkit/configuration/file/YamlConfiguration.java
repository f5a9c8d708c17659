/* Stand-in for the Minecraft server's Bukkit API: only what TUItems calls, so that it builds, runs and is tested here. */
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** Top-level paths only; SnakeYAML reads and writes the text. */
public class YamlConfiguration {
	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	/**
	 * A dotted path is one key here; Bukkit nests it.
	 */
	public void set(String path, Object value) {
		if (value == null) {values.remove(path);}
		else {values.put(path, value);}
	}

	public String saveToString() {return new Yaml().dump(values);}

	/** Throws when the text is not YAML or its top level is not a map. */
	@SuppressWarnings("unchecked")
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object loaded;
		try {loaded = new Yaml().load(contents);}
		catch (YAMLException e) {throw new InvalidConfigurationException(e.getMessage(), e);}
		if (loaded == null) {loaded = new LinkedHashMap<String, Object>();}
		if (!(loaded instanceof Map)) {throw new InvalidConfigurationException("Top level is not a map", null);}
		values = (Map<String, Object>) loaded;
	}

	/** The map under path as a section of its own, or null when no map is there. */
	@SuppressWarnings("unchecked")
	public YamlConfiguration getConfigurationSection(String path) {
		if (!(values.get(path) instanceof Map)) {return null;}
		YamlConfiguration section = new YamlConfiguration();
		section.values = (Map<String, Object>) values.get(path);
		return section;
	}

	/** The values of this section, nested maps whole as they were set or read. */
	public Map<String, Object> getValues(boolean deep) {return new LinkedHashMap<String, Object>(values);}
}
