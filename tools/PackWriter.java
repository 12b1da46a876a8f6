/*
 * Generates the resource pack as a zip whose entry names are decimal ids, collecting placeholder
 * PNG art, glyph sheets and metrics, animations, a slot table, level data and WAV tones in the
 * shared smPack map before writing them in id order. main first gathers the PIXELDATA ids declared
 * in a Java source into smFreePixelData and drops those the plain images take, and imageId then
 * hands out the next free id above each animation id for that animation's image. put rejects an id
 * used twice, so all generators must write distinct ids. Animations become signed 16-bit word
 * lists through animation, and levels become byte and short records through level.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Writes the resource pack src/main/resources/r: a zip archive whose entries are named by the
 * decimal resource id. Run from the repository root: java tools/PackWriter.java
 * Placeholder art only: one solid shape per image or frame, words where a control has none.
 */
public class PackWriter
{
	/**
	 * Every generated entry, keyed by resource id; as a TreeMap it makes the zip list entries in
	 * ascending id order.
	 */
	static final TreeMap<Integer, byte[]> smPack = new TreeMap<>();
	/**
	 * Pool of PIXELDATA ids not yet taken, kept sorted so higher() can find the next id above a
	 * given animation id.
	 */
	static final TreeSet<Integer> smFreePixelData = new TreeSet<>();
	/**
	 * Dark colour shared by the text outline in outlined and by the moving marker dot of shape
	 * 'A'.
	 */
	static final Color OUTLINE = new Color(0x1A1A2E);

	/** Plain images: id w h shape colour [word]; '_' in a word is a space. */
	static final String IMAGES = """
		6661 480 320 R 1D3557
		6662 110 150 O E9ECEF
		65706 48 40 U 2A9D8F
		6679 48 40 W 52D1C0
		65719 48 40 U E76F51
		6680 48 40 W F4A28C
		65793 48 40 U 8D99AE
		6681 48 40 W C9D1DE
		65717 48 40 U 6D597A
		6682 48 40 W A98BBF
		65560 48 40 U 457B9D
		6683 48 40 W 7FB3D5
		6684 324 37 U 34495E
		6685 324 37 U F1C40F
		6686 480 320 R 0B3954
		6687 280 200 U EDF2F4
		6688 280 50 T 000000 Sound?
		6689 280 50 T 000000 Reset?
		6694 280 50 T 000000 Leave?
		6697 280 50 T 000000 Replay?
		6690 48 40 U C0392B
		6707 48 40 W E74C3C
		6691 260 30 U 7F8C8D
		6708 260 30 W AEB6BF
		66081 24 20 O F39C12
		6696 48 40 U 16A085
		6698 296 46 U A0102030
		6699 300 46 U 229954 Easy
		6700 300 46 W 58D68D Easy
		6701 300 46 U B7950B Medium
		6702 300 46 W F4D03F Medium
		6703 300 46 U A04000 Hard
		6704 300 46 W E59866 Hard
		6705 300 46 U 6C3483 Challenge
		6706 300 46 W A569BD Challenge
		6719 300 50 U 1F618D Rubber_penguin
		6720 300 50 W 5DADE2 Rubber_penguin
		6709 300 50 U 117864 The_twins
		6710 300 50 W 48C9B0 The_twins
		6713 300 50 U 0E6655 The_triplets
		6714 300 50 W 45B39D The_triplets
		6717 300 50 U 2874A6 Ice_breaker
		6718 300 50 W 85C1E9 Ice_breaker
		6721 300 50 U 943126 Fire_ring
		6722 300 50 W EC7063 Fire_ring
		6711 300 50 U 9A7D0A Dynamite
		6712 300 50 W F7DC6F Dynamite
		6725 300 50 U 4A235A Ninja_move
		6726 300 50 W 8E44AD Ninja_move
		6715 300 50 U 5B2C6F Double_ninja
		6716 300 50 W BB8FCE Double_ninja
		6723 300 50 U 7E5109 Super_bounce
		6724 300 50 W F0B27A Super_bounce
		6727 80 36 U 27AE60 On
		6728 80 36 U 7F8C8D Off
		6729 240 40 U 2980B9 Continue
		6730 300 60 U C0392B You_lost!
		6731 300 60 U 27AE60 You_won!
		6733 300 60 U 8E44AD Challenge_won!
		65544 240 120 O 264653 Logo
		65545 360 140 U E63946 Tuxedo
		65546 200 44 U F4A261 Tuxedo
		65548 16 64 U 95A5A6
		65723 180 180 U 6C757D Logo
		""";

