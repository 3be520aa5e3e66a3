/*
 * Drives a filter panel in which a combo box picks the mode and a list shows the values to filter
 * by. PatternListPane.refresh receives the streams from the LolcVariable table that match. Picking
 * a mode clears the list. For Author it refills the list with names from LolcVariableInfo, and for
 * Sound file in use with single-sound streams used by longer patterns. All sends every stream
 * straight to the pattern list. Selecting rows then narrows the pattern list to streams by those
 * authors or sharing those buffers, and list changes are queued through RealTimeSwing.invokeOnce
 * under the one key FilterAction.
 */
package com.misatec.lolc.gui.client.visualization;

import com.misatec.lolc.event.Event;
import com.misatec.lolc.event.Stream;
import com.misatec.lolc.gui.util.RealTimeSwing;
import com.misatec.lolc.language.symbol.LolcVariable;
import com.misatec.lolc.util.LolcVariableInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * FilterPane.java
 * 
 * Contains the actual stream variable list and has a
 * combobox to switch between the different filters.
 *
 */

public class FilterPane extends JPanel
{
    private static final long serialVersionUID = -3297049350279776314L;

    private JList list;

    private DefaultListModel listModel;

    /**
     * Indices 0, 1 and 2 of these choices are the cases handled in filterAction and in the list's
     * selection listener.
     */
    private String[] filterChoice = { "All", "Author", "Sound file in use" };
    private PatternListPane pListPane;
    /**
     * Last filter index chosen in the combo box, so the public filterAction() can re-run the
     * current mode; it starts at 0, All.
     */
    private int comboIndex;

