package com.softsynth.jmsl.view;

import com.lorvolix.portview.PVCanvas;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.Limits;
import com.softsynth.jmsl.MusicJob;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.util.LinearInterpolator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The canvas used by <code>MusicShapeEditor</code>.
 * The canvas has two areas: the main edit area (which can be any size),
 * and a bottom area which contains controls for vertical zooming.
 * The bottom area will always have a height of <code>CONTROL_MARGIN</code> 
 * and the width equal to the width of the edit area.
 */
public class MusicShapeEditorCanvas implements PVCanvas, MouseListener, MouseMotionListener
{
	private PVCanvas implementationCanvas;
	private static final Color GRID_COLOR = new Color(150, 150, 255);

	MusicShape shape;
	int dim = 0;
	int startIndex = 0;
	int endIndex = 0;
	int selectedIndex;
	int selectedY;
	int rangeIndexStart = -1;
	int rangeIndexEnd = -1;
	MusicShapeEditor parent;
	private int w;
	private int h;

	double xInterval;
	double yInterval;
	double scaleMin;
	double scaleMax;
	boolean needToCalcIntervals = true;
	boolean showGrid = false;
	double zoom = 1.0;
	int lastTrackerX = -1;
	private int rangeX1;
	private int rangeX2;
	private int invertPixelPosition;
	private int floorPixelPosition;
	private int ceilingPixelPosition;

	private static final int DRAGGING_NONE  = -1;
	private static final int DRAGGING_FLOOR = 0;
	private static final int DRAGGING_CEILING = 1;
	private static final int DRAGGING_MIDDLE = 2;
	private int draggingLine = DRAGGING_NONE;

	private static final int CONTROL_MARGIN = 20;
	private static final int ZOOM_MARGIN = CONTROL_MARGIN * 3;
	private int startOfPlusBoxX;
	private int startOfMinusBoxX;
	private int startOfEq1BoxX;


	MusicShapeEditorCanvas (MusicShapeEditor parent, int width, int height)
	{
		this.parent = parent;
		w = width;
		h = height;
		// The three lines start at three quarters, one quarter and one half of the edit height.
		// For example, h = 200 puts the floor at 150, the ceiling at 50 and the invert line at
		// 100.
		floorPixelPosition = 3 * h / 4;
		ceilingPixelPosition = h / 4;
		invertPixelPosition = h/2;
		// The plus, minus and 1.0 boxes sit side by side in the last ZOOM_MARGIN pixels. For
		// example, w = 400 starts them at 340, 360 and 380.
		startOfPlusBoxX = w - ZOOM_MARGIN;
		startOfMinusBoxX = w - ZOOM_MARGIN + CONTROL_MARGIN;
		startOfEq1BoxX = w - ZOOM_MARGIN + 2 * CONTROL_MARGIN;
		// factory type 0 is the AWT toolkit
		if (JMSL.getViewFactory().getFactoryType() == 0) {
			implementationCanvas = new MusicShapeEditorCanvasAWT(this);
		} else {
			implementationCanvas = new MusicShapeEditorCanvasSwing(this);
		}
		// The component is CONTROL_MARGIN taller than h so the zoom strip fits below the edit
		// area. h stays the edit height used for all value mapping.
		setCanvasSize(width, height + CONTROL_MARGIN);
		setBackground(Color.lightGray);
		// Listeners go on the delegate's component, so implementationCanvas must exist before
		// these calls.
		getComponent().addMouseListener(this);
		getComponent().addMouseMotionListener(this);
	}

	/**
	 * Set whether or not the editor will display a
	 * background grid.
	 * 
	 * @see #getShowGrid
	 *
	 */
	public void setShowGrid( boolean onOff )
	{
		showGrid = onOff;
		repaint();
	}

	public boolean getShowGrid()
	{
		return showGrid;
	}


	/**
	 * 
	 * @return the MusicShape that the editor used.
	 */
	protected MusicShape getShape() {
		return shape;
	}

