/*
 * Replacement of the maker's shared library class, written from the callers in this project:
 * the glossary of the current language, read from /lang/glossary_<language>.properties.
 */
package com.fenvevo.anywhere;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.MissingResourceException;
import java.util.Properties;

public class UniverLanguage {

	private static String currentLanguage = "zh_CN";
	private static Properties glossary = null;

	static synchronized void setLanguage(String lang) {
		currentLanguage = lang;
		glossary = null;
	}

	public static String getCurrentLanguage() {
		return currentLanguage;
	}

	public static synchronized String getString(String key) {
		if (glossary == null) {
			InputStream in = UniverLanguage.class.getResourceAsStream("/lang/glossary_" + currentLanguage + ".properties");
			if (in == null)
				throw new MissingResourceException("no glossary for " + currentLanguage, "UniverLanguage", key);
			Properties p = new Properties();
			try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				p.load(reader);
			} catch (IOException e) {
				throw new MissingResourceException(e.getMessage(), "UniverLanguage", key);
			}
			glossary = p;
		}
		String value = glossary.getProperty(key);
		if (value == null)
			throw new MissingResourceException("missing glossary key " + key, "UniverLanguage", key);
		return value;
	}
}
