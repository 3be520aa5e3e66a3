/*
 * Canvas made by ViewFactory.createCanvas, giving its AWT component and setting its size.
 */
package com.lorvolix.portview;

import java.awt.Component;

public interface PVCanvas
{
    Component getComponent ();
    void setCanvasSize (int width, int height);
}