	/**
	 * @param mshape the MusicShape to edit
	 */
	protected void setShape(MusicShape mshape) {
		shape = mshape;
		dim = 0;
		startIndex = 0;
		// The new shape invalidates the scale, so intervals are recomputed on the next paint. A
		// null shape leaves endIndex unchanged.
		needToCalcIntervals = true;
		if( shape != null ) {
			endIndex = shape.size()-1;
		}
		repaint();
	}
	
	/**
	 * Set the vertical zoom level.
	 * The displayed value range is multiplied by this factor,
	 * so larger values show a flatter graph.
	 * 
	 */
	public synchronized void setZoom(double zoom)
	{
		this.zoom = zoom;
		// There is no repaint here. The new zoom takes effect when the next paint recalculates the
		// intervals.
		needToCalcIntervals = true;
	}

	/**
	 * Get the vertical zoom level.
	 * 
	 */
	public synchronized double getZoom( )
	{
		return this.zoom;
	}
	
	/**
	 * Set the number of the dimension(i.e. the component of an element) 
	 * of the shape that will be drawn in the editor. 
	 * 
	 */
	public void setDimension(int newDim)
	{
		dim = newDim;
		needToCalcIntervals = true;
		repaint();
	}
	
	/**
	 * @return the number of the dimension of the shape that is displayed
	 * in the editor window.
	 */
	public int getDimension( )
	{
		return dim;
	}  
	
	/**
	 * @return the min value of the dimension of the shape currently being
	 * displayed in the window.
	 */
	public double getShapeMin()
	{
		return shape.getMin(dim);
	}
	public double getShapeMax( )
	{
		return shape.getMax(dim);
	}
	
	/**
	 * Get the y-value in the shape's coordinate system that corresponds
	 * to the very bottom of the scale.
	 * 
	 */
	public double getScaleMin() {
		return scaleMin;
	}

	/**
	 * Get the y-value in the shape's coordinate system that corresponds
	 * to the very top of the scale.
	 * 
	 */
	public double getScaleMax() {
		return scaleMax;
	}
	
	/**
	 * Set the index of the starting data point displayed in the editor.
	 * 
	 */
	public void setStartIndex(int index) {
		startIndex = index;
		needToCalcIntervals = true;
		repaint();
	}

	/**
	 * Set the index of the last data point displayed in the editor.
	 * 
	 */
	public void setEndIndex(int index) {
		endIndex = index;
		needToCalcIntervals = true;
		repaint();
	}

	
	void setSelectedIndexAndYFromPoint(Point pt ){
		selectedY = clipTo( pt.y, 0, h-1 );
		// This rounds to the nearest element. With xInterval = 25, x = 37 gives (37 + 12.5) / 25 =
		// 1.98, which is element 1 after startIndex. Clipping x first maps drags past either edge
		// to the edge elements.
		selectedIndex = (int) ((clipTo(pt.x, 0, w-1) + xInterval/2)/xInterval);
		selectedIndex += startIndex;
	}


	public void mouseClicked(MouseEvent e)
	{
		// not used
	}


	/**
	 * Edit modes of the parent editor: 0 = drag floor/ceiling/invert line,
	 * 2 = draw, 3 = select range, 4 = zoom.
	 */
	public void mousePressed(MouseEvent e) {
			// The mode is chosen from the press point first, and the branch below acts on that
			// mode.
			setParentModeFromMousePress(e);
			if(parent.getEditMode()==2) {
				setSelectedIndexAndValueFromMouseEvent(e);
				updateMusicShapeElement(yToDouble(selectedY));
		
			} else if(parent.getEditMode()==3){
				
				setSelectedIndexAndValueFromMouseEvent(e);
				rangeIndexStart = selectedIndex;
				
			} else if (parent.getEditMode()==0) {
				setDraggingLine(e.getPoint().y);
				
			} else if (parent.getEditMode()==4) {
				handleZoomChange(e);
			}
	}

