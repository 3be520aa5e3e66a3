/*
 * Applies pattern operations to streams and reshapes notation scores. The static eval maps a
 * method to a PatternOp subclass and a count of mandatory integer arguments, then passes them to
 * unaryEval, binEval or recursEval. Those helpers check the stream and argument counts, build a
 * new stream from the first operand, and replace its pattern with the subclass's eval result; for
 * single streams they also record the method name and parent variable names. Group streams are
 * processed member by member. fitPattern and fitNotationPattern fit material to the durations of a
 * pattern's events, and splitScore and joinScore cut a score into units and rebuild it.
 */
package com.misatec.lolc.event.op;

import com.misatec.lolc.environment.GlobalEnvironment;
import com.misatec.lolc.event.BufferedGroupStream;
import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Pattern;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.event.op.binary.Alternate;
import com.misatec.lolc.event.op.binary.Concatenation;
import com.misatec.lolc.event.op.binary.Difference;
import com.misatec.lolc.event.op.binary.Replace;
import com.misatec.lolc.event.op.binary.Scramble;
import com.misatec.lolc.event.op.unary.Differentiate;
import com.misatec.lolc.event.op.unary.Drop;
import com.misatec.lolc.event.op.unary.Info;
import com.misatec.lolc.event.op.unary.Invert;
import com.misatec.lolc.event.op.unary.Mirror;
import com.misatec.lolc.event.op.unary.Reverse;
import com.misatec.lolc.event.op.unary.Rotate;
import com.misatec.lolc.event.op.unary.Shuffle;
import com.misatec.lolc.event.op.unary.Truncate;
import com.misatec.lolc.event.op.unary.Warp;
import com.misatec.lolc.language.symbol.LolcMethod;
import com.misatec.lolc.notation.NotationScore;
import com.misatec.lolc.notation.NotationStream;
import com.misatec.lolc.notation.util.NotationUtils;
import com.misatec.lolc.sound.BufferedStream;
import com.misatec.lolc.util.LolcLog;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Staff;
import com.softsynth.jmsl.score.Track;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Each subclass implements one operation. unaryEval and binEval append a default 0 when the
 * optional trailing argument is absent, so subclasses see that argument in both eval forms;
 * recursEval passes args unchanged.
 */
public abstract class PatternOp {
	public abstract Pattern eval(Pattern x, LinkedList<Integer> args);
	public abstract Pattern eval(Pattern x, Pattern y, LinkedList<Integer> args);

	public static Stream eval(LolcMethod.Method method,
			LinkedList<Stream> streams, LinkedList<Integer> args) {
		
		// Dispatch to the unary, binary or n-ary helper with the operation's mandatory argument count
		switch (method) {
		case ALTERNATE:
			return binEval(streams, args, 0, new Alternate());
		case CONCAT:
			return recursEval(streams, args, 0, new Concatenation());
		case SCRAMBLE:
			return binEval(streams, args, 0, new Scramble());
		case REPLACE:
			return binEval(streams, args, 1, new Replace());
		case DIFFERENCE:
			return binEval(streams, args, 0, new Difference());
		case WARP:
			return unaryEval(streams, args, 0, new Warp());
		case INVERT:
			return unaryEval(streams, args, 0, new Invert());
		case REVERSE:
			return unaryEval(streams, args, 0, new Reverse());
		case ROTATE:
			return unaryEval(streams, args, 1, new Rotate());
		case MIRROR:
			return unaryEval(streams, args, 0, new Mirror());
		case SHUFFLE:
			return unaryEval(streams, args, 0, new Shuffle());
		case TRUNC:
			return unaryEval(streams, args, 1, new Truncate());
		case DROP:
			return unaryEval(streams, args, 1, new Drop());
		case DIFFERENTIATE:
			return unaryEval(streams, args, 0, new Differentiate());
		case INFO:
			return unaryEval(streams, args, 0, new Info());
		}
		
		// Reached for any method that has no case above, because the switch has no default; the
		// caller gets null.
		LolcLog.err("No such method exists");
		return null;
	}
	
