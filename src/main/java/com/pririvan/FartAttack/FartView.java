package com.pririvan.FartAttack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.innerActive.ads.InnerActiveAdView;

/**
 * A SurfaceView drawn by its own FartThread. Fields shared by the key handlers and the draw loop
 * are changed under the mSurfaceHolder lock.
 */
public class FartView extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * mState (6 to 10) picks the screen being drawn and is separate from mMode (the STATE_* values
	 * 1 to 5). The two ranges do not overlap, so one kind of state cannot be taken for the other.
	 */
	public final int STATE_NORMAL = 6;
	public final int STATE_ALERT = 7;
	public final int STATE_BOMB = 8;
	public final int STATE_BOMB_ACTIVE = 9;
	public final int STATE_ALERT_ACTIVE = 10;
	/**
	 * Stays 1 until surfaceChanged passes the real size through setSurfaceSize.
	 */
	public int mCanvasHeight = 1;
	private int mCanvasWidth = 1;
	public int mState = STATE_NORMAL;
	private SurfaceHolder mSurfaceHolder;
	private FartThread thread;
	
	public static final int STATE_PAUSE = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_RUNNING = 4;
    public static final int STATE_LOSE = 1;
    public static final int STATE_WIN = 5;
	private Context mContext;
	private Bitmap mBackgroundImage;
	
	/** Drawable pointers */
	private Drawable mWindow;
	private Drawable mSelectImage;
	private Drawable mCancelImage;
	private Drawable mUpArrow;
	private Drawable mDownArrow;
	private Drawable[] mFartImages;
	private Handler mHandler;
	
	/** Boolean flags and constants */
    private int mMode;
	private boolean mRun = false;
	public static final int MAX_SOUNDS = 15;
	  
	/**
	 * start is the first of the five visible list rows and selected is an absolute index into
	 * mFartsArray. Both move together on up and down.
	 */
	public int start = 0;
	public int selected = 0;
	/**
	 * Set to 1 when the alert countdown reaches zero. The next key press while running then plays
	 * the selected sound, whatever the key.
	 */
	public int alertCounter = 0;
	private int count = 0;
	private int countTracker = 0;
	
	/** Clock timer */
	public MediaPlayer mPlayer;
	public String[] mFartsArray;
	public String mTime = "";
	/**
	 * Alert countdown in seconds. mTimeCounter counts elevenths of a second, from mStepTime on,
	 * and the countdown moves one step every 11 of them.
	 */
	public int mSecs = 5;
	private int mTimeCounter = 0;
	private long mStepTime = 0;
	public String msecsTime = "";
	public String mminsTime = "";
	/**
	 * Bomb clock, 00:30 by default. mSec stays in 0..59 and mMin in 0..59.
	 */
	public int mSec = 30;
	public int mMin = 0;
	/**
	 * 1 while the 20-frame animation is playing, 0 otherwise.
	 */
	public byte startAnim = 0;
	
	/** Temporary string holders */
	private String tmpStr;
	private String tmpStr1;
	
	/** Holder object */
	SurfaceHolder holder = null;
	
    @SuppressWarnings("deprecation")
	public FartView(Context ctx, AttributeSet attrs)
    {
    	super(ctx, attrs);
    	holder = getHolder();
   
        // register our interest in hearing about changes to our surface
        holder.addCallback(this);

        // create thread only; it's started in surfaceCreated()
        thread = new FartThread(holder, ctx, new Handler() {
            @Override
            public void handleMessage(Message m) {
            }
        });

        setFocusable(true);
    }

    InnerActiveAdView iaView;
    
    public void loadInneractiveAD()
    {
    	iaView = findViewById(R.id.ad2);
    	iaView.setVisibility(View.VISIBLE);
        iaView.setRefreshInterval(60);
    }
    
    public FartThread getThread()
    {
        return thread;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg)
    {
        return thread.doKeyDown(keyCode, msg);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg)
    {
        return thread.doKeyUp(keyCode, msg);
    }

    /**
     * Callback invoked when the window containing this view goes in/out of focus
     * @param hasWindowFocus Returns true if the window containing this view now has focus
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        if (!hasWindowFocus) 
        {
            thread.pause();
        }
    }
  
    /* Callback invoked when the surface dimensions change. */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        thread.setSurfaceSize(width, height);
    }

    /*
     * Callback invoked when the Surface has been created and is ready to be
     * used.
     */
    public void surfaceCreated(SurfaceHolder holder)
    {
        // A Thread can be started only once, so a terminated thread is replaced before it is run
        // again.
        if(thread.getState() == Thread.State.TERMINATED)
        {
            // The constructor rewrites the view's fields, so a new thread also reloads drawables
            // and strings; it keeps the MediaPlayer.
            thread = new FartThread(getHolder(), mContext, getHandler());
            thread.setRunning(true);
            thread.start();
        }
        else
        {
        	thread.setRunning(true);
        	thread.start();
        }
    }

    /*
     * Callback invoked when the Surface has been destroyed and must no longer
     * be touched. WARNING: after this method returns, the Surface/Canvas must
     * never be touched again!
     */
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // we have to tell thread to shut down & wait for it to finish, 
    	//or else it might touch the Surface after we return and explode
        boolean retry = true;
        // Stop the loop first, then wait. join is retried after each interrupt until the thread
        // has really ended.
        thread.setRunning(false);
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    class FartThread extends Thread
    {
    	/**
    	 * Fills the enclosing view's fields, not fields of the thread.
    	 */
    	public FartThread(SurfaceHolder surfaceHolder, Context ctx, Handler handler)
    	{
    		mSurfaceHolder = surfaceHolder;
            mHandler = handler;
            mContext = ctx;
            
            mWindow = ctx.getResources().getDrawable(R.drawable.window);
            mUpArrow = ctx.getResources().getDrawable(R.drawable.uparrow);
            mDownArrow = ctx.getResources().getDrawable(R.drawable.downarrow);
            mCancelImage = ctx.getResources().getDrawable(R.drawable.cancel);
            mSelectImage = ctx.getResources().getDrawable(R.drawable.start);
            mFartImages = new Drawable[20];
            // animation frames are consecutive drawable resource ids
	        for(int j=0;j<20;j++)
	        	mFartImages[j] = ctx.getResources().getDrawable(2130837508+j);
	        
            mBackgroundImage = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.bg);
            
            // An idle player, so that the first playSound has a player to stop and release.
            if(mPlayer == null)
            	mPlayer = new MediaPlayer();
	  		
	  		mFartsArray = getResources().getStringArray(R.array.fart_array);
    	}
    	
		public void playSound(int soundno)
		{
			// A new sound starts only when the previous one has finished. Presses during playback
			// play nothing.
			if(!mPlayer.isPlaying())
			{
				mPlayer.stop();
				mPlayer.release();
				// sounds are consecutive raw resource ids
				mPlayer = MediaPlayer.create(mContext, 2130968576 + soundno);
		  		
				// MediaPlayer.create returns null on failure; an idle player then takes its place.
				if(mPlayer!=null)
					mPlayer.start();
				else
					mPlayer = new MediaPlayer();
			}
		}
   
		 /**
         * Starts the game.
         */
        public void doStart()
        {
            // The same lock as the draw loop, so the mode never changes in the middle of a frame.
            synchronized (mSurfaceHolder)
            {
                setState(STATE_RUNNING);
            }
        }

        /**
         * Pauses the game if it is running.
         */
        public void pause()
        {
            synchronized (mSurfaceHolder)
            {
                if (mMode == STATE_RUNNING)
                    setState(STATE_PAUSE);
            }
        }

        /**
         * Called when the Activity is being restored; puts the game back into the running state.
         * @param savedState Bundle containing the game state (not read)
         */
        public synchronized void restoreState(Bundle savedState)
        {
            synchronized (mSurfaceHolder)
            {
                setState(STATE_RUNNING);
            }
        }
        
		public void run()
		{
			// No sleep between frames. The animation counts frames, so its pace depends on how
			// fast frames are drawn; the countdowns follow the clock (countTime).
			while (mRun)
			{
				Canvas c = null;
				try
				{
					c = mSurfaceHolder.lockCanvas(null);
					synchronized (mSurfaceHolder)
					{
						doDraw(c);
					}
				}
				finally
				{
					// Posted in finally so the canvas is released even if doDraw throws. Posting
					// only happens when the lock succeeded.
					if(c != null)
						mSurfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}

		/**
		 * Typically called when the Activity is being suspended. Nothing is stored.
		 * @return the provided Bundle, unchanged
		 */
		public Bundle saveState(Bundle map)
		{
			synchronized (mSurfaceHolder)
			{
			}
			return map;
		}
    
		/**
		 * Used to signal the thread whether it should be running or not. Passing true allows the thread to run; passing false will shut it down
		 * if it's already running. Calling start() after this was most recently called with false will result in an immediate shutdown.
		 * @param b true to run, false to shut down
		 */
		public void setRunning(boolean b)
		{
			mRun = b;
		}

		/**
		 * Sets the game mode. That is, whether we are running, paused, in the failure state, in the victory state, etc.
		 * @see #setState(int, CharSequence)
		 * @param mode One of the STATE_* constants
		 */
		public void setState(int mode)
		{
		    synchronized (mSurfaceHolder)
		    {
		        setState(mode, null);
		    }
		}
		
		/**
		 * Sets the game mode. That is, whether we are running, paused, in the failure state, in the victory state, etc.
		 * 
		 * @param mode One of the STATE_* constants
		 * @param message ignored; an empty text is always sent
		 * @see #setState(int)
		 */
		public void setState(int mode,  CharSequence message)
		{
			synchronized (mSurfaceHolder)
			{
				// A running mode posts viz INVISIBLE. Every other mode posts viz VISIBLE with
				// empty text.
				mMode = mode;
			
				if (mMode == STATE_RUNNING)
				{
					Message msg = mHandler.obtainMessage();
					Bundle b = new Bundle();
					b.putString("text", "");
					b.putInt("viz", View.INVISIBLE);
					msg.setData(b);
					mHandler.sendMessage(msg);
				}
				
				else
				{
					// Overwritten with an empty string, so toString below never sees null.
					message = "";
					
					Message msg = mHandler.obtainMessage();
					Bundle b = new Bundle();
					b.putString("text", message.toString());
					b.putInt("viz", View.VISIBLE);
					msg.setData(b);
					mHandler.sendMessage(msg);
				}
			}
		}
		
		/** Callback invoked when the surface dimensions change. */
		public void setSurfaceSize(int width, int height)
		{
			// synchronized to make sure these all change atomically
			synchronized (mSurfaceHolder)
			{
				mCanvasWidth = width;
				mCanvasHeight = height;
				// Scales the current bitmap, which after the first call is the previously scaled
				// one.
				mBackgroundImage = Bitmap.createScaledBitmap(mBackgroundImage, width, height, true);
			}
		}
		
		public void unpause()
		{
		    setState(STATE_RUNNING);
		}
		
		boolean doKeyDown(int keyCode, KeyEvent msg)
		{
			boolean okStart = false;
			
			// Up, down and S start the game from READY, LOSE or WIN and unpause it from PAUSE. All
			// other keys act only while running.
			synchronized (mSurfaceHolder) 
			{
				if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
                    okStart = true;
				
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
					okStart = true;
                
				if (keyCode == KeyEvent.KEYCODE_S)
                    okStart = true;
                
				if (okStart && (mMode == STATE_READY || mMode == STATE_LOSE || mMode == STATE_WIN))
				{
                    // If the game is ready to start
                    // (but not already started), 
            		// pressing up, down or S will start the game.
                    doStart();
                    return true;
				}
				
				else if (mMode == STATE_PAUSE && okStart)
                {
                    // If the game is paused, pressing up, down or S
                    // will unpause it.
                    unpause();
                    return true;
                }
				
				else if(mMode == STATE_RUNNING)
				{
					//play sound with sensor alert!
					if(alertCounter == 1)
					{
						playSound(selected);
						alertCounter = 0;
						return true;
					}
					
					else
					{
						if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_SPACE)
						{
							// The centre or space key: in NORMAL it plays and animates, in ALERT
							// it cancels, in BOMB it arms, and in BOMB_ACTIVE it cancels and
							// resets the clock to 00:30.
							switch (mState)
							{
								case STATE_NORMAL:
									playSound(selected);
									startAnim = 1;
									break;
								
								case STATE_ALERT:
									mState = STATE_NORMAL;
									break;
								
								case STATE_BOMB:
									mState = STATE_BOMB_ACTIVE;
									break;
								
								case STATE_BOMB_ACTIVE:
									mSec = 30;
									mMin = 0;
									msecsTime = "30";
									mminsTime = "00";
									mState = STATE_NORMAL;
									break;
							}
							return true;
						}
						
						else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_Q)
						{
							// Left or Q starts the 5-second alert countdown.
							mSecs = 5;
							mTime = "05";
							mState = STATE_ALERT;
							return true;
						}
						
						else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_W)
						{
							// Right or W opens the bomb setup with the clock reset to 00:30.
							mSec = 30; 
							mMin = 0;
							msecsTime = "30";
							mminsTime = "00";
							mState = STATE_BOMB;
							return true;
						}
						
						else if(keyCode == KeyEvent.KEYCODE_DPAD_UP)
						{
							switch(mState)
							{
								case STATE_NORMAL:
									selected--;
									if(selected < 0)
										selected = 0;
									start--;
									if(start < 0)
										start = 0;
									break;
									
								case STATE_BOMB:
									// Seconds wrap from 59 to 0 and carry into the minutes, which
									// stop at 59.
									mSec++;
									if(mSec > 59)
									{
										mSec = 0;
										if(mMin < 59)
											mMin++;
									}
									break;
							}
							return true;
						}
						
						else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
						{
							switch(mState)
							{
								case STATE_NORMAL:
									selected++;
									// Clamping start to length-5 keeps the five drawn rows inside
									// the array. With 15 entries, selected stops at 14 and start
									// stops at 10.
									if(selected > (mFartsArray.length-1))
										selected = mFartsArray.length-1;
									start++;
									if(start > (mFartsArray.length-5))
										start = mFartsArray.length-5;
									break;
									
								case STATE_BOMB:
									// Seconds wrap from 0 to 59 and borrow a minute. Minutes never
									// drop below 0, so 00:00 becomes 00:59 and 01:00 becomes
									// 00:59.
									mSec--;
									if(mSec < 0)
									{
										mSec = 59;
										if(mMin > 1)
											mMin--;
										else
											mMin = 0;
									}
									break;
							}
							return true;
						}
					}
				}
			}
			
			return false;
		}
		
		boolean doKeyUp(int keyCode, KeyEvent msg)
		{
			boolean handled = false;
			
			synchronized (mSurfaceHolder)
			{
				// Key-ups of the action keys are reported as handled only while running.
				if (mMode == STATE_RUNNING)
				{
					if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_SPACE
							|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_Q
							|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_W)
						handled = true;
				}
			}
			return handled;
		}
   
		/**
		 * Adds one to mTimeCounter for each eleventh of a second (91 ms) since the last step,
		 * whatever the frame rate.
		 */
		private void countTime()
		{
			long now = SystemClock.uptimeMillis();
			if(now - mStepTime >= 91)
			{
				mStepTime = now - (now - mStepTime) % 91;
				mTimeCounter++;
			}
		}
		
		/**
		 * The sum of the per-character widths, used to centre text at x = width/2 - length/2. For
		 * example, width 320 and length 100 gives x = 110.
		 */
		private float strLength(String tStr, Paint mPaint)
		{
			float[] widths = new float[tStr.length()];
			mPaint.getTextWidths(tStr, widths);
			float strlength = 0;
			for(int j=0; j<widths.length; j++)
				strlength += widths[j];
			
			return strlength;
		}
		
		private void doDraw(Canvas canvas)
		{
			canvas.drawBitmap(mBackgroundImage, 0, 0, null);
			
			Paint mPaint = new Paint(); 
			mPaint.setColor(Color.BLACK); 
			mPaint.setStrokeWidth(2); 
			mPaint.setStyle(Style.FILL); 
			mPaint.setAntiAlias(true);
			
	        switch(mState)
	        {
	        	case STATE_NORMAL:
	        		mPaint.setTextSize(22);
	        		
		        	/** Draw sound objects */
	        		if(mCanvasHeight >= 320 && mCanvasHeight < 400)
	            	{
	            		mUpArrow.setBounds(142,141,167,166);
	            		mUpArrow.draw(canvas);
	            		mDownArrow.setBounds(142,290,167,315);
	            		mDownArrow.draw(canvas);
	            	}
	        		
	        		else if(mCanvasHeight == 483)
	        		{
	        			mUpArrow.setBounds(142,150,167,175);
	            		mUpArrow.draw(canvas);
	            		mDownArrow.setBounds(142,295,167,320);
	            		mDownArrow.draw(canvas);
	        		}
	        		
	        		else if(mCanvasHeight == 430)
	        		{
	        			mUpArrow.setBounds(142,130,167,155);
	            		mUpArrow.draw(canvas);
	            		mDownArrow.setBounds(142,265,167,290);
	            		mDownArrow.draw(canvas);
	        		}
	        		
	        		else
	        		{
	        			mUpArrow.setBounds(142,170,167,195);
	            		mUpArrow.draw(canvas);
	            		mDownArrow.setBounds(142,315,167,340);
	            		mDownArrow.draw(canvas);
	        		}
	        		
	        		for(int i=start; i<(start+5); i++)
	            	{
	        			float strlength = strLength(mFartsArray[i], mPaint);
	            		// Equivalent to i == selected. The selected row is drawn in red.
	            		if(selected-start == i-start)
	            			mPaint.setColor(Color.RED);
	            		else
	            			mPaint.setColor(Color.BLACK);
	            		
	            		if(mCanvasHeight >= 320 && mCanvasHeight < 400)
	            			canvas.drawText(mFartsArray[i], (mCanvasWidth>>1)-strlength/2, (mCanvasHeight>>1)+10+((i-start)*20), mPaint);
	            		else
	            			canvas.drawText(mFartsArray[i], (mCanvasWidth>>1)-strlength/2, (mCanvasHeight>>1)-40+((i-start)*20), mPaint);
	            	}
	        		
	        		if(startAnim == 1)
        			{
	        			// countTracker counts 0..4, so each animation frame lasts 5 draws. The 20
	        			// frames take 100 draws, after which the animation stops and resets.
	        			if(countTracker > 3)
	        			{
		        			countTracker = 0;
		        			if(count < 19)
			        			count++;
			        		else
			        		{
			        			startAnim = 0;
			        			count = 0;
			        		}
	        			}
	        			
	        			else
	        			{
	        				countTracker++;
	        			}
		        		
	        			// The animation bounds are set for heights from 320 up. Lower heights reuse
	        			// whatever bounds the drawable had last.
	        			if(mCanvasHeight >= 320 && mCanvasHeight < 400)
		            		mFartImages[count].setBounds(100,304,225,389);
		            	
	        			else if(mCanvasHeight == 430)
		            		mFartImages[count].setBounds(100,347,225,432);
		            	
		            	else if(mCanvasHeight >= 400)
		            		mFartImages[count].setBounds(100,390,225,475);
	        			
	        			mFartImages[count].draw(canvas);
        			}
	        	break;
	        	
	        	case STATE_ALERT:
	        	{
	        		mPaint.setTextSize(11);
	        		
	        		// One second is taken off every 11 steps of countTime. mTime stays one digit
	        		// (0 to 5), so a single leading "0" is enough.
	        		countTime();
	        		if(mTimeCounter > 10)
	        		{
	        			mTimeCounter = 0;
	        			mSecs--;
	        			mTime = "0"+mSecs;
	        			// Arms the pending alert and returns to the list. mSecs is reset for the
	        			// next countdown.
	        			if(mSecs == 0)
	        			{
	        				alertCounter = 1;
	        				mState = STATE_NORMAL;
	        				mSecs = 5;
	        			}
	        		}
	        		
	        		mWindow.setBounds(10,90,300,335);
	        		mWindow.draw(canvas);
	        		mCancelImage.setBounds(132,281,185,320);
	        		mCancelImage.draw(canvas);
	        		mPaint.setColor(Color.WHITE);
	        		tmpStr = "PLAY A PRANK ON SOMEONE USING";
	        		float strlength = strLength(tmpStr, mPaint);
	        		canvas.drawText(tmpStr, (mCanvasWidth>>1)-strlength/2, 122, mPaint);
	        		tmpStr = "THE MOTION SENSORS. AT THE";
	        		strlength = strLength(tmpStr, mPaint);
	        		canvas.drawText(tmpStr, (mCanvasWidth>>1)-strlength/2, 139, mPaint);
	        		tmpStr = "COUNT OF 5 SECONDS THE SENSOR";
	        		strlength = strLength(tmpStr, mPaint);
	        		canvas.drawText(tmpStr, (mCanvasWidth>>1)-strlength/2, 156, mPaint);
	        		tmpStr = "IS ACTIVATED AND READY TO FART.";
	        		strlength = strLength(tmpStr, mPaint);
	        		canvas.drawText(tmpStr, (mCanvasWidth>>1)-strlength/2, 173, mPaint);
	        		tmpStr = "DO NOT TRY THIS ON YOUR BOSS.";
	        		strlength = strLength(tmpStr, mPaint);
	        		canvas.drawText(tmpStr, (mCanvasWidth>>1)-strlength/2, 190, mPaint);
	        		tmpStr = "OR YOUR TEACHER AT SCHOOL.";
	        		strlength = strLength(tmpStr, mPaint);
	        		canvas.drawText(tmpStr, (mCanvasWidth>>1)-strlength/2, 207, mPaint);
	        		mPaint.setTextSize(22);
	        		strlength = strLength(mTime, mPaint);
	        		canvas.drawText(mTime, (mCanvasWidth>>1)-strlength/2, 260, mPaint);
	        	break;
	        	}
	        	
	        	case STATE_BOMB:
	        	{
	        		mPaint.setTextSize(11);
	        		
	        		mWindow.setBounds(10,90,300,335);
	        		mWindow.draw(canvas);
	        		
	        		mUpArrow.setBounds(147,200,172,225);
	        		mUpArrow.draw(canvas);
	        		mDownArrow.setBounds(147,250,172,275);
	        		mDownArrow.draw(canvas);
	        		
	        		mSelectImage.setBounds(232,281,285,320);
	        		mSelectImage.draw(canvas);
	        		mCancelImage.setBounds(32,281,85,320);
	        		mCancelImage.draw(canvas);
	        		
	        		mPaint.setColor(Color.WHITE);
	        		tmpStr = "SET THE CLOCK TO A COUNTDOWN AND THE";
	        		float strlength = strLength(tmpStr, mPaint);
	        		canvas.drawText(tmpStr, (mCanvasWidth>>1)-strlength/2, 122, mPaint);
	        		tmpStr = "FART BOMB WILL LEAVE EVERYONE SCANDALIZED.";
	        		strlength = strLength(tmpStr, mPaint);
	        		canvas.drawText(tmpStr, (mCanvasWidth>>1)-strlength/2, 139, mPaint);
	        		tmpStr = "ADVICE: DO NOT ABUSE IT:";
	        		strlength = strLength(tmpStr, mPaint);
	        		canvas.drawText(tmpStr, (mCanvasWidth>>1)-strlength/2, 156, mPaint);
	        		tmpStr = "IT COULD TRIGGER SOMEONE TO FART AROUND :).";
	        		strlength = strLength(tmpStr, mPaint);
	        		canvas.drawText(tmpStr, (mCanvasWidth>>1)-strlength/2, 173, mPaint);
	        		tmpStr = "MINUTES         SECONDS";
	        		strlength = strLength(tmpStr, mPaint);
	        		canvas.drawText(tmpStr, (mCanvasWidth>>1)-strlength/2, 207, mPaint);
	        		
	        		if(mSec > 9)
	        			msecsTime = ""+mSec;
	        		else
	        			msecsTime = "0"+mSec;
	        		if(mMin > 9)
	        			mminsTime = ""+mMin;
	        		else
	        			mminsTime = "0"+mMin;
	        		tmpStr = mminsTime+"    :    "+msecsTime;
	        		strlength = strLength(tmpStr, mPaint);
	        		canvas.drawText(tmpStr, (mCanvasWidth>>1)-strlength/2, 241, mPaint);
	        	break;
	        	}
	        	
	        	case STATE_BOMB_ACTIVE:
	        	{
	        		mPaint.setTextSize(22);
	        		
	        		countTime();
	        		if(mTimeCounter > 10)
	        		{
	        			mTimeCounter = 0;
	        			mSec--;
	        			
	        			// A tick below 0 borrows a minute and becomes 59. When the clock reaches
	        			// 00:00, or was armed at 00:00, it plays the selected sound and returns to
	        			// NORMAL at 00:30.
	        			if(mSec >= 0)
	        			{
	        				if(mSec < 10)
		        				msecsTime = "0"+mSec;
		        			else
		        				msecsTime = ""+mSec;
		        			
		        			if(mMin < 10)
		        				mminsTime = "0"+mMin;
		        			else
		        				mminsTime = ""+mMin;
	        			}
	        			
	        			else
	        			{
	        				if(mMin > 0)
		        			{
		        				mMin--;
		        				mSec = 59;
		        			}
	        			}
	        			
	        			if(mSec <= 0 && mMin == 0)
	        			{
	        				playSound(selected);
	        				mState = STATE_NORMAL;
	        				mSec = 30;
	        				mMin = 0;
	        			}
	        		}
	        		
	        		mWindow.setBounds(10,90,300,335);
	        		mWindow.draw(canvas);
	        		mCancelImage.setBounds(132,281,185,320);
	        		mCancelImage.draw(canvas);
	        		mPaint.setColor(Color.WHITE);
	        		
			        // The third field shows 10 - mTimeCounter, the elevenths left until the next
			        // second. It runs from 10 down to 0 and is padded to two digits.
			        if(10-mTimeCounter > 9)
			        	tmpStr1 = ""+(10-mTimeCounter);
			        else
			        	tmpStr1 = "0"+(10-mTimeCounter);
			        tmpStr = mminsTime+"    :    "+msecsTime+"    :    "+tmpStr1;
					
					float strlength = strLength(tmpStr, mPaint);
					canvas.drawText(tmpStr, (mCanvasWidth>>1)-strlength/2, ((mCanvasHeight>>1)), mPaint);
	        	break;
	        	}
	        }
		}
	}
}
