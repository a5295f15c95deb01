/*
 * Turns presses on a FartView into changes of that view's shared fields (selected, start, mState,
 * timer values) and into sound playback through the view's thread. Buttons are hard-coded pixel
 * rectangles tested with checkTouch, and the rectangles chosen depend on mCanvasHeight. The
 * activity also ties the thread to the lifecycle: onCreate wires the view, thread and listener,
 * onPause pauses the thread, and onSaveInstanceState and onCreate hand state to and from the
 * thread.
 */
package com.pririvan.FartAttack;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class Fart extends Activity implements View.OnTouchListener {

	private FartView mFartView;
	/**
	 * Cached from the view in onCreate, so both fields must be set before the first touch arrives.
	 */
	private FartView.FartThread mFartThread;
	int posX, posY, id;

	// true when the touch point lies strictly inside the rectangle (x, y) - (X, Y)
	public boolean checkTouch(int x, int y, int X, int Y, int touchX, int touchY)
	{ 
		if(touchX > x && touchX < X && touchY > y && touchY < Y)
		return true;
		else
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A tap also brings moves and a release; only the press works a button.
		if(event.getAction() != MotionEvent.ACTION_DOWN)
			return true;
		// getX and getY are floats in view pixels, so the cast truncates them, for example 141.9
		// becomes 141.
		posX =(int) event.getX();
		posY =(int)event.getY();
		
		// Heights under 400 use one fixed layout. Larger heights pick arrow positions for exactly
		// 483, exactly 430 or any other height, and then share the lower rectangles below.
		if(mFartView.mCanvasHeight<400) {
		
			// While alertCounter is 1, any press anywhere plays the selected sound and clears the
			// flag, ahead of every button.
			if(mFartView.alertCounter == 1)
			{
				mFartThread.playSound(mFartView.selected);
				mFartView.alertCounter =0;
			}
		
			else if (checkTouch(142, 141, 167, 166, posX, posY))
			{
				// Both indices move together and stop at 0, so pressing again at the top does
				// nothing.
				mFartView.selected--;
				if(mFartView.selected<0)
					mFartView.selected =0;
				
				mFartView.start--;
				if(mFartView.start<0)
					mFartView.start =0;
			}
		
			else if(checkTouch(142, 290, 167, 315, posX, posY))
			{
				mFartView.selected++;
			
				// selected stays within 0 to length-1 and start stays at or below length-5. For
				// example, with 10 entries, selected stops at 9 and start stops at 5.
				if(mFartView.selected>(mFartView.mFartsArray.length-1))
					mFartView.selected=(mFartView.mFartsArray.length-1);
				
				mFartView.start++;
				if(mFartView.start>(mFartView.mFartsArray.length-5))
					mFartView.start =(mFartView.mFartsArray.length-5);
			}
			
			else if (checkTouch(120, 310, 210, 380, posX, posY))
			{
				// The play button works only in STATE_NORMAL, and setting startAnim to 1 tells the
				// view to animate.
				if(mFartView.mState == mFartView.STATE_NORMAL)
				{
					mFartThread.playSound(mFartView.selected);
					mFartView.startAnim =1;
				}
			}
			
			else if(checkTouch(230, 320, 320, 380, posX, posY))
			{
				if(mFartView.mState == mFartView.STATE_NORMAL)
				{
					// Entering STATE_BOMB resets both the numbers and their text to 00:30.
					mFartView.mSec = 30;
					mFartView.mMin =0;
					mFartView.msecsTime = "30";
					mFartView.mminsTime = "00";
					mFartView.mState=mFartView.STATE_BOMB;
				}
			}
			
			else if(checkTouch(0, 320, 100, 380, posX, posY))
			{
				if(mFartView.mState == mFartView.STATE_NORMAL)
				{
					// STATE_ALERT begins at 5 seconds, kept as both a number and the text "05".
					mFartView.mState=mFartView.STATE_ALERT;
					mFartView.mTime = "05";
					mFartView.mSecs = 5;
				}
			}
		
		else if(checkTouch(134, 283, 183, 318, posX, posY))
		{
			// The same rectangle cancels both an alert and an active bomb, and returns either one
			// to STATE_NORMAL.
			if(mFartView.mState == mFartView.STATE_ALERT || mFartView.mState == mFartView.STATE_BOMB_ACTIVE)
				mFartView.mState=mFartView.STATE_NORMAL;
		}
		
		else if(checkTouch(32, 281, 85, 320, posX, posY))
		{
			if(mFartView.mState==mFartView.STATE_BOMB)
				mFartView.mState=mFartView.STATE_NORMAL;
		}
		
		else if(checkTouch(232, 281, 285, 320, posX, posY))
		{
			if(mFartView.mState==mFartView.STATE_BOMB)
				mFartView.mState=mFartView.STATE_BOMB_ACTIVE;
			
		}
		else if(checkTouch(132, 194, 188, 225, posX, posY))
		{
			// Seconds wrap, carry into and borrow from the minutes, as at the other heights.
			if(mFartView.mState==mFartView.STATE_BOMB)
			{
				// Trace: 2:00 becomes 1:59, and 1:00 becomes 0:59. Because minutes never go below
				// 0, 0:00 becomes 0:59.
				if(mFartView.mSec > 0)
					mFartView.mSec -= 1;
				else
				{
					mFartView.mSec=59;
					if(mFartView.mMin > 1)
						mFartView.mMin -= 1;
					else
						mFartView.mMin = 0;
				}
			}
			
		}
		else if(checkTouch(132, 244, 188, 275, posX, posY))
		{
			if(mFartView.mState==mFartView.STATE_BOMB)
			{
				// Trace: 0:58 becomes 0:59, and 0:59 carries over to 1:00. Minutes have no upper
				// limit.
				if(mFartView.mSec < 59)
					mFartView.mSec += 1;
				else
				{
					mFartView.mMin += 1;
					mFartView.mSec =0;
				}
			}
			
		}
			
	}
		
	else {
	// In each height branch, an arrow press returns at once, so it never reaches the shared checks
	// below. Other presses fall through to those checks.
	if(mFartView.mCanvasHeight==483){
		
		if(mFartView.alertCounter == 1)
		{
			mFartThread.playSound(mFartView.selected);
			mFartView.alertCounter =0;
			return true;
		}
		if (checkTouch(142, 150, 167, 175, posX, posY)){
			
			mFartView.selected--;
			if(mFartView.selected<0)
				mFartView.selected =0;
			
			mFartView.start--;
			if(mFartView.start<0)
				mFartView.start =0;
			return true;
		}
		else if(checkTouch(142, 295, 167, 320, posX, posY))
		{
			mFartView.selected++;
		
			if(mFartView.selected>(mFartView.mFartsArray.length-1))
				mFartView.selected=(mFartView.mFartsArray.length-1);
			
			mFartView.start++;
			if(mFartView.start>(mFartView.mFartsArray.length-5))
				mFartView.start =(mFartView.mFartsArray.length-5);
			return true;
		}

	}
	else if(mFartView.mCanvasHeight==430){
		
		if(mFartView.alertCounter == 1)
		{
			mFartThread.playSound(mFartView.selected);
			mFartView.alertCounter =0;
			return true;
		}
		if (checkTouch(142, 130, 167, 155, posX, posY)){
			
			mFartView.selected--;
			if(mFartView.selected<0)
				mFartView.selected =0;
			
			mFartView.start--;
			if(mFartView.start<0)
				mFartView.start =0;
			return true;
		}
		else if(checkTouch(142, 265, 167, 290, posX, posY))
		{
			mFartView.selected++;
		
			if(mFartView.selected>(mFartView.mFartsArray.length-1))
				mFartView.selected=(mFartView.mFartsArray.length-1);
			
			mFartView.start++;
			if(mFartView.start>(mFartView.mFartsArray.length-5))
				mFartView.start =(mFartView.mFartsArray.length-5);
			return true;

		}
	}
	else {
		if(mFartView.alertCounter == 1)
		{
			mFartThread.playSound(mFartView.selected);
			mFartView.alertCounter =0;
			return true;
		}
		if (checkTouch(142, 170, 167, 195, posX, posY)){
			
			mFartView.selected--;
			if(mFartView.selected<0)
				mFartView.selected =0;
			
			mFartView.start--;
			if(mFartView.start<0)
				mFartView.start =0;
			return true;
		}
		else if(checkTouch(142, 315, 167, 340, posX, posY))
		{
			mFartView.selected++;
		
			if(mFartView.selected>(mFartView.mFartsArray.length-1))
				mFartView.selected=(mFartView.mFartsArray.length-1);
			
			mFartView.start++;
			if(mFartView.start>(mFartView.mFartsArray.length-5))
				mFartView.start =(mFartView.mFartsArray.length-5);
			return true;
		}
	}
		
		// This is the shared chain for heights of 400 and above. Its play, bomb and alert
		// rectangles are taller than in the small layout, while the lower-state buttons keep the
		// same coordinates.
		if(mFartView.alertCounter == 1)
		{
			mFartThread.playSound(mFartView.selected);
			mFartView.alertCounter =0;
		}
		else if (checkTouch(110, 390, 210, 570, posX, posY))
		{
			if(mFartView.mState == mFartView.STATE_NORMAL)
			{
				mFartThread.playSound(mFartView.selected);
				mFartView.startAnim =1;
			}
		}
		
		else if(checkTouch(230, 370, 320, 470, posX, posY) && !mFartView.mPlayer.isPlaying())
		{
			if(mFartView.mState == mFartView.STATE_NORMAL)
			{
				mFartView.mSec = 30;
				mFartView.mMin =0;
				mFartView.msecsTime = "30";
				mFartView.mminsTime = "00";
				mFartView.mState=mFartView.STATE_BOMB;
			}
		}
		
		else if(checkTouch(0, 370, 100, 470, posX, posY) && !mFartView.mPlayer.isPlaying())
		{
			if(mFartView.mState == mFartView.STATE_NORMAL)
			{
				mFartView.mState=mFartView.STATE_ALERT;
				mFartView.mTime = "05";
				mFartView.mSecs = 5;
			}
		}
		
		else if(checkTouch(134, 283, 183, 318, posX, posY))
		{
			if(mFartView.mState == mFartView.STATE_ALERT || mFartView.mState == mFartView.STATE_BOMB_ACTIVE)
				mFartView.mState=mFartView.STATE_NORMAL;
		}
	
		else if(checkTouch(32, 281, 85, 320, posX, posY))
		{
			if(mFartView.mState==mFartView.STATE_BOMB)
				mFartView.mState=mFartView.STATE_NORMAL;
		}
	
		else if(checkTouch(232, 281, 285, 320, posX, posY))
		{
			if(mFartView.mState==mFartView.STATE_BOMB)
				mFartView.mState=mFartView.STATE_BOMB_ACTIVE;
		
		}
		else if(checkTouch(132, 194, 188, 225, posX, posY))
		{
			if(mFartView.mState==mFartView.STATE_BOMB)
			{
				if(mFartView.mSec > 0)
					mFartView.mSec -= 1;
				else
				{
					mFartView.mSec=59;
					if(mFartView.mMin > 1)
						mFartView.mMin -= 1;
					else
						mFartView.mMin = 0;
				}
			}
		
		}
		else if(checkTouch(132, 244, 188, 275, posX, posY))
		{
			if(mFartView.mState==mFartView.STATE_BOMB)
			{
				if(mFartView.mSec < 59)
					mFartView.mSec += 1;
				else
				{
					mFartView.mMin += 1;
					mFartView.mSec =0;
				}
			}
		
		}
		}
		
		
		// Every event returns true, including the moves and releases that were skipped, so the
		// view consumes the whole gesture.
		return true;
	}
	

	@Override
 protected void onPause() {
  super.onPause();

  // The thread is paused when the activity leaves the foreground. Nothing in this class resumes
  // it.
  mFartView.getThread().pause();
 }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.main);
		// This lookup must come after setContentView, or the views would not yet exist to be
		// found.
		mFartView = findViewById(R.id.fart);
		mFartThread = mFartView.getThread();
		mFartView.iaView = findViewById(R.id.ad2);
        mFartView.iaView.setVisibility(View.VISIBLE);
        // Sets the refresh interval on iaView to 60.
        mFartView.iaView.setRefreshInterval(60);
        // The listener is registered before the thread state is set, so touches are handled once
        // onCreate returns.
        mFartView.setOnTouchListener(this);
		
        // A fresh launch starts the thread in STATE_READY, and a restore reloads what saveState
        // stored.
        if (savedInstanceState == null) {
            // we were just launched
        	mFartThread.setState(FartView.STATE_READY);
        } else {
            // we are being restored
        	mFartThread.restoreState(savedInstanceState);
        }
      

	}
	

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The thread writes its own fields into outState, which onCreate later passes to
        // restoreState.
        mFartThread.saveState(outState);

    }

}
