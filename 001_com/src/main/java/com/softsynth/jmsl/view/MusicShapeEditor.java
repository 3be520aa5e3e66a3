/*
 * Shows a list of MusicShapes one at a time for viewing and editing. A canvas draws the selected
 * shape in one chosen dimension, two choice menus pick the shape and the dimension, and a grid of
 * buttons applies transformations. Each button is mapped to a MusicShapeEditorOperator in
 * operatorButtons. Clicking it passes this editor to the operator, which reads the selected range,
 * floor, ceiling, invert point and the three numeric fields back through the public getters. The
 * editor registers itself as a PlayLurker on each added shape, so playback moves the highlighted
 * element, and a static buffer of shape clones is shared by every editor instance.
 */
package com.softsynth.jmsl.view;

import com.lorvolix.portview.PVButton;
import com.lorvolix.portview.PVCheckbox;
import com.lorvolix.portview.PVChoice;
import com.lorvolix.portview.PVFrame;
import com.lorvolix.portview.PVLabel;
import com.lorvolix.portview.PVPanel;
import com.lorvolix.portview.PVTextField;
import com.lorvolix.portview.awt.ViewFactoryAWT;
import com.lorvolix.portview.swing.ViewFactorySwing;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.PlayLurker;
import com.softsynth.jmsl.util.CopyMusicShapeEditorOperator;
import com.softsynth.jmsl.util.FilenameTool;
import com.softsynth.jmsl.util.FitToRangeMusicShapeEditorOperator;
import com.softsynth.jmsl.util.InvertMusicShapeEditorOperator;
import com.softsynth.jmsl.util.MusicShapeEditorOperator;
import com.softsynth.jmsl.util.PasteMusicShapeEditorOperator;
import com.softsynth.jmsl.util.RandomizeMusicShapeEditorOperator;
import com.softsynth.jmsl.util.RemoveMusicShapeEditorOperator;
import com.softsynth.jmsl.util.RetrogradeMusicShapeEditorOperator;
import com.softsynth.jmsl.util.ScaleMusicShapeEditorOperator;
import com.softsynth.jmsl.util.ScaleToTotalMusicShapeEditorOperator;
import com.softsynth.jmsl.util.ScrambleMusicShapeEditorOperator;
import com.softsynth.jmsl.util.SortMusicShapeEditorOperator;
import com.softsynth.jmsl.util.TransposeMusicShapeEditorOperator;
import com.softsynth.jmsl.util.UnZoomMusicShapeEditorOperator;
import com.softsynth.jmsl.util.ZoomMusicShapeEditorOperator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A MusicShape editor with methods for altering and viewing the contents of MusicShapes.
 */

public class MusicShapeEditor extends PVPanelAdapter implements ItemListener, ActionListener, PlayLurker {
    /**
     * Holds the shape currently on display, the selected dimension and the selected index range;
     * most getters below forward to it.
     */
    private MusicShapeEditorCanvas canvas;
    /**
     * Shapes in the order they were added; positions here match item positions in shapeChoice,
     * which selectShape relies on.
     */
    private Vector shapes;
    private PVChoice dimensionChoice;
    private PVChoice shapeChoice;
    private PVLabel nameLabel;

    public final static int SAFE = 0;
    public final static int DRAW_EDIT = 2;
    public final static int RANGE_SELECT = 3;
    public final static int ZOOMING = 4;
    /**
     * Starts in DRAW_EDIT; setEditMode stores any int without checking it against the constants
     * above.
     */
    private int editMode = DRAW_EDIT;
    private PVLabel minLabel;
    private PVLabel maxLabel;
    private PVLabel valueLabel;
    /**
     * Dimension last chosen in dimensionChoice; selectShape clamps it when switching to a shape
     * with fewer dimensions.
     */
    private int dimension = 0;
    private PVCheckbox lockedToIntCheckbox;
    private PVCheckbox gridCheckbox;
    private PVButton saveButton;

    /**
     * Keys are the PVButtons and values their operators, so a click is resolved by looking up the
     * event's source button.
     */
    private Hashtable operatorButtons = new Hashtable();
    private PVPanel operatorPanel;
    private static String fontName = decodeString(decodeChars(""));
    private static int fontSize = 12;
    /**
     * Replaced by the font passed to the full constructor, which every other constructor reaches,
     * so this initial value is only the default until construction finishes.
     */
    private Font font = new Font(fontName, Font.PLAIN, fontSize);
    private String title;
    private int width;
    private int height;

