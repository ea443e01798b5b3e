/*
 * Field-less event whose only behaviour is a fixed toString label.
 */
package com.belrotro.vgs.client.lieng.event.game;

import com.belrotro.vgs.client.lieng.event.LiengEvent;

public class LiengCancelStartEvent extends LiengEvent {
	public String toString(){
		return "BacayCancelStartEvent";
	}
}
