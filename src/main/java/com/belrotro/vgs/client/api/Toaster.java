package com.belrotro.vgs.client.api;

import com.belrotro.vgs.client.api.lifecycle.Initable;

/**
 * The Interface Toaster.
 */
public interface Toaster extends Initable{
  
  /**
   * Show long time text.
   *
   * @param text the text
   */
  public void showLongTimeText(String text);
  
  /**
   * Show short time text.
   *
   * @param text the text
   */
  public void showShortTimeText(String text);
}