	// Process an unary operation
	public static Stream unaryEval(LinkedList<Stream> streams, LinkedList<Integer> args,
			int mandatoryArgs, PatternOp pop) {
		if (streams.size() != 1 ) {
			LolcLog.err("Invalid number of argument");
			return null;
		}
		// For a BufferedStream only the mandatory arguments are accepted, so the next check always
		// appends 0 for it. Other kinds may give one extra argument: with ROTATE (mandatory 1),
		// {2} becomes {2,0}, {2,5} is kept for a notation stream, and {} is rejected.
		if (streams.get(0) instanceof BufferedStream &&
			args.size() != mandatoryArgs) {
			LolcLog.err("Invalid number of argument");
			return null;
		}
		// args is the caller's list and is extended in place.
		if (args.size() == mandatoryArgs) {
			args.add(0);
		} else if (args.size() != mandatoryArgs + 1) {
			LolcLog.err("Invalid number of argument");
			return null;
		}
		
		if(streams.get(0) instanceof BufferedStream) {
			BufferedStream bs = BufferedStream.newBufferedStream(streams.get(0));
			bs.setPattern(pop.eval(bs.getPattern(), args));
			bs.setOp(pop.getMethodName());
			for (Stream s : streams) {
				if(s == null) continue;
				bs.addParent(s.getVarName());
			}
			return bs;
		}else if(streams.get(0) instanceof NotationStream) {
			NotationStream ns = new NotationStream(streams.get(0));
			ns.setPattern(pop.eval(ns.getPattern(), args));
			ns.setOp(pop.getMethodName());
			for (Stream s : streams) {
				if(s == null) continue;
				ns.addParent(s.getVarName());
			}
			return ns;
		}else{
			BufferedGroupStream bgs = new BufferedGroupStream((BufferedGroupStream)streams.get(0));
			for(int i = 0; i < ((BufferedGroupStream)streams.get(0)).size(); i++)
				bgs.getStream(i).setPattern(pop.eval(bgs.getStream(i).getPattern(), args));
			return bgs;
		}
	}
	
