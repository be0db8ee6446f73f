/*
 * Writes generated resources under src/main/res from fixed tables: flat coloured images, bitmap
 * fonts with binary metrics, sprite sheets with little-endian record tables, string tables for
 * eight languages, WAV tones, and level text files with an alias XML, then public.xml. main runs
 * the steps in an order that matters. fonts reads the language files to gather characters. Each
 * sheet fills the shared static records list, which table then writes. publicIds runs last because
 * it lists the drawable and raw folders and reads levels.xml, which the earlier steps wrote.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Makes the app's resources again: placeholder art, DejaVu Sans fonts in CoolFont's binary format,
 * sprite tables, string tables, tones, level layouts with their aliases, and public.xml with the
 * ids of R.java. Run from the project folder: java tools/MakeResources.java
 */
public class MakeResources {

	static final String RES = "src/main/res/";
	/**
	 * Each code names a tools/strings/<code>.txt source and a raw/strings_<code>.bin output, and
	 * fonts gathers the characters of all of them.
	 */
	static final String[] LANGS = { "en", "de", "es", "fr", "it", "ru", "pt", "tr" };

	static final Color BACKGROUND = new Color(0x1B5E20), MENU = new Color(0x0D2B45), SPLASH = new Color(0x4A148C);
	static final Color PANEL_TOP = new Color(0x3949AB), PANEL_MENU = new Color(0xC62828), PANEL_BOTTOM = new Color(0x263238);
	static final Color TILE = new Color(0xFAF3E0), SELECTED = new Color(0xFFD54F), FADED = new Color(0x9E9E9E),
			LOCKED_TILE = new Color(0x546E7A), EDGE = new Color(0x4E342E);
	/**
	 * faces takes the colour from f % 6 and the shape from f / 6, so each run of six faces shares
	 * a shape and goes through all six colours.
	 */
	static final Color[] FACE_COLORS = { new Color(0xD32F2F), new Color(0x1565C0), new Color(0x2E7D32),
			new Color(0x7B1FA2), new Color(0x212121), new Color(0xE65100) };

	public static void main(String[] args) throws Exception {
		// This must be set before the first AWT image or font is made, so the tool runs without a
		// display.
		System.setProperty("java.awt.headless", "true");
		// The output folders are made first because the writers below do not create missing
		// folders.
		for (String dir : new String[] { "drawable", "raw", "values" })
			new File(RES + dir).mkdirs();
		screens();
		fonts();
		sheets();
		months();
		icons();
		strings();
		tones();
		levels();
		publicIds();
	}

	// ---------------------------------------------------------------- drawing

	static BufferedImage image(int w, int h) {
		// ARGB, so pixels that are never painted stay transparent around shapes and glyphs.
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}

	static Graphics2D graphics(BufferedImage img) {
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		return g;
	}

	static void png(BufferedImage img, String name) throws IOException {
		ImageIO.write(img, "png", new File(RES + "drawable/" + name + ".png"));
	}

	static void solid(String name, int w, int h, Color c) throws IOException {
		BufferedImage img = image(w, h);
		Graphics2D g = graphics(img);
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		png(img, name);
	}

	static Polygon polygon(double cx, double cy, double r, int corners, double turn, double inner) {
		Polygon p = new Polygon();
		int n = inner > 0 ? corners * 2 : corners;
		for (int i = 0; i < n; i++) {
			// The angle is measured clockwise from straight up (x uses sin, y uses minus cos
			// because y grows downward), and turn rotates the whole figure. With inner above 0 the
			// corner count doubles and every odd point is pulled in to r times inner. For example,
			// 5 corners with inner 0.45 give a ten-point star, and 3 corners with a turn of PI
			// give a triangle pointing down.
			double a = turn + Math.PI * 2 * i / n, rr = inner > 0 && i % 2 == 1 ? r * inner : r;
			p.addPoint((int) Math.round(cx + rr * Math.sin(a)), (int) Math.round(cy - rr * Math.cos(a)));
		}
		return p;
	}

