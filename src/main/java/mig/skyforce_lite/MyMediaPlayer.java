/*
 * Wraps one MediaPlayer that is loaded with a fixed app resource when constructed. The start,
 * pause and release calls forward to that player, and every exception is caught and ignored, so a
 * failed load leaves the player unable to play and shows no error.
 */
package mig.skyforce_lite;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class MyMediaPlayer 
{

	MediaPlayer mymedia;
	Context context ;
	public MyMediaPlayer(Context context) 
	{
		this.context=context;
		mymedia = new MediaPlayer();
		
		loadMedia("android.resource://mig.skyforce_lite/2131034112");

	}

	public void loadMedia(String filepath) 
	{
		try
		{
			// reset returns the player to its idle state, so a new data source can be set even if
			// one was loaded before.
			mymedia.reset();
			mymedia.setDataSource(context, Uri.parse(filepath));
			mymedia.prepare();
		}
		catch(Exception e)		
		{
			
		}
		
		
	}

	public void startMedia() 
	{
		try 
		{
			mymedia.start();
		} 
		catch (Exception e) 
		{
		}
	}

	public void releseMedia() 
	{
		try 
		{
			if (mymedia != null)
				mymedia.release();
			
		} 
		catch (Exception e)
		{
		}
	}

	public void pauseMedia() 
	{
		try 
		{
			if (mymedia.isPlaying()) 
			{
				if (mymedia.isLooping()) 
				{
					mymedia.setLooping(false);
				}
				mymedia.pause();
			}
		} 
		catch (Exception e) 
		{}
		

	}
	}