	// Process a binary operation
	public static Stream binEval(LinkedList<Stream> streams, LinkedList<Integer> args,
				int mandatoryArgs, PatternOp pop){
		if (streams.size() != 2 ) {
			LolcLog.err("Invalid number of argument");
			return null;
		}
		// As in unaryEval, the argument rule depends only on the first stream's kind.
		if (streams.get(0) instanceof BufferedStream &&
			args.size() != mandatoryArgs) {
			LolcLog.err("Invalid number of argument");
			return null;
		}
		if (args.size() == mandatoryArgs) {
				args.add(0);
		} else if (args.size() != mandatoryArgs + 1) {
			LolcLog.err("Invalid number of argument");
			return null;
		}
			
		if(streams.get(0) instanceof BufferedStream &&
		   streams.get(1) instanceof BufferedStream){
				BufferedStream bs = BufferedStream.newBufferedStream(streams.get(0));
				// Sounds of the second stream are appended after the first's, so its sound indices
				// are shifted by the first stream's number of sounds, used by its events or not.
				// For example, a first stream of 3 sounds and second indices {0,1} give {3,4}.
				int shift = bs.getSounds().size();
				for(int i = 0; i < streams.get(1).getSounds().size(); i++)
					bs.addSound(streams.get(1).getSound(i));
				// The shift is applied to a new Pattern built from the second stream's pattern,
				// and the adjusted indices are written back through setSoundIndices.
				Pattern shifted = new Pattern(streams.get(1).getPattern());
				int[] si2 = shifted.getSoundIndices();
				for(int i = 0; i < shifted.size(); i++)
					si2[i] += shift;
				shifted.setSoundIndices(si2);
				bs.setPattern(pop.eval(bs.getPattern(),
						shifted, args));
				bs.setOp(pop.getMethodName());
				for (Stream s : streams) {
					if(s == null) continue;
					bs.addParent(s.getVarName());
				}
				return bs;
			} else if (streams.get(0) instanceof NotationStream && 
				   streams.get(1) instanceof NotationStream) {
				NotationStream ns = new NotationStream(streams.get(0));
				// Notation patterns carry no sound indices here, so they are combined without any
				// shifting.
				ns.setPattern(pop.eval(streams.get(0).getPattern(),
						streams.get(1).getPattern(), args));
				ns.setOp(pop.getMethodName());
				for (Stream s : streams) {
					if(s == null) continue;
					ns.addParent(s.getVarName());
				}
				return ns;
			} else if(streams.get(0) instanceof BufferedGroupStream &&
					  streams.get(1) instanceof BufferedGroupStream) {
					BufferedGroupStream bgs = new BufferedGroupStream((BufferedGroupStream)streams.get(0));
					BufferedGroupStream second = (BufferedGroupStream)streams.get(1);
					// Member i of the first group pairs with member i of the second, which repeats
					// when it is shorter.
					for(int i = 0; i < bgs.size(); i ++)
						bgs.getStream(i).setPattern(pop.eval(
								bgs.getStream(i).getPattern(),
								second.getStream(i % second.size()).getPattern(), args));
				return bgs;
			} else if(streams.get(0) instanceof BufferedGroupStream &&
					  streams.get(1) instanceof BufferedStream) {
				BufferedGroupStream bgs = new BufferedGroupStream((BufferedGroupStream)streams.get(0));
				// The single stream's pattern is the second operand for every member; its sounds
				// are not merged into the group and its indices are not shifted.
				for(int i = 0; i < bgs.size(); i++)
					bgs.getStream(i).setPattern(pop.eval(
							bgs.getStream(i).getPattern(),
							streams.get(1).getPattern(), args));
				return bgs;
			} else if(streams.get(0) instanceof BufferedStream &&
					  streams.get(1) instanceof BufferedGroupStream) {
				BufferedGroupStream bgs = new BufferedGroupStream((BufferedGroupStream)streams.get(1));
				// The group's member patterns become the first operand and the single stream's
				// pattern the second, so operand order is swapped relative to the input order.
				for(int i = 0; i < bgs.size(); i++)
					bgs.getStream(i).setPattern(pop.eval(
							bgs.getStream(i).getPattern(),
							streams.get(0).getPattern(), args));
				return bgs;
			}

		// Any other pairing of kinds, such as notation with buffered, returns null without
		// logging.
		return null;
	}
	
	// Process an operation that may cope with more than two streams
	public static Stream recursEval(LinkedList<Stream> streams, LinkedList<Integer> args,
			int mandatoryArgs, PatternOp pop){
		// Unlike the other helpers, no default argument is appended: the count must match exactly,
		// so CONCAT (mandatory 0) requires an empty args list.
		if (streams.size() < 2 || args.size() != mandatoryArgs) {
			LolcLog.err("Invalid number of argument");
			return null;
		}
		
		// removeFirst mutates the caller's list. The first stream picks the result type and the
		// stream kind every later operand must share.
		Stream s1 = streams.removeFirst(), s2;
		Stream newStr;
		
		// Any first operand that is not a BufferedStream is passed to the NotationStream
		// constructor.
		if(s1 instanceof BufferedStream) {
			newStr = BufferedStream.newBufferedStream(s1);
		} else {
			newStr = new NotationStream(s1);
		}
		newStr.addParent(s1.getVarName());
		// s2 and newStr refer to the same stream, which accumulates a left fold: streams A, B, C
		// give op(op(A, B), C).
		s2 = newStr;
		
		for (Stream s : streams)
		{
			if (s1 instanceof BufferedStream &&
				s instanceof BufferedStream) {
				// As in binEval, each appended stream's indices are shifted by the number of
				// sounds accumulated so far, so combined sounds keep distinct indices.
				int shift = s2.getSounds().size();
				for (int i = 0; i < s.getSounds().size(); i++)
					s2.addSound(s.getSound(i));
				Pattern shifted = new Pattern(s.getPattern());
				int[] si2 = shifted.getSoundIndices();
				for(int i = 0; i < shifted.size(); i++)
					si2[i] += shift;
				shifted.setSoundIndices(si2);
				s2.setPattern(pop.eval(s2.getPattern(), shifted, args));
				newStr.addParent(s.getVarName());
			} else if (s1 instanceof NotationStream &&
					s instanceof NotationStream) {
				s2.setPattern(pop.eval(s2.getPattern(), s.getPattern(), args));
				newStr.addParent(s.getVarName());
			} else {
				// The loop stops at the first mismatched kind, but newStr is still returned with
				// the operands folded so far.
				LolcLog.err("cannot combine notation and sound in a stream");
				break;
			}
		}
		newStr.setOp(pop.getMethodName());
		return newStr;
	}
	