	private void setParentModeFromMousePress(MouseEvent e) {
		if (zoomControlClicked(e)) {
				parent.setEditMode(4);
		} else if (e.getPoint().y > h ) {
			parent.setEditMode(3);
		} else {
			// If a shape point is at least as close as the nearest line,
			// or the nearest line is beyond the threshold, draw; otherwise drag the line
			double distanceToClosestBreakPoint = distanceToClosestBreakPoint(e);
			double distanceToClosestLine = distanceToClosestLine(e);
			// A tie goes to drawing. A line is only grabbed when it is strictly closer than every
			// point and within the threshold.
			if( (distanceToClosestBreakPoint <= distanceToClosestLine)
					|| (distanceToClosestLine > selectLineThreshold )) {
				parent.setEditMode(2);
			} else {
				parent.setEditMode(0);
			}
		}
	}
	
	private MusicJob zoomMusicJob = null;
	class ZoomMusicJob extends MusicJob
	{
		private MusicShapeEditor editor;
		private double delta;
		private LinearInterpolator accelInterp = new LinearInterpolator(0.0, 0.2, 10.0, 0.1);

		public ZoomMusicJob(MusicShapeEditor editor, double inc)
		{
			this.editor = editor;
			this.delta = inc;
			// The job repeats until finish() is called on mouse release or on the next zoom press.
			setRepeats(Integer.MAX_VALUE);
		}
		
		public double start( double presentTime )
		{
			editor.changeZoom(delta);
			// The first step is followed by a longer 0.4 pause before repeating starts.
			return presentTime + 0.4;
		}

		public double repeat( double presentTime )
		{
			editor.changeZoom(delta);
			// The delay shrinks as the repeat count grows, but never below 0.1.
			return presentTime + Math.max(0.1,accelInterp.interp(getRepeatCount()));
		}
	}
	
	private void handleZoomChange(MouseEvent e)
	{
		if (zoomMusicJob != null)
		{
			// Any running zoom job is finished first, so two jobs never change the zoom at once.
			zoomMusicJob.finishAll();
			zoomMusicJob = null;
		}
		if( Limits.within(e.getX(), startOfPlusBoxX, startOfPlusBoxX + CONTROL_MARGIN ) )
		{
			// Zoom multiplies the shown range, so plus lowers it to enlarge the graph and minus
			// raises it.
			zoomMusicJob = new ZoomMusicJob(parent, -0.1);
		} else if( Limits.within(e.getX(), startOfMinusBoxX, startOfMinusBoxX + CONTROL_MARGIN ) )
		{
			zoomMusicJob = new ZoomMusicJob(parent, 0.1);
		} else if( Limits.within(e.getX(), startOfEq1BoxX, startOfEq1BoxX + CONTROL_MARGIN ) )
		{
			// The 1.0 box resets the zoom directly and launches no job.
			parent.setZoom(1.0);
		}
		if (zoomMusicJob != null)
			zoomMusicJob.launch(JMSL.realTime());
	}
	
	private boolean zoomControlClicked(MouseEvent e) {
		// This tests the same right-hand ZOOM_MARGIN strip that the three boxes occupy.
		return e.getY () > h && e.getX() > w - CONTROL_MARGIN * 3;
	}

	private double distanceToClosestLine(MouseEvent e) {
		return Math.min( 
					Math.min(
							Math.min(Integer.MAX_VALUE,
									Math.abs( e.getPoint().y - ceilingPixelPosition )),
								Math.abs( e.getPoint().y - floorPixelPosition )),
							Math.abs( e.getPoint().y - invertPixelPosition ));
	}
	private double distance(Point pt1, Point pt2) {
		return Math.sqrt ( Math.pow((double) (pt1.x - pt2.x), 2) + Math.pow((double) ( pt1.y - pt2.y), 2) );
	}
	
	private double distanceToClosestBreakPoint(MouseEvent e) {
			// Starting at Integer.MAX_VALUE means any visible point replaces it.
			double minDistance = Integer.MAX_VALUE;
			Point locationPoint;
			for( int i = getStartIndex(); i <= getEndIndex(); i++) {
				locationPoint = elementToPoint( i );
				double distance = distance(locationPoint, e.getPoint()); 
				if( distance < minDistance ) {
					minDistance = distance;
				}
			}
			return minDistance;
	}

