/*
 * Checked menu item from ViewFactory.createCheckboxMenuItem, with a parent menu item, a state and
 * a key shortcut.
 */
package com.lorvolix.portview;

public interface PVCheckboxMenuItem
{
    void setParentPVMenuItem (PVMenuItem parent);
    void setState (boolean isChecked);
    void setKeyShortcut (int key);
    PVMenuItem getParentMenuItem ();
}