	/** The seven face shapes: circle, square, triangle up and down, diamond, cross, star. */
	static Shape face(int shape, double cx, double cy, double r) {
		// Shape 5 is the cross, and every value above 5 falls through to the five-pointed star.
		// faces passes 0 to 6, and months passes 0, 1 or 4.
		switch (shape) {
		case 0: return new Ellipse2D.Double(cx - r, cy - r, 2 * r, 2 * r);
		case 1: return new Rectangle2D.Double(cx - r * 0.85, cy - r * 0.85, r * 1.7, r * 1.7);
		case 2: return polygon(cx, cy + r * 0.2, r * 1.1, 3, 0, 0);
		case 3: return polygon(cx, cy - r * 0.2, r * 1.1, 3, Math.PI, 0);
		case 4: return polygon(cx, cy, r * 1.05, 4, 0, 0);
		case 5: {
			// The cross is the union of a horizontal and a vertical bar, each 0.66 r thick and 2 r
			// long.
			java.awt.geom.Area a = new java.awt.geom.Area(new Rectangle2D.Double(cx - r, cy - r * 0.33, 2 * r, r * 0.66));
			a.add(new java.awt.geom.Area(new Rectangle2D.Double(cx - r * 0.33, cy - r, r * 0.66, 2 * r)));
			return a;
		}
		default: return polygon(cx, cy, r * 1.1, 5, 0, 0.45);
		}
	}

	// ---------------------------------------------------------------- screens

	static void screens() throws IOException {
		for (String n : new String[] { "lackground", "background", "hackground", "sackground", "nackground", "packground", "packground_2" })
			solid(n, 16, 24, BACKGROUND);
		for (String n : new String[] { "lenu", "menu", "henu", "senu", "nenu", "penu", "penu_2", "menu_landscape" })
			solid(n, 16, 24, MENU);
		// lntro and hntro are drawn at their own size, the others are scaled to the screen.
		solid("lntro", 480, 480, SPLASH);
		solid("hntro", 1024, 1024, SPLASH);
		for (String n : new String[] { "intro", "intro_landscape", "sntro", "nntro", "pntro", "pntro_2" })
			solid(n, 16, 24, SPLASH);
	}

	// ---------------------------------------------------------------- fonts

	/** Glyph sizes of font_1..font_7, one for each group of screen classes. */
	static final int[] FONT_SIZES = { 13, 17, 22, 26, 30, 44, 58 };
	/**
	 * Diameters of the round panel_calendar_1 to panel_calendar_7 images, paired by index with
	 * FONT_SIZES.
	 */
	static final int[] CALENDAR_PANEL = { 18, 23, 30, 35, 40, 58, 76 };

