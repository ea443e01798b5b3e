/*
 * Client-side actions for a Bacay room: chat, bets, start, ready and reveal steps, room creation,
 * and bound invitations and replies, which address other players by seat position.
 */
package com.belrotro.vgs.client.bacay.command;

import com.belrotro.vgs.common.card.core.Card;

public interface BacayCommandSender {

    public void publicMessage(String msg);

    public void bet(int betNum);

    public void start();

    public void init();

    public void ready();

    public void revealOne(Card card);
    
    public void reveal();

    public void continues();

    public void unready();

    public void createRoom(int maxRoomSize, String roomName, int amount, String password);

    public void inviteBound(int posInvite, int amount);

    public void replyBound(int posInviter, boolean accept);

}
