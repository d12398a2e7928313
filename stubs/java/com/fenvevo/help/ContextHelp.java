/*
 * Stand-in for the maker's help broker, written from the callers in this project. The real help
 * viewer is a host program that cannot run here: showing a topic opens one small window that
 * names the help file and the topic.
 */
package com.fenvevo.help;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ContextHelp {

	static final String HELP_ID = "HelpID";

	private String helpFile = "";
	private JFrame viewer = null;
	private JLabel topicLabel = null;

	public void initAppHelp(String file, String appId) {
		helpFile = file;
	}

	public void enableHelpKey(JRootPane rootPane, final String id) {
		setHelpIDString(rootPane, id);
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), HELP_ID);
		rootPane.getActionMap().put(HELP_ID, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				showTopic(id);
			}
		});
	}

	public void setHelpIDString(JComponent component, String id) {
		component.putClientProperty(HELP_ID, id);
	}

	public void DisplayHelpFromSource(final JMenuItem item) {
		item.addActionListener(e -> showTopic(getHelpID(item)));
	}

	public JButton getHelpButtonWithHelpID(String label, final String id) {
		JButton button = new JButton(label);
		button.addActionListener(e -> showTopic(id));
		return button;
	}

	/**
	 * Context help: the next mouse press in the button's window picks a component, whose topic is
	 * shown instead. The window's glass pane takes that press, its release and click.
	 */
	public JButton getTrackingButton(String label) {
		final JButton button = new JButton(label);
		button.addActionListener(e -> {
			final JRootPane root = SwingUtilities.getRootPane(button);
			final Component glass = root.getGlassPane();
			glass.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent me) {
					Point p = SwingUtilities.convertPoint(glass, me.getPoint(), root.getLayeredPane());
					Component picked = SwingUtilities.getDeepestComponentAt(root.getLayeredPane(), p.x, p.y);
					showTopic(getHelpID(picked == null ? root : picked));
				}

				public void mouseReleased(MouseEvent me) {
					glass.removeMouseListener(this);
					glass.setVisible(false);
				}
			});
			glass.setVisible(true);
		});
		return button;
	}

	public void closeAppHelp() {
		if (viewer != null)
			viewer.dispose();
		viewer = null;
	}

	private String getHelpID(Component c) {
		for (; c != null; c = c.getParent()) {
			if (c instanceof JComponent && ((JComponent) c).getClientProperty(HELP_ID) != null)
				return (String) ((JComponent) c).getClientProperty(HELP_ID);
		}
		return "default";
	}

	public void showTopic(String id) {
		if (viewer == null) {
			viewer = new JFrame("Help");
			viewer.setName("help");
			topicLabel = new JLabel();
			viewer.getContentPane().add(topicLabel);
			viewer.setSize(400, 100);
			viewer.setLocationRelativeTo(null);
		}
		topicLabel.setText(helpFile + " : " + id);
		viewer.setVisible(true);
		viewer.toFront();
	}
}
