/*
 * Each test starts its own GameHarness and walks the login and register screens with taps, texts
 * set through onGdx and back-key presses. It then checks the state shown, the texts on screen and
 * the device calls the harness records. enter, shows, fill and formButton hold the waits each step
 * needs. registeredThenWithoutAutoLogin builds the state several tests start from: "an"
 * registered, then a restart with no auto-login. Tests that change the HTTP answers set them
 * before start or restart.
 */
package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.game.royal.client.assembler.GameAssembleConfig;
import com.game.royal.client.assembler.GameHarness;
import java.util.Properties;
import org.junit.Test;

/**
 * The jobs of the login and register screens, each run from the start as a user runs it: the program
 * as the desktop stand-in joins it, against the game-server and HTTP stand-ins.
 */
public class LoginScreenTest {

	@Test
	public void formsCatchAnUntouchedOrIncompleteFormAndAWrongMobile() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			LoginState login = enter(game, LoginState.class);
			game.click(game.awaitText(login.getStage(), "Đăng nhập"));
			// The form's own button is tapped with both fields empty.
			game.click(formButton(game, login));
			shows(game, login.getStage(), "Vui lòng điền tên đăng nhập và mật khẩu.");

			// The image button inside the login form leaves it, and the login screen is awaited
			// again before its register button is tapped.
			game.click(game.find(login.getStage(), actor -> actor instanceof ImageButton && actor.isDescendantOf(login.loginGroup)));
			game.click(game.awaitText(enter(game, LoginState.class).getStage(), "Đăng ký"));
			RegisterState register = enter(game, RegisterState.class);
			game.click(game.awaitText(register.getStage(), "Đăng ký"));
			shows(game, register.getStage(), "Vui lòng điền tên đăng nhập.");
			// Password and mobile are given their placeholder texts as values; the expected
			// message shows that such a field counts as unfilled.
			fill(game, register, "an", "Mật khẩu", "Số điện thoại");
			shows(game, register.getStage(), "Vui lòng nhập mật khẩu.");
			fill(game, register, "an", "bi mat", "Số điện thoại");
			shows(game, register.getStage(), "Vui lòng nhập số điện thoại.");
			// "091234567" has nine digits, one short of the ten the message asks for.
			fill(game, register, "an", "bi mat", "091234567");
			game.awaitText(register.getStage(), "Số điện thoại phải đủ 10 đến 11 chữ số");
			assertEquals(register, game.state());
		}
	}

	@Test
	public void registerReachesTheLobbyAndTheSameNameAgainIsRefused() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			LoginState login = registeredThenWithoutAutoLogin(game);
			game.click(game.awaitText(login.getStage(), "Đăng ký"));
			RegisterState register = enter(game, RegisterState.class);
			// "an" is registered again with another password and mobile and must be refused by
			// name alone.
			fill(game, register, "an", "khac", "0987654321");
			game.awaitText(register.getStage(), "User name taken: an");
			assertEquals(register, game.state());
		}
	}

	@Test
	public void logInFromTheRememberedFormAfterAWrongPasswordThenAutoLoginOnTheNextStart() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			// The configuration with auto-login is kept here, because
			// registeredThenWithoutAutoLogin replaces game.production for every later restart.
			GameAssembleConfig autoLogin = game.production;
			LoginState login = registeredThenWithoutAutoLogin(game);
			game.click(game.awaitText(login.getStage(), "Đăng nhập"));
			// The remembered name and password are already in the form when it opens.
			game.awaitText(login.getStage(), "an");
			game.awaitText(login.getStage(), "bi mat");
			game.onGdx(() -> {
				login.passwordText.setText("sai");
				return null;
			});
			// With the wrong password, the client shows the refusal and stays on the login screen.
			game.click(formButton(game, login));
			shows(game, login.getStage(), "Wrong user name or password");
			assertEquals(login, game.state());
			game.onGdx(() -> {
				login.passwordText.setText("bi mat");
				return null;
			});
			game.click(formButton(game, login));
			game.awaitState(GameSelectState.class);

			// Restoring the saved configuration makes the next start log in without a tap and land
			// in the lobby.
			game.production = autoLogin;
			game.restart().awaitState(GameSelectState.class);
		}
	}

	@Test
	public void aPasswordWithAHyphenIsRememberedWholeForTheNextAutoLogin() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			game.click(game.awaitText(enter(game, LoginState.class).getStage(), "Đăng ký"));
			// The restart reaches the lobby only if the whole "bi-mat", hyphen included, was
			// stored and sent.
			fill(game, enter(game, RegisterState.class), "an", "bi-mat", "0912345678");
			game.awaitState(GameSelectState.class);
			game.restart().awaitState(GameSelectState.class);
		}
	}

	@Test
	public void theRegisterScreenEnteredAgainShowsOneForm() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			game.click(game.awaitText(enter(game, LoginState.class).getStage(), "Đăng ký"));
			enter(game, RegisterState.class);
			// The back key leaves the register screen, so it is entered a second time below.
			backKey(game);
			game.click(game.awaitText(enter(game, LoginState.class).getStage(), "Đăng ký"));
			RegisterState register = enter(game, RegisterState.class);
			// Three text fields means one form; entering the screen again must not stack a second
			// set.
			assertEquals(3, game.findAll(register.getStage(), actor -> actor instanceof TextField).size());
		}
	}

	@Test
	public void playNowAndFacebookShowWhyTheSignInIsRefused() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			LoginState login = enter(game, LoginState.class);
			game.click(game.awaitText(login.getStage(), "Chơi ngay"));
			shows(game, login.getStage(), "Only password login and register are served here");
			game.click(game.awaitText(login.getStage(), "Đăng nhập qua Facebook"));
			game.awaitText(login.getStage(), "Facebook sign-in is not available here");
			assertEquals(login, game.state());
		}
	}

	@Test
	public void forgotPasswordAndHotlineHandTheMetasNumbersToTheDeviceAndTheBackKeyExits() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			LoginState login = enter(game, LoginState.class);
			// The number in the hotline label is passed unchanged to PhoneCaller.call.
			game.click(game.awaitText(login.getStage(), "Hotline: 5550100"));
			game.awaitCall("PhoneCaller.call 5550100");

			game.click(game.awaitText(login.getStage(), "Đăng nhập"));
			// The forgot-password image is found by its CommonTexture region, compared by
			// identity.
			game.click(game.find(login.getStage(), actor -> actor instanceof Image
					&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == CommonTexture.instance().quenmatkhau));
			TextField name = (TextField) game.find(login.getStage(), GameHarness.hasText("Nhập tên tài khoản"));
			game.onGdx(() -> {
				name.setText("an");
				return null;
			});
			game.click(game.awaitText(login.getStage(), "Lấy lại mật khẩu"));
			// The recovery SMS carries the typed name "an" and goes to the second number.
			game.awaitCall("SMSSender.showSMSWindow MK an, 5550101");

			// The back key on the login screen asks first; agreeing ends the program through
			// OnFinished.onFinished.
			backKey(game);
			game.click(game.awaitText(login.getStage(), "Đồng ý"));
			game.awaitCall("OnFinished.onFinished");
		}
	}

	@Test
	public void aNewerMajorVersionAsksToUpdateAndANewerMinorAsksYesOrNo() throws Exception {
		// The harness is not started yet, so the version answer is in place before the first
		// start.
		try (GameHarness game = new GameHarness(null)) {
			game.http.setVersionUpdate("3.0.0", "Có phiên bản mới");
			LoginState login = enter(game.start(), LoginState.class);
			game.awaitText(login.getStage(), "Có phiên bản mới");
			game.click(game.awaitText(login.getStage(), "OK"));
			game.awaitCall("VersionUpdater.updateVersion");

			// The second answer is set before the restart; declining it with "Không" leaves the
			// login screen in use.
			game.http.setVersionUpdate("2.1.0", "Nên cập nhật");
			login = enter(game.restart(), LoginState.class);
			game.awaitText(login.getStage(), "Nên cập nhật");
			game.click(game.awaitText(login.getStage(), "Không"));
			game.awaitText(login.getStage(), "Chơi ngay");
		}
	}

	@Test
	public void maintenanceAndNoNetworkShowTheirNoticeAndExit() throws Exception {
		try (GameHarness game = new GameHarness(null)) {
			game.http.setMaintenance("Bảo trì hệ thống");
			LoginState login = enter(game.start(), LoginState.class);
			game.awaitText(login.getStage(), "Bảo trì hệ thống");
			game.click(game.awaitText(login.getStage(), "OK"));
			game.awaitCall("OnFinished.onFinished");

			// Recorded calls are cleared, so the next OnFinished.onFinished must come from the
			// network notice and not from the maintenance one.
			game.calls.clear();
			// With HTTP stopped, the next start gets no answer and shows the network notice.
			game.http.stop();
			login = enter(game.restart(), LoginState.class);
			game.awaitText(login.getStage(), "Kết nối đến nhà mạng có vấn đề");
			game.click(game.awaitText(login.getStage(), "OK"));
			game.awaitCall("OnFinished.onFinished");
		}
	}

	@Test
	public void theServerSwitchStoresTheChoiceAndReloadsWithFreshArt() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			LoginState login = enter(game, LoginState.class);
			game.click(game.awaitText(login.getStage(), "Đăng ký"));
			// The user name "/sw/test" is taken as a server switch rather than a registration;
			// password and mobile stay at their placeholders.
			fill(game, enter(game, RegisterState.class), "/sw/test", "Mật khẩu", "Số điện thoại");
			game.awaitCall("OnFinished.onReload");
			// The choice is written to the file "meta" in the harness's home directory before the
			// reload.
			assertArrayEquals(new byte[1], game.home.child("meta").readBytes());

			Button button = (Button) game.awaitText(enter(game.restart(), LoginState.class).getStage(), "Đăng ký");
			// OpenGL handle 0 names no created texture, so a nonzero handle shows the restarted
			// button draws from a real texture.
			assertTrue(((NinePatchDrawable) button.getStyle().up).getPatch().getTexture().getTextureObjectHandle() != 0);
		}
	}

	/** Waits for the state and until its stage has slid in. */
	private static <S extends AbstractNonLoginState> S enter(GameHarness game, Class<S> type) throws Exception {
		S state = game.awaitState(type);
		game.await(() -> !state.getStage().getRoot().hasActions(), "the screen in place");
		return state;
	}

	/** Waits for the message and until it has gone, as a user does before the next tap. */
	private static void shows(GameHarness game, Stage stage, String message) throws Exception {
		game.awaitText(stage, message);
		game.awaitGone(stage, message);
	}

	/** The login form's own button (the screen's button of that name lies under the form). */
	private static Actor formButton(GameHarness game, LoginState login) throws Exception {
		// and() joins the two tests, so only the "Đăng nhập" inside loginGroup matches.
		return game.find(login.getStage(), GameHarness.hasText("Đăng nhập").and(actor -> actor.isDescendantOf(login.loginGroup)));
	}

	/** Fills the register form and taps its button. */
	private static void fill(GameHarness game, RegisterState register, String name, String password, String mobile)
			throws Exception {
		// All three fields are set in one onGdx call, before the tap.
		game.onGdx(() -> {
			register.usernameText.setText(name);
			register.passwordText.setText(password);
			register.mobileText.setText(mobile);
			return null;
		});
		game.click(game.awaitText(register.getStage(), "Đăng ký"));
	}

	/** Registers "an" (the lobby opens), then starts again without auto-login. */
	private static LoginState registeredThenWithoutAutoLogin(GameHarness game) throws Exception {
		game.click(game.awaitText(enter(game, LoginState.class).getStage(), "Đăng ký"));
		fill(game, enter(game, RegisterState.class), "an", "bi mat", "0912345678");
		game.awaitState(GameSelectState.class);
		// game.production stays replaced after this returns, so a caller that needs auto-login
		// later must keep the earlier value itself.
		game.production = withoutAutoLogin(game.production);
		return enter(game.restart(), LoginState.class);
	}

	private static void backKey(GameHarness game) throws Exception {
		// Only keyUp is sent, to whatever input processor the current screen installed.
		game.onGdx(() -> Gdx.input.getInputProcessor().keyUp(Input.Keys.BACK));
	}

	/** The harness's production configuration without auto-login. */
	private static GameAssembleConfig withoutAutoLogin(GameAssembleConfig config) {
		// Only these URLs and the register flag are set under the "p" prefix. getLeaderBoardUrls
		// must hold at least two entries, the game board first and the gold board second.
		Properties settings = new Properties();
		settings.setProperty("p.metaUrl", config.getMetaUrl());
		settings.setProperty("p.cardTopupUrl", config.getCardTopupUrl());
		settings.setProperty("p.avatarUrl", config.getAvatarUrl());
		settings.setProperty("p.avatarUploadUrl", config.getAvatarUploadUrl());
		settings.setProperty("p.gameLeaderBoardUrl", config.getLeaderBoardUrls().get(0));
		settings.setProperty("p.goldLeaderBoardUrl", config.getLeaderBoardUrls().get(1));
		settings.setProperty("p.register", "true");
		return new GameAssembleConfig(settings, "p");
	}
}
