/*
 * A current measure number and staff number decide where addNote puts notes, and adding any
 * measure makes it current. selectAll marks every note, and copy gathers the selected notes into a
 * CopyBuffer. save builds a DOM of the whole tree, with one attribute per note field. load parses
 * such a file back, filling empty measures and staves from the elements, and turns any failure
 * into an IOException.
 */
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.util.TimeSignature;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A score: measures of staves of tracks of notes. It is stored as XML:
 * score(staves) / measure(numerator, denominator, tempo) / staff / track / note.
 */
public class Score implements Serializable {
	public static CopyBuffer copyBuffer = new CopyBuffer();
	/**
	 * save writes value f under name f, so this list and the values array there must keep the same
	 * order.
	 */
	private static final String[] NOTE_FIELDS = { "duration", "pitch", "hold", "dynamic",
			"noteDur", "dots", "tiedIn", "tiedOut", "beamedOut", "text" };

	private final int numStaves;
	private final ScoreCollection collection = new ScoreCollection();
	private int currentMeasureNumber;
	/**
	 * addNote uses it as a staff index without checking it, so a number at or past the measure's
	 * staff count throws.
	 */
	private int currentStaffNumber;

	public Score() {
		this(1);
	}

	public Score(int numStaves) {
		this.numStaves = numStaves;
	}

	public int getNumStaves() {
		return numStaves;
	}

	public int size() {
		return collection.size();
	}

	public Measure getMeasure(int i) {
		return collection.getMeasure(i);
	}

	public ScoreCollection getScoreCollection() {
		return collection;
	}

	public void setCurrentMeasureNumber(int i) {
		currentMeasureNumber = i;
	}

	public int getCurrentMeasureNumber() {
		return currentMeasureNumber;
	}

	public void setCurrentStaffNumber(int i) {
		currentStaffNumber = i;
	}

	/** Appends a 4/4 measure and makes it current. */
	public Measure addMeasure() {
		Measure measure = new Measure(numStaves, new TimeSignature(4, 4));
		insertMeasure(measure);
		return measure;
	}

	/** Appends the measure and makes it current. */
	public void insertMeasure(Measure measure) {
		collection.add(measure);
		currentMeasureNumber = size() - 1;
	}

	/** Appends the note to the current staff of the current measure. */
	public Note addNote(Note note) {
		// Only an empty score gets a measure here; otherwise notes keep going to the current
		// measure, however many notes it already holds.
		if (size() == 0) {
			addMeasure();
		}
		getMeasure(currentMeasureNumber).getStaff(currentStaffNumber).getTrack(0).add(note);
		return note;
	}

	public void selectAll() {
		for (int i = 0; i < size(); i++) {
			// Visits numStaves staves in every measure, so each measure must have at least that
			// many; a loaded measure has as many staves as its file lists.
			for (int s = 0; s < numStaves; s++) {
				Staff staff = getMeasure(i).getStaff(s);
				for (int t = 0; t < staff.size(); t++) {
					for (int n = 0; n < staff.getTrack(t).size(); n++) {
						staff.getTrack(t).getNote(n).setSelected(true);
					}
				}
			}
		}
	}

	/** Fills the buffer with the selected notes of the first staff's first track, rests too. */
	public void copy(CopyBuffer buffer) {
		// Clearing first makes each copy replace what the buffer held; the buffer holds the same
		// Note objects, not copies of them.
		buffer.clear();
		for (int i = 0; i < size(); i++) {
			Track track = getMeasure(i).getStaff(0).getTrack(0);
			for (int n = 0; n < track.size(); n++) {
				if (track.getNote(n).getSelected()) {
					buffer.add(track.getNote(n));
				}
			}
		}
	}