	static void fonts() throws Exception {
		// The character set is printable ASCII, U+00A0 to U+017F, and U+0400 to U+045F, plus every
		// code point that appears in any language's strings. The TreeSet keeps them sorted and
		// free of duplicates.
		TreeSet<Integer> chars = new TreeSet<>();
		for (int c = 0x20; c < 0x7f; c++)
			chars.add(c);
		for (int c = 0xa0; c < 0x180; c++)
			chars.add(c);
		for (int c = 0x400; c < 0x460; c++)
			chars.add(c);
		for (String lang : LANGS)
			for (String s : lines(lang))
				s.codePoints().forEach(chars::add);
		// Line breaks in the strings get no glyph. The screen test accepts '\n' without one.
		chars.remove((int) '\n');
		List<int[]> ranges = new ArrayList<>();
		// The set is sorted, so each code point either extends the last range by one or starts a
		// new range. For example, 0x20 to 0x7E become the single range [0x20, 0x7E].
		for (int c : chars)
			if (!ranges.isEmpty() && ranges.get(ranges.size() - 1)[1] == c - 1)
				ranges.get(ranges.size() - 1)[1] = c;
			else
				ranges.add(new int[] { c, c });
		// This is a fixed system path, and createFont throws if the file is not there.
		Font base = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
		for (int f = 0; f < FONT_SIZES.length; f++) {
			Font font = base.deriveFont((float) FONT_SIZES[f]);
			FontMetrics fm = graphics(image(1, 1)).getFontMetrics(font);
			int lineHeight = fm.getAscent() + fm.getDescent(), imageWidth = 512;
			int[] widths = new int[chars.size()];
			int i = 0, ox = 0, oy = 0;
			// The first pass only measures: it simulates the 512-pixel-wide rows to find the image
			// height. Characters the font cannot display get width 0, take no room and cause no
			// wrap.
			for (int c : chars) {
				widths[i] = font.canDisplay(c) ? fm.charWidth(c) : 0;
				if (widths[i] > 0 && ox + widths[i] > imageWidth) {
					oy += lineHeight;
					ox = 0;
				}
				ox += widths[i++];
			}
			// Here oy is the top of the last row, so one more line height covers it.
			BufferedImage img = image(imageWidth, oy + lineHeight);
			Graphics2D g = graphics(img);
			g.setFont(font);
			g.setColor(Color.WHITE);
			i = 0;
			ox = oy = 0;
			// This pass repeats the first pass's wrapping exactly, so the drawn rows agree with
			// the height found there and with the width list written below.
			for (int c : chars) {
				int w = widths[i++];
				if (w == 0)
					continue;
				if (ox + w > imageWidth) {
					oy += lineHeight;
					ox = 0;
				}
				g.setClip(ox, oy, w, lineHeight); // no glyph reaches into a neighbour's cell
				g.drawString(new String(Character.toChars(c)), ox, oy + fm.getAscent());
				ox += w;
			}
			png(img, "font_" + (f + 1));
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// CoolFont's binary layout: a first byte below 32, version 3, metrics, ranges, widths.
			bytes.write(new byte[] { 1, 0, 0, 0, 3 });
			shortLE(bytes, imageWidth);
			// Each metric is cast to a single byte, so line height, space width and ascent must
			// stay below 256.
			bytes.write(new byte[] { (byte) lineHeight, (byte) fm.charWidth(' '), (byte) lineHeight, (byte) fm.getAscent(), 0, 0, 0, 1 });
			shortLE(bytes, ranges.size());
			for (int[] r : ranges) {
				shortLE(bytes, r[0]);
				shortLE(bytes, r[1]);
			}
			// A count of widths, then one byte per character in set order. write(int) keeps only
			// the low 8 bits.
			shortLE(bytes, widths.length);
			for (int w : widths)
				bytes.write(w);
			Files.write(Paths.get(RES + "raw/font_" + (f + 1) + ".bin"), bytes.toByteArray());
			BufferedImage panel = image(CALENDAR_PANEL[f], CALENDAR_PANEL[f]);
			Graphics2D p = graphics(panel);
			p.setColor(PANEL_MENU);
			// The oval is one pixel smaller than the image so its anti-aliased edge stays inside.
			p.fillOval(0, 0, CALENDAR_PANEL[f] - 1, CALENDAR_PANEL[f] - 1);
			png(panel, "panel_calendar_" + (f + 1));
		}
	}

	static void shortLE(ByteArrayOutputStream out, int v) {
		// The low byte comes first. Only the low 16 bits survive, so a negative short such as -1
		// is written as FF FF.
		out.write(v & 0xff);
		out.write(v >> 8 & 0xff);
	}

	// ---------------------------------------------------------------- sprite sheets

	/**
	 * A sheet of one group of screen classes (table, pictures, common image), with the sizes that
	 * its Defines classes give: tile,
	 * small tile, shadows, panels, lock width, text arrow height; order A is the one of the lol
	 * and mol tables (63 sprites), B the one of the others (61).
	 */
	static final Object[][] SHEETS = {
		{ "lol", "lol_pictures", "lol_common", 'A', 31, 45, 4, 25, 35, 3, 27, 28, 27, 22, 8 },
		{ "mol", "col_pictures", "col_common", 'A', 43, 63, 4, 35, 49, 3, 38, 39, 38, 22, 11 },
		{ "hol", "hol_pictures", "hol_common", 'B', 57, 84, 6, 47, 65, 5, 51, 80, 80, 44, 22 },
		{ "sol", "sol_pictures", "sol_common", 'B', 71, 105, 6, 59, 81, 5, 64, 100, 100, 67, 25 },
		{ "nol", "nol_pictures", "nol_common", 'B', 96, 140, 13, 80, 108, 5, 64, 100, 100, 88, 28 },
		{ "pol", "pol_pictures", "pol_common", 'B', 96, 140, 10, 80, 108, 9, 128, 200, 200, 138, 35 },
		{ "pol_2", "pol_pictures_2", "pol_common_2", 'B', 142, 210, 16, 118, 162, 12, 128, 200, 200, 138, 43 },
	};

