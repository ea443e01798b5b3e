/*
 * Marks a lieng turn as a raise; its fields come from the parent.
 */
package com.belrotro.vgs.client.lieng.event.game;

public class LiengUserRaiseEvent extends LiengUserTurnEvent {
}
