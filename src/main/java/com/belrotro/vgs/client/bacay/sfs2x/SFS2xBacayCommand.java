/*
 * Translates game actions into SmartFox extension requests, each naming the action with a short
 * code and carrying an SFSObject of parameters. Each send fetches both the SmartFox client and the
 * current table from their ObjectQuery objects, so the sender keeps no connection state of its own
 * and follows whichever table is current. Every action except createRoom is addressed to the room
 * whose id matches the current table.
 */
package com.belrotro.vgs.client.bacay.sfs2x;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.sfs2x.util.SFS2xUtil;

import java.util.Arrays;

import org.c.b_2;
import org.c.c_2;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;

public class SFS2xBacayCommand implements BacayCommandSender {
    private static final b_2 logger = c_2.a("BacayCommandSender");

    private final ObjectQuery smartFoxQuery;
    private final ObjectQuery currentTableQuery;
    private final CardEncryptor cardEncryptor;

    public SFS2xBacayCommand(final ObjectQuery smartFoxQuery,
                             final ObjectQuery currentTableQuery,
                             final CardEncryptor cardEncryptor) {
        this.smartFoxQuery = smartFoxQuery;
        this.currentTableQuery = currentTableQuery;
        this.cardEncryptor = cardEncryptor;
    }

    @Override
    public void init() {
    }

    /**
     * Builds a fresh room object from the current table's id with an empty name, used only for
     * addressing; the current-table query must return a TableRef, or the cast fails.
     */
    private Room getCurrentRoom() {
        return new SFSRoom(((TableRef) this.currentTableQuery.get()).getId(), "");
    }

    @Override
    public void publicMessage(final String message) {
        final ISFSObject params = new SFSObject();
        params.putUtfString("m", message);
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("pm", params, getCurrentRoom()));
    }

    @Override
    public void start() {
        ((SmartFox) smartFoxQuery.get()).send(
                new ExtensionRequest("st", SFS2xUtil.emptyParams, getCurrentRoom()));
    }

    @Override
    public void bet(final int money) {
        final ISFSObject params = new SFSObject();
        // The stake goes under "$", the same key that createRoom and inviteBound use for amounts.
        params.putInt("$", money);
        ((SmartFox) smartFoxQuery.get()).send(
                new ExtensionRequest("3b", params, getCurrentRoom()));
    }

    @Override
    public void reveal() {
        ((SmartFox) smartFoxQuery.get()).send(
                new ExtensionRequest("3a", SFS2xUtil.emptyParams, getCurrentRoom()));
    }

    @Override
    public void revealOne(final Card card) {
        final ISFSObject params = new SFSObject();
        // The single card is wrapped in a one-element list before encoding, and the encoder's
        // result is cast to String.
        params.putUtfString("c", (String) cardEncryptor.encode(Arrays.asList(card)));

        ((SmartFox) smartFoxQuery.get()).send(
                new ExtensionRequest("3c", params, getCurrentRoom()));
    }

    @Override
    public void createRoom(final int bet, final String pwd, final int searchPos, final String title) {
        final ISFSObject params = new SFSObject();
        params.putInt("$", bet);
        // Optional fields are left out rather than sent empty: a null password sends no "p" key
        // and a searchPos of 0 sends no "s" key.
        if (pwd != null) {
            params.putUtfString("p", pwd);
        }
        if (searchPos != 0) {
            params.putInt("s", searchPos);
        }
        params.putUtfString("t", title);
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("c1", params, null));
    }

    @Override
    public void ready() {
        // ready, unready and continues each send a new empty SFSObject rather than
        // SFS2xUtil.emptyParams; only the command code tells them apart.
        final ISFSObject params = new SFSObject();
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("ry", params, getCurrentRoom()));
    }

    @Override
    public void unready() {
        final ISFSObject params = new SFSObject();
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("uy", params, getCurrentRoom()));
    }

    @Override
    public void continues() {
        final ISFSObject params = new SFSObject();
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("rd", params, getCurrentRoom()));
    }

    @Override
    public void inviteBound(final int invite, final int bet) {
        final ISFSObject params = new SFSObject();
        // The invite number is narrowed to a byte, so only values from -128 to 127 arrive intact;
        // 200, for example, is sent as -56.
        params.putByte("i", (byte) invite);
        params.putInt("$", bet);
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("3k", params, getCurrentRoom()));
    }

    @Override
    public void replyBound(final int invite, final boolean accept) {
        final ISFSObject params = new SFSObject();
        params.putByte("i", (byte) invite);
        // A refusal is signalled by leaving "a" out, so the server sees the key only for an
        // acceptance.
        if (accept) {
            params.putBool("a", accept);
        }
        ((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("3l", params, getCurrentRoom()));
    }
}
