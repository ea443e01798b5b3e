/*
 * Lookup tables that turn the ordinals of four enums into fixed case numbers starting at 1:
 * network state, room state, turn state and connection lost reason. PhomGameState's switches
 * therefore match on these numbers rather than on each enum's declaration order. Every table is
 * sized by values().length, so any ordinal is a valid index. A constant without an entry keeps 0
 * and falls to the switch's default. The tables are filled once, when the class is first
 * initialized.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent$LostReason;
import com.belrotro.vgs.client.phom.core.room.PhomRoomState;
import com.belrotro.vgs.client.phom.core.room.PhomTurnState;

// Ordinal lookup tables used by the switch statements of PhomGameState
class PhomGameState$19 {
	/**
	 * Holds case numbers 1 to 5 for CONNECTING, ISLOST, ONLINE, CHANGE_NETWORK and NOT_ONLINE. For
	 * instance, if ONLINE were declared first, slot 0 would hold 3.
	 */
	static final int[] $SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState = new int[AndroidNetworkState.values().length];
	static final int[] $SwitchMap$com$vmg$vgs$client$phom$core$room$PhomRoomState;
	static final int[] $SwitchMap$com$vmg$vgs$client$phom$core$room$PhomTurnState;
	static final int[] $SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason;

	static {
		try {
			$SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.CONNECTING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.ISLOST.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.ONLINE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.CHANGE_NETWORK.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$api$AndroidNetworkState[AndroidNetworkState.NOT_ONLINE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		// Each array must be created before its slots are written; writing first would fail class
		// initialization on a null array. Room states map WAITING 1 through ENDED 5.
		$SwitchMap$com$vmg$vgs$client$phom$core$room$PhomRoomState = new int[PhomRoomState.values().length];
		try {
			$SwitchMap$com$vmg$vgs$client$phom$core$room$PhomRoomState[PhomRoomState.WAITING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$phom$core$room$PhomRoomState[PhomRoomState.STARTING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$phom$core$room$PhomRoomState[PhomRoomState.RESTARTING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$phom$core$room$PhomRoomState[PhomRoomState.PLAYING.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$phom$core$room$PhomRoomState[PhomRoomState.ENDED.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		// Turn states map PICK_OR_TAKE_CARD 1, REAVEAL_PHOM 2, SEND_CARD 3 and THROW_CARD 4.
		$SwitchMap$com$vmg$vgs$client$phom$core$room$PhomTurnState = new int[PhomTurnState.values().length];
		try {
			$SwitchMap$com$vmg$vgs$client$phom$core$room$PhomTurnState[PhomTurnState.PICK_OR_TAKE_CARD.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$phom$core$room$PhomTurnState[PhomTurnState.REAVEAL_PHOM.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$phom$core$room$PhomTurnState[PhomTurnState.SEND_CARD.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$phom$core$room$PhomTurnState[PhomTurnState.THROW_CARD.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		// Lost reasons map KICK 1, BAN 2, UNKNOWN 3, MANUAL 4 and IDLE 5.
		$SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason = new int[GameChannelConnectionLostEvent$LostReason.values().length];
		try {
			$SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason[GameChannelConnectionLostEvent$LostReason.KICK.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason[GameChannelConnectionLostEvent$LostReason.BAN.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason[GameChannelConnectionLostEvent$LostReason.UNKNOWN.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason[GameChannelConnectionLostEvent$LostReason.MANUAL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$vmg$vgs$client$core$event$server$gamechannel$GameChannelConnectionLostEvent$LostReason[GameChannelConnectionLostEvent$LostReason.IDLE.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
	}
}