    private Color background;
    /**
     * Directory of the last successful save, offered again the next time the save dialog opens.
     */
    private String lastDirectory;
    private PVPanel userPanel;
    private PVTextField v1Field;
    private PVTextField v2Field;
    private PVTextField v3Field;

    /**
     * Static, so copies made in one editor can be read from any other editor in the same JVM.
     */
    private static Vector buffer = new Vector();

    /**
     * UI text and layout region names used throughout, looked up by the index given after each
     * entry.
     */
    private static String[] strings = {
            decodeString(decodeChars("")), //0
            decodeString(decodeChars("")), //1
            decodeString(decodeChars("")), //2
            decodeString(decodeChars("")), //3
            decodeString(decodeChars("")), //4
            decodeString(decodeChars("")), //5
            decodeString(decodeChars("")), //6
            decodeString(decodeChars("")), //7
            decodeString(decodeChars("")), //8
            decodeString(decodeChars("")), //9
            decodeString(decodeChars("")), //10
            decodeString(decodeChars("")), //11
            decodeString(decodeChars("")), //12
            decodeString(decodeChars("")), //13
            decodeString(decodeChars("")), //14
            decodeString(decodeChars("")), //15
            decodeString(decodeChars("")), //16
            decodeString(decodeChars("")), //17
            decodeString(decodeChars("")), //18
            decodeString(decodeChars("")), //19
            decodeString(decodeChars("")), //20
            decodeString(decodeChars("")), //21
            decodeString(decodeChars("")), //22
            decodeString(decodeChars("")), //23
            decodeString(decodeChars("")), //24
            decodeString(decodeChars("")), //25
            decodeString(decodeChars("")), //26
            decodeString(decodeChars("")), //27
            decodeString(decodeChars("")), //28
            decodeString(decodeChars("")), //29
            decodeString(decodeChars("")), //30
            decodeString(decodeChars("")), //31
            decodeString(decodeChars("")), //32
            decodeString(decodeChars("")) //33
            };

    /** Copy a clone of the given MusicShape to the buffer. */
    public static void toBuffer(MusicShape shape) {
        // Clones before storing so later edits to the caller's shape do not change the buffered
        // copy.
        shape = (MusicShape) shape.clone();
        buffer.addElement(shape);
    }

    public static MusicShape fromBuffer(int index) {
        // Returns the stored instance itself, so changes to it alter the buffered entry; an index
        // outside 0..bufferSize()-1 makes Vector throw ArrayIndexOutOfBoundsException.
        return (MusicShape) buffer.elementAt(index);
    }

    public static void toBuffer(MusicShape shape, int index) {
        shape = (MusicShape) shape.clone();
        // Replaces an existing slot only; Vector.setElementAt throws if index is not below
        // bufferSize(), so this cannot grow the buffer.
        buffer.setElementAt(shape, index);
    }

    public static void clearBuffer() {
        buffer.removeAllElements();
    }

    public static int bufferSize() {
        return buffer.size();
    }

    public MusicShapeEditor(String title, int width, int height, Color background, Font font, double zoom,
            boolean lockedToIntValues, boolean showGrid) {
        // Fields must be assigned before buildLayout, because it reads width, height, background
        // and font while creating the components.
        shapes = new Vector();
        this.title = title;
        this.width = width;
        this.height = height;
        this.background = background;
        this.font = font;
        buildLayout(zoom, lockedToIntValues, showGrid);
    }

