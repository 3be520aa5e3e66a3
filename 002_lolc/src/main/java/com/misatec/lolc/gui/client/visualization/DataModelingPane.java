package com.misatec.lolc.gui.client.visualization;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The right part of the pattern library: the sort and filter panes, the play list and the sound
 * files, one tab each. The play list's thread starts here.
 */
public class DataModelingPane extends JPanel {
	private static final long serialVersionUID = -1836520870460717309L;
	private VariableOrganizePane varOrgPane;
	private PlayListPane playListPane;
	private FileNamePane fileNamePane;

	public DataModelingPane(PatternListPane pListPane) {
		varOrgPane = new VariableOrganizePane(pListPane);
		playListPane = new PlayListPane();
		new Thread(playListPane).start();
		fileNamePane = new FileNamePane();
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Organize", varOrgPane);
		tabs.addTab("Play List", playListPane);
		tabs.addTab("Sounds", fileNamePane);
		setLayout(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
		setPreferredSize(new Dimension(250, 510));
	}

	public VariableOrganizePane getVarOrgPane() {
		return varOrgPane;
	}

	public PlayListPane getPlayListPane() {
		return playListPane;
	}

	public FileNamePane getFileNamePane() {
		return fileNamePane;
	}
}
