/*
 * Checks ParameterInfoReader and ParameterManager without going through the GUI. main, with
 * standard output captured as UTF-8, must print a definition line and then a level line, both
 * after the "========:" prefix. loadResource, reached by reflection, must return false when one of
 * its three files is missing, after which a parameter has no description. A parameter wrapped by
 * ParameterManager must get level 0.
 */
package com.fenvevo.perfmonitor;

import static org.junit.Assert.*;

import com.fenvevo.perfmonitor.data.ParameterData;
import com.fenvevo.perfmonitor.util.ParameterInfoReader;
import com.fenvevo.perfmonitor.util.ParameterManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class ParameterInfoReaderTest {

	@Test
	public void mainPrintsADefinitionAndALevel() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			ParameterInfoReader.main(new String[0]);
		} finally {
			// Standard output is restored in finally, so a failing main does not leave later tests
			// writing into the buffer.
			System.setOut(out);
		}
		String[] lines = buffer.toString("UTF-8").split("\n");
		assertTrue(lines[0].startsWith("========:事务隔离级别"));
		assertEquals("========:0", lines[1]);
	}

	@Test
	public void aMissingFileOrParameterReadsAsNothing() throws Exception {
		Constructor<ParameterInfoReader> make = ParameterInfoReader.class.getDeclaredConstructor(String.class);
		make.setAccessible(true);
		ParameterInfoReader reader = make.newInstance("zh_CN");
		Method load = ParameterInfoReader.class.getDeclaredMethod("loadResource", String.class, String.class, String.class);
		load.setAccessible(true);
		String dir = "../ocommon/lang/performance/";
		// The middle of the three paths names a file that does not exist, so loadResource returns
		// false and ZERO_DAMAGED_PAGES has no description.
		assertEquals(false, load.invoke(reader, dir + "parameterinfo_zh_CN.properties", dir + "missing.properties", dir + "parameterlevel.properties"));
		assertNull(reader.getParmDesc("ZERO_DAMAGED_PAGES"));

		ParameterManager manager = new ParameterManager(Gui.login("SYSDBA", "sysdba", 0));
		// work_mem is wrapped as a one-row table of name and value and must come back with level
		// 0. The manager's connection is released afterwards.
		Vector row = new Vector(Arrays.asList("work_mem", "4MB"));
		ArrayList list = manager.wrapParameterData(new Vector(Arrays.asList(row)));
		assertEquals(0, ((ParameterData) list.get(0)).getLevel());
		manager.dbaConn.releaseConnection(false);
	}
}