	private static int selectLineThreshold = 5;
	
	private void setDraggingLine(int y) {
		draggingLine = DRAGGING_NONE;
		int floorDist = Math.abs( y - floorPixelPosition );
		int ceilingDist = Math.abs( y - ceilingPixelPosition );
		int middleDist = Math.abs( y - invertPixelPosition );

		// Nothing is grabbed unless a line is closer than selectLineThreshold pixels. Ties between
		// floor and ceiling fall through to the middle line.
		if( (floorDist < selectLineThreshold )
			|| (ceilingDist < selectLineThreshold )
			|| (middleDist < selectLineThreshold )) {
				if( (floorDist < ceilingDist )&& (floorDist < middleDist) ) {
					draggingLine = DRAGGING_FLOOR;
				} else if( (ceilingDist < floorDist )&& (ceilingDist < middleDist) ) {
					draggingLine = DRAGGING_CEILING;
				} else {
					draggingLine = DRAGGING_MIDDLE;
				}
			}
	}
	
	private void updateMusicShapeElement(double val) {
		if (shape != null) {
			if (parent.getLockedToInt()) {
				// The cast truncates toward zero, so -2.7 becomes -2.
				val = (int)val;
			}
			// The value is clipped to the shape's limits for this dimension before it is stored.
			val = Limits.clipTo( val, shape.getLowLimit( dim ), shape.getHighLimit( dim ));
			shape.set(val,  selectedIndex, dim);
			parent.elementEditedOrYChanged( selectedIndex, val );
			repaint();
		}
	}


	/**
	 * In select mode, a release after a double click clears the selected range.
	 * In zoom mode, the running zoom job is finished.
	 */
	public void mouseReleased(MouseEvent e) {
		if(parent.getEditMode()==3) {
			setSelectedIndexAndValueFromMouseEvent(e);
			// Releasing the second click of a double click clears the selected range.
			if(e.getClickCount()==2) {
				rangeIndexEnd = -1;
				rangeIndexStart =-1;
			}
			repaint();
		} else if (parent.getEditMode()==4) {
			if (zoomMusicJob != null)
				zoomMusicJob.finish();
		}
	}

	public void mouseEntered(MouseEvent e)
	{
		// not used
	}

	public void mouseExited(MouseEvent e)
	{
		// not used
	}
	
	int clipTo(int i, int min, int max) {
		if( i < min )
			return min;
		if( i > max )
			return max;
		return i;
	}

	public void mouseDragged(MouseEvent e)
	{
			// The selection is updated in every mode. In draw mode, an alt-drag past an edge can
			// also grow the shape here.
			setSelectedIndexAndValueFromMouseEvent(e);

			if(parent.getEditMode()==2) {
				updateMusicShapeElement( yToDouble(selectedY) );
				
			} else if(parent.getEditMode()==3) {
				rangeIndexEnd = selectedIndex;
				repaint();
				
			} else if (parent.getEditMode()==0) {
				handleLineRepositioning( e.getPoint().y );
				
			}
	}

	private void handleLineRepositioning(int newLineYPosition) {
		boolean needToRepaint = false;
		switch (draggingLine)
		{
		case DRAGGING_FLOOR:
			// In pixels the floor must stay below the ceiling (larger y), and the ceiling above
			// the floor. The invert line has no constraint.
			if (newLineYPosition > ceilingPixelPosition) {
				floorPixelPosition = newLineYPosition;
				needToRepaint = true;
			}
			break;
		case DRAGGING_CEILING:
			if (newLineYPosition < floorPixelPosition) {
				ceilingPixelPosition = newLineYPosition;
				needToRepaint = true;
			}
			break;
		case DRAGGING_MIDDLE:
			invertPixelPosition = newLineYPosition;
			needToRepaint = true;
			break;
		case DRAGGING_NONE:
		default:
			break;
		}
		if (needToRepaint) {
			// Index -1 tells the parent that no element changed, only a line's value.
			parent.elementEditedOrYChanged(-1,yToDouble(newLineYPosition));
			repaint();
		}
	}

	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Convert a value of the shape to a y position in pixels.
	 */
	int yValueToYPixel( double value )
	{
		// scaleMin maps to the bottom row h-1. For example, h = 200, scaleMin = 0 and yInterval =
		// 2 put value 10 at 199 - 20 = 179.
		return (h-1) - (int)(((value-scaleMin)*yInterval) + 0.5 );
	}
	
