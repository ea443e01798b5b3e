/*
 * Carries out each client command by packing its arguments into an SFSObject under short keys and
 * sending an ExtensionRequest with a fixed command name. The SmartFox client is fetched from
 * smartFoxQuery on every call, so a reconnect that swaps the instance needs no rebuild of this
 * object. Four commands, leaveRoom, userReady, userSitDown and kickUser, target the current table
 * through getCurrentRoom; all others send no room. No method checks for a null SmartFox, so one
 * gives a NullPointerException at send, unlike the Bacay table classes. init does nothing, so
 * callers need no setup call in any order.
 */
package com.belrotro.vgs.client.common.sfs2x.command;

import com.google.common.base.Strings;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.common.command.CommonCommandSender;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;

public class SFS2xCommonCommand implements CommonCommandSender {

    /**
     * Supplies the SmartFox client and is expected to return a SmartFox instance, since every
     * method casts the result to it.
     */
    private final ObjectQuery smartFoxQuery;

    /**
     * Expected to return the TableRef of the table the user is in; only getCurrentRoom reads it.
     */
    private final ObjectQuery currentTableQuery;

    public SFS2xCommonCommand(ObjectQuery smartFoxQuery, ObjectQuery currentTableQuery) {
        this.smartFoxQuery = smartFoxQuery;
        this.currentTableQuery = currentTableQuery;
    }

    @Override
    public void init() {

    }

    /**
     * Builds a fresh SFSRoom that holds only the table id and an empty name, just enough to
     * address the request. It throws NullPointerException if no current table is set, and
     * ClassCastException if the query returns something other than a TableRef.
     */
    private Room getCurrentRoom(){
        TableRef tableRef = ((TableRef) currentTableQuery.get());
        SFSRoom room = new SFSRoom(tableRef.getId(),"");
        return room;
    }

