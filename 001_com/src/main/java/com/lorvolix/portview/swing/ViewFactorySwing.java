/*
 * Builds the Swing version of each portable view element and returns it through its PV interface.
 * Menus and menu items are made with no-argument constructors and captioned afterwards, while the
 * other widgets take their text in the constructor. Elements made here should be combined only
 * with each other, because the adapters cast their PV arguments to Swing types such as JMenu,
 * JMenuItem, JMenuBar, JComponent or ButtonGroup.
 */
package com.lorvolix.portview.swing;

import com.lorvolix.portview.PVButton;
import com.lorvolix.portview.PVCanvas;
import com.lorvolix.portview.PVCheckbox;
import com.lorvolix.portview.PVCheckboxMenuItem;
import com.lorvolix.portview.PVChoice;
import com.lorvolix.portview.PVDialog;
import com.lorvolix.portview.PVFrame;
import com.lorvolix.portview.PVLabel;
import com.lorvolix.portview.PVMenu;
import com.lorvolix.portview.PVMenuBar;
import com.lorvolix.portview.PVMenuItem;
import com.lorvolix.portview.PVPanel;
import com.lorvolix.portview.PVRadioGroup;
import com.lorvolix.portview.PVScrollPane;
import com.lorvolix.portview.PVTextArea;
import com.lorvolix.portview.PVTextField;
import com.lorvolix.portview.ViewFactory;

import java.awt.Frame;

public class ViewFactorySwing implements ViewFactory
{
    public PVFrame createFrame ()
    {
	return new PVFrameSwing ();
    }

    public PVFrame createFrame (String title)
    {
	return new PVFrameSwing (title);
    }
    
    public PVMenuBar createMenuBar()
    {
	return new PVMenuBarSwing();
    }

    public PVMenu createMenu (String caption)
    {
	PVMenuSwing menu = new PVMenuSwing ();
	// setLabel is the older AbstractButton name for setText, so the caption becomes the menu's
	// visible text.
	menu.setLabel (caption);
	return menu;
    }

    public PVMenuItem createMenuItem (String caption)
    {
	PVMenuItemSwing menuItem = new PVMenuItemSwing ();
	// As with menus, the caption is set after construction through setLabel.
	menuItem.setLabel (caption);
	return menuItem;
    }

    public PVMenuItem createMenuItem (String caption, int key)
    {
	PVMenuItemSwing menuItem = new PVMenuItemSwing ();
	menuItem.setLabel (caption);
	// The key becomes a Ctrl accelerator.
	menuItem.setKeyShortcut (key);
	return menuItem;
    }

    public PVCheckboxMenuItem createCheckboxMenuItem (String caption, 
						      boolean state)
    {
	// The initial state is applied through the one-second guarded model, and because that model's
	// timestamp starts at zero, this first change always goes through.
	return new PVCheckboxMenuItemSwing (caption, state);
    }

    public PVPanel createPanel ()
    {
	return new PVPanelSwing ();
    }

    public PVButton createButton (String caption)
    {
	return new PVButtonSwing (caption);
    }

    public PVLabel createLabel (String text)
    {
	return new PVLabelSwing (text);
    }

    public PVCanvas createCanvas()
    {
	return new PVCanvasSwing ();
    }

    public int getFactoryType()
    {
	return 1;
    }

    /**
     * The check box starts unchecked.
     */
    public PVCheckbox createCheckbox (String name)
    {
	return createCheckbox (name, false);
    }

    public PVCheckbox createCheckbox (String name, boolean state)
    {
	return new PVCheckboxSwing (name, state);
    }

    public PVChoice createChoice ()
    {
	return new PVChoiceSwing ();
    }

    /**
     * The owner is a plain AWT Frame, so a PVFrameSwing can be passed here because it extends
     * JFrame.
     */
    public PVDialog createDialog (Frame owner, boolean isModal)
    {
	return new PVDialogSwing (owner, isModal);
    }
    
    public PVTextField createTextField (String text)
    {
	return new PVTextFieldSwing (text);
    }

    public PVTextField createTextField (String text, int cols)
    {
	return new PVTextFieldSwing (text, cols);
    }
    

    public PVTextArea createTextArea (int rows, int cols)
    {
	return new PVTextAreaSwing (rows, cols);
    }

    public PVScrollPane createScrollPane ()
    {
	// The pane starts empty, and its add method later sets the scrolled view.
	return new PVScrollPaneSwing ();
    }

    /**
     * PVCheckboxSwing casts the group to ButtonGroup, so a group of any other runtime type fails
     * there.
     */
    public PVCheckbox createCheckbox (String label, PVRadioGroup group, boolean state) {
	return new PVCheckboxSwing (label, group, state);
    }  

    public PVRadioGroup createRadioGroup()
    {
	return new PVRadioGroupSwing();
    }

}
