/*
 * Shows a timed chat bubble. show breaks long text into lines, puts them in a label inside a
 * window, sizes the window and places it against an anchor point, then hides the group after five
 * seconds. The anchor comes from setBubdlePosition and the placement from setBubbleLocation. Both
 * must be set before show, since switching on a null location throws a NullPointerException.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.google.common.base.Preconditions;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.chat.ChatBubbleLocation;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.gdx.actor.NoHitGroup;

public class ChatBubbleActor extends NoHitGroup {

	private final float maxWidth;
	private int maxMessageLength;
	private final Window window;
	private final Table contentTable;
	private float bubbleX, bubbleY;
	private final Label.LabelStyle labelStyle;
	private Image arrowImg;
	private ChatBubbleLocation bubbleLocation;

	public ChatBubbleActor(ScreenInfo screenInfo, int maxMessageLength, float maxWidth, Drawable arrowDrawable,final TextureRegion region, Label.LabelStyle labelStyle) {
		Preconditions.checkArgument(maxMessageLength > 3, "maxMessageLength not set?");
		Preconditions.checkArgument(maxWidth > 0, "maxWidth not set?");
		this.maxWidth = maxWidth;

		this.maxMessageLength = maxMessageLength;
		this.setTouchable(Touchable.disabled);
		this.labelStyle = labelStyle;
		Window.WindowStyle style = new Window.WindowStyle();
		style.background = CommonStyles.getChatBackground(screenInfo);
		style.titleFont = labelStyle.font;
		window = new Window("", style);
		window.setTouchable(Touchable.disabled);
		contentTable = new Table();
		window.add(contentTable);
		// The arrow is optional: without a region only the window is added, and show skips placing
		// the arrow.
		if(region != null){
			arrowImg = new Image(region);
			arrowImg.setSize(5, 3);
			addActor(arrowImg);
		}
		addActor(window);

	}

	public void setBubbleLocation(ChatBubbleLocation chatBubbleLocation) {
		this.bubbleLocation = chatBubbleLocation;
	}

	public void show(String text) {
		StringBuffer stringBuffer = new StringBuffer();
		// Text up to two characters longer than maxMessageLength stays on one line, so with a
		// limit of 10 a 12-character message is not split.
		if(text.length()-2>maxMessageLength){
			// Split into chunks of maxMessageLength, breaking at the next space after each chunk
			int count = text.length()/maxMessageLength;
			if(text.length()%maxMessageLength!=0){
				count++;
			}
			int posStart = 0;
			int posEnd = 0;
			for(int i=0;i<count;i++){
				if(i!=count-1){
					// Chunk ends sit at fixed multiples of maxMessageLength, and the last chunk
					// ends at the final character. A 25-character text with limit 10 gives count 3
					// and targets 10, 20 and 24.
					posEnd = maxMessageLength*(i+1);
				}
				else{
					posEnd = text.length()-1;
				}
				char c1 = text.charAt(posEnd);
				// Moves the break forward to the next space, which stays at the end of the line,
				// or to the last character when no space follows. The check below then stops once
				// the text is used up.
				while (c1!=' ' && posEnd<text.length()-1) {
					posEnd++;
					c1 = text.charAt(posEnd);
				}

				stringBuffer.append(text.substring(posStart, posEnd+1));
				stringBuffer.append("\n");
				if(posEnd>=text.length()-1){
					break;
				}
				posStart = posEnd+1;
			}
		}
		else {
			stringBuffer.append(text);
		}
		// Dropping the pending hide makes each show restart the five-second timer. The action runs
		// on the window but hides the whole group.
		window.clearActions();
		Action action = Actions.delay(5f, Actions.sequence(Actions.run(new Runnable() {
			@Override
			public void run() {
				ChatBubbleActor.this.setVisible(false);
			}
		})));
		window.addAction(action);

		this.setVisible(true);
		contentTable.clear();
		window.getColor().a = 1;
		Label label = new Label(stringBuffer.toString(), labelStyle);
		label.setAlignment(Align.left);
		Cell cell = contentTable.add(label).center();
		// Only text wider than maxWidth is wrapped, which caps the cell, and so the packed window,
		// at that width.
		if(label.getPrefWidth()>maxWidth){
			label.setWrap(true);
			label.setWidth(maxWidth);
			cell.prefWidth(maxWidth);
		}

		window.pack();

		// The location names where the anchor sits on the bubble. BOTTOM_CENTER puts it at the
		// middle of the bottom edge and TOP_RIGHT at the top-right corner.
		switch (this.bubbleLocation) {
			case BOTTOM_CENTER:
				window.setPosition(bubbleX - window.getWidth() / 2, bubbleY);
				break;
			case BOTTOM_LEFT:
				window.setPosition(bubbleX, bubbleY);
				break;
			case BOTTOM_RIGHT:
				window.setPosition(bubbleX - window.getWidth(), bubbleY);
				break;
			case CENTER_LEFT:
				window.setPosition(bubbleX, bubbleY - window.getHeight() / 2);
				break;
			case CENTER_RIGHT:
				window.setPosition(bubbleX - window.getWidth(), bubbleY - window.getHeight() / 2);
				break;
			case TOP_CENTER:
				window.setPosition(bubbleX - window.getWidth() / 2, bubbleY - window.getHeight());
				break;
			case TOP_LEFT:
				window.setPosition(bubbleX, bubbleY - window.getHeight());
				break;
			case TOP_RIGHT:
				window.setPosition(bubbleX - window.getWidth(), bubbleY - window.getHeight());
				break;
			default:
				break;
		}
		if (arrowImg != null) {
			// The arrow sits 10 units right of the window's left edge and 2 below its bottom, and
			// it is drawn over the window.
			arrowImg.setPosition(window.getX()+10,window.getY()-2);
			arrowImg.toFront();
		}
	}

	public void setBubdlePosition(float targetX, float targetY) {
		this.bubbleX = targetX;
		this.bubbleY = targetY;
	}

	public void setMaxMessageLength(int maxMessageLength) {
		this.maxMessageLength = maxMessageLength;
	}

}
