/*
 * Lets a grid whose height is wrap_content measure to the full height of its rows, instead of
 * being held to the height its parent offers. Any other height spec passes through unchanged.
 */
package com.sd.darkmode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class CustomGridView extends GridView {
	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/* (non-Javadoc)
	 * @see android.widget.GridView#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec;
		// with wrap_content, let the grid take the height of all its rows
		if(this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
		{
			// The size is shifted right by two because a MeasureSpec keeps its mode in its top two
			// bits.
			expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		}
		else
		{
			expandSpec = heightMeasureSpec;
		}

		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
