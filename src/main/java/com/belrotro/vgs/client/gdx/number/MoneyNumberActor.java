/*
 * Turns a Long into a list of glyph keys and draws the region stored under each key in the map the
 * factory shares. The constructor and setValue both format the value with '.' grouping and drop a
 * leading minus. When the value is negative they put "-" before each character, so the keys match
 * the factory's "-" set. draw lays the glyphs out 12 units apart, can wrap them in the actor's own
 * transform, and adds a sign or score label.
 */
package com.belrotro.vgs.client.gdx.number;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoneyNumberActor extends NumberActor{
    private List values = new ArrayList();
    private Long value;
    private Map numberTextureRegionMap;
    private final Matrix4 matrix = new Matrix4();
    private final Matrix4 tempMatrix = new Matrix4();
    
    public MoneyNumberActor(Long value, Map numberTextureRegionMap) {
        super(value);
        this.value = value;
        this.numberTextureRegionMap = numberTextureRegionMap;
        // Width 16 sets the digit spacing in draw, since each step is 16*3/4 = 12.
        setSize(16, 19);
        String str = format(value);
        // negative values skip the leading minus sign and use the "-"-prefixed glyph set
        int i = value < 0 ? 1:0;
        for (; i < str.length(); i++) {
            String digit = str.substring(i, i+1);
            if(value < 0){
                digit = "-"+digit;
            }
            values.add(digit);
        }
    }
    
    @Override
    public void setValue(Long value) {
        this.value = value;
        values.clear();
        String str = format(value);
        // This is the same key building as in the constructor; a null value throws
        // NullPointerException when it is unboxed.
        int i = value < 0 ? 1:0;
        for (; i < str.length(); i++) {
            String digit = str.substring(i, i+1);
            if(value < 0){
                digit = "-"+digit;
            }
            values.add(digit);
        }
    }
    
    public String format(long value) {
    	DecimalFormatSymbols symbol = new  DecimalFormatSymbols();
        symbol.setDecimalSeparator(',');
        symbol.setGroupingSeparator('.');
    	// The pattern groups digits in threes, so -1500 formats to "-1.500" and gives the keys
    	// "-1", "-.", "-5", "-0", "-0".
    	NumberFormat formatter = new DecimalFormat("#,###,###",symbol);
    	return formatter.format(value);
    }
    
    @Override
	public void draw(Batch batch, float parentAlpha) {
		// In number mode the batch transform is left as it is, so position, rotation and scale are
		// not applied. Otherwise the current transform is saved and the glyphs are drawn in local
		// coordinates.
		if (!isNumber()) {
			tempMatrix.set(batch.getTransformMatrix().val);
			matrix.idt();
			matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0);
			matrix.rotate(0, 0, 1, getRotation());
			matrix.scale(getScaleX(), getScaleY(), 1);
			matrix.translate(-getOriginX(), -getOriginY(), 0);
			batch.setTransformMatrix(matrix);
		}

		if (!isScore() && !isNumber()) {

			// Zero draws the dautru region, because zero is not greater than zero.
			if (value > 0) {
				batch.draw((TextureRegion) numberTextureRegionMap.get("daucong"), (5), (2), ((14)), ((15)));
			} else {
				batch.draw((TextureRegion) numberTextureRegionMap.get("dautru"), (5), (2), ((14)), ((15)));
			}
		}
		Integer indexPhaysInteger = null;

		float x = 0;

		for (int i = 0; i < values.size(); i++) {
			if (((String) values.get(i)).equalsIgnoreCase(".")) {
				batch.draw((TextureRegion) numberTextureRegionMap.get("dauphaycong"), ((i+1) * 16)*3/4, (3), ((3 + 2)), (4.5f));
				indexPhaysInteger = i;
			} else if (((String) values.get(i)).equalsIgnoreCase("-.")) {
				batch.draw((TextureRegion) numberTextureRegionMap.get("dauphaytru"), ((i+1) * 16)*3/4, (3), ((3 + 2)), (4.5f));
				indexPhaysInteger = i;
			} else {
				int cal = 1;
				// Before any separator a digit sits at (i+1)*12, and after one it sits at i*12+3.
				// For example, "1.500" puts the separator at 24 and the digits at 12, 27, 39 and
				// 51.
				float digitX = ((cal + i) * getWidth())* 3/4;
				if (indexPhaysInteger != null) {
					digitX = ((i ) * getWidth())*3/4 + 3;
				}
				batch.draw((TextureRegion) numberTextureRegionMap.get(values.get(i)), (digitX), (0.0f), (getWidth()),
						(getHeight()));
				// x adds up the position of every digit, and the score label below is placed from
				// that sum.
				x += digitX;
			}
		}

		if (isScore()) {
			// One glyph moves the label right by 10 and more than two move it left by 27, while
			// two leave it where it is. For example, "5" gives x = 12 + 10, so the label is drawn
			// at 19.
			if (values.size() == 1) {
				x += 10;
			} else {
				if (values.size() > 2) {
					x -= 27;
				}
			}

			if (value >= 0) {
				batch.draw((TextureRegion) numberTextureRegionMap.get("diem"), (x-3), (2), ((50)), ((17)));
			} else {
				batch.draw((TextureRegion) numberTextureRegionMap.get("diemthua"), (x-3), (2), ((50)), ((17)));
			}
		}
		// Putting back the saved transform stops this actor's matrix from carrying over into later
		// draws on the same batch.
		if (!isNumber()) {
			batch.setTransformMatrix(tempMatrix);
		}
	}
}
