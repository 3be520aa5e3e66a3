/*
 * Label made by ViewFactory.createLabel: its AWT component and its alignment.
 */
package com.lorvolix.portview;

import java.awt.Component;

public interface PVLabel
{
    Component getComponent ();
    void setAlignment (int alignment);
}
