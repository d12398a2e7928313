/*
 * Swing table model that keeps its rows as PropertyData in dataVector and its column titles as
 * ColumnData. The constructors and the modifyData overloads replace the columns and rows, and
 * every cell is read-only. The inner ColumnListener, once registered on a table's header, sorts
 * dataVector by the clicked column with PropertyComparator using the shared sortIndex/sortAsc
 * state. Only setValueAt and the listener fire model events; modifyData, addRow and removeRow
 * change the data without notifying the table.
 */
package com.fenvevo.perfmonitor.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PropertyTableData extends AbstractTableModel {
	private ColumnData columns[];

	private Vector dataVector;
	/**
	 * Sort state shared with ColumnListener; it starts at column 0, ascending.
	 */
	private int sortIndex;
	private boolean sortAsc;

	public PropertyTableData(ColumnData cols[], PropertyData sdata[] ) {
		dataVector = new Vector();
		sortIndex=0;
		sortAsc=true;

		columns = cols;
		int cl = columns.length;
		if (sdata == null)
			return;

		int size = sdata.length;
		for( int i = 0; i<size; i++){
			int k=sdata[i].getSize();
			dataVector.addElement(sdata[i]);
		}
	}
	public PropertyTableData(String cols[], String sdata[][]) {
		dataVector = new Vector();
		sortIndex=0;
		sortAsc=true;

		int cl = cols.length;
		columns = new ColumnData[cl];
		for (int i = 0; i < cl; i++)
  		{
			// Columns built from plain titles get width 50 and centered alignment, while the
			// modifyData overloads use left alignment.
			ColumnData column = new ColumnData(cols[i],50, JLabel.CENTER);
			columns[i]=column;
		}
		if(sdata==null) return;
		// When sdata is not null it needs at least one row, because sdata[0] is read.
		int sl = sdata[0].length;
		for (int i = 0; i < sdata.length; i++)
		{
			PropertyData sd=new PropertyData(sdata[i]);
			dataVector.addElement(sd);
		}
	}
	public PropertyTableData( String cols[], PropertyData sdata[] ) {
		int cl=cols.length;
		columns = new ColumnData[cl];
		for( int i = 0; i<cl; i++ ){
			ColumnData column=new ColumnData(cols[i],50, JLabel.CENTER);
			columns[i]=column;
		}

		dataVector = new Vector();
		sortIndex=0;
		sortAsc=true;

		if (sdata == null)
			return;

		int size = sdata.length;
		for( int i = 0; i<size; i++){
			int k=sdata[i].getSize();
			dataVector.addElement(sdata[i]);
		}
	}

	public void modifyData (String cols[], String sdata[][]) {
		int cl=cols.length;
		columns= new ColumnData[cl];
		for (int i=0;i<cl;i++) {
			ColumnData column = new ColumnData(cols[i],50, JLabel.LEFT);
			columns[i] = column;
		}	
		// Old rows are dropped first, so a null sdata leaves the new columns with no rows.
		dataVector.removeAllElements();
		if(sdata==null) return;
		int sl = sdata[0].length;
		for (int i = 0; i < sdata.length; i++)
		{
			PropertyData sd=new PropertyData(sdata[i]);
			dataVector.addElement(sd);
		}
	}
	public void modifyData ( String cols[], PropertyData sdata[] ) {
		int cl=cols.length;
		columns= new ColumnData[cl];
		for (int i=0;i<cl;i++) {
			ColumnData column = new ColumnData(cols[i],50, JLabel.LEFT);
			columns[i] = column;
		}	
		dataVector.removeAllElements();
		if( sdata==null) return;
		cl=sdata.length;
		for( int i=0;i<cl;i++) {
			dataVector.addElement(sdata[i]);
		}
	}
	public void modifyData ( ColumnData cols[], PropertyData sdata[] ) {
		columns=cols;
		int cl=columns.length;
		// Unlike the other overloads, this one returns before clearing, so a null sdata keeps the
		// old rows under the new columns.
		if( sdata==null ) return;
		int sd=sdata.length;
		dataVector.removeAllElements();
		for( int i=0;i<sd;i++) {
			dataVector.addElement(sdata[i]);
		}
	}

	public void addRow(String[] datarow){
		PropertyData pData = new PropertyData(datarow);
		dataVector.add(pData);
	}
	public void removeRow(int index){
		// Indexes outside 0..size-1 throw instead of being ignored.
		if( index<0 || index>=dataVector.size() )
			throw new IndexOutOfBoundsException();
		dataVector.removeElementAt(index);
	}

	public int getRowCount(){
		return dataVector.size();
	}
	public int getColumnCount(){
		return columns.length;
	}
	public String getColumnName(int column){
		return columns[column].getTitle();
	}
	public ColumnData getColumn(int index){
		return columns[index];
	}
	public boolean isCellEditable( int row, int col ){
		return false;
	}
	public Object getValueAt(int row, int col){
		// Out-of-range rows read as an empty string, but a column beyond a short row throws from
		// Vector.elementAt.
		if(row <0 || row>=getRowCount())
			return "";
		PropertyData rowData = (PropertyData) dataVector.elementAt(row);
		Vector datas = rowData.getRow();

		return datas.elementAt(col) ;
	}
	public void setValueAt(Object obj, int row, int col ){
		if(row <0 || row>=getRowCount())
			return ;
		// Replaces the whole row at index row with obj, which must be a PropertyData; col is used
		// only for the update event.
		PropertyData rowData = (PropertyData) obj;
		dataVector.setElementAt(rowData, row );
		fireTableCellUpdated(row,col);
	}

	class ColumnListener extends MouseAdapter {
		JTable table;

		public ColumnListener( JTable t ){
			table=t;
		}
		public void mouseClicked(MouseEvent e) {
			TableColumnModel colModel=table.getColumnModel();
			// Maps the click's x position to a view column, then to the model column, so sorting
			// still follows the data after the user reorders columns.
			int columnModelIndex=colModel.getColumnIndexAtX(e.getX());
			if(columnModelIndex<0) return;
			int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();
			if( modelIndex <0) return;
			// clicking the sorted column again flips the order
			if(sortIndex == modelIndex)
				sortAsc = !sortAsc;
			else
				sortIndex = modelIndex;

			// Assumes the view has as many columns as columns.length and resets each header to its
			// model title.
			for( int i=0; i<columns.length; i++ ){
				TableColumn column = colModel.getColumn(i);
				column.setHeaderValue(getColumnName(column.getModelIndex()));
			}

			table.getTableHeader().repaint();
			// The rows are sorted after the header repaint; the table is then told they changed.
			Collections.sort(dataVector, new PropertyComparator(sortIndex, sortAsc));
			fireTableDataChanged();

		}
	}
}
