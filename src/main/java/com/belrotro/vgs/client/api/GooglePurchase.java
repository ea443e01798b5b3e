package com.belrotro.vgs.client.api;

/**
 * The Interface GooglePurchase.
 */
public interface GooglePurchase {
	
	
	/**
	 * Purchase item.
	 *
	 * @param productId the product id
	 * @param developerPayload the developer payload
	 * @param callBack the call back
	 * @return true, if successful
	 */
	public boolean purchaseItem(String productId,String developerPayload,PurcharseDataCallBack callBack);
	
	/**
	 * Consume item.
	 *
	 * @param productId the product id
	 * @param purchaseToken the purchase token
	 */
	public void consumeItem(String productId,String purchaseToken);

	/**
	 * Query.
	 *
	 * @param callback the callback
	 */
	public void query(PurcharseDataCallBack callback);
	
	/**
	 * The Interface PurcharseDataCallBack.
	 */
	public static interface PurcharseDataCallBack{
		
		/**
		 * Receives the data.
		 *
		 * @param data the data
		 * @param signature the signature
		 */
		public void getData(String data,String signature);
	}
}
