/*
 * Checks that closing the main window ends the JVM with status 0 after writing the connection
 * registry. The test runs main() in a child JVM whose user.home is a fresh temporary directory, so
 * the registry file lands where the test can read it.
 */
package com.fenvevo.perfmonitor;

import static org.junit.Assert.*;

import com.fenvevo.perfmonitor.gui.MainFrame;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Closing the window ends the program, which saves the connection registry first. */
public class ExitTest {

	/** Started in a JVM of its own: connects through the launcher hand-over, then closes the window. */
	public static void main(String[] args) throws Exception {
		com.fenvevo.anywhere.LoginRegister.sysCutCopy(Gui.login("SYSDBA", "sysdba", 1));
		MainFrame.main(args);
		SwingUtilities.invokeLater(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof MainFrame)
					f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
		});
		// If closing does not end the process within 30 seconds, exit status 3 makes the parent's
		// check for 0 fail.
		Thread.sleep(30000);
		System.exit(3);
	}

	@Test
	public void closingTheWindowSavesTheRegistryAndEnds() throws Exception {
		File home = Files.createTempDirectory("perfmon-home").toFile();
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Duser.home=" + home, ExitTest.class.getName())
				.inheritIO().start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		String registry = new String(Files.readAllBytes(new File(home, ".perfmonitor/connections.reg").toPath()));
		// The registry must hold exactly one tab-separated line: host, port, database and user.
		assertEquals("localhost\t" + Gui.PORT + "\tSYSTEM\tSYSDBA\n", registry);
	}
}
