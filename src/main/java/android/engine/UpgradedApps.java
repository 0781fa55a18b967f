/*
 * Shows a full-screen list of upgraded apps, one group row per app built in code from EngineIO
 * lists at the same index (icon, name, shortened short description, price, star rating), and each
 * group expands into a single detail row with icon and screenshot WebViews, descriptions and a buy
 * button. Icons start as the bundled default. A background thread downloads each icon through
 * NetHandler and sends a message after each one, and the handler swaps in a new adapter so the
 * rows redraw. The "AppState" intent extra sets the cancel button label, the button finishes the
 * activity, and onDestroy closes EngineIO.
 */
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Vector;

import mig.skyforce_lite.R;

/* Lists the upgraded apps with their icons, ratings, prices, descriptions, screenshots and buy links.
 */
public class UpgradedApps extends Activity{
	ExpandableListView upgradedAppsList;
	LayoutInflater layoutInflater;
	EngineIO engineIO;
	Button cancel;
	Resources resources;
	Bitmap defaultIcon;//default icon to show when we do not have any icon
	/**
	 * Written by both the UI thread and the download thread, and index i holds the icon for app i.
	 * It is static, so each new instance reassigns it in onCreate.
	 */
	static Bitmap[] icon;
	
	Vector<String> appName = new Vector<String>();
	Vector<String> appIcon = new Vector<String>();
	Vector<String> SmallDesc = new Vector<String>();
	Vector<String> longDesc = new Vector<String>();
	Vector<String> screenShot1 = new Vector<String>();
	Vector<String> screenShot2 = new Vector<String>();
	
	NetHandler netHandler;
	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there, and the download thread sends to it instead of touching the list.
	 * Each message replaces the adapter so group rows are rebuilt from the current icon array.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			upgradedAppsList.setAdapter(new MyExpandableListAdapter(UpgradedApps.this));
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView; once content is set they can no
		// longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.engine_upgraded_apps);

		layoutInflater = getLayoutInflater();
		engineIO = new EngineIO(UpgradedApps.this);
		netHandler = new NetHandler(UpgradedApps.this);
		
		 resources = UpgradedApps.this.getResources();
		 defaultIcon = BitmapFactory.decodeResource(resources, R.drawable.engine_android_icon);
		 // Sized from the same count the download loop runs over, so every index the thread writes
		 // exists.
		 icon = new Bitmap[engineIO.getUpgradedAppCount()];
		 // Until its download succeeds, each row shows the bundled icon.
		 for(int i=0; i<icon.length; i++)
		 {
			 icon[i] = defaultIcon;
		 }
		 // The thread starts before the list view is found. This works because handler messages
		 // are handled on the main thread only after onCreate returns, when upgradedAppsList is
		 // set.
		 initIcons();
		upgradedAppsList = (ExpandableListView) findViewById(R.id.ExpandableListView_upgraded_apps);
		upgradedAppsList.setAdapter(new MyExpandableListAdapter(this));
		
