/*
 * Turns Lieng game actions into SmartFoxServer ExtensionRequests sent through the client fetched
 * from smartFoxQuery on each call. Table commands target a Room built from the current table's id,
 * looked up per call, so they follow whatever table currentTableQuery returns at that moment.
 * createRoom alone is sent without a room. Each request pairs a short command string with an
 * SFSObject of parameters, which is empty for commands without arguments.
 */
package com.belrotro.vgs.client.lieng.sfs2x;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.lieng.command.LiengCommandSender;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.sfs2x.util.SFS2xUtil;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;

public class SFS2xLiengCommand implements LiengCommandSender {

    private final ObjectQuery<TableRef> currentTableQuery;
    private final ObjectQuery<SmartFox> smartFoxQuery;


    public SFS2xLiengCommand(ObjectQuery<SmartFox> smartFoxQuery,
                             ObjectQuery<TableRef> currentTableQuery, CardEncryptor cardEncryptor) {
        this.smartFoxQuery = smartFoxQuery;
        this.currentTableQuery = currentTableQuery;
    }

    @Override
    public void init() {

    }

    /**
     * A new SFSRoom holding only the current table's id and an empty name is built per request,
     * rather than one taken from the client's joined rooms.
     */
    private Room getCurrentRoom() {
        return new SFSRoom(currentTableQuery.get().getId(), "");
    }

    @Override
    public void publicMessage(String msg) {
        ISFSObject data = new SFSObject();
        data.putUtfString("m", msg);
        smartFoxQuery.get().send(new ExtensionRequest("pm", data, getCurrentRoom()));
    }

    @Override
    public void start() {
        // Uses the shared empty parameter object from SFS2xUtil instead of a new SFSObject.
        smartFoxQuery.get().send(new ExtensionRequest("st", SFS2xUtil.emptyParams, getCurrentRoom()));
    }

    @Override
    public void createRoom(int bet, String password, int seatCount, String title) {
        ISFSObject data = new SFSObject();
        data.putInt("$", bet);
        // Optional settings are left out rather than sent as blanks: a null password and a
        // seatCount of 0 add no key, so createRoom(100, null, 0, "x") sends only "$"=100 and
        // "t"="x".
        if (password != null) {
            data.putUtfString("p", password);
        }
        if (seatCount != 0) {
            data.putInt("s", seatCount);
        }
        data.putUtfString("t", title);
        // The room is null here because the room being created is not a current table yet.
        smartFoxQuery.get().send(new ExtensionRequest("c5", data, null));
    }

    @Override
    public void ready() {
        SFSObject data = new SFSObject();
        smartFoxQuery.get().send(new ExtensionRequest("ry", data, getCurrentRoom()));
    }

    @Override
    public void unready() {
        SFSObject data = new SFSObject();
        smartFoxQuery.get().send(new ExtensionRequest("uy", data, getCurrentRoom()));
    }

    @Override
    public void continues() {
        SFSObject data = new SFSObject();
        smartFoxQuery.get().send(new ExtensionRequest("rd", data, getCurrentRoom()));
    }

    @Override
    public void raise(int bet) {
        ISFSObject data = new SFSObject();
        // The bet amount goes under key "b"; follow and giveup send no amount.
        data.putInt("b", bet);
        smartFoxQuery.get().send(new ExtensionRequest("4a", data, getCurrentRoom()));
    }

    @Override
    public void follow() {
        SFSObject data = new SFSObject();
        smartFoxQuery.get().send(new ExtensionRequest("4b", data, getCurrentRoom()));
    }

    @Override
    public void giveup() {
        SFSObject data = new SFSObject();
        smartFoxQuery.get().send(new ExtensionRequest("4c", data, getCurrentRoom()));
    }

}
