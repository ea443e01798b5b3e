/*
 * Builds one map from string keys to atlas regions when constructed and passes that same map to
 * each MoneyNumberActor it creates, so every actor from one factory shares the regions. Keys "0"
 * to "9" hold the indexed "w" regions, "-0" to "-9" the indexed "l" regions, and the named regions
 * are stored under their own names.
 */
package com.belrotro.vgs.client.gdx.number;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;
import java.util.Map;

public class MoneyNumbeActorFactory implements NumberActorFactory{
    
    private Map numberTextureRegionMap = new HashMap();
    
    public MoneyNumbeActorFactory(TextureAtlas atlas) {
        pushNumber2Region(atlas);
    }
    
    private void pushNumber2Region(TextureAtlas atlas){
        for (int i = 0; i < 10; i++) {
            // findRegion returns null when no region has this name and index, and the null is
            // stored under the key anyway.
            TextureAtlas.AtlasRegion region = atlas.findRegion(String.valueOf("w"), i);
            numberTextureRegionMap.put(String.valueOf(i), region);
        }
        for (int i = 0; i < 10; i++) {
            TextureAtlas.AtlasRegion region = atlas.findRegion(String.valueOf("l"), i);
            // The "-" prefix matches the keys MoneyNumberActor builds for each character of a
            // negative value.
            numberTextureRegionMap.put("-"+String.valueOf(i), region);
        }
        numberTextureRegionMap.put("daucong", atlas.findRegion("daucong"));
        numberTextureRegionMap.put("dauphaycong", atlas.findRegion("dauphaycong"));
        numberTextureRegionMap.put("dautru", atlas.findRegion("dautru"));
        numberTextureRegionMap.put("dauphaytru", atlas.findRegion("dauphaytru"));
        numberTextureRegionMap.put("diem", atlas.findRegion("diem"));
        numberTextureRegionMap.put("diemthua", atlas.findRegion("diemthua"));
        numberTextureRegionMap.put("lk", atlas.findRegion("lk"));
        numberTextureRegionMap.put("wk", atlas.findRegion("wk"));
        numberTextureRegionMap.put("lm", atlas.findRegion("lm"));
        numberTextureRegionMap.put("wm", atlas.findRegion("wm"));
    }
    
    @Override
    public NumberActor getNumberActor(Long value) {
        return new MoneyNumberActor(value, numberTextureRegionMap);
    }

}
