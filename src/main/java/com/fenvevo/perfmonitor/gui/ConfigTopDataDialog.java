/*
 * Lets the user choose whether to show a top-N list of SQL statements, which of three rankings to
 * use and how many entries, and validates the count on confirm. The constructor seeds the counts
 * and the type code from the parent frame. init builds the controls in that state, and
 * addEventListener then wires the buttons. On a valid confirm, the result is left in changed,
 * toptype and the count field of the chosen ranking, while cancel only clears changed. Enabling
 * rules keep each count field usable only while its radio button is chosen and the check box is
 * on.
 */
package com.fenvevo.perfmonitor.gui;

import com.fenvevo.anywhere.UniverLanguage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * ConfigTopDataDialog 类描述了选择显示场景数据对话框。
 *
 */
public class ConfigTopDataDialog extends JDialog
{
    // 父frame
    private TopDataFrame parentFrm = null;
    /**
     * Set to true only by a confirm that passes checkInput and to false by cancel; no other code
     * in this class writes it.
     */
    private boolean changed = false;

    /**
     * When unchecked, the three radio buttons and all count fields are disabled, and confirming
     * yields toptype -1.
     */
    private JCheckBox topChk;
    private JRadioButton costBtn;
    private JTextField costText;
    private JRadioButton freqBtn;
    private JTextField freqText;
    private JRadioButton lastBtn;
    private JTextField lastText;
    /**
     * Makes the three radio buttons mutually exclusive. It starts with none selected when toptype
     * is -1, so ticking the check box alone still fails checkInput until a ranking is picked.
     */
    private ButtonGroup groupBtn = null;
    private JButton confirmBtn;
    private JButton cancelBtn;

    private JLabel costLbl;
    private JLabel freqLbl;
    private JLabel lastLbl;

    /**
     * Counts per ranking, seeded from the parent frame; checkInput overwrites only the one for the
     * currently selected ranking. With a null parent they keep their default 0, so the fields show
     * 0.
     */
    int costNum;
    int freqNum;
    int lastNum;

    /**
     * Ranking code: -1 none, 0 cost, 1 frequency, 2 latest. It is set by the constructor and again
     * by the confirm handler, and init reads it to preselect controls.
     */
    int toptype = -1;

    /**
     * 配置对话框的构造函数。<br>
     * @param frm    对话框的父frame
     * @param title 对话框标题
     * @param modal 对话框是否是模式对话框
     */
    public ConfigTopDataDialog(TopDataFrame frm, String title, boolean modal)
    {
        super(frm, title, modal);

        parentFrm = frm;

        // Without a parent frame the counts keep 0 and toptype stays -1, so the dialog opens with
        // the check box cleared and every radio button disabled.
        if (parentFrm != null) {
            costNum = parentFrm.topCostSqlListLength;
            freqNum = parentFrm.topfreqSqlListLength;
            lastNum = parentFrm.toplastSqlListLength;
            toptype = parentFrm.datatype;
        }
        
        // Replaces the title passed to the super constructor, so the title argument is not what
        // the dialog finally shows.
        setTitle(PerfMonitorResource.TOP_DLG_TITLE);
        setSize(300, 200);
        setLocationRelativeTo(frm);

        // init must come first, because addEventListener registers listeners on controls that init
        // creates and would throw NullPointerException otherwise.
        init();
        addEventListener();
    }

    public ConfigTopDataDialog()
    {
        // Delegates with no parent, so every seeded value falls back to its default and the dialog
        // is not modal.
        this(null, UniverLanguage.getString("ConfigTopDataDialog.0"), false);
    }

