package com.lanrenix.usembassy.adapters;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.activities.WelcomeActivity;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.layouts.WelcomeScrollView;

/**
 * Two-page welcome pager: page 0 is the greeting, every other position is the regulation page with
 * the accept button.
 */
public class WelcomePagerAdapter extends PagerAdapter
{
    // the activity owning us.
    //
    WelcomeActivity activity;
    //
    // can the user accept, i.e. is accepting enabled?
    //
    boolean acceptEnabled;
    //
    // the regulation page, the one holding the accept button.
    //
    private View currentPage;

    public WelcomePagerAdapter(final WelcomeActivity activity)
    {
        this.activity = activity;

        acceptEnabled = false;
    }

    private void onPageChanged(final int position)
    {
        // Pages can be recreated, so an already-enabled state is applied again to the new
        // regulation page.
        if (acceptEnabled && position != 0) activateAcceptButton();
    }

    //
    // attach a click handler to the accept button.
    //
    private void attachAcceptClick(final View view, final int position)
    {
        RelativeLayout acceptLayout = null;

        if (position != 0)
        {
            acceptLayout = (RelativeLayout) view.findViewById(R.id.welcome_page_2_layout_accept_button_layout);

            if (acceptLayout != null) acceptLayout.setOnClickListener(new AcceptClickListener(this, acceptLayout));
        }
    }

    private int pageLayoutFor(final int index)
    {
        int layoutResource = 0;

        if (index == 0) layoutResource = R.layout.welcome_page_1_layout;
        else
        {
            layoutResource = R.layout.welcome_page_2_layout;
        }

        return layoutResource;
    }

    private void layoutPageOne(final View view)
    {
        sizeWelcomeText(view);
        sizeSwipeText(view);
    }

    private void setCurrentPage(final View view, final int position)
    {
        // Only the regulation page is kept, so activateAcceptButton always works on the page that
        // has the button.
        if (position != 0) currentPage = view;
    }

    //
    // adjust the size of the welcome text.
    //
    private void sizeWelcomeText(final View view)
    {
        CustomTextView welcomeText = (CustomTextView) view.findViewById(R.id.welcome_page_1_layout_welcome_text);

        if (welcomeText != null)
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) welcomeText.getLayoutParams();

