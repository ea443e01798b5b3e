/*
 * Marks a lieng turn as a fold; all its data is inherited.
 */
package com.belrotro.vgs.client.lieng.event.game;

public class LiengUserFoldEvent extends LiengUserTurnEvent {
}
