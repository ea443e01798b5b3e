/*
 * Queues every asset the client uses through an AssetManager with a prefixed resolution resolver
 * and a FreeType font loader. These are the common fonts, skin and atlases, each texture holder's
 * files, the sounds, and each game's assets. After loading, it proves that the files exist and
 * that every region, sound and list entry the code looks up was found. A headless application with
 * a do-nothing GL and an 800x480 mock screen lets textures load without a display. The order is
 * queue, finishLoading, then assign and the field checks.
 */
package com.belrotro.vgs.client.gdx.assets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FreeTypeBitmapFontDataLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.PrefixResolutionFileResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.belrotro.vgs.client.bacay.libgdx.assets.BacayGameAssetLoader;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.lieng.libgdx.assets.LiengGameAssetLoader;
import com.belrotro.vgs.client.phom.libgdx.assets.PhomGameAssetLoader;
import com.belrotro.vgs.client.sam.libgdx.assets.SamGameAssetsLoader;
import com.belrotro.vgs.client.tlmn.libgdx.actors.GiveUpActor;
import com.belrotro.vgs.client.tlmn.libgdx.assets.TLMNGameAssetLoader;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.gdx.assets.GameAssetLoader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Loads what RootLoadingState queues, through the listener's resolver and font loader with the
 * subcp "gdg", on the headless backend with a GL that does nothing.
 */
public class QueuedAssetsTest {

