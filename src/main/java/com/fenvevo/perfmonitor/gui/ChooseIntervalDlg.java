package com.fenvevo.perfmonitor.gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ChooseIntervalDlg extends JDialog {
  private JFrame parentFrame;

  private JTextField hrTxt;

  private JTextField minTxt;

  private JTextField sndTxt;

  private JButton confirmBtn;

  private JButton cancelBtn;

  private JPanel txtPane;

  private JPanel cmdPane;

  /**
   * The last accepted values: decoded from the constructor's interval and replaced only when
   * confirm passes every check.
   */
  int hours, minutes, seconds;

  /**
   * True only after a confirm that passed checkInput; cancel sets it back to false.
   */
  boolean changed = false;

  public ChooseIntervalDlg(JFrame parent, boolean modal, int interval) {
    super(parent, null, modal);

    parentFrame = parent;

    setTitle(PerfMonitorResource.INTERVALFRAME_TITLE);
    setSize(330, 120);

    setLocationRelativeTo(parent);

    // Integer division drops leftover milliseconds, e.g. 3725999 becomes 3725. This must run
    // before init, which writes hours, minutes and seconds into the boxes.
    decodeInterval(interval / 1000);

    init();

    addEventListener();
  }

  private void init() {
    JPanel pane = (JPanel) getContentPane();

    pane.setLayout(new GridLayout(2, 1));

    txtPane = new JPanel();

    hrTxt = new JTextField(4);
    hrTxt.setText(String.valueOf(hours));
    txtPane.add(hrTxt);
    txtPane.add(new JLabel(PerfMonitorResource.INTERVALFRAME_LAB_HOUR));

    minTxt = new JTextField(4);
    minTxt.setText(String.valueOf(minutes));
    txtPane.add(minTxt);
    txtPane.add(new JLabel(PerfMonitorResource.INTERVALFRAME_LAB_MINUTE));

    sndTxt = new JTextField(4);
    sndTxt.setText(String.valueOf(seconds));
    txtPane.add(sndTxt);
    txtPane.add(new JLabel(PerfMonitorResource.INTERVALFRAME_LAB_SECOND));

    pane.add(txtPane);

    cmdPane = new JPanel();
    cmdPane.add(confirmBtn = new JButton(
        PerfMonitorResource.INTERVALFRAME_BTN_CONFIRM));

    cmdPane.add(cancelBtn = new JButton(
        PerfMonitorResource.INTERVALFRAME_BTN_CANCEL));

    pane.add(cmdPane);
  }

  private void addEventListener() {
    confirmBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // On invalid input the dialog stays open; checkInput has already shown the error and
        // restored the boxes.
        if (!checkInput())
          return;

        // The parses below cannot fail: checkInput parsed the same text and wrote "0" into any
        // blank box.
        changed = true;

        // save the info.
        hours = Integer.parseInt(hrTxt.getText());
        minutes = Integer.parseInt(minTxt.getText());
        seconds = Integer.parseInt(sndTxt.getText());

        dispose();
      }
    });

    cancelBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changed = false;

        // Discards unconfirmed edits, so the boxes again show the stored values.
        minTxt.setText(String.valueOf(minutes));
        hrTxt.setText(String.valueOf(hours));
        sndTxt.setText(String.valueOf(seconds));

        dispose();
      }
    });
  }

  /**
   * Checks run in this order: blanks become "0", then all zero, then hours 0 to 23, minutes 0 to
   * 59, seconds 0 to 59. Non-numeric text is caught as well. Each failure shows one message,
   * restores the boxes and returns false.
   */
  private boolean checkInput() {
    String hrStr = hrTxt.getText();
    String minStr = minTxt.getText();
    String sndStr = sndTxt.getText();

    // Empty text or a single space counts as zero and is written back, so a later parse sees "0".
    if (hrStr == null || hrStr.equalsIgnoreCase("")
        || hrStr.equalsIgnoreCase(" ")) {
      hrStr = "0";
      hrTxt.setText(hrStr);
    }

    if (minStr == null || minStr.equalsIgnoreCase("")
        || minStr.equalsIgnoreCase(" ")) {
      minStr = "0";
      minTxt.setText(minStr);
    }

    if (sndStr == null || sndStr.equalsIgnoreCase("")
        || sndStr.equalsIgnoreCase(" ")) {
      sndStr = "0";
      sndTxt.setText(sndStr);
    }

    // A string compare catches only an exact "0"; text such as "00" gets past here and is caught
    // by the numeric check below.
    if (hrStr.compareTo("0") == 0 && minStr.compareTo("0") == 0
        && sndStr.compareTo("0") == 0) {
      showErrDlg(PerfMonitorResource.INTERVALFRAME_INTERVAL_NULL);
      resume();

      return false;
    }
    else {
      try {
        int theHour = Integer.parseInt(hrStr);
        int theMinute = Integer.parseInt(minStr);
        int theSecond = Integer.parseInt(sndStr);

        if (theHour == 0 && theMinute == 0 && theSecond == 0) {
          showErrDlg(PerfMonitorResource.INTERVALFRAME_INTERVAL_NULL);
          resume();

          return false;
        }

        if (theHour > 23 || theHour < 0) {
          showErrDlg(PerfMonitorResource.INTERVALFRAME_HOUR_ERR);
          resume();

          return false;
        }

        if (theMinute > 59 || theMinute < 0) {
          showErrDlg(PerfMonitorResource.INTERVALFRAME_MINUTE_ERR);
          resume();

          return false;
        }

        if (theSecond > 59 || theSecond < 0) {
          showErrDlg(PerfMonitorResource.INTERVALFRAME_SECOND_ERR);
          resume();

          return false;
        }
      }
      catch (NumberFormatException ex) {
        // Reached for text such as "1.5", "abc" or a value beyond int range.
        showErrDlg(PerfMonitorResource.INTERVALFRAME_NONE_DIGITAL);
        resume();

        return false;
      }
    }

    return true;
  }

  /**
   * Takes seconds. For example, 3725 gives hours 1, minutes (3725 - 3600) / 60 = 2 and seconds 125
   * - 120 = 5. Hours have no upper bound here.
   */
  private void decodeInterval(int interval) {
    hours = interval / 3600;
    minutes = (interval - (hours * 3600)) / 60;
    seconds = interval - (hours * 3600) - (minutes * 60);
  }

  private void resume() {
    hrTxt.setText(String.valueOf(hours));
    minTxt.setText(String.valueOf(minutes));
    sndTxt.setText(String.valueOf(seconds));
  }

  private void showErrDlg(String theMsg) {
    JOptionPane.showMessageDialog(this, theMsg, PerfMonitorResource.ERROR,
        JOptionPane.ERROR_MESSAGE);
  }
}
