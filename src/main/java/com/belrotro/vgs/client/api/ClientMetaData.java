package com.belrotro.vgs.client.api;

/**
 * The Interface ClientMetaData.
 */
public interface ClientMetaData {
	
	/**
	 * Gets the device id_2.
	 *
	 * @return the device id_2
	 */
	public String getDeviceId_2();
	
	/**
	 * Gets the device model.
	 *
	 * @return the device model
	 */
	public String getDeviceModel();
	
	/**
	 * Gets the package.
	 *
	 * @return the package
	 */
	public String getPackage();
	
	/**
	 * Gets the email.
	 *
	 * @return the email
	 */
	public String getEmail();
	
	/**
	 * Gets the version code.
	 *
	 * @return the version code
	 */
	public String getVersionCode();
	
	/**
	 * Gets the subcp.
	 *
	 * @return the subcp
	 */
	public String getSubcp();
	
	

}