	public static Score load(String fileName) throws IOException {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(fileName)).getDocumentElement();
			Score score = new Score(Integer.parseInt(root.getAttribute("staves")));
			for (Element m : children(root, "measure")) {
				// Starts with no staves and gets one for each staff element, so its staff count
				// follows the file rather than numStaves.
				Measure measure = new Measure(0, new TimeSignature(
						Integer.parseInt(m.getAttribute("numerator")),
						Integer.parseInt(m.getAttribute("denominator"))));
				measure.setTempo(Integer.parseInt(m.getAttribute("tempo")), true);
				for (Element s : children(m, "staff")) {
					Staff staff = new Staff(0);
					for (Element t : children(s, "track")) {
						Track track = new Track();
						staff.addTrack(track);
						for (Element n : children(t, "note")) {
							Note note = new Note();
							// The value and dots are set before the duration because their setters
							// recompute durationData; setting the duration last keeps a stored
							// 0.3333 instead of the notated 0.5.
							note.setNoteDur(Integer.parseInt(n.getAttribute("noteDur")));
							note.setNumDots(Integer.parseInt(n.getAttribute("dots")));
							note.setDurationData(Double.parseDouble(n.getAttribute("duration")));
							note.setPitchData(Double.parseDouble(n.getAttribute("pitch")));
							note.setHoldData(Double.parseDouble(n.getAttribute("hold")));
							note.setDynamic(Integer.parseInt(n.getAttribute("dynamic")));
							note.setTiedIn(Boolean.parseBoolean(n.getAttribute("tiedIn")));
							note.setTiedOut(Boolean.parseBoolean(n.getAttribute("tiedOut")));
							note.setBeamedOut(Boolean.parseBoolean(n.getAttribute("beamedOut")));
							note.setText(n.getAttribute("text"));
							track.add(note);
						}
					}
					measure.addStaff(staff);
				}
				// Each loaded measure becomes current in turn, so the last one is current when
				// loading ends.
				score.insertMeasure(measure);
			}
			return score;
		} catch (IOException e) {
			// File errors pass through unchanged; any other failure, such as a bad number, is
			// wrapped with the file name.
			throw e;
		} catch (Exception e) {
			throw new IOException("Bad score file " + fileName + ": " + e.getMessage());
		}
	}

	/** Writes the score to fileName + ".xml". */
	public void save(String fileName) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = (Element) doc.appendChild(doc.createElement("score"));
			root.setAttribute("staves", String.valueOf(numStaves));
			for (int i = 0; i < size(); i++) {
				Measure measure = getMeasure(i);
				Element m = (Element) root.appendChild(doc.createElement("measure"));
				m.setAttribute("numerator", String.valueOf(measure.getTimeSig().getNumerator()));
				m.setAttribute("denominator", String.valueOf(measure.getTimeSig().getDenominator()));
				m.setAttribute("tempo", String.valueOf((int) measure.getTempo()));
				for (int s = 0; s < measure.size(); s++) {
					Element st = (Element) m.appendChild(doc.createElement("staff"));
					Staff staff = measure.getStaff(s);
					for (int t = 0; t < staff.size(); t++) {
						Element tr = (Element) st.appendChild(doc.createElement("track"));
						Track track = staff.getTrack(t);
						for (int n = 0; n < track.size(); n++) {
							Note note = track.getNote(n);
							// String.valueOf gives forms that the parsers in load read back, for
							// example 1.0, 4 and true.
							Object[] values = { note.getDurationData(), note.getPitchData(),
									note.getHoldData(), note.getDynamic(), note.getNoteDur(),
									note.getNumDots(), note.getTiedIn(), note.getTiedOut(),
									note.getBeamedOut(), note.getText() };
							Element e = (Element) tr.appendChild(doc.createElement("note"));
							for (int f = 0; f < NOTE_FIELDS.length; f++) {
								e.setAttribute(NOTE_FIELDS[f], String.valueOf(values[f]));
							}
						}
					}
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// The suffix is always added, so save("a") writes a.xml, while load takes the full
			// name as it is given.
			transformer.transform(new DOMSource(doc), new StreamResult(new File(fileName + ".xml")));
		} catch (Exception e) {
			throw new IOException("Cannot save score " + fileName + ": " + e.getMessage());
		}
	}

	private static Element[] children(Element parent, String name) {
		// getElementsByTagName matches descendants at any depth, in document order. In files
		// written by save each tag sits at only one level, so this gives the direct children.
		NodeList list = parent.getElementsByTagName(name);
		Element[] result = new Element[list.getLength()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (Element) list.item(i);
		}
		return result;
	}
}
