/*
 * Replacement of the maker's shared library class, written from the callers in this project:
 * the modal login form. The port field starts from $PERFMON_DB_PORT (default 54320).
 */
package com.fenvevo.anywhere;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginDialog extends JDialog {

	private static Properties p = new Properties();
	private static String which = null;

	private JTextField serverTxt = new JTextField("localhost", 15);
	private JTextField portTxt = new JTextField(System.getenv().getOrDefault("PERFMON_DB_PORT", "54320"), 15);
	private JTextField databaseTxt = new JTextField("SYSTEM", 15);
	private JTextField userTxt = new JTextField(15);
	private JPasswordField passwordTxt = new JPasswordField(15);
	private JButton connectBtn = new JButton(UniverLanguage.getString("LoginDialog.connect"));
	private JButton cancelBtn = new JButton(UniverLanguage.getString("LoginDialog.cancel"));

	private boolean success = false;
	private LoginConnection lc = null;

	public LoginDialog(Frame owner) {
		super(owner, UniverLanguage.getString("LoginDialog.title"), true);
		JPanel fields = new JPanel(new GridLayout(5, 2, 5, 5));
		fields.add(new JLabel(UniverLanguage.getString("LoginDialog.server")));
		fields.add(serverTxt);
		fields.add(new JLabel(UniverLanguage.getString("LoginDialog.port")));
		fields.add(portTxt);
		fields.add(new JLabel(UniverLanguage.getString("LoginDialog.database")));
		fields.add(databaseTxt);
		fields.add(new JLabel(UniverLanguage.getString("LoginDialog.user")));
		fields.add(userTxt);
		fields.add(new JLabel(UniverLanguage.getString("LoginDialog.password")));
		fields.add(passwordTxt);
		JPanel buttons = new JPanel();
		buttons.add(connectBtn);
		buttons.add(cancelBtn);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(connectBtn);
		connectBtn.addActionListener(e -> on_connect());
		cancelBtn.addActionListener(e -> dispose());
		pack();
		setLocationRelativeTo(owner);
	}

	private void on_connect() {
		LoginRegister lr = new LoginRegister(serverTxt.getText(), portTxt.getText(), databaseTxt.getText(),
				userTxt.getText(), new String(passwordTxt.getPassword()), 0);
		LoginConnection conn = new LoginConnection(lr);
		conn.setP(getP());
		conn.setWhich(getWhich());
		conn.connect();
		if (conn.isConnected()) {
			lc = conn;
			success = true;
			dispose();
		} else {
			JOptionPane.showMessageDialog(this, LoginConnection.getErrMsg(), getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public LoginConnection getLc() {
		return lc;
	}

	public static void setP(Properties props) {
		p = props;
	}

	public static Properties getP() {
		return p;
	}

	/**
	 * The server checks the role itself (sys_is_currentuser_dba); the form asks for none.
	 */
	public static void setRole(String r) {
	}

	public static void setWhich(String w) {
		which = w;
	}

	public static String getWhich() {
		return which;
	}
}
