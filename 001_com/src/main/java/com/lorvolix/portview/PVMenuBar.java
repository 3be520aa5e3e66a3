/*
 * Menu bar made by ViewFactory.createMenuBar; menus are added to it one at a time.
 */
package com.lorvolix.portview;

public interface PVMenuBar
{
    void add (PVMenu menu);
}
