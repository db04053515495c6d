/*
 * Draws one PDF page into an Android bitmap on a worker thread, while another thread may cancel
 * the work at any time. The state field records the outcome: 0 means pending, 1 means rendered
 * with the page closed, and 2 means stopped. The synchronized methods closePage and stopPage both
 * move the state, and whichever runs first decides whether render keeps its bitmap.
 */
package com.radaee.pager;

import android.graphics.Bitmap;

import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;

public class PageBitmap
{
	protected PageBitmap(Page page, float scale, int width, int height)
	{
		m_page = page;
		this.scale = scale;
		this.width = width;
		this.height = height;
		bitmap = null;
		state = 0;
	}
	private synchronized void closePage()
	{
		// A stopped item keeps its page open here; release closes it later.
		if( state != 2 )
		{
			state = 1;
			m_page.Close(); 
			m_page = null;
		}
	}
	protected void release()
	{
		if( bitmap != null ) bitmap.recycle();
		if( m_page != null ) m_page.Close();
		m_page = null;
		bitmap = null;
	} 
	protected synchronized void stopPage()
	{
		// Once the page is rendered and closed, a stop changes nothing, so the finished bitmap
		// survives.
		if( state != 1 )
		{
			if( m_page != null )
				m_page.RenderCancel();
			state = 2;
		}
	}
	protected void render()
	{
		if( state != 2 && width > 0 && height > 0 )
		{	
			try
			{
				Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				bmp.eraseColor(0xFFFFFFFF);
				// Check again, because stopPage can run while the bitmap is being allocated.
				if( state != 2 )
				{
					// Flips y into bitmap rows, giving row = height - scale*y; with scale 2 and
					// height 800, page y 0 lands on row 800.
					Matrix mat = new Matrix(scale, -scale, 0, height);
					m_page.RenderToBmp(bmp, mat);
					mat.Destroy(); 
					closePage();
					// A stopPage that came before closePage leaves the state at 2: the render is
					// dropped.
					if( state == 1 ) bitmap = bmp; else bmp.recycle();
				}
				else bmp.recycle();
			}
			catch(Exception ex)
			{
			}
		}
	}
	protected float scale = 1.0f;
	protected Bitmap bitmap = null;
	protected int width = 0;
	protected int height = 0;
	protected Page  	m_page; 
	protected int state = 0;                                    //0=pending, 1=rendered and page closed, 2=stopped
}
