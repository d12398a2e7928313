/*
 * Shows one parameter in a dialog, with its name, level and definition read-only and its current
 * value editable. It writes the edited value back into the ParameterData object it was given. The
 * current value chooses the editor: text equal to "off" or "on", ignoring case, gets a two-item
 * combo box, and anything else gets a text field. Modify copies the editor's value into parmData,
 * sets modified and closes the dialog; Cancel only closes it. The caller can read modified and
 * parmData once the dialog is disposed.
 */
package com.fenvevo.perfmonitor.gui;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverSystemInfo;
import com.fenvevo.perfmonitor.data.ParameterData;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ParmPropDialog extends JDialog  {
	/**
	 * Class-wide; every label and button text is looked up in the glossary, which the static block
	 * fills once.
	 */
	private static UniverSystemInfo systemInfo;
	private static UniverLanguage glossary;

	private JFrame parentFrm;
	private JButton modifyBtn, cancelBtn;
	private JTextField nameTxt, levelTxt,valTxt;
	private JTextArea defTxt;
	/**
	 * The object passed to the constructor, not a copy, so Modify's change is visible to whoever
	 * holds the same reference.
	 */
	public ParameterData parmData;
	private JComboBox valCbx;		//value combo box
	private Font font;

	/**
	 * Becomes true only through the Modify button, and never goes back to false.
	 */
	public boolean modified=false;


	static{
		systemInfo = UniverSystemInfo.getInstance();
		glossary = systemInfo.getUL();
	}
	public ParmPropDialog(Frame frame, String title, boolean modal, ParameterData p_data){
		super(frame, title, modal );
		font = new Font("Dialog",Font.PLAIN,12);
		parmData = p_data;
		try{
			// Any exception while building the form or its listeners is printed and swallowed, so
			// the dialog still exists but may lack widgets or listeners.
			jbInit();
			addEventListener();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	public ParmPropDialog(){
		// Level 0 keeps the PARAM_STRING_LEVEL lookup in jbInit inside the array, and the empty
		// current value matches neither "off" nor "on", so a text field is shown.
		this((Frame)null,"",false,new ParameterData("",0,"","",""));
	}
	private void jbInit() throws Exception
	{
		JPanel cp = (JPanel) this.getContentPane();
		cp.setLayout(new BorderLayout());
		JPanel formPanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		modifyBtn = new JButton(glossary.getString("MODIFY"));
		modifyBtn.setFont(font);
		cancelBtn = new JButton(glossary.getString("CANCEL"));
		cancelBtn.setFont(font);
		buttonPanel.add(modifyBtn);
		buttonPanel.add(new JLabel());
		buttonPanel.add(cancelBtn);

		JLabel nameLb 	= new JLabel(glossary.getString("PARM_NAME"));
		nameLb.setFont(font);
		JLabel levelLb  = new JLabel(glossary.getString("PARM_LEVEL"));
		levelLb.setFont(font);
		JLabel defLb    = new JLabel(glossary.getString("PARM_DEF"));
		defLb.setFont(font);
		JLabel valueLb  = new JLabel(glossary.getString("PARM_CVAL"));
		valueLb.setFont(font);

		formPanel.setLayout( new GridBagLayout() );
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new  Insets(4,4,4,4);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		formPanel.add(nameLb,gbc);
		// gridy becomes RELATIVE: following labels go below the previous one
		gbc.gridy -=1;
		// With gridy relative, levelLb lands in row 1 and defLb in row 2.
		formPanel.add(levelLb,gbc);
		formPanel.add(defLb,gbc);
		// The definition area spans rows 2 through 6 (gridheight 5 from row 2), so the value label
		// is pinned to row 7 to stay below it.
		gbc.gridy = 7;
		formPanel.add(valueLb,gbc);

		gbc.gridx = 1;
		gbc.gridy =0;
		// REMAINDER makes each field finish its row, so the next relative field starts on a new
		// line in column 1.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx=1.0;
		gbc.fill= GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;

		nameTxt = new JTextField(10);
		nameTxt.setText(parmData.getName());
		nameTxt.setEditable(false);
		formPanel.add(nameTxt, gbc );

		gbc.gridy -=1;
		levelTxt = new JTextField(10);
		// The level is used directly as an array index, so it must lie within PARAM_STRING_LEVEL.
		levelTxt.setText( ParameterData.PARAM_STRING_LEVEL[parmData.getLevel()] );
		levelTxt.setEditable(false);
		formPanel.add(levelTxt, gbc );

		// Weight 1.0 gives the definition area all the extra height when the dialog grows; the
		// settings are reset at row 7 so the value editor stays one row high.
		gbc.weighty = 1.0;
		gbc.gridheight = 5;
		gbc.fill = GridBagConstraints.BOTH;
		JScrollPane spane = new JScrollPane();
		defTxt = new JTextArea(5,12);
		defTxt.setLineWrap(true);
		defTxt.setText(parmData.getDefinition());
		defTxt.setEditable(false);
		spane.getViewport().add(defTxt);

		formPanel.add(spane,gbc);


		gbc.gridy = 7;
		gbc.weighty=0.0;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		String cbxStr[] = {"off","on"};
		valCbx = new JComboBox(cbxStr);
		valTxt = new JTextField(10);
		// Both editors are built, but only one is added. For example, "ON" selects index 1 in the
		// combo box, while "128" goes into the text field.
		if( parmData.getCurrentValue().compareToIgnoreCase(cbxStr[0]) == 0 ){
			valCbx.setSelectedIndex(0);
			formPanel.add(valCbx,gbc);
		}
		else if( parmData.getCurrentValue().compareToIgnoreCase(cbxStr[1]) == 0 ){
			valCbx.setSelectedIndex(1);
			formPanel.add(valCbx,gbc);
		}
		else{
			String cval = parmData.getCurrentValue();
			valTxt.setText(cval);
			formPanel.add(valTxt,gbc);
		}

		cp.add(formPanel, BorderLayout.CENTER);
		cp.add(buttonPanel, BorderLayout.SOUTH);
	}
	private void addEventListener(){

		cancelBtn.addActionListener( new ActionListener ( ) {
			public void actionPerformed(ActionEvent actionEvent ) {
				dispose();
			}
		});

		// The value is applied before the flag is set and the dialog is disposed. Cancel only
		// disposes, so parmData and modified stay unchanged.
		modifyBtn.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent actionEvent) {
				if( checkValueInputted() ) {
					modify_parmdata ();
					showResultDlg();
					modified = true;
					dispose();
				}
			}
		});
	}
	private void modify_parmdata(){
		// Repeats jbInit's test on the value the dialog opened with, so it reads whichever widget
		// was actually added; it must run before setCurrentValue changes that value. The combo box
		// writes lowercase "off"/"on", and text-field input is trimmed.
		String cval=parmData.getCurrentValue();
		if( cval.compareToIgnoreCase("off")==0 || cval.compareToIgnoreCase("on")==0 )
			parmData.setCurrentValue( (String)valCbx.getSelectedItem() );
		else
			parmData.setCurrentValue( valTxt.getText().trim() );
	}
	private void showResultDlg(){
	}
	private boolean checkValueInputted () {
		return true;
	}

}
