/*
 * Opens the app's SQLite database through DBOpenHelper. open() tries for a writable handle and
 * falls back to a readable one.
 */
package com.SolveDex.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.SolveDex.util.instances.BuyListInstance;
import com.SolveDex.util.instances.HistoryInstance;

public class DBAdapter {

    private DBOpenHelper dbHelper;
    private SQLiteDatabase db;

    public DBAdapter(Context c, HistoryInstance hisInst, BuyListInstance buyInst) {
          // Schema version 11 is what onUpgrade migrates up to when the stored database is older.
          dbHelper = new DBOpenHelper(c, "SolveDex", null, 11, hisInst, buyInst);
    }

    public void open() throws SQLiteException {
          try {
              db = dbHelper.getWritableDatabase();
          }
          catch (SQLiteException ex) {
       	   // If the writable open fails, this retries read-only; if that also fails, db keeps its
       	   // previous value, which is null on a first call.
       	   try {
       		   db = dbHelper.getReadableDatabase();
       	   } catch (SQLException sexc) {
       		   sexc.printStackTrace();
       	   }
          }
    }
    
}
