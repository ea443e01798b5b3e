package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FreeTypeBitmapFontDataLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.PrefixResolutionFileResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.DefaultStateContext;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.ClientMetaDataResolver;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.common.api.TypedOperationListener;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.cfg.ClientConfiguration;
import com.belrotro.vgs.client.core.cfg.version.MajorCompareVersionUpdateAbitor;
import com.belrotro.vgs.client.core.init.RootDisposer;
import com.belrotro.vgs.client.core.login.HttpLoginService;
import com.belrotro.vgs.client.gdx.actor.common.DialogWarningActor;
import com.belrotro.vgs.client.gdx.actor.common.ProgressLoadingActor;
import com.belrotro.vgs.client.gdx.common.GdxFileBasedRememberMeService;
import com.belrotro.vgs.client.gdx.common.LibgdxScreenInfo;
import com.belrotro.vgs.client.gdx.state.loading.RootLoadingState;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * The checks of the login and register forms, on the states wired as the listener wires them and
 * entered from RootLoadingState, under LWJGL3 (run under Xvfb). Remembered files go to a temporary
 * folder.
 */
public class LoginFormTest {

	private final List<String> shown = new ArrayList<String>();
	private final BlockingQueue<GameInf.Server> connected = new LinkedBlockingQueue<GameInf.Server>();

	@Test
	public void formsCatchMissingOrWrongFieldsAndRegisterConnectsToTheFirstServer() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(800, 480);
		config.disableAudio(true);
		new Lwjgl3Application(new ApplicationAdapter() {
			@Override
			public void create() {
				try {
					checks();
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					Gdx.app.exit();
				}
			}
		}, config);
	}

	private void checks() throws Exception {
		final FileHandle home = new FileHandle(java.nio.file.Files.createTempDirectory("login").toFile());
		final Files files = Gdx.files;
		Gdx.files = (Files) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Files.class },
				(proxy, method, args) -> method.getName().equals("local") ? home.child((String) args[0]) : method.invoke(files, args));
		System.setProperty("cfg", ClientConfiguration.class.getName());
		ClientConfiguration configuration = (ClientConfiguration) ConfigurationManager.getInstance().getConfiguration();
		configuration.clear();
		configuration.set((OnscreenKeyboardHeightValue) () -> 0);

		ScreenInfo screenInfo = new LibgdxScreenInfo(LibgdxScreenInfo.getResolutions());
		InternalFileHandleResolver internal = new InternalFileHandleResolver();
		AssetManager assetManager = new AssetManager(new PrefixResolutionFileResolver(internal,
				new Resolution[] { new Resolution(240, 320, "800x480_gdg"), new Resolution(480, 800, "800x480_gdg") }));
		assetManager.setLoader(FreeTypeBitmapFontData.class, new FreeTypeBitmapFontDataLoader(internal));
		SpriteBatch batch = new SpriteBatch();
		ExecutorService executor = Executors.newSingleThreadExecutor();
		ClientMetaData client = (ClientMetaData) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ClientMetaData.class }, (proxy, method, args) -> method.getName().equals("getSubcp") ? "gdg" : "2.0.5");
		ServerMetaData meta = new ServerMetaData();
		meta.setSfsServers(Arrays.asList(new SfsServer(1, "stand-in", "localhost", 9933)));
		ClientMetaDataResolver metaResolver = (ClientMetaDataResolver) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ClientMetaDataResolver.class }, (proxy, method, args) -> {
					((TypedOperationListener) args[0]).success(meta);
					return null;
				});
		LoadingActor loading = (LoadingActor) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { LoadingActor.class },
				(proxy, method, args) -> method.getName().equals("showLoading") ? shown.add((String) args[1]) : null);
		GameChannelConnector connector = (GameChannelConnector) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { GameChannelConnector.class },
				(proxy, method, args) -> method.getName().equals("connect") ? connected.add((GameInf.Server) args[0]) : null);
		HttpLoginService loginService = new HttpLoginService(null, null, null, true, false);
		GdxFileBasedRememberMeService rememberMe = new GdxFileBasedRememberMeService();
		ObjectStore loginStore = new ObjectStore();
		ObjectStore tokenStore = new ObjectStore();
		ProgressLoadingActor progress = new ProgressLoadingActor(assetManager, screenInfo);
		DialogWarningActor warning = new DialogWarningActor(assetManager, screenInfo);

		LoginState login = new LoginState(screenInfo, metaResolver, loginStore, client, new MajorCompareVersionUpdateAbitor(), null,
				executor, loginService, rememberMe, tokenStore, null, loading, progress, warning, null,
				new RootDisposer(executor, Collections.emptyList()), assetManager, batch, connector, null, null, null, null, null);
		RegisterState register = new RegisterState(screenInfo, loginStore, executor, loginService, rememberMe, null, tokenStore,
				null, loading, progress, warning, assetManager, batch, connector, null);
		login.setRegisterState(register);
		register.setLoginState(login);
		RootLoadingState root = new RootLoadingState(screenInfo, batch, assetManager, new ServerMetaData(), client, metaResolver,
				loginStore, null);
		root.setLoginState(login);
		DefaultStateContext context = new DefaultStateContext(new ArrayList());
		context.setState(root);
		while (context.getState() == root) {
			root.render();
		}

		click(login.getStage().getRoot(), "Đăng nhập");
		assertShows("Vui lòng điền tên đăng nhập và mật khẩu.", login.getStage().getRoot(), "Đăng nhập");
		login.usernameText.setText("an");
		login.passwordText.setText("");
		assertShows("Vui lòng điền tên đăng nhập và mật khẩu.", login.getStage().getRoot(), "Đăng nhập");

		click(login.getStage().getRoot(), "Đăng ký");
		assertEquals(register, context.getState());
		assertShows("Vui lòng điền tên đăng nhập.", register.getStage().getRoot(), "Đăng ký");
		register.usernameText.setText("an");
		assertShows("Vui lòng nhập mật khẩu.", register.getStage().getRoot(), "Đăng ký");
		register.passwordText.setText("bi mat");
		assertShows("Vui lòng nhập số điện thoại.", register.getStage().getRoot(), "Đăng ký");
		for (String mobile : new String[] { "091234567", "091234567890" }) {
			register.mobileText.setText(mobile);
			assertShows("Số điện thoại phải đủ 10 đến 11 chữ số", register.getStage().getRoot(), "Đăng ký");
		}
		register.mobileText.setText("0912345678");
		click(register.getStage().getRoot(), "Đăng ký");
		GameInf.Server server = connected.poll(5, TimeUnit.SECONDS);
		assertEquals("localhost:9933", String.valueOf(server));
		executor.shutdown();
	}

	private void assertShows(String message, Group root, String button) {
		shown.clear();
		click(root, button);
		assertEquals(Arrays.asList(message), shown);
	}

	/** Runs the click listeners of the last button showing that text, as a tap would. */
	private static void click(Group root, String text) {
		for (EventListener listener : find(root, text).getListeners()) {
			if (listener instanceof ClickListener) {
				((ClickListener) listener).clicked(new InputEvent(), 0, 0);
			}
		}
	}

	private static TextButton find(Group group, String text) {
		TextButton found = null;
		for (Actor actor : group.getChildren()) {
			if (actor instanceof TextButton && text.equals(((TextButton) actor).getText().toString())) {
				found = (TextButton) actor;
			} else if (actor instanceof Group && find((Group) actor, text) != null) {
				found = find((Group) actor, text);
			}
		}
		return found;
	}
}
