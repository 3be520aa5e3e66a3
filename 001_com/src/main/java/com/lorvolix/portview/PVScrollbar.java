/*
 * Scrollbar drawing calls: a background colour, an image size, left and right arrows and the
 * scroll rectangle, each painted on a given Graphics.
 */
package com.lorvolix.portview;

import java.awt.Color;
import java.awt.Graphics;

public interface PVScrollbar
{
    Color getSBBackgroundColor ();
    int getImgWidth ();
    int getImgHeight ();
    void drawLeftArrow (Graphics g);
    void drawRightArrow (Graphics g);
    void drawScrollRect (Graphics g);
    void setSize (int width, int height);
}
