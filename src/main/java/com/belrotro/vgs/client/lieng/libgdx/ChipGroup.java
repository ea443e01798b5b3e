/*
 * Animates bets as chip images that fly from a player's avatar to random spots inside a chip area.
 * The constructor turns each atlas region whose name parses as an integer into a chip value and
 * keeps those values from largest to smallest. bet splits an amount greedily over that order and
 * adds one image per chip; restart removes them all.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrotro.vgs.client.api.domain.Pair;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.gdx.actor.NoHitGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ChipGroup extends NoHitGroup {

    /**
     * One source for start spots, end spots and flight times.
     */
    private final Random random = new Random();
    private final Rectangle chipArea;
    /**
     * Chip value to region; a repeated number keeps the region read last.
     */
    private final Map<Integer, TextureRegion> chipTextureValues;
    // immutable
    private final List<Integer> sortedChipValues;

    public ChipGroup(Rectangle chipArea, TextureAtlas textureAtlas) {
        this.chipArea = chipArea;
        chipTextureValues = new HashMap<>();
        for (AtlasRegion atlasRegion : textureAtlas.getRegions()) {
            try {
                // Region names that are not plain integers throw here and are skipped.
                int amount = Integer.parseInt(atlasRegion.name);
                chipTextureValues.put(amount, atlasRegion);
            } catch (Exception e) {
                // ignore
            }
        }

        final List<Integer> keys = new ArrayList<>(chipTextureValues.keySet());
        Collections.sort(keys, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                // o2 - o1 sorts descending, e.g. 500, 100, 10.
                return o2 - o1;
            }
        });
        // Read-only view, so the greedy split always sees the same order.
        sortedChipValues = Collections.unmodifiableList(keys);
    }

    public void bet(InGameAvatarActor avatarActor, int amount) {
        final List<Pair<Integer, Integer>> chips = calculateChips(amount);
        for (Pair<Integer, Integer> chip : chips) {
            // Keys come from this same map, so the region is found for every pair.
            final TextureRegion region = chipTextureValues.get(chip.getLeft());
            for (int i = 0; i < chip.getRight(); i++) {

                final Image chipImage = new Image(region);
                chipImage.setSize(16f, 16f);
                // The start point is random within the avatar's bounds; nextInt throws if the
                // avatar is under one pixel wide or high.
                chipImage.setPosition(
                        avatarActor.getX() + random.nextInt((int) avatarActor.getWidth()),
                        avatarActor.getY() + random.nextInt((int) avatarActor.getHeight()));
                // Each chip ends at a random point in the area after 0.2 to 0.7 seconds, so the
                // chips land at staggered times.
                chipImage.addAction(Actions.moveTo(
                        chipArea.getX() + random.nextInt((int) chipArea.getWidth()),
                        chipArea.getY() + random.nextInt((int) chipArea.getHeight()),
                        0.2f + random.nextFloat() / 2f));
                addActor(chipImage);
            }
        }
    }

    /**
     * Greedy split of an amount: with chips 500, 100 and 10, 1230 gives (500,2), (100,2), (10,3).
     * A remainder smaller than the smallest chip is dropped, and zero or negative amounts give an
     * empty list.
     */
    private List<Pair<Integer, Integer>> calculateChips(int chipsCount) {
        // (chip-value, chip-count)
        final List<Pair<Integer, Integer>> chips = new ArrayList<>();
        // start from biggest chips to smallest chips
        for (Integer chipKey : sortedChipValues) {
            // Values above what remains are skipped, so no pair has a count of zero.
            if (chipsCount >= chipKey) {
                final int count = chipsCount / chipKey;
                chips.add(new Pair<>(chipKey, count));
                chipsCount = chipsCount - (count * chipKey);
            }
        }

        return chips;
    }

    /**
     * Drops every chip image, including ones still in flight.
     */
    public void restart() {
        clear();
    }
}
