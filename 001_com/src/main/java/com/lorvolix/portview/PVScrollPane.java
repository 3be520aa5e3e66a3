/*
 * Scroll pane made by ViewFactory.createScrollPane; components are added into it.
 */
package com.lorvolix.portview;

import java.awt.Component;

public interface PVScrollPane
{
    Component getComponent ();
    Component add (Component comp);
}
