/*
 * Layout entry of type TEXT_LAYOUT that is also an ItemInfoProvider. It holds a title, a subtitle,
 * English and Polish button titles, and English and Polish links; all of these start null, while
 * count and height come from the constructor. The getters map like those of StepsItem, but there
 * are no step lists.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.ItemInfoProvider;
import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

public class TextItem
    implements ItemInfoProvider, LayoutProvider
{
    private String buttonTitleEn;
    private String buttonTitlePl;
    private int height;
    private int itemCount;
    private String linkEn;
    private String linkPl;
    private String subtitle;
    private String title;

    public TextItem(int itemCount, int height)
    {
        this.itemCount = itemCount;
        this.height = height;
        this.title = null;
        this.subtitle = null;
        this.buttonTitleEn = null;
        this.buttonTitlePl = null;
        this.linkEn = null;
        this.linkPl = null;
    }

    public String getButtonTitleEn()
    {
        return this.buttonTitleEn;
    }

    public String getButtonTitlePl()
    {
        return this.buttonTitlePl;
    }

    @Override
    public String getDescription()
    {
        return this.subtitle;
    }

    @Override
    public int getHeight()
    {
        return this.height;
    }

    @Override
    public LayoutType getLayoutType()
    {
        return LayoutType.TEXT_LAYOUT;
    }

    @Override
    public int getItemCount()
    {
        return this.itemCount;
    }

    @Override
    public String getName()
    {
        return this.title;
    }

    /**
     * The ItemInfoProvider subtitle is the Polish link. The subtitle field is exposed only through
     * getDescription.
     */
    @Override
    public String getSubtitle()
    {
        return this.linkPl;
    }

    /**
     * The ItemInfoProvider title is the English link. The title field is exposed only through
     * getName.
     */
    @Override
    public String getTitle()
    {
        return this.linkEn;
    }

    @Override
    public boolean isVisible()
    {
        // Reports visible when either link is non-null and non-empty, so an item with only linkPl
        // set returns true. The null test comes first, which keeps equals from throwing.
        return ((this.linkEn != null) && (!this.linkEn.equals(""))) || ((this.linkPl != null) && (!this.linkPl.equals("")));
    }

    public void setButtonTitleEn(String buttonTitleEn)
    {
        this.buttonTitleEn = buttonTitleEn;
    }

    public void setButtonTitlePl(String buttonTitlePl)
    {
        this.buttonTitlePl = buttonTitlePl;
    }

    public void setLinkEn(String linkEn)
    {
        this.linkEn = linkEn;
    }

    public void setLinkPl(String linkPl)
    {
        this.linkPl = linkPl;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
