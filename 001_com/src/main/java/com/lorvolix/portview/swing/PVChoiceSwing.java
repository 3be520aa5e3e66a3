/*
 * Adapts a Swing combo box to PVChoice. Items are added as strings and selected either by position
 * or by value.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVChoice;

import java.awt.Component;

import javax.swing.JComboBox;

public class PVChoiceSwing extends JComboBox implements PVChoice
{
    public void setMaximumRowCount (int count)
    {
	super.setMaximumRowCount (count);
    }

    public void addChoiceItem (String o)
    {
	addItem (o);
    }

    /**
     * An index below -1 or past the last item makes JComboBox throw IllegalArgumentException.
     */
    public void selectChoiceItem (int index)
    {
	setSelectedIndex (index);
    }

    /**
     * For a non-editable box, a string that is not in the list leaves the current selection
     * unchanged.
     */
    public void selectChoiceItem (String o)
    {
	setSelectedItem (o);
    }

    public Component getComponent ()
    {
	return this;
    }

    /**
     * Returns null when the list is empty or nothing is selected.
     */
    public Object getSelectedChoiceItem ()
    {
	return getSelectedItem();
    }

    public void addChoiceItem (String item, boolean selected)
    {
	addItem (item);
	// Selects the item that was just added when it is flagged as selected.
	if (selected)
	    setSelectedItem (item);
    }

    /**
     * Clearing the list also clears the selection.
     */
    public void removeAllChoiceItems ()
    {
	removeAllItems();
    }

}
