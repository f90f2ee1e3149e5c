package com.SolveDex.util.instances;

import android.content.Context;

import com.SolveDex.models.buyList.BuyListHolder;
import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.sharedPreferences.instances.BuyListPrefsInstance;
import com.SolveDex.util.FileUtilities;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Stores the buy list as one JSON BuyListHolder in the file "buy_list_file_name". Every change
 * reads the whole file, edits it in memory and rewrites it.
 */
public class BuyListInstance
{
	private Gson gson;

	private int positionOfEditedBuyListObject = -1;

	private BuyListPrefsInstance buyListPrefsInstance;

	public BuyListInstance(BuyListPrefsInstance buyListPrefsInstance, Gson gson)
	{
		this.buyListPrefsInstance = buyListPrefsInstance;
		this.gson = gson;
	}

	/**
	 * Returns null for a null context or when the file text cannot be read. Entries still kept in
	 * preferences are first merged into the file, then deleted there, so the move happens once.
	 */
	public List<BuyListObject> getBuyListList(Context context)
	{
		if (context == null)
			return (null);

		//transition from using the older buy list preference method to using a file to store buy list objects
		List<BuyListObject> oldBuyListList = buyListPrefsInstance.getOldBuyListList();
		// List.equals compares contents, so any empty list is skipped, not only the shared empty
		// instance.
		if (oldBuyListList != null && !oldBuyListList.equals(Collections.<BuyListObject>emptyList()))
		{
			addAllToBuyListList(context, oldBuyListList);
			buyListPrefsInstance.deleteAllFromBuyList();
		}

		BuyListHolder buyListHolder = getBuyListHolder(context);
		if (buyListHolder == null)
			return (null);
		else
			return (buyListHolder.getBuyListObjectList());
	}

	/**
	 * Appends without a duplicate check, unlike addAllToBuyListList. A missing file or list starts
	 * a new one.
	 */
	public void addToBuyList(Context context, BuyListObject buyListObject)
	{
		if (context != null && buyListObject != null)
		{
			BuyListHolder buyListHolder = getBuyListHolder(context);
			if (buyListHolder == null)
				buyListHolder = new BuyListHolder();

			List<BuyListObject> buyListObjectList = buyListHolder.getBuyListObjectList();
			if (buyListObjectList == null)
				buyListObjectList = new ArrayList<BuyListObject>();

			buyListObjectList.add(buyListObject);

			buyListHolder.setBuyListObjectList(buyListObjectList);

			//finally save
			String buyListHolderJson = gson.toJson(buyListHolder);
			if (buyListHolderJson != null)
				FileUtilities.writeToFile(context, "buy_list_file_name", buyListHolderJson);
		}
	}

	public void addAllToBuyListList(Context context, List<BuyListObject> buyListList)
	{
		if (context != null && buyListList != null && !buyListList.equals(Collections.<BuyListObject>emptyList()))
		{
			BuyListHolder buyListHolder = getBuyListHolder(context);
			if (buyListHolder == null)
				buyListHolder = new BuyListHolder();

			List<BuyListObject> buyListObjectList = buyListHolder.getBuyListObjectList();
			if (buyListObjectList == null)
				buyListObjectList = new ArrayList<BuyListObject>();

			// contains relies on BuyListObject.equals, so entries already stored are skipped, and
			// duplicates inside buyListList are added only once.
			for (BuyListObject buyListObject : buyListList)
				if (!buyListObjectList.contains(buyListObject))
					buyListObjectList.add(buyListObject);

			buyListHolder.setBuyListObjectList(buyListObjectList);

			//finally save
			String buyListHolderJson = gson.toJson(buyListHolder);
			if (buyListHolderJson != null)
				FileUtilities.writeToFile(context, "buy_list_file_name", buyListHolderJson);
		}
	}

