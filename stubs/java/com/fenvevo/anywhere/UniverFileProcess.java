/*
 * Replacement of the maker's shared library class, written from the callers in this project:
 * the connection registry, one line a connection (server, port, database, user; no password).
 */
package com.fenvevo.anywhere;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

public class UniverFileProcess {

	private static final String REGISTRY_FILE = "connections.reg";

	private static UniverFileProcess instance = null;

	public static synchronized UniverFileProcess getInstance() {
		if (instance == null)
			instance = new UniverFileProcess();
		return instance;
	}

	public Vector getConnectionRegister(String path) {
		Vector regs = new Vector();
		File file = new File(path, REGISTRY_FILE);
		if (!file.exists())
			return regs;
		try {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				String[] f = line.split("\t", -1);
				if (f.length == 4)
					regs.add(new LoginRegister(f[0], f[1], f[2], f[3], null, 0));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return regs;
	}

	public void addConnectionInfo(String path, LoginRegister lr) {
		Vector regs = getConnectionRegister(path);
		for (int i = 0; i < regs.size(); i++) {
			LoginRegister r = (LoginRegister) regs.get(i);
			if (r.getServer().equals(lr.getServer()) && r.getPort().equals(lr.getPort())
					&& r.getDatabase().equals(lr.getDatabase()) && r.getUsername().equals(lr.getUsername()))
				return;
		}
		regs.add(lr);
		saveConnectionRegister(path, regs);
	}

	public void saveConnectionRegister(String path, Vector regs) {
		try (PrintWriter out = new PrintWriter(new File(path, REGISTRY_FILE), StandardCharsets.UTF_8)) {
			for (int i = 0; i < regs.size(); i++) {
				LoginRegister r = (LoginRegister) regs.get(i);
				out.println(r.getServer() + "\t" + r.getPort() + "\t" + r.getDatabase() + "\t" + r.getUsername());
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
