/*
 * Gathers the three parts of a PageChanges and checks them before building one. The fields are
 * package-private so the PageChanges constructor can read them. build requires all three to be
 * non-null, and no setter checks its argument.
 */
package com.lanrenix.usembassy.objects;

import java.util.ArrayList;

import com.lanrenix.usembassy.database.RecordList;

public class PageChangesBuilder
{
    RecordList newPages = null, updatedPages = null;
    ArrayList removedPageIds = null;

    /**
     * A missing part raises a plain checked Exception that leaves through sneakyThrow even though
     * build declares none, so callers that catch only RuntimeException do not catch it.
     */
    public PageChanges build()
    {
        try
        {
            if(newPages == null)
            {
                throw new Exception("New pages not set");
            }
            else if(updatedPages == null)
            {
                throw new Exception("Updated pages not set");
            }
            else if(removedPageIds == null)
            {
                throw new Exception("Removed pages IDs not set");
            }

            return new PageChanges(this);
        }
        catch(Throwable throwable)
        {
            throw PageChangesBuilder.<RuntimeException>sneakyThrow(throwable);
        }
    }

    public void setNewPages(RecordList newPages)
    {
        this.newPages = newPages;
    }

    public void setRemovedPageIds(ArrayList removedPageIds)
    {
        this.removedPageIds = removedPageIds;
    }

    public void setUpdatedPages(RecordList updatedPages)
    {
        this.updatedPages = updatedPages;
    }

    //Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        // The unchecked cast to T, inferred as RuntimeException at the call site, lets the
        // compiler accept this throw. The method never returns, so the throw at its call site is
        // never reached.
        throw (T) throwable;
    }
}
