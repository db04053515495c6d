/*
 * Layout entry of type ARTICLE_LAYOUT that carries only an item count and a height. Its name and
 * description are always null, and it always reports itself not visible.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

public class ArticleItem
    implements LayoutProvider
{
    private int height;
    private int itemCount;

    /**
     * The argument order is item count first, then height; swapping them compiles silently because
     * both are int.
     */
    public ArticleItem(int itemCount, int height)
    {
        this.itemCount = itemCount;
        this.height = height;
    }

    @Override
    public int getHeight()
    {
        return this.height;
    }

    @Override
    public LayoutType getLayoutType()
    {
        return LayoutType.ARTICLE_LAYOUT;
    }

    @Override
    public int getItemCount()
    {
        return this.itemCount;
    }

    @Override
    public String getDescription()
    {
        return null;
    }

    @Override
    public String getName()
    {
        return null;
    }

    @Override
    public boolean isVisible()
    {
        return false;
    }
}