    /**
     * Builds the whole component tree. operatorPanel is created before the operator buttons are
     * added, and userPanel is created before buildUserPanel runs, since both of those steps add to
     * those panels.
     */
    private void buildLayout(double zoom, boolean lockedToIntValues, boolean showGrid) {
        setBackground(background);
        canvas = new MusicShapeEditorCanvas(this, width, height);
        canvas.setShowGrid(showGrid);
        canvas.setZoom(zoom);
        nameLabel = new PVLabelAdapter(title, 1);
        nameLabel.setFont(font);

        setLayout(new BorderLayout());
        PVPanel topPanel = new PVPanelAdapter();
        topPanel.setLayout(new GridLayout(0, 1));
        PVPanel namePanel = new PVPanelAdapter();
        namePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        namePanel.add(nameLabel.getComponent());
        PVPanel checkboxPanel = new PVPanelAdapter();
        checkboxPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        // Has no listener; its state is read on demand through getLockedToInt, presumably by the
        // canvas while drawing values.
        lockedToIntCheckbox = JMSL.getViewFactory().createCheckbox(strings[9], lockedToIntValues);
        checkboxPanel.add(lockedToIntCheckbox.getComponent());
        lockedToIntCheckbox.setFont(font);

        gridCheckbox = JMSL.getViewFactory().createCheckbox(strings[14], showGrid);
        checkboxPanel.add(gridCheckbox.getComponent());
        gridCheckbox.setFont(font);
        // Grid changes are handled in itemStateChanged, which forwards the new state to the
        // canvas.
        gridCheckbox.addItemListener(this);

        valueLabel = new PVLabelAdapter(strings[7]);
        checkboxPanel.add(valueLabel.getComponent());
        valueLabel.setFont(font);

        topPanel.add(namePanel.getComponent());
        topPanel.add(checkboxPanel.getComponent());
        add(strings[1], topPanel.getComponent());
        PVPanel middlePanel = new PVPanelAdapter();
        middlePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        middlePanel.add(canvas.getComponent());
        add(middlePanel.getComponent());
        PVPanel minMaxPanel = new PVPanelAdapter();
        minMaxPanel.setLayout(new BorderLayout());
        maxLabel = new PVLabelAdapter(strings[10]);
        minMaxPanel.add(strings[1], maxLabel.getComponent());
        minLabel = new PVLabelAdapter(strings[12]);
        minMaxPanel.add(strings[3], minLabel.getComponent());
        maxLabel.setFont(font);
        minLabel.setFont(font);
        add(strings[4], minMaxPanel.getComponent());
        PVPanel bottomPanel = new PVPanelAdapter();
        shapeChoice = JMSL.getViewFactory().createChoice();
        dimensionChoice = JMSL.getViewFactory().createChoice();
        shapeChoice.setFont(font);
        dimensionChoice.setFont(font);
        bottomPanel.add(shapeChoice.getComponent());
        bottomPanel.add(dimensionChoice.getComponent());
        operatorPanel = new PVPanelAdapter();
        // Six columns, so the 17 default operators below fill three rows, and their order of
        // addition is their order on screen.
        operatorPanel.setLayout(new GridLayout(0, 6));

        addMusicShapeEditorOperator(new ScrambleMusicShapeEditorOperator());
        addMusicShapeEditorOperator(new RetrogradeMusicShapeEditorOperator());
        addMusicShapeEditorOperator(new TransposeMusicShapeEditorOperator(1));
        addMusicShapeEditorOperator(new TransposeMusicShapeEditorOperator(-1));
        addMusicShapeEditorOperator(new ScaleMusicShapeEditorOperator(false));
        addMusicShapeEditorOperator(new ScaleMusicShapeEditorOperator(true));
        addMusicShapeEditorOperator(new RandomizeMusicShapeEditorOperator());
        addMusicShapeEditorOperator(new SortMusicShapeEditorOperator());
        addMusicShapeEditorOperator(new InvertMusicShapeEditorOperator());
        addMusicShapeEditorOperator(new FitToRangeMusicShapeEditorOperator());
        addMusicShapeEditorOperator(new ZoomMusicShapeEditorOperator());
        addMusicShapeEditorOperator(new UnZoomMusicShapeEditorOperator());
        addMusicShapeEditorOperator(new RemoveMusicShapeEditorOperator());
        addMusicShapeEditorOperator(new ScaleToTotalMusicShapeEditorOperator());

        addMusicShapeEditorOperator(new CopyMusicShapeEditorOperator());
        addMusicShapeEditorOperator(new PasteMusicShapeEditorOperator(false));
        addMusicShapeEditorOperator(new PasteMusicShapeEditorOperator(true));

        PVPanel scalePasteOutPanel = new PVPanelAdapter();
        scalePasteOutPanel.setLayout(new FlowLayout());
        scalePasteOutPanel.add(new PVLabelAdapter(strings[5]).getComponent());
        v1Field = JMSL.getViewFactory().createTextField(strings[8]);
        scalePasteOutPanel.add(v1Field.getComponent());
        scalePasteOutPanel.add(new PVLabelAdapter(strings[0]).getComponent());
        v2Field = JMSL.getViewFactory().createTextField(strings[8]);
        scalePasteOutPanel.add(v2Field.getComponent());
        scalePasteOutPanel.add(new PVLabelAdapter(strings[11]).getComponent());
        v3Field = JMSL.getViewFactory().createTextField(strings[13]);
        scalePasteOutPanel.add(v3Field.getComponent());
        bottomPanel.add(scalePasteOutPanel.getComponent()); 
        saveButton = JMSL.getViewFactory().createButton(strings[2]);
        bottomPanel.add(saveButton.getComponent());
        saveButton.setFont(font);
        saveButton.addActionListener(this);
        // In applet mode the save button is shown but disabled, so saveShapeToFile is not
        // reachable from it.
        if (com.softsynth.jmsl.JMSL.getIsApplet()) {
            saveButton.setEnabled(false);
        }
        PVPanel operatorsAndUserPanel = new PVPanelAdapter();
        operatorsAndUserPanel.setLayout(new BorderLayout());
        operatorsAndUserPanel.add(strings[1], bottomPanel.getComponent());
        operatorsAndUserPanel.add(strings[6], operatorPanel.getComponent());
        userPanel = new PVPanelAdapter();
        operatorsAndUserPanel.add(strings[3], userPanel.getComponent());
        add(strings[3], operatorsAndUserPanel.getComponent());

        // Listeners are attached only after the choices exist and the layout is complete, so no
        // selection event reaches the editor before then.
        shapeChoice.addItemListener(this);
        dimensionChoice.addItemListener(this);

        // Called last so that a subclass overriding buildUserPanel finds userPanel already created
        // and placed.
        buildUserPanel();
    }

