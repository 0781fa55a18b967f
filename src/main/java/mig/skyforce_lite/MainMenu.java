/*
 * Main menu that picks its layout from engine flags, wires the menu buttons to other screens, and
 * manages ad and exit behaviour. onCreate builds the Config, EngineIO, FacebookHandler, AddManager
 * and push-ad objects, then calls init to bind the buttons and doEngineWork to set up the buy and
 * free-app buttons from EngineIO. The static flags gameStarted, mainMenuStarted and
 * masterAdsPageShown are shared with other screens: starting a game sets gameStarted, and the next
 * onResume opens the Master_Adds page once. onResume also reacts to exit, update and purchase
 * flags, and onDestroy resets the statics and closes the current EngineIO.
 */
package mig.skyforce_lite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.engine.AboutUsMenu;
import android.engine.AddManager;
import android.engine.AppConstants;
import android.engine.Config;
import android.engine.EngineIO;
import android.engine.FacebookHandler;
import android.engine.Master_Adds;
import android.engine.UpdateDialog;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.flGHLGYZ.QORsmLAi38716.Airpush;

import java.util.Random;

public class MainMenu extends Activity { 
	
	 Button start_app,free_app,help,about,buyapp,score,settings;
	 MediaPlayer  media ;
	 /**
	  * Counts back presses that triggered a push ad; only the first back press in this instance
	  * shows one.
	  */
	 int Push_count=0;
	 int count=0;
	 Airpush airpush;
	 FacebookHandler facebookhandler;
	    /**
	     * Static, so these values outlive a MainMenu instance until onCreate or onDestroy resets
	     * them.
	     */
	    public static boolean gameStarted;
	 	public static boolean mainMenuStarted;
	 	public static boolean masterAdsPageShown;
	 Config config;
	 private Drawable freeAppButtonImg;
	 AddManager addManager;
	 private EngineIO engineIO;

		   public void onCreate(Bundle savedInstanceState) 
		   			{
		   				super.onCreate(savedInstanceState);
		   				requestWindowFeature(Window.FEATURE_NO_TITLE);
		   				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		   				
		   				config = new Config(this);
		   					
		   				engineIO = new EngineIO(this);
		   				// Layout mmenu is used only when ads are disabled and authorization holds;
		   				// every other case uses mmmenu.
		   				if(!engineIO.isAddEnable())
		   					{
		   						if(engineIO.getAuthorizationStatus())
		   							{
		   								setContentView(R.layout.mmenu);
		   							}
		   						else 
		   							{
		   								setContentView(R.layout.mmmenu);
		   							}
		   					}
		   				else
		   					{
		   						setContentView(R.layout.mmmenu);
		   					}
		    			
		   				facebookhandler = new FacebookHandler(MainMenu.this);
		   				addManager = new AddManager(this);
		   				addManager.displayAdds();
		   				airpush=new Airpush(getApplicationContext());
		   				// init must run before doEngineWork, which reads the free_app button that
		   				// init looks up.
		   				init();
		   				doEngineWork();
		   				
		   				// Cleared after setup so the ad page can show again once a game is started
		   				// from this instance.
		   				masterAdsPageShown = false;
		   			}
		   
