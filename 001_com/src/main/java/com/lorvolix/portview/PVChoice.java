/*
 * Choice list made by ViewFactory.createChoice. Strings are added, and can be selected as they are
 * added; an item is picked by index or by string. getSelectedChoiceItem returns the item as an
 * Object and getSelectedIndex returns its position. The other calls match those of an AWT
 * component: colours, font, bounds, parent, enabling, location and listeners.
 */
package com.lorvolix.portview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

public interface PVChoice
{
    Component getComponent ();
    void setMaximumRowCount (int count);
    void addChoiceItem (String item);
    void addChoiceItem (String item, boolean selected);
    void selectChoiceItem (int index);
    void selectChoiceItem (String item);
    Object getSelectedChoiceItem ();
    int getSelectedIndex ();
    int getItemCount ();
    void removeAllChoiceItems ();
    void addItemListener (ItemListener l);
    void addKeyListener (KeyListener l);
    void removeKeyListener (KeyListener l);
    Color getBackground ();
    void setBackground (Color c);
    Font getFont ();
    void setFont (Font f);
    Rectangle getBounds ();
    Container getParent ();
    boolean isEnabled ();
    void setEnabled (boolean b);
    void setLocation (int x, int y);
    Point getLocation ();
}