    public MusicShapeEditor(String title, int width, int height, Color background) {
        // Starts unzoomed (zoom 1), with integer locking and the grid both off.
        this(title, width, height, background, new Font(fontName, Font.PLAIN, fontSize), 1, false, false);
    }

    public MusicShapeEditor(String title, int width, int height) {
        this(title, width, height, Color.yellow);
    }

    public MusicShapeEditor(String title) {
        this(title, 600, 200);
    }

    public MusicShapeEditor() {
        this(strings[15]);
    }

    /**
     * Do pack() on the first Window in this Component's parent hierarchy.
     */
    public void repackParent() {
        Component parent = getParent();
        // Walks up the container chain, printing each parent it visits, and packs only the first
        // Window found; nothing happens if there is none.
        while ((parent != null)) {
            System.out.println(strings[16] + parent);
            if (parent instanceof Window) {
                ((Window) parent).pack();
                break;
            }
            parent = parent.getParent();
        }
    }

    public void notifyPlayLurker(double time, MusicJob musicJob, int index) {
        // Ignores jobs other than the shape now on the canvas, since this editor may be lurking on
        // several shapes at once.
        if (canvas.getShape() == musicJob) {
            canvas.setPlayedIndex(index);
            // Shows the value of the element being played in the dimension currently on display.
            elementEditedOrYChanged(index, ((MusicShape) musicJob).get(index, dimension));
        }
    }

    /** Get the current edit mode. */
    public int getEditMode() {
        return editMode;
    }

    /**
     * Add a new MusicShapeEditorOperator to be displayed as a button in the MusicShapeEditor.
     */
    public void addMusicShapeEditorOperator(MusicShapeEditorOperator operator) {
        PVButton b = JMSL.getViewFactory().createButton(operator.getName());
        b.setFont(font);
        operatorButtons.put(b, operator);
        operatorPanel.add(b.getComponent());
        b.addActionListener(this);
    }

    /** Remove a MusicShapeEditorOperator from the known set of operators. */
    public void removeMusicShapeRangeOperator(MusicShapeEditorOperator shapeOperator) {
        // buttons are the keys, operators the values
        Enumeration keys = operatorButtons.keys();
        while (keys.hasMoreElements()) {
            PVButton b = (PVButton) keys.nextElement();
            if (operatorButtons.get(b) == shapeOperator) {
                operatorPanel.remove(b.getComponent());
                operatorButtons.remove(b);
                return;
            }
        }
    }

