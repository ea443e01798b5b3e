/*
 * Decodes a fixed set of extension commands: game timing configuration, a Google billing purchase,
 * an admin message, password and mobile change acknowledgements, and a player continuing. process
 * maps each known command to an event and returns null for any other, which lets
 * SFS2xExtensionEventDecoder move on to the next decoder in its chain; v2Process wraps that result
 * in a list. The cfg command also writes a config object for each of five games into the per-game
 * ObjectStores held in configStoreMap.
 */
package com.belrotro.vgs.sfs2x.decoder.extension;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.config.BacayConfig;
import com.belrotro.vgs.client.config.LiengConfig;
import com.belrotro.vgs.client.config.PhomConfig;
import com.belrotro.vgs.client.config.SamConfig;
import com.belrotro.vgs.client.config.TLMNConfig;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.event.server.common.AdminMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.ChangeMobileServerEvent;
import com.belrotro.vgs.client.core.event.server.common.ChangePassServerEvent;
import com.belrotro.vgs.client.core.event.server.common.CommonServerEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserContinueEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserEnterEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserExitEvent;
import com.belrotro.vgs.client.core.event.server.common.GoogleBillingEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.c.b_2;
import org.c.c_2;

public class SFS2xCommonExtensionGameEventDecoder
        implements SFS2xExtensionGameEventDecoder {

    private static final b_2 logger = c_2.a("SFS2xExtension");


    /**
     * Looked up by the keys phom, sam, bacay, lieng and tlmn, each value cast to ObjectStore. A
     * null or empty map makes cfg skip the store updates while still returning its event.
     */
    private final Map configStoreMap;

    public SFS2xCommonExtensionGameEventDecoder(Map configStoreMap) {
        super();
        this.configStoreMap = configStoreMap;
    }

    @Override
    public ServerEvent process(String cmd, ISFSObject data) {
        ServerEvent serverEvent = null;
        // cfg returns an empty CommonServerEvent; its effect is the config store update, not the
        // event content.
        if ("cfg".equals(cmd)) {
            setGameConfig(data);
            serverEvent = new CommonServerEvent();
        } else if ("iapG".equals(cmd)) {
            // The token and product id are copied into the event unchanged; a missing key gives
            // whatever getUtfString returns for it.
            String token = data.getUtfString("p");
            String productId = data.getUtfString("i");
            GoogleBillingEvent googleBillingEvent = new GoogleBillingEvent();
            googleBillingEvent.setToken(token);
            googleBillingEvent.setProductid(productId);
            serverEvent = googleBillingEvent;
        } else if ("am".equals(cmd)) {
            Object object = (Object) data.getUtfString(":");
            AdminMessageEvent messageEvent = new AdminMessageEvent();
            messageEvent.setMessage((String) object);
            serverEvent = messageEvent;
        } else if ("pp".equals(cmd)) {
            // Acknowledgement-only commands: nothing is read from data.
            serverEvent = new ChangePassServerEvent();
        } else if ("pcm".equals(cmd)) {
            serverEvent = new ChangeMobileServerEvent();
        } else if ("ur".equals(cmd)) {
            // Only the player name is filled in; the other CardGameUser fields keep their
            // defaults.
            String playName = data.getUtfString("u");
            CardGameUser continuePlayer = new CardGameUser();
            continuePlayer.setPlayerName(playName);
            serverEvent = new GameUserContinueEvent(continuePlayer);
        }

        return serverEvent;
    }

    /**
     * All five configs are read from the same data object, each game taking its own
     * single-character keys read with getByte. For example phom reads keys 1, 3, 4, 5 and 2, while
     * tlmn reads 7 and 6. If the map is non-empty but lacks one of the five game keys, the put on
     * that null store throws, leaving earlier games updated and later ones not.
     */
    private void setGameConfig(ISFSObject data) {
        if (configStoreMap != null && configStoreMap.size() > 0) {
            PhomConfig phomConfig = new PhomConfig();
            phomConfig.setPickOrTakeTurnSeconds(data.getByte("1"));
            phomConfig.setRevealPhomTurnSeconds(data.getByte("3"));
            phomConfig.setSendCardSeconds(data.getByte("4"));
            phomConfig.setThrowTurnSeconds(data.getByte("5"));
            phomConfig.setRestartSeconds(data.getByte("2"));
            ((ObjectStore) configStoreMap.get("phom")).put(phomConfig);

            SamConfig samConfig = new SamConfig();
            samConfig.setAnnounceSamSeconds(data.getByte("8"));
            samConfig.setGiveUpSeconds(data.getByte("0"));
            samConfig.setRestartSeconds(data.getByte("9"));
            ((ObjectStore) configStoreMap.get("sam")).put(samConfig);

            BacayConfig bacayConfig = new BacayConfig();
            bacayConfig.setBetToDealSeconds(data.getByte("a"));
            bacayConfig.setDealToFinishSeconds(data.getByte("b"));
            bacayConfig.setFinishToRestartSeconds(data.getByte("c"));
            bacayConfig.setSelectChuongSeconds(data.getByte("d"));
            bacayConfig.setStartGameSeconds(data.getByte("e"));
            ((ObjectStore) configStoreMap.get("bacay")).put(bacayConfig);

            LiengConfig liengConfig = new LiengConfig();
            liengConfig.setTurnTimeSeconds(data.getByte("f"));
            liengConfig.setFinishToRestartSeconds(data.getByte("g"));
            ((ObjectStore) configStoreMap.get("lieng")).put(liengConfig);

            TLMNConfig tlmnConfig = new TLMNConfig();
            tlmnConfig.setGiveUpSeconds(data.getByte("7"));
            tlmnConfig.setRestartSeconds(data.getByte("6"));
            ((ObjectStore) configStoreMap.get("tlmn")).put(tlmnConfig);

            // Only the bacay config is logged.
            logger.b(bacayConfig.toString());
        }
    }

    private ServerEvent userEnter(ISFSObject data) {
        CardGameUser cardGameUser = parseGameUser(data);
        return new GameUserEnterEvent(cardGameUser);
    }

    private ServerEvent userExit(ISFSObject data) {
        CardGameUser cardGameUser = parseGameUserExit(data);
        return new GameUserExitEvent(cardGameUser);
    }

    private CardGameUser parseGameUserExit(ISFSObject data) {
        CardGameUser user = null;

        if (data != null) {
            byte p = data.getByte("p");
            user = new CardGameUser();
            user.setPosition(p);

        }
        return user;
    }

    private CardGameUser parseGameUser(ISFSObject data) {
        CardGameUser user = null;

        if (data != null) {
            String n = data.getUtfString("n");
            int p = data.getInt("p");
            long money = data.getLong("$");
            String A = data.getUtfString("A");
            user = new CardGameUser();
            user.setPlayerName(n);
            user.setPosition(p);
            user.setMoney(money);
            user.setAvatar(A);
        }
        return user;
    }

    @Override
    public List v2Process(String cmd, ISFSObject data) {
        ServerEvent serverEvent = process(cmd, data);
        // An unknown command gives null, not an empty list; v2Decode treats both as no match.
        return  serverEvent != null ? Arrays.asList(serverEvent) : null;
    }
}