    /**
     * 初始化对话框界面。
     */
    private void init()
    {
        JPanel panelContainer = (JPanel)getContentPane();
        panelContainer.setLayout(new BorderLayout());

        topChk = new JCheckBox(PerfMonitorResource.SELECT_TOP_LABEL_NAME);
        // Every control's initial enabled and selected state derives from this check box and
        // toptype. For example, toptype 1 ticks the box, selects freqBtn and enables only freqText
        // and freqLbl.
        topChk.setSelected(toptype != -1);
        topChk.setFont(PerfMonitorResource.myFont);
        panelContainer.add(topChk, BorderLayout.NORTH);

        groupBtn = new ButtonGroup();

        costBtn = new JRadioButton(UniverLanguage.getString("ConfigTopDataDialog.CalTimeLengthestSQL"));
        costLbl = new JLabel(UniverLanguage.getString("ConfigTopDataDialog.item"));
        costLbl.setEnabled(topChk.isSelected() && toptype == 0);
        costBtn.setEnabled(topChk.isSelected());
        costBtn.setSelected(toptype == 0);
        costBtn.setFont(PerfMonitorResource.myFont);

        freqBtn = new JRadioButton(UniverLanguage.getString("ConfigTopDataDialog.calFrequency"));
        freqLbl = new JLabel(UniverLanguage.getString("ConfigTopDataDialog.item"));
        freqLbl.setEnabled(topChk.isSelected() && toptype == 1);
        freqBtn.setEnabled(topChk.isSelected());
        freqBtn.setSelected(toptype == 1);
        freqBtn.setFont(PerfMonitorResource.myFont);

        lastBtn = new JRadioButton(UniverLanguage.getString("ConfigTopDataDialog.runLatestSQL"));
        lastLbl = new JLabel(UniverLanguage.getString("ConfigTopDataDialog.item"));
        lastLbl.setEnabled(topChk.isSelected() && toptype == 2);
        lastBtn.setEnabled(topChk.isSelected());
        lastBtn.setSelected(toptype == 2);
        lastBtn.setFont(PerfMonitorResource.myFont);

        groupBtn.add(costBtn);
        groupBtn.add(freqBtn);
        groupBtn.add(lastBtn);

        // Three columns wide with a capped maximum size; it shows the seeded count even while
        // disabled.
        costText = new JTextField(3);
        costText.setMaximumSize(new Dimension(30, 80));
        costText.setText(String.valueOf(costNum));
        costText.setEnabled(topChk.isSelected() && costBtn.isSelected());

        freqText = new JTextField(3);
        freqText.setMaximumSize(new Dimension(30, 80));
        freqText.setText(String.valueOf(freqNum));
        freqText.setEnabled(topChk.isSelected() && freqBtn.isSelected());

        lastText = new JTextField(3);
        lastText.setMaximumSize(new Dimension(30, 80));
        lastText.setText(String.valueOf(lastNum));
        lastText.setEnabled(topChk.isSelected() && lastBtn.isSelected());

        // One row per ranking, each holding radio button, count field and label, stacked by a
        // three-row grid.
        JPanel center = new JPanel();
        center.setLayout(new GridLayout(3, 1));
        JPanel costPanel = new JPanel();
        costPanel.add(costBtn);
        costPanel.add(costText);
        costPanel.add(costLbl);
        center.add(costPanel);

        JPanel freqPanel = new JPanel();
        freqPanel.add(freqBtn);
        freqPanel.add(freqText);
        freqPanel.add(freqLbl);
        center.add(freqPanel);

        JPanel lastPanel = new JPanel();
        lastPanel.add(lastBtn);
        lastPanel.add(lastText);
        lastPanel.add(lastLbl);

        center.add(lastPanel);
        panelContainer.add(center, BorderLayout.CENTER);

        JPanel south = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));

        confirmBtn = new JButton(PerfMonitorResource.CONFIRM_CTD_BTN_NAME);
        confirmBtn.setFont(PerfMonitorResource.myFont);
        cancelBtn = new JButton(PerfMonitorResource.CANCEL_CTD_BTN_NAME);
        cancelBtn.setFont(PerfMonitorResource.myFont);

        south.add(confirmBtn);
        south.add(cancelBtn);

        panelContainer.add(south, BorderLayout.SOUTH);
    }

    /**
     * 是否改变了数据类型选择。<br>
     * @return 如果改变了数据类型选择，返回true；否则返回false
     */
    public boolean isChanged()
    {
        return changed;
    }

    /**
     * check 用户的输入是否是在1-100之间的数
     * @return 输入合法返回true；否则返回false
     */
    public boolean checkInput()
    {
        // All three texts are read up front, but only the one matching the selected radio button
        // is validated; with the check box off, any text passes.
        String strCostValue = costText.getText();
        String strFreqValue = freqText.getText();
        String strLastValue = lastText.getText();

        if (topChk.isSelected())
        {
            if (costBtn.isSelected())
            {
                // A null text, or one equal to the text stored under this resource key, is
                // rejected before parsing and shows the configSQLCount message.
                if (strCostValue == null
                        || strCostValue.compareTo(UniverLanguage.getString("ConfigTopDataDialog.7")) == 0)
                {
                    JOptionPane.showMessageDialog(this, UniverLanguage
                            .getString("ConfigTopDataDialog.configSQLCount"), PerfMonitorResource.ERROR,
                            JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                else
                {
                    try
                    {
                        // costNum is assigned before the range test, so a rejected value stays in
                        // it after false is returned. For example, 150 fails 150 > 100 and shows
                        // the 1-100 message, "abc" throws NumberFormatException and shows
                        // configSQLCount, and 5 returns true.
                        costNum = Integer.parseInt(strCostValue);
                        if (costNum < 1 || costNum > 100)
                        {
                            JOptionPane.showMessageDialog(this, UniverLanguage
                                    .getString("ConfigTopDataDialog.calCountBetween1And100"),
                                    PerfMonitorResource.ERROR, JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                        else
                        {
                            return true;
                        }
                    }
                    catch (NumberFormatException exception)
                    {
                        JOptionPane.showMessageDialog(this, UniverLanguage
                                .getString("ConfigTopDataDialog.configSQLCount"),
                                PerfMonitorResource.ERROR, JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
            }
            else if (freqBtn.isSelected())
            {
                // Same flow as the cost branch, but both the blank check and a parse failure show
                // calFormatError; 0 or 101 shows the range message.
                if (strFreqValue == null
                        || strFreqValue.compareTo(UniverLanguage.getString("ConfigTopDataDialog.11")) == 0)
                {
                    JOptionPane.showMessageDialog(this, UniverLanguage
                            .getString("ConfigTopDataDialog.calFormatError"), PerfMonitorResource.ERROR,
                            JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                else
                {
                    try
                    {
                        freqNum = Integer.parseInt(strFreqValue);
                        if (freqNum < 1 || freqNum > 100)
                        {
                            JOptionPane.showMessageDialog(this, UniverLanguage
                                    .getString("ConfigTopDataDialog.calCountBetween1And100"),
                                    PerfMonitorResource.ERROR, JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                        else
                        {
                            return true;
                        }
                    }
                    catch (NumberFormatException exception)
                    {
                        JOptionPane.showMessageDialog(this, UniverLanguage
                                .getString("ConfigTopDataDialog.calFormatError"),
                                PerfMonitorResource.ERROR, JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
            }
            else if (lastBtn.isSelected())
            {
                // Validates lastText against 1 to 100 exactly as the frequency branch does,
                // storing the parsed value into lastNum before the range test.
                if (strLastValue == null
                        || strLastValue.compareTo(UniverLanguage.getString("ConfigTopDataDialog.15")) == 0)
                {
                    JOptionPane.showMessageDialog(this, UniverLanguage
                            .getString("ConfigTopDataDialog.calFormatError"), PerfMonitorResource.ERROR,
                            JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                else
                {
                    try
                    {
                        lastNum = Integer.parseInt(strLastValue);
                        if (lastNum < 1 || lastNum > 100)
                        {
                            JOptionPane.showMessageDialog(this, UniverLanguage
                                    .getString("ConfigTopDataDialog.calCountBetween1And100"),
                                    PerfMonitorResource.ERROR, JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                        else
                        {
                            return true;
                        }
                    }
                    catch (NumberFormatException exception)
                    {
                        JOptionPane.showMessageDialog(this, UniverLanguage
                                .getString("ConfigTopDataDialog.calFormatError"),
                                PerfMonitorResource.ERROR, JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
            }
            else
            {
                // Check box on with no radio selected, which happens when the dialog opened with
                // toptype -1 and the user only ticked the box.
                JOptionPane.showMessageDialog(this, UniverLanguage
                        .getString("ConfigTopDataDialog.chooseSQLType"), PerfMonitorResource.ERROR,
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        else
        {
            // No ranking is wanted, so no count is parsed and the count fields keep whatever
            // values they had.
            return true;
        }
    }

    /**
     * 添加各种事件监听器。
     */
    private void addEventListener()
    {
        // A failed checkInput leaves the dialog open, since each failure has already shown an
        // error box; on success the handler records the selection and disposes.
        confirmBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // 当用户点击"确定"按钮时，把数据类型选择字段的值置成改变状态
                    if (checkInput())
                    {
                        // The type code is chosen with the same precedence as checkInput, so the
                        // branch taken here matches the one just validated.
                        changed = true;

                        if (!topChk.isSelected())
                        {
                            toptype = -1;
                        }
                        else if (costBtn.isSelected())
                        {
                            toptype = 0;
                        }
                        else if (freqBtn.isSelected())
                        {
                            toptype = 1;
                        }
                        else if (lastBtn.isSelected())
                        {
                            toptype = 2;
                        }
                        
                        dispose();
                    }
                }
            });

        // Cancel does not touch toptype or the counts, though an earlier failed confirm may
        // already have written a parsed count.
        cancelBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    changed = false;
                    dispose();
                }
            });

        // Enables the radio buttons with the check box but leaves their selection alone, so
        // unticking and reticking restores the previous choice and its count field.
        topChk.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    boolean checked = topChk.isSelected();
                    costBtn.setEnabled(checked);
                    freqBtn.setEnabled(checked);
                    lastBtn.setEnabled(checked);

                    costText.setEnabled(checked && costBtn.isSelected());
                    costLbl.setEnabled(checked && costBtn.isSelected());
                    freqText.setEnabled(checked && freqBtn.isSelected());
                    freqLbl.setEnabled(checked && freqBtn.isSelected());
                    lastText.setEnabled(checked && lastBtn.isSelected());
                    lastLbl.setEnabled(checked && lastBtn.isSelected());
                }
            });

        // Each radio handler refreshes all three rows from the group state, because the
        // ButtonGroup deselects the old button without firing that button's action listener. These
        // handlers ignore topChk because the radio buttons are disabled whenever it is off.
        costBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    costText.setEnabled(costBtn.isSelected());
                    costLbl.setEnabled(costBtn.isSelected());
                    freqText.setEnabled(freqBtn.isSelected());
                    freqLbl.setEnabled(freqBtn.isSelected());
                    lastText.setEnabled(lastBtn.isSelected());
                    lastLbl.setEnabled(lastBtn.isSelected());
                }
            });

        // Same refresh as the cost handler in a different order; the result depends only on which
        // button is selected.
        freqBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    freqText.setEnabled(freqBtn.isSelected());
                    freqLbl.setEnabled(freqBtn.isSelected());
                    costText.setEnabled(costBtn.isSelected());
                    costLbl.setEnabled(costBtn.isSelected());
                    lastText.setEnabled(lastBtn.isSelected());
                    lastLbl.setEnabled(lastBtn.isSelected());
                }
            });

        // Same refresh again, so whichever radio is clicked, only its own field and label end up
        // enabled.
        lastBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    lastText.setEnabled(lastBtn.isSelected());
                    lastLbl.setEnabled(lastBtn.isSelected());
                    costText.setEnabled(costBtn.isSelected());
                    costLbl.setEnabled(costBtn.isSelected());
                    freqText.setEnabled(freqBtn.isSelected());
                    freqLbl.setEnabled(freqBtn.isSelected());
                }
            });

    }

}
