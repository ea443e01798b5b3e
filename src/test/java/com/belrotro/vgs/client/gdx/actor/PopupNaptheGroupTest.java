package com.belrotro.vgs.client.gdx.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FreeTypeBitmapFontDataLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.PrefixResolutionFileResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ConfigurationManager.WritableConfiguration;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.event.queue.LockBasedEventQueue;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.core.cfg.ClientConfiguration;
import com.belrotro.vgs.client.core.billing.HttpBillingService;
import com.belrotro.vgs.client.core.event.server.common.CardBillingServerEvent;
import com.belrotro.vgs.client.core.util.http.AsyncHttpClientHttpUtil;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.NapXuTexture;
import com.belrotro.vgs.client.gdx.assets.QueuedAssetsTest;
import com.belrotro.vgs.client.gdx.common.LibgdxScreenInfo;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.common.api.UserRef;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.ning.http.client.AsyncHttpClient;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.HttpStandIn;

/**
 * The card top-up form as NapXuGroup builds it, sending through HttpBillingService to the HTTP
 * stand-in, on the headless backend with a GL that does nothing.
 */
public class PopupNaptheGroupTest {

	private static AssetManager manager;
	private static HttpStandIn http;
	private static AsyncHttpClient client;
	private final EventQueue eventQueue = new LockBasedEventQueue();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final String[] warning = new String[1];

	@BeforeClass
	public static void assetsAndServer() {
		// As the listener sets them: the configuration class, and the platform's keyboard height.
		System.setProperty("cfg", ClientConfiguration.class.getName());
		((WritableConfiguration) ConfigurationManager.getInstance().getConfiguration()).set(new OnscreenKeyboardHeightValue() {
			public int getOnscreenKeyboardHeight() {
				return 0;
			}
		});
		QueuedAssetsTest.headless();
		InternalFileHandleResolver internal = new InternalFileHandleResolver();
		manager = new AssetManager(new PrefixResolutionFileResolver(internal, new Resolution[] {
				new Resolution(240, 320, "800x480_gdg"), new Resolution(480, 800, "800x480_gdg") }));
		manager.setLoader(FreeTypeBitmapFontData.class, new FreeTypeBitmapFontDataLoader(internal));
		manager.load(CommonAssets.FONT_MYRIADPRO_10.name, FreeTypeBitmapFontData.class);
		manager.load(CommonAssets.UI_SKIN.name, Skin.class);
		CommonTexture.instance().load(manager, "_gdg");
		NapXuTexture.instance().load(manager, "_gdg");
		manager.finishLoading();
		CommonTexture.instance().assign();
		NapXuTexture.instance().assign();
	}

	@BeforeClass
	public static void startServer() throws Exception {
		http = new HttpStandIn(0, "localhost", 9933);
		http.start();
		client = new AsyncHttpClient();
	}

	@After
	public void stopExecutor() {
		executor.shutdown();
	}

	@AfterClass
	public static void stopServer() {
		client.close();
		http.stop();
	}

	@Test
	public void onlyAFilledPinAndSerialAreSent() throws Exception {
		PopupNaptheGroup form = form();
		for (String[] pinAndSerial : new String[][] { { "", "5678" }, { "1234", "" }, { "Mã thẻ cào", "5678" },
				{ "1234", "số serial" } }) {
			warning[0] = null;
			send(form, pinAndSerial[0], pinAndSerial[1]);
			assertEquals("Vui long nhập pin và serial.", warning[0]);
			assertTrue(sent().isEmpty());
		}
		send(form, "1234", "5678");
		result();
		// The form is reset for the next card.
		assertEquals("Mã thẻ cào", form.pinText.getText());
		assertEquals("Số Serial", form.serialText.getText());
	}

	@Test
	public void anUnpaidCardGivesTheReasonAndAPaidOneTheNewBalance() throws Exception {
		PopupNaptheGroup form = form();
		send(form, "1234", "5678");
		CardBillingResult unpaid = result();
		assertFalse(unpaid.isStatus());
		assertEquals("Nạp thẻ không thành công", unpaid.getReason());

		http.setCardTopupPaid(1, "me", 10000, 110000L);
		send(form, "1234", "5678");
		CardBillingResult paid = result();
		assertTrue(paid.isStatus());
		assertEquals("me", paid.getUsername());
		assertEquals(10000, paid.getAmount());
		assertEquals(110000L, (long) paid.getBalance());
	}

	private PopupNaptheGroup form() {
		ObjectStore tokenStore = new ObjectStore();
		tokenStore.put(new Token(new UserRef(1, "me", "Me", ""), "me", 100000L, "session", null, null));
		String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getPort() + "/topup";
		ScreenInfo screenInfo = new LibgdxScreenInfo(LibgdxScreenInfo.getResolutions());
		return new PopupNaptheGroup(screenInfo, manager, new LoadingActor() {
			public void init() {
			}

			public void showLoading(Object owner, String s) {
				warning[0] = s;
			}

			public void showLoading(Object owner, String s, int i) {
				warning[0] = s;
			}

			public void hide() {
			}
		}, CommonStyles.getMediadProFont10(manager), "2", "",
				new HttpBillingService(tokenStore, new AsyncHttpClientHttpUtil(client), Arrays.asList(url), eventQueue),
				new ProgressDialog() {
					public void init() {
					}

					public void showLoading(Object context, String message) {
					}

					public void showLoading(Object context, String message, long timeout) {
					}

					public void dismiss() {
					}

					public boolean isShow() {
						return false;
					}
				}, executor);
	}

	/** Types the pin and serial and clicks the send button. */
	private static void send(PopupNaptheGroup form, String pin, String serial) {
		form.pinText.setText(pin);
		form.serialText.setText(serial);
		for (EventListener listener : find(form).getListeners()) {
			if (listener instanceof ClickListener) {
				((ClickListener) listener).clicked(new InputEvent(), 0, 0);
			}
		}
	}

	private static TextButton find(Group group) {
		for (Actor child : group.getChildren()) {
			TextButton button = child instanceof TextButton ? (TextButton) child
					: child instanceof Group ? find((Group) child) : null;
			if (button != null) {
				return button;
			}
		}
		return null;
	}

	/** The events queued once the executor has sent what the form handed it. */
	private List sent() throws Exception {
		executor.submit(() -> null).get();
		return eventQueue.takeEvents();
	}

	private CardBillingResult result() throws Exception {
		List events = sent();
		assertEquals(1, events.size());
		return ((CardBillingServerEvent) events.get(0)).getCardBillingResult();
	}
}
