/*
 * Stores local scores in an SQLite table of id, name and score, kept in the app's private
 * database. The constructor opens the database and runs the create statement. On later runs the
 * table already exists, so the statement throws, the exception is printed, and the open database
 * stays usable. Rows are inserted, updated and deleted by _id, and fetched highest score first.
 */
package mig.skyforce_lite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBHandler {
	String _Id_key="_Id";
	long updated_row_id;
	String name_key="name";
	String score_key="score";
	Context ctx;
	Cursor cur;
private static final String DATABASE_NAME = "score";
private static final String DATABASE_TABLE = "localScore"; 
private static final int DATABASE_VERSION = 1; 
private SQLiteDatabase db = null;
private static final String CREATE_TABLE= "create table localScore(_id integer primary key " +
											  "autoincrement, "+"name text ," +
											   "score integer" +");"; 
public DBHandler(Context ctx){
	this.ctx = ctx;
	try
	{
	db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null); 
	db.execSQL(CREATE_TABLE);
	}
	catch(Exception e){
		e.printStackTrace();
	}
}
public boolean dbExists(){ 
	boolean status = false;
	try 
	{ 
		// Reopens the database and reassigns db, replacing the earlier handle. Returns true
		// whenever the open gives back a non-null database.
		db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null); 
		if(db == null)
		System.out.println("Database not exists"); 
		else{ 
			
		System.out.println("Database already exists"); 
		status = true;
		} 
	 } 
	catch (Exception e) 
	 { e.printStackTrace(); } 
	return status;
}
public void close(){
	db.close();
}
public long insertScore(String name, int score) { 
		ContentValues initialValues = new ContentValues();
		
		
		 initialValues.put(name_key, name);
		 initialValues.put(score_key, score);
	
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return db.insert(DATABASE_TABLE, null, initialValues);
}

//-------------------------DELETION METHODS---------------------------------------

public void deleteDetail(long rowid)
{
	System.out.println("delete detail method called in data base for rowid  "+rowid);

	// Deletes the single row whose autoincrement _id matches.
	db.delete(DATABASE_TABLE, "_id"+"=" + rowid, null);
	
}
public void deleteAllDetails() {
	db.execSQL("delete from "+DATABASE_TABLE); 
}



//---------------------------------------------------------------------------------
//returns all scores, highest first; if the query fails the previous cursor is returned
public Cursor fetchAllScoreDetails() {
	try{
	 cur = db.query(DATABASE_TABLE, new String[] { _Id_key,name_key,
			 score_key}, null, 
			 null, null, null, score_key+" DESC");
	}
	catch(SQLException e){
		Log.e("Exception on query",e.toString());
	}
	return cur;
}


//------------------------------------UPDATION METHODS----------------------------

public long updateScoreDetail(long rowId,String name,int score){

	ContentValues args = new ContentValues();
	// SQLite column names ignore case, so "_Id" here writes the same _id column that the where
	// clause matches, setting the id to its own value.
	args.put(_Id_key, rowId);
	args.put(name_key, name);
	args.put(score_key, score);
	long rowsChanged=db.update(DATABASE_TABLE, args, "_id" + "=" + rowId, null);
	System.out.println("data is updated rowId = "+rowId);
	return rowsChanged;
}

//---------------------INNER CLASS HOLDING THE FIELDS OF ONE SCORE ENTRY
public class Detail{
	public long _Id;
	public int name;
	public String score;
}
}