	/**
	 * With updateLastViewed, every entry matching on ASIN and condition (case ignored), sell
	 * price, price and FBA flag is replaced, or only the first one when mergeDuplicates is set.
	 * Otherwise the stored edit position is used, and an
	 * unset (-1) or out-of-range position changes nothing. Nothing is written if the file or its
	 * list is missing.
	 */
	public void editBuyList(Context context, BuyListObject buyListObject, boolean updateLastViewed, boolean mergeDuplicates)
	{
		if (context != null && buyListObject != null)
		{
			BuyListHolder buyListHolder = getBuyListHolder(context);
			if (buyListHolder != null)
			{
				List<BuyListObject> buyListObjectList = buyListHolder.getBuyListObjectList();
				if (buyListObjectList != null)
				{
					if (updateLastViewed)
					{
						List<BuyListObject> editedBuyListObjectList = new ArrayList<BuyListObject>();
						boolean replaced = false;

						for (BuyListObject listObject : buyListObjectList)
						{
							String aSIN = listObject.getAsin();
							String buyListObjectASIN = buyListObject.getAsin();

							String condition = listObject.getCondition();
							String buyListObjectCondition = buyListObject.getCondition();

							// Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0,
							// unlike ==.
							float sellPrice = listObject.getSellPrice();
							float buyListSellPrice = buyListObject.getSellPrice();

							float price = listObject.getPrice();
							float buyListPrice = buyListObject.getPrice();

							boolean userFBA = listObject.isUserFba();
							boolean buyListObjUserFBA = buyListObject.isUserFba();

							//if the asin, condition, sell price, price, and fba options match what we are looking to edit
							if (aSIN.equalsIgnoreCase(buyListObjectASIN) && condition.equalsIgnoreCase(buyListObjectCondition) &&
								Float.compare(sellPrice, buyListSellPrice) == 0 &&
								Float.compare(price, buyListPrice) == 0 &&
								((userFBA && buyListObjUserFBA) || (!userFBA && !buyListObjUserFBA)) &&
								!(mergeDuplicates && replaced))
							{
								//then edit this object in the list
								editedBuyListObjectList.add(buyListObject);
								replaced = true;
							}
							else
								editedBuyListObjectList.add(listObject); // set this object the same as before in the list
						}

						//transfer the object back into the holder
						buyListHolder.setBuyListObjectList(editedBuyListObjectList);
					}
					else
					{
						// grab the position of the object we are looking to edit.
						int positionToEdit = getPositionOfEditedBuyListObject();

						// if the object was found in the buy list.
						if (positionToEdit > -1 && positionToEdit < buyListObjectList.size())
						{
							// set the edited object at the found position.
							buyListObjectList.set(positionToEdit, buyListObject);

							// then transfer the buy list object list back into the holder.
							buyListHolder.setBuyListObjectList(buyListObjectList);
						}
					}

					// if we are looking to find similar objects in the list.
					if (mergeDuplicates)
					{
						// All matching entries, including the one just placed, are removed and
						// their quantities summed. buyListObject is then added at the end with
						// that sum: matches of 2 and 3 leave one entry of 5.
						List<BuyListObject> editedBuyListObjectList = buyListHolder.getBuyListObjectList();

						String aSIN = buyListObject.getAsin();
						String condition = buyListObject.getCondition();
						float sellPrice = buyListObject.getSellPrice();
						float price = buyListObject.getPrice();
						boolean userFba = buyListObject.isUserFba();

						int totalQuantity = 0;
						boolean found = false;

						ListIterator<BuyListObject> listIterator = editedBuyListObjectList.listIterator();
						while (listIterator.hasNext())
						{
							BuyListObject listObject = listIterator.next();

							String listObjectASIN = listObject.getAsin();

							float listObjectSellPrice  = listObject.getSellPrice();

							float listObjectPrice = listObject.getPrice();

							String listObjectCondition = listObject.getCondition();

							boolean listObjectFBA = listObject.isUserFba();

							//if the asin, condition, sell price, price, and fba options match what we are looking to edit
							if (listObjectASIN.equalsIgnoreCase(aSIN) && Float.compare(listObjectSellPrice, sellPrice) == 0 &&
								Float.compare(listObjectPrice, price) == 0 && listObjectCondition.equalsIgnoreCase(condition) &&
								((listObjectFBA && userFba) || (!listObjectFBA && !userFba)))
							{
								int quantity = listObject.getQuantity();

								//add the quantity
								totalQuantity += quantity;

								// Removing through the iterator avoids a
								// ConcurrentModificationException while looping.
								listIterator.remove(); // remove all the objects that had the same attributes as the object we are looking to edit

								found = true;
							}
						}

						//if duplicate buy list objects were found and removed
						if (found)
						{
							buyListObject.setQuantity(totalQuantity); // set the newly added object to the total quantity

							editedBuyListObjectList.add(buyListObject); // add the edited object back to the buy list

							buyListHolder.setBuyListObjectList(editedBuyListObjectList); // then transfer the buy list object list back into the buy list
						}
					}

					//finally save
					String buyListHolderJson = gson.toJson(buyListHolder);
					if (buyListHolderJson != null)
						FileUtilities.writeToFile(context, "buy_list_file_name", buyListHolderJson);
				}
			}
		}
	}

	/**
	 * Removes only the first equal entry. The file is rewritten even if nothing was removed.
	 */
	public void deleteFromBuyList(Context context, BuyListObject buyListObjectToDelete)
	{
		if (context != null && buyListObjectToDelete != null)
		{
			BuyListHolder buyListHolder = getBuyListHolder(context);
			if (buyListHolder != null)
			{
				List<BuyListObject> buyListObjectList = buyListHolder.getBuyListObjectList();
				if (buyListObjectList != null && buyListObjectList.contains(buyListObjectToDelete))
				{
					buyListObjectList.remove(buyListObjectToDelete);
				}
				buyListHolder.setBuyListObjectList(buyListObjectList);

				//finally save
				String buyListHolderJson = gson.toJson(buyListHolder);
				if (buyListHolderJson != null)
					FileUtilities.writeToFile(context, "buy_list_file_name", buyListHolderJson);
			}
		}
	}

	public void deleteAllFromBuyList(Context context)
	{
		if (context != null)
		{
			//just write and overwrite current file
			FileUtilities.writeToFile(context, "buy_list_file_name", "");
		}
	}

	private BuyListHolder getBuyListHolder(Context context)
	{
		if (context == null)
			return (null);

		String buyListHolderFileText = FileUtilities.readFromFile(context, "buy_list_file_name");

		if (buyListHolderFileText == null)
			return (null);
		else
		{
			JsonReader reader = new JsonReader(new StringReader(buyListHolderFileText));
			// Lenient mode accepts JSON that the strict reader would reject.
			reader.setLenient(true);
			return (gson.fromJson(reader, BuyListHolder.class));
		}
	}

	/**
	 * -1 means no position has been set. It must be set before calling editBuyList without
	 * updateLastViewed.
	 */
	public int getPositionOfEditedBuyListObject()
	{
		return positionOfEditedBuyListObject;
	}

	public void setPositionOfEditedBuyListObject(int positionOfEditedBuyListObject)
	{
		this.positionOfEditedBuyListObject = positionOfEditedBuyListObject;
	}
}
