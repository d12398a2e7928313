/*
 * Checks rules the monitor code rests on, partly against the live server and partly in memory. It
 * covers the view columns that trace masks read and TraceData's running statistics. It also covers
 * the session filter clause and that every UniverLanguage key used in the sources is in both
 * glossaries. dba opens a SYSDBA DBAConnection with login type 0. first reads the first column of
 * the first row as a long.
 */
package com.fenvevo.perfmonitor;

import static org.junit.Assert.*;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.perfmonitor.data.TraceData;
import com.fenvevo.perfmonitor.util.DBAConnection;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/** The rules the monitors rest on. */
public class RulesTest {

	private static DBAConnection dba() {
		DBAConnection conn = new DBAConnection(Gui.login("SYSDBA", "sysdba", 0));
		conn.connect();
		return conn;
	}

	private static long first(DBAConnection conn, String sql) {
		return ((Number) ((ArrayList) conn.executeSQLQuery(null, sql).get(0)).get(0)).longValue();
	}

	@Test
	public void traceMasksSelectTheirViewsColumns() {
		DBAConnection conn = dba();
		// Only the first two results are checked here: mask 0 must equal buffersize from
		// v_buffer_stats, and mask 8 must equal ctrlwrite from v_storage_stats.
		long[] data = conn.getTraceDatas(new int[] {0, 8, 32}, 2, new Vector());
		assertEquals(first(conn, "SELECT buffersize FROM info_schem.v_buffer_stats"), data[0]);
		assertEquals(first(conn, "SELECT ctrlwrite FROM info_schem.v_storage_stats"), data[1]);

		long sessions = first(conn, "SELECT count(*) FROM info_schem.v_sys_sessions");
		Vector own = new Vector(Arrays.asList(conn.getSessionID()));
		// With the connection's own session excluded, mask 1 must count one session fewer than the
		// view, and mask 4 must lie between 1 and 100000000.
		data = conn.getTraceDatas(new int[] {1, 4, 0}, 2, own);
		assertEquals(sessions - 1, data[0]);
		assertTrue(data[1] > 0 && data[1] <= 100000000);
		conn.releaseConnection(false);
	}

	@Test
	public void traceDataKeepsTheStatisticsOfItsSamples() {
		// Samples 10, 30 and 5 in slots 0 to 2 give a maximum of 30, a minimum of 5 and an average
		// of 15 (45 / 3), and each call returns the value it stored. Overwriting slot 0 with 40
		// gives (40 + 30 + 5) / 3 = 25. After clear, the current value and the slots read -1 while
		// working stays true, and a single new sample of 7 becomes both maximum and average.
		TraceData trace = new TraceData(4);
		trace.setTraceData(10, 0);
		trace.setTraceData(30, 1);
		assertEquals(5, trace.setTraceData(5, 2));
		assertEquals(30, trace.maxVal);
		assertEquals(5, trace.minVal);
		assertEquals(15, trace.averageVal);
		trace.setTraceData(40, 0);
		assertEquals(25, trace.averageVal);
		trace.clear();
		assertEquals(-1, trace.curVal);
		assertEquals(-1, trace.data[1]);
		assertTrue(trace.working);
		trace.setTraceData(7, 3);
		assertEquals(7, trace.maxVal);
		assertEquals(7, trace.averageVal);
	}

	@Test
	public void filterLeavesTheMonitorsSessionsOut() {
		DBAConnection conn = dba();
		Vector ids = new Vector(Arrays.asList(3, 5));
		// The filter is a NOT IN clause on the quoted SESSION ID column, and an empty vector gives
		// an empty string. Calling getSessionStatistics in between must not change the clause
		// built for the same ids.
		assertEquals(" WHERE \"SESSION ID\" NOT IN(3, 5)", conn.getFilterString(ids));
		assertEquals("", conn.getFilterString(new Vector()));
		ArrayList rows = conn.getSessionStatistics(new Vector(Arrays.asList(conn.getSessionID())),
				UniverLanguage.getString("PerfMonitorResource.allSession"), UniverLanguage.getString("PerfMonitorResource.allUser"), 17);
		assertNotNull(rows);
		assertEquals(" WHERE \"SESSION ID\" NOT IN(3, 5)", conn.getFilterString(ids));
		assertNotNull(conn.getSQLStatistics(ids));
		assertNotNull(conn.getSessionStatistics(new Vector(), "psql", "SYSDBA", 17));
		conn.releaseConnection(false);
	}

	@Test
	public void everyGlossaryKeyIsInBothLanguages() throws IOException {
		// The pattern collects every string literal passed directly to getString in the main and
		// stub sources. The two keys built elsewhere are added by hand. More than 280 keys must be
		// found, and each must appear in both the zh_CN and en_US glossaries, read as UTF-8.
		Pattern call = Pattern.compile("getString\\(\\s*\"([^\"]*)\"");
		ArrayList<String> keys = new ArrayList<>(Arrays.asList("PerfMonitorResource.allSession", "PerfMonitorResource.allUser"));
		for (String dir : new String[] {"../src/main/java", "../stubs/java"})
			try (Stream<Path> files = Files.walk(Paths.get(dir))) {
				for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
					Matcher m = call.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
					while (m.find())
						keys.add(m.group(1));
				}
			}
		assertTrue(keys.size() > 280);
		for (String lang : new String[] {"zh_CN", "en_US"}) {
			Properties glossary = new Properties();
			glossary.load(new java.io.InputStreamReader(getClass().getResourceAsStream("/lang/glossary_" + lang + ".properties"), StandardCharsets.UTF_8));
			for (String key : keys)
				assertNotNull(lang + " " + key, glossary.getProperty(key));
		}
	}
}
