/*
 * Replacement of the maker's shared library class, written from the callers in this project.
 */
package com.fenvevo.anywhere;

public class UniverOptionPane {

	public static void println(String line) {
		System.out.println(line);
	}
}
