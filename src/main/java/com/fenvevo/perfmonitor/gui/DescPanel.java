/*
 * Builds a row of legend labels for a MonitorFrame. It picks the I/O color names and descriptions
 * when the monitor type is IO_NODE, and the buffer set for any other type. Each label pairs the
 * image /images/<colorName>.gif with the description at the same index.
 */
package com.fenvevo.perfmonitor.gui;

import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.IO_NODE;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DescPanel extends JPanel
{
	private MonitorFrame mtrFrame;
	
	private int _width = 30;
	private int _height = 30;
	
	private int xn = 30;
	private int yn = 30;
	
	
	public DescPanel(MonitorFrame mtrFrame){
		this.mtrFrame = mtrFrame;
		FlowLayout flayout = new FlowLayout();
		flayout.setHgap(3);
		this.setLayout(flayout);
		
		
		String[] colorNames = null;
		String[] text = null;
						
		int monitorType = mtrFrame.getMonitorType();
		
		// IO_NODE is the disk I/O monitor type
		if(monitorType == IO_NODE){
			colorNames = MonitorFrame.ioColorNames;
			text = PerfMonitorResource.IO_DESC_X;
		}else{
			colorNames = MonitorFrame.bufColorNames;
			text = PerfMonitorResource.BUFFER_DESC_X;
		}
		
		// The loop is bounded by colorNames, so text needs at least as many entries, or text[i]
		// throws ArrayIndexOutOfBoundsException.
		for(int i = 0, len = colorNames.length; i < len; i++){
			ImageIcon icon = new ImageIcon(getClass().getResource(
					"/images/" + colorNames[i] + ".gif"));
			JLabel label = new JLabel();
			label.setIcon(icon);
			label.setText(text[i]);
			label.setFont(new Font("Dialog", Font.PLAIN, 12));
			this.add(label);
		}
		
				
	}
	
	
}
