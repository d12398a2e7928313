/*
 * Draws the trace chart for a TraceFrame: white axes, ten Y ticks labelled 100 down to 10, one
 * coloured polyline per non-null tracer in the frame's tracer vector, and a white vertical marker
 * at the frame's start index. Axis ends, track size and step sizes are recomputed from the panel
 * size on every paint, so a resize rescales the whole chart. Values up to 100 map linearly onto
 * the track height, the tracer at index 4 is divided by 1000000 first, and larger values are
 * scaled against a TraceFrame.LEVELS bound through getProportional.
 */
package com.fenvevo.perfmonitor.gui;

import com.fenvevo.perfmonitor.data.TraceData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.SoftBevelBorder;

/**
 * 跟踪显示绘图板。
 */
public class TracePanel extends JPanel {
	
	private static final long MAX_Y = 100;
	/**
	 * Dividing by this double rather than MAX_Y keeps the fraction, so a value of 25 gives 0.25 of
	 * the track height.
	 */
	private static final double MAX_Y_D = 100;
	
	private static final int SCALE = 10;						// 刻度
	private Point2D origin = new Point2D.Float();
	private Point2D xEnd = new Point2D.Float();
	private Point2D yEnd = new Point2D.Float();
	private Line2D xAxis = new Line2D.Float();				
	private Line2D yAxis = new Line2D.Float();				// X轴、Y轴
	
	private Line2D nowLine = new Line2D.Float();
	/**
	 * The left margin leaves room for the tick labels, which are drawn 36 pixels left of the Y
	 * axis.
	 */
	private float xMargin = 50f;
	private float yMargin = 10f;
	
	private TraceFrame parentFrm = null;
	
	private float trackWidth, trackHeight;					// 轨迹宽度和高度
	private float stepX, stepY;								// X轴上每个整数的步长、Y轴上每个整数的步长
	
	TracePanel(TraceFrame frm) {
		this.parentFrm = frm;
		setBackground(Color.black);
		this.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;									

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				RenderingHints.VALUE_ANTIALIAS_ON);						// 以较高质量的方法渲染
		g2.setPaint(Color.white);												// 用白色画笔画轴
				
		Dimension dim = this.getSize();
		
		// Swing's y grows downward, so the origin sits at the bottom-left and yEnd at the top of
		// the Y axis.
		origin.setLocation(xMargin, dim.getHeight() - yMargin);
		xEnd.setLocation(dim.getWidth() - xMargin, dim.getHeight() - yMargin);
		yEnd.setLocation(xMargin, yMargin);
		xAxis.setLine(origin, xEnd);
		yAxis.setLine(origin, yEnd);											// 设置两轴的位置
		
		trackWidth = (float)(xEnd.getX() - origin.getX());
		trackHeight = (float)(origin.getY() - yEnd.getY());		
		// The x axis always holds SAMPLE_NUM (100) sample slots, so a 500-pixel track gives stepX 5.
		stepX = trackWidth / TraceFrame.SAMPLE_NUM;
		// With SCALE 10, a 200-pixel track gives 20 pixels between ticks.
		stepY = trackHeight / SCALE;										// 重新获得刻度步长以及X、Y轨迹长度
		
		g2.draw(xAxis);															// 画X轴
		g2.draw(yAxis);															// 画Y轴
		
		// 画出Y轴的刻度及刻度值
		for (int i = 0; i < SCALE; i ++) {	
			// Tick i is labelled 100 - 10*i, so the top tick reads 100 and the lowest reads 10;
			// the loop stops before the origin, which gets no label.
			float d = (float) (yMargin + i * stepY);
			g2.setPaint(Color.white);
			g2.drawLine((int)(origin.getX() - 6), (int)d, (int)origin.getX(), (int)d);
			g2.drawString(String.valueOf(MAX_Y - i * 10), 
					(int)(origin.getX() - 6 - 30), 
					(int)(d + 5));
		}
		
		Vector tracers = parentFrm.getTracers();
						
		for (int i = 0; i < tracers.size(); i++) {												// 画各跟踪器采集的数据
			// 获得跟踪器的数据
			Object obj = tracers.get(i);
			if (obj != null) {				
				TraceData data = (TraceData)obj;
				
				// Colours are picked by tracer position, so TraceFrame.colors needs at least as
				// many entries as the tracer vector.
				g2.setPaint(TraceFrame.colors[i]);						// 画笔颜色
				Point2D[] points = new Point2D[data.num];
				// Both arrays are rebuilt on each paint from data.num, which must be at least 1
				// for the segment array to have a valid length.
				Line2D[] trackLine = new Line2D[data.num - 1];
				
				// 描点，画线
				for (int v = 0;	v < data.num; v ++) {
					// A -1 sample leaves its point null, so no segment is drawn into or out of
					// that slot.
					if (data.data[v] == -1) {
						continue;
					}
					
					double x = xMargin + v * stepX;
					double y = 0;
					if (i == 4) { // 页命中率
						// With yMargin 10 and trackHeight 200, a stored 95000000 becomes 95.0 and
						// plots at y = 10 + 200 - 190 = 20.
						double hit = data.data[v] / 1000000.0;
						y = yMargin + trackHeight - hit / MAX_Y_D * trackHeight;
					} else {
						if (data.data[v] <= MAX_Y) {
							// With yMargin 10 and trackHeight 200, a value of 25 plots at y = 10 +
							// 200 - 50 = 160.
							y = yMargin + trackHeight - data.data[v] / MAX_Y_D * trackHeight;
						} else {
							// Values above 100 are scaled against a LEVELS bound instead. A value
							// above every bound gets proportion 0 and lands on the x axis.
							y = yMargin + trackHeight - getProportional(data.data[v]) * trackHeight;
						}
					}
						
					if (points[v] == null)
						points[v] = new Point2D.Float();
						
					points[v].setLocation(x, y);
						
					if (v > 0 && points[v-1] != null) {
						if (trackLine[v-1] == null)
							trackLine[v-1] = new Line2D.Float();
						// The segment starting at the frame's start index is not set from the two
						// points, so that sample is not joined to the one after it.
						if (v -1 != parentFrm.getStart())
							trackLine[v-1].setLine(points[v-1], points[v]);
						g2.draw(trackLine[v-1]);
					}
				}
			}
		}
			
		g2.setPaint(Color.white);
		// A negative start index is clamped to 0 so the marker stays on the track.
		int index = parentFrm.getStart() < 0 ? 0 : parentFrm.getStart();
		nowLine.setLine(xMargin + index * stepX, yMargin, xMargin + index * stepX, yMargin + trackHeight);
		g2.draw(nowLine);
	}
	
	/**
	 * 按分类自动取整法，得到一个比例，处理被采集数据
	 */
	private double getProportional(long data) {
		double proportional = 0;
		int i;
		// The search begins at index 1, so LEVELS[0] is never compared. The first bound at or
		// above the value is used, and a value equal to a bound yields 1.0.
		for (i = 1; i < TraceFrame.LEVELS.length; i ++) {
			if (data <= TraceFrame.LEVELS[i])
				break;
		}

		if (i < TraceFrame.LEVELS.length) {
			// The cast makes the division floating point: a value of 250 against a bound of 1000
			// gives 0.25, not 0.
			proportional = (double)data / TraceFrame.LEVELS[i];
		}

		return proportional;
	}

}
