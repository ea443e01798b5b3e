package com.game.royal.client.assembler;

import static org.junit.Assert.assertEquals;

import com.belrotro.vgs.client.gdx.state.LoginState;
import org.junit.Test;
import standin.HttpStandIn;

/** The start: create() loads, asks the meta service and hands on to the login screen. */
public class GameStartTest {

    @Test
    public void createReachesTheLoginScreenWithTheMetaOfTheHttpStandIn() throws Exception {
        try (GameHarness game = new GameHarness(null).start()) {
            LoginState login = game.awaitState(LoginState.class);
            game.awaitText(login.getStage(), "Hotline: 5550100");
            assertEquals(game.production.getMetaUrl(), game.onGdx(() -> game.listener.metaUrl()));
        }
    }

    @Test
    public void aRememberedMetaOfOneBytePicksTheTestConfiguration() throws Exception {
        try (GameHarness game = new GameHarness(null)) {
            HttpStandIn testHttp = new HttpStandIn(0, "localhost", game.gameServer.getPort());
            testHttp.start();
            try {
                game.test = GameHarness.config("http://localhost:" + testHttp.getPort());
                game.home.child("meta").writeBytes(new byte[] {1}, false);
                game.start();
                game.awaitState(LoginState.class);
                assertEquals(game.test.getMetaUrl(), game.onGdx(() -> game.listener.metaUrl()));
            } finally {
                testHttp.stop();
            }
        }
    }
}
