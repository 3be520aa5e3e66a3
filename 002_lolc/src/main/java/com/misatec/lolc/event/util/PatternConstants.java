/*
 * Holds the shared lookup values for pattern text: note values as divisions of a whole note,
 * amplitude levels for dynamics marks, lowercase notation type strings and the codes for notation
 * operation scales. Every member is a static final constant, so the class keeps no state.
 */
package com.misatec.lolc.event.util;

public class PatternConstants {
	// Note value lookup table
	public static final int WHOLE_NOTE            = 1;
	public static final int HALF_NOTE             = 2;
	public static final int QUARTER_NOTE          = 4;
	public static final int EIGHTH_NOTE           = 8;
	public static final int SIXTEENTH_NOTE        = 16;
	public static final int THIRTY_SECOND_NOTE    = 32;
	public static final int SIXTY_FOURTH_NOTE     = 64;
	public static final int HUNDRED_TWENTY_EIGHTH_NOTE = 128;
	
	/**
	 * Kept in ascending order, each value twice the one before. convertDur scans this array from
	 * the end to find the largest value that fits, so a value out of order would change its
	 * output.
	 */
	public static final int[] NOTES = new int[]{WHOLE_NOTE, 
												HALF_NOTE, 
												QUARTER_NOTE, 
												EIGHTH_NOTE, 
												SIXTEENTH_NOTE, 
												THIRTY_SECOND_NOTE, 
												SIXTY_FOURTH_NOTE,
												HUNDRED_TWENTY_EIGHTH_NOTE};
	
	// Loudness lookup table
	public static final float SILENT          = 0.0f;
	public static final float PIANISSISSIMO   = 0.0177827941f;  
	public static final float PIANISSIMO      = 0.0316227766f;
	public static final float PIANO           = 0.0562341325f;
	public static final float MEZO_PIANO      = 0.1f;
	public static final float MEZO_FORTE      = 0.1778279414f;
	public static final float FORTE           = 0.3162277660f;
	public static final float FORTISSIMO      = 0.5623413252f;
	public static final float FORTISSISSIMO   = 1.0f;
	
	/**
	 * Ordered from silent to loudest. Each nonzero value is about 1.78 times the one before it;
	 * for example, 0.1 × 1.778 ≈ 0.1778 for MEZO_FORTE.
	 */
	public static final float[] AMPS = new float[]{SILENT, 
												   PIANISSISSIMO,
												   PIANISSIMO, 
												   PIANO, 
												   MEZO_PIANO, 
												   MEZO_FORTE, 
												   FORTE, 
												   FORTISSIMO, 
												   FORTISSISSIMO};
	
	// Notation type lookup table
	public static final String I       = "i";
	public static final String II      = "ii";
	public static final String III     = "iii";
	public static final String IV      = "iv";
	public static final String V       = "v";
	public static final String VI      = "vi";
	public static final String VII     = "vii";
	public static final String VIII    = "viii";
	public static final String IX      = "ix";
	public static final String X       = "x";
	
	// Notation operation lookup table
	public static final int NOTE         = 0;
	public static final int MEASURE      = 1;
	public static final int HYPER_MEASURE = 2;
	
	public static final int DEFAULT_NOTE_OP_SCALE = NOTE;
}