		cancel = (Button) findViewById(R.id.Button_cancel_upgraded_app);
		Bundle extras = getIntent().getExtras();
		 String appState = extras.getString("AppState");
		 // "Entry" labels the button Back and "Exit" labels it Exit; any other value keeps the
		 // layout's label. In every case a tap just finishes the activity.
		 if(appState.equals("Entry"))
		 {
			 cancel.setText("Back");
		 }
		 else if(appState.equals("Exit"))
		 {
			 cancel.setText("Exit");
		 }
		 cancel.setOnClickListener(new OnClickListener() 
		 {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		 });
	}
	
	/////////////////////////////////////////////////////	
	public void initIcons()
	{
		new Thread()
		{
			public void run() 
			{
				super.run();
				// Sends one message per app whether or not the download worked, so with three apps
				// the adapter is replaced three times. A null bitmap leaves the default icon in
				// place.
				for(int i=0; i<engineIO.getUpgradedAppCount(); i++)
				{
					Bitmap bmp = netHandler.getImageFromUrl((String) engineIO.getAppIcon().get(i));
					if(bmp !=null)
					{
						icon[i] = bmp;
					}
					System.out.println("gettinng "+i+" icon");
					handler.sendEmptyMessage(0);
				}
			};
		}.start();
	}
	
	
	////////////////////////////////////////////////////////
	@Override
	protected void onDestroy() {
		super.onDestroy();
		engineIO.close();
	}
	/**
	 * Each app is one group with exactly one child, and both views are rebuilt on every call from
	 * EngineIO lists at the group's index. All those lists therefore have to share the same order
	 * and cover every index up to the app-name count.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter 
	{
		Context context;
		private String[] groups;
		
		public MyExpandableListAdapter(Context context)
		{
			this.context = context;
			// The array's length is the group count that getGroupCount reports.
			groups = new String[engineIO.getAppName().size()];
		}
	    
	    @Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}


		@Override
		public int getChildrenCount(int groupPosition) {
			// Every app expands into a single detail row.
			return 1;
		}
    
		/*
		 * A convenience method to set up an TextView for use in the ExpandableListView. 
		 * Normally you would use .xml configuration to do this.
		 */
		public TextView getGenericView() {
	        // Layout parameters for the TextView
	        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
	                ViewGroup.LayoutParams.WRAP_CONTENT, 64);
	
	        TextView textView = new TextView(UpgradedApps.this);
	        textView.setTextSize(20);
	        textView.setLayoutParams(lp);
	        // Center the text vertically
	        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	        // Set the text starting position
	        textView.setPadding(36, 0, 0, 0);
	        return textView;
	    }
	
	    @Override
		public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
	    	// A new view is inflated on each call; convertView is not reused.
	    	View v = UpgradedApps.this.layoutInflater.inflate(R.layout.engine_upgraded_file2, null);
			//getting references of every elements of our xml layout for this activity class
			Button buyButton = (Button)v.findViewById(R.id.Button_buy_upgraded_app);
		
			WebView wbIon = (WebView)v.findViewById(R.id.webview_icon);
			 WebView wbScrnShot1 = (WebView)v.findViewById(R.id.webview_ss1);
			 WebView wbScrnShot2 = (WebView)v.findViewById(R.id.webview_ss2);
			 
			
			 TextView appName= (TextView)v.findViewById(R.id.TextView_upgraded_app_name);
			 TextView smallDesc = (TextView)v.findViewById(R.id.TextView_upgraded_app_sdesc);
			 TextView longDesc= (TextView)v.findViewById(R.id.TextView_upgraded_app_ldesc);

			 // groupPosition is final, so the listener keeps this row's index and opens the
			 // matching buy link with ACTION_VIEW when tapped.
			 buyButton.setOnClickListener(new OnClickListener() 
			 {
				
				@Override
				public void onClick(View arg0) 
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					
					 intent.setData(Uri.parse((String)engineIO.getUpgradedAppBuyLinks().get(groupPosition)));
					 startActivity(intent);
					 
				}
			});
			 // The URL is HTML-escaped before it goes inside the single-quoted src attribute, so a
			 // quote or ampersand can't break the markup. The icon is drawn at 50 by 50.
			 String data = "<html><body><img src='"+TextUtils.htmlEncode((String) engineIO.getAppIcon().get(groupPosition))+"' width=50 height=50></body></html>";
				wbIon.loadData(data,"text/html","utf-8");
				wbIon.setWebViewClient(new HelloWebViewClient());
				
				 // Screenshots use the same markup at 150 by 200.
				 data = "<html><body><img src='"+TextUtils.htmlEncode((String)engineIO.getScreenShot1().get(groupPosition))+"' width=150 height=200></body></html>";
				 
				wbScrnShot1.loadData(data,"text/html","utf-8");
				wbScrnShot1.setWebViewClient(new HelloWebViewClient());

				 data = "<html><body><img src='"+TextUtils.htmlEncode((String)engineIO.getScreenShot2().get(groupPosition))+"' width=150 height=200></body></html>";
					
				wbScrnShot2.loadData(data,"text/html","utf-8");
				wbScrnShot2.setWebViewClient(new HelloWebViewClient());
			

			 appName.setText((String)engineIO.getAppName().get(groupPosition));
			 smallDesc.setText((String)engineIO.getSmallDesc().get(groupPosition));
			 longDesc.setText((String)engineIO.getLongDesc().get(groupPosition));
	
		return v;
	    }
	
		/** No child data is kept; always returns null.
	     */
	    @Override
		public Object getChild(int groupPosition, int childPosition) {
	        return null;
	    }
	
	    @Override
		public Object getGroup(int groupPosition) {
	        return groups[groupPosition];
	    }
	
	    @Override
		public int getGroupCount() {
	        return groups.length;
	    }
    
	    @Override
		public long getGroupId(int groupPosition) {
	        return groupPosition;
	    }

	    @Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	    	// Replaced by a freshly built layout on every call, so recycled row views are not
	    	// reused.
	    	View v = convertView;
	    	try
	    	{
		    	RelativeLayout layout = new RelativeLayout(context);
		    	v = layout;
		    	layout.setPadding(0, 5, 0, 5);
		    	
		    	RelativeLayout.LayoutParams paramsExist = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		    	
		    	RelativeLayout.LayoutParams iconlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    	iconlayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		    	ImageView imageView;
		    	imageView = new ImageView(context);
		    	// Ids 1 to 5 exist only so the RelativeLayout rules (RIGHT_OF, BELOW) inside this
		    	// row can refer to sibling views.
		    	imageView.setId(1);
		    	imageView.setPadding(5, 0, 0, 0);
		    		imageView.setImageBitmap(icon[groupPosition]);
		    	
		    	layout.addView(imageView, iconlayout);
		    	
		    	RelativeLayout.LayoutParams text1layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    	text1layout.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
		
		    	TextView textView1 = new TextView(context);
		    	textView1.setText((String)engineIO.getAppName().get(groupPosition));
		    	textView1.setTextColor(android.graphics.Color.BLACK);
		    	textView1.setTextSize(20);
		    	textView1.setPadding(5, 0, 0, 0);
		    	textView1.setTypeface(Typeface.SERIF);
		    	textView1.setId(2);
		    	
		    	RelativeLayout.LayoutParams text2Layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    	text2Layout.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
		    	text2Layout.addRule(RelativeLayout.BELOW, textView1.getId());
		
		    	layout.addView(textView1, text1layout);
		    	
		    	TextView textView2 = new TextView(context);
		    	// The short description is cut to 18 characters and always followed by "..." For
		    	// example, "A fast-paced space shooter" shows as "A fast-paced space...", and
		    	// "Fun" shows as "Fun...".
		    	String des = (String)engineIO.getSmallDesc().get(groupPosition);
		    	if(des.length() > 18){
		    		des = des.substring(0, 18);
		    	}
		    	textView2.setText(des+"...");
		    	textView2.setPadding(5, 0, 0, 0);
		    	textView2.setId(3);
		    	textView2.setTextColor(android.graphics.Color.BLACK);
		    	layout.addView(textView2,text2Layout);
		    	
		    	RelativeLayout.LayoutParams text3layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    	text3layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		    	TextView textView3 = new TextView(context);
		    	// A zero price, such as "0" or "0.00", is shown as "Free". Any other price, "0.99"
		    	// among them, is shown as it stands.
		    	if(engineIO.getPrice().get(groupPosition)!=null && ((String)engineIO.getPrice().get(groupPosition)).matches("0+(\\.0*)?")){
		    		textView3.setText("Free");
		    	}else
		    		textView3.setText((String)engineIO.getPrice().get(groupPosition));
		    	textView3.setPadding(0, 5, 5, 0);
		    	textView3.setTextColor(android.graphics.Color.BLACK);
		    	
		    	textView3.setId(4);
		    	layout.addView(textView3, text3layout);
		    	
		
		    	// A star image 50 pixels wide, right-aligned under the price.
		    	RelativeLayout.LayoutParams starlayout = new RelativeLayout.LayoutParams(50, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    	starlayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    	starlayout.addRule(RelativeLayout.BELOW, textView3.getId());
		
		    	ImageView starimageView = new ImageView(context);
		    	starimageView.setId(5);
		    	starimageView.setPadding(0, 0, 5, 0);
		    
		    	// Ratings 0 to 5 pick a star drawable, and any other number leaves the image
		    	// empty. A non-numeric rating throws and ends in the catch below.
		    	if(Integer.parseInt((String)engineIO.getRating().get(groupPosition)) == 1 ){
		    		starimageView.setImageResource(R.drawable.engine_star1);
		    	}
		    	else if(Integer.parseInt((String)engineIO.getRating().get(groupPosition)) == 2 ){
		    		starimageView.setImageResource(R.drawable.engine_star2);
		    	}
		    	else if(Integer.parseInt((String)engineIO.getRating().get(groupPosition)) == 3 ){
		    		starimageView.setImageResource(R.drawable.engine_star3);
		    	}
		    	else if(Integer.parseInt((String)engineIO.getRating().get(groupPosition)) == 4 ){
		    		starimageView.setImageResource(R.drawable.engine_star4);
		    	}
		    	else if(Integer.parseInt((String)engineIO.getRating().get(groupPosition)) == 5 ){
		    		starimageView.setImageResource(R.drawable.engine_star5);
		    	}	
		    	else if(Integer.parseInt((String)engineIO.getRating().get(groupPosition)) == 0 ){
		    		starimageView.setImageResource(R.drawable.engine_star0);
		    	}
		    	layout.addView(starimageView, starlayout);
	    	}
	    	catch(Exception e)
	    	{
	    		// The row keeps what was built before the failure; the list can't show a null row.
	    		e.printStackTrace();
	    	}
	        return v;
	    }

	    @Override
		public boolean hasStableIds() {
	        // Group and child ids are simply their positions.
	        return true;
	    }
	 
	    @Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}
	}//END inner class MyExpandableListAdapter 
}
