/*
 * Carries three groups of page changes: new pages, updated pages and removed page IDs. Its
 * package-private constructor reads them straight from a PageChangesBuilder and keeps the same
 * references without copying.
 */
package com.lanrenix.usembassy.objects;

import java.util.ArrayList;

import com.lanrenix.usembassy.database.RecordList;

public class PageChanges
{
    private RecordList newPages, updatedPages;
    private ArrayList removedPageIds;

    PageChanges(PageChangesBuilder builder)
    {
        newPages = builder.newPages;
        updatedPages = builder.updatedPages;
        removedPageIds = builder.removedPageIds;
    }

    public RecordList getNewPages()
    {
        return newPages;
    }

    public RecordList getUpdatedPages()
    {
        return updatedPages;
    }

    public ArrayList getRemovedPageIds()
    {
        return removedPageIds;
    }
}