	/**
	 * For each pattern event, the whole universe is rescaled so that its total duration matches
	 * that event's duration, giving universe.length * pattern.length events. Durations are
	 * truncated to int and raised to at least 1: universe {3,1} (total 4) fitted to an event of
	 * duration 2 has scale 0.5 and gives {1,1}. Either array being empty yields an empty pattern.
	 */
	public static Pattern fitPattern(Event[] universe, Event[] pattern){
		int staticDur = 0, dur;
		float scale = 0.0f;
		Event[] result = new Event[universe.length * pattern.length];
		
		for(int i = 0; i < universe.length; i++)
			staticDur += universe[i].getDur();
		
		for(int i = 0; i < pattern.length; i++){
			scale = (float)pattern[i].getDur() / staticDur;
			for(int j = 0; j < universe.length; j++) {		
				dur = (int)(universe[j].getDur() * scale);
				if(dur < 1) dur = 1;
				result[j+i*(universe.length)] =
					new Event(dur, universe[j].getAmp(),
							universe[j].getPitch(),
							universe[j].getSoundIndex());
				
			}
		}
		
		return new Pattern(result);
	}
	
	/**
	 * Each pattern event gets a fresh clone of the score, cut to that event's length; the cut
	 * copies are concatenated in order and the result is retranscribed. notes must be a
	 * NotationScore.
	 */
	public static Pattern fitNotationPattern(Pattern notes, Event[] pattern) {
		PatternOp pop = new Concatenation();
		Score s;
		NotationScore np = null;
		for(int nss = 0; nss < pattern.length; nss++) {
			s = ((NotationScore) notes).getClonedScore();
			// Target length in beats. The product getDur() * 4 is an int multiplication done
			// before the cast: duration 8 with a shortest note of 16 gives 2.0.
			double ss = (double) (pattern[nss].getDur() * 4) / GlobalEnvironment.getGlobalEnv().getBeatClock().getShortestNote();
			double barrier = 0.0;
			for(int i = 0; i < s.size();) {
				// barrier is the start of measure i, so measures starting at or past the target
				// are deleted. Deleting shifts the next measure into slot i, so i and barrier only
				// advance when a measure is kept; barrier then ends at the end of the last kept one.
				if (barrier >= ss) {
					s.getScoreCollection().deleteMeasure(s.getMeasure(i));
				} else {
					i++;
					barrier += GlobalEnvironment.getGlobalEnv().getBeatPerMeasure();
				}
			}
			// The last kept measure runs past the target. deviation is the part of it that stays:
			// with both beats-per-measure values at 4 and ss = 6, measures 0 and 1 are kept,
			// barrier is 8, and deviation is 4 - 2 = 2.
			if(barrier > ss) {
				double deviation = GlobalEnvironment.getGlobalEnv().getBeatClock().getBeatPerMeasure() - (barrier - ss);
				Measure lastMeasure = s.getMeasure(s.size() - 1);
				for(int i = 0; i < s.getNumStaves(); i++) {
					Staff st = lastMeasure.getStaff(i);
					for(int ip = 0; ip < st.size(); ip++) {
						Track tr = st.getTrack(ip);
						double current = 0;
						// Same delete-in-place walk as for measures: notes starting at or past
						// deviation are removed, and current ends at the end of the last kept
						// note.
						for(int j = 0; j < tr.size();) {
							Note n = tr.getNote(j);
							double nd = n.getDurationData();
							if (current >= deviation) {
								tr.deleteNote(n);
							} else {
								j++;
								current += nd;
							}
						}
						// The last kept note overhangs deviation and is shortened by the overhang.
						// Its duration code comes from the first threshold at or above the new
						// length, so 0.75 gives 2; each halving of the threshold raises the code
						// by one.
						if(current > deviation) {
							Note n = tr.getNote(tr.size() - 1);
							double nd = n.getDurationData() - (current - deviation);
							if(nd <= 0.03125)
								n.setNoteDur(7);
							else if(nd <= 0.0625)
								n.setNoteDur(6);
							else if(nd <= 0.125)
								n.setNoteDur(5);
							else if(nd <= 0.25)
								n.setNoteDur(4);
							else if(nd <= 0.5)
								n.setNoteDur(3);
							else if(nd <= 1.0)
								n.setNoteDur(2);
							else if(nd <= 2.0)
								n.setNoteDur(1);
							else
								n.setNoteDur(0);
							n.setDurationData(nd);
							System.out.println("note=" + n.getDurationData() + " " + n.getNoteDurationAsPerformanceTime() + " " + n.getNoteDur() + " " + nd);							
						}
					}
				}
			}

			// The first cut copy starts the result and each later one is appended by Concatenation
			// with an empty argument list, matching that operation's zero mandatory arguments.
			if(np == null) {
				np = new NotationScore(s);
			} else {
				np = (NotationScore) pop.eval(np, new NotationScore(s), new LinkedList<Integer>());
			}
		}
		return new NotationScore(NotationUtils.retranscribeScore(np.getScore()));
	}
	
