/*
 * Holds one costly SQL statement and its cost, both kept as strings.
 */
package com.fenvevo.perfmonitor.data;

import java.util.ArrayList;

public class TopCostSqlStatistics {
    public String sqlContent;
    public String costTime;

    public TopCostSqlStatistics(ArrayList aList) {
        sqlContent = (String) aList.get(0);
        // String.valueOf accepts any element type, and null becomes "null".
        costTime = String.valueOf(aList.get(1));
    }

    public String[] toStrings() {
        String[] strs = new String[2];

        strs[0] = sqlContent;
        strs[1] = costTime;

        return strs;
    }

}