		   			public void init()
		   			{
		   						start_app=(Button)findViewById(R.id.Start);
		   						start_app.setOnClickListener(new OnClickListener() 
		   						{
		   	                        public void onClick(View v) 
		   	                        {
		   	                        	
		   	                        	// A stored level above 1 opens SubMenu, and level 1 or
		   	                        	// lower starts Level1 directly; both set gameStarted so
		   	                        	// that returning here triggers handleMasterAdsPage.
		   	                        	int level= GameDb.getLevel(MainMenu.this);
		   	                        	if(level>1)
		   	                        	{
		   		                        Intent intent = new Intent(MainMenu.this,SubMenu.class);
		   		                        startActivity(intent);
		   		                        gameStarted = true;
		   		                        
		   	                        	 
		   	                        	}
		   	                        	else
		   	                        	{
		   	                        		
		   		                            Intent intent = new Intent(MainMenu.this,Level1.class);
		   		                            startActivity(intent);
		   		                            gameStarted = true;
		   		                            
		   	                        	}
		   		                        
		   	                        }});
		   						
		   						
		   						settings=(Button)findViewById(R.id.buttonsetting);
		   						
		   						settings.setOnClickListener(new OnClickListener() 
		   						{
		   	                        public void onClick(View v) 
		   	                        {
		   		                        Intent intent = new Intent(MainMenu.this,SoundSetting.class);
		   		                        startActivity(intent);
		   		                       
		   	                        }});
		   						  score=(Button)findViewById(R.id.scorebut);
		   						  
		   						  score.setOnClickListener(new OnClickListener() 
		   							 {
		   		                         public void onClick(View v) 
		   		                         {
		   		                        	
		   		                        		
		   		                        	    Intent intent =new Intent(MainMenu.this,Report.class);
		   		                        		startActivity(intent);
		   		                        		
		   		                        	 
		   		                         	
		   		                         }});
		   						  
		   						
		   						 free_app=(Button)findViewById(R.id.more_app);
		   						  help=(Button)findViewById(R.id.help);
		   						  about=(Button)findViewById(R.id.about);

		   						  free_app.setOnClickListener(new OnClickListener() 
		   							 {
		   		                         public void onClick(View v) 
		   		                         {
		   		                        	 
			   		                        		 String url = AppConstants.free_apps_url; 
			   		                                 Intent intent = new Intent(Intent.ACTION_VIEW);
			   		                                 intent.setData(Uri.parse(url));
			   		                                 startActivity(intent);
		   		                        	 	
		   		                         }
		   		                                                    });
		   		                                                    
		   						help.setOnClickListener(new OnClickListener() 
		   			                         {
		   			                                           public void onClick(View v) 
		   			                                           {
		   			                                        	
		   			                                               Intent intent =new Intent(MainMenu.this,Help.class);
		   			                                               startActivity(intent);
		   			                                        	
		   			                                         }
		   			                                     });
		   						
		   						about.setOnClickListener(new OnClickListener() 
		   			                        	 {
		   			                                         public void onClick(View v) 
		   			                                         {
		   			                                        	
		   			                                                Intent it =new Intent(MainMenu.this,AboutUsMenu.class);
		   			                                                startActivity(it);
		   			                                         	
		   			                                         }
		   			                                     });
		   		
		   			}
		   public void doEngineWork()
		   	{
		   			            // Replaces the instance made in onCreate, closing the one it replaces.
		   			            // onDestroy closes whichever instance is current.
		   			            engineIO.close();
		   			            engineIO = new EngineIO(this);
		   						freeAppButtonImg = engineIO.getFreeAppButtonImage();
		   						
		   						// buy app button
		   						buyapp = (Button) findViewById(R.id.Button_buy_app);
		   						// Visibility follows the engine's current status each time this
		   						// runs, so calling it again after a purchase re-reads both the buy
		   						// and free-app flags.
		   						if(engineIO.getBuyAppEnableStatus())
		   							{
		   								buyapp.setVisibility(View.VISIBLE);
		   							}
		   						else
		   							{
		   								buyapp.setVisibility(View.GONE);
		   							}
		   						
		   						// The listener reads the engineIO field when tapped, so it uses
		   						// whichever EngineIO instance is current at that moment.
		   						buyapp.setOnClickListener(new OnClickListener() 
		   						{
		   							public void onClick(View v) 
		   								{
		   									engineIO.handleBuyApp(MainMenu.this);
		   								}
		   						});
		   						
		   						// free app button
		   						if(engineIO.getFreeAppEnableStatus())
		   							{
		   								free_app.setVisibility(View.VISIBLE);
		   							}
		   						else
		   							{
		   								free_app.setVisibility(View.GONE);
		   							}
		   						
		   						engineIO.showUpgradedAppList(MainMenu.this);
		   	}
		@Override
		protected void onResume()
		{
			
			super.onResume();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				
				mainMenuStarted = true;
				
			// Called first, so the master ads check happens on every resume before the exit and
			// update flags are looked at.
			handleMasterAdsPage();
				
			AddManager.activityState="Resumed";
			
			   if(UpdateDialog.exitApp)
				{
					finish();
				}
			   else if(UpdateDialog.installUpdate)
				{
					UpdateDialog.installUpdatedFile(MainMenu.this);
					finish();
				}
			   
			   // After a purchase the layout switches to mmenu. setContentView replaces the old
			   // views, so init must bind the new buttons before doEngineWork reads them, and the
			   // flag is cleared so this runs once per purchase.
			   if(AppConstants.appPurchased)
				{
			       setContentView(R.layout.mmenu);  		
			 	   init();
					AppConstants.appPurchased=false;
					buyapp.setVisibility(View.GONE);
					AddManager.addPosions = engineIO.getAddPosions();
					doEngineWork();
				}
			   addManager.init(1);
			   	
		};
		@Override
		protected void onPause() 
		{
			super.onPause();
			
			AddManager.activityState="Paused";
		}
		@Override
		protected void onDestroy() 
		{
			super.onDestroy();
			
			// Clearing the statics here means a new MainMenu starts with no pending ad page.
			gameStarted = false;
			mainMenuStarted = false;
			masterAdsPageShown = false;
			engineIO.close();
			addManager.pauseAdds();
		}
		
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
			// Back shows the engine's exit dialog instead of passing the key to the superclass;
			// every other key goes to the default handling.
			if(keyCode==KeyEvent.KEYCODE_BACK)
			{
				if(Push_count<1){
					
					
					getPUshAds();
					Push_count++;
				}
				engineIO.showExitDialog(this);
				return false;
			}
			else
			{
				return super.onKeyDown(keyCode, event);
			}
			
		}
		public void getPUshAds()
		{
			Random random = new Random();
			// nextInt(2) returns 0 or 1 with equal chance, choosing the app wall or the dialog ad.
			int add=random.nextInt(2);
			if(add==0){
					airpush.startAppWall();
			}
			else if(add==1)
			{
				airpush.startDialogAd();
			}
			else 
			{
				airpush.startLandingPageAd();
			}
			
		}
		
		public void handleMasterAdsPage()
		{
			// Opens the ad page once per game start, because the flag stays true until onCreate or
			// onDestroy clears it.
			if(gameStarted && !masterAdsPageShown)
			{
				masterAdsPageShown = true;
				
			Intent intent = new Intent(MainMenu.this, Master_Adds.class);
			               startActivity(intent);
			}
		}
}
