/*
 * Carries one game action as a protostuff message whose class is also its own schema. writeTo
 * emits each non-null field under its fixed number, and mergeFrom reads numbered fields back until
 * it reaches the end marker 0. Java serialization goes through the same schema via GraphIOUtil's
 * delimited streams, so both paths produce the same field layout. getFieldName and getFieldNumber
 * map between field names and the same numeric constants used on the wire.
 */
package app.game.action;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

public final class GameAction
implements Message<GameAction>, Schema<GameAction>, Externalizable {

	/**
	 * Holds no data that the schema methods read, because mergeFrom and writeTo work only on the
	 * message passed to them, so this one instance serves every GameAction.
	 */
	static final GameAction INSTANCE = new GameAction();

	public static final int FINISH = 1;

	/**
	 * Field numbers are wire identifiers and must stay distinct and unchanged. THROW_POSITION is 3
	 * and THROW_CARD is 2, even though they are declared in the other order.
	 */
	public static final int THROW_POSITION = 3;
	
	public static final int THROW_CARD = 2;

	public static final int REVEAL_TURN = 4;

	public static final int SEND_CARD_TURN = 5;

	public static final int SEND_CARDS = 6;

	public static final int PICK_POSITION = 7;

	/**
	 * Reverse of getFieldName, filled once in the static block, so both must list the same
	 * name-number pairs.
	 */
	private static final HashMap<String, Integer> FIELD_NUMBERS = new HashMap<String, Integer>();

	static {
		FIELD_NUMBERS.put("finish", FINISH);
		FIELD_NUMBERS.put("throwCard", THROW_CARD);
		FIELD_NUMBERS.put("throwPosition", THROW_POSITION);
		FIELD_NUMBERS.put("revealTurn", REVEAL_TURN);
		FIELD_NUMBERS.put("sendCardTurn", SEND_CARD_TURN);
		FIELD_NUMBERS.put("sendCards", SEND_CARDS);
		FIELD_NUMBERS.put("pickPosition", PICK_POSITION);
	}

	/**
	 * Every field is a boxed type or an object, so null can mean absent: writeTo skips nulls and
	 * mergeFrom leaves fields it does not read untouched.
	 */
	private PlayerList finish;
	private String throwCard;
	private Integer throwPosition;
	private Boolean revealTurn;
	private Boolean sendCardTurn;
	private String sendCards;
	private Integer pickPosition;

	public GameAction() {
		
	}
	
	// getters
	
	public PlayerList getFinish() {
		return finish;
	}

	public String getThrowCard() {
		return throwCard;
	}

	public Integer getThrowPosition() {
		return throwPosition;
	}

	public Boolean getRevealTurn() {
		return revealTurn;
	}

	public Boolean getSendCardTurn() {
		return sendCardTurn;
	}

	public String getSendCards(){
		return sendCards;
	}

	public Integer getPickPosition() {
		return pickPosition;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException {
		// Uses this object as both target and schema, so a stream written by writeExternal is read
		// back through the same mergeFrom.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<GameAction> cachedSchema() {
		return INSTANCE;
	}

	// schema methods

	public GameAction newMessage() {
		return new GameAction();
	}

	public Class<GameAction> typeClass() {
		return GameAction.class;
	}

	public String messageName() {
		return GameAction.class.getSimpleName();
	}

	public String messageFullName() {
		return GameAction.class.getName();
	}

	public boolean isInitialized(GameAction message) {
		return true;
	}

	public void mergeFrom(Input input, GameAction message) throws IOException {
		// Field number 0 signals the end of the message, and any number not handled below is
		// passed to handleUnknownField.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case FINISH:
				// Passes the current finish so that a value already present can be merged into
				// rather than replaced.
				message.finish = input.mergeObject(message.finish,
						PlayerList.getSchema());
				break;
			case THROW_CARD:
				// Scalar fields are overwritten, so when a number appears twice the last value
				// read wins.
				message.throwCard = input.readString();
				break;
			case THROW_POSITION:
				message.throwPosition = input.readInt32();
				break;
			case REVEAL_TURN:
				message.revealTurn = input.readBool();
				break;
			case SEND_CARD_TURN:
				message.sendCardTurn = input.readBool();
				break;
			case SEND_CARDS:
				message.sendCards = input.readString();
				break;
			case PICK_POSITION:
				message.pickPosition = input.readInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, GameAction message) throws IOException {

		if (message.finish != null)
			output.writeObject(FINISH, message.finish, PlayerList.getSchema(),
					false);

		if (message.throwCard != null)
			output.writeString(THROW_CARD, message.throwCard, false);

		if (message.throwPosition != null)
			output.writeInt32(THROW_POSITION, message.throwPosition, false);

		if (message.revealTurn != null)
			output.writeBool(REVEAL_TURN, message.revealTurn, false);

		if (message.sendCardTurn != null)
			output.writeBool(SEND_CARD_TURN, message.sendCardTurn, false);

		if (message.sendCards != null)
			output.writeString(SEND_CARDS, message.sendCards, false);

		if (message.pickPosition != null)
			output.writeInt32(PICK_POSITION, message.pickPosition, false);

	}

	public String getFieldName(int number) {
		switch (number) {
		case FINISH:
			return "finish";
		case THROW_CARD:
			return "throwCard";
		case THROW_POSITION:
			return "throwPosition";
		case REVEAL_TURN:
			return "revealTurn";
		case SEND_CARD_TURN:
			return "sendCardTurn";
		case SEND_CARDS:
			return "sendCards";
		case PICK_POSITION:
			return "pickPosition";
		default:
			return null;
		}
	}

	public int getFieldNumber(String name) {
		final Integer number = FIELD_NUMBERS.get(name);
		// Unknown names map to 0, the number mergeFrom treats as end of message. For example,
		// "revealTurn" gives 4 and "reveal" gives 0.
		return number == null ? 0 : number.intValue();
	}
}
