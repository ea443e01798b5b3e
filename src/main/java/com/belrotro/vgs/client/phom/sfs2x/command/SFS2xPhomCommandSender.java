/*
 * Turns game actions into SmartFox extension requests. Each method builds an SFSObject of
 * parameters and gets the SmartFox client from smartFoxQuery at call time. It then sends the
 * object with a short command code, addressed to the room for the current table. Cards are turned
 * into one string by the CardEncryptor and stored under "c". createRoom is the only request sent
 * without a room.
 */
package com.belrotro.vgs.client.phom.sfs2x.command;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.phom.command.PhomCommandSender;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.sfs2x.util.SFS2xUtil;

import java.util.Arrays;
import java.util.Collection;

import org.c.b_2;
import org.c.c_2;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;

public class SFS2xPhomCommandSender implements PhomCommandSender {

    private static final b_2 logger = c_2.a("PhomCommandSender");
    private final ObjectQuery smartFoxQuery;
    private final ObjectQuery currentTableQuery;
    private final CardEncryptor cardEncryptor;

    public SFS2xPhomCommandSender(ObjectQuery smartFoxQuery,
                                  ObjectQuery currentTableQuery, CardEncryptor cardEncryptor) {
        this.smartFoxQuery = smartFoxQuery;
        this.currentTableQuery = currentTableQuery;
        this.cardEncryptor = cardEncryptor;
    }

    @Override
    public void init() {

    }

    /**
     * A new room object is built from the current table's id with an empty name on each call.
     * currentTableQuery must return a TableRef, or the cast fails.
     */
    private Room getCurrentRoom() {
        return new SFSRoom(((TableRef) currentTableQuery.get()).getId(), "");
    }

    @Override
    public void start() {
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(
                "st", SFS2xUtil.emptyParams, getCurrentRoom()));
    }

    @Override
    public void throwCard(Card card, byte[] nonce) {
        ISFSObject sfsObject = new SFSObject();
        // The single card is wrapped in a list so that it goes through the same collection
        // encoder; the result is cast to String.
        sfsObject.putUtfString("c",
                (String) cardEncryptor.encode(Arrays.asList(card)));
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(
                "1b", sfsObject, getCurrentRoom()));

    }

    @Override
    public void pickCard(byte[] nonce) {
        ISFSObject sfsObject = new SFSObject();
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(
                "1a", sfsObject, getCurrentRoom()));
    }

    @Override
    public void takeCard(Card card,byte[] nonce) {
        ISFSObject sfsObject = new SFSObject();
        sfsObject.putUtfString("c",
                (String) cardEncryptor.encode(Arrays.asList(card)));
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(
                "1c", sfsObject, getCurrentRoom()));
    }

    @Override
    public void revealPhom(Collection cards,byte[] nonce) {
        ISFSObject sfsObject = new SFSObject();
        // A null collection leaves out the "c" key entirely, while an empty one is still encoded.
        if (cards != null) {
            sfsObject.putUtfString("c",
                    (String) cardEncryptor.encode(cards));
        }
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(
                "1d", sfsObject, getCurrentRoom()));
    }

    @Override
    public void sendCard(Collection cards, byte[] nonce) {
        ISFSObject sfsObject = new SFSObject();
        if (cards != null) {
            sfsObject.putUtfString("c",
                    (String) cardEncryptor.encode(cards));
        }
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(
                "1e", sfsObject, getCurrentRoom()));
    }

    @Override
    public void publicMessage(String message) {
        ISFSObject params = new SFSObject();
        params.putUtfString("m", message);
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(
                "pm", params, getCurrentRoom()));
    }

    @Override
    public void createRoom(int id, String password, int bet, String symbol) {
        ISFSObject params = new SFSObject();
        params.putInt("$", id);
        // Optional values are left out rather than sent empty: the password when null and the bet
        // when zero. The symbol is always put.
        if (password != null) {
            params.putUtfString("p", password);
        }
        if (bet != 0) {
            params.putInt("s", bet);
        }
        params.putUtfString("t", symbol);
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(
                "c2", params, null));
    }

    @Override
    public void ready() {
        // Ready, unready and continue carry an empty parameter object; only the command code
        // differs.
        ISFSObject sfsObject = new SFSObject();
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(
                "ry", sfsObject, getCurrentRoom()));
    }

    @Override
    public void unready() {
        ISFSObject sfsObject = new SFSObject();
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(
                "uy", sfsObject, getCurrentRoom()));
    }

    @Override
    public void continues() {
        ISFSObject sfsObject = new SFSObject();
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest(
                "rd", sfsObject, getCurrentRoom()));
    }
}
