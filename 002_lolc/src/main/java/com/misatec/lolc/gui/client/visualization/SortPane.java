/*
 * Builds a new ordering of the PatternListPane's streams from a combo box choice and a descending
 * check box, reading the pane's list while holding the pane's lock. Each sort collects keys, sorts
 * them, optionally reverses them, then walks the keys and picks up matching streams not yet
 * placed. Streams with equal keys therefore keep their current relative order. The new list is
 * handed to refresh outside the lock, and sortAction() lets VariableOrganizePane re-apply the last
 * chosen sort.
 */
package com.misatec.lolc.gui.client.visualization;

import com.misatec.lolc.event.Stream;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Reorders the pattern list by creation time, variable name or author. The result goes back
 * through PatternListPane.refresh.
 */
public class SortPane extends JPanel {

	private static final long serialVersionUID = 4668589125411303523L;

	/**
	 * Positions match the cases in sortAction(int): 0 is creation time, 1 variable name, 2 author.
	 */
	private static final String[] SORT_LIST = { "Most Recent", "Variable name", "Author" };

	private PatternListPane pListPane;
	private boolean descend;
	/**
	 * Index of the last combo choice, used by sortAction(); starts at 0, the creation-time sort.
	 */
	private int sortIndex;
	private Object lock;

	public SortPane(PatternListPane pListPane) {
		this.pListPane = pListPane;
		lock = pListPane.getLock();

		descend = false;
		sortIndex = 0;

		final JComboBox comboBox = new JComboBox(SORT_LIST);
		comboBox.setFont(new Font("American Typewriter", Font.PLAIN, 14));
		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The index is passed in directly, so running the sort before storing sortIndex
				// does not change the result.
				sortAction(comboBox.getSelectedIndex());
				sortIndex = comboBox.getSelectedIndex();
			}
		});

		final JCheckBox checkBox = new JCheckBox("Descending order");
		checkBox.setFont(new Font("American Typewriter", Font.PLAIN, 14));
		checkBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (checkBox.isSelected()) {
					descend = true;
				} else {
					descend = false;
				}
				
				sortAction(comboBox.getSelectedIndex());
			}
		});

		TitledBorder titleBorder = new TitledBorder("Sort");
		titleBorder.setTitleFont(new Font("American Typewriter", Font.PLAIN, 14));
		setBorder(titleBorder);

		setLayout(new GridLayout(2, 1));
		add(comboBox);
		add(checkBox);
	}

	public void sortAction() {
		sortAction(sortIndex);
	}

	/**
	 * Does nothing when the pane's stream list is empty or the index is outside 0 to 2.
	 */
	private void sortAction(int index) {
		if (!pListPane.getStream().isEmpty()) {
			switch (index) {
			case 0:
				sortByMostRecent();
				break;
			case 1:
				sortByVarName();
				break;
			case 2:
				sortByAuthor();
				break;
			default:
			}
		}
	}

	/**
	 * Groups streams by author. Distinct names are collected by exact match and sorted
	 * case-sensitively, but streams join a group ignoring case. With authors "ab" and "Ab" the
	 * sorted names are "Ab", "ab", and every stream of either spelling lands under "Ab".
	 */
	private void sortByAuthor() {
		LinkedList<String> author = new LinkedList<String>();
		LinkedList<Stream> newStream = new LinkedList<Stream>();
		
		synchronized (lock) {
			for (Stream s : pListPane.getStream()) {
				if (!author.contains(s.getUserName())) {
					author.add(s.getUserName());
				}
			}
			
			Collections.sort(author);

			if (descend) {
				Collections.reverse(author);
			}

			for (String authorName : author) {
				for (Stream s : pListPane.getStream()) {
					if (authorName.equalsIgnoreCase(s.getUserName()) && !newStream.contains(s)) {
						newStream.add(s);
					}
				}
			}
		}

		pListPane.refresh(newStream);
	}

	/**
	 * Here the reverse is inverted: unchecked gives newest first. A repeated time appears once per
	 * stream in the key list, but the contains check places each stream only once. With times 5,
	 * 9, 9 the keys become 9, 9, 5; the first 9 places both matching streams and the second places
	 * none.
	 */
	private void sortByMostRecent() {
		LinkedList<Long> varList = new LinkedList<Long>();
		LinkedList<Stream> newStream = new LinkedList<Stream>();

		synchronized (lock) {
			for (Stream s : pListPane.getStream()) {
				varList.add(s.getCreationTime());
			}

			Collections.sort(varList);

			if (!descend) {
				Collections.reverse(varList);
			}

			for (Long l : varList) {
				for (Stream s : pListPane.getStream()) {
					if (l.compareTo(s.getCreationTime()) == 0
							&& !newStream.contains(s)) {
						newStream.add(s);
					}
				}
			}
		}

		pListPane.refresh(newStream);
	}

	/**
	 * Names are sorted case-sensitively but matched to streams case-insensitively; a stream
	 * already placed is not added again.
	 */
	private void sortByVarName() {
		LinkedList<String> varList = new LinkedList<String>();
		LinkedList<Stream> newStream = new LinkedList<Stream>();

		synchronized (lock) {
			for (Stream s : pListPane.getStream()) {
				varList.add(s.getVarName());
			}

			Collections.sort(varList);

			if (descend) {
				Collections.reverse(varList);
			}

			for (String s : varList) {
				for (Stream st : pListPane.getStream()) {
					if (s.equalsIgnoreCase(st.getVarName()) && !newStream.contains(st)) {
						newStream.add(st);
					}
				}
			}
		}

		pListPane.refresh(newStream);
	}
}
