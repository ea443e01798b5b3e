package com.belrotro.vgs.sfs2x.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.event.queue.LockBasedEventQueue;
import com.belrotro.vgs.client.common.sfs2x.command.SFS2xCommonCommand;
import com.belrotro.vgs.client.core.event.server.common.GameAuthEvent;
import com.belrotro.vgs.client.core.event.server.common.LobbyJoinEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomsReceiveEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.common.server.constant.Const;
import com.belrotro.vgs.sfs2x.decoder.SFS2xCommonEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.extension.SFS2xCommonExtensionGameEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.extension.SFS2xCommonExtensionGameEventProtobufDecoder;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.GameServerStandIn;

/**
 * Login and lobby over loopback: the connector, decoders and command sender joined as the listener
 * joins them, against the game-server stand-in with its default scenario.
 */
public class SFS2xGameChannelConnectorTest {

	private final EventQueue eventQueue = new LockBasedEventQueue();
	private final ObjectStore smartFoxStore = new ObjectStore();
	private final ObjectStore commonStore = new ObjectStore();
	private final SFS2xGameChannelConnector connector = new SFS2xGameChannelConnector(eventQueue, new ObjectStore(), smartFoxStore,
			smartFoxStore, new SFS2xCommonEventDecoder(commonStore),
			new SFS2xExtensionEventDecoder(Arrays.<SFS2xExtensionGameEventDecoder>asList(new SFS2xCommonExtensionGameEventDecoder(new HashMap()),
					new SFS2xCommonExtensionGameEventProtobufDecoder(new ObjectStore(), commonStore))),
			new ClientMetaData() {
				public String getDeviceId_2() {
					return "device";
				}

				public String getDeviceModel() {
					return "desktop";
				}

				public String getPackage() {
					return "com.cymetec.choidanhbai";
				}

				public String getEmail() {
					return "";
				}

				public String getVersionCode() {
					return "2.0.5";
				}

				public String getSubcp() {
					return "gdg";
				}
			});
	private final List events = new ArrayList();
	private GameServerStandIn server;

	@Before
	public void startServer() throws Exception {
		server = new GameServerStandIn(0, null);
		server.start();
	}

	@After
	public void stopServer() {
		connector.disconnect();
		server.stop();
	}

	@Test
	public void registerLogInAgainAndSelectAGameGiveItsRooms() throws Exception {
		connect();
		connector.registerPassword("alice", "secret", "0912345678");
		assertEquals("alice", await(GameAuthEvent.class).getToken().getUsername());

		connect();
		connector.loginPassword("alice", "secret");
		assertEquals("alice", await(GameAuthEvent.class).getToken().getUsername());
		new SFS2xCommonCommand(smartFoxStore, commonStore).selectGame((String) Const.Keys.SELECT_GAME_CMD_MAP.get("sam"));
		await(LobbyJoinEvent.class);
		List rooms = await(RoomsReceiveEvent.class).getRoomGroups();
		assertFalse(rooms.isEmpty());
		assertEquals(1000, ((TableRef) rooms.get(0)).getBetAmount());
	}

	@Test
	public void aWrongPasswordGivesTheServersError() throws Exception {
		connect();
		connector.registerPassword("bob", "secret", "0912345678");
		await(GameAuthEvent.class);

		connect();
		connector.loginPassword("bob", "wrong");
		assertEquals("Wrong user name or password", await(GameErrorEvent.class).getMessage());
	}

	private void connect() throws Exception {
		connector.connect(new GameInf.Server(InetAddress.getLoopbackAddress().getHostAddress(), server.getPort()));
		assertTrue(await(GameChannelConnectionEvent.class).isSuccess());
	}

	/** The next event of that type within five seconds; the events before it are dropped. */
	private <T> T await(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			events.addAll(eventQueue.takeEvents());
			while (!events.isEmpty()) {
				Object event = events.remove(0);
				if (type.isInstance(event)) {
					return type.cast(event);
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}
}
