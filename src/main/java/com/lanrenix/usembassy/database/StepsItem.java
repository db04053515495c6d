/*
 * Layout entry of type STEPS_LAYOUT that is also an ItemInfoProvider. Besides count, height, title
 * and subtitle, it stores English and Polish button titles and links, plus two ordered lists of
 * StepItem: steps and sub steps. The ItemInfoProvider title and subtitle are the English and
 * Polish links, and visibility depends on whether either link has text.
 */
package com.lanrenix.usembassy.database;

import android.app.Activity;

import java.util.ArrayList;

import com.lanrenix.usembassy.ui.ItemInfoProvider;
import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

public class StepsItem
    implements ItemInfoProvider, LayoutProvider
{
    private String buttonTitleEn;
    private String buttonTitlePl;
    private String footerEn;
    private String footerPl;
    private int height;
    private Integer iconResourceId;
    private Integer imageResourceId;
    private int itemCount;
    private String linkEn;
    private String linkPl;
    private String noteEn;
    private String notePl;
    private String subtitle;
    private String title;
    private ArrayList steps;
    private ArrayList subSteps;

    public StepsItem(int itemCount, int height, Activity activity)
    {
        this.itemCount = itemCount;
        this.height = height;
        this.title = null;
        this.subtitle = null;
        this.buttonTitleEn = null;
        this.buttonTitlePl = null;
        this.linkEn = null;
        this.linkPl = null;
        // Both lists start empty rather than null, so getSteps and getSubSteps can be iterated
        // before anything is added.
        this.steps = new ArrayList();
        this.subSteps = new ArrayList();
        this.iconResourceId = null;
        this.footerEn = null;
        this.footerPl = null;
        this.imageResourceId = null;
        this.noteEn = null;
        this.notePl = null;
    }

    public void addStep(StepItem step)
    {
        // Steps are appended in call order and duplicates are kept.
        this.steps.add(step);
    }

    public void addSubStep(StepItem step)
    {
        this.subSteps.add(step);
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
        return LayoutType.STEPS_LAYOUT;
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
     * Returns the list object itself, so changes a caller makes to it change this item's steps.
     */
    public ArrayList getSteps()
    {
        return this.steps;
    }

    /**
     * Returns the sub step list itself, in the order addSubStep was called.
     */
    public ArrayList getSubSteps()
    {
        return this.subSteps;
    }

    /**
     * Returns the Polish link, not the subtitle field; that field is returned by getDescription.
     */
    @Override
    public String getSubtitle()
    {
        return this.linkPl;
    }

    /**
     * Returns the English link, not the title field; that field is returned by getName.
     */
    @Override
    public String getTitle()
    {
        return this.linkEn;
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

    @Override
    public boolean isVisible()
    {
        // The null checks run before equals, so a null link never throws. For example, linkEn null
        // and linkPl "x" gives true; both null, or both "", gives false.
        return ((this.linkEn != null) && (!this.linkEn.equals(""))) || ((this.linkPl != null) && (!this.linkPl.equals("")));
    }
}
