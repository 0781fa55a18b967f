/*
 * Lists locally saved scores read through DBHandler. onCreate opens the database and calls
 * getData, which copies every cursor row into the parallel name, rowIds and scoredata arrays, sets
 * total, and closes both cursor and database. If total is positive ScoreAdopter is attached and
 * reads those arrays by row position; otherwise the no-data text is shown. All of this runs
 * synchronously on the main thread during onCreate.
 */
package mig.skyforce_lite;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class LocalScore extends Activity{

	
	int total=0;
	TextView no_data;
	String[] name;
	int[] rowIds;
	int[] scoredata;
	ListView list;
	DBHandler db;
	AddManager addManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_report);
		addManager=new AddManager(this);
		no_data=(TextView)findViewById(R.id.TextView04);
		list=(ListView)findViewById(R.id.ListView01);
		
		db=new DBHandler(this);
		getData();
		
		if(total>0)
		{ 
			no_data.setVisibility(View.GONE);
			list.setAdapter(new ScoreAdopter(LocalScore.this));
		}
		else
		{
			no_data.setVisibility(View.VISIBLE);
		}
		
	}
	public void getData()
	{
		Cursor cur=db.fetchAllScoreDetails();
		// With zero rows the arrays stay null, which works only because onCreate then skips
		// attaching the adapter.
		total=cur.getCount();
		if(total>0)
		{
			name= new String[total];
			rowIds= new int[total];
			scoredata= new int[total];
			// moveToFirst puts the cursor on the first row before reading; each pass then moves
			// one row on, total passes in all.
			cur.moveToFirst();
			for(int i=0;i<total;i++)
			{
				// Cursor columns are read as 0 row id, 1 name, 2 score. A non-numeric row id or score
				// throws and fails onCreate.
				name[i]= cur.getString(1);
				rowIds[i]= Integer.parseInt(cur.getString(0));
				scoredata[i]= Integer.parseInt(cur.getString(2));
				cur.moveToNext();
			}
		}
		// The database is closed here, so db cannot be used after onCreate.
		cur.close();
		db.close();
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
			// One list row per database record, with no halving of a token count.
			return total;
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
			
			// The rank shown is the row position plus one. The rowIds array filled in getData is not
			// read here.
			rank.setText(""+(pos+1));
			name.setText(LocalScore.this.name[pos]);
			score.setText(""+scoredata[pos]);
			
			return v;
		}
		
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		AddManager.activityState="Resumed";
		
		   if(UpdateDialog.exitApp ||UpdateDialog.installUpdate)
			{
				finish();
			}
		   addManager.init(13);
	};
	@Override
	protected void onPause() 
	{
		super.onPause();
		AddManager.activityState="Paused";
	};
}
