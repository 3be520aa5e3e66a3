/*
 * Text field made by ViewFactory.createTextField, exposing only its AWT component.
 */
package com.lorvolix.portview;

import java.awt.Component;

public interface PVTextField
{
    Component getComponent ();
}
