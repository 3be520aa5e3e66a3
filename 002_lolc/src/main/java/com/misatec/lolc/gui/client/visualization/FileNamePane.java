/*
 * Fills a Swing list with one StreamInfo row for each single-sound stream, in the order
 * LolcVariableInfo gives them. clearList and displayFileNames are separate calls, so a refresh
 * must clear first or the rows appear twice.
 */
package com.misatec.lolc.gui.client.visualization;

import com.misatec.lolc.event.Stream;
import com.misatec.lolc.util.LolcVariableInfo;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * Lists the variables that hold one sound, each with its sound's colour.
 */
public class FileNamePane extends JPanel {
	private static final long serialVersionUID = -5110725390487224620L;
	private DefaultListModel listModel = new DefaultListModel();

	@SuppressWarnings("unchecked")
	public FileNamePane() {
		JList list = new JList(listModel);
		list.setCellRenderer(new ListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				// The stored StreamInfo panel is returned as it is, so the selected and focus
				// flags do not change how a row looks.
				return (StreamInfo) value;
			}
		});
		setLayout(new BorderLayout());
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public void clearList() {
		listModel.clear();
	}

	@SuppressWarnings("unchecked")
	public void displayFileNames() {
		for (Stream s : LolcVariableInfo.getSortedSingleStreamList()) {
			// The colour key is the buffer number that the pattern's first sound index picks out
			// of the stream's sound buffers.
			listModel.addElement(new StreamInfo(
					s.getSoundBufs()[s.getPattern().getSoundIndices()[0]], s.getVarName()));
		}
	}
}
