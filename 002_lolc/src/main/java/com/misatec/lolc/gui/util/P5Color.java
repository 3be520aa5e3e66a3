/*
 * An RGBA colour value whose fields the constructors keep within 0 to 255, plus a static catalogue
 * of named RGB triples. The nine names in COLORS are mapped to their triples in a shared table
 * that stays empty until initColorTable runs, so getColor returns null for every name before that
 * call. Colours built from a looked-up array get full opacity, since those triples have three
 * elements.
 */
package com.misatec.lolc.gui.util;

import java.util.Hashtable;

public class P5Color {

    private int alpha;
    private int red;
    private int green;
    private int blue;
    private static final int MAX_VALUE = 255;
    /**
     * Order matters, because initColorTable pairs each name with a constant by its index here. The
     * name Blue is paired with SKYBLUE, not BLUE.
     */
    public static final String[] COLORS = {"Kelly", "Navy", "Lime", "Orange", "Red", "Yellow", "Pink", "Blue", "White"};
    /*
     * The key is the color name as listed in COLORS. And the value is the color
     * value(which is an array of integers).
     */
    private static final Hashtable<String, int[]> pColor = new Hashtable<String, int[]>();
    /*
     * EXIST COLOR CANDIDATES
     */
    //1. alice_blue
    public static final int[] ALICE_BLUE = {240, 248, 255};
    //2. aqua
    public static final int[] AQUA = {0, 255, 255};
    //3. aquamarine
    public static final int[] AQUAMARINE = {127, 255, 212};
    //4. baby_blue
    public static final int[] BABY_BLUE = {137, 207, 240};
    //5. bondi_blue
    public static final int[] BONDI_BLUE = {0, 149, 182};
    //6. cerulean
    public static final int[] CERULEAN = {0, 123, 167};
    //7. cyan
    public static final int[] CYAN = {0, 255, 255};
    //8. electricBlue
    public static final int[] ELECTRIC_BLUE = {125, 249, 255};
    //9. midnight_green
    public static final int[] MIDNIGHT_GREEN = {0, 73, 83};
    //10. pine_green
    public static final int[] PINE_GREEN = {1, 121, 111};
    //11. blue
    public static final int[] BLUE = {0, 204, 204};
    //12. teal
    public static final int[] TEAL = {0, 128, 128};
    //13. turquoise
    public static final int[] TURQUOISE = {64, 224, 208};
    //14. viridian
    public static final int[] VIRIDIAN = {64, 130, 109};
    //15. medium_sea_green
    public static final int[] MEDIUM_SEA_GREEN = {60, 179, 113};
    //16. corn_flower_blue
    public static final int[] CORN_FLOWER_BLUE = {100, 149, 237};
    //17. light_coral
    public static final int[] LIGHT_CORAL = {240, 128, 128};
    //18. pale_green
    public static final int[] PALE_GREEN = {152, 251, 152};
    //19. light_pink
    public static final int[] LIGHT_PINK = {255, 182, 193};
    //20. yellow
    public static final int[] YELLOW = {255, 255, 0};
    //21. khaki
    public static final int[] KHAKI = {240, 230, 140};
    //22. white
    public static final int[] WHITE = {255, 255, 255};
    
    /*
     * THE FINAL LIST OF COLOR USED BY OUR INTERFACE LOLC
     */
    public static final int[] KELLY = {76, 187, 23};
    public static final int[] NAVY = {0, 0, 128};
    public static final int[] LIME = {190, 232, 0};
    public static final int[] ORANGE = {255, 165, 0};
    public static final int[] RED = {204, 51, 51};
    public static final int[] PINK = {255, 166, 201};
    public static final int[] SKYBLUE = {135, 206, 235};

    /**
     * Each channel is made non-negative and then capped at 255. For example, r = -20 becomes 20
     * and g = 300 becomes 255, while 254 and 255 pass unchanged.
     */
    public P5Color (int r, int g, int b, int a) {
        this.red = Math.abs(r) < MAX_VALUE ? Math.abs(r) : MAX_VALUE;
        this.green = Math.abs(g) < MAX_VALUE ? Math.abs(g) : MAX_VALUE;
        this.blue = Math.abs(b) < MAX_VALUE ? Math.abs(b) : MAX_VALUE;
        this.alpha = Math.abs(a) < MAX_VALUE ? Math.abs(a) : MAX_VALUE;
    }
    
    public P5Color(int r, int g, int b) {
        this(r, g, b, MAX_VALUE);
    }
    
    //a three-element color array gets full opacity
    public P5Color(int[] color) {
        // An array shorter than three elements throws ArrayIndexOutOfBoundsException, and any
        // element after index 3 is ignored.
        this(color[0], color[1], color[2], color.length > 3 ? color[3] : MAX_VALUE);
    }
    
    /**
     * Repeated calls are harmless, since put replaces each entry with the same array.
     */
    public static void initColorTable() {
        pColor.put(COLORS[0], KELLY);
        pColor.put(COLORS[1], NAVY);
        pColor.put(COLORS[2], LIME);
        pColor.put(COLORS[3], ORANGE);
        pColor.put(COLORS[4], RED);
        pColor.put(COLORS[5], YELLOW);
        pColor.put(COLORS[6], PINK);
        pColor.put(COLORS[7], SKYBLUE);
        pColor.put(COLORS[8], WHITE);
    }

    /**
     * This returns the stored array itself, the same object as the public constant, so writing
     * into it changes that constant for all callers. A null name throws NullPointerException,
     * because Hashtable rejects null keys.
     */
    public static int[] getColor(String name) {
        return pColor.get(name);
    }
    
    public int getAlpha() {
        return alpha;
    }

    /**
     * The setters store the value as given, without the clamping the constructors apply, so a
     * channel can hold an out-of-range value after construction.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }
    
    
}
