/*
 * Rescales one dimension of a music shape, over the index range selected in an editor, so the
 * minimum lands on the editor's floor and the maximum on its ceiling. operate finds the minimum
 * and maximum in one pass. Three more passes over the same indices then subtract the minimum,
 * multiply by the scale and add the floor, each pass reading back what the previous one wrote.
 */
package com.softsynth.jmsl.util;

import com.softsynth.jmsl.Limits;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.view.MusicShapeEditor;

/** Scales and translates values to fit within "floor", "ceiling" range
*/
public class FitToRangeMusicShapeEditorOperator implements MusicShapeEditorOperator
{
	private String name;
	private static String defaultName;
	static{
		char[] chars = "".toCharArray();
		for( int i=0; i<chars.length; i++ )
		{
			int key;
			switch( i % 5 )
			{
				case 0: key = 71; break;
				case 1: key = 86; break;
				case 2: key = 125; break;
				case 3: key = 76; break;
				default: key = 89; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		defaultName = new String(chars).intern();
	}

	public FitToRangeMusicShapeEditorOperator()
	{
		setName( defaultName );
	}
	
	public void operate( MusicShapeEditor editor, MusicShape sequence )
	{
		// Does nothing unless both range ends are set (not -1) and the editor's dimension exists
		// in the shape.
		if ((editor.getRangeStartIndex() != -1) 
				&& (editor.getRangeEndIndex() != -1) 
				&& Limits.within(editor.getDimension(),0,sequence.dimension()-1))
		{
			double floor = editor.getFloor();
			double ceiling = editor.getCeiling();
			double mind = Integer.MAX_VALUE;
			double maxd = Integer.MIN_VALUE;
			for( int i=editor.getRangeStartIndex(); i<=editor.getRangeEndIndex(); i++ )
			{
				double value = sequence.get( i, editor.getDimension() );
				mind = Math.min( mind, value );
				maxd = Math.max( maxd, value );
			}

			double range = maxd - mind;
			double scale = (ceiling - floor) / range;	
			// All-equal values would divide by zero, so the scale falls back to 1 and every value
			// becomes the floor. Example: 2, 4, 6 with floor 0 and ceiling 1 give range 4, scale
			// 0.25 and results 0, 0.5, 1.
			if (range == 0.0) scale = 1.0;
			for( int i=editor.getRangeStartIndex(); i<=editor.getRangeEndIndex(); i++ )
			{
				sequence.set(sequence.get( i, editor.getDimension() ) - mind,
						i, editor.getDimension());		// make zero
			}

			for( int i=editor.getRangeStartIndex(); i<=editor.getRangeEndIndex(); i++ )
			{
				sequence.set(sequence.get( i, editor.getDimension() ) * scale, 
						i, editor.getDimension() );		// range to (0, ceiling-floor)
			}

			for( int i=editor.getRangeStartIndex(); i<=editor.getRangeEndIndex(); i++ )
			{
				sequence.set(sequence.get( i, editor.getDimension() ) + floor,
						i, editor.getDimension() );		// translate to floor
			}
		}
	}

	/**
	* Name of operator for editor
	*/
	public String getName()
	{
		return name;
	}
	
	/**
	* Set name of operator for editor
	*/
	public void setName( String n )
	{
		name = n;
	}

}
