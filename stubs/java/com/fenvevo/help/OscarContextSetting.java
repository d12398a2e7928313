/*
 * Replacement of the maker's help settings class, written from the callers in this project: the
 * one help broker, the look and feel, and the about dialog.
 */
package com.fenvevo.help;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class OscarContextSetting {

	private static final ContextHelp contextHelp = new ContextHelp();

	public static ContextHelp getOscarContextHelp() {
		return contextHelp;
	}

	public static void useOscarLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static JDialog getAboutDialog(JFrame frame, Icon icon, String title, String version, String year) {
		final JDialog dialog = new JDialog(frame, title, true);
		JPanel text = new JPanel(new GridLayout(3, 1));
		text.add(new JLabel(title));
		text.add(new JLabel(version));
		text.add(new JLabel("(C) " + year));
		text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		dialog.getContentPane().add(new JLabel(icon), BorderLayout.WEST);
		dialog.getContentPane().add(text, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		return dialog;
	}
}