	Point elementToPoint( int index )
	{
		// x is measured from startIndex, so the first visible element is at pixel 0.
		int x = (int) (((index-startIndex)*xInterval) + 0.5 );
		int y = yValueToYPixel(shape.get(index,dim));
		return new Point(x,y);
	}
	/**
	 * The corresponding value of a y in pixels.
	 */
	double yToDouble( int y )
	{
		//invert the screen coord
		return ((h - y) / yInterval) + scaleMin;
	}

	/**
	 * Calculate the value range shown vertically, from the shape's limits
	 * if both are finite, otherwise from its min and max, scaled by the zoom.
	 */
	void calcScaleMinMax()
	{
		double range, margin;
		
		// If either limit is infinite, the scale follows the data's min and max instead of the
		// limits.
		if (shape.getLowLimit(dim) == Double.NEGATIVE_INFINITY || shape.getHighLimit(dim) == Double.POSITIVE_INFINITY) {
			 range = shape.getMax( dim ) - shape.getMin( dim );
		} else {
			range = shape.getHighLimit(dim) - shape.getLowLimit(dim);
		}
		double newRange = range*zoom;
		// Zoom widens or narrows the range equally on both sides. Range 10 with zoom 1.5 gives
		// margin 2.5 per side, and zoom 0.5 gives -2.5.
		margin = ( newRange - range  )/ 2.0;
		if( newRange == 0.0 ) {
			// A flat shape would give a zero-height scale. For example, all values at 5 with
			// infinite limits show as 3 to 7.
			margin = 2.0;
		}
		if( shape.getLowLimit( dim ) == Double.NEGATIVE_INFINITY || shape.getHighLimit( dim ) == Double.POSITIVE_INFINITY ) {
			scaleMin = shape.getMin( dim ) - margin;
			scaleMax = shape.getMax( dim ) + margin;
		} else {
			// Use the limits, shifted if the shape lies outside them
			scaleMin = shape.getLowLimit(dim) - margin;
			scaleMax = shape.getHighLimit(dim) + margin;
			if ((shape.getMax(dim) < scaleMin) || (shape.getMin(dim) > scaleMax)) {
				// The window is shifted by the distance between the two centres, keeping its
				// width.
				double limitCenter = (scaleMin + scaleMax) / 2.0;
				double shapeCenter = (shape.getMin(dim) + shape.getMax(dim)) / 2.0;
				System.err.println("OFFSCALE!!! limitCenter = "+limitCenter +", dimCenter = " + shapeCenter);
				double delta = limitCenter - shapeCenter;
				scaleMin = scaleMin - delta;
				scaleMax = scaleMax - delta;
			}
		}
	}

	void calcXInterval() 
	{
		int nummes = endIndex - startIndex;
		// This is pixels per element step. w = 400 with indexes 0 to 16 gives 25.
		xInterval = (double)w / (double)nummes;
	}

	void calcYInterval() 
	{
		double drange = scaleMax - scaleMin;
		// This is pixels per value unit. h = 200 over a scale of 0 to 100 gives 2.
		yInterval = (double)h / (double)drange ;
	}
	
	void calcIntervals()
	{
		if( needToCalcIntervals ) {
			// The order matters. The dimension stats feed calcScaleMinMax, whose result feeds
			// calcYInterval.
			shape.calcDimStats( dim );
			calcScaleMinMax();
			calcXInterval();
			calcYInterval();
			needToCalcIntervals = false;
		}
	}	