    /** Add a MusicShape to this Editor. */
    public void addMusicShape(MusicShape shape) {
        // Registers for playback notices before the shape is shown, so notifyPlayLurker can follow
        // it once it plays.
        shape.addPlayLurker(this);
        shapes.addElement(shape);
        // The last element is the shape just appended, so the newly added shape becomes the one on
        // display.
        canvas.setShape((MusicShape) shapes.elementAt(shapes.size() - 1));
        shape.calcStats();
        // Dimension items are built from the canvas shape, so this must follow setShape;
        // refreshShapeChoice then selects the last item, matching the canvas.
        refreshDimensionChoice();
        refreshShapeChoice();
        if ((canvas.getShape() != null) && (canvas.getShape().size() > 0)) {
            // The value label is filled only when the first shape is added; later additions leave
            // the label as it was.
            if (shapes.size() == 1)
                elementEditedOrYChanged(0, canvas.getShape().get(0, 0));
        }
    }

    public Vector getMusicShapes() {
        return shapes;
    }

    public MusicShape getMusicShape() {
        return canvas.getShape();
    }

    public void elementEditedOrYChanged(int index, double y) {
        // Truncates y to three decimals via formatValue, e.g. 0.2567 shows as 0.256, then prefixes
        // the index unless it is -1.
        String s = strings[22] + formatValue(y, 3);
        if (index != -1)
            s = strings[20] + index + strings[21] + s;
        valueLabel.setText(s);
    }

    public void clear() {
        shapes.removeAllElements();
        // Leaves both choice menus unchanged; methods that call canvas.getShape().size(), such as
        // refresh and setDimension, need a shape added again first.
        canvas.setShape(null);
    }

    public void repaint() {
        canvas.repaint();
    }

    void refreshShapeChoice() {
        shapeChoice.removeAllChoiceItems();
        Enumeration e = shapes.elements();
        for (; e.hasMoreElements();) {
            String choiceName = ((MusicShape) e.nextElement()).getName();
            shapeChoice.addChoiceItem(choiceName);
        }
        // Selects the last shape, which addMusicShape has just put on the canvas.
        shapeChoice.selectChoiceItem(shapes.size() - 1);
    }

    void refreshDimensionChoice() {
        dimensionChoice.removeAllChoiceItems();
        int i = 0;
        // Builds one item per dimension of the canvas shape, each starting with its dimension
        // index, which itemStateChanged parses back out; requires a shape on the canvas.
        for (; i < canvas.getShape().dimension();) {
            String dimName = canvas.getShape().getDimensionName(i);
            String choiceName = i + strings[23] + dimName + "";
            dimensionChoice.addChoiceItem(choiceName);
            i++;
        }
    }

    private String formatValue(double value, int precision) {
        // Truncates toward zero rather than rounding: with precision 3, 3.14159 becomes 3141.59,
        // then int 3141, then 3.141; -1.2345 becomes -1.234.
        int prePower = (int) Math.pow(10, precision);
        double d = (double) ((int) (value * prePower)) / prePower;
        String s = d + "";
        int postLength = s.length() - s.indexOf("") - 1;
        for (int j = 0; j < precision - postLength;) {
            s = s + "";
            j++;
        }
        return s;
    }

    public void updateMinMaxLabels() {
        double min = canvas.getScaleMin();
        double max = canvas.getScaleMax();
        // Shows the canvas scale limits rather than the shape's own data range.
        maxLabel.setText(formatValue(max, 3));
        minLabel.setText(formatValue(min, 3));
    }

    void setDimension(int theDimension) {
        dimension = theDimension;
        canvas.setDimension(theDimension);
        updateMinMaxLabels();
        // Shows element 0's value in the new dimension, unless the shape is empty.
        if (canvas.getShape().size() > 0) {
            elementEditedOrYChanged(0, canvas.getShape().get(0, theDimension));
        }
        // Redraws last, after the canvas dimension and the labels have both changed.
        canvas.refreshDisplay();
    }

