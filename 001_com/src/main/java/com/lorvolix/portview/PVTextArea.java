/*
 * Text area made by ViewFactory.createTextArea, sized in rows by columns; text is appended to it.
 */
package com.lorvolix.portview;

import java.awt.Component;

public interface PVTextArea
{
    Component getComponent ();
    void appendText (String text);
}
