/*
 * Checks that createRoom picks the request command from the room type: types 0, 1 and 2 send "cr",
 * "c3" and "c4" in turn.
 */
package com.belrotro.vgs.client.common.sfs2x.command;

import static org.junit.Assert.assertEquals;

import com.belrotro.vgs.client.api.ObjectStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import sfs2x.client.SmartFox;
import sfs2x.client.requests.BaseRequest;

public class SFS2xCommonCommandTest {

	@Test
	public void aTableIsMadeWithTheCommandOfItsRoomType() {
		List<String> sent = new ArrayList<String>();
		ObjectStore smartFox = new ObjectStore();
		// This SmartFox subclass overrides send so that it records the "c" string of each
		// request's message instead of sending anything. The ObjectStore hands this recorder to
		// the command.
		smartFox.put(new SmartFox() {
			@Override
			public void send(BaseRequest request) {
				sent.add(request.getMessage().getUtfString("c"));
			}
		});
		SFS2xCommonCommand command = new SFS2xCommonCommand(smartFox, new ObjectStore());
		for (int roomType = 0; roomType < 3; roomType++) {
			command.createRoom(1000, null, 4, roomType);
		}
		assertEquals(Arrays.asList("cr", "c3", "c4"), sent);
	}
}
