/*
 * Point record with English and Polish titles, subtitles and image server paths, plus the id of
 * the layout it points to. It is filled only from a PointItemBuilder and has no setters.
 * getCachedFilePath maps the image path for the chosen language to a file of the same name in the
 * app's private files directory.
 */
package com.lanrenix.usembassy.database;

import android.content.Context;

import java.io.File;

public class PointItem
{
    private String imageServerPathEn;
    private String imageServerPathPl;
    private long pointedLayoutId;
    private String subtitleEn;
    private String subtitlePl;
    private String titleEn;
    private String titlePl;

    PointItem(PointItemBuilder builder)
    {
        this.titleEn = builder.titleEn;
        this.titlePl = builder.titlePl;
        this.subtitleEn = builder.subtitleEn;
        this.subtitlePl = builder.subtitlePl;
        // longValue() unboxes the builder's Long; PointItemBuilder.build rejects a null id before
        // reaching this constructor.
        this.pointedLayoutId = builder.pointedLayoutId.longValue();
        this.imageServerPathEn = builder.imageServerPathEn;
        this.imageServerPathPl = builder.imageServerPathPl;
    }

    public String getCachedFilePath(Context context, boolean isEnglish)
    {
        String[] pathParts;
        if (isEnglish)
            pathParts = getImageServerPathEn().split("/");
        else
            pathParts = getImageServerPathPl().split("/");
        // The file name is the last segment of the path split on "/". For "img/points/a.png" the
        // parts are img, points and a.png, giving filesDir/a.png. split drops trailing empty
        // strings, so "img/a.png/" also ends in a.png. Two paths with the same last segment share
        // one cached file.
        File cachedFile = new File(context.getApplicationContext().getFilesDir(), pathParts[(-1 + pathParts.length)]);
        return cachedFile.getAbsolutePath();
    }

    public String getImageServerPathEn()
    {
        return this.imageServerPathEn;
    }

    public String getImageServerPathPl()
    {
        return this.imageServerPathPl;
    }

    public long getPointedLayoutId()
    {
        return this.pointedLayoutId;
    }

    public String getSubtitleEn()
    {
        return this.subtitleEn;
    }

    public String getSubtitlePl()
    {
        return this.subtitlePl;
    }

    public String getTitleEn()
    {
        return this.titleEn;
    }

    public String getTitlePl()
    {
        return this.titlePl;
    }
}
