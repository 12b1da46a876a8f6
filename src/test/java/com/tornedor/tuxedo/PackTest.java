/*
 * Checks that each id the game asks of the resource pack resolves to its kind: streams, images,
 * sprite images, animations whose image entries name existing images, a list of 150 animation ids
 * read from a stream, and byte resources starting with a RIFF header. Both the fixed and the
 * streamed animation ids go through assertAnimation.
 */
package com.tornedor.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(TuxedoTestRunner.class)
public class PackTest
{
	private static final int[] IMAGES = { 6661, 6662, 6679, 6680, 6681, 6682, 6683, 6684, 6685, 6686, 6687, 6688,
			6689, 6690, 6691, 6694, 6696, 6697, 6698, 6699, 6700, 6701, 6702, 6703, 6704, 6705, 6706, 6707, 6708, 6709,
			6710, 6711, 6712, 6713, 6714, 6715, 6716, 6717, 6718, 6719, 6720, 6721, 6722, 6723, 6724, 6725, 6726, 6727,
			6728, 6729, 6730, 6731, 6733, 65544, 65545, 65546, 65548, 65549, 65550, 65560, 65706, 65717, 65719, 65793,
			66081 };

	private static final int[] SPRITE_IMAGES = { 65723, 65744, 65976, 65978, 65980, 65985, 66374 };

	private static final int[] ANIMATIONS = { 65631, 65642, 65561, 65796, 65764, 65770, 65649, 65814, 65846, 65559,
			65772, 65792, 65790, 65627, 65647, 65783, 65665, 65591, 65705, 65668, 65684, 65716, 65782, 65625, 65774,
			65718, 65833, 65835 };

	/**
	 * An animation whose every part draws from an image of the pack.
	 */
	private static void assertAnimation(int id)
	{
		short[] animation = SpriteObject.loadAnimation(id);
		assertNotNull("animation " + id, animation);
		// animation[5] holds the count of image entries, which follow from index 6 on.
		for(int k = 0; k < animation[5]; k++)
		{
			// The mask reads the short as unsigned before the 0x10000 offset, so an entry stored
			// as a negative short still names an id from 0x10000 to 0x1ffff.
			assertNotNull("image of " + id, Toolkit.getImage((animation[6 + k] & 0xffff) + 0x10000));
		}
	}

	@Test
	public void everyRequestedIdResolvesToItsKind() throws Exception
	{
		for(int id : new int[] { 65536, 65537, 65538 })
		{
			assertNotNull("stream " + id, Toolkit.getResourceStream(id));
		}
		for(int id : IMAGES)
		{
			assertNotNull("image " + id, Toolkit.getImage(id));
		}
		for(int id : SPRITE_IMAGES)
		{
			assertNotNull("image " + id, SpriteObject.getImage(id, 0, 1));
		}
		for(int id : ANIMATIONS)
		{
			assertAnimation(id);
		}
		DataInputStream mapping = Toolkit.getResourceStream(66590);
		for(int slot = 1; slot <= 150; slot++)
		{
			assertAnimation(mapping.readInt());
		}
		// read() returning -1 shows the stream holds exactly 150 ints and nothing after them.
		assertEquals(-1, mapping.read());
		for(int id = 65539; id <= 65543; id++)
		{
			assertEquals("RIFF", new String(Toolkit.getResourceBytes(id), 0, 4, "US-ASCII"));
		}
	}
}
