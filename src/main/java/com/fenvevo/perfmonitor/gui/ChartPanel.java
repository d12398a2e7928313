package com.fenvevo.perfmonitor.gui;

import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.BUFFER_NODE;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.HIT_FLOAT_LONG;
import static com.fenvevo.perfmonitor.data.PerfMonitorConstants.IO_NODE;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * Bar chart of up to 8 figures from the frame: IO when the type is IO_NODE, Buffer when it is
 * BUFFER_NODE. The values are read again on every paint.
 */
public class ChartPanel extends JPanel {

  private MonitorFrame mtrFrame;

  long[] cols = new long[8];

  long[] proportions = new long[8];

  int propIdx = 0;

  Color[] colors = null;

  int colNum = 0;

  static final long BASE = 100;

  /**
   * Index 0 stays 0 and is never used. LEVELS[1]=100, [2]=1000, up to [16]=100*10^15.
   */
  static long[] LEVELS = new long[17];

  private Point2D op = new Point2D.Float(); // original point

  private Point2D xMax = new Point2D.Float(); // max point of x

  private Point2D yMax = new Point2D.Float(); // max point of y

  private Line2D xRay = new Line2D.Float(); // data: op to xMax

  private Line2D yRay = new Line2D.Float(); // data: op to yMax

  private float xn = 50f; // original point x

  private float yn = 50f; // original point y

  private float space = 30f; // distance between columns.

  private float t_wid; // total width

  private float t_hgt; // total height.

  private float wid; // columns width.

  private float hgt; // columns height.

  private int dx = 3, dy = 3; // shadow extend of x, y.

  static {
    // LEVELS[i] = 100 * 10^(i-1)
    for (int i = 1; i < LEVELS.length; i++) {
      LEVELS[i] = BASE;
      for (int j = 0; j < i - 1; j++)
        LEVELS[i] *= 10;
    }
  }

  public ChartPanel(MonitorFrame mtrFm) {
    super();
    mtrFrame = mtrFm;
    reset();

    if (mtrFm.getMonitorType() == IO_NODE) { // IO
      colors = MonitorFrame.ioColors;
      fillCols(mtrFm.ioColumns);
    }
    else if (mtrFm.getMonitorType() == BUFFER_NODE) { // Buffer
      colors = MonitorFrame.bufColors;
      fillCols(mtrFm.bufColumns);
    }
  }

