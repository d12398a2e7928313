package com.fenvevo.perfmonitor;

import static org.junit.Assert.*;

import com.fenvevo.perfmonitor.util.ParameterInfoReader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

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
			System.setOut(out);
		}
		String[] lines = buffer.toString("UTF-8").split("\n");
		assertTrue(lines[0].startsWith("========:事务隔离级别"));
		assertEquals("========:0", lines[1]);
	}
}
