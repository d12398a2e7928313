/*
 * Shows the trace items as a single-selection list whose entries carry a selected flag, seeded
 * from the parent frame's three bit masks, and turns the flags back into masks on confirm.
 * getTraceObjects and computeNewMasks apply the same mapping in opposite directions: item i
 * belongs to the first group j with i < TraceFrame.groupMax[j] and uses bit i -
 * TraceFrame.offset[j] of masks[j]. The dialog edits its own copy of the masks, so the frame's
 * array is not written here.
 */
package com.fenvevo.perfmonitor.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class ConfigTraceDialog extends JDialog
{
    private TraceFrame parentFrm;

    /**
     * One mask word per group. System.arraycopy copies exactly three ints from the frame, so a
     * shorter frame array throws ArrayIndexOutOfBoundsException.
     */
    private int[] masks = { 0, 0, 0 };
    private boolean changed = false;

    /**
     * The same objects are handed to the JList, so any change to their selected flags while the
     * list is shown is what computeNewMasks reads.
     */
    private TraceObject[] traceObjects;
    private JList traceList;
    private TraceListListener traceListListener;
    private JScrollPane traceSelectionPane;
    private JButton confirmBtn;
    private JButton cancelBtn;

    public ConfigTraceDialog(TraceFrame frm, String title, boolean modal)
    {
        super(frm, title, modal);

        parentFrm = frm;
        if (frm != null)
            System.arraycopy(frm.getMasks(), 0, masks, 0, masks.length);

        // Overrides the title passed to the super constructor.
        setTitle(PerfMonitorResource.TRACE_DLG_TITLE);
        setSize(300, 300);
        setLocationRelativeTo(frm);

        // The list is built from masks, so the copy above must happen first, and addEventListener
        // needs the buttons that init creates.
        init();
        addEventListener();
    }

    public ConfigTraceDialog()
    {
        this(null, "", false);
    }

    /**
     * 初始化对话框界面。<br>
     */
    private void init()
    {
        JPanel panelContainer = (JPanel) getContentPane();
        panelContainer.setLayout(new BorderLayout());

        JLabel lblSelect = new JLabel(PerfMonitorResource.SELECT_LABEL_NAME);
        lblSelect.setFont(PerfMonitorResource.myFont);
        panelContainer.add(lblSelect, BorderLayout.NORTH);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));

        confirmBtn = new JButton(PerfMonitorResource.CONFIRM_CTD_BTN_NAME);
        confirmBtn.setFont(PerfMonitorResource.myFont);
        cancelBtn = new JButton(PerfMonitorResource.CANCEL_CTD_BTN_NAME);
        cancelBtn.setFont(PerfMonitorResource.myFont);

        buttonPanel.add(confirmBtn);
        buttonPanel.add(cancelBtn);

        panelContainer.add(buttonPanel, BorderLayout.SOUTH);

        createTraceSelectionPane();
        panelContainer.add(traceSelectionPane, BorderLayout.CENTER);
    }

    /**
     * 初始化追踪项选择面板。<br>
     */
    private void createTraceSelectionPane()
    {
        traceObjects = getTraceObjects();

        traceSelectionPane = new JScrollPane();
        traceList = new JList(traceObjects);
        traceList.setFont(PerfMonitorResource.myFont);
        traceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        TraceListCellRenderer renderer = new TraceListCellRenderer();
        traceList.setCellRenderer(renderer);
        traceListListener = new TraceListListener(traceList);
        traceList.addMouseListener(traceListListener);
        traceSelectionPane.getViewport().add(traceList);
    }

    /**
     * 从追踪掩码获取追踪项数组。<br>
     *
     * @return 追踪项数组
     */
    private TraceObject[] getTraceObjects()
    {
        // An item that falls in no group leaves its slot null. For example, if offset[j] were 32,
        // item 35 would read bit 3 of masks[j].
        TraceObject[] results = new TraceObject[TraceFrame.TRACE_OBJ_NUM];

        for (int i = 0; i < TraceFrame.TRACE_OBJ_NUM; i++)
        {
            for (int j = 0; j < TraceFrame.groupMax.length; j++)
            {
                if (i < TraceFrame.groupMax[j])
                {
                    results[i] = new TraceObject(
                            PerfMonitorResource.TRACE_ITEM_NAMES[i],
                            ((masks[j] & (1 << (i - TraceFrame.offset[j]))) != 0));
                    break;
                }
            }
        }

        return results;
    }

    /**
     * 计算新的追踪掩码数组。<br>
     */
    private void computeNewMasks()
    {
        // All words are cleared first so bits of deselected items do not survive; only selected
        // items set bits.
        masks[0] = 0;
        masks[1] = 0;
        masks[2] = 0;

        for (int i = 0; i < TraceFrame.TRACE_OBJ_NUM; i++)
        {
            for (int j = 0; j < TraceFrame.groupMax.length; j++)
            {
                if (i < TraceFrame.groupMax[j])
                {
                    if (traceObjects[i].selected)
                    {
                        masks[j] |= (1 << (i - TraceFrame.offset[j]));
                    }
                    break;
                }
            }
        }
    }

    /**
     * 追踪项是否被更改。<br>
     *
     * @return 如果被更改，返回true；否则返回false
     */
    public boolean isChanged()
    {
        return changed;
    }

    /**
     * 获取新的追踪项掩码数组。<br>
     *
     * @return 新的追踪项掩码数组
     */
    public int[] getNewMasks()
    {
        // Returns the dialog's own array, not a copy; after a cancel it still holds the values
        // copied from the frame.
        return masks;
    }

    /**
     * 为对话框控件添加事件监听器。<br>
     */
    private void addEventListener()
    {
        confirmBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // 当用户点击"确定"按钮时，把追踪项字段的值置成改变状态
                changed = true;

                // 计算新的追踪项掩码
                computeNewMasks();

                // Masks are recomputed before dispose, so isChanged and getNewMasks agree once the
                // dialog closes.
                dispose();
            }
        });

        cancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                changed = false;
                dispose();
            }
        });
    }
}
