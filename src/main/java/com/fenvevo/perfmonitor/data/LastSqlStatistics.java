/*
 * Holds a SQL count and the last SQL text, read from a positional list.
 */
package com.fenvevo.perfmonitor.data;

import java.util.ArrayList;

public class LastSqlStatistics {
    public long sqlCount;
    public String lastSql;

    public LastSqlStatistics(ArrayList aList) {
        // The count is first cast to Integer, and on failure cast to Long, so either type fits the
        // long field.
        try {
            sqlCount = (Integer) aList.get(0);
        } catch (Exception e) {
            sqlCount = (Long) aList.get(0);
        }
        lastSql = (String) aList.get(1);
    }

}