	void drawTracker( int i )
	{
		Graphics g = getGraphics();
		if( g != null ) {
			g.setColor(Color.black);
			// XOR mode lets drawing at lastTrackerX again erase the previous tracker line. After a
			// full repaint, resetLastTrackerX must be called so the old position is not redrawn.
			g.setXORMode(Color.white);
			if( lastTrackerX != -1 ) {
				g.drawLine(lastTrackerX,0,lastTrackerX,h);
			}
			int newTrackerX = (int) (xInterval * i);
			lastTrackerX = newTrackerX;
			g.drawLine(lastTrackerX,0,lastTrackerX,h);
			g.setPaintMode();
		}
	}
	
	/**
	 * Display a background grid of vertical and horizontal lines.
	 * 
	 */
	void drawGrid( Graphics g )
	{
		int i;
		int ix, iy;
		int ymin = 0;
		int ymax = h - 1;
		if( g != null ) {
			g.setColor(GRID_COLOR);
			
			// Draw vertical lines for each element 
			for( i=0; i < shape.size(); i++) {
				ix = (int)( xInterval * i);
				g.drawLine(ix,ymin,ix,ymax);
			}
			
			// Horizontal lines across the full width
			int vertDiff = (int) ( getScaleMax() -  getScaleMin() );
			// The grid uses at most one horizontal line per 5 pixels. A scale narrower than that
			// draws one line per value unit, so scale 0 to 20 with h = 200 gives 21 lines.
			int numYs = Math.min( vertDiff, this.h/5);
			double newYInterval = (double)vertDiff/numYs;
			if( vertDiff < this.h/5 ) {
				newYInterval = 1.0;
			}
			for( i=0; i <= numYs; i++) {
				iy = yValueToYPixel( i*newYInterval + (int) getScaleMin() );
				g.drawLine( 0, iy, w, iy );
			}
		}
	}

	/**
	 * Draw the border, the zoom controls, the floor, ceiling and invert lines,
	 * and the shape with its selected range.
	 */
	protected void renderMusicShape(Graphics g2d ) {
		Point lastPt = null;

		// Draw a border around the edit area
		g2d.setColor(Color.GRAY);
		// getWidth and getHeight return the edit area only, so the border excludes the control
		// strip.
		g2d.drawRect(0, 0, getWidth()-1, getHeight()-1);
		drawControlStrip(g2d);
		drawZoomBox(g2d);
		// The lines are drawn before the shape so the graph stays visible over them.
		drawCeiling( g2d ); 
		drawFloor(g2d);
		drawMiddle(g2d);
		if( getShape() != null ) {
			// Intervals must be current before any value-to-pixel mapping below.
			calcIntervals();
			updateMinMaxLabels();
			updateRangePositions();
			if( getShowGrid() ) {
				drawGrid( g2d );
			}
			g2d.setColor(Color.black);
			for( int i = getStartIndex(); i <= getEndIndex(); i++) {
				Point p = elementToPoint(i);
				if( lastPt == null ) {
					// The first point joins to itself, so no segment comes from outside.
					lastPt = p;
				}
				g2d.drawLine( lastPt.x, lastPt.y, p.x, p.y);
				lastPt = p;
			}
			// The range rectangle is drawn last in XOR so it inverts whatever lies under it.
			drawRangeRectangle(g2d);
		}
	}

	
	private void drawControlStrip(Graphics g2d) {
		g2d.setColor(Color.GRAY);
		g2d.fillRect(0, getHeight(), this.getWidth() - 1, getHeight() + CONTROL_MARGIN);
	}
	
	private void drawZoomBox(Graphics g2d) {
		// fill the box with lightgrey 
		g2d.setColor(Color.LIGHT_GRAY);
		for (int i = 0; i < 3; i++)
		{
			// i = 0 is the rightmost box (1.0), and i = 2 is the plus box at w - 60.
			g2d.fill3DRect(w - (i + 1) * CONTROL_MARGIN, h, CONTROL_MARGIN, CONTROL_MARGIN, true);
		}
		g2d.setColor(Color.BLACK);
		drawZoomSymbol(g2d, "+", startOfPlusBoxX,h );
		drawZoomSymbol(g2d, "-", startOfMinusBoxX,h);
		drawZoomSymbol(g2d, "1.0", startOfEq1BoxX,h);
	}
	
