/*
 * Records the press point into the shared PDFData and clears the old selection, then resets the
 * point to -1 on release; drags are handled by CustomMouseMovement. pdata must be set before any
 * event, or each handler throws NullPointerException.
 */
package com.galmetor.extraction.pdfview;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class CustomMouse implements MouseListener{
	private PDFData pdata;  
	public CustomMouse() {
		
	}
	public void mouseClicked(MouseEvent event) {

	  }
	
	  public void mousePressed(MouseEvent event) {
		  this.pdata.setMouseDown(1);
		  Point p = event.getPoint();
		  this.pdata.setMouseDownX(p.x);
		  this.pdata.setMouseDowny(p.y);		  
		  this.pdata.clearSelection();
	  }
	
	  public void mouseReleased(MouseEvent event) {
		  this.pdata.setMouseDown(0);
		  this.pdata.setMouseDownX(-1);
		  this.pdata.setMouseDowny(-1);
	  }
	
	  public void mouseEntered(MouseEvent event) {
	  }
	
	  public void mouseExited(MouseEvent event) {
	  }
	public PDFData getPdata() {
		return pdata;
	}
	public void setPdata(PDFData pdata) {
		this.pdata = pdata;
	}
}