	static final String[] ORDER_A = { "arrowLeft", "arrowRight", "textDown", "textUp", "cursor", "faded", "normal", "selected",
			"smallLocked", "smallNormal", "locked", "magic0", "magic1", "magic2", "magic3", "magicFF", "panelBottom", "panelBottom",
			"panelMenu", "panelMenu", "panelTop" };
	static final String[] ORDER_B = { "arrowRight", "arrowLeft", "panelBottom", "panelTop", "textUp", "textDown", "cursor", "locked",
			"magic0", "magic1", "magic2", "magic3", "magicFF", "smallNormal", "faded", "normal", "selected", "smallLocked", "panelMenu" };

	/** Sprite records: collection, hot spot, size, place in the collection image. */
	static List<short[]> records = new ArrayList<>();

	static void sheets() throws IOException {
		for (Object[] s : SHEETS) {
			// The columns are: 4 and 5 tile width and height, 6 tile shadow, 7 and 8 small tile
			// width and height, 9 small shadow, 10 to 12 panel top, menu and bottom heights, 13
			// lock width, 14 text arrow height.
			int w = (Integer) s[4], h = (Integer) s[5], sh = (Integer) s[6], sw = (Integer) s[7], shh = (Integer) s[8], ssh = (Integer) s[9];
			// records is shared with faces and table. It is cleared for each sheet, so every table
			// starts with its own 42 faces at indices 0 to 41.
			records.clear();
			// The face size is three quarters of the tile's smaller side minus the shadow. For lol
			// that is (31 - 4) * 3 / 4 = 20.
			faces((String) s[1], (Math.min(w, h) - sh) * 3 / 4);
			Map<String, BufferedImage> parts = new LinkedHashMap<>();
			int arrow = w * 3 / 4, text = (Integer) s[14], lock = (Integer) s[13];
			parts.put("arrowLeft", shape(arrow, arrow * 4 / 3, Color.WHITE, polygon(arrow / 2.0, arrow * 2 / 3.0, arrow / 2.0, 3, -Math.PI / 2, 0)));
			parts.put("arrowRight", shape(arrow, arrow * 4 / 3, Color.WHITE, polygon(arrow / 2.0, arrow * 2 / 3.0, arrow / 2.0, 3, Math.PI / 2, 0)));
			parts.put("textUp", shape(text * 2, text, Color.WHITE, polygon(text, text * 0.6, text * 0.6, 3, 0, 0)));
			parts.put("textDown", shape(text * 2, text, Color.WHITE, polygon(text, text * 0.4, text * 0.6, 3, Math.PI, 0)));
			java.awt.geom.Area ring = new java.awt.geom.Area(new Ellipse2D.Double(0, 0, w * 0.7, w * 0.7));
			ring.subtract(new java.awt.geom.Area(new Ellipse2D.Double(w * 0.12, w * 0.12, w * 0.46, w * 0.46)));
			// The hole is 0.46 w wide at an offset of 0.12 w, and 0.12 + 0.23 = 0.35, so it is
			// centred in the 0.7 w ring.
			parts.put("cursor", shape((int) (w * 0.7) + 1, (int) (w * 0.7) + 1, new Color(0xD500F9), ring));
			parts.put("faded", tile(w, h, sh, FADED));
			parts.put("normal", tile(w, h, sh, TILE));
			parts.put("selected", tile(w, h, sh, SELECTED));
			parts.put("smallLocked", tile(sw, shh, ssh, LOCKED_TILE));
			parts.put("smallNormal", tile(sw, shh, ssh, TILE));
			parts.put("locked", shape(lock, lock * 6 / 5, new Color(0xFFC107), new RoundRectangle2D.Double(0, 0, lock - 1, lock * 6 / 5 - 1, lock / 3.0, lock / 3.0)));
			for (int m = 0; m < 5; m++) {
				// The sparkle sizes shrink from w/2 to w/10, with a minimum of 3 pixels. For lol,
				// with w = 31, they are 15, 12, 9, 6 and 3.
				int size = Math.max(3, w * (5 - m) / 10);
				parts.put(m == 4 ? "magicFF" : "magic" + m, shape(size, size, new Color(0xFFF59D), polygon(size / 2.0, size / 2.0, size / 2.0, 4, 0, 0.35)));
			}
			parts.put("panelBottom", shape(8, (Integer) s[12], PANEL_BOTTOM, new Rectangle2D.Double(0, 0, 8, (Integer) s[12])));
			parts.put("panelMenu", shape(8, (Integer) s[11], PANEL_MENU, new Rectangle2D.Double(0, 0, 8, (Integer) s[11])));
			parts.put("panelTop", shape(8, (Integer) s[10], PANEL_TOP, new Rectangle2D.Double(0, 0, 8, (Integer) s[10])));
			// Each part takes its width plus a one-pixel gap, and the image is as tall as the
			// tallest part.
			int total = 0, height = 0;
			for (BufferedImage p : parts.values()) {
				total += p.getWidth() + 1;
				height = Math.max(height, p.getHeight());
			}
			BufferedImage common = image(total, height);
			Graphics2D g = common.createGraphics();
			Map<String, short[]> placed = new LinkedHashMap<>();
			int x = 0;
			for (Map.Entry<String, BufferedImage> e : parts.entrySet()) {
				BufferedImage p = e.getValue();
				g.drawImage(p, x, 0, null);
				boolean tile = e.getKey().matches("faded|normal|selected");
				// A tile's hot spot is the centre of its body, which sits shadow pixels right of
				// and below the sprite's corner. For lol's normal tile that is (31 + 4) / 2 = 17
				// and (45 + 4) / 2 = 24. Other parts use the plain centre.
				int hx = tile ? (p.getWidth() + sh) / 2 : p.getWidth() / 2, hy = tile ? (p.getHeight() + sh) / 2 : p.getHeight() / 2;
				// The record is: collection 1 (the common image; faces use 0), hot x, hot y,
				// width, height, x, and y 0, since all parts share one row.
				placed.put(e.getKey(), new short[] { 1, (short) hx, (short) hy, (short) p.getWidth(), (short) p.getHeight(), (short) x, 0 });
				x += p.getWidth() + 1;
			}
			png(common, (String) s[2]);
			// Column 3 holds a boxed Character, compared with 'A' here. Each name in the order
			// must be a key put above.
			for (String name : s[3].equals('A') ? ORDER_A : ORDER_B)
				records.add(placed.get(name));
			table((String) s[0]);
		}
		// The big tiles: faces 0..41, then faded, normal and selected.
		records.clear();
		// The big tiles are 192 by 280 with a shadow of 21. The faces are (192 - 21) * 3 / 4 = 128
		// pixels, and the hot spot is (106, 150).
		int w = 192, h = 280, sh = w / 9;
		faces("pictures_x4", (w - sh) * 3 / 4);
		// The three states sit side by side at x = 0, 192 and 384, so sprites_x4 ends up with 42 +
		// 3 = 45 records.
		BufferedImage dice = image(3 * w, h);
		Graphics2D g = dice.createGraphics();
		Color[] states = { FADED, TILE, SELECTED };
		for (int i = 0; i < 3; i++) {
			g.drawImage(tile(w, h, sh, states[i]), i * w, 0, null);
			records.add(new short[] { 1, (short) ((w + sh) / 2), (short) ((h + sh) / 2), (short) w, (short) h, (short) (i * w), 0 });
		}
		png(dice, "dice_x4");
		table("sprites_x4");
	}