    public FilterPane(PatternListPane pListPane)
    {
        this.pListPane = pListPane;
        this.comboIndex = 0;

        final JComboBox comboBox = new JComboBox(filterChoice);
        comboBox.setFont(new Font("American Typewriter", Font.PLAIN, 14));
        comboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                filterAction(comboBox.getSelectedIndex());
                comboIndex = comboBox.getSelectedIndex();
            }
        });

        listModel = new DefaultListModel();
        list = new JList(listModel);
        list.setFont(new Font("American Typewriter", Font.PLAIN, 14));

        list.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // Selection narrows the pattern list only in modes 1 and 2; in All mode the filter
                // list is not refilled, so selecting does nothing.
                switch(comboBox.getSelectedIndex())
                {
                case 1: filterByUserName(); break;
                case 2: filterBySoundFile(); break;
                default:
                    break;
                }
            }
        });

        TitledBorder border = new TitledBorder("Filter");
        border.setTitleFont(new Font("American Typewriter", Font.PLAIN, 14));

        setBorder(border);
        setLayout(new BorderLayout());

        add(comboBox, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
        setPreferredSize(new Dimension(180, 350));
    }

    private void filterByUserName()
    {
        int[] selectedIdx = list.getSelectedIndices();
        // With no selection, the pattern list is left as it was.
        if( (selectedIdx == null) || (selectedIdx.length <= 0) ) { return; }

        LinkedList<String> authors = LolcVariableInfo.getSortedAuthorList();

        LinkedList<Stream> stream  = new LinkedList<Stream>();

        Stream strm = null;

        Enumeration<Stream> e = LolcVariable.getTable().elements();
        while(e.hasMoreElements())
        {
            strm = e.nextElement();

            for(int index : selectedIdx)
            {
                // The author list is fetched again here and may be shorter than when the rows were
                // added, so out-of-range rows are skipped.
                if(index >= authors.size())
                    continue;

                // Example: authors [alice, bob] with row 1 selected keeps streams whose user name
                // is "bob" or "BOB".
                if(strm.getUserName().equalsIgnoreCase(authors.get(index)))
                {
                    stream.add(strm);
                }
            }
        }

        pListPane.refresh(stream);
    }

    private void filterBySoundFile()
    {
        // There is no early return here: an empty selection leaves bufferIdx empty, nothing
        // matches, and the pattern list is refreshed to empty.
        int[] selectedIdx = list.getSelectedIndices();

        int[] bufferIdx = new int[selectedIdx.length];
        LinkedList<Stream> stream = new LinkedList<Stream>();

        int ind = 0;

        for(int idx : selectedIdx)
        {
            // Each selected row is a StreamInfo; its variable's first sound buffer is the value to
            // match.
            bufferIdx[ind++] = LolcVariable.get( ((StreamInfo)(listModel.
                    getElementAt(idx))).getVarName()).getSoundBufs()[0];
        }

        Stream strm = null;

        boolean bufExists = false;

        Enumeration<Stream> e = LolcVariable.getTable().elements();
        while(e.hasMoreElements())
        {
            strm = e.nextElement();

            for(int bufIdx : bufferIdx)
            {
                for(int soundBuf : strm.getSoundBufs())
                {
                    if(bufIdx == soundBuf)
                    {
                        stream.add(strm);
                        // The flag carries the match out to the outer loop so a stream is added at
                        // most once. For example, selected buffers [3, 5] and a stream with
                        // buffers [5, 3] add that stream once.
                        bufExists = true;
                        break;
                    }
                }
                if(bufExists)
                {
                    bufExists = false;
                    break;
                }
            }
        }

        pListPane.refresh(stream);
    }

    private void getAllVariable()
    {
        LinkedList<Stream> stream = new LinkedList<Stream>();

        Enumeration<Stream> e = LolcVariable.getTable().elements();
        while(e.hasMoreElements())
        {
            stream.add(e.nextElement());
        }

        pListPane.refresh(stream);
    }

    public void filterAction()
    {
        filterAction(comboIndex);
    }

    private void filterAction(int selectedIndex)
    {
        // Clearing the filter list is queued for every mode, so in All mode it stays empty.
        RealTimeSwing.invokeOnce("FilterAction", 200, null, new Runnable(){
            public void run() { listModel.clear();}} );

        // With an empty variable table, both lists are emptied.
        if(!LolcVariable.getTable().isEmpty())
        {
            switch(selectedIndex)
            {
            // All mode refreshes the pattern list right away instead of through RealTimeSwing.
            case 0: getAllVariable(); break;
            case 1:
            {
                RealTimeSwing.invokeOnce("FilterAction", 200, null, new Runnable(){
                    public void run()
                    {
                        // Author names are plain strings, so the default renderer replaces any
                        // StreamInfo renderer left from mode 2.
                        list.setCellRenderer(new DefaultListCellRenderer());

                        LinkedList<String> author = LolcVariableInfo.getSortedAuthorList();

                        for(String authorName : author)
                            listModel.addElement(authorName);
                    }} );
            }
            break;
            case 2:
            {
                RealTimeSwing.invokeOnce("FilterAction", 200, null, new Runnable(){
                    public void run()
                    {
                        // Mode 2 rows are StreamInfo objects, which this renderer draws.
                        list.setCellRenderer(new StreamInfoCellRenderer());
                        displayFileNames();
                    }} );
            }
            break;
            default:
                break;
            }
        }
        else pListPane.refresh(new LinkedList<Stream>());
    }

    /**
     * Lists single streams whose buffer, at their pattern's first sound index, equals the buffer
     * that some event of a pattern longer than one plays. Each match is kept once, in the order it
     * is first found.
     */
    public void displayFileNames()
    {
        List<Stream> singStream = LolcVariableInfo.getSortedSingleStreamList();
        LinkedList<Stream> addStream = new LinkedList<Stream>();

        Enumeration<Stream> e = LolcVariable.getTable().elements();
        while(e.hasMoreElements())
        {
            Stream stream = e.nextElement();
            if(stream.getPatternLength() > 1)
            {
                for(Event event : stream.getPattern().getEvents())
                {
                    for(Stream s : singStream)
                    {
                        if(stream.getSoundBufs()[event.getSoundIndex()]
                                == s.getSoundBufs()[s.getPattern().getSoundIndices()[0]])
                        {
                            if(! addStream.contains(s))
                                addStream.add(s);
                        }
                    }
                }
            }
        }

        // Each row carries the matched buffer and the single stream's variable name.
        for(Stream s : addStream)
            listModel.addElement(new StreamInfo(
                    s.getSoundBufs()[s.getPattern().getSoundIndices()[0]], s.getVarName()));
    }

    /**
     * Returns the StreamInfo itself as the cell component after setting its selected state, so
     * each StreamInfo draws its own row; any other value yields null.
     */
    private class StreamInfoCellRenderer implements ListCellRenderer
    {
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus)
        {
            if(value != null && value instanceof StreamInfo)
            {
                StreamInfo streamInfo = (StreamInfo)value;

                if(isSelected)
                    streamInfo.setSelected();
                else
                    streamInfo.setDeselected();

                return streamInfo;
            }
            return null;
        }
    }
}