	@BeforeClass
	public static void headless() {
		new HeadlessApplication(new ApplicationAdapter() {});
		// Every GL call returns 0 where an int is expected, false for a boolean, and null
		// otherwise, so texture creation goes through without a GPU.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
				(proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
		// The 800x480 size is what the resolution resolver sees when it chooses among its
		// resolutions.
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}
		};
	}

	@Test
	public void everyQueuedAssetLoadsWithEveryRegionTheCodeLooksUp() throws Exception {
		// Both resolutions below share one prefix, so whichever one the resolver picks for
		// 800x480, files come from the same folder; subcp is handed to every holder's load.
		String prefix = "800x480_gdg", subcp = "_gdg";
		InternalFileHandleResolver internal = new InternalFileHandleResolver();
		PrefixResolutionFileResolver resolver = new PrefixResolutionFileResolver(internal,
				new Resolution[] { new Resolution(240, 320, prefix), new Resolution(480, 800, prefix) });
		AssetManager manager = new AssetManager(resolver);
		// Font data is resolved with the plain internal resolver rather than the prefixed one,
		// which is why fonts are skipped in the existence check below.
		manager.setLoader(FreeTypeBitmapFontData.class, new FreeTypeBitmapFontDataLoader(internal));

		for (CommonAssets asset : new CommonAssets[] { CommonAssets.FONT_MYRIADPRO_10, CommonAssets.FONT_MYRIADPRO_8,
				CommonAssets.FONT_MYRIADPRO_12, CommonAssets.UI_SKIN, CommonAssets.UI_TEXTFIELD_BG, CommonAssets.SCORE_TEXTATLAS,
				CommonAssets.RANK_TEXTATLAS, CommonAssets.COMMON_TEXTURE_ATLAS, CommonAssets.FULLCARDS_TEXTATLAS }) {
			manager.load(asset.name, asset.getAssetClass());
		}
		// The holders and game loaders are given the manager here; finishLoading below then loads
		// everything they queued.
		LoadingTexture.instance().load(manager, subcp);
		GamesTexture.instance().load(manager, subcp);
		UserInfoTexture.instance().load(manager, subcp);
		NapXuTexture.instance().load(manager, subcp);
		GameTableTexture.instance().load(manager, subcp);
		InGameTexture.instance().load(manager, subcp);
		GameAnimationTexture.instance().load(manager, subcp);
		CommonTexture.instance().load(manager, subcp);
		EventGameTexture.instance().load(manager, subcp);
		GameSounds.instance().load(manager);
		for (GameAssetLoader loader : new GameAssetLoader[] { new TLMNGameAssetLoader(), new PhomGameAssetLoader(),
				new SamGameAssetsLoader(), new BacayGameAssetLoader(), new LiengGameAssetLoader() }) {
			loader.loadGameAssets(manager);
		}
		// Blocks until every queued asset and its dependencies are loaded, and throws if any of
		// them fails.
		manager.finishLoading();

		// The headless audio makes a sound without reading its file, so every file is checked.
		for (String name : manager.getAssetNames()) {
			// Fonts bypass the prefix resolver, so asking that resolver for them would name a path
			// they were never loaded from.
			if (manager.getAssetType(name) != FreeTypeBitmapFontData.class) {
				assertTrue(name, resolver.resolve(name).exists());
			}
		}

		Object[] holders = { LoadingTexture.instance(), GamesTexture.instance(), UserInfoTexture.instance(),
				NapXuTexture.instance(), GameTableTexture.instance(), CommonTexture.instance(), InGameTexture.instance(),
				GameAnimationTexture.instance(), GameSounds.instance(), EventGameTexture.instance() };
		for (Object holder : holders) {
			// assign is found by reflection as a public no-argument method, so every holder must
			// declare one. It runs after loading, and only then are the holder's fields checked.
			holder.getClass().getMethod("assign").invoke(holder);
			assertNoneMissing(holder);
		}
		// The money number factory and the give-up actor receive their atlas or manager when
		// constructed, and their fields get the same null check.
		assertNoneMissing(new MoneyNumbeActorFactory(manager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class)));
		assertNoneMissing(new GiveUpActor(manager));

		TextureAtlas cards = manager.get(CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class);
		// "bg" must exist in the card atlas, in addition to a region for every card.
		assertNotNull(cards.findRegion("bg"));
		for (Card card : Card.cards) {
			char rank = Card.convertRank(card.getRank());
			String suit = String.valueOf(Card.convertSuit(card.getSuit()));
			// A digit rank is looked up by the suit string with the digit as index (rank - '0'
			// turns the char into its number); any other rank is looked up by the full card
			// string.
			assertNotNull(card.getCardString(), Character.isDigit(rank) ? cards.findRegion(suit, rank - '0')
					: cards.findRegion(card.getCardString()));
		}

		TextureAtlas thirdparty = manager.get(CommonAssets.COMMON_TEXTURE_ATLAS.name, TextureAtlas.class);
		for (String name : new String[] { "startBtn", "chuChoNguoiKhac", "waitNextGame", "afterTime" }) {
			assertNotNull(name, thirdparty.findRegion(name));
		}
		// "eat" must have indexed regions 0 to 2, and "eaten" must have 0 to 3.
		for (int i = 0; i < 3; i++) {
			assertNotNull("eat" + i, thirdparty.findRegion("eat", i));
		}
		for (int i = 0; i < 4; i++) {
			assertNotNull("eaten" + i, thirdparty.findRegion("eaten", i));
		}

		boolean chipWithValue = false;
		// At least one chip region must have a name made only of digits; the |= keeps the result
		// true once any region matches.
		for (AtlasRegion region : manager.get(CommonAssets.CHIPS_TEXTURE_ATLAS.name, TextureAtlas.class).getRegions()) {
			chipWithValue |= region.name.matches("\\d+");
		}
		assertTrue(chipWithValue);

		Skin skin = manager.get(CommonAssets.UI_SKIN.name, Skin.class);
		// The skin must define a text field cursor and a checked checkbox drawable.
		assertNotNull(skin.get(TextFieldStyle.class).cursor);
		assertNotNull(skin.get(CheckBoxStyle.class).checkboxOn);
	}

	/** Fails on a region or sound field left null, or a null in a list or map of them. */
	private static void assertNoneMissing(Object owner) throws IllegalAccessException {
		// Only the fields declared on the owner's own class are checked, not inherited ones;
		// setAccessible lets private fields be read.
		for (Field field : owner.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			Object value = field.get(owner);
			String where = owner.getClass().getSimpleName() + "." + field.getName();
			// A field typed as a region or a sound must be set. Other fields are checked only when
			// they hold a collection or a map, whose elements or values must not be null, and any
			// other value is ignored.
			if (TextureRegion.class.isAssignableFrom(field.getType()) || Sound.class.isAssignableFrom(field.getType())) {
				assertNotNull(where, value);
			} else if (value instanceof Collection) {
				assertFalse(where, ((Collection<?>) value).contains(null));
			} else if (value instanceof Map) {
				assertFalse(where, ((Map<?, ?>) value).containsValue(null));
			}
		}
	}
}
