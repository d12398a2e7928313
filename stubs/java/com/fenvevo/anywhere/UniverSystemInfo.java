/*
 * Replacement of the maker's shared library class, written from the callers in this project:
 * paths, language and font of the tool. Its files live in ~/.perfmonitor.
 */
package com.fenvevo.anywhere;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class UniverSystemInfo {

	private static UniverSystemInfo instance = null;

	private final UniverLanguage ul = new UniverLanguage();

	private UniverSystemInfo() {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(getSettingsFile())) {
			p.load(in);
		} catch (IOException e) {
			// no settings yet: default language
		}
		UniverLanguage.setLanguage(p.getProperty("language", "zh_CN"));
	}

	public static synchronized UniverSystemInfo getInstance() {
		if (instance == null)
			instance = new UniverSystemInfo();
		return instance;
	}

	public UniverLanguage getUL() {
		return ul;
	}

	public void setUL(String lang) {
		UniverLanguage.setLanguage(lang);
		Properties p = new Properties();
		p.setProperty("language", lang);
		try (OutputStream out = new FileOutputStream(getSettingsFile())) {
			p.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private File getSettingsFile() {
		return new File(getHostPath(), "settings.properties");
	}

	public String getHostPath() {
		File dir = new File(System.getProperty("user.home"), ".perfmonitor");
		dir.mkdirs();
		return dir.getPath() + File.separator;
	}

	public String getDocPath() {
		return getHostPath() + "doc" + File.separator;
	}

	public String getImagePath() {
		return getHostPath() + "images" + File.separator;
	}

	public Font getFont() {
		return new Font("Dialog", Font.PLAIN, 12);
	}

	public String getVersion() {
		return LoginConnection.versionTag();
	}
}
