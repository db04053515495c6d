/*
 * Shows the calendar legend and reports its arrow state to a calendar fragment, found by a tag
 * held in the arguments. onCreateView inflates the layout, wires the arrow layout's click to
 * toggleLegend, and adds a layout listener that calls refreshLegendPosition. toggleLegend animates
 * the arrow between 0 and 180 degrees, then calls onDeselected with the arrow layout's height.
 * refreshLegendPosition first sets the arrow from the isArrowRotated argument, then calls
 * onSelected and onRemoved with that height. When a view or argument is missing, a stack trace is
 * printed and that step is skipped.
 */
package com.lanrenix.usembassy.fragments2;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;
import com.lanrenix.usembassy.exceptions.AppException;
import com.lanrenix.usembassy.layouts.CustomTextView;
import com.lanrenix.usembassy.ui.IndexCallback;
import com.lanrenix.usembassy.ui.StateCallback;

/**
 * Displays the calendar legend.
 */
public class CalendarLegendFragment extends Fragment implements StateCallback
{
	/**
	 * The legend view
	 */
	View rootView;

	/**
	 * A missing arrow layout only prints a stack trace, which leaves the legend without a click
	 * handler.
	 */
	private void setupArrowListener()
	{
		RelativeLayout arrowLayout = (RelativeLayout) this.rootView.findViewById(R.id.calendar_legend_arrow_layout);
		if (arrowLayout == null)
		{
			try
			{
				throw new AppException();
			}
			catch (AppException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			arrowLayout.setOnClickListener(new LegendArrowClickListener(this));
		}
	}

	/**
	 * Toggles the state of the legend when user clicks on the arrow. First, it reverses the rotation status of the arrow and then
	 * it notifies the calendar fragment.
	 */
	final void toggleLegend()
	{
		RelativeLayout arrowLayout = (RelativeLayout) this.rootView.findViewById(R.id.calendar_legend_arrow_layout);
		if (arrowLayout == null)
		{
			try
			{
				throw new AppException();
			}
			catch (AppException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// The arrow animation starts before the callback is made. The height passed is the
			// arrow layout's current height, which is 0 if the layout hasn't happened yet.
			this.rotateArrow();

			String fragmentTag = null;
			try
			{
				fragmentTag = this.getCalendarFragmentTag();
			}
			catch (AppException e)
			{
				e.printStackTrace();
				return;
			}
			// The tagged fragment must implement IndexCallback, or the cast fails.
			IndexCallback callback = (IndexCallback) this.getFragmentManager().findFragmentByTag(fragmentTag);
			callback.onDeselected(arrowLayout.getHeight());
		}
	}

	private void rotateArrow()
	{
		ImageView arrow = (ImageView) this.rootView.findViewById(R.id.calendar_legend_arrow_icon);
		if (arrow == null)
		{
			try
			{
				throw new AppException();
			}
			catch (AppException e)
			{
				e.printStackTrace();
			}
		}
		else
		{

			// The float rotation is truncated, and only exactly 0 counts as closed. At 179.6
			// mid-animation it reads 179 and heads back to 0; at 0.4 it reads 0 and heads to 180.
			int rotation = (int) arrow.getRotation();
			int toRotation;
			if (rotation == 0)
			{
				toRotation = 180;
			}
			else
			{
				toRotation = 0;
			}
			// With a single value, the animation runs from the arrow's current rotation to the
			// target.
			ObjectAnimator anim = ObjectAnimator.ofFloat(arrow, "rotation", toRotation);
			anim.start();
		}
	}

	private void updateArrowRotation()
	{
		ImageView arrow = (ImageView) this.rootView.findViewById(R.id.calendar_legend_arrow_icon);
		if (arrow == null)
		{
			try
			{
				throw new AppException();
			}
			catch (AppException e)
			{
				e.printStackTrace();
			}
		}
		else
		{

			boolean isRotated;
			try
			{
				// Without the boolean argument, the rotation is left as it is.
				isRotated = this.isArrowRotated();
			}
			catch (AppException e)
			{
				e.printStackTrace();
				return;
			}
			if (isRotated)
			{
				// Set at once, without animation, because this restores state rather than
				// answering a click.
				arrow.setRotation(180f);
			}
			else
			{
				arrow.setRotation(0f);
			}
		}
	}

	/**
	 * Reads the isArrowRotated key. Throws AppException when the arguments are missing or lack
	 * that key.
	 */
	private boolean isArrowRotated() throws AppException
	{
		Bundle argsBundle = this.getArguments();
		if (argsBundle == null)
		{
			throw new AppException();
		}
		else
		{
			if (argsBundle.containsKey("com.lanrenix.usembassy.fragments.layoutFragments.CalendarLegendFragment.argumentsKeyIsArrowRotated"))
			{
				return argsBundle.getBoolean("com.lanrenix.usembassy.fragments.layoutFragments.CalendarLegendFragment.argumentsKeyIsArrowRotated");
			}
			else
			{
				throw new AppException();
			}
		}
	}

	final void refreshLegendPosition()
	{
		// The arrow is restored before the calendar is told, so a failure reading the tag or
		// height still leaves the arrow matching the arguments.
		this.updateArrowRotation();

		String fragmentTag = null;
		try
		{
			fragmentTag = this.getCalendarFragmentTag();
		}
		catch (AppException e)
		{
			e.printStackTrace();
			return;
		}
		IndexCallback callback = (IndexCallback) this.getFragmentManager().findFragmentByTag(fragmentTag);
		int legendHeight;
		try
		{
			legendHeight = this.getLegendHeight();
		}
		catch (AppException e)
		{
			e.printStackTrace();
			return;
		}
		// Both callbacks get the same arrow layout height, onSelected first and then onRemoved.
		callback.onSelected(legendHeight);
		callback.onRemoved(legendHeight);
	}

	/**
	 * Measures the arrow layout only, not the whole legend. Throws AppException if that view is
	 * absent.
	 */
	private int getLegendHeight() throws AppException
	{
		RelativeLayout arrowLayout = (RelativeLayout) this.rootView.findViewById(R.id.calendar_legend_arrow_layout);
		if (arrowLayout == null)
		{
			throw new AppException();

		}
		else
		{
			return arrowLayout.getHeight();
		}
	}

	/**
	 * Reads the calendar fragment's tag from the arguments. Missing arguments or a missing key
	 * throw AppException.
	 */
	private String getCalendarFragmentTag() throws AppException
	{
		Bundle argsBundle = this.getArguments();
		if (argsBundle == null)
		{
			throw new AppException();
		}
		else
		{
			if (argsBundle.containsKey("com.lanrenix.usembassy.fragments.layoutFragments.CalendarLegendFragment"))
			{
				return argsBundle.getString("com.lanrenix.usembassy.fragments.layoutFragments.CalendarLegendFragment");
			}
			else
			{
				throw new AppException();
			}
		}
	}

	/**
	 * StateCallback methods
	 */

	@Override
	public void release()
	{
	}

	/**
	 * Reloads the title and the four legend labels from string resources. It needs rootView, so it
	 * only works after onCreateView.
	 */
	@Override
	public void refresh()
	{
		((CustomTextView) this.rootView.findViewById(R.id.calendar_legend_layout_title)).setText(R.string.calendar_fragment_legend);
		((CustomTextView) this.rootView.findViewById(R.id.calendar_legend_administrative_text))
				.setText(R.string.calendar_fragment_administrative);
		((CustomTextView) this.rootView.findViewById(R.id.calendar_legend_holiday_text)).setText(R.string.calendar_fragment_haliday);
		((CustomTextView) this.rootView.findViewById(R.id.calendar_legend_event_text)).setText(R.string.calendar_fragment_event);
		((CustomTextView) this.rootView.findViewById(R.id.calendar_legend_multievent_text))
				.setText(R.string.calendar_fragment_multievent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Kept in a field so later view lookups and the layout listener can reach it.
		this.rootView = inflater.inflate(R.layout.calendar_legend_layout, container, false);

		this.setupArrowListener();
		// Heights are 0 until the first layout pass, so refreshLegendPosition waits for this
		// listener instead of running here.
		this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LegendLayoutListener(this));

		return this.rootView;
	}
}