  private void fillCols(String[] strs) {
    for (int i = 0; i < strs.length; i++) {
      if (mtrFrame.getMonitorType() == BUFFER_NODE
          && i == 4) {
        float rate = Float.parseFloat(strs[i]);
        // Buffer column 4 holds a hit rate. Below 1.0 it is scaled by 1e8, so 0.95 becomes about
        // 95000000. A rate of 1.0 or more is stored as 100.
        cols[i] = (rate < 1.0 ? (long) (rate * HIT_FLOAT_LONG) : 100);
      }
      else {
        // More than 8 strings overflow cols. A non-numeric string throws NumberFormatException
        // during paint.
        cols[i] = Long.parseLong(strs[i]);
      }
    }

    colNum = strs.length;
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // Every slot is set back to -1 and propIdx to 0, so proportions are filled again in column
    // order during this paint.
    reset();

    if (mtrFrame.getMonitorType() == IO_NODE) { // IO
      fillCols(mtrFrame.ioColumns);
    }
    else if (mtrFrame.getMonitorType() == BUFFER_NODE) { // Buffer
      fillCols(mtrFrame.bufColumns);
    }

    Graphics2D g2d = (Graphics2D) g;
    Dimension dim = this.getSize();

    op.setLocation(xn, dim.getHeight() - yn);
    xMax.setLocation(dim.getWidth() - xn, dim.getHeight() - yn);
    yMax.setLocation(xn, yn);
    xRay.setLine(op, xMax);
    yRay.setLine(op, yMax);

    t_wid = (float) (xMax.getX() - op.getX());
    t_hgt = (float) (op.getY() - yMax.getY());
    // The width is split over all 8 slots, not colNum, so fewer columns leave empty room on the
    // right.
    wid = (t_wid - space * (cols.length + 1)) / cols.length;
    // Ten bands, labelled 100 down to 10 from the top.
    hgt = t_hgt / 10.0f;

    g2d.draw(xRay);
    g2d.draw(yRay);

    // draw reference lines.
    for (int i = 0; i < 10; i++) {
      float y = (float) yn + i * hgt;
      g2d.setPaint(Color.gray);
      g2d.drawLine((int) (op.getX() - 6), (int) y, (int) (xMax.getX()), (int) y);

      // draw value on the left edge.
      g2d.setPaint(Color.black);
      String valStr = String.valueOf(100 - 10 * i);
      g2d.drawString(valStr, (int) (op.getX() - 6 - 20), (int) (y + 5));
    }

    // draw columns of each kind.
    for (int col = 0; col < colNum; col++) {
      // draw columns
      double xs = (float) (xn + col * wid + (col + 1) * space);
      double prop = getProportional(cols[col]);
      double hs = prop * t_hgt;
      double ys = yn + t_hgt - hs + 1;

      g2d.setPaint(colors[col]);
      g2d.fillRect((int) xs, (int) ys, (int) wid, (int) hs);

      // shadow top of columns.
      g2d.setPaint(Color.black);
      g2d.fillPolygon(new int[] {(int) (xs), (int) (xs + dx),
          (int) (xs + wid + dx), (int) (xs + wid)}, new int[] {(int) (ys),
          (int) (ys - dy), (int) (ys - dy), (int) (ys)}, 4);
      // shadow right of columns
      g2d.fillPolygon(new int[] {(int) (xs + wid - 1), (int) (xs + wid + dx),
          (int) (xs + wid + dx), (int) (xs + wid - 1)}, new int[] {
          (int) (ys), (int) (ys - dy), (int) (ys + hs - dy), (int) (ys + hs)},
          4);

      // write data into columns.
      String cases = "";

      int xx = 0;

      if (mtrFrame.getMonitorType() == BUFFER_NODE
          && col == 4) {
        cases = String.valueOf(prop * 100.0);
        // Long hit-rate text is cut to 9 characters and shifted 8 px left to stay under its bar.
        if (cases.length() > 9)
          cases = cases.substring(0, 9);
        xx = -8;
      }
      else {
        cases = String.valueOf(cols[col]);
      }
      g2d.drawString(cases, (int) (xs + xx), (int) (op.getY() + 15));
      g2d.drawString("(1:" + String.valueOf(proportions[col]) + ")",
          (int) (xs + xx), (int) (op.getY() + 40));
    }
  }

  /**
   * Returns col as a fraction of the smallest level >= col and appends level/100 as the "1:n"
   * scale at propIdx. For example, 2500 gives 2500/10000 = 0.25 and a scale of 100. Values <= 100,
   * including 0 and -1, use level 100 (scale 1). Above LEVELS[16] it returns 0 and records
   * nothing.
   */
  private double getProportional(long col) {
    long colProportional = 0;
    double props = 0;

    if (mtrFrame.getMonitorType() == BUFFER_NODE
        && propIdx == 4 && col > 100) { // hit rate proportional.
      // A hit rate of 95000000 gives 0.95 at scale 1:1.
      props = (double) col / HIT_FLOAT_LONG;
      colProportional = 1;
      proportions[propIdx++] = colProportional;
    }
    else {
      for (int i = 1; i < LEVELS.length; i++) {
        if (col <= LEVELS[i]) {
          props = (double) col / (double) LEVELS[i];
          colProportional = LEVELS[i] / 100;
          proportions[propIdx++] = colProportional;
          break;
        }
      }
    }

    return props;
  }

  private void reset() {
    for (int i = 0; i < cols.length; i++) {
      cols[i] = -1;
      proportions[i] = -1;
    }
    propIdx = 0;
  }

  private void initLevels() {
    for (int i = 1; i < LEVELS.length; i++) {
      LEVELS[i] = BASE;
      for (int j = 0; j < i; j++)
        LEVELS[i] *= 10;
    }
  }
}
