package com.misatec.lolc.event.op.unary;

import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.op.PatternOp;
import com.misatec.lolc.event.util.PatternConstants;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.notation.NotationScore;
import com.misatec.lolc.notation.util.NotationUtils;
import com.misatec.lolc.util.LolcLog;
import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Track;

import java.util.LinkedList;
import java.util.Random;

/**
 * Randomizes note rhythms. On a score it rewrites durations and dynamics on staff 0, track 0 of
 * each measure. On a plain Pattern it replaces every event with a random pitch and amplitude.
 */
public class Differentiate extends PatternOp {

	@Override
	public Pattern eval(final Pattern p, final LinkedList<Integer> params) {
		if (p instanceof NotationScore) { // deal with NotationScore
			Score s = ((NotationScore) p).getScore();
			// The durations are written into a clone, and s is only read from, so the score
			// wrapped by p does not receive them.
			Score result = ((NotationScore) p).getClonedScore();
			Score resultDynamics = new Score(s.getNumStaves());

			int numMeasure = 0;
			int numNoteInHyperMeasure = 0;
			
			// params[0] picks the scale: 0 is note by note, 1 is measure by measure, and any other
			// value works on groups of four measures.
			int opScale = params.get(0).intValue(); // 0 is for note-by-note, 1 is for measure-by-measure, otherwise hyper-measure-by-hyper-measure
			if (opScale == 0) { // note-by-note
				/* Differentiate each note in the sequence of notes by random rhythmic values.*/
				int randInt = -1;
				double duration = -1;
				Random rgen = new Random();
				for (int i = 0; i < s.size(); ++i) {
					Track t = s.getMeasure(i).getStaff(0).getTrack(0);
					for (int j = 0; j < t.size(); ++j) {
						randInt = rgen.nextInt(16); // from a sixteenth up to a whole duration (4 quarters)
						// nextInt(16) gives 0..15, so the duration runs from 0.25 to 4.0 quarters
						// in sixteenth steps. For example, randInt 5 gives 1.5 quarters.
						duration = (randInt + 1) * 0.25;
						result.getMeasure(i).getStaff(0).getTrack(0).getNote(j).setDurationData(duration); // set new duration data
						result.getMeasure(i).getStaff(0).getTrack(0).getNote(j).setHoldData(duration); // set new hold data
						// nextInt(9) gives dynamics 0..8.
						result.getMeasure(i).getStaff(0).getTrack(0).getNote(j).setDynamic(rgen.nextInt(9)); // must set dynamics to distinguish notes with the same pitch
						NoteFactory.updateFromDur(result.getMeasure(i).getStaff(0).getTrack(0).getNote(j)); // need to updateFromDur(note), otherwise the output is messed up
					}
				}
				/* Retranscribe the score and differentiating dynamics again. */
				resultDynamics = NotationUtils.retranscribeScore(result); // need to call one more time, otherwise the output is messed up
				// The retranscribed score is the one returned, so dynamics are drawn again on its
				// notes.
				for (int i = 0; i < resultDynamics.size(); ++i) {
					Track t = resultDynamics.getMeasure(i).getStaff(0).getTrack(0);
					for (int j = 0; j < t.size(); ++j) {
						resultDynamics.getMeasure(i).getStaff(0).getTrack(0).getNote(j).setDynamic(rgen.nextInt(9));
					}
				}
			} else if (opScale == 1) { // measure-by-measure
				/* Differentiate notes measure by measure:
				 * each measure is split into 2^baseNoteDur slots and the notes are placed on randomly chosen slots
				 */
				int numToChoose = -1;
				int numSlot = -1;
				int baseNoteDur = -1; // a measure has 2^baseNoteDur slots: 3 for eighth notes, 4 for sixteenth notes
				int interval = -1; // number of slots between two picked slots
				double duration = -1;
				Random rgen = new Random();
				
				for (int i = 0; i < s.size(); ++i) {
					Track t = s.getMeasure(i).getStaff(0).getTrack(0);
					
					/*********************************************************/
					// Choose the slot resolution from the number of notes in the measure
					// Otherwise, there is no way to differentiate the notes measure by measure
					/*********************************************************/
					if (t.size() <= 3) { // up to 3 notes are placed on eighth notes
						baseNoteDur = 3; // eighth note
					} else if (t.size() > 3 && t.size() <= 16) { // up to 16 notes are placed on sixteenth notes
						baseNoteDur = 4; // sixteenth note
					} else { 
						/* In this set of algorithm, 
						 * we cannot handle too many notes in a measure
						 * The algorithm handle up to sixteenth note
						 */
						LolcLog.err("We can't differentiate measure by measure when there more than 16 notes in a measure.");
						return p;
					}
					// A measure of 2^baseNoteDur slots has 2^baseNoteDur - 1 inner boundaries,
					// numbered 1..numSlot. Eighths give boundaries 1..7, and sixteenths give
					// 1..15.
					numSlot = (int) Math.pow(2, baseNoteDur) - 1;
					// n notes need n - 1 boundaries. An empty measure gives -1 and is skipped
					// below.
					numToChoose = t.size() - 1;
					/****************************************************************************/

					if (numToChoose < 0) continue;
					
					/*********************************************************/
					// Choose (t.size()-1) different numbers from numSlot
					// Sorting the selected numbers
					/*********************************************************/
					int[] slotsPick = new int [numToChoose];
					
					System.out.println("baseNoteDur : " + baseNoteDur + "  numSlot: " + numSlot + ", numToChoose: " + numToChoose);
					// This draws distinct boundaries by rejection. It ends because numToChoose
					// never exceeds numSlot here: 16 notes take all 15 sixteenth boundaries.
					for (int k = 0; k < numToChoose; ++k) {
						boolean unique = false;
						while(!unique) {
							unique = true; 
							// Boundaries are never 0 or the end of the measure, so every interval
							// is at least one slot.
							slotsPick[k] = rgen.nextInt(numSlot) + 1;
							for (int l = 0; l < k; ++l) {
								if(slotsPick[k] == slotsPick[l]){
									unique = false;
								}
							}
						}
						System.out.println("slot picked : " + slotsPick[k]);
					}
					
					// sort the numbers selected: bubble sort
					for (int k = 0; k < numToChoose - 1; ++k) {
						for (int l = 0; l < numToChoose - k - 1; ++l) {
							if (slotsPick[l] > slotsPick[l+1]) {
								int temp = slotsPick[l];
								slotsPick[l] = slotsPick[l+1];
								slotsPick[l+1] = temp;
							}
						}
					}
					/****************************************************************************/

					/* Differentiate the notes by sorting the selected indices in slotsPick 
					 * To determine rhythmic value for each note:
					 * - put the first number picked in the interval
					 * - take the subtraction from the current and previous number picked
					 * - for the last note, take the slots still left (numSlot + 1 - lastNumberPicked)
					 * - calculate the duration and update the note
					 */
					for (int j = 0; j < t.size(); ++j) {
						duration = -1;
						interval = 0;
						// Example with eighths and picks {2,5} for 3 notes: the intervals are 2, 3
						// and 3 slots. At 0.5 quarters per slot that is 1.0, 1.5 and 1.5, summing
						// to one 4-quarter measure. A single note has no picks and takes all 8
						// slots as a whole note.
						if (j == 0 && numToChoose > 0) 
							interval = slotsPick[j];
						else if (j == t.size()-1)
							interval = (int) Math.pow(2, (double) baseNoteDur) - (j == 0 ? 0 : slotsPick[j - 1]);
						else 
							interval = slotsPick[j] - slotsPick[j - 1];
						// One slot is 4 / 2^baseNoteDur quarters: 0.5 for eighths and 0.25 for
						// sixteenths.
						duration = interval * (4.0f / Math.pow(2, baseNoteDur));
						
						// The last note has no picked slot of its own, so the end of the measure
						// (numSlot + 1) is printed instead.
						if (j != t.size() - 1)
							System.out.println("interval : " + interval + ", slot picked : " + slotsPick[j] + " duration: " + duration);
						else
							System.out.println("interval : " + interval + ", slot picked : " + (numSlot + 1) + " duration: " + duration);
						
						result.getMeasure(i).getStaff(0).getTrack(0).getNote(j).setDurationData(duration); // set new duration data
						result.getMeasure(i).getStaff(0).getTrack(0).getNote(j).setHoldData(duration); // set new hold data
						NoteFactory.updateFromDur(result.getMeasure(i).getStaff(0).getTrack(0).getNote(j)); // need to updateFromDur(note)
					}
				}
				/* Retranscribe the score and differentiating dynamics again. 
				 * We need to have result and resultDynamics separately, or we will have transcription error.
				 */
				resultDynamics = NotationUtils.retranscribeScore(result); // need to call one more time, otherwise the output is messed up
				for (int i = 0; i < resultDynamics.size(); ++i) {
					Track t = resultDynamics.getMeasure(i).getStaff(0).getTrack(0);
					for (int j = 0; j < t.size(); ++j) {
						resultDynamics.getMeasure(i).getStaff(0).getTrack(0).getNote(j).setDynamic(rgen.nextInt(9)); // must set dynamics to distinguish notes with the same pitch
					}
				}

			} else { // hyper-measure-by-hyper-measure
				/* To differentiate notes hyper measure by hyper measure:
				 * I. split each hypermeasure of 4 measures into sixteenth-note slots
				 * II. pick (number of notes - 1) distinct slots at random and sort them
				 * III. give each note the duration between its slot and the next one
				 * IV. Retranscribe the score and differentiate dynamics
				 */
				Random rgen = new Random();
				numMeasure = s.size();
				// Groups of four measures. The last group holds the remainder: 10 measures give
				// groups of 4, 4 and 2. When the count divides by 4, the last group has 0 measures
				// and is skipped as empty.
				int numHyperMeasure = numMeasure / 4 + 1;
				int numLastHyperMeasure = numMeasure % 4;
				for (int i = 0; i < numHyperMeasure; ++i) {
					/*********************************************************/
					int numToChoose = -1;
					int numSlot = -1;
					int noteDur = -1;
					int baseNoteDur = -1; // a measure has 2^baseNoteDur slots
					int interval = -1; // number of slots between two picked slots, on the sixteenth basis
					double duration = -1;
					/*********************************************************/
					/* Differentiate notes hyper measure:
					 * the slots are always sixteenth notes
					 */
					baseNoteDur = 4;
					/* For the last hypermeasure, we have different sizes of measure */
					numNoteInHyperMeasure = 0; // number of notes in each hypermeasure
					for (int j = 0; j < (i == numHyperMeasure - 1 ? numLastHyperMeasure : 4); ++j) {
						numNoteInHyperMeasure += s.getMeasure(i*4+j).getStaff(0).getTrack(0).size();
					}

					// Inner sixteenth boundaries of the group: 16 per measure minus one, so 63 for
					// four measures and 31 for two.
					numSlot = (int) (Math.pow(2, baseNoteDur) * (i == numHyperMeasure - 1 ? numLastHyperMeasure : 4)) - 1; // the last hypermeasure has only the remaining measures
					numToChoose = numNoteInHyperMeasure - 1; // the number of slots to pick
					
					System.out.println("numMeasure: " + numMeasure + " numNoteInHyperMeasure : " + numNoteInHyperMeasure);

					// This must come before the array allocation, because numToChoose is -1 for an
					// empty group.
					if (numNoteInHyperMeasure == 0)
						continue; // if there is no notes in a hypermeasure, no need to do the following steps

					int[] slotsPick = new int [numToChoose];
					
					/* A hypermeasure has at most numSlot + 1 sixteenth notes: 64 for four measures */
					if (numNoteInHyperMeasure > numSlot + 1) { 
						/* In this set of algorithm, 
						 * we cannot handle too many notes in a hypermeasure
						 * The algorithm handle up to sixteenth note
						 */
						LolcLog.err("Erorr: There are too many notes in hypermeasure to differentiate based on the sixteenth note");
						return p;
					}
					
					System.out.println("baseNoteDur : " + baseNoteDur + "  numSlot: " + numSlot + ", numToChoose: " + numToChoose);
					/*********************************************************/
					// Choose (numNoteInHyperMeasure-1) different numbers from numSlot
					/*********************************************************/
					for (int k = 0; k < numToChoose; ++k) {
						boolean unique = false;
						while(!unique) {
							unique = true; 
							slotsPick[k] = rgen.nextInt(numSlot) + 1;
							for (int l = 0; l < k; ++l) {
								if(slotsPick[k] == slotsPick[l]){
									unique = false;
								}
							}
						}
						System.out.println("slot picked : " + slotsPick[k]);
					}
					// sort the numbers selected: bubble sort
					for (int k = 0; k < numToChoose - 1; ++k) {
						for (int l = 0; l < numToChoose - k - 1; ++l) {
							if (slotsPick[l] > slotsPick[l+1]) {
								int temp = slotsPick[l];
								slotsPick[l] = slotsPick[l+1];
								slotsPick[l+1] = temp;
							}
						}
					}
					/****************************************************************************/

					/* Differentiate the notes by sorting the selected indices in slotsPick 
					 * To determine rhythmic value for each note:
					 * - put the first number picked in the interval
					 * - take the subtraction from the current and previous number picked
					 * - for the last note, take the slots still left (numSlot + 1 - lastNumberPicked)
					 * - calculate the duration and update the note
					 */
					int noteIndex = 0;
					// noteIndex runs across every measure of the group, so the new durations
					// ignore barlines. The score is retranscribed afterwards.
					for (int k = 0; k < (i == numHyperMeasure - 1 ? numLastHyperMeasure : 4); ++k) {
						Track t = s.getMeasure(i*4+k).getStaff(0).getTrack(0);
						for (int j = 0; j < t.size(); ++j) {
							noteDur = -1;
							duration = -1;
							interval = 0;
							if (noteIndex == 0 && numToChoose > 0) 
								interval = slotsPick[noteIndex];
							else if (noteIndex == numNoteInHyperMeasure - 1)
								interval = numSlot + 1 - (noteIndex == 0 ? 0 : slotsPick[noteIndex - 1]);
							else 
								interval = slotsPick[noteIndex] - slotsPick[noteIndex - 1];
							// This reduces to interval * 0.25 quarters for any group size. For
							// example, 6 slots give 1.5 quarters.
							duration = interval * (4.0f * (i == numHyperMeasure - 1 ? numLastHyperMeasure : 4) / (numSlot + 1)); // the last hypermeasure may have fewer measures than the others
							// noteDur is only printed. For example, duration 0.5 gives 4 - (-1) -
							// 1 = 4.
							noteDur = baseNoteDur - (int) (Math.log(duration) / Math.log(2)) - 1;
							
							if (noteIndex != numNoteInHyperMeasure - 1)
								System.out.println("note: " + noteIndex + " interval : " + interval + ", slot picked : " + slotsPick[noteIndex] + " duration: " + duration + " noteDur: " + noteDur);
							else
								System.out.println("note: " + noteIndex + " interval : " + interval + ", slot picked : " + (numSlot + 1) + " duration: " + duration + " noteDur: " + noteDur);
							
							result.getMeasure(i*4+k).getStaff(0).getTrack(0).getNote(j).setDurationData(duration); // set new duration data
							result.getMeasure(i*4+k).getStaff(0).getTrack(0).getNote(j).setHoldData(duration); // set new hold data
							NoteFactory.updateFromDur(result.getMeasure(i*4+k).getStaff(0).getTrack(0).getNote(j)); // need to updateFromDur(note)
							noteIndex++;
						}
					}
				}
				/* Retranscribe the score and differentiate dynamics again. 
				 * We need to have result and resultDynamics separately, or we will have transcription error.
				 */
				resultDynamics = NotationUtils.retranscribeScore(result); // need to call one more time, otherwise the output is messed up
				for (int i = 0; i < resultDynamics.size(); ++i) {
					Track t = resultDynamics.getMeasure(i).getStaff(0).getTrack(0);
					for (int j = 0; j < t.size(); ++j) {
						resultDynamics.getMeasure(i).getStaff(0).getTrack(0).getNote(j).setDynamic(rgen.nextInt(9)); // must set dynamics to distinguish notes with the same pitch
					}
				}

			}
			// Only the retranscribed score with the new dynamics is returned.
			return new NotationScore(resultDynamics);
		} else { // deal with Pattern
			// Each event gets a random entry of NOTES and AMPS and a duration of 1.0. It keeps the
			// sound index at the same position.
			Event[] events = new Event[p.size()];
			for (int i = 0; i < p.size(); ++i) {
				events[i] = new Event(PatternConstants.NOTES[(int) (Math.random() * PatternConstants.NOTES.length)], 
									  PatternConstants.AMPS[(int) (Math.random() * PatternConstants.AMPS.length)], 
									  1.0f, 
									  p.getSoundIndices()[i]);
			}
			return new Pattern(events);	
		}
		
	}

	/**
	 * This unary operation does not take two patterns and returns null.
	 */
	@Override
	public Pattern eval(Pattern p1, Pattern p2, LinkedList<Integer> params) {
		return null;
	}

	@Override
	public LolcMethod.Method getMethodName() {
		return LolcMethod.Method.DIFFERENTIATE;
	}

}
