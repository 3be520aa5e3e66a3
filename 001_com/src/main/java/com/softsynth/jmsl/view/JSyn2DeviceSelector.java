package com.softsynth.jmsl.view;

import com.lorvolix.portview.PVChoice;
import com.lorvolix.portview.PVFrame;
import com.lorvolix.portview.swing.ViewFactorySwing;
import com.jsyn.JSyn;
import com.jsyn.Synthesizer;
import com.jsyn.devices.AudioDeviceManager;
import com.softsynth.jmsl.JMSL;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Hashtable;

public class JSyn2DeviceSelector implements PVChoice{
	public static final int INPUT_MODE = 0;
	public static final int OUTPUT_MODE = 1;

	private String		label;
	private PVChoice	choice;
	private Hashtable	deviceIds;
	private int		mode;

	Synthesizer synth;

	private static final String[] strings;

	// Decodes the packed string table
	static {
		String[] decoded = new String[6];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char segmentLength = '\u0006';
		int pos = -1;
		int segmentKey = 105;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 9;
					break;
				case 1:
					key = 72;
					break;
				case 2:
					key = 69;
					break;
				case 3:
					key = 18;
					break;
				case 4:
					key = 16;
					break;
				case 5:
					key = 22;
					break;
				default:
					key = 71;
					break;
				}
				chars[index] = (char) (chars[index] ^ (segmentKey ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += segmentLength) < packedLength) {
				segmentLength = packed.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			segmentLength = '\f';
			pos = -1;
			segmentKey = 3;
			lastPart = true;
		}
		strings = decoded;
	}
	
	public JSyn2DeviceSelector( String label, int mode, Synthesizer synth)
	{
super();
this.label = label;
this.mode = mode;
this.synth = synth;
choice = JMSL.getViewFactory().createChoice();
this.deviceIds = new Hashtable();

final AudioDeviceManager audioDeviceManager = synth.getAudioDeviceManager();
final int deviceCount = audioDeviceManager.getDeviceCount();
for(int id = 0; id < deviceCount; id++) {
    int numChannels = getMaxChannels( id );
	if(numChannels > 0) {
		String name = audioDeviceManager.getDeviceName(id)+strings[5]+numChannels+"";
		choice.addChoiceItem(name);	
		deviceIds.put(name, new Integer(id));		
	}
}
}
 public void start()
{
}
 public void stop()
{
}
 public int getMaxChannels( int deviceId )
{
	AudioDeviceManager deviceManager = this.synth.getAudioDeviceManager();
	return	(mode == INPUT_MODE) ? deviceManager.getMaxInputChannels(deviceId) :
			deviceManager.getMaxOutputChannels(deviceId);	
}
 public int getNumChannels( int deviceId)
{
	return	getMaxChannels(deviceId);
}
 public int getSelectedDeviceID()
{
	return ( ((Integer)deviceIds.get(choice.getSelectedChoiceItem())).intValue() );
}
 public int getDeviceID(){
	return getSelectedDeviceID();
}
	/**
	 * Get the component of the underlying choice
	 */
public Component getComponent()
{
	return choice.getComponent();
}

public static void main(String[] args)
{
	try {
		System.out.println(strings[2]+System.getProperty(strings[4]));
		Synthesizer synth = JSyn.createSynthesizer();
		ViewFactorySwing factory = new ViewFactorySwing();
		JMSL.setViewFactory(factory);
		PVFrame pvFrame = JMSL.getViewFactory().createFrame(strings[1]);
		{
		    pvFrame.addWindowListener( new FrameWindowListener() );
		}	
		pvFrame.setFrameLayout(new GridLayout(2,1));
		JSyn2DeviceSelector inputSelector = new JSyn2DeviceSelector(strings[3], JSyn2DeviceSelector.INPUT_MODE, synth);
		pvFrame.add(inputSelector.getComponent());
		JSyn2DeviceSelector outputSelector = new JSyn2DeviceSelector(strings[0], JSyn2DeviceSelector.OUTPUT_MODE, synth);
		pvFrame.add(outputSelector.getComponent());		
		pvFrame.setSize(new Dimension(300,200));
		pvFrame.setVisible(true);
		
	} catch (Exception e) {
	    e.printStackTrace();
	}
}
public void addChoiceItem(String choiceItem)
{
choice.addChoiceItem(choiceItem);
}
public void addChoiceItem(String choiceItem, boolean selected)
{
choice.addChoiceItem(choiceItem, selected);
}
public void addItemListener(java.awt.event.ItemListener itemListener)
{
choice.addItemListener(itemListener);
}
public void addKeyListener(java.awt.event.KeyListener keyListener)
{
choice.addKeyListener(keyListener);
}
public boolean equals(java.lang.Object object)
{
return object == this || choice.equals(object);
}
public java.awt.Color getBackground()
{
return choice.getBackground();
}
public java.awt.Rectangle getBounds()
{
return choice.getBounds();
}
public java.awt.Font getFont()
{
return choice.getFont();
}
public int getItemCount()
{
return choice.getItemCount();
}
public java.awt.Container getParent()
{
return choice.getParent();
}
public java.lang.Object getSelectedChoiceItem()
{
return choice.getSelectedChoiceItem();
}
public int getSelectedIndex()
{
return choice.getSelectedIndex();
}
public int hashCode()
{
return choice.hashCode();
}
public boolean isEnabled()
{
return choice.isEnabled();
}
public void removeAllChoiceItems()
{
choice.removeAllChoiceItems();
}
public void removeKeyListener(java.awt.event.KeyListener keyListener)
{
choice.removeKeyListener(keyListener);
}
public void selectChoiceItem(int index)
{
choice.selectChoiceItem(index);
}
public void selectChoiceItem(java.lang.String itemName)
{
choice.selectChoiceItem(itemName);
}
public void setBackground(java.awt.Color color)
{
choice.setBackground(color);
}
public void setEnabled(boolean b)
{
choice.setEnabled(b);
}
public void setFont(java.awt.Font font)
{
choice.setFont(font);
}
  public void setLocation(int x, int y){
	choice.setLocation(x,y);
}
  public void setMaximumRowCount(int count){
}
  public java.awt.Point getLocation(){
	  return choice.getLocation();
}
public java.lang.String toString()
{
return choice.toString();
}
}
