// Stand-in for the inneractive ad banner SDK, which is not rebuilt here: an empty view that
// layout main inflates in the banner's place. It fetches and shows no ads.
package com.innerActive.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class InnerActiveAdView extends View
{
	public InnerActiveAdView(Context ctx, AttributeSet attrs)
	{
		super(ctx, attrs);
	}

	/** The banner would reload every given number of seconds; there is nothing to reload. */
	public void setRefreshInterval(int seconds)
	{
	}
}
