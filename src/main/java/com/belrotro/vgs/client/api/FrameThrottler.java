package com.belrotro.vgs.client.api;

/**
 * The Interface FrameThrottler.
 */
public interface FrameThrottler {
  
  /**
   * Throttle.
   */
  public void throttle();
  
  /**
   * Start render.
   */
  public void startRender();
  
  /**
   * Render finished.
   */
  public void renderFinished();
}