            // Text spans 78% of screen width; e.g. a 1080 px screen gives 842 px.
            layoutParams.width = (int) (getScreenWidth() * getTextScale());
            welcomeText.setLayoutParams(layoutParams);
        }
    }

    //
    // set the welcome page adapter object to our view.
    //
    private void attachScrollView(final View view, final int position)
    {
        if (position != 0)
        {
            WelcomeScrollView scrollView = (WelcomeScrollView) view.findViewById(R.id.welcome_layout_scroll_view);

            if (scrollView != null) scrollView.setWelcomePagerAdapter(this);
        }
    }

    //
    // adjust the size of the swipe text.
    //
    private void sizeSwipeText(final View view)
    {
        CustomTextView swipeText = (CustomTextView) view.findViewById(R.id.welcome_page_1_swipe_to_accept_text);

        if (swipeText != null)
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) swipeText.getLayoutParams();

            layoutParams.width = (int) (getScreenWidth() * getTextScale());
            swipeText.setLayoutParams(layoutParams);
        }
    }

    //
    // adjust the size of the accept button.
    //
    private void sizeAcceptButton(final View view, final int position)
    {
        RelativeLayout acceptLayout = null;

        if (position != 0)
        {
            acceptLayout = (RelativeLayout) view.findViewById(R.id.welcome_page_2_layout_accept_button_layout);

            if (acceptLayout != null)
            {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) acceptLayout.getLayoutParams();

                // Portrait gives 37% of width, landscape 28%; e.g. 1080 px gives 399 px in
                // portrait.
                layoutParams.width = (int) (getScreenWidth() * getAcceptButtonScale());
                acceptLayout.setLayoutParams(layoutParams);
            }
        }
    }

    //
    // layout the regulation info page.
    //
    private void layoutPageTwo(final View view)
    {
        sizeRegulationInfo(view);
        sizeDivider(view);
        sizeRegulationTextParts(view);
    }

    //
    // set the size of a regulation info text part.
    //
    private void sizeTextPart(final View view, final int viewID)
    {
        CustomTextView part = null;

        part = (CustomTextView) view.findViewById(viewID);

        if (part != null)
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) part.getLayoutParams();;

            layoutParams.width = (int) (getScreenWidth() * getTextScale());
            part.setLayoutParams(layoutParams);
        }
    }

    //
    // get the width scale of the accept button, depends on the orientation.
    //
    private double getAcceptButtonScale()
    {
        double acceptButtonScale = 0;

        if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) acceptButtonScale = 0.37;
        else
        {
            acceptButtonScale = 0.28;
        }

        return acceptButtonScale;
    }

    //
    // set the size of the page 2 divider.
    //
    private void sizeDivider(final View view)
    {
        View divider = null;

        divider = view.findViewById(R.id.welcome_page_2_regulation_divider);

        if (divider != null)
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();

            params.width = (int) (getScreenWidth() * getTextScale());
            divider.setLayoutParams(params);
        }
    }

    //
    // lay out the page.
    //
    private void layoutPage(final View view, final int position)
    {
        if (position == 0) layoutPageOne(view);
        else layoutPageTwo(view);
    }

    //
    // get the current orientation of the device.
    //
    private int getOrientation()
    {
        return activity.getResources().getConfiguration().orientation;
    }

    //
    // set the size of the regulation info text view.
    //
    private void sizeRegulationInfo(final View view)
    {
        CustomTextView regulationInfo = (CustomTextView) view.findViewById(R.id.welcome_page_2_layout_regulation_info_text);

        if (regulationInfo != null)
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) regulationInfo.getLayoutParams();

            layoutParams.width = (int) (getScreenWidth() * getTextScale());
            regulationInfo.setLayoutParams(layoutParams);
        }
    }

    //
    // get the scaling for the text.
    //
    private double getTextScale()
    {
        double textScale;

        // Both orientations currently use the same 0.78 scale.
        if (getOrientation() == Configuration.ORIENTATION_PORTRAIT) textScale = 0.78;
        else textScale = 0.78;

        return textScale;
    }

    //
    // set layout for all regulation info parts.
    //
    private void sizeRegulationTextParts(final View view)
    {
        sizeTextPart(view, R.id.welcome_page_2_layout_regulation_text_part_0);
        sizeTextPart(view, R.id.welcome_page_2_layout_regulation_text_part_1);
        sizeTextPart(view, R.id.welcome_page_2_layout_regulation_text_part_2);
        sizeTextPart(view, R.id.welcome_page_2_layout_regulation_text_part_3);
        sizeTextPart(view, R.id.welcome_page_2_layout_regulation_text_part_4);
        sizeTextPart(view, R.id.welcome_page_2_layout_regulation_text_part_5);
        sizeTextPart(view, R.id.welcome_page_2_layout_regulation_text_part_6);
    }

    //
    // get the width of the screen in pixels.
    //
    private int getScreenWidth()
    {
        int width = 0;
        Point size = null;
        Display display = activity.getWindowManager().getDefaultDisplay();

        // Display.getSize exists only from HONEYCOMB_MR2 on; older systems fall back to getWidth.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) width = display.getWidth();
        else
        {
            size = new Point();
            display.getSize(size);
            width = size.x;
        }

        return width;
    }

    //
    // add a page to the container.
    //
    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        View pageView = null;

        // Inflated without a parent, so the layout params in the file's root element are not
        // applied until the page is added.
        pageView = activity.getLayoutInflater().inflate(pageLayoutFor(position), null);

        // currentPage must be set before onPageChanged, because activateAcceptButton reads it.
        setCurrentPage(pageView, position);
        sizeAcceptButton(pageView, position); // Accept button is only on the second page.
        attachAcceptClick(pageView, position); // Accept button is only on the second page.
        onPageChanged(position);
        attachScrollView(pageView, position);
        layoutPage(pageView, position);
        container.addView(pageView);

        return pageView;
    }

    //
    // remove a page from the container.
    //
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object)
    {
        container.removeView((View) object);
    }

    //
    // true if the object is the given page view.
    //
    @Override
    public boolean isViewFromObject(final View view, final Object object)
    {
        return view == object;
    }

    //
    // get the total pages count.
    //
    @Override
    public int getCount()
    {
        // Fixed at two pages; the position != 0 checks treat any later index as the regulation
        // page.
        return 2;
    }

    //
    // enable accepting and activate the accept button.
    //
    public void activateAcceptButton()
    {
        acceptEnabled = true;

        // Throws if no regulation page has been created yet, since currentPage is still null.
        RelativeLayout acceptLayout = (RelativeLayout) currentPage.findViewById(R.id.welcome_page_2_layout_accept_button_layout);

        if (acceptLayout != null)
        {
            acceptLayout.setBackgroundColor(activity.getResources().getColor(R.color.welcome_accept_layout_active));

            CustomTextView acceptText = (CustomTextView) currentPage.findViewById(R.id.welcome_page_2_layout_accept_text);

            if (acceptText != null)
            {
                acceptText.setTextColor(activity.getResources().getColor(R.color.welcome_accept_text_active));

                ImageView acceptIcon = (ImageView) currentPage.findViewById(R.id.welcome_page_2_layout_accept_icon);

                if (acceptIcon != null) acceptIcon.setImageResource(R.drawable.accept_arrow_active);
            }
        }
    }

    //
    // is accepting the regulation info enabled.
    //
    public boolean isAcceptEnabled()
    {
        return acceptEnabled;
    }

    //
    // enable accepting without changing the look of the accept button.
    //
    public void enableAccept()
    {
        acceptEnabled = true;
    }
}
