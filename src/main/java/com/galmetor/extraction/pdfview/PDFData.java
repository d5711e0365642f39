/*
 * Keeps the selection state for one PdfDecoder view: the press point, the current box and the
 * page. A drag reaches updateRect, which builds the box in PDF coordinates and highlights it;
 * doExtract then reads the text inside that box into result. getCoordAsString writes the box as
 * page,x,y,width,height, the form PDFPanel.doHighlight reads back through doHighlight here.
 */
package com.galmetor.extraction.pdfview;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jpedal.PdfDecoder;
import org.jpedal.exception.PdfException;
import org.jpedal.grouping.PdfGroupingAlgorithms;
import org.jpedal.utils.Strip;

public class PDFData {
	private int mouseX;
	private int mouseY;
	private int page;
	private int mouseDownX= -1;
	private int mouseDowny =-1;
	private int mouseDown = 0;
	private java.awt.Rectangle newRect = null;
	/**
	 * Last box drawn; clearSelection removes its text area, and updateRect skips redrawing the
	 * cursor box while it is still null.
	 */
	private java.awt.Rectangle oldRect = null;
	private PdfDecoder pdf;
	private int height = 0;
	private String result ="";
	/**
	 * Example: page 2 with box (100, 200, 50, 30) gives "2,100,200,50,30"; throws
	 * NullPointerException when no box is set.
	 */
	public String getCoordAsString() {
		return Integer.toString(this.page)+","+Integer.toString(this.newRect.x)+","+Integer.toString(this.newRect.y)+","+Integer.toString(this.newRect.width)+","+Integer.toString(this.newRect.height);
	}
	/**
	 * Sets the box directly, without a drag, and records it as oldRect so the next clearSelection
	 * removes it.
	 */
	public void doHighlight(int x,int y,int w,int h) {
		java.awt.Rectangle r = new java.awt.Rectangle(x,y,w,h);
		this.newRect = r;
		pdf.updateCursorBoxOnScreen(newRect, Color.blue);
		pdf.getTextLines().clearHighlights();
		pdf.getTextLines().addHighlights(new java.awt.Rectangle[] {r}, true, this.page);
		this.oldRect = newRect;
	}
	public void updateRect(Point p) {
		height = pdf.getHeight();  //get page height
        
        int x1 = this.mouseDownX;  //mouse down start point
        // Screen y grows downward and PDF y upward, so both y values are flipped against the page
        // height.
        int y1 = height - this.mouseDowny;  //flip y
        int x2 = p.x;      //current value
        int y2 = height - p.y;  //convert to PDF coords
        int s1 = x2 - x1;   //build width/height store
        int s2 = y2 - y1;
        
        /**
        * code to reverse drag up
        */
        if (s1<0) {s1 = s1 * -1; x1=x2;}
        if (s2<0) {s2 = s2 * -1; y1=y2;}
        
        // The box keeps the smaller corner as origin. Example with height 800: press (100, 600)
        // and drag to (150, 700) gives y1 = 200, y2 = 100, s2 = -100, flipped to a box at (100,
        // 100) sized 50 by 100.
        java.awt.Rectangle r = new java.awt.Rectangle(x1,y1,s1,s2);  //outline to show mouse drag
        this.newRect = r;
	        
        /**
        * Update display
        *
        */
        if ((this.oldRect!=null)){  //ensure no initial mess
            pdf.updateCursorBoxOnScreen(newRect,Color.blue);
        }
        this.oldRect = newRect;	          
		// Old highlights are cleared first so only the current box is marked on the page.
		pdf.getTextLines().clearHighlights();
		pdf.getTextLines().addHighlights(new java.awt.Rectangle[] {r}, true, this.page);
	}
	
	
	public PDFData() {
		this.mouseX = -1;
		this.mouseX = -1;
		this.page = 1;
	}
	/**
	 * pdf must be set first. Called on mouse press and on every page change. Drops the box and its
	 * text too, so until a new box is dragged doExtract and getResult give null.
	 */
	public void clearSelection() {
		
		pdf.updateCursorBoxOnScreen(new java.awt.Rectangle(0,0,0,0), Color.white);
		if (this.oldRect != null)
			pdf.getTextLines().removeFoundTextArea(this.oldRect, this.page);
		this.newRect = null;
		this.result = null;
	}
	public String doExtract() {
		String out = null;
		if (this.newRect != null) {
			
						int x = (int) this.newRect.getX();
						int y = (int) this.newRect.getY();
						
						int s1 = (int) this.newRect.getSize().getWidth();
						int s2 = (int) this.newRect.getSize().getHeight();
						
						// The box is turned into corners, left and top first, then right and
						// bottom: box (100, 100, 50, 50) gives x1 = 100, y1 = 150, x2 = 150, y2 =
						// 100.
						int x1 = x ;
						int x2 = x + s1;
						int y1 = y + s2;
						int y2 = y;

			String xml;
			try {
				PdfGroupingAlgorithms g = pdf.getGroupingObject();
				xml = g.extractTextInRectangle(x1, y1, x2, y2, this.page, false, true);
				if (xml!=null) {
					// Markup is stripped from the extracted text before it is returned.
					out = Strip.stripXML(xml, true).toString();
				}	
				else {
					System.out.println("NULL");
				}
			} catch (PdfException ex) {
				Logger.getLogger(PDFData.class.getName()).log(Level.SEVERE, null, ex);
			}
		
			}
		else {
			out = null;
			this.result = null;
		}
		// result is overwritten on every call, with null when there is no box, no text or an
		// exception.
		this.setResult(out);
		return out;
	}
	public int getMouseX() {
		return mouseX;
	}
	public void setMouseX(int mouseX) {
		this.mouseX = mouseX;
	}
	public int getMouseY() {
		return mouseY;
	}
	public void setMouseY(int mouseY) {
		this.mouseY = mouseY;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}

	public java.awt.Rectangle getNewRect() {
		return newRect;
	}

	public void setNewRect(java.awt.Rectangle newRect) {
		this.newRect = newRect;
	}

	public java.awt.Rectangle getOldRect() {
		return oldRect;
	}

	public void setOldRect(java.awt.Rectangle oldRect) {
		this.oldRect = oldRect;
	}
	public int getMouseDownX() {
		return mouseDownX;
	}
	public void setMouseDownX(int mouseDownX) {
		this.mouseDownX = mouseDownX;
	}
	public int getMouseDowny() {
		return mouseDowny;
	}
	public void setMouseDowny(int mouseDowny) {
		this.mouseDowny = mouseDowny;
	}
	

	public int getMouseDown() {
		return mouseDown;
	}
	public void setMouseDown(int mouseDown) {
		this.mouseDown = mouseDown;
	}
	public PdfDecoder getPdf() {
		return pdf;
	}
	public void setPdf(PdfDecoder pdf) {
		this.pdf = pdf;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
