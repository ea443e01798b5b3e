/*
 * Declares the general client commands, covering lobby, rooms, buddies, messages, payments, social
 * sharing, gold transfer and arena. Each method only triggers an outgoing request and returns
 * nothing, so any server reply has to arrive through some other path. SFS2xCommonCommand maps each
 * method to one SmartFox extension request.
 */
package com.belrotro.vgs.client.common.command;

public interface CommonCommandSender {
    void init();

    void selectGame(String gameName);

    void unSelectGame();

    /**
     * In SFS2xCommonCommand, roomType 1 or 2 picks a dedicated command and any other value the
     * default one, and seats of 0 means the count is not sent.
     */
    void createRoom(int bet, String password, int seats, int roomType);

    void joinRoom(int roomId, String password);

    void leaveRoom();

    void playnow();

    void getLobbyUser();

    void inviteLobbyUser(String userName);

    void userReady();

    void userSitDown();

    void joinWithFriend(String friendName, String password);

    void requestGoldLeaderboard();

    void requestGameLeaderboard();

    void comment(String message);

    void requestBuddyList();

    void addBuddyRequest(String buddyName);

    /**
     * The answer string is passed through unchanged, so any allowed values are decided by the
     * server.
     */
    void confirmBuddyRequest(int requestId, String answer);

    void removeBuddyRequest(String buddyName);

    void sendMessage(String receiver, String content);

    void readMessage(int messageId);

    void deleteMessage(int messageId);

    void changePass(String oldPassword, String newPassword);

    void reloadTable();

    void kickUser(String userName);

    void changeMobile(String mobile);

    void denieAll();

    void googleCharge(String signature, String receipt);

    void topupHistory();

    void likeFacebook(byte[] data);

    void shareFacebook(byte[] data);

    void inviteFacebook(byte[] data);

    void transferXu(String target, int amount, String message);

    void joinArenaLobby();

    void joinArenaGame(int gameId);

    void leaveArenaLobby();

    void leaveArenaGame();
}
