/*
 * Replacement of the maker's splash window, written from the callers in this project.
 */
package com.fenvevo.help;

import com.fenvevo.anywhere.UniverLanguage;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Centred 300 by 120 window with one localized label; hiding also disposes it.
 */
public class OscarSplashWindow extends JWindow {

	public OscarSplashWindow() {
		JLabel label = new JLabel(UniverLanguage.getString("MainFrame.performMonitor"), SwingConstants.CENTER);
		label.setBorder(BorderFactory.createEtchedBorder());
		getContentPane().add(label);
		setSize(300, 120);
		setLocationRelativeTo(null);
	}

	public void showSplash() {
		setVisible(true);
	}

	public void hideSplash() {
		setVisible(false);
		dispose();
	}
}
