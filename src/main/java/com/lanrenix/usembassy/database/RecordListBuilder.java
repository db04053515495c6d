/*
 * Builds RecordList objects; every build call shares this builder's single list.
 */
package com.lanrenix.usembassy.database;

import java.util.ArrayList;

public class RecordListBuilder {
    ArrayList records = new ArrayList();

    public RecordList build() {
        return new RecordList(this);
    }
}