    @Override
    public void selectGame(String gameName) {
        ISFSObject obj = new SFSObject();
        obj.putUtfString("g", gameName);
        // A null room sends the request to the zone-level extension rather than to a room
        // extension.
        ExtensionRequest request = new ExtensionRequest("sg", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void unSelectGame() {
        SFSObject obj = new SFSObject();
        ExtensionRequest request = new ExtensionRequest("ug", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void createRoom(int bet, String password, int seats, int roomType) {
        ISFSObject obj = new SFSObject();
        // The bet goes under key "$", the same key transferXu uses for the amount.
        obj.putInt("$", bet);
        // Only null is dropped here, so an empty password is still sent, unlike joinRoom, which
        // also drops empty strings.
        if (password != null) {
            obj.putUtfString("p", password);
        }
        // A seat count of 0 leaves "s" out, so the server chooses the number of seats.
        if (seats != 0) {
            obj.putInt("s", seats);
        }
        // Chooses the command from roomType: 1 gives "c3", 2 gives "c4", and any other value, 0 or
        // 5 for example, gives "cr".
        String cmd = roomType == 1 ? "c3" : roomType == 2 ? "c4" : "cr";
        ExtensionRequest request = new ExtensionRequest(cmd, obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void joinRoom(int roomId, String password) {
        ISFSObject obj = new SFSObject();
        obj.putInt("rid", roomId);
        // A null or empty password is omitted, so "" and null produce the same request.
        if (!Strings.isNullOrEmpty(password)) {
            obj.putUtfString("p", password);
        }
        ExtensionRequest request = new ExtensionRequest("jr", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void leaveRoom() {
        SFSObject obj = new SFSObject();
        // Addressed to the current table, so leaveRoom must be called while a table is set in
        // currentTableQuery.
        ExtensionRequest request = new ExtensionRequest("lr", obj, getCurrentRoom());
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void playnow() {
        SFSObject obj = new SFSObject();
        ExtensionRequest request = new ExtensionRequest("pl", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void getLobbyUser() {
        SFSObject obj = new SFSObject();
        ExtensionRequest request = new ExtensionRequest("gu", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void inviteLobbyUser(String userName) {
        ISFSObject obj = new SFSObject();
        obj.putUtfString("u", userName);
        ExtensionRequest request = new ExtensionRequest("iv", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void userReady() {
        SFSObject obj = new SFSObject();
        // Like leaveRoom, ready and sit-down go to the current table and throw if none is set.
        ExtensionRequest request = new ExtensionRequest("ry", obj, getCurrentRoom());
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void userSitDown() {
        SFSObject obj = new SFSObject();
        ExtensionRequest request = new ExtensionRequest("sd", obj, getCurrentRoom());
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void joinWithFriend(String friendName, String password) {
        ISFSObject obj = new SFSObject();
        obj.putUtfString("n", friendName);
        // Only a null password is dropped; an empty one is sent as is.
        if (password != null) {
            obj.putUtfString("p", password);
        }
        ExtensionRequest request = new ExtensionRequest("jf", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void requestGoldLeaderboard() {
        SFSObject obj = new SFSObject();
        // The leaderboard command names are the strings "-1" and "-2", not numbers, and the
        // payload is empty.
        ExtensionRequest request = new ExtensionRequest("-1", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void requestGameLeaderboard() {
        SFSObject obj = new SFSObject();
        ExtensionRequest request = new ExtensionRequest("-2", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void comment(String message) {
        ISFSObject obj = new SFSObject();
        obj.putUtfString("m", message);
        ExtensionRequest request = new ExtensionRequest("cp", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void requestBuddyList() {
        SFSObject obj = new SFSObject();
        ExtensionRequest request = new ExtensionRequest("bl", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void addBuddyRequest(String buddyName) {
        ISFSObject obj = new SFSObject();
        obj.putUtfString("n", buddyName);
        ExtensionRequest request = new ExtensionRequest("ba", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void confirmBuddyRequest(int requestId, String answer) {
        ISFSObject obj = new SFSObject();
        obj.putInt("i", requestId);
        // The request id and answer are sent without checks; the server interprets the answer.
        obj.putUtfString("a", answer);
        ExtensionRequest request = new ExtensionRequest("bc", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void removeBuddyRequest(String buddyName) {
        ISFSObject obj = new SFSObject();
        obj.putUtfString("n", buddyName);
        ExtensionRequest request = new ExtensionRequest("br", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void sendMessage(String receiver, String content) {
        ISFSObject obj = new SFSObject();
        obj.putUtfString("n", receiver);
        obj.putUtfString("c", content);
        ExtensionRequest request = new ExtensionRequest("md", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void readMessage(int messageId) {
        ISFSObject obj = new SFSObject();
        // readMessage and deleteMessage send the same payload, the message id under "m", and
        // differ only in command, "mn" versus "me".
        obj.putInt("m", messageId);
        ExtensionRequest request = new ExtensionRequest("mn", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void deleteMessage(int messageId) {
        ISFSObject obj = new SFSObject();
        obj.putInt("m", messageId);
        ExtensionRequest request = new ExtensionRequest("me", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void changePass(String oldPassword, String newPassword) {
        ISFSObject obj = new SFSObject();
        obj.putUtfString("o", oldPassword);
        obj.putUtfString("n", newPassword);
        ExtensionRequest request = new ExtensionRequest("pp", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void reloadTable() {
        SFSObject obj = new SFSObject();
        ExtensionRequest request = new ExtensionRequest("f5", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void kickUser(String userName) {
        ISFSObject obj = new SFSObject();
        obj.putUtfString("n", userName);
        // Kicking targets the current table, and the user is named under "n".
        ExtensionRequest request = new ExtensionRequest("kk", obj, getCurrentRoom());
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void changeMobile(String mobile) {
        ISFSObject obj = new SFSObject();
        obj.putUtfString("m", mobile);
        ExtensionRequest request = new ExtensionRequest("pcm", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void denieAll() {
        SFSObject obj = new SFSObject();
        // Sends an empty payload; the method name alone decides the action.
        ExtensionRequest request = new ExtensionRequest("rgi", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void googleCharge(String signature, String receipt) {
        ISFSObject obj = new SFSObject();
        obj.putUtfString("s", signature);
        obj.putUtfString("r", receipt);
        // Signature and receipt are forwarded as given, so any checking of the purchase happens on
        // the server.
        ExtensionRequest request = new ExtensionRequest("iapG", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void topupHistory() {
        SFSObject obj = new SFSObject();
        ExtensionRequest request = new ExtensionRequest("th", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void likeFacebook(byte[] data) {
        ISFSObject obj = new SFSObject();
        // All three Facebook methods send the caller's bytes under "m" and differ only in command:
        // "fcl", "fcs" or "fci".
        obj.putByteArray("m", data);
        ExtensionRequest request = new ExtensionRequest("fcl", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void shareFacebook(byte[] data) {
        ISFSObject obj = new SFSObject();
        obj.putByteArray("m", data);
        ExtensionRequest request = new ExtensionRequest("fcs", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void inviteFacebook(byte[] data) {
        ISFSObject obj = new SFSObject();
        obj.putByteArray("m", data);
        ExtensionRequest request = new ExtensionRequest("fci", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void transferXu(String target, int amount, String message) {
        ISFSObject obj = new SFSObject();
        // Amount, target and message are all required keys here, and none is checked for null or
        // sign before sending.
        obj.putInt("$", amount);
        obj.putUtfString("t", target);
        obj.putUtfString("m", message);
        ExtensionRequest request = new ExtensionRequest("tg", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void joinArenaLobby() {
        SFSObject obj = new SFSObject();
        // The arena commands "a1" through "a4" send empty payloads, except "a2", which carries the
        // game id.
        ExtensionRequest request = new ExtensionRequest("a1", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void joinArenaGame(int gameId) {
        ISFSObject obj = new SFSObject();
        // The game id is narrowed to a byte, so values outside -128..127 wrap: 200 is sent as -56,
        // and 256 as 0.
        obj.putByte("g", (byte) gameId);
        ExtensionRequest request = new ExtensionRequest("a2", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void leaveArenaLobby() {
        SFSObject obj = new SFSObject();
        ExtensionRequest request = new ExtensionRequest("a3", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }

    @Override
    public void leaveArenaGame() {
        SFSObject obj = new SFSObject();
        ExtensionRequest request = new ExtensionRequest("a4", obj, null);
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        sfs.send(request);
    }
}