	/**
	 * Animations: slot resId frames w h pivotX pivotY ms shape colour box label.
	 * Slot '-' = loaded directly. Shape and colour "a|b" = per frame. Box: A covers the drawn area, O =
	 * obstacle circle (x, y = centre, w = radius), R = rope point at the top centre, N = none.
	 * Label: '-' none, '#' frame index, '#1' frame index + 1, else per frame '|' ('_' = space).
	 * The strategy battle draws both armies (144, 145) at one point: their pivots set them apart.
	 * Map stars (91) stand above the bonus territory's city (92), which is drawn over them.
	 * Scroll arrows are orange and the player's attack arrows (107-110) navy, to show on light and
	 * dark menus and over the strategy sea.
	 * Menu icons (65559...): frame i is the look for MenuObject's icon index i (not selected,
	 * selected, locked); DCTuxedo.loadMenuIcons makes each frame an animation.
	 */
	static final String ANIMS = """
		1 66494 1 480 40 240 0 100 R 0586BD A -
		2 66281 2 30 24 0 0 100 U F1C40F|9A7D0A A -
		3 66290 2 40 40 5 16 150 O 8B5E3C A Boss
		4 66366 2 40 40 5 16 300 O 6E4B2A A Boss
		5 66576 3 40 40 5 16 200 O C49A6C A -
		6 66403 2 40 40 5 16 150 O 5D6D7E A Boss
		7 66407 2 40 40 5 16 300 O 424949 A Boss
		8 66581 3 40 40 5 16 200 O 99A3A4 A -
		9 66384 2 40 40 5 16 150 O 922B21 A Boss
		10 66405 2 40 40 5 16 300 O 641E16 A Boss
		11 66585 3 40 40 5 16 200 O D98880 A -
		12 66420 2 24 24 3 20 300 O 7D3C98 A -
		13 66398 2 30 24 0 0 300 O 6E2C00 O -
		14 66206 2 30 24 0 0 300 O A04000 O -
		15 66386 2 30 24 0 0 300 O 873600 O -
		16 66201 2 30 24 0 12 150 O D35400 A -
		17 66392 2 30 24 0 12 150 O E67E22 A -
		18 66042 1 60 60 0 0 100 S FFFFFF A -
		19 66038 1 80 80 0 0 100 S EBF5FB A -
		20 66044 2 60 60 0 0 120 S FF9F1C A -
		21 65982 2 24 24 12 12 100 O 7F8C8D|F1C40F A -
		22 66031 2 30 12 0 0 100 R 8D6E63|6D4C41 A -
		23 66010 2 10 10 5 5 80 O 85C1E9 A -
		24 66002 2 10 10 5 5 80 O E74C3C A -
		25 65686 2 30 30 15 15 100 O FF5733 A -
		26 66257 2 30 30 15 15 100 O FFC300 A -
		27 66026 2 12 12 6 6 80 S F7DC6F A -
		28 65987 1 24 24 0 0 100 O 8B5A2B A -
		29 66441 1 24 24 0 0 100 O 2C3E50 A -
		30 66015 3 20 20 10 10 80 O AED6F1 A -
		31 65993 3 20 20 10 10 80 O D5DBDB A -
		32 66001 3 20 20 10 10 80 O F5B041 A -
		33 66014 3 24 24 12 12 80 O F9E79F A -
		34 65994 7 30 20 15 10 70 U F4D03F A -
		35 65964 10 12 16 0 10 100 T FFFFFF A #
		37 65903 32 40 40 20 20 50 A 5DADE2 A -
		38 65901 1 40 40 20 20 100 O 2E86C1 A -
		39 65868 32 24 24 12 12 100 A 566573 A -
		40 66446 2 30 30 0 0 300 U 7B7D7D R -
		41 65764 2 20 24 10 12 120 O 1B2631 A -
		42 65812 3 20 24 10 12 100 O 212F3D A -
		43 65707 2 20 24 10 12 100 O 17202A A -
		44 65642 2 20 24 10 12 100 O 283747 A -
		45 65561 2 20 24 10 12 100 O 34495E A -
		46 65796 2 20 24 10 12 100 O 2E4053 A -
		47 65785 2 24 16 12 8 100 O 1A5276 A -
		48 65816 2 24 16 12 8 100 O 1F618D A -
		49 65767 2 24 16 12 8 100 O 2471A3 A -
		50 65733 3 20 24 10 12 150 O 4D5656 A -
		51 65651 2 12 10 6 5 100 O F1C40F A -
		52 65776 2 20 24 10 24 400 O 154360 A -
		53 66425 4 20 24 10 24 300 O 1A5490 A -
		54 66434 4 20 24 10 24 300 O 21618C A -
		55 66411 4 20 24 10 24 300 O 2874A6 A -
		56 65819 4 20 24 10 24 300 O 2E86C1 A -
		57 66440 4 20 24 10 24 300 O 3498DB A -
		58 65681 2 20 24 10 12 100 O 0B5345 A -
		59 66443 2 20 24 10 12 100 O 0E6251 A -
		60 65594 6 20 24 10 12 100 O 117A65 A -
		61 65586 1 16 16 8 8 100 R 424949 A -
		62 65844 2 30 30 0 0 200 O E74C3C O -
		63 65803 8 24 24 12 12 100 A 76448A A -
		64 65577 8 24 24 12 12 100 A 884EA0 A -
		65 65836 4 40 40 20 20 80 O F39C12 A -
		66 65610 2 30 24 0 0 300 O 784212 O -
		67 65725 2 30 24 0 0 300 O 935116 O -
		68 65848 2 30 24 0 0 300 O AF601A O -
		69 65839 4 30 30 15 15 80 O FAD7A0 A -
		70 66245 3 40 40 20 20 100 O F7DC6F A -
		71 65551 10 20 24 10 12 100 O 138D75 A -
		72 66258 1 24 60 12 0 100 U 6E2C00 A -
		73 66271 3 24 60 12 0 150 U A04000 A -
		74 65657 6 20 24 10 24 100 O 5499C7 A -
		75 65824 2 20 24 10 24 100 O 7FB3D5 A -
		76 65794 1 4 4 2 2 100 O 1C2833 A -
		77 65640 3 20 24 10 12 100 O 16A085 A -
		78 65602 7 20 24 10 12 100 O 1ABC9C A -
		79 65720 2 24 16 12 8 100 O 2980B9 A -
		80 65855 12 18 24 0 16 100 T FFFFFF A 0|1|2|3|4|5|6|7|8|9|_|:
		81 65629 1 50 30 0 0 100 U 34495E A -
		82 65670 10 14 18 0 0 100 T FFFFFF A #
		83 66490 1 30 16 6 12 100 O 95A5A6 A -
		84 66492 1 30 16 6 12 100 O 7F8C8D A -
		85 66231 1 30 24 6 16 100 U 922B21 A -
		86 66224 2 30 24 6 16 300 U F4D03F A -
		87 66244 1 30 24 6 16 100 U 27AE60 A -
		88 66215 2 30 24 6 16 300 U 8E44AD A -
		89 66235 2 20 30 1 30 300 U C0392B A -
		90 66567 2 40 30 11 20 300 U 2471A3 A -
		91 66241 4 54 20 18 50 100 T F1C40F A _|\u2605|\u2605\u2605|\u2605\u2605\u2605
		92 66488 1 24 24 3 30 100 O F5CBA7 A -
		93 65666 1 40 30 11 25 100 ^ 7B7D7D A -
		94 65588 1 40 30 11 25 100 ^ 7B241C A -
		95 65709 1 40 20 11 15 100 O 58D68D A -
		96 65751 4 40 20 11 10 200 O 2E4053 A -
		98 66317 2 60 60 0 0 250 O 80FFFF00|C0FFFF00 A -
		99 66292 1 20 14 -20 7 100 ^ F4D03F A -
		100 66288 1 14 20 -53 -20 100 > F4D03F A -
		101 66364 1 20 14 -20 -53 100 v F4D03F A -
		102 66359 1 14 20 7 -20 100 < F4D03F A -
		103 66541 1 20 40 -20 20 100 ^ E74C3C A -
		104 66559 1 40 20 20 -20 100 < E74C3C A -
		105 66551 1 40 20 -40 -20 100 > E74C3C A -
		106 66555 1 20 40 -20 -40 100 v E74C3C A -
		107 66538 1 20 40 -20 20 100 ^ 1B2631 A -
		108 66545 1 40 20 20 -20 100 < 1B2631 A -
		109 66563 1 40 20 -40 -20 100 > 1B2631 A -
		110 66548 1 20 40 -20 -40 100 v 1B2631 A -
		111 66361 6 26 26 -17 -17 300 O 2471A3 A #1
		112 65574 2 20 20 -36 -4 200 O 5DADE2 A +
		113 66285 6 26 26 -17 -17 300 O A93226 A #1
		114 65746 2 20 20 -36 -4 200 O EC7063 A +
		115 65737 2 120 40 60 20 600 U 27AE60 A Great!
		116 65777 2 120 40 60 20 600 U C0392B A Oops!
		117 65711 2 120 40 60 20 600 U 2980B9 A Nice!
		118 66051 1 400 240 200 120 3400 U 1F618D A Intro_1
		119 66072 1 400 240 200 120 1200 U 6E2C00 A Intro_2
		120 66114 1 400 240 200 120 1200 U 5D6D7E A Intro_3
		121 66158 1 400 240 200 120 1200 U 117864 A Intro_4
		122 66182 1 400 240 200 120 1200 U 7D6608 A Intro_5
		123 66318 1 400 240 200 120 1200 U 922B21 A Intro_6
		124 66452 1 400 240 200 120 1200 U 4A235A A Intro_7
		125 66294 1 400 240 200 120 3400 U 784212 A Intro_8
		126 66566 1 480 320 240 160 100 R 85C1E9 A -
		127 65991 1 240 30 0 110 100 O FDFEFE A -
		128 65989 1 240 60 0 60 100 ^ 5D6D7E A -
		129 66034 1 240 30 0 110 100 O F8F9F9 A -
		130 66036 1 240 80 0 80 100 ^ 85929E A -
		131 66195 1 240 60 0 60 100 ^ 6E2C00 A -
		132 66199 1 240 40 0 40 100 ^ 7FB3D5 A -
		133 66197 1 240 30 0 110 100 O FFFFFF A -
		134 66105 1 300 180 150 90 100 U 1B4F72 A -
		135 66181 1 300 180 150 90 100 U 1B4F72 A -
		136 66519 1 300 180 150 90 100 U 154360 A -
		137 66499 1 300 180 150 90 100 U 154360 A -
		138 66233 1 20 6 0 7 100 R D4AC0D A -
		139 66222 1 20 6 0 7 100 R 909497 A -
		140 66220 1 6 12 -6 0 100 R D4AC0D A -
		141 66229 1 6 12 -6 0 100 R 909497 A -
		142 66379 2 120 60 60 60 200 O D7DBDD A -
		143 66391 3 120 60 60 60 200 O C0EAEDED|80EAEDED|40EAEDED A -
		144 66410 2 24 30 -38 30 200 O 8B4513 A -
		145 66376 2 24 30 50 30 200 O 1B4F72 A -
		146 66409 2 30 36 15 36 300 U A04000 A -
		147 66397 2 30 36 15 36 300 U 2874A6 A -
		148 66448 2 30 30 0 0 300 U AAB7B8 R -
		149 66502 2 400 240 200 120 1000 U 1D3557 A -
		150 66574 1 24 24 0 0 100 O F1C40F A -
		- 65770 1 20 14 10 7 100 ^ E67E22 A -
		- 65649 1 20 14 10 7 100 v E67E22 A -
		- 65814 1 14 20 7 10 100 < E67E22 A -
		- 65846 1 14 20 7 10 100 > E67E22 A -
		- 65559 3 32 32 16 16 100 U|W|U 1ABC9C A -
		- 65772 3 32 32 16 16 100 U|W|U 2ECC71 A -
		- 65792 3 32 32 16 16 100 U|W|U 3498DB A -
		- 65790 3 32 32 16 16 100 U|W|U 9B59B6 A -
		- 65627 3 32 32 16 16 100 U|W|U 34495E A -
		- 65647 3 32 32 16 16 100 U|W|U 16A085 A -
		- 65783 3 32 32 16 16 100 U|W|U 27AE60 A -
		- 65665 3 32 32 16 16 100 U|W|U 2980B9 A -
		- 65591 3 32 32 16 16 100 U|W|U 8E44AD A -
		- 65705 3 32 32 16 16 100 U|W|U 2C3E50 A -
		- 65668 3 32 32 16 16 100 U|W|U F1C40F A -
		- 65684 3 32 32 16 16 100 U|W|U E67E22 A -
		- 65716 3 32 32 16 16 100 U|W|U E74C3C A -
		- 65782 3 32 32 16 16 100 U|W|U ECF0F1 A -
		- 65625 3 32 32 16 16 100 U|W|U 95A5A6 A -
		- 65774 3 32 32 16 16 100 U|W|U F39C12 A -
		- 65718 3 32 32 16 16 100 U|W|U D35400 A -
		- 65833 3 32 32 16 16 100 U|W|U C0392B A -
		- 65835 3 32 32 16 16 100 U|W|U 7F8C8D A -
		""";

