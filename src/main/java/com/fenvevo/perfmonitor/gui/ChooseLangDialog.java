/*
 * Asks the user to choose Chinese or English in a modal dialog whose content pane is a JOptionPane
 * with OK and Cancel. The radio buttons record a locale code in idiom, and OK sets save before
 * hiding the dialog. The constructor shows the dialog itself, so by the time it returns the choice
 * is made. getLanguage then returns the chosen code, or the current language if OK was not
 * pressed.
 */
package com.fenvevo.perfmonitor.gui;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverSystemInfo;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ChooseLangDialog extends JDialog {
  /**
   * Either "zh_CN" or "en_US"; set by RadioListener from the button's action command.
   */
  private String idiom;

  private UniverLanguage language;

  boolean save = false;

  public ChooseLangDialog(JFrame parent, UniverLanguage language) {
    super(parent, true);
    this.language = language;
    // Matches btn1, the Chinese button, which is created selected.
    idiom = "zh_CN";

    setTitle(UniverLanguage.getString("SELLANG_TITLE"));
    JLabel ll = new JLabel(UniverLanguage.getString("SELLANG_MESSAGE"));
    JRadioButton btn1 = new JRadioButton(UniverLanguage
        .getString("SELLANG_CHINESE"), new ImageIcon(
        UniverSystemInfo.getInstance().getImagePath()
            + "perf_cn_flag.jpg"), true);
    btn1.setActionCommand("Chinese");

    JRadioButton btn2 = new JRadioButton(UniverLanguage
        .getString("SELLANG_ENGLISH"), new ImageIcon(
        UniverSystemInfo.getInstance().getImagePath()
            + "perf_uk_flag.jpg"));
    btn2.setActionCommand("English");
    ButtonGroup group = new ButtonGroup();
    group.add(btn1);
    group.add(btn2);
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(0, 1));
    panel.add(ll);
    panel.add(btn1);
    panel.add(btn2);
    RadioListener myListener = new RadioListener();
    btn2.addActionListener(myListener);
    btn1.addActionListener(myListener);

    final String BTN_STRING1 = UniverLanguage.getString("OK");
    final String BTN_STRING2 = UniverLanguage.getString("CANCEL");

    Object[] options = {BTN_STRING1, BTN_STRING2};
    Object[] array = {panel};
    // The option strings become the button labels, and the clicked label becomes the pane's value,
    // which the listener below compares.
    final JOptionPane optionPane = new JOptionPane(array,
        JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION, null, options,
        options[0]);
    setContentPane(optionPane);
    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        // Reacts only while shown and only to value changes from this pane.
        if (isVisible() && (e.getSource() == optionPane)
            && (prop.equals(JOptionPane.VALUE_PROPERTY)
            || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
          Object value = optionPane.getValue();
          // JOptionPane resets its value to UNINITIALIZED_VALUE; that event carries no choice.
          if (value == JOptionPane.UNINITIALIZED_VALUE) {
            // ignore reset
            return;
          }
          if (value.equals(BTN_STRING1)) {
            save = true;
            setVisible(false);
          }
          if (value.equals(BTN_STRING2)) {
            setVisible(false);
          }
        }
      }
    });
    pack();
    setLocationRelativeTo(parent);
    // The dialog is modal, so this call blocks the constructor until OK or Cancel hides the
    // dialog.
    setVisible(true);

  }

  /**
   * For example, choosing English and then Cancel leaves save false, so the current language is
   * returned, not "en_US".
   */
  public String getLanguage() {
    if (save)
      return idiom;
    else
      return language.getCurrentLanguage();
  }

  class RadioListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if (e.getActionCommand().equals("English"))
        idiom = "en_US";
      if (e.getActionCommand().equals("Chinese"))
        idiom = "zh_CN";
    }
  }
}
