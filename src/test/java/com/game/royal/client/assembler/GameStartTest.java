package com.game.royal.client.assembler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrotro.vgs.client.gdx.state.LoginState;
import com.belrotro.vgs.client.gdx.state.loading.LoadingState;
import org.junit.Test;
import standin.HttpStandIn;

/**
 * The start: create() loads, asks the meta service and hands on to the login screen; resume() shows the
 * loading screen and returns; dispose() calls OnFinished.
 */
public class GameStartTest {

    @Test
    public void createReachesTheLoginScreenWithTheMetaOfTheHttpStandIn() throws Exception {
        GameHarness game = new GameHarness(null).start();
        try {
            LoginState login = game.awaitState(LoginState.class);
            game.awaitText(login.getStage(), "Hotline: 5550100");
            // In this run the listener must report the production configuration's meta URL.
            assertEquals(game.production.getMetaUrl(), game.onGdx(() -> game.listener.metaUrl()));

            // Reading the state in the same onGdx call as resume checks what resume leaves, before
            // loading can move on.
            assertTrue(game.onGdx(() -> {
                game.listener.pause();
                game.listener.resume();
                return game.listener.stateContext.getState();
            }) instanceof LoadingState);
            // Loading ends on the very LoginState object seen before, not a new one.
            assertSame(login, game.awaitState(LoginState.class));
        } finally {
            game.close();
        }
        assertTrue(game.calls.contains("OnFinished.onFinished"));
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
