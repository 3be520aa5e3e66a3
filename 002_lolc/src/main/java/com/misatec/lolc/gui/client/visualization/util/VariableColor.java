/*
 * Gives each buffer number a random opaque color that no other stored entry shares, and keeps the
 * colors in a shared static table for lookup by buffer number.
 */
package com.misatec.lolc.gui.client.visualization.util;

import com.misatec.lolc.util.Constants;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

public class VariableColor {

	private static Hashtable<Integer, Color> colorCode;
	
	private static Random rand;
	
	static {
		colorCode = new Hashtable<Integer, Color>(Constants.HASH_SIZE, Constants.LOAD_FACTOR);
		rand = new Random();
	}
	
	public static void put(Integer bufnum) {
		Color color = new Color(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
		
		boolean checkOverlap = false;
		Enumeration<Color> colors = colorCode.elements();
		while (colors.hasMoreElements()) {
			if (colors.nextElement().getRGB() == color.getRGB()) {
				checkOverlap = true;
				break;
			}
		}
		
		// On a clash it draws again until a free color turns up. Each channel comes from
		// nextInt(255), which is 0 to 254, and putting an existing key replaces its color.
		if (checkOverlap)
			put(bufnum);
		else
			colorCode.put(bufnum, color);
	}
	
	public static Color get(Integer bufnum) {
		return colorCode.get(bufnum);
	}
	
	public static boolean contains(Integer bufnum) {
		if (colorCode.containsKey(bufnum)) return true;
		return false;
	}
}
