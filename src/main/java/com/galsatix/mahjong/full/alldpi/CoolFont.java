/*
 * A bitmap font: glyph metrics come from a raw resource and glyph pixels from one image, and the
 * class measures, wraps and draws text by clipping each glyph's cell out of that image. Init reads
 * one of two layouts, a binary format whose first byte is below 32 and which maps code points to
 * glyph indexes through ranges, or a simpler format where the glyph index is the char code itself.
 * Both walk the glyphs left to right in image rows, wrapping at the image width, to find each
 * glyph's x/y offset. getCharNumber turns a char into that index, and charWidth, stringWidth,
 * SplitString, fit and drawString all build on it. The static Scale multiplies every measured and
 * drawn size, and load() must run before the static fonts are read.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Graphics;
import com.galsatix.mahjong.full.Image;

import java.util.Vector;

public class CoolFont {

	/**
	 * Inclusive span of code points held by consecutive glyphs in the binary format; getCharNumber
	 * expects the spans in ascending order.
	 */
	public class Range {
		public int Start;
		public int End;
	}
	
	private Image	_image;
	private int		_spaceWidth;
	private int[]	_widths;
	private int[]	_offsetsX;
	private int[]	_offsetsY;	
	private int		_fontHeight;
	private int		_imageHeight;
	private int		_charOffset;
	/**
	 * Added to y in drawString; load() sets it to minus a tenth of the font height.
	 */
	public int		_charTopOffset;
	private int		_firstChar;
	private int		_lastChar;
	private int		_baseLine;
	/**
	 * 0 marks the simple format; any other value sends charWidth and getCharNumber down the binary
	 * path.
	 */
	private int		_version;
	/**
	 * Pixels added to line height and to each glyph's advance; the binary format resets both and
	 * uses the signed char offset as the width correction.
	 */
	int				_heightCorrection;
	int				_widthCorrection;
	private Vector<Range>	_ranges; 
	private boolean	_sorted;
	
	/**
	 * Shared by every font instance, so changing it rescales all of them at once.
	 */
	public static float	Scale = 1.0f;
	
	public static CoolFont MENU;
	public static CoolFont MENU_SELECTED;
	public static CoolFont TEXT;
	public static CoolFont CAPTION;
	public static CoolFont DIALOG;	
	public static CoolFont BUTTONS;	
	public static CoolFont GAME;
	public static CoolFont GRAY;
	
	
	public CoolFont (int fontResource, int imageResource)
	{
		Init (fontResource, imageResource, 0, 0, false);
	}
	

	public CoolFont (int fontResource, int imageResource, int widthCorrection, int heightCorrection)
	{
		Init (fontResource, imageResource, widthCorrection, heightCorrection, false);
	}
	

	public CoolFont (int fontResource, int imageResource, int widthCorrection, int heightCorrection, boolean isGray)
	{
		Init (fontResource, imageResource, widthCorrection, heightCorrection, isGray);
	}
	
	
	private void Init (int fontResource, int imageResource, int widthCorrection, int heightCorrection, boolean isGray)
	{
		_widthCorrection = widthCorrection;
		_heightCorrection = heightCorrection;
			
		if (isGray)
			_image = Images.getGrayFont(imageResource);
		else
			_image = Images.get(imageResource);
		
        byte[] buffer = Common.createByteArrayFromResource(fontResource);
        _firstChar = buffer[0] & 0xff;
        int _imageWidth;
        // A first byte below 32 can't be a printable first char, so it marks the binary layout;
        // the constructor's corrections are then discarded.
        if (_firstChar < 32) {
        	/* binary format */
        	_heightCorrection = _widthCorrection = 0;
        	_version = buffer[4] & 0xFF;
        	_imageWidth = ReadShort(buffer,5);
        	_imageHeight = buffer[7] & 0xFF;
        	_spaceWidth = buffer[8] & 0xFF;
        	_fontHeight = buffer[9] & 0xFF;
        	_baseLine = buffer[10] & 0xFF;
        	// Kept signed so a negative value narrows the advance of every glyph.
        	_charOffset = buffer[11]; //Signed byte
        	_widthCorrection += _charOffset;
        	int _charOverlap = buffer[12] & 0xFF;
        	_charTopOffset = buffer[13] & 0xFF;
        	_sorted = (buffer[14] & 0xFF) != 0;
        	int offset = 16;
        	int rangeCount;
        	// Before version 3 the range count is one byte at 15 and the ranges start at 16; from
        	// version 3 it is a little-endian short and they start at 17.
        	if (_version < 3) {
        		rangeCount = buffer[15] & 0xFF;
        	} else {
        		rangeCount = ReadShort(buffer,15);
        		offset = 17;
        	}
        	_ranges = new Vector<Range>(); 
            for (int rangeID=0;rangeID<rangeCount;rangeID++) {
            	Range range = new Range();
            	range.Start = ReadShort(buffer,offset);
            	offset += 2;
            	range.End = ReadShort(buffer,offset);
            	offset += 2;
            	_ranges.add(range);
            }
            // One width byte per glyph follows, in the same order as the glyph indexes built from
            // the ranges.
            int length = ReadShort(buffer,offset);
            offset += 2;
            _widths = new int[length];
            _offsetsX = new int[length];
            _offsetsY = new int[length];
            int ox = 0; int oy = 0;
            for (int i=0; i<length;i++) {
            	_widths[i] = buffer[offset+i] & 0xFF;
            	// Zero-width glyphs take no room in the image and keep offset 0; drawString skips
            	// them.
            	if (_widths[i] == 0) continue;
            	// The overlap sits on both sides, so this wraps when ox plus width exceeds the
            	// image width; e.g. width 100, overlap 2, ox 90, glyph 12: 104 > 102, so the glyph
            	// starts a new row at oy + height + 2.
            	if (ox+_widths[i]+_charOverlap > _imageWidth+_charOverlap) {
            		oy += _imageHeight + _charOverlap;
            		ox = 0;
            	}
            	_offsetsX[i] = ox;
            	_offsetsY[i] = oy;
            	ox += _widths[i] + _charOverlap;
            }
        } else { 
        	/* same image format */
            _lastChar = buffer[1] & 0xff;
            _imageHeight = buffer[2] & 0xff;
            _fontHeight = _imageHeight + _heightCorrection;        
            _version = 0;
            // With no image, a width of 10000 keeps all glyphs in one row.
            _imageWidth = _image != null ? _image.getWidth() : 10000;
            int ox = 0;
            int oy = 0;
    		// Indexed directly by char code, so codes outside firstChar..lastChar keep width 0.
    		_widths = new int[256];
    		_offsetsX = new int[256];
    		_offsetsY = new int[256];
            for (int i = _firstChar; i <= _lastChar; i++) {
            	// Signed: a width byte of 128 or more reads as negative here.
            	_widths[i] = buffer[3+i-_firstChar];
            	if (ox+_widths[i]>_imageWidth) {
            		oy += _imageHeight;
            		ox = 0;
            	}
            	_offsetsX[i] = ox;
            	_offsetsY[i] = oy;
            	ox += _widths[i];
            }
            // Space takes glyph 32's width when the font starts at space, else a quarter of the
            // image height, e.g. 20 gives 5.
            _spaceWidth = _firstChar == 32 ? _widths[32] : _imageHeight/4;
        }
	}
	
	
    /*
     * Read 16bit value from byte array
     */
    private static int ReadShort(byte[] buffer, int offset) {
		// Little-endian: bytes 0x34, 0x12 give 0x1234.
		return (buffer[offset] & 0xFF) + ((buffer[offset+1] & 0xFF) << 8);
    }
    
 
    /**
     * DIALOG, MENU, BUTTONS, TEXT, CAPTION and GAME are one shared instance, so the offset set on
     * GAME also moves the other five. E.g. a font height of 30 gives an offset of -3.
     */
    public static void load() {
        DIALOG = MENU = BUTTONS = TEXT = CAPTION = GAME = new CoolFont(App.Target.FONT_NORMAL, App.Target.FONT_NORMAL_IMAGE, 3, 0);
        GRAY = new CoolFont(App.Target.FONT_NORMAL, App.Target.FONT_NORMAL_IMAGE, 3, 0, true);
        GAME._charTopOffset = -GAME._fontHeight/10;
        GRAY._charTopOffset = -GRAY._fontHeight/10;
    }
	
	
	@SuppressWarnings("unused")
	private void scaleFont (float scale)
	{
		Scale = scale;
		this._image = Image.createImage(this._image, Scale, true);
	}
	
	
	public String[] SplitString (String source, int width)
	{
		return SplitString (source, width, null);
	}
	
	
	/**
	 * Wraps source into lines no wider than width pixels. It prefers to break at a space or
	 * newline, then just after '.', '-', '\' or '/', then at the first char that overflows. It
	 * returns null for an empty source. A negative width means no limit. A width of 0 skips
	 * measuring, so lines end only at newlines. When size is given, it receives the widest line
	 * and count times getHeight.
	 */
	public String[] SplitString (String source, int width, short [] size)
	{
		if (width < 0)
			width = 99999999;
		
		Vector arrayLines = new Vector ();
		
		int start = 0;
		int count = 0;
		int end;
		String next;
		
		int maxWidth = 0;
		
		while (start < source.length())
		{
			int temp = 0;
			int l = 0;
			int endSpace = -1;
			int endSub = -1;
			
			end = start;
			
			// A single char wider than width still ends the line; it then stands on a line of its
			// own.
			while (temp <= width)
			{
				if (width > 0 )
				{
					char nextChar = source.charAt(end);
					l = charWidth (nextChar);
					
					temp += l;					
				}
								
				char nextSubChar = source.charAt(end);

				// Remembers the last space and the last break char seen, so the line can end at
				// the latest one that still fits.
				if (nextSubChar == ' ') {
					endSpace = end;
				}
				else if (".-\\/".indexOf(nextSubChar) >= 0) {
					endSub = end;
				}
				else if (nextSubChar == '\n') {
					endSpace = end;
					break;
				}
				
				// The overflowing char itself is not taken; end stays on it.
				if (temp > width) break;
				
				end++;
				
				if (end < source.length()) continue;

				// Reaching the end of the text counts as a space break, so the rest becomes the
				// last line.
				endSpace = end;
				break;
			}
			
			// E.g. "ab cd" with room for four chars: the space at 2 is the last separator before
			// 'd' overflows, so the line is "ab", and the skip below moves start to 3.
			if (endSpace >= 0)
				end = endSpace;
			else if (endSub >= 0)
				end = endSub + 1;
			else if (end == start)
				end++;
			
			int subStr = end - start;
			
			if (subStr == 0)
				next = "";
			else
				next = source.substring (start, start + subStr);
			
			arrayLines.add (next);
			
			if (width > 0)
			{
				l = stringWidth (next);
				if (l > maxWidth)
					maxWidth = l;
			}
			
			start += subStr;
			++count;
			
			// skip line-separators (space and/or new line)
			boolean skipNext = endSpace >= 0;
			
			// Skips the one space or newline the line broke at, then any spaces after it, so the
			// next line never begins with a space.
			while (true)
			{
				if (!skipNext)
				{
					if (start < source.length() && source.charAt(start) == ' ')
					{
						skipNext = true;
						continue;
					}
					break;
				}
				
				start++;
				skipNext = false;
			}
		}
		
		String[] strArray = null;
		
		if (count > 0)
		{
			strArray = new String[ count ];
			
			for (int i = 0; i < count; ++i)
			{
				strArray[i] = (String) arrayLines.elementAt (i);
			}
		}
	
		if (size != null)
		{
			size[0] = (short) maxWidth;
			size[1] = (short) (count * getHeight ());
		}
		
		return strArray;
	}
	

	/**
	 * Pixel advance of one char: glyph width plus width correction, times Scale, rounded; e.g. 10
	 * + 3 at Scale 1.5 gives round(19.5) = 20. Unknown chars give 0.
	 */
	public int charWidth (char ch)
	{
		/* binaty format */
		if (_version != 0) {
			if (ch == ' ') return Math.round(Scale*(_spaceWidth+_widthCorrection));
			int charCode = getCharNumber(ch);
			if (charCode < 0) return 0;
			return Math.round(Scale*(_widths[charCode]+_widthCorrection));
		}
		/* same image format */
		int charCode = getCharNumber(ch);
		// This also rejects the -1 of an unknown char and the Euro or oe index when it lies past
		// lastChar.
		if (charCode < _firstChar || charCode > _lastChar)
			return 0;
		return Math.round((_widths[charCode]+_widthCorrection)*Scale);
	}
	
	
	public void drawChar (Graphics g, char ch, int x, int y)
	{
		drawString(g, ""+ch, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}
	
	
	public void drawChar (Graphics g, char ch, int x, int y, int anchor)
	{
		drawString(g, ""+ch, x, y, anchor);
	}

	
	public void drawString (Graphics g, String s, int x, int y, int anchor)
	{
		drawString (g, s, x, y, anchor, -1);
	}
	
	
	/**
	 * Draws text glyph by glyph from its anchor point, clipping the font image to each glyph cell.
	 */
	public void drawString (Graphics graphics, String text, int x, int y, int anchor, int width)
	{
		if (text == null)
			return;
		
		// The saved state lets each glyph's clip be undone, so the next glyph starts again from
		// the caller's clip.
		graphics.canvas.save();
		
		y += _charTopOffset;
		y += _heightCorrection/2;
		
		if ((anchor & Graphics.HCENTER) != 0)
			x -= stringWidth(text)/2;
		else if ((anchor & Graphics.RIGHT) != 0)
			x -= stringWidth(text);
		
		// Vertical anchoring uses the image height, not getHeight.
		if ((anchor & Graphics.VCENTER) != 0)
			y -= _imageHeight/2;
		else if ((anchor & Graphics.BOTTOM) != 0)
			y -= _imageHeight;
		
		// Glyphs that end left of the clip are not drawn; only x moves on.
		int clipX = graphics.getClipX();

		for (int i=0;i<text.length();i++)
		{
			int cw;
			int c;
			if (text.charAt(i) == ' ') {
				cw = Math.round(Scale*(_spaceWidth+_widthCorrection));
				x += cw;
				continue;
			}
			c = getCharNumber(text.charAt(i));
			if (c < 0) // unknown character
				continue;
			// The drawn cell excludes the width correction, while the advance below includes it.
			cw = Math.round(Scale*_widths[c]);
			if (cw == 0) // non printing character
				continue;
			
			if (x + cw >= clipX) {
				// Clips to the glyph cell, then draws the whole image shifted by the glyph's
				// offset so that only this glyph shows at x, y.
				graphics.clipRect(x, y, cw, Math.round(Scale*_imageHeight));
				if (graphics.getClipWidth() > 0)
					graphics.drawImage(_image, x - Math.round(Scale*_offsetsX[c]), y - Math.round(Scale*_offsetsY[c]), Graphics.LEFT | Graphics.TOP);
				graphics.canvas.restore();
				graphics.canvas.save();
			}
			
			x += Math.round(Scale*(_widths[c]+_widthCorrection));
		}
		
		graphics.canvas.restore();
	}
	
	
	public void drawStrings (Graphics g, String[] strings, int x, int y, int anchor)
	{
		if (strings == null)
			return;
				
		int h = getHeight () * strings.length;
		
		// Anchors the whole block vertically by its total height; each line is then drawn
		// top-aligned using only the horizontal anchor bits.
		if ((anchor & Graphics.VCENTER) != 0)
		{
			y -= h / 2;
		}
		else if ((anchor & Graphics.BOTTOM) != 0)
		{
			y -= h;
		}
		
		int a = anchor & (Graphics.HCENTER | Graphics.RIGHT | Graphics.LEFT);
		
		for (int i = 0; i < strings.length; ++i)
		{
			drawString (g, strings[i], x, y, a);
			y += getHeight ();
		}
	}
	
	
	/**
	 * Returns the index where text from start should break to fit width pixels. The text is cut
	 * before the last run of separators (chars up to ' ') when a word has fit, otherwise at the
	 * first char that overflows. It stops at '\r' or '\n'. E.g. "ab cd" with 10-pixel chars and
	 * width 40: a, b, space and c fit, d overflows, and the result is 2, so the text breaks before
	 * the space.
	 */
	public final int fit (String str, int start, int width)
	{
		int length = str.length ();
		
		int charX = 0;
		int strW = 0;
		
		boolean sep_break = false;
		boolean sp_seq = false;
		boolean hard_break = false;
		boolean word_break = false;
		
		int curPos = start;
		
		int word_end = start;
		int hard_end = start;
	
	    while (curPos != length)
	    {
			char ch = str.charAt (curPos);

			if (ch == '\r' || ch == '\n')
				return sep_break ? hard_end : curPos;

	    	charX = charWidth (ch);
	    	strW += charX;
	    	
	    	// Every control char and space counts as a separator.
	    	boolean s = (0xffff & ch) <= ' ';
	    	
	    	if (s || sp_seq)
	    	{
	    		// word_break becomes true once a separator follows at least one non-separator, so
	    		// from then on hard_end only marks the start of a separator run.
	    		if (hard_break)
	    			word_break = true;
	    		
	    		if (!sep_break || !word_break)
	    			hard_end = curPos;
	    		
	    		sep_break = true;
	    	}
	    	
	    	if (!s)
	    	{
	    		if (sep_break)
	    			word_end = curPos;
	    		
	    		if (!word_break)
	    			hard_end = curPos;
	    		
	    		if (strW > width)
	    		{
	    			if (word_break)
	    				curPos = word_end;
	    			break;
	    		}
	    		
	    		sep_break = false;
	    		hard_break = true;
	    	}
	    	
	    	// a character following '@' also counts as a break point
	    	sp_seq = ch == '@';
	    	++curPos;
	    }
	    
	    // At the end of the text it returns the full length, unless the text ended in separators,
	    // in which case it returns where they start.
	    return curPos != length || sep_break ? hard_end : curPos;
	}
	
	
	/*
	 * Get number of character in the image
	 */
	int getCharNumber(int code) {
		if (_version == 0) {
			/* Same image format */
			if (code <= _lastChar) return code;
			if (code == 0x20AC) return 129; /* Euro character */
			if (code == 0x0153) return 128; /* oe character */
			return -1;
		}
		/* Binary format */
		Range range;
		int prevRangeSize = 0;
		for (int i=0; i<_ranges.size(); i++) {
			range = _ranges.elementAt(i);
			if (code > range.End) {
				prevRangeSize += range.End - range.Start + 1;
				continue;
			}
			if (code < range.Start) return -1;
			return prevRangeSize + code - range.Start;
		}
		return -1;
	}
	

	public int getHeight ()
	{
		return Math.round((_fontHeight + _heightCorrection)*Scale);
	}

	
	/**
	 * Sums charWidth over every char, so the correction is added after the last char too; null
	 * gives 0.
	 */
	public int stringWidth (String str)
	{
		int w = 0;
		
		if (str != null)
		{
			for (int i = 0; i < str.length (); ++i)
			{
				char ch = str.charAt (i);
				w += charWidth (ch);
			}
		}

		return w;
	}
}