	/** Combo digits 0..9 and 'x' (slot 36): rectangles x,y,w,h on a 6x10 cell, filled by the game. */
	static final String[] COMBO = {
		"0 0 6 2 0 8 6 2 0 2 2 6 4 2 2 6", "2 0 2 10", "0 0 6 2 4 2 2 2 0 4 6 2 0 6 2 2 0 8 6 2",
		"0 0 6 2 0 4 6 2 0 8 6 2 4 0 2 10", "0 0 2 6 0 4 6 2 4 0 2 10",
		"0 0 6 2 0 2 2 2 0 4 6 2 4 6 2 2 0 8 6 2", "0 0 6 2 0 0 2 10 0 4 6 2 4 6 2 2 0 8 6 2",
		"0 0 6 2 4 0 2 10", "0 0 6 2 0 4 6 2 0 8 6 2 0 0 2 10 4 0 2 10",
		"0 0 6 2 0 2 2 2 0 4 6 2 4 0 2 10 0 8 6 2", "0 2 2 2 4 2 2 2 2 4 2 2 0 6 2 2 4 6 2 2" };

	/** The 24 physics variables of a level. */
	static final int[] VARS = { 2500, 1000, 4, 0, 4, 0, 80, 200, 160, 250, 60, 230, 140, 200, 160, 250, 20, 250, 20, 240, 30, 220, 120, 12000 };

