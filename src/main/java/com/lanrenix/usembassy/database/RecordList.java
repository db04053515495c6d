/*
 * Wraps the very list object of the RecordListBuilder passed in, so addRecord and the builder
 * share one list; the package-private constructor limits creation to this package.
 */
package com.lanrenix.usembassy.database;

import java.util.ArrayList;

public class RecordList {
    private ArrayList records;

    RecordList(RecordListBuilder builder) {
        records = builder.records;
    }

    public ArrayList getRecords() {
        return records;
    }

    public void addRecord(LayoutRecord r) {
        records.add(r);
    }
}
