/*
 * Swing radio group: a ButtonGroup that also serves as a PVRadioGroup.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVRadioGroup;

import javax.swing.ButtonGroup;

public class PVRadioGroupSwing extends ButtonGroup implements PVRadioGroup
{
}
