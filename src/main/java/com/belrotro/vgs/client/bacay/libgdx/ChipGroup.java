/*
 * Turns a bet amount into chip images that fly from an avatar to a shared chip area. The
 * constructor indexes the atlas regions whose names parse as integers and keeps those values
 * sorted largest first. bet splits the amount greedily over those values and adds one animated
 * image per chip. restart removes every chip added so far.
 */
package com.belrotro.vgs.client.bacay.libgdx;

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
    private final Random random = new Random();

    /**
     * Target for every chip. Its width and height are cast to int and used as Random.nextInt
     * bounds, so each must be at least 1.
     */
    private final Rectangle chipArea;
    private final Map<Integer, TextureRegion> chipTextureValues;
    private final List<Integer> sortedChipValues;

    public ChipGroup(Rectangle chipArea, TextureAtlas chipAtlas) {
        this.chipArea = chipArea;

        this.chipTextureValues = new HashMap<Integer, TextureRegion>();
        for (AtlasRegion chipTextureRegion : chipAtlas.getRegions()) {
            try {
                // Names that do not parse are skipped, and a value seen twice keeps the later
                // region.
                final int value = Integer.parseInt(chipTextureRegion.name);
                chipTextureValues.put(value, chipTextureRegion);
            } catch (Exception e) {
                // regions whose name is not a chip value are skipped
            }
        }
        List<Integer> chipValues = new ArrayList<Integer>(chipTextureValues.keySet());
        Collections.sort(chipValues, new Comparator<Integer>() {
            @Override
            public int compare(Integer left, Integer right) {
                return right - left;
            }
        });
        this.sortedChipValues = Collections.unmodifiableList(chipValues);
    }

    public void bet(InGameAvatarActor avatar, int betAmount) {
        for (Pair<Integer, Integer> chipSize : calculateChips(betAmount)) {
            final TextureRegion textureRegion = chipTextureValues.get(chipSize.getLeft());
            for (int i = 0; i < chipSize.getRight(); i++) {
                Image chip = new Image(textureRegion);
                chip.setSize(16, 16);
                // Each chip starts at a random point inside the avatar and flies to a random point
                // in chipArea, taking from 0.2 to just under 0.7 seconds. The avatar also needs a
                // width and height of at least 1.
                chip.setPosition(avatar.getX() + random.nextInt((int) avatar.getWidth()), avatar.getY() + random.nextInt((int) avatar.getHeight()));
                chip.addAction(Actions.moveTo(chipArea.getX() + random.nextInt((int) chipArea.getWidth()), chipArea.getY() + random.nextInt((int) chipArea.getHeight()), 0.2f + random.nextFloat() / 2));
                addActor(chip);
            }
        }
    }

    /**
     * Greedy split from the largest value down: with chips 100, 50 and 10, a bet of 180 gives
     * (100,1), (50,1) and (10,3). A remainder below the smallest value, or a bet of zero or less,
     * adds no pair.
     */
    private List<Pair<Integer, Integer>> calculateChips(int betAmount) {
        List<Pair<Integer, Integer>> result = new ArrayList<Pair<Integer, Integer>>();
        for (Integer chipValue : sortedChipValues) {
            if (betAmount >= chipValue) {
                final int chipCount = betAmount / chipValue;
                result.add(new Pair<Integer, Integer>(chipValue, chipCount));
                betAmount -= chipCount * chipValue;
            }
        }
        return result;
    }

    public void restart() {
        clear();
    }
}
