/*
 * Each test starts a harness, enters the lobby as "me" through LobbySteps and opens the top-up
 * panel from the coin display. It then taps through the panel and checks the texts, the recorded
 * device and store calls, and the balance shown. Payment answers come from the harness's HTTP side
 * and purchase object, or from a scenario written by LobbySteps.scenario. Without those changes, a
 * card top-up fails and a store purchase is refused.
 */
package com.belrotro.vgs.client.gdx.state;

import static com.belrotro.vgs.client.gdx.state.LobbySteps.button;
import static com.belrotro.vgs.client.gdx.state.LobbySteps.type;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.actor.IAPIconGroup;
import com.belrotro.vgs.client.gdx.actor.SMSIconGroup;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.NapXuTexture;
import com.game.royal.client.assembler.GameHarness;
import java.nio.file.Path;
import java.util.function.Predicate;
import org.junit.Test;

/**
 * The top-up panel of the game select screen, with its config from "p3": card, SMS and in-app purchase,
 * the history ("th") and the exchange rates; and the free-coin offer ("p5").
 */
public class TopupJobsTest {

	@Test
	public void aCardTopUpShowsTheFailureUntilPaidThenTheReceiptAndTheNewBalance() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			GameSelectState lobby = LobbySteps.lobby(game, "me");
			Stage stage = lobby.getStage();
			game.click(lobby.xuInfo);
			// The carrier is picked by its NapXuTexture image, compared by identity.
			game.click(game.await(() -> GameHarness.find(stage.getRoot(), image(NapXuTexture.instance().mobi)), "the carriers"));
			// Without a serial the form asks for it and stays.
			type(game, stage, "Mã thẻ cào", "1234");
			game.click(game.find(stage, button("GỬI")));
			// With only the pin typed, the form asks for both and sends nothing.
			game.awaitText(stage, "Vui long nhập pin và serial.");
			type(game, stage, "Số Serial", "5678");
			game.click(game.find(stage, button("GỬI")));
			game.awaitText(stage, "Giao dich thất bại.Lỗi:\nNạp thẻ không thành công");
			game.click(game.find(stage, button("OK")));

			// From here the card is paid: 10000 coins to "me" and a balance of 110000, which the
			// lobby shows grouped as "110.000".
			game.http.setCardTopupPaid(1, "me", 10000, 110000L);
			game.click(game.await(() -> GameHarness.find(stage.getRoot(), image(NapXuTexture.instance().mobi)), "the carriers"));
			type(game, stage, "Mã thẻ cào", "1234");
			type(game, stage, "Số Serial", "5678");
			game.click(game.find(stage, button("GỬI")));
			game.awaitText(stage, "Số Xu nhận được là 10000\nSố Xu hiện tại của bạn là: 110000");
			game.click(game.find(stage, button("OK")));
			// The balance is read from the stage that xuInfo sits on.
			game.awaitText(lobby.xuInfo.getStage(), "110.000");
		}
	}

	@Test
	public void smsInAppPurchaseHistoryRatesAndTheFreeCoinOffer() throws Exception {
		// The game server takes a purchase it is sent: it answers the token and product, and the new balance.
		Path scenario = LobbySteps.scenario("iapG", "[{'cmd': 'iapG', 'keys': {'p': '${s}', 'i': 'coins_20000'}},"
				+ "{'cmd': '$', 'class': 'app.rpc.messages.ReceiptBatch', 'fields': {'receipts': [{'username': '${name}',"
				+ " 'balance': 120000, 'amount': 20000, 'sequence': 1}]}}]");
		// The key "iapG" has no "login/" prefix, so the whole lobby reply for that command is
		// replaced; its 120000 balance shows below as "120.000".
		try (GameHarness game = new GameHarness(scenario).start()) {
			GameSelectState lobby = LobbySteps.lobby(game, "me");
			Stage stage = lobby.getStage();
			game.click(lobby.xuInfo);
			game.click(game.await(() -> GameHarness.find(stage.getRoot(), actor -> actor instanceof SMSIconGroup), "the SMS icons"));
			// awaitCall returns the whole recorded call, so the command and short code after the
			// method name are checked too.
			assertEquals("SMSSender.showSMSWindow NAP me, 8685", game.awaitCall("SMSSender.showSMSWindow"));

			game.click(game.awaitText(stage, "Thẻ tín dụng"));
			Actor item = game.await(() -> GameHarness.find(stage.getRoot(), actor -> actor instanceof IAPIconGroup), "the items");
			// Unpaid: the store is asked for the item, with the user's id as payload; the store answers no.
			game.click(item);
			assertEquals("GooglePurchase.purchaseItem coins_20000, 1", game.awaitCall("GooglePurchase.purchaseItem"));
			// The purchase is marked paid before the second tap, so the same item now goes through
			// and is consumed.
			game.purchase.setPaid("purchase-1", "signature-1");
			game.click(item);
			game.await(() -> game.purchase.consumed.contains("coins_20000 purchase-1"), "the purchase consumed");
			game.awaitText(lobby.xuInfo.getStage(), "120.000");

			game.click(game.find(stage, button("Lịch sử")));
			// The history lists the earlier top-up of 10000 as "+10.000".
			game.awaitText(stage, "+10.000");
			LobbySteps.close(game, stage);
			game.click(game.find(stage, button("Tỉ giá")));
			game.awaitText(stage, "55.000 XU");
			LobbySteps.close(game, stage);
			// Two closes: the first takes the rates popup on top, and the second takes the top-up
			// panel under it.
			LobbySteps.close(game, stage);

			// The free-coin button is found by the region of its up drawable.
			game.click(game.find(stage, actor -> actor instanceof ImageButton
					&& ((TextureRegionDrawable) ((ImageButton) actor).getStyle().up).getRegion() == GamesTexture.instance().xumienphi));
			game.awaitText(stage, "Mức thưởng: 1000 XU");
		}
	}

	@Test
	public void theCardTabTakesAnSmsListWithOneOfItsTwoShortcodes() throws Exception {
		// Only the "p3" login reply is swapped, for one SMS short code and one card value; the
		// carriers appearing shows the card tab still builds from it.
		try (GameHarness game = new GameHarness(LobbySteps.scenario("login/p3", "[{'cmd': 'p3', 'class': 'app.broadcast.PurchaseOptions',"
				+ " 'fields': {'sms': {'command': 'NAP', 'values': [{'shortCode': '8685', 'gold': 10000}]},"
				+ " 'card': {'values': [{'cardAmount': 10000, 'goldAmount': 10000}]}}}]")).start()) {
			GameSelectState lobby = LobbySteps.lobby(game, "me");
			Stage stage = lobby.getStage();
			game.click(lobby.xuInfo);
			game.await(() -> GameHarness.find(stage.getRoot(), image(NapXuTexture.instance().mobi)), "the carriers");
		}
	}

	static Predicate<Actor> image(com.badlogic.gdx.graphics.g2d.TextureRegion region) {
		// Regions are compared by identity, and images with other drawable types never match.
		return actor -> actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == region;
	}
}
