/*
 * Creates and migrates the app's SQLite schema. onCreate builds the Offers and Shipment tables.
 * onUpgrade runs one step per version between the stored and new versions: step 9 copies History
 * rows into the HistoryInstance and step 11 copies Shipment rows into the BuyListInstance, each
 * before dropping its table. The cursor getters and the two list builders read those old tables
 * and return null when the database is null or closed.
 */
package com.SolveDex.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.models.history.PbHistory;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.instances.BuyListInstance;
import com.SolveDex.util.instances.HistoryInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBOpenHelper extends SQLiteOpenHelper {
	
	// Variables for Database
	private Context context;
	/**
	 * The history and buy list instances receive the rows read out of the old tables during
	 * onUpgrade, together with the stored context.
	 */
	private HistoryInstance historyInstance;
	private BuyListInstance buyListInstance;
	
	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version, HistoryInstance historyInstance, BuyListInstance buyListInstance) {
		super(context, name, factory, version);
		this.context = context;
		this.historyInstance = historyInstance;
		this.buyListInstance = buyListInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// A read-only handle cannot run the create statements, so nothing is built; the same guard
		// protects onUpgrade.
		if (db.isReadOnly()) return;
	   
		StringBuilder sb = new StringBuilder();
		sb.append("create table Offers (_id integer primary key autoincrement, ")
		  .append("condition text, ")
		  .append("subCondition text, ")
		  .append("merchant text, ")
		  .append("isUserFba text, ")
		  .append("price int, ")
		  .append("itemNum int, ")
		  .append("priceNoShip int, ")
		  .append("shipping int, ")
		  .append("offerID text, ")
		  .append("extra1 text, ")
		  .append("extra2 text, ")
		  .append("numberOfOfferListingsConsidered text")
		  .append(");");
	  
		db.execSQL(sb.toString());  	   
		
		StringBuilder sb2 = new StringBuilder();
		sb2.append("create table Shipment (_id integer primary key autoincrement, ")
		  .append("id text, ")
		  .append("format text, ")
		  .append("title text, ")
		  .append("extra text, ")
		  .append("profit int, ")
		  .append("sellPrice int, ")
		  .append("asin text, ")
		  .append("salesrank text, ")
		  .append("condition text, ")
		  .append("quantity text, ")
		  .append("length int, ")
		  .append("width int, ")
	 	  .append("height int, ")
		  .append("weight int, ")
		  .append("extra1 text, ")
		  .append("extra2 text")
		  .append(");");
	  
		db.execSQL(sb2.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		if (db.isReadOnly()) return;
		
		// Runs the step of every version after oldVersion up to newVersion, in order. Version 10
		// and any other value only drop and recreate.
		for (int version = oldVersion + 1; version <= newVersion; version++) {
		switch (version) {
		// Steps 7 and 8 recreate an empty History table, so older history rows are discarded.
		// Upgrading from 6 to 11 runs steps 7, 8, 9 and 11, so step 9 then reads an empty table
		// and copies nothing.
		case 7:
			db.execSQL("DROP TABLE IF EXISTS History");
			db.execSQL("create table History (_id integer primary key autoincrement, " +
					   "timestamp text, "            +
					   "barcode text, "               +
					   "title text, "               +
					   "extra1 text, "               +
					   "extra2 text"                 +
					   ");");
			break;
			
		case 8:
			db.execSQL("DROP TABLE IF EXISTS History");
			db.execSQL("create table History (_id integer primary key autoincrement, " +
					   "timestamp text, "            +
					   "barcode text, "               +
					   "title text, "               +
					   "extra1 text, "               +
					   "extra2 text"                 +
					   ");");
			break;
			
		case 9:
			
			try {
				// A null result means either that the table had no rows or that the database was
				// not open.
				List<PbHistory> historyList = constructHistoryListFromDb(db);
				if (historyList != null && !historyList.equals(Collections.emptyList())) {
					this.historyInstance.addAllToHistoryList(context, historyList);
				}
			    // The table is dropped only after its rows have been handed over; if reading or
			    // copying throws, the catch skips the drop and History remains.
			    db.execSQL("DROP TABLE IF EXISTS History");  	
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			
			break;
			
		case 11:
			
			try {
				// Only SQLException is caught here, so other exceptions raised while building the
				// list leave this step and onUpgrade.
				List<BuyListObject> buyList = constructBuyListListFromDb(db);
				if (buyList != null && !buyList.equals(Collections.emptyList())) {
					this.buyListInstance.addAllToBuyListList(context, buyList);
				}
				db.execSQL("DROP TABLE IF EXISTS Shipment");
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			break;
		}
		}
		
		// Offers and Shipment are dropped after the steps above have read them, and recreated by
		// onCreate, so their rows never survive an upgrade. History is not recreated here.
		db.execSQL("DROP TABLE IF EXISTS Offers");
		db.execSQL("DROP TABLE IF EXISTS Shipment");
		onCreate(db);
		
	}
	
	// ------------ Database Management ------------
	
	private List<PbHistory> constructHistoryListFromDb(SQLiteDatabase db) {
		
		// The list stays null until the first row is read, so an empty table yields null rather
		// than an empty list.
		List<PbHistory> historyList = null;
		
		if (isDatabaseOpen(db)) {
	
			Cursor historyCursor = getHistoryCursor(db);
			if (historyCursor == null) return null;
			
			// On an empty cursor moveToFirst leaves it past the end, so the loop body never runs.
			historyCursor.moveToFirst();
			while (!historyCursor.isAfterLast()) {
				if (historyList == null) historyList = new ArrayList<PbHistory>();
				
				// The column indices follow the projection in getHistoryCursor: 2 barcode, 3
				// title, 4 extra1 and 5 extra2. The second argument is always an empty string.
				PbHistory history = new PbHistory(historyCursor.getString(2), 
						"", 
						historyCursor.getString(3), 
						historyCursor.getString(4), 
						historyCursor.getString(5));
				
				historyList.add(history);
				historyCursor.moveToNext();	
				
			}
			historyCursor.close();			
		}
		
		return historyList;
	}
	
	private List<BuyListObject> constructBuyListListFromDb(SQLiteDatabase db) {
		
		List<BuyListObject> buyListObjects = null;
		
		if (isDatabaseOpen(db)) {
	
			Cursor shipmentCursor = getBuyListCursor(db);
			if (shipmentCursor == null) return null;
			
			shipmentCursor.moveToFirst();
			while (!shipmentCursor.isAfterLast()) {
				if (buyListObjects == null) buyListObjects = new ArrayList<BuyListObject>();
				
				BuyListObject buyListObject = new BuyListObject();
				
				// Indices follow getBuyListCursor's projection: 7 asin, 4 extra as category, 9
				// condition, 3 title, 6 sellPrice, 5 profit, 8 salesrank and 10 quantity.
				buyListObject.setAsin(shipmentCursor.getString(7));
				buyListObject.setCategory(shipmentCursor.getString(4));
				buyListObject.setCondition(shipmentCursor.getString(9));
				// The quantity column packs pipe-separated fields: index 0 quantity, 1 price, 2
				// location and 3 weight. For example, "3|4.50|A1|1.2" gives quantity 3, price 4.5,
				// location A1 and weight 1.2.
				buyListObject.setLocation(shipmentCursor.getString(10).split("\\|")[2]);
				try {
					buyListObject.setQuantity(Integer.parseInt(shipmentCursor.getString(10).split("\\|")[0]));
				} catch (NumberFormatException nfExc) {
					// An unparseable quantity falls back to 1, while the other numeric fields
					// below fall back to 0.
					buyListObject.setQuantity(1);
				}
				buyListObject.setTitle(shipmentCursor.getString(3));
				try {
					buyListObject.setPrice(Float.parseFloat(shipmentCursor.getString(10).split("\\|")[1]));				
				} catch (NumberFormatException nfExc) {
					buyListObject.setPrice(0f);
				}
				try {
					buyListObject.setSellPrice(Float.parseFloat(shipmentCursor.getString(6)));
				} catch (NumberFormatException nfExc) {
					buyListObject.setSellPrice(0f);
				}
				try {
					buyListObject.setProfit(Float.parseFloat(shipmentCursor.getString(5)));
				} catch (NumberFormatException nfExc) {
					buyListObject.setProfit(0f);
				}
				try {
					buyListObject.setSalesRank(Long.parseLong(shipmentCursor.getString(8)));
				} catch (NumberFormatException nfExc) {
					buyListObject.setSalesRank(0L);
				}
				try {
					buyListObject.setWeight(Float.parseFloat(shipmentCursor.getString(10).split("\\|")[3]));
				} catch (NumberFormatException nfExc) {
					buyListObject.setWeight(0f);
				}
				// The locale is not stored in the table; every migrated item takes the current
				// user's country.
				buyListObject.setLocale(UserUtil.getCurrentUserCountryId());
				
				buyListObjects.add(buyListObject);
				shipmentCursor.moveToNext();	
				
			}
			shipmentCursor.close();			
		}
		
		return buyListObjects;
	}
	
	public Cursor getHistoryCursor(SQLiteDatabase db) {
		
		if (isDatabaseOpen(db)) {
			String []columnNames = new String[] {"_id", "timestamp", "barcode", "title", "extra1", "extra2"};
			// Rows come back sorted by timestamp in descending order, so the built history list
			// keeps that order.
			return db.query("History", columnNames, null, null, null, null, "timestamp DESC");
		}
		
		return null;
	}
	
	public Cursor getBuyListCursor(SQLiteDatabase db) {
		
		if (isDatabaseOpen(db)) {
		
			// The order of this array fixes the indices read in constructBuyListListFromDb, so
			// reordering it shifts every field.
			String []columnNames = new String[] {"_id", "id", "format", "title", "extra", "profit", "sellPrice", "asin", "salesrank", "condition", "quantity"};
			return db.query("Shipment", columnNames, null, null, null, null, null);
			
		}
		
		return null;
	}
	
	// ------------ Convenience methods ------------
	private boolean isDatabaseOpen(SQLiteDatabase db) {
		// Both a null handle and a closed one count as not open, which makes every caller return
		// null.
		return db != null && db.isOpen();
	}

}
