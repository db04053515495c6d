/*
 * Holds a selected run of characters on one page and paints it as highlight boxes. setRegion turns
 * two page points into character indices, orders them and aligns them with word edges. It also
 * starts text parsing once, and the draw, text and markup methods do nothing until that has
 * happened. Each draw method merges the boxes of neighbouring characters on the same line into one
 * rectangle before painting, then flips page y into view y.
 */
package com.radaee.pager;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.radaee.pdf.Global;
import com.radaee.pdf.Page;

/** Keep page text selected
 */
public class PageSelection 
{
	protected PageSelection(Page page)
	{
		m_page = page;
		m_start = -1;
		m_end = -1;
	}
	/**
	 * Nulls the page after closing it, so a second call does nothing.
	 */
	protected void close()
	{
		if( m_page != null )
		{
			m_page.Close();
			m_page = null;
		}
	}
	protected void setRegion(float x0, float y0, float x1, float y1)
	{
		// Parsing is started lazily on the first region and only once.
		if( !m_parsed )
		{
			m_page.ObjsStart();
			m_parsed = true;
		}
		float[] pt = {x0, y0};
		m_start = m_page.ObjsGetCharIndex(pt);
		pt[0] = x1;
		pt[1] = y1;
		m_end = m_page.ObjsGetCharIndex(pt);
		// Swapping keeps start at or below end whichever way the points were given.
		if( m_start > m_end )
		{
			int sch = m_start;
			m_start = m_end;
			m_end = sch;
		}
		// The start is aligned with direction -1 and the end with direction 1, so the range is
		// pushed out toward word boundaries.
		m_start = m_page.ObjsAlignWord(m_start, -1);
		m_end = m_page.ObjsAlignWord(m_end, 1);
	}
	/**
	 * Character rects arrive as [left, bottom, right, top] in page units. A run is flushed when a
	 * character's bottom or top differs, or when it is at least half its own height away
	 * horizontally. With right 100 and height 10, a character starting at 104 merges, but one
	 * starting at 105 begins a new box. Screen y is (view_height - top) * scale, so with view
	 * height 800, top 700 and scale 2 that gives 200.
	 */
	protected void drawRects(int dib, float scale, float view_height, int view_x, int view_y)
	{
		if( m_start >= 0 && m_end >= 0 && m_parsed )
		{
			float left, right, top, bottom;
			float[] first = new float[4];
			float[] rect = new float[4];
			float[] r = new float[4];
			m_page.ObjsGetCharRect(m_start, first);
			left = first[0];
			top = first[3];
			right = first[2];
			bottom = first[1];
			for(int i = m_start + 1; i <= m_end; i++)
			{
				m_page.ObjsGetCharRect(i, rect);
				float ofst = (rect[3] - rect[1]) / 2;
				if( bottom != rect[1] || top != rect[3] || right + ofst <= rect[0] || left - ofst >= rect[2] )
				{
					r[0] = left * scale;
					r[1] = (view_height - top) * scale;
					r[2] = right * scale;
					r[3] = (view_height - bottom) * scale;
					Global.drawRect(dib, Global.selColor, 
							(int)(view_x + r[0]), 
							(int)(view_y + r[1]), 
							(int)(r[2] - r[0]),
							(int)(r[3] - r[1]), 0);
					left = rect[0];
					top = rect[3];
					right = rect[2];
					bottom = rect[1];
				}
				else
				{
					if( left > rect[0] ) left = rect[0];
					if( right < rect[2] ) right = rect[2];
				}
			}
			// Flushes the last run, which the loop never draws.
			r[0] = left * scale;
			r[1] = (view_height - top) * scale;
			r[2] = right * scale;
			r[3] = (view_height - bottom) * scale;
			Global.drawRect(dib, Global.selColor,
					(int)(view_x + r[0]), 
					(int)(view_y + r[1]), 
					(int)(r[2] - r[0]),
					(int)(r[3] - r[1]), 0);
		}
	}
	/**
	 * Same run merging as drawRects, but paints on an Android Canvas using the colour packed as
	 * ARGB in Global.selColor.
	 */
	protected void drawOnCanvas(Canvas canvas, float scale, float view_height, int view_x, int view_y)
	{
		if( m_start >= 0 && m_end >= 0 && m_parsed )
		{
			float left, right, top, bottom;
			float[] first = new float[4];
			float[] rect = new float[4];
			float[] r = new float[4];
			Paint pnt = new Paint();
			pnt.setStyle(Paint.Style.FILL);
			// Splits the packed colour into its four 8-bit channels, with alpha taken from the top
			// byte.
			pnt.setARGB(Global.selColor >> 24 & 0xFF, Global.selColor >> 16 & 0xFF, Global.selColor >> 8 & 0xFF, Global.selColor & 0xFF);
			m_page.ObjsGetCharRect(m_start, first);
			left = first[0];
			top = first[3];
			right = first[2];
			bottom = first[1];
			for(int i = m_start + 1; i <= m_end; i++)
			{
				m_page.ObjsGetCharRect(i, rect);
				float ofst = (rect[3] - rect[1]) / 2;
				if( bottom != rect[1] || top != rect[3] || right + ofst <= rect[0] || left - ofst >= rect[2] )
				{
					r[0] = left * scale;
					r[1] = (view_height - top) * scale;
					r[2] = right * scale;
					r[3] = (view_height - bottom) * scale;
					// Only the bottom edge is truncated to an int; the other three edges keep
					// their float values.
					canvas.drawRect(r[0] + view_x, r[1] + view_y, r[2] + view_x, (int)(view_y + r[3]), pnt);
					left = rect[0];
					top = rect[3];
					right = rect[2];
					bottom = rect[1];
				}
				else
				{
					if( left > rect[0] ) left = rect[0];
					if( right < rect[2] ) right = rect[2];
				}
			}
			r[0] = left * scale;
			r[1] = (view_height - top) * scale;
			r[2] = right * scale;
			r[3] = (view_height - bottom) * scale;
			canvas.drawRect(r[0] + view_x, r[1] + view_y, r[2] + view_x, (int)(view_y + r[3]), pnt);
		}
	}
	/**
	 * Passes the selected range and ch to AddAnnotMarkup and returns its result. It returns false
	 * when there is no selection.
	 */
	protected boolean containsChar(int ch)
	{
		if( m_start >= 0 && m_end >= 0 && m_parsed )
		{
			return m_page.AddAnnotMarkup(m_start, m_end, ch);
		}
		else return false;
	}
	protected String getText()
	{
		if( m_start >= 0 && m_end >= 0 && m_parsed )
		{
			// The selection end is inclusive, so one past it is passed; a start of 3 and end of 7
			// give the call (3, 8).
			return m_page.ObjsGetString(m_start, m_end + 1);
		}
		else return null;
	}
	/** draw selected rectangles into a DIB.
	 * @param dib - target DIB.
	 * @param scale - scale from page to screen.
	 * @param view_height - page height, used to flip y.
	 * @param view_x - x offset of drawing.
	 * @param view_y - y offset of drawing.
	 */
	protected void drawRectsToDib(int dib, float scale, float view_height, int view_x, int view_y)
	{
		// Uses the same run merging as drawRects, but paints through drawRectToDIB.
		if( m_start >= 0 && m_end >= 0 && m_parsed )
		{
			float left, right, top, bottom;
			float[] first = new float[4];
			float[] rect = new float[4];
			float[] r = new float[4];
			m_page.ObjsGetCharRect(m_start, first);
			left = first[0];
			top = first[3];
			right = first[2];
			bottom = first[1];
			for(int i = m_start + 1; i <= m_end; i++)
			{
				m_page.ObjsGetCharRect(i, rect);
				float ofst = (rect[3] - rect[1]) / 2;
				if( bottom != rect[1] || top != rect[3] || right + ofst <= rect[0] || left - ofst >= rect[2] )
				{
					r[0] = left * scale;
					r[1] = (view_height - top) * scale;
					r[2] = right * scale;
					r[3] = (view_height - bottom) * scale;
					Global.drawRectToDIB(dib, Global.selColor, 
							(int)(view_x + r[0]), 
							(int)(view_y + r[1]), 
							(int)(r[2] - r[0]),
							(int)(r[3] - r[1]), 0);
					left = rect[0];
					top = rect[3];
					right = rect[2];
					bottom = rect[1];
				}
				else
				{
					if( left > rect[0] ) left = rect[0];
					if( right < rect[2] ) right = rect[2];
				}
			}
			r[0] = left * scale;
			r[1] = (view_height - top) * scale;
			r[2] = right * scale;
			r[3] = (view_height - bottom) * scale;
			Global.drawRectToDIB(dib, Global.selColor,
					(int)(view_x + r[0]), 
					(int)(view_y + r[1]), 
					(int)(r[2] - r[0]),
					(int)(r[3] - r[1]), 0);
		}
	}	
	
	protected Page m_page;
	protected boolean m_parsed;
	/**
	 * A value of -1 in either index means nothing is selected.
	 */
	protected int m_start;
	protected int m_end;
}
