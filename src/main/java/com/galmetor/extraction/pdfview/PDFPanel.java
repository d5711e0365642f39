/*
 * Shows a PDF in a PdfDecoder and wires selection to it: init(String) and init(URL) open the file,
 * then doInit decodes the current page, creates a PDFData and attaches the two mouse listeners
 * that share it. Page changes go through flipPage or pageScroll, which decode the page and clear
 * the selection; only flipPage also updates this class's own page number.
 */
package com.galmetor.extraction.pdfview;

import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jpedal.PdfDecoder;
import org.jpedal.exception.PdfException;

public class PDFPanel extends PdfDecoder {
	private PDFData pdata;
	private int page = 1;
	
	
	public void flipPage(int num) {
		try {
			this.page = num;
			pdata.setPage(num);
			decodePage(getPage());
			invalidate();
			repaint();
			pdata.clearSelection();
		} catch (Exception ex) {
			Logger.getLogger(PDFPanel.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	public void init(String input) {
		try {
			this.openPdfFile(input);
			this.doInit();
			
		} catch (PdfException ex) {
			Logger.getLogger(PDFPanel.class.getName()).log(Level.SEVERE, null, ex);
		}
		
	}
	public void init(URL input) {
		
		try {
			this.openPdfFileFromURL(input.toString(), false);
			this.doInit();
		} catch (PdfException ex) {
			Logger.getLogger(PDFPanel.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	private void doInit() {
		try {
			this.init(true);
			this.decodePage(getPage());
			this.setPageParameters(1, 1);
			this.invalidate();
			this.setPdata(new PDFData());
			
			CustomMouseMovement cmm = new CustomMouseMovement();
			cmm.setPdata(this.getPdata());
			
			CustomMouse cm = new CustomMouse();
			cm.setPdata(this.getPdata());
			
			this.addMouseMotionListener(cmm);
			this.addMouseListener(cm);
			
			// Must run before the first mouse event, since CustomMouse calls clearSelection, which
			// draws through pdf.
			this.getPdata().setPdf(this);
			
		} catch (Exception ex) {
			Logger.getLogger(PDFPanel.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	public void doExtract() {
		// The text is kept in pdata's result and read through getPdata().getResult().
		this.pdata.doExtract();
	}
public void doHighlight(String input) {
		
		
		// Reads the page,x,y,width,height form from getCoordAsString; blank input is ignored,
		// while fewer than five parts or a non-number throws an unchecked exception that is not
		// caught here.
		if (!input.trim().equals("")) {
			String token[] = input.trim().split(",");
			// The page change runs first because flipPage clears the selection, which would
			// otherwise erase the new highlight.
			this.flipPage(Integer.parseInt(token[0]));
			pdata.doHighlight(Integer.parseInt(token[1]), Integer.parseInt(token[2]), Integer.parseInt(token[3]), Integer.parseInt(token[4]));
		}
	}
	public void pageScroll (int page) {
		try {
			decodePage(page);			
			invalidate();
			repaint();
			this.getPdata().setPage(page);
			this.getPdata().clearSelection();
		} catch (Exception ex) {
			Logger.getLogger(PDFPanel.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public PDFData getPdata() {
		return pdata;
	}
	public void setPdata(PDFData pdata) {
		this.pdata = pdata;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}

}
