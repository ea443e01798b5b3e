package com.belrotro.vgs.client.api;

import com.belrotro.vgs.client.api.lifecycle.Initable;

/**
 * The Interface ProgressDialog.
 */
public interface ProgressDialog  extends Initable{
  
  /**
   * Show loading.
   *
   * @param context the context
   * @param message the message
   */
  public void showLoading(Object context,String message);
  
  /**
   * Show loading.
   *
   * @param context the context
   * @param message the message
   * @param timeout the timeout
   */
  public void showLoading(Object context,String message,long timeout);
  
  /**
   * Dismiss.
   */
  public void dismiss();
  
  /**
   * Checks if is show.
   *
   * @return true, if is show
   */
  public boolean isShow();
}
