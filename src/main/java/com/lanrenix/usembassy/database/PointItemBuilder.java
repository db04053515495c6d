/*
 * Collects the seven PointItem fields through setters and builds the item only when every one of
 * them is set. All fields start null, so any field left unset makes build fail.
 */
package com.lanrenix.usembassy.database;

public class PointItemBuilder
{
    String imageServerPathEn = null;
    String imageServerPathPl = null;
    Long pointedLayoutId = null;
    String subtitleEn = null;
    String subtitlePl = null;
    String titleEn = null;
    String titlePl = null;

    public PointItem build()
    {
        // The fields are checked in a fixed order, starting with the English title, so when
        // several are missing only the first one is reported.
        try
        {
            // Each missing field raises a plain checked Exception naming it. Passed through
            // rethrow, it leaves build unwrapped, so callers receive java.lang.Exception rather
            // than a RuntimeException and must catch Exception to handle it.
            if (this.titleEn == null)
                throw new Exception("Title EN not set");
            if (this.titlePl == null)
                throw new Exception("Title PL not set");
            if (this.subtitleEn == null)
                throw new Exception("Subtitle EN not set");
            if (this.subtitlePl == null)
                throw new Exception("Subtitle PL not set");
            if (this.pointedLayoutId == null)
                throw new Exception("Pointed layout ID not set");
            if (this.imageServerPathEn == null)
                throw new Exception("Image server path EN not set");
            if (this.imageServerPathPl == null)
                throw new Exception("Image server path PL not set");
            return new PointItem(this);
        }
        catch (Throwable throwable)
        {
            // rethrow never returns normally, so this throw is not reached; it only lets build end
            // without a return value.
            throw PointItemBuilder.<RuntimeException>rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T
    {
        // The cast to T is erased at run time, so the original throwable is thrown as is, with its
        // own type and stack trace.
        throw (T) throwable;
    }

    public void setImageServerPathEn(String imageServerPathEn)
    {
        this.imageServerPathEn = imageServerPathEn;
    }

    public void setImageServerPathPl(String imageServerPathPl)
    {
        this.imageServerPathPl = imageServerPathPl;
    }

    public void setPointedLayoutId(long pointedLayoutId)
    {
        // The long is autoboxed into the Long field, so an id of 0 still counts as set; only null
        // marks it missing.
        this.pointedLayoutId = pointedLayoutId;
    }

    public void setSubtitleEn(String subtitleEn)
    {
        this.subtitleEn = subtitleEn;
    }

    public void setSubtitlePl(String subtitlePl)
    {
        this.subtitlePl = subtitlePl;
    }

    public void setTitleEn(String titleEn)
    {
        this.titleEn = titleEn;
    }

    public void setTitlePl(String titlePl)
    {
        this.titlePl = titlePl;
    }
}