    void selectShape(String shapeName) {
        // Resolves the shape by its position in shapeChoice, which matches the shapes vector
        // because refreshShapeChoice adds names in vector order.
        int shapeI = shapeChoice.getSelectedIndex();
        if (shapeI < 0)
            return;
        MusicShape shape = (MusicShape) shapes.elementAt(shapeI);
        // Clamps the kept dimension to the new shape, e.g. dimension 5 on a 4-dimensional shape
        // becomes 3, so the choice item and get() stay in range.
        if (dimension > shape.dimension() - 1)
            dimension = shape.dimension() - 1;
        canvas.setShape(shape);
        // Drops any range selected on the previous shape, since its indices may not fit the new
        // one.
        canvas.clearRange();
        refreshDimensionChoice();
        if (shape.size() > 0) {
            elementEditedOrYChanged(0, shape.get(0, dimension));
        }
        setDimension(dimension);
        dimensionChoice.selectChoiceItem(dimension);
    }

    /**
     * Refresh the canvas display for MusicShapes which have been altered externally.
     */
    public void refresh() {
        // Passing the same shape again makes the canvas re-read it after outside changes to its
        // size or contents.
        canvas.setShape(canvas.getShape());
        refreshDimensionChoice();
        if (canvas.getShape().size() > 0) {
            elementEditedOrYChanged(0, canvas.getShape().get(0, dimension));
        }
        setDimension(dimension);
        dimensionChoice.selectChoiceItem(dimension);
    }

    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        // Reads the dimension choice's item whatever the event source; for the grid checkbox that
        // value is not used.
        String choiceName = (String) dimensionChoice.getSelectedChoiceItem();
        if (source == dimensionChoice) {
            if (choiceName != null) {
                // Parses the first whitespace-delimited token, which refreshDimensionChoice writes
                // as the dimension index at the start of each item.
                StringTokenizer st = new StringTokenizer(choiceName);
                int newDimension = new Integer(st.nextToken()).intValue();
                setDimension(newDimension);
                return;
            }
        }
        if (source == shapeChoice) {
            if (choiceName != null) {
                selectShape(choiceName);
                return;
            }
        }
        if (source == gridCheckbox) {
            canvas.setShowGrid(gridCheckbox.getState());
        }
    }

    /** Zoom by value a multiple of the default zoom level of 1. */
    synchronized void zoomBy(double z) {
        // Adds z to the current zoom rather than multiplying, then floors the result at 0, e.g.
        // zoom 1 with z -1.5 gives 0.
        z = canvas.getZoom() + z;
        z = Math.max(0, z);
        setZoom(z);
        repaint();
    }

    /** Set the zoom to value a multiple of the default zoom level of 1. */
    public void setZoom(double z) {
        canvas.setZoom(z);
        repaint();
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // The save button is checked first; any other source is looked up among the operator
        // buttons.
        if (source == saveButton) {
            saveShapeToFile();
            return;
        }
        Enumeration bEnum = operatorButtons.keys();
        // Searches linearly because operatorButtons is keyed by button object, and only the event
        // source is known here.
        for (; bEnum.hasMoreElements();) {
            PVButton b = (PVButton) bEnum.nextElement();
            if (source == b) {
                applyOperator(b);
                break;
            }
        }
    }

    private void applyOperator(PVButton b) {
        MusicShapeEditorOperator op = (MusicShapeEditorOperator) operatorButtons.get(b);
        // Does nothing when no shape is on the canvas. The operator receives this editor so it can
        // read the range, floor, ceiling and the V1 to V3 fields.
        if (canvas.getShape() != null) {
            op.operate(this, canvas.getShape());
            canvas.repaint();
        }
    }

    private void saveShapeToFile() {
        System.out.println(strings[19]);
        // A temporary Frame owns the dialog and is disposed once the dialog has returned a choice.
        Frame frame = new Frame();
        FileDialog fd = new FileDialog(frame, strings[17], FileDialog.SAVE);
        fd.setDirectory(lastDirectory);
        // FileDialog.setVisible blocks until the user confirms or cancels; cancelling leaves path
        // or filename null, and nothing is written.
        fd.setVisible(true);
        String path = fd.getDirectory();
        String filename = fd.getFile();
        frame.dispose();
        if ((path != null) && (filename != null)) {
            lastDirectory = path;
            // Upper-cases the first letter of the chosen name, e.g. "melody" becomes "Melody";
            // FilenameTool then adds the suffix from the strings table when the name needs it.
            filename = filename.substring(0, 1).toUpperCase() + filename.substring(1, filename.length());
            String fullFilePath = path + filename;
            fullFilePath = FilenameTool.appendIfNeeded(fullFilePath, strings[18]);
            MusicShape shape = (MusicShape) canvas.getShape();
            PrintWriter pw;
            try {
                pw = new PrintWriter(new FileWriter(fullFilePath));
                // dumpSource writes the shape as source text; an IOException is only printed, and
                // the method returns normally.
                shape.dumpSource(pw);
                pw.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public boolean getLockedToInt() {
        return lockedToIntCheckbox.getState();
    }

    @Override
    public java.awt.Font getFont() {
        return font;
    }

    @Override
    public void setFont(java.awt.Font font) {
        this.font = font;
    }

    public PVPanel getUserPanel() {
        return userPanel;
    }

    /**
     * Override this method in a subclass to add your own Components to the user panel of the MusicShapeEditor.
     */
    public void buildUserPanel() {
    }

    /**
     * Get the minimum end of the index range currently selected in the MusicShapeEditor canvas.
     */
    public int getRangeStartIndex() {
        // The canvas start and end may come in either order; this and getRangeEndIndex return min
        // and max, so start 7 and end 2 give 2 and 7.
        int min = canvas.getRangeStartIndex();
        int max = canvas.getRangeEndIndex();
        return Math.min(min, max);
    }

    /**
     * Get the maximum end of the index range currently selected in the MusicShapeEditor canvas.
     */
    public int getRangeEndIndex() {
        int min = canvas.getRangeStartIndex();
        int max = canvas.getRangeEndIndex();
        return Math.max(min, max);
    }

    public int getDimension() {
        return canvas.getDimension();
    }

    /** get the floor of the selected range */
    public double getFloor() {
        return canvas.getFloor();
    }

    /** get the ceiling of the selected range */
    public double getCeiling() {
        return canvas.getCeiling();
    }

    /** get the invert point of the selected range */
    public double getInvert() {
        return canvas.getInvertValue();
    }

    /** get the v1 value of the MusicShapeEditor */
    public double getV1() {
        // Parses the field text on each call; text that is not a number makes the Double
        // constructor throw NumberFormatException to the calling operator.
        return new Double(v1Field.getText()).doubleValue();
    }

    /** get the v2 value of the MusicShapeEditor */
    public double getV2() {
        return new Double(v2Field.getText()).doubleValue();
    }

    /** get the v3 value of the MusicShapeEditor */
    public double getV3() {
        return new Double(v3Field.getText()).doubleValue();
    }

    /**
     * Reset the selected range to span the whole shape. Operator implementations should refer to this method.
     */
    public void reset() {
        // Marks a range as selected and spans the whole shape, e.g. indices 0 to 9 for ten
        // elements; requires a shape on the canvas.
        canvas.rangeSelected = true;
        canvas.setStartIndex(0);
        canvas.setEndIndex(canvas.getShape().size() - 1);
    }

    /**
     * Set the selected range. Operator implementations should refer to this method.
     */
    public void setRange(int minIndex, int maxIndex) {
        // Stores the indices as given, with no bounds or order check; getRangeStartIndex and
        // getRangeEndIndex put them in order when read.
        canvas.rangeSelected = true;
        canvas.setStartIndex(minIndex);
        canvas.setEndIndex(maxIndex);
    }

    protected void setEditMode(int mode) {
        editMode = mode;
    }

    public static void main(String[] args) {
        // the Swing view factory is switched off here
        if (0 != 0) {
            JMSL.setViewFactory(new ViewFactorySwing());
        } else {
            JMSL.setViewFactory(new ViewFactoryAWT());
        }

        // Demo: two editors in a one-column grid with 10-pixel gaps; the second uses a custom font
        // and shows the grid.
        PVFrame frame = new PVFrameAdapter(strings[30]);
        frame.setFrameLayout(new GridLayout(0, 1, 10, 10));
        frame.setBackground(Color.black);

        MusicShapeEditor editor = new MusicShapeEditor(strings[29], 800, 200);
        MusicShapeEditor editor1 = new MusicShapeEditor(strings[31], 600, 200, Color.cyan,
                new Font(strings[33], Font.ITALIC, 16), 1, false, true);
        final PVButton b = JMSL.getViewFactory().createButton(strings[28]);
        final PVButton b1 = JMSL.getViewFactory().createButton(strings[25]);
        // The two buttons switch state through their listeners; b1 starts disabled, so only b can
        // be pressed first.
        b1.setEnabled(false);
        b.addActionListener(new ToggleFirstButtonListener(editor1, b, b1));
        b1.addActionListener(new ToggleSecondButtonListener(editor1, b, b1));
        PVPanel editor1UserPanel = editor1.getUserPanel();
        editor1UserPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        editor1UserPanel.add(new PVLabelAdapter(strings[27]).getComponent());
        editor1UserPanel.add(b.getComponent());
        editor1UserPanel.add(b1.getComponent());
        MusicShape shape = new MusicShape(4);
        shape.useStandardDimensionNameSpace();
        MusicShape shape1 = new MusicShape(4);
        // Seven dimensions, the last three given custom names, limits and defaults before prefab
        // fills the shape.
        MusicShape shape2 = new MusicShape(7);
        shape2.setDimName(4, strings[24]);
        shape2.setDimName(5, strings[32]);
        shape2.setDimName(6, strings[26]);
        shape2.setLimits(4, 0, 3);
        shape2.setLimits(5, 0, 1);
        shape2.setLimits(6, -1, 1);
        shape2.setDefault(4, 1);
        shape2.setDefault(5, 0.6);
        shape2.setDefault(6, 0.155);
        shape.prefab();
        shape1.prefab();
        shape2.prefab();
        // Integer.MAX_VALUE repeats makes each shape replay practically without end once played.
        shape.setRepeats(Integer.MAX_VALUE);
        shape1.setRepeats(Integer.MAX_VALUE);
        shape2.setRepeats(Integer.MAX_VALUE);
        double m0def = shape2.getDefault(1);
        int i = 0;
        // Sets dimension 1 of every element to that dimension's default, overwriting what prefab
        // produced there.
        for (; i < shape2.size();) {
            shape2.set(m0def, i, 1);
            i++;
        }
        editor.addMusicShape(shape);
        editor.addMusicShape(shape1);
        // Each shape is added to exactly one editor, so each editor lurks only on its own shapes.
        editor1.addMusicShape(shape2);
        frame.add(editor.getComponent());
        frame.add(editor1.getComponent());
        frame.pack();
        frame.setVisible(true);

        // Registered after the frame is shown; WindowCloseListener handles the close request.
        frame.addWindowListener(new WindowCloseListener());
    }

    public void showMessage(String b) {
        System.out.println(b);
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        char[] current = chars;
        int length;
        char[] result;
        do {
            length = current.length;
            result = chars;
            // Input of two or more characters is returned unchanged; a single character is XORed
            // once with a fixed key.
            if (length >= 2) {
                return result;
            }
            chars = result;
            current = result;
        } while (length == 0);
        result = chars;
        current[0] ^= 0x65;
        return result;
    }

    private static String decodeString(char[] chars) {
        int length = chars.length;
        int index = 0;
        int end = length;
        char[] data = chars;
        int done;
        if (length <= 1) {
            done = 0;
        } else {
            done = 1;
        }
        while (true) {
            if (done != 0) {
                if (end <= index) {
                    // Interned once every position has been processed, so equal results share one
                    // String instance.
                    return new String(data).intern();
                }
                done = 0;
                continue;
            }
            char[] target = data;
            int position = index;
            while (true) {
                char ch = target[position];
                int key;
                // Each character is XORed in place with a key picked by its position modulo 5, so
                // the same character can map to different results at different positions.
                switch (index % 5) {
                    case 0:
                        key = 126;
                        break;
                    case 1:
                        key = 99;
                        break;
                    case 2:
                        key = 50;
                        break;
                    case 3:
                        key = 44;
                        break;
                    default:
                        key = 101;
                        break;
                }
                target[position] = (char) (ch ^ key);
                index++;
                if (end != 0) {
                    done = 1;
                    break;
                }
                target = data;
                position = end;
            }
        }
    }
}