	/** 42 faces, 6 colours by 7 shapes, in a sheet of 7 columns; their hot spot is the centre. */
	static void faces(String name, int size) throws IOException {
		BufferedImage img = image(size * 7, size * 6);
		Graphics2D g = graphics(img);
		for (int f = 0; f < 42; f++) {
			// Column f % 7 and row f / 7, in a sheet 7 wide and 6 high. For example, face 8 sits
			// at column 1, row 1, with colour 2 and shape 1.
			int x = f % 7 * size, y = f / 7 * size;
			g.setColor(FACE_COLORS[f % 6]);
			g.fill(face(f / 6, x + size / 2.0, y + size / 2.0, size * 0.4));
			records.add(new short[] { 0, (short) (size / 2), (short) (size / 2), (short) size, (short) size, (short) x, (short) y });
		}
		png(img, name);
	}

	static BufferedImage shape(int w, int h, Color c, Shape s) {
		BufferedImage img = image(w, h);
		Graphics2D g = graphics(img);
		g.setColor(c);
		g.fill(s);
		return img;
	}

	/** A tile: its body at the bottom right of the sprite, the shadow strip left and above it. */
	static BufferedImage tile(int w, int h, int shadow, Color c) {
		BufferedImage img = image(w, h);
		Graphics2D g = graphics(img);
		// The body is inset by the shadow on the top and left, and shortened by 1.5 pixels so its
		// stroked edge stays inside the image. The corner radius grows with the width.
		RoundRectangle2D body = new RoundRectangle2D.Double(shadow, shadow, w - shadow - 1.5, h - shadow - 1.5, w / 6.0, w / 6.0);
		g.setColor(c);
		g.fill(body);
		g.setColor(EDGE);
		// The edge stroke is w/40 wide, but never thinner than 1 pixel.
		g.setStroke(new BasicStroke(Math.max(1f, w / 40f)));
		g.draw(body);
		return img;
	}

