/*
 * Wraps a second MediaPlayer loaded with the same fixed resource at construction, giving a
 * separate player instance. Load, start, pause and release forward to it, and any exception they
 * raise is caught and ignored, so a failed load goes unreported.
 */
package mig.skyforce_lite;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class MyMediaPlayer2 
{

	MediaPlayer mymedia2;
	Context context ;
	public MyMediaPlayer2(Context context) 
	{
		this.context=context;
		mymedia2 = new MediaPlayer();
		
		loadMedia("android.resource://mig.skyforce_lite/2131034112");

	}

	public void loadMedia(String filepath) 
	{
		try
		{
			// reset puts the player back to idle so setDataSource is accepted even after an
			// earlier load.
			mymedia2.reset();
			mymedia2.setDataSource(context, Uri.parse(filepath));
			mymedia2.prepare();
		}
		catch(Exception e)		
		{
			
		}
		
		
	}

	public void startMedia() 
	{
		try 
		{
			mymedia2.start();
		} 
		catch (Exception e) 
		{
		}
	}

	public void releseMedia() 
	{
		try 
		{
			if (mymedia2 != null)
				mymedia2.release();
			
		} 
		catch (Exception e)
		{
		}
	}

	public void pauseMedia() 
	{
		try 
		{
			if (mymedia2.isPlaying()) 
			{
				if (mymedia2.isLooping()) 
				{
					mymedia2.setLooping(false);
				}
				mymedia2.pause();
			}
		} 
		catch (Exception e) 
		{}
		

	}
	}