	/**
	 * Splits the first track of a score into units of one note (scale 0), one measure (1) or one
	 * hyper-measure (2), in order.
	 */
	protected static List<List<Object>> splitScore(Score s, int scale) {
		List<List<Object>> units = new ArrayList<List<Object>>();
		// perUnit is the number of measures per unit. Any scale other than 0 or 2 behaves like 1.
		// With perUnit 2 and 5 measures the units are [m0,m1], [m2,m3], [m4], so the last unit may
		// be short.
		int perUnit = scale == 2 ? GlobalEnvironment.getGlobalEnv().getMeasurePerHyperMeasure() : 1;
		for (int i = 0; i < s.size(); i++) {
			if (scale != 0) {
				if (i % perUnit == 0)
					units.add(new ArrayList<Object>());
				units.get(units.size() - 1).add(s.getMeasure(i));
				continue;
			}
			// At scale 0, only staff 0, track 0 of each measure is read, and each note becomes its
			// own unit.
			Track t = s.getMeasure(i).getStaff(0).getTrack(0);
			for (int j = 0; j < t.size(); j++)
				units.add(new ArrayList<Object>(Arrays.asList(t.getNote(j))));
		}
		return units;
	}

	/**
	 * Builds a score from the units of splitScore; a score of notes is retranscribed.
	 */
	protected static NotationScore joinScore(Score s, List<List<Object>> units, int scale) {
		// units must come from splitScore with the same scale: scale 0 casts every element to
		// Note, any other scale to Measure.
		Score result = new Score(s.getNumStaves());
		// Notes are added to a single measure, and retranscription afterwards rebuilds the measure
		// structure.
		if (scale == 0)
			result.addMeasure();
		for (List<Object> unit : units)
			for (Object o : unit) {
				if (scale == 0)
					result.addNote((Note) o);
				else
					result.insertMeasure((Measure) o);
			}
		return new NotationScore(scale == 0 ? NotationUtils.retranscribeScore(result) : result);
	}

	/**
	 * The helpers record this name as the operation of the streams they return.
	 */
	public abstract LolcMethod.Method getMethodName();
}
