/*
 * Holds a product list, the currently selected product and an offers holder in one shared place.
 * The getters and setters pass references through without copying, so callers share the same list
 * object.
 */
package com.SolveDex.util.instances;

import com.SolveDex.models.greatScout.GsOffersHolder;
import com.SolveDex.models.greatScout.GsProductData;

import java.util.List;

public class GsProductsInstance
{
	private List<GsProductData> productDataList;
	private GsProductData currentProductData;
	private GsOffersHolder offersHolder;
	
	public List<GsProductData> getProductDataList()
	{
		return (productDataList);
	}
	
	public void setProductDataList(List<GsProductData> productDataList)
	{
		this.productDataList = productDataList;
	}
	
	public GsProductData getCurrentProductData()
	{
		return (currentProductData);
	}
	
	public void setCurrentProductData(GsProductData currentProductData)
	{
		this.currentProductData = currentProductData;
	}
	
	public GsOffersHolder getOffersHolder()
	{
		return (offersHolder);
	}
	
	public void setOffersHolder(GsOffersHolder offersHolder)
	{
		this.offersHolder = offersHolder;
	}
	
	public void clearAllData()
	{
		if (this.productDataList != null)
		{
			// Clearing empties the list object itself, so a caller still holding it from
			// getProductDataList sees it empty before the reference is dropped.
			this.productDataList.clear();
			this.productDataList = null;
		}
		
		if (this.currentProductData != null)
			this.currentProductData = null;
		
		if (this.offersHolder != null)
			this.offersHolder = null;
	}
}
