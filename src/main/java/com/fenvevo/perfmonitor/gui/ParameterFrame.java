/*
 * An empty JFrame subclass that adds no fields or methods.
 */
package com.fenvevo.perfmonitor.gui;

import javax.swing.JFrame;

public class ParameterFrame extends JFrame {
}
