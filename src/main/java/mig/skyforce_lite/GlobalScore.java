/*
 * Fetches a top-scores list over HTTP on a background thread and shows it as a ranked list.
 * onCreate calls showGlobalData, which shows a progress dialog, runs getDataFrmUrl off the main
 * thread and posts the raw text to handler in a message. handler splits that text into the shared
 * name and scoredata arrays and total, then attaches ScoreAdopter, which reads those fields for
 * each row. onResume and onPause record the activity state on the ad manager.
 */
package mig.skyforce_lite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GlobalScore extends Activity{
	 
	/**
	 * Holds the number of '#'-separated tokens, not the number of players; ScoreAdopter halves it
	 * to get rows.
	 */
	int total=0;
	TextView no_data;
	String[] name;
	int[] rank;
	int[] scoredata;
	ListView list;
	DBHandler db;
	AddManager addManager;
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_report);
		
		addManager=new AddManager(this);
		no_data=(TextView)findViewById(R.id.TextView04);
		list=(ListView)findViewById(R.id.ListView01);
		
		showGlobalData();
		
	}
	
	// The response is a '#'-separated list of name/score pairs
	Handler handler=new Handler()
	{

		@Override
		public void handleMessage(Message msg) 
		{
			String data=msg.getData().getString("Response");
			System.out.println("*data "  +data );
			try 
			{
				String[] parts=data.split("#");
				int length=parts.length;
				total=length;
				name= new String[length];
				scoredata= new int[length];
				int index=0;
				System.out.println("length=" +length+"");
				for(int i=0;i<parts.length;i++)
				{
					System.out.println("a ia " +parts[i] );
				}
				// Tokens alternate name then score, so each pass consumes two. Example: "a#10#b#7"
				// gives 4 parts, total 4 and two passes, filling name[0]="a", scoredata[0]=10,
				// name[1]="b", scoredata[1]=7.
				for(int i=0;i<(length)/2;i++)
				{
					name[i]=parts[index];
					index=index+1;
					// A non-numeric score, or a null response making split throw, jumps to the
					// catch below, which only logs and leaves no_data and the list untouched.
					scoredata[i]=Integer.parseInt((parts[index]));
					index=index+1;    
				
				}
				if(total>0)
				{ 
					no_data.setVisibility(View.GONE);
					list.setAdapter(new ScoreAdopter(GlobalScore.this));
				}
				else
				{
					no_data.setVisibility(View.VISIBLE);
				}
			} 
			catch (Exception e) 
			{
				System.out.println("exception comes on score " +e);
			}
		};
	};
	public void showGlobalData()
	{
		progressDialog=ProgressDialog.show(GlobalScore.this, "Processing!", "Please wait..",true);
		
		Thread thread = new Thread()
		{
			@Override
			public void run() 
			{
				super.run();
				
				try
				{
					
					String url="http://scores.example/android/score.aspx?id=1421&top=20";
					String response="";
					response=getDataFrmUrl(url);
					System.out.println("after connection  1");
					Message msg=new Message();
					Bundle bundle=new Bundle();
					bundle.putString("Response", response);
					msg.setData(bundle);
					// The dialog is dismissed on both the success and failure paths; on failure no
					// message is sent, so no list is attached.
					progressDialog.dismiss();
					handler.sendMessage(msg);
					
				}
				catch (final Exception e) 
				{
					e.printStackTrace();
					progressDialog.dismiss();
				}
			}
		};		
		thread.start();
	
	}
	public String getDataFrmUrl(String url)
	{
		HttpURLConnection conn = null;
		String response=null;
		try
		{
		
		   URL mUrl;
		      mUrl = new URL(url);     
		      conn = (HttpURLConnection) mUrl.openConnection();
		      conn.setDoInput(true);
		      conn.setConnectTimeout(30000);
		      conn.setReadTimeout(60000);
		      conn.connect(); 
		      System.out.println("after conn.connect"  );
		      InputStream is = conn.getInputStream();
		      System.out.println("after conn.connect" +" " +" 1" );
		      int available = is.available();
		      // The buffer size comes from available() when positive, otherwise 1024; the loop
		      // below reads until end of stream whatever this size is.
		      byte[]buffer = new byte[available > 0 ? available : 1024];
		      StringBuilder sb = new StringBuilder();
		while (true) {
		int read = is.read(buffer);
		if (read == -1) {
			break;
		   }
		sb.append(new String(buffer, 0, read));
		}
		is.close();
		response=sb.toString();
		System.out.println("before response  "  );
		return response;
		
		}
		catch (Exception e) 
		{
			// On any exception the stack trace is printed and null is returned; finally
			// disconnects in both the success and failure cases.
			e.printStackTrace();
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
		return null;
	}
	class ScoreAdopter extends BaseAdapter
	{
		private LayoutInflater layinflater;
		public ScoreAdopter(Context context)
		{
			layinflater= LayoutInflater.from(context);
		}

		@Override
		public int getCount() 
		{
			// Each row uses two tokens, so 4 tokens give 2 rows.
			return total/2;
		}

		@Override
		public Object getItem(int position) 
		{
			return position;
		}

		@Override
		public long getItemId(int id) 
		{
			return id;
		}

		@Override
		public View getView(int pos, View con, ViewGroup parent) 
		{
			View v=layinflater.inflate(R.layout.item_list, null);
			TextView rank=(TextView)v.findViewById(R.id.textView1);
			TextView name=(TextView)v.findViewById(R.id.item_name);
			TextView score=(TextView)v.findViewById(R.id.amount);
			
			// Rank is the position plus one, so the order of pairs in the response sets each
			// player's rank.
			rank.setText(""+(pos+1));
			name.setText(GlobalScore.this.name[pos]);
			score.setText(""+scoredata[pos]);
			
			return v;
		}
		
	}
	@Override
	protected void onResume() 
	{
		AddManager.activityState="Resumed";

		   if(UpdateDialog.exitApp ||UpdateDialog.installUpdate)
			{
				finish();
			}
		   addManager.init(17);
		   super.onResume();
		   
	};
	@Override
	protected void onPause() 
	{
		super.onPause();
		AddManager.activityState="Paused";
	};
	
}
