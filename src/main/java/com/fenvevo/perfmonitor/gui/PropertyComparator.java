/*
 * Orders PropertyData rows by the cell in column sortIndex, for use with Collections.sort. Strings
 * and the boxed number types use their natural order; IconData and ColorData cells compare by
 * their toString text. Objects that are not PropertyData, rows too short to have the column, and
 * cells of different runtime classes all compare as equal, and sortAsc false negates every result.
 */
package com.fenvevo.perfmonitor.gui;

import java.util.Comparator;
import java.util.Vector;

class PropertyComparator implements Comparator {
	int sortIndex;
	boolean sortAsc;

	public PropertyComparator( int i, boolean a ){
		sortIndex = i;
		sortAsc = a;
	}

	public int compare (Object o1, Object o2) {
		if( !(o1 instanceof PropertyData) || !(o2 instanceof PropertyData) )
			return 0;
		PropertyData p1=(PropertyData)o1;
		PropertyData p2=(PropertyData)o2;
		Vector v1=p1.getRow();
		Vector v2=p2.getRow();
		if( v1.size() <=sortIndex || v2.size() <=sortIndex )
			return 0;
		Object u1=v1.elementAt(sortIndex);
		Object u2=v2.elementAt(sortIndex);
		int result=0;
		if( u1==null || u2==null ){
			// In ascending order a null cell sorts before a non-null one; descending flips this.
			if( u1==null )
				result=-1;
			else if( u2==null )
				result=1;
			if(!sortAsc)
				result=-result;
			return result;
		}

		// Compared by class name, so an Integer and a Long in the same column count as equal.
		if( !u1.getClass().getName().equals( u2.getClass().getName() ) )
			return 0;
		if (u1 instanceof IconData) {
			IconData d1=(IconData)u1;
			IconData d2=(IconData)u2;
			result=d1.toString().compareTo(d2.toString());
		}
		else if(u1 instanceof ColorData){
			ColorData d1=(ColorData)u1;
			ColorData d2=(ColorData)u2;
			result=d1.toString().compareTo(d2.toString());
		}
		else if (u1 instanceof String) {
			result=((String)u1).compareTo((String)u2);
		}
		else if (u1 instanceof Integer) {
			Integer it1=(Integer)u1;
			Integer it2=(Integer)u2;
			result=it1.compareTo(it2);
		}
		else if (u1 instanceof Double) {
			Double d1=(Double)u1;
			Double d2=(Double)u2;
			result=d1.compareTo(d2);
		}
		else if (u1 instanceof Long) {
			Long lg1=(Long)u1;
			Long lg2=(Long)u2;
			result=lg1.compareTo(lg2);
		}
		else if (u1 instanceof Float) {
			Float f1=(Float)u1;
			Float f2=(Float)u2;
			result=f1.compareTo(f2);
		}

		// Any cell type not handled above leaves result at 0, so such rows keep their relative
		// order.
		if( !sortAsc )
		   result = -result;
		return result;
	}

	/**
	 * Two comparators are equal when they sort on the same column in the same direction.
	 */
	public boolean equals( Object obj ){
		if( !( obj instanceof PropertyComparator ) )
			return false;
		PropertyComparator compObj = (PropertyComparator) obj;
		return( sortIndex==compObj.sortIndex && sortAsc==compObj.sortAsc);
	}
}
