package com.lorvolix.portview;

/**
 * A group of checkboxes of which only one is checked at a time.
 */
public interface PVRadioGroup
{
}