	/** Common.createShortArraysFromResource: little-endian shorts, one array of 7 a sprite. */
	static void table(String name) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		shortLE(out, 1);
		// Besides the leading 1, the header gives the number of shorts that follow: seven per
		// record, so 63 records give 441.
		shortLE(out, records.size() * 7);
		for (short[] r : records)
			for (short v : r)
				shortLE(out, v);
		Files.write(Paths.get(RES + "raw/" + name + ".bin"), out.toByteArray());
	}

	// ---------------------------------------------------------------- daily challenge tiles

	static void months() throws IOException {
		// The tiles are made for a 350 by 470 place, which Game scales to the screen.
		String[] series = { "", "_2", "_3" };
		Color[] empty = { new Color(0x455A64), new Color(0x4E6B50), new Color(0x5E4B6E) };
		Color[] full = { new Color(0xFFC107), new Color(0xB0BEC5), new Color(0xCD7F32) };
		for (int s = 0; s < 3; s++) {
			// The shape is 349 by 469, so the rounded rectangle with its anti-aliased edge fits
			// inside the 350 by 470 image.
			RoundRectangle2D r = new RoundRectangle2D.Double(0, 0, 349, 469, 60, 60);
			png(shape(350, 470, empty[s], r), "months" + series[s] + "_tile_empty");
			png(shape(350, 470, full[s], r), "months" + series[s] + "_tile");
			for (int m = 0; m < 12; m++) {
				// The hue steps by one twelfth per month at fixed saturation and brightness.
				Color c = Color.getHSBColor(m / 12f, 0.8f, 0.7f);
				// The three series draw a circle, a square and a diamond. For series "_2" and m =
				// 4 the name is months_2_05.
				png(shape(350, 470, c, face(s == 0 ? 0 : s == 1 ? 1 : 4, 175, 235, 110)), String.format("months%s_%02d", series[s], m + 1));
			}
		}
	}

	// ---------------------------------------------------------------- icons

	static void icons() throws IOException {
		png(shape(48, 48, TILE, new RoundRectangle2D.Double(4, 2, 40, 44, 10, 10)), "icon");
		BufferedImage check = image(64, 64);
		Graphics2D g = graphics(check);
		g.setColor(new Color(0x43A047));
		g.fill(new Polygon(new int[] { 4, 24, 60, 52, 24, 12 }, new int[] { 34, 58, 14, 6, 42, 26 }, 6));
		png(check, "check");
		// check and check2 are written from the same image.
		png(check, "check2");
		// The Google Play item has no label: its button carries the word.
		int[] heights = { 22, 30, 56, 72, 140 };
		for (int i = 0; i < heights.length; i++) {
			int h = heights[i];
			Font font = new Font("DejaVu Sans", Font.BOLD, h / 2);
			FontMetrics fm = graphics(image(1, 1)).getFontMetrics(font);
			// The font is half the button height, and the width adds h/2 of padding, so h/4 is
			// left on each side of the text.
			int w = fm.stringWidth("Google Play") + h / 2;
			BufferedImage img = shape(w, h, Color.WHITE, new RoundRectangle2D.Double(0, 0, w - 1, h - 1, h / 2.0, h / 2.0));
			Graphics2D t = graphics(img);
			t.setFont(font);
			t.setColor(new Color(0x212121));
			// The baseline at (h + ascent - descent) / 2 centres the text's ascent-to-descent box
			// vertically.
			t.drawString("Google Play", h / 4, (h + fm.getAscent() - fm.getDescent()) / 2);
			png(img, "games_controller_white_" + (i + 1));
		}
	}

	// ---------------------------------------------------------------- strings

	static List<String> lines(String lang) throws IOException {
		List<String> list = new ArrayList<>();
		for (String s : Files.readAllLines(Paths.get("tools/strings/" + lang + ".txt"), StandardCharsets.UTF_8))
			list.add(s.replace("\\n", "\n"));
		return list;
	}

	/** Strings.load: a short count, then each string as DataOutputStream.writeUTF writes it. */
	static void strings() throws IOException {
		for (String lang : LANGS) {
			List<String> list = lines(lang);
			// Every language must have exactly 315 lines. Otherwise the tool stops before writing
			// that language's table.
			if (list.size() != 315)
				throw new IllegalStateException(lang + " has " + list.size() + " strings");
			try (DataOutputStream out = new DataOutputStream(new FileOutputStream(RES + "raw/strings_" + lang + ".bin"))) {
				// DataOutputStream writes the count big-endian, unlike the little-endian sprite
				// tables. writeUTF adds a two-byte length before each string and throws if the
				// encoded string is longer than 65535 bytes.
				out.writeShort(list.size());
				for (String s : list)
					out.writeUTF(s);
			}
		}
	}

	// ---------------------------------------------------------------- sounds

	static void tones() throws IOException {
		// The notes are frequencies in Hz, each played for the given number of milliseconds.
		tone("correct", new int[] { 880 }, 120);
		tone("win", new int[] { 523, 659, 784, 1047 }, 110);
		tone("lose", new int[] { 392, 330, 262 }, 140);
	}

	/** 8 kHz 8-bit mono WAV of square-wave notes. */
	static void tone(String name, int[] notes, int ms) throws IOException {
		// per is the number of samples per note. For "win" it is 8000 * 110 / 1000 = 880, so n = 4
		// * 880 = 3520.
		int rate = 8000, per = rate * ms / 1000, n = per * notes.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write("RIFF".getBytes());
		// The RIFF size counts everything after this field: 4 bytes of WAVE, 24 of fmt chunk, 8 of
		// data header, then n bytes of data.
		intLE(out, 36 + n);
		out.write("WAVEfmt ".getBytes());
		// The fmt chunk: 16 bytes long, PCM format 1, one channel, then sample rate and byte rate.
		// The byte rate equals the sample rate because each sample is one byte. Block align is 1
		// and there are 8 bits per sample.
		intLE(out, 16);
		shortLE(out, 1);
		shortLE(out, 1);
		intLE(out, rate);
		intLE(out, rate);
		shortLE(out, 1);
		shortLE(out, 8);
		out.write("data".getBytes());
		intLE(out, n);
		for (int i = 0; i < n; i++)
			out.write(128 + ((i * notes[i / per] * 2 / rate) % 2 == 0 ? 40 : -40));
		Files.write(Paths.get(RES + "raw/" + name + ".wav"), out.toByteArray());
	}

	static void intLE(ByteArrayOutputStream out, int v) {
		// The low half comes first, and the unsigned shift keeps a negative value's top bits
		// intact.
		shortLE(out, v & 0xffff);
		shortLE(out, v >>> 16);
	}

	// ---------------------------------------------------------------- levels

	/**
	 * One layout per tower size (8x5, 8x7, 10x8; four floors of centred blocks, 64, 100 and 160
	 * tiles), and a small tutorial layout of 8 tiles.
	 */
	static void levels() throws IOException {
		int[][] sizes = { { 8, 5 }, { 8, 7 }, { 10, 8 } };
		String[] names = { "level", "hevel", "sevel" };
		StringBuilder alias = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Made by tools/MakeResources.java: every numbered and daily level of a tower size is its one plain layout. -->\n<resources>\n");
		for (int t = 0; t < 3; t++) {
			int w = sizes[t][0], h = sizes[t][1];
			int[][] floors = new int[4][];
			// Tower 0 uses fixed blocks {x0, y0, x1, y1}, with x1 and y1 exclusive. The others
			// shrink by one cell per side on each floor, so 10x8 gives 80 + 48 + 24 + 8 = 160
			// tiles, and 8x7 gives 56 + 30 + 12 + 2 = 100.
			for (int f = 0; f < 4; f++)
				floors[f] = t == 0 ? new int[][] { { 0, 0, 8, 5 }, { 2, 1, 6, 4 }, { 2, 1, 6, 3 }, { 3, 1, 5, 3 } }[f]
						: new int[] { f, f, w - f, h - f };
			layout(names[t] + "_000", w, h, floors);
			// two columns: every tile has an open side, so the tutorial cannot get stuck
			layout(names[t] + "_tutorial", w, h, new int[][] { { w / 2 - 1, h / 2 - 2, w / 2 + 1, h / 2 + 2 } });
			// Levels _001 to _154 are all aliases of the single _000 file.
			for (int i = 1; i < 155; i++)
				alias.append(String.format("  <item type=\"raw\" name=\"%s_%03d\">@raw/%s_000</item>\n", names[t], i, names[t]));
			// February has 29 days here, so every date, including the leap day, gets an alias: 366
			// per tower.
			int[] days = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
			for (int m = 0; m < 12; m++)
				for (int d = 1; d <= days[m]; d++)
					alias.append(String.format("  <item type=\"raw\" name=\"daily_%s_%02d_%02d\">@raw/%s_000</item>\n", names[t], m + 1, d, names[t]));
		}
		Files.write(Paths.get(RES + "values/levels.xml"), (alias + "</resources>\n").getBytes());
	}

	/** Game.readLevelFromResource: '1' a tile, CR LF after each row and after each floor. */
	static void layout(String name, int w, int h, int[][] floors) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Four floors are always written. Floors beyond the given blocks are all zeros, so the
		// tutorial has one filled floor and three empty ones.
		for (int f = 0; f < 4; f++) {
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int[] b = f < floors.length ? floors[f] : null;
					sb.append(b != null && x >= b[0] && x < b[2] && y >= b[1] && y < b[3] ? '1' : '0');
				}
				sb.append("\r\n");
			}
			sb.append("\r\n");
		}
		Files.write(Paths.get(RES + "raw/" + name + ".txt"), sb.toString().getBytes());
	}

	// ---------------------------------------------------------------- ids

	/** public.xml: each shipped resource keeps the id that R.java gives it. */
	static void publicIds() throws IOException {
		String r = new String(Files.readAllBytes(Paths.get("src/main/java/com/galsatix/mahjong/full/R.java")));
		Map<String, String> ids = new LinkedHashMap<>();
		String type = null;
		// A "class X {" line sets the current type, and each "int name = 0x...;" line under it
		// maps "type/name" to that hex id.
		for (String line : r.split("\n")) {
			Matcher c = Pattern.compile("class (\\w+) \\{").matcher(line), f = Pattern.compile("int (\\w+) = (0x\\w+);").matcher(line);
			if (c.find())
				type = c.group(1);
			else if (f.find())
				ids.put(type + "/" + f.group(1), f.group(2));
		}
		TreeSet<String> shipped = new TreeSet<>();
		for (String dir : new String[] { "drawable", "raw" })
			for (String file : new File(RES + dir).list())
				shipped.add(dir + "/" + file.replaceAll("\\..*", ""));
		for (String file : new String[] { "levels.xml", "strings.xml" }) {
			// This reads the raw aliases in levels.xml and the strings in strings.xml. strings.xml
			// is not written by this tool and must already exist.
			Matcher m = Pattern.compile("<(item type=\"raw\"|string) name=\"(\\w+)\"").matcher(new String(Files.readAllBytes(Paths.get(RES + "values/" + file))));
			while (m.find())
				shipped.add((m.group(1).startsWith("item") ? "raw/" : "string/") + m.group(2));
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Made by tools/MakeResources.java from R.java. -->\n<resources>\n");
		// The TreeSet keeps public.xml sorted by type and then name.
		for (String res : shipped) {
			if (!ids.containsKey(res))
				throw new IllegalStateException(res + " is not in R.java");
			String[] tn = res.split("/");
			sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", tn[0], tn[1], ids.get(res)));
		}
		Files.write(Paths.get(RES + "values/public.xml"), (sb + "</resources>\n").getBytes());
	}
}
