package com.fenvevo.perfmonitor.gui;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverSystemInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class AboutDialog extends JDialog {
  /**
   * Static, so all dialogs share one system info instance and take the font and version text from
   * it.
   */
  private static UniverSystemInfo systemInfo = UniverSystemInfo.getInstance();
  private static UniverLanguage glossary = systemInfo.getUL();

  private static Font font = systemInfo.getFont();

  private JLabel nameLabel = new JLabel(PerfMonitorResource.DBA_CAPTION_CONSOLE);

  private JLabel versionLabel = new JLabel(
      PerfMonitorResource.DBA_HELP_CURRENTVERSION + systemInfo.getVersion());

  private JLabel copyrightLabel = new JLabel(PerfMonitorResource.DBA_ABOUT_COPYRIGHT);

  private JButton okButton = new JButton(PerfMonitorResource.DBA_OK);

  private JLabel pictureLabel = new JLabel();

  /**
   * Requests 8 rows by 15 columns as its preferred size; with line wrap on, long warning text
   * wraps at the view width and scrolls vertically.
   */
  private JTextArea warningText = new JTextArea(8, 15);

  public AboutDialog(JFrame parent, String title) {
    // The true flag makes the dialog modal, so a caller's setVisible(true) returns only after OK
    // disposes it.
    super(parent, title, true);

    Container cd = getContentPane();
    cd.setLayout(new BorderLayout());

    cd.add(pictureLabel, BorderLayout.WEST);
    pictureLabel.setBorder(new EmptyBorder(5, 5, 10, 5));
    JPanel rightPanel = new JPanel(new BorderLayout());
    cd.add(rightPanel, BorderLayout.CENTER);
    JPanel infoPanel = new JPanel(new BorderLayout());
    infoPanel.setBorder(new EmptyBorder(20, 5, 10, 10));
    infoPanel.add(nameLabel, BorderLayout.NORTH);
    nameLabel.setFont(font);
    infoPanel.add(versionLabel, BorderLayout.CENTER);
    versionLabel.setFont(font);
    infoPanel.add(copyrightLabel, BorderLayout.SOUTH);
    copyrightLabel.setFont(font);
    rightPanel.add(infoPanel, BorderLayout.NORTH);
    JScrollPane scrollPanel = new JScrollPane();
    scrollPanel.setBorder(new EmptyBorder(0, 5, 5, 10));
    warningText.setBorder(new EtchedBorder());
    warningText.setLineWrap(true);
    warningText.setBackground(Color.gray);
    warningText.setText(PerfMonitorResource.DBA_ABOUT_WARNING1
        + PerfMonitorResource.DBA_ABOUT_WARNING2);
    warningText.setFont(font);
    warningText.setEditable(false);
    scrollPanel.getViewport().add(warningText);
    rightPanel.add(scrollPanel, BorderLayout.CENTER);
    JPanel btnPanel = new JPanel();
    btnPanel.setBorder(new EmptyBorder(5, 70, 10, 20));
    btnPanel.add(okButton);
    okButton.setFont(font);
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        close();
      }
    });
    rightPanel.add(btnPanel, BorderLayout.SOUTH);
    this.setFont(font);
    this.setLocationRelativeTo(parent);
    // This setLocation replaces the relative placement above: the top-left corner goes 200 left of
    // and 150 above screen centre, e.g. a 1920x1080 screen gives (760, 390).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation((int) screenSize.getWidth() / 2 - 200,
        (int) screenSize.getHeight() / 2 - 150);
    // The size is fixed instead of packed, so the text area's preferred size does not size the
    // window.
    this.setSize(380, 270);
    this.setResizable(false);
  }

  private void close() {
    this.dispose();
  }

}
