/*
 * A menu item that holds other items, which can be counted, fetched by index and removed.
 */
package com.lorvolix.portview;

public interface PVMenu extends PVMenuItem
{
    int getPVMenuItemCount ();
    PVMenuItem getPVMenuItem (int index);
    void remove (PVMenuItem item);
}
