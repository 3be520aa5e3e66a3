/*
 * Menu item made by ViewFactory.createMenuItem; it keeps a link to its parent and takes submenus,
 * items and checkbox items.
 */
package com.lorvolix.portview;

public interface PVMenuItem
{
    void setParentPVMenuItem (PVMenuItem parent);
    void add (PVMenu menu);
    void add (PVMenuItem mi);
    void add (PVCheckboxMenuItem mi);
    void setKeyShortcut (int key);
    PVMenuItem getParentMenuItem ();
}
