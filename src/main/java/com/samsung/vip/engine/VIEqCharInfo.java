/*
 * Holds one recognised equation character as its stroke IDs, a stroke count and a bounding
 * rectangle.
 */
package com.samsung.vip.engine;

import android.graphics.Rect;

public class VIEqCharInfo {
	public int	[] StrokeIDs;
	public int			 nStrokeNum;
	public Rect		nRect;
	
	public VIEqCharInfo()
	{
		StrokeIDs = new int[20];
		for(int i=0; i<StrokeIDs.length; i++)
		{
			StrokeIDs[i] = 0;
		}
		nStrokeNum	= 0;
		nRect 		= new Rect(0,0,0,0);
	}

	public VIEqCharInfo(int stroke_ids[], int stroke_num, final Rect rt)
	{
		// The ID array is kept by reference, but the rectangle is copied.
		this.StrokeIDs	= stroke_ids;
		this.nStrokeNum	= stroke_num;
		this.nRect		= new Rect(rt);
	}
}
