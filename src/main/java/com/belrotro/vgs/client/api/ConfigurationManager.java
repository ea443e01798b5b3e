/*
 * Process-wide holder for a Configuration implementation named by the system property cfg and
 * created reflectively the first time getInstance runs. Configuration offers lookups by type or by
 * name, and WritableConfiguration adds set and clear.
 */
package com.belrotro.vgs.client.api;

import org.c.b_2;
import org.c.c_2;

import java.util.Collection;

/**
 * VGS ConfigurationManager<br>
 */
public class ConfigurationManager {
	private static final b_2 LOGGER= c_2.a(ConfigurationManager.class);

	private ConfigurationManager.Configuration configuration;

	public static ConfigurationManager getInstance() {
		return ConfigurationManager.SingletonHolder.instance;
	}

	ConfigurationManager() {
		String cfg = System.getProperty("cfg");

		try {
			// The class needs a public no-arg constructor; if cfg is unset or loading,
			// instantiating or casting fails, the exception is caught and getConfiguration returns
			// null.
			this.configuration = (ConfigurationManager.Configuration) Class.forName(cfg).newInstance();
		} catch (Exception e) {
			LOGGER.e("ERROR init ConfigurationManager", e);
		}

	}

	public ConfigurationManager.Configuration getConfiguration() {
		return this.configuration;
	}

	public interface WritableConfiguration extends ConfigurationManager.Configuration {
		void set(Object value);

		void clear();
	}

	public interface Configuration {
		<T> Collection<T> getAll(Class<T> type);

		<T> T get(Class<T> type);

		<T> T get(String name, Class<T> type);
	}

	static class SingletonHolder {
		public static final ConfigurationManager instance = new ConfigurationManager();

		private SingletonHolder() {
		}
	}
}
