/*
 * Lets tests drive the program as a user would. Reflection reads private fields and calls private
 * methods. call and edt run work on the Swing event thread and wait for it. until polls a
 * condition there every 100 ms for up to 20 seconds, and window and message build on it to wait
 * for showing windows and option panes. session opens plain JDBC connections to the server on
 * PORT.
 */
package com.fenvevo.perfmonitor;

import com.fenvevo.anywhere.LoginRegister;
import com.fenvevo.perfmonitor.gui.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Helpers for driving the program as a user would: windows, dialogs and the server from stubs/db.
 */
public class Gui {

	/**
	 * The port is read from the PERFMON_DB_PORT environment variable, with 54320 when it is unset.
	 */
	public static final String PORT = System.getenv().getOrDefault("PERFMON_DB_PORT", "54320");

	public static LoginRegister login(String user, String password, int loginType) {
		return new LoginRegister("localhost", PORT, "SYSTEM", user, password, loginType);
	}

	/** A MainFrame connected as SYSDBA through the launcher hand-over, as job 3 starts it. */
	public static MainFrame connected() {
		return connected(login("SYSDBA", "sysdba", 1));
	}

	public static MainFrame connected(LoginRegister lr) {
		// Order matters here: the login is handed over before the frame is constructed.
		LoginRegister.sysCutCopy(lr);
		MainFrame frame = call(() -> new MainFrame());
		edt(() -> frame.setVisible(true));
		return frame;
	}

	/** A client session of its own, as psql would open one. */
	public static Connection session(String app) throws Exception {
		Properties p = new Properties();
		p.setProperty("user", "SYSDBA");
		p.setProperty("password", "sysdba");
		// ApplicationName lets tests tell these sessions apart in monitor rows; MonitorTest, for
		// example, matches "appTwo" in column 5.
		p.setProperty("ApplicationName", app);
		return DriverManager.getConnection("jdbc:postgresql://localhost:" + PORT + "/SYSTEM", p);
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) {
		try {
			Field f = field(o.getClass(), name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Looks up the field on c, then on its superclass and so on. When no class declares it, the
	 * NoSuchFieldException from the topmost class is rethrown.
	 */
	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		try {
			return c.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			if (c.getSuperclass() == null)
				throw e;
			return field(c.getSuperclass(), name);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T invoke(Object o, String name, Object... args) {
		return call(() -> {
			// Only methods declared on the object's own class are searched, not inherited ones.
			// The first one with a matching name and argument count is used, so overloads of the
			// same arity are not told apart.
			for (Method m : o.getClass().getDeclaredMethods())
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					return (T) m.invoke(o, args);
				}
			throw new NoSuchMethodException(name);
		});
	}

	public static void edt(Runnable r) {
		call(() -> {
			r.run();
			return null;
		});
	}

	public static <T> T call(Callable<T> c) {
		AtomicReference<T> result = new AtomicReference<>();
		try {
			// On the event thread the callable runs directly, because invokeAndWait called from
			// that thread throws.
			if (SwingUtilities.isEventDispatchThread())
				return c.call();
			// Exceptions come back as RuntimeException. Those thrown inside the runnable arrive
			// from invokeAndWait as an InvocationTargetException and are wrapped again below.
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(c.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result.get();
	}

	/** Clicks without waiting, as a click that opens a modal dialog does not return. */
	public static void click(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	public static void until(String what, BooleanSupplier cond) {
		// The deadline is 20 seconds from now. The condition itself is evaluated on the event
		// thread on each poll.
		long end = System.currentTimeMillis() + 20000;
		while (!call(cond::getAsBoolean)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for a showing window of that class and returns it. */
	public static <T extends Window> T window(Class<T> type) {
		AtomicReference<T> found = new AtomicReference<>();
		until(type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					found.set(type.cast(w));
			return found.get() != null;
		});
		return found.get();
	}

	/** Waits for a message box, closes it and returns its message. */
	public static String message() {
		AtomicReference<String> text = new AtomicReference<>();
		until("a message", () -> {
			for (Window w : Window.getWindows()) {
				// A message box is any showing JDialog that contains a JOptionPane. The first one
				// found is disposed, which closes it without pressing any of its buttons.
				JOptionPane pane = w instanceof JDialog && w.isShowing() ? find((JDialog) w, JOptionPane.class) : null;
				if (pane != null) {
					text.set(String.valueOf(pane.getMessage()));
					w.dispose();
					return true;
				}
			}
			return false;
		});
		return text.get();
	}

	/**
	 * Depth-first search that returns the first component of the type, or null if there is none.
	 */
	public static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T t = find((Container) child, type);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	public static void run(Connection c, String sql) throws Exception {
		try (java.sql.Statement st = c.createStatement()) {
			st.execute(sql);
		}
	}

	/** The table's cells as the user reads them. */
	public static java.util.List<String[]> rows(javax.swing.JTable table) {
		return call(() -> {
			javax.swing.table.TableModel m = table.getModel();
			java.util.List<String[]> rows = new java.util.ArrayList<>();
			for (int r = 0; r < m.getRowCount(); r++) {
				String[] row = new String[m.getColumnCount()];
				for (int c = 0; c < row.length; c++)
					row[c] = m.getValueAt(r, c) == null ? null : String.valueOf(m.getValueAt(r, c));
				rows.add(row);
			}
			return rows;
		});
	}

	public static void closeAll() {
		// Every window is disposed, hidden ones included.
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