	/**
	 * Order matters: the plain images must be put before removeAll so their ids leave the pool,
	 * and the pool must be filled before the first animation calls imageId.
	 */
	public static void main(String[] args) throws Exception
	{
		// Headless mode lets AWT render into BufferedImages without a display.
		System.setProperty("java.awt.headless", "true");
		// Collects the number assigned to each PIXELDATA_<n> constant; these are the ids
		// animations may claim for their image strips.
		Matcher m = Pattern.compile("PIXELDATA_\\d+\\s*=\\s*(\\d+)").matcher(Files.readString(Path.of("src/main/java/com/tornedor/tuxedo/ResourceIDs.java")));
		while (m.find())
		{
			smFreePixelData.add(Integer.parseInt(m.group(1)));
		}
		// Each line is id, width, height, shape letter, hex colour and an optional word; for
		// example '6688 280 50 T 000000 Sound?' gives a 280x50 image whose shape 'T' matches no
		// case in shape, so only the label 'Sound?' is drawn.
		for (String line : IMAGES.strip().split("\n"))
		{
			String[] f = line.trim().split(" ");
			BufferedImage img = new BufferedImage(num(f[1]), num(f[2]), BufferedImage.TYPE_INT_ARGB);
			// Frame 0 of 1, so shape applies neither inset nor tint.
			shape(img.createGraphics(), f[3].charAt(0), 0, 0, img.getWidth(), img.getHeight(), rgb(f[4]), 0, 1);
			if (f.length > 5)
			{
				// Underscores in the word become spaces, so 'You_lost!' is drawn as 'You lost!'.
				label(img.createGraphics(), f[5].replace('_', ' '), 0, 0, img.getWidth(), img.getHeight());
			}
			put(num(f[0]), png(img));
		}
		// Ids already used by plain images leave the pool so imageId cannot hand them out again.
		smFreePixelData.removeAll(smPack.keySet());
		tileSheets();
		// At 14 px the widest main-menu item, "Instructions", ends inside the screen (items from x 296).
		font(65549, 65536, "DejaVuSans-Bold.ttf", 14);
		font(65550, 65537, "DejaVuSans.ttf", 14);
		ByteArrayOutputStream mapping = new ByteArrayOutputStream();
		DataOutputStream md = new DataOutputStream(mapping);
		// Slot table indexed 1..150, with index 0 unused; slot 97 names the text box and slot 36
		// the combo digits, and the numbered ANIMS lines fill the others.
		int[] slots = new int[151];
		slots[97] = 65631;
		for (String line : ANIMS.strip().split("\n"))
		{
			String[] f = line.trim().split(" ");
			// '-' lines get no slot: their animation is still generated but is reached only by its
			// id.
			if (!f[0].equals("-"))
			{
				slots[num(f[0])] = num(f[1]);
			}
			plainAnimation(f);
		}
		// Slot 36 points at the combo-digit animation that comboNumbers writes under 65975.
		slots[36] = 65975;
		comboNumbers();
		textBox();
		// Writes slots 1..150 as big-endian ints, 600 bytes in all, so slot k sits at byte offset
		// 4*(k-1) of entry 66590.
		for (int i = 1; i <= 150; i++)
		{
			md.writeInt(slots[i]);
		}
		put(66590, mapping.toByteArray());
		levels();
		// The five tones become ids 65539..65543; the second is 1200 samples of tone with no
		// silence, and the others are 2400 samples of tone followed by 2400 of silence, which is
		// 0.6 s at 8 kHz.
		int[] pitch = { 440, 880, 523, 659, 392 };
		for (int i = 0; i < 5; i++)
		{
			put(65539 + i, wav(pitch[i], i == 1 ? 1200 : 2400, i == 1 ? 0 : 2400));
		}
		File out = new File("src/main/resources/r");
		// Creates src/main/resources if needed; all paths here are relative, which is why the tool
		// runs from the repository root.
		out.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out)))
		{
			for (Map.Entry<Integer, byte[]> e : smPack.entrySet())
			{
				ZipEntry entry = new ZipEntry(Integer.toString(e.getKey()));
				// Every entry gets the same constant timestamp instead of the build time, so entry
				// times do not vary between runs.
				entry.setTime(315532800000L + 86400000L);
				zip.putNextEntry(entry);
				zip.write(e.getValue());
				zip.closeEntry();
			}
		}
		System.out.println(smPack.size() + " entries, " + out.length() + " bytes");
	}

	static int num(String s)
	{
		return Integer.parseInt(s);
	}

	static int rgb(String s)
	{
		// Parsed through long because eight-digit values such as C0EAEDED exceed the int range;
		// six digits mean opaque RGB and get alpha 0xFF, so '1D3557' becomes 0xFF1D3557 while
		// 'A0102030' keeps alpha A0.
		int c = (int)Long.parseLong(s, 16);
		return s.length() > 6 ? c : c | 0xFF000000;
	}

	static void put(int id, byte[] data)
	{
		// A reused id stops the build instead of replacing the earlier entry.
		if (smPack.put(id, data) != null)
		{
			throw new IllegalStateException("duplicate id " + id);
		}
	}

	static byte[] png(BufferedImage img) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return b.toByteArray();
	}

	/** Lightens colour c by t (0..1) towards white, keeping alpha. */
	static Color tint(int c, float t)
	{
		int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
		// Each channel moves fraction t of its distance to 255; for example channel 128 with t
		// 0.25 becomes 128 + 127 * 0.25 = 159. Alpha is taken from the top byte of c, so callers
		// must pass it already set.
		return new Color((int)(r + (255 - r) * t), (int)(g + (255 - g) * t), (int)(b + (255 - b) * t), (c >>> 24));
	}

	/** Draws one solid shape into (x, y, w, h); frame f of n adds a small visible change. */
	static void shape(Graphics2D g, char s, int x, int y, int w, int h, int c, int f, int n)
	{
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// For multi-frame shapes other than 'A', the inset cycles 0, 1, 2 with the frame number,
		// and odd frames are tinted 25% lighter; for example frame 4 of 7 shrinks by 1 px per side
		// with no tint.
		int i = n > 1 && s != 'A' ? f % 3 : 0;
		g.setColor(tint(c, n > 1 ? 0.25f * (f % 2) : 0));
		x += i;
		y += i;
		w -= 2 * i;
		h -= 2 * i;
		switch (s)
		{
			case 'R':
				g.fillRect(x, y, w, h);
				break;
			case 'U':
			case 'W':
				// The corner arc is half the shorter side, so a 48x40 button gets 20 px arcs.
				g.fillRoundRect(x, y, w, h, Math.min(w, h) / 2, Math.min(w, h) / 2);
				if (s == 'W')
				{
					g.setColor(Color.WHITE);
					g.setStroke(new BasicStroke(3));
					// 'W' adds a 3 px white border drawn one pixel inside the rounded edge.
					g.drawRoundRect(x + 1, y + 1, w - 3, h - 3, Math.min(w, h) / 2, Math.min(w, h) / 2);
				}
				break;
			case 'O':
				g.fillOval(x, y, w, h);
				break;
			case 'S':
				// 'S' is a small centred dot, an eighth of the width but at least 4 px; a 60 px
				// cell gives a 7 px dot.
				int d = Math.max(4, w / 8);
				g.fillOval(x + (w - d) / 2, y + (h - d) / 2, d, d);
				break;
			case 'A':
				g.fillOval(x, y, w, h);
				// 'A' shows frame progress: a dot of diameter r starts at the top of the disc and
				// moves clockwise, making one full turn over n frames.
				double a = 2 * Math.PI * f / n;
				int r = Math.max(3, w / 5);
				g.setColor(OUTLINE);
				g.fillOval(x + w / 2 + (int)((w / 2 - r) * Math.sin(a)) - r / 2, y + h / 2 - (int)((h / 2 - r) * Math.cos(a)) - r / 2, r, r);
				break;
			case '^':
				// Each triangle points as its letter shows: '^' has its apex at top centre, 'v' at
				// bottom centre, '>' at right middle and '<' at left middle.
				g.fillPolygon(new int[] { x, x + w / 2, x + w }, new int[] { y + h, y, y + h }, 3);
				break;
			case 'v':
				g.fillPolygon(new int[] { x, x + w / 2, x + w }, new int[] { y, y + h, y }, 3);
				break;
			case '>':
				g.fillPolygon(new int[] { x, x + w, x }, new int[] { y, y + h / 2, y + h }, 3);
				break;
			case '<':
				g.fillPolygon(new int[] { x + w, x, x + w }, new int[] { y, y + h / 2, y + h }, 3);
				break;
			// Other letters, such as 'T', draw nothing, leaving room for a label only.
			default:
				break;
		}
	}

	/** White text with a dark outline, centred in (x, y, w, h), shrunk to fit. */
	static void label(Graphics2D g, String s, int x, int y, int w, int h)
	{
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Starts at three quarters of the height, capped at 24, and steps down one point until the
		// text fits within w minus 4 px; because of the post-decrement the smallest size tried is
		// 7 when the start is above that. A 50 px high button starts at 24.
		int size = Math.min(24, h * 3 / 4);
		FontMetrics fm;
		do
		{
			g.setFont(new Font("DejaVu Sans", Font.BOLD, size--));
			fm = g.getFontMetrics();
		}
		while (size > 6 && fm.stringWidth(s) > w - 4);
		// Centres by measured width and by ascent plus descent, then adds the ascent because
		// drawString takes a baseline y.
		outlined(g, s, x + (w - fm.stringWidth(s)) / 2, y + (h - fm.getAscent() - fm.getDescent()) / 2 + fm.getAscent());
	}

	static void outlined(Graphics2D g, String s, int x, int y)
	{
		g.setColor(OUTLINE);
		// Draws the text at all nine offsets of a 3x3 grid around (x, y) in the outline colour,
		// forming a 1 px border, then the white text on top.
		for (int i = 0; i < 9; i++)
		{
			g.drawString(s, x + i % 3 - 1, y + i / 3 - 1);
		}
		g.setColor(Color.WHITE);
		g.drawString(s, x, y);
	}

	/** Chapter tiles (30x24, frame = tile-12), ice tiles (30x30), map hexes (42x21), strategy tiles (60x60, opaque: the game draws them over its last frame). */
	static void tileSheets() throws IOException
	{
		// Three chapter sheets of 240x72, eight 30x24 cells per row for tiles 12..31; tile t sits
		// in frame t - 12.
		int[] rock = { 0x8D6E63, 0x717D7E, 0x922B21 };
		int[] ids = { 65980, 65985, 65976 };
		for (int ch = 0; ch < 3; ch++)
		{
			BufferedImage img = new BufferedImage(240, 72, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = img.createGraphics();
			for (int t = 12; t < 32; t++)
			{
				// For example tile 21 is frame 9: x = 1 * 30 = 30 and y = 1 * 24 = 24.
				int f = t - 12, x = f % 8 * 30, y = f / 8 * 24;
				// Tiles 12..19 use the chapter's rock colour brightened by 0x080808 per step of t
				// % 4, tiles 20..25 alternate between two greys, and 26..31 take fixed per-tile
				// colours.
				int c = t < 20 ? rock[ch] + (t % 4) * 0x080808 : t < 26 ? 0xE5E8E8 - (t % 2) * 0x0C0C0C
					: t == 26 ? 0xC0392B : t == 28 ? 0xF39C12 : t == 29 ? 0xF1C40F : t == 30 ? 0xE67E22 : 0x27AE60;
				tile(g, t, x, y, 30, 24, c | 0xFF000000);
			}
			put(ids[ch], png(img));
		}
		BufferedImage ice = new BufferedImage(180, 60, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = ice.createGraphics();
		for (int t = 0; t < 12; t++)
		{
			// Tile t of the ice sheet goes to column t % 6 and row t / 6 of 30 px cells.
			tile(g, t, t % 6 * 30, t / 6 * 30, 30, 24, (t == 11 ? 0x2E86C1 : t == 10 ? 0xD6EAF8 : t >= 5 ? 0xAED6F1 : 0x5DADE2) | 0xFF000000);
		}
		put(65978, png(ice));
		BufferedImage hex = new BufferedImage(420, 63, BufferedImage.TYPE_INT_ARGB);
		g = hex.createGraphics();
		int[] land = { 0x58D68D, 0xF7DC6F, 0x229954, 0x99A3A4 };
		// 30 hexes in three rows of ten 42x21 cells cycle through four land colours and lighten 4%
		// more every four hexes; for example hex 9 uses land[1] tinted by 0.08.
		for (int f = 0; f < 30; f++)
		{
			int x = f % 10 * 42, y = f / 10 * 21;
			g.setColor(tint(land[f % 4] | 0xFF000000, f / 4 * 0.04f));
			g.fillPolygon(new int[] { x + 10, x + 32, x + 42, x + 32, x + 10, x }, new int[] { y, y, y + 10, y + 21, y + 21, y + 10 }, 6);
		}
		put(65744, png(hex));
		BufferedImage strat = new BufferedImage(240, 60, BufferedImage.TYPE_INT_ARGB);
		g = strat.createGraphics();
		// A 240x60 strip of four 60 px cells: an opaque blue background, then a rounded square, a
		// triangle and a circle, each inset 2 px.
		shape(g, 'R', 0, 0, 240, 60, 0xFF3498DB, 0, 1);
		shape(g, 'U', 2, 2, 56, 56, 0xFF82E0AA, 0, 1);
		shape(g, '^', 122, 2, 56, 56, 0xFF7B7D7D, 0, 1);
		shape(g, 'O', 182, 2, 56, 56, 0xFF1E8449, 0, 1);
		put(66374, png(strat));
	}

	/** One tile: slopes as triangles by their solid corner, 27 left empty, squares as rectangles. */
	static void tile(Graphics2D g, int t, int x, int y, int w, int h, int c)
	{
		// The true flag keeps the alpha that callers have already or-ed into c.
		g.setColor(new Color(c, true));
		int[][] tri = { { x + w, x + w, x }, { y, y + h, y + h }, { x, x + w, x + w }, { y, y, y + h },
			{ x, x, x + w }, { y, y + h, y + h }, { x, x + w, x }, { y, y, y + h } };
		// Whole numbers only: the ice block 2 is a square, not the slope 12.
		String n = " " + t + " ";
		// The padded number is matched as a whole word, and k selects a corner triple in tri, with
		// row k holding x values and row k + 1 y values; -1 means no slope. For example tile 12
		// gives k 0, the triangle (x+w, y), (x+w, y+h), (x, y+h) filling the lower-right half.
		int k = " 18 8 3 ".contains(n) ? 2 : " 12 0 5 20 ".contains(n) ? 0 : " 1 6 13 21 ".contains(n) ? 4 : " 19 4 9 ".contains(n) ? 6 : -1;
		if (k >= 0)
		{
			g.fillPolygon(new Polygon(tri[k], tri[k + 1], 3));
		}
		else if (t >= 29)
		{
			// Tiles from 29 up that are not slopes become ovals inset 6 px horizontally and 3 px
			// vertically.
			g.fillOval(x + 6, y + 3, w - 12, h - 6);
		}
		else if (t != 27)
		{
			// Tile 27 is the only tile left fully transparent.
			g.fillRect(x, y, w, h);
		}
	}

	/** Glyph image (white, dark outline) and metrics for printable ASCII. */
	static void font(int imageId, int metricsId, String file, int size) throws Exception
	{
		// Loads the TrueType file and scales it to the requested point size.
		Font font = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/dejavu/" + file)).deriveFont((float)size);
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		FontMetrics fm = g.getFontMetrics(font);
		// Each cell is the glyph's advance plus 2 px for the outline, and each row is ascent +
		// descent + 2 high; a cell that would pass x 512 starts a new row.
		int height = fm.getAscent() + fm.getDescent() + 2, x = 0, y = 0;
		int[][] cells = new int[95][];
		for (int c = 32; c < 127; c++)
		{
			int w = fm.charWidth(c) + 2;
			if (x + w > 512)
			{
				x = 0;
				y += height;
			}
			cells[c - 32] = new int[] { x, y, w };
			x += w;
		}
		// The sheet is exactly tall enough to hold the last row used.
		BufferedImage img = new BufferedImage(512, y + height, BufferedImage.TYPE_INT_ARGB);
		g = img.createGraphics();
		g.setFont(font);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// Metrics layout: a leading 1, the row height, the baseline offset (ascent + 1 for the
		// outline), a zero byte, the glyph count 95 as a short, then 7 bytes per glyph: char, x
		// and y as shorts and width as a byte.
		d.write(new byte[] { 1, (byte)height, (byte)(fm.getAscent() + 1), 0 });
		d.writeShort(95);
		for (int c = 32; c < 127; c++)
		{
			int[] cell = cells[c - 32];
			// Clipping to the cell keeps each glyph's outline from spilling into the neighbouring
			// cells.
			g.setClip(cell[0], cell[1], cell[2], height);
			outlined(g, String.valueOf((char)c), cell[0] + 1, cell[1] + fm.getAscent() + 1);
			d.writeShort(c);
			d.writeShort(cell[0]);
			d.writeShort(cell[1]);
			d.write(cell[2]);
		}
		put(imageId, png(img));
		put(metricsId, b.toByteArray());
	}

	/** Takes the first free PIXELDATA id above the animation's id for one of its images. */
	static int imageId(int animId, BufferedImage img) throws IOException
	{
		// higher gives the smallest pooled id strictly above animId, and removing it keeps later
		// animations from taking the same id.
		int id = smFreePixelData.higher(animId);
		smFreePixelData.remove(id);
		put(id, png(img));
		return id;
	}

	/** Stores an animation as big-endian s16 words; frames = {ms, nBoxes, boxes, nParts, parts}. */
	static void animation(int id, int w, int h, int px, int py, int[] images, ArrayList<int[]> frames) throws IOException
	{
		ArrayList<Integer> a = new ArrayList<>();
		// Header words are frame count, width, height, pivot x, pivot y and image count.
		for (int v : new int[] { frames.size(), w, h, px, py, images.length })
		{
			a.add(v);
		}
		for (int i : images)
		{
			// Image ids are stored minus 0x10000 so values such as 66590 fit a signed 16-bit word
			// as 1054.
			a.add(i - 0x10000);
		}
		// Next comes one offset word per frame, counted in words from the start, with the first
		// frame directly after this table; with 1 image and two 15-word frames the header takes 7
		// words, the offsets sit at 7 and 8, and the frames start at 9 and 24.
		int p = a.size() + frames.size();
		for (int[] f : frames)
		{
			a.add(p);
			p += f.length;
		}
		for (int[] f : frames)
		{
			for (int v : f)
			{
				a.add(v);
			}
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		for (int v : a)
		{
			// writeShort keeps the low 16 bits, so negatives such as a pivot of -20 are stored in
			// two's complement.
			d.writeShort(v);
		}
		put(id, b.toByteArray());
	}

	/** One strip image with a cell per frame; each frame draws its cell and has one box. */
	static void plainAnimation(String[] f) throws IOException
	{
		int id = num(f[1]), n = num(f[2]), w = num(f[3]), h = num(f[4]), px = num(f[5]), py = num(f[6]);
		String[] shapes = f[8].split("\\|"), colours = f[9].split("\\|"), labels = f[11].split("\\|");
		BufferedImage img = new BufferedImage(w * n, h, BufferedImage.TYPE_INT_ARGB);
		ArrayList<int[]> frames = new ArrayList<>();
		for (int i = 0; i < n; i++)
		{
			// Per-frame lists shorter than n repeat their last entry, so 'U|W|U' gives each of 3
			// frames its own shape and a single colour serves all frames.
			shape(img.createGraphics(), shapes[Math.min(i, shapes.length - 1)].charAt(0), i * w, 0, w, h, rgb(colours[Math.min(i, colours.length - 1)]), i, n);
			// '#' labels frames 0, 1, 2 and so on, '#1' labels them 1, 2, 3, and otherwise the
			// i-th '|' entry is used with '_' as a space; an entry of '_' alone becomes blank and
			// is not drawn.
			String text = f[11].equals("#") ? "" + i : f[11].equals("#1") ? "" + (i + 1) : labels[Math.min(i, labels.length - 1)].replace('_', ' ');
			if (!f[11].equals("-") && !text.isBlank())
			{
				label(img.createGraphics(), text, i * w, 0, w, h);
			}
			int r = Math.min(w, h) / 2;
			// Box values are relative to the pivot: 'O' is a circle centred on the cell with
			// radius half the shorter side, 'R' is a 1x1 point at the top centre, and any other
			// letter covers the whole cell. A 30x30 'O' with pivot 0,0 gives centre 15,15 and
			// radius 15.
			int[] box = f[10].equals("O") ? new int[] { 0, w / 2 - px, h / 2 - py, r, r } : f[10].equals("R") ? new int[] { 0, w / 2 - px, -py, 1, 1 } : new int[] { 0, -px, -py, w, h };
			// Frame words: duration, 1 box (kind 0 plus four values), then 1 part: image 0, source
			// x i*w and y 0, drawn at -px, -py with size w by h.
			frames.add(new int[] { num(f[7]), 1, box[0], box[1], box[2], box[3], box[4], 1, 0, i * w, 0, -px, -py, w, h });
		}
		animation(id, w, h, px, py, new int[] { imageId(id, img) }, frames);
	}

	/** Slot 36: 11 glyphs as part rectangles (drawComboNumbers fills them), no boxes, pivot (0,0). */
	static void comboNumbers() throws IOException
	{
		BufferedImage img = new BufferedImage(66, 10, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		ArrayList<int[]> frames = new ArrayList<>();
		for (int i = 0; i < 11; i++)
		{
			String[] r = COMBO[i].split(" ");
			// Frame words: 60 ms, 0 boxes, the part count, then 7 words per rectangle; digit 1, '2
			// 0 2 10', gives a single part.
			int[] fr = new int[3 + r.length / 4 * 7];
			fr[0] = 60;
			fr[2] = r.length / 4;
			for (int j = 0; j < r.length / 4; j++)
			{
				int x = num(r[4 * j]), y = num(r[4 * j + 1]), w = num(r[4 * j + 2]), h = num(r[4 * j + 3]);
				g.fillRect(i * 6 + x, y, w, h);
				// Each part takes its rectangle from glyph cell i*6 of the strip and draws it at
				// the same x, y within the 6x10 glyph.
				System.arraycopy(new int[] { 0, i * 6 + x, y, x, y, w, h }, 0, fr, 3 + 7 * j, 7);
			}
			frames.add(fr);
		}
		animation(65975, 6, 10, 0, 0, new int[] { imageId(65975, img) }, frames);
	}

	/** Text box 65631: 8 frames (edges and corners); box 0 w of frame 0 = step x, of frame 1 = border, h of frame 2 = step y. */
	static void textBox() throws IOException
	{
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		shape(img.createGraphics(), 'R', 0, 0, 16, 16, 0xFF2C3E50, 0, 1);
		// Eight rectangles given as offset x, y and size; each becomes a frame whose box and
		// single part both use that rectangle, cut from the 16x16 fill at its offset. Frame 0's
		// box width is 16, frame 1's is 6 and frame 2's height is 16.
		int[][] r = { { 0, 0, 16, 6 }, { -6, 0, 6, 6 }, { -6, 0, 6, 16 }, { -6, -6, 6, 6 }, { 0, -6, 16, 6 }, { 0, -6, 6, 6 }, { 0, 0, 6, 16 }, { 0, 0, 6, 6 } };
		ArrayList<int[]> frames = new ArrayList<>();
		for (int[] q : r)
		{
			frames.add(new int[] { 100, 1, 0, q[0], q[1], q[2], q[3], 1, 0, 0, 0, q[0], q[1], q[2], q[3] });
		}
		animation(65631, 16, 16, 0, 0, new int[] { imageId(65631, img) }, frames);
	}

	/** Level blob writer: u8/s8 fields except the s16 fields marked in FORMAT; values past the format are s16. */
	static final Map<Integer, String> FORMAT = Map.of(0, "bbbbssb", 13, "bbsbssbbs", 14, "bbsss");

	/**
	 * Layout: width and height bytes, w*h tile bytes, the record count as a short, then each
	 * record's type byte and fields. Types listed in FORMAT follow its b/s letters and write any
	 * field past the format as a short, while other types write each field as one byte; type 14
	 * with fields 7, 2, 0, 0, 0 writes 7 and 2 as bytes and the three zeros as shorts.
	 */
	static byte[] level(int w, int h, byte[] tiles, int[]... records) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.write(w);
		d.write(h);
		d.write(tiles);
		d.writeShort(records.length);
		for (int[] r : records)
		{
			String fmt = FORMAT.getOrDefault(r[0], "");
			d.write(r[0]);
			for (int i = 1; i < r.length; i++)
			{
				if (i - 1 < fmt.length() ? fmt.charAt(i - 1) == 's' : FORMAT.containsKey(r[0]))
				{
					d.writeShort(r[i]);
				}
				else
				{
					d.write(r[i]);
				}
			}
		}
		return b.toByteArray();
	}

	static byte[] grid(int w, int h, int fill, int... cells)
	{
		// Fills w*h cells with fill, then applies each (x, y, value) triple at index y*w + x.
		byte[] t = new byte[w * h];
		java.util.Arrays.fill(t, (byte)fill);
		for (int i = 0; i < cells.length; i += 3)
		{
			t[cells[i + 1] * w + cells[i]] = (byte)cells[i + 2];
		}
		return t;
	}

	static int[] concat(int[] a, int... b)
	{
		int[] r = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	/** The levels, a minimal playable set (map with land hexes, three strategy shapes). */
	static void levels() throws IOException
	{
		byte[][] blob = new byte[48][];
		// Type-0 info record followed by the 24 VARS values, which level writes as shorts because
		// they lie past the seven letters of its format.
		int[] info = concat(new int[] { 0, 0, 0, 0, 1, 0, 24, 0 }, VARS);
		blob[0] = level(1, 1, new byte[] { 27 }, info);
		byte[] walls = grid(17, 14, 27);
		// The leftmost and rightmost columns and the bottom row become tile 17; the rest stays 27,
		// the empty tile.
		for (int i = 0; i < 17 * 14; i++)
		{
			if (i % 17 == 0 || i % 17 == 16 || i >= 13 * 17)
			{
				walls[i] = 17;
			}
		}
		int[][] catapult = { { 0, 0, 0, 0, 1, 0, 0, 0 }, { 13, 8, 10, 192, 8, 4, 85, 15, 12, 200 }, { 14, 7, 2, 0, 0, 0 }, { 16, 0, 0, 17, 14 }, { 15, 8, 1, 15, 4 } };
		// Slots 40, 42 and 43 share one array.
		blob[40] = blob[42] = blob[43] = level(17, 14, walls, catapult);
		byte[] bonus = walls.clone();
		// The bonus copy gets tile 29 in four cells; for example 3*17 + 6 is column 6, row 3.
		for (int c : new int[] { 3 * 17 + 6, 2 * 17 + 8, 3 * 17 + 10, 4 * 17 + 12 })
		{
			bonus[c] = 29;
		}
		// catapult[0] is replaced after slot 40's level has been serialised, so only slot 41 sees
		// the changed info record.
		catapult[0] = new int[] { 0, 0, 0, 0, 3, 2, 0, 0 };
		blob[41] = level(17, 14, bonus, catapult);
		byte[] floor = grid(20, 14, 27);
		java.util.Arrays.fill(floor, 13 * 20, 14 * 20, (byte)17);
		int[] dive = concat(new int[] { 0, 1, 2, 0, 0, 1, 24, 0 }, VARS);
		byte[] ice = floor.clone();
		// Tile 2 at column 15, row 12, directly above the floor row 13.
		ice[12 * 20 + 15] = 2;
		byte[] diving = level(20, 14, ice, dive, new int[] { 8, 0, 11, 12 }, new int[] { 8, 3, 15, 11 }, new int[] { 10, 1, 2 });
		// Slots 1..39 all get the diving array; the loop below then overwrites slots 3..5.
		for (int i = 1; i < 40; i++)
		{
			blob[i] = diving;
		}
		for (int b = 0; b < 3; b++)
		{
			blob[3 + b] = level(20, 14, floor, dive, new int[] { 12, b, 14, 12, 10, 12, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 17, 9, 2 }, new int[] { 10, 1, 2 });
		}
		// A 10x50 map of tile 22 with rows 18..42 cleared to tile 0.
		byte[] map = grid(10, 50, 22);
		java.util.Arrays.fill(map, 18 * 10, 43 * 10, (byte)0);
		blob[44] = level(10, 50, map, new int[] { 0, 0, 0, 0, 2, 0, 0, 0 },
			new int[] { 18, 39, 1, 24, 1, 0, 40, 0, 0, 1, 0, 0 }, new int[] { 18, 1, 3, 24, 1, 0, 40, 0, 0, 3, 2, 39 },
			new int[] { 18, 2, 3, 36, 2, 0, 41, 0, 1, 0, 0, 0 }, new int[] { 18, 3, 5, 24, 3, 0, 40, 0, 0, 4, 0, 1 },
			new int[] { 18, 4, 7, 24, 3, 1, 40, 0, 0, 0, 5, 3 }, new int[] { 18, 5, 7, 36, 3, 2, 40, 0, 4, 0, 0, 0 }, new int[] { 19, 2, 40, 0 });
		// Each string is a list of x y pairs clearing cells of a 9x7 grid of tile 1; '3 2' clears
		// index 2*9 + 3 = 21.
		String[] strategy = { "3 2 4 2 5 2 3 3 4 3 5 3", "4 1 3 2 4 2 5 2 4 3 4 4", "2 2 3 2 4 2 5 2 6 2 6 3 6 4" };
		for (int s = 0; s < 3; s++)
		{
			byte[] t = grid(9, 7, 1);
			String[] c = strategy[s].split(" ");
			for (int i = 0; i < c.length; i += 2)
			{
				t[num(c[i + 1]) * 9 + num(c[i])] = 0;
			}
			blob[45 + s] = level(9, 7, t, new int[] { 0, 0, 0, 0, 4, 0, 0, 0 });
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.write(1);
		Map<byte[], Integer> start = new java.util.IdentityHashMap<>();
		// Level data starts after the leading byte and the table of 48 four-byte ints.
		int pos = 1 + 4 * 48;
		for (byte[] l : blob)
		{
			if (!start.containsKey(l))
			{
				// Identity keys give arrays shared between slots a single start, while distinct
				// arrays with equal content are still stored separately.
				start.put(l, pos);
				pos += l.length;
			}
		}
		for (int i = 0; i < 48; i++)
		{
			// Each entry is relative to the position just after itself, since slot i's int ends at
			// byte 5 + 4i; slot 0 pointing at 193 stores 193 - 5 = 188.
			d.writeInt(start.get(blob[i]) - (5 + 4 * i));
		}
		for (byte[] l : blob)
		{
			// remove both tests and clears, so each distinct array is written once in first-seen
			// order, matching the offsets computed above.
			if (start.remove(l) != null)
			{
				d.write(l);
			}
		}
		put(65538, b.toByteArray());
	}

	/** 8 kHz 16-bit mono PCM: a tone of hz for toneSamples, then silence. */
	static byte[] wav(int hz, int toneSamples, int silence)
	{
		int n = toneSamples + silence;
		// A 44-byte RIFF/WAVE header, then n little-endian 16-bit samples: PCM format 1, one
		// channel, 8000 Hz, 16000 bytes per second, 2-byte blocks.
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 2 * n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short)1).putShort((short)1);
		b.putInt(8000).putInt(16000).putShort((short)2).putShort((short)16).put("data".getBytes()).putInt(2 * n);
		for (int i = 0; i < n; i++)
		{
			// A linear fade of 160 samples (20 ms at 8 kHz) at both ends of the tone softens its
			// start and end; sample 80 plays at half of the 8000 peak.
			double fade = Math.min(1, Math.min(i, toneSamples - i) / 160.0);
			b.putShort((short)(i < toneSamples ? 8000 * fade * Math.sin(2 * Math.PI * hz * i / 8000) : 0));
		}
		return b.array();
	}
}