	private void drawZoomSymbol(Graphics g2d, String s, int x, int y) {
		g2d.drawString(s, x + calcXOffset(g2d,s), y + calcYOffset(g2d,s));
	}
	
	private int calcYOffset(Graphics g2d, String s) {
		double strHeight = g2d.getFontMetrics().getStringBounds(s, g2d).getHeight();
		double availSpace = CONTROL_MARGIN - strHeight;
		// drawString's y is the baseline, so the text height is added. A 14-pixel string in a
		// 20-pixel box gets 14 + 3 = 17.
		return (int)(strHeight + availSpace/2.0);
	}
	
	private int calcXOffset(Graphics g2d, String s) {
		double strWidth = g2d.getFontMetrics().getStringBounds(s, g2d).getWidth();
		double availSpace = CONTROL_MARGIN - strWidth;
		return (int)( availSpace/2.0);
	}
	
	void resetLastTrackerX(){
		lastTrackerX = -1;
	}

	public int hashCode()
	{
		return implementationCanvas.hashCode();
	}

	public Rectangle getBounds()
	{
		return implementationCanvas.getBounds();
	}
	public String toString()
	{
		return implementationCanvas.toString();
	}
	public void addKeyListener( KeyListener kl )
	{
		implementationCanvas.addKeyListener(kl);
	}
	public void setCanvasSize( int w, int h ) 
	{
		implementationCanvas.setCanvasSize( w, h );
	}
	public Container getParent()
	{
		return implementationCanvas.getParent();
	}
	public void repaint() 
	{
		implementationCanvas.repaint();
	}
	public void setLocation( int x, int y )
	{
		implementationCanvas.setLocation(x,y);
	}
	public Point getLocation()
	{
		return implementationCanvas.getLocation();
	}
	public boolean isEnabled()
	{
		return implementationCanvas.isEnabled();
	}
	public void setEnabled( boolean t )
	{
		implementationCanvas.setEnabled(t);
	}
	public Graphics getGraphics()
	{
		return implementationCanvas.getGraphics();
	}
	public boolean equals( Object o )
	{
		return implementationCanvas.equals(o);
	}
	public void removeKeyListener( KeyListener kl )
	{
		implementationCanvas.removeKeyListener(kl);
	}
	public Component getComponent()
	{
		return implementationCanvas.getComponent();
	}
	public void updateMinMaxLabels() {
		parent.updateMinMaxLabels( );
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public Color getBackground() {
		return implementationCanvas.getBackground();
	}
	
	public void setBackground(Color c) {
		implementationCanvas.setBackground(c);
		}

	public int getHeight() {
		return h;
	}
	
	public int getWidth() {
		return w;
	}
	
	/**
	 * Set the font to be used in the editor window.
	 *  
	 * @see #getFont
	 *
	 */
	public void setFont(Font f) {
		implementationCanvas.setFont(f);
	}

	/**
	 * Get the font being used in the editor window.
	 *  
	 * @see #setFont
	 *
	 */
	public Font getFont() {
		return implementationCanvas.getFont();
	}

	public int getRangeEndIndex() {
		return rangeIndexEnd;
	}

	public int getRangeStartIndex() {
		return rangeIndexStart;
	}

	public int getRangeX1() {
		return rangeX1;
	}

	public int getRangeX2() {
		return rangeX2;
	}

	public void clearRange() {
		rangeIndexStart = -1;
		rangeIndexEnd = -1;
	}
	
	private void updateRangePositions() {
		// check for out of bounds Range positions
		rangeIndexStart = Limits.clipTo(rangeIndexStart, -1, shape.size()-1);
		rangeIndexEnd = Limits.clipTo(rangeIndexEnd, -1, shape.size()-1);
		if (! (rangeIndexStart == -1 || rangeIndexEnd == -1) ) {
			rangeX1 = elementToPoint(rangeIndexStart).x;
			rangeX2 = elementToPoint(rangeIndexEnd).x;
			// A drag can run leftward, so the ends are swapped to keep rangeX1 <= rangeX2.
			if( rangeX1 > rangeX2 ) {
				int temp = rangeX1;
				rangeX1 = rangeX2;
				rangeX2 = temp;
			}
		}
	}
	private void drawRangeRectangle(Graphics g2d) {
		if( !( (getRangeEndIndex() == -1) || (getRangeStartIndex() == -1) )) {  // Check for valid range positions
			g2d.setXORMode(Color.WHITE);
			if ( getRangeEndIndex() == getRangeStartIndex() ) {  // If they are the same draw a rectangle 1/2 element wide
				// A one-element range is shown half an element wide, centred on that element.
				int rwidth = (int)(xInterval/2.0);
				g2d.fillRect( getRangeX1() - (rwidth/2), 0, rwidth, getHeight()-1 ); // move back half the width
			} else {   // draw from edge of each datapoint
				int rwidth = getRangeX2() - getRangeX1();
				g2d.fillRect( getRangeX1(), 0, rwidth, getHeight()-1 );	
			}
			g2d.setPaintMode();
		}
	}

	private void drawMiddle(Graphics g2d) {
		g2d.setPaintMode();
		g2d.setColor( Color.MAGENTA );
		g2d.drawLine( 0, invertPixelPosition, w, invertPixelPosition);
	}

	private void drawFloor(Graphics g2d) {
		g2d.setPaintMode();
		g2d.setColor( Color.BLUE ); 
		g2d.drawLine( 0, floorPixelPosition, w, floorPixelPosition);
	}

	private void drawCeiling(Graphics g2d) {
		g2d.setPaintMode();
		g2d.setColor( Color.BLUE );
		g2d.drawLine( 0, ceilingPixelPosition, w, ceilingPixelPosition);
	}

	private void setSelectedIndexAndValueFromMouseEvent(MouseEvent e) {
		Point pt = e.getPoint();
		// In draw mode with ALT held, a drag past the left or right edge adds one duplicate
		// element at that end.
		boolean appending = (e.getModifiers() & MouseEvent.ALT_MASK) != 0;
		boolean inDrawMode = parent.getEditMode()==2;
		if (pt.x < 0 && inDrawMode &&  appending) {
				insertElement();
		} else if( pt.x > w && inDrawMode &&  appending) {
				appendElement();
		} 
		setSelectedIndexAndYFromPoint(pt);
	}

	/**
	 * Append the last element of the MusicShape once more. 
	 * This is called when we are in drawing mode, the alt modifier is held
	 * and the mouse drags past the right edge of the editor.
	 */
	private void appendElement() {
		// The last element's data is added again as a new last element.
		double[] data = shape.get( shape.size() - 1 ); 
		shape.add( data );
		parent.reset();
	}

	/**
	 * Insert the first element once more at the beginning of the MusicShape. 
	 * This is called when we are in drawing mode, the alt modifier is held
	 * and the mouse drags past the left edge of the editor.
	 */
	private void insertElement() {
		// The first element's data is inserted again at index 0.
		double[] data = shape.get( 0 ); 
		shape.insert(data, 0);
		parent.reset();
	}

	protected double getFloor() {
			// The line positions are converted to values and clipped to the shape's limits, as
			// element edits are.
			return Limits.clipTo(yToDouble(floorPixelPosition),shape.getLowLimit(getDimension()), shape.getHighLimit(getDimension()));
	}

	protected double getCeiling() {
		return Limits.clipTo(yToDouble(ceilingPixelPosition),shape.getLowLimit(getDimension()), shape.getHighLimit(getDimension()));
	}

	protected double getInvertValue() {
		return Limits.clipTo(yToDouble(invertPixelPosition),shape.getLowLimit(getDimension()), shape.getHighLimit(getDimension()));
	}

}
