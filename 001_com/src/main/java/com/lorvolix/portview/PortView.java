package com.lorvolix.portview;

/**
 * Holds the ViewFactory through which portable views are built.
 */
public class PortView
{
    private static ViewFactory viewFactory;

    public static ViewFactory getViewFactory ()
    {
	return viewFactory;
    }

    public static void setViewFactory (ViewFactory factory)
    {
	viewFactory = factory;
    }
}
