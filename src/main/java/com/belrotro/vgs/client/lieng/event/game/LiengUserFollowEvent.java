/*
 * Marks a lieng turn as a follow; its fields come from the parent.
 */
package com.belrotro.vgs.client.lieng.event.game;

public class LiengUserFollowEvent extends LiengUserTurnEvent {
}
