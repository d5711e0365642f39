/*
 * Forwards each drag position to the shared PDFData, which rebuilds the selection box from the
 * recorded press point; plain moves are ignored.
 */
package com.galmetor.extraction.pdfview;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class CustomMouseMovement implements MouseMotionListener {
	private PDFData pdata;
	
	public CustomMouseMovement() {
		
	}
	
	public void mouseDragged(MouseEvent event) {
		this.pdata.updateRect(event.getPoint());
	}
	
	public void mouseMoved(MouseEvent event) {
	}
	public PDFData getPdata() {
		return pdata;
	}
	public void setPdata(PDFData pdata) {
		this.pdata = pdata;
	}
}
