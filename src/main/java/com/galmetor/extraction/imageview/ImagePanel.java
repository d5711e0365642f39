/*
 * Shows a BufferedImage scaled by a zoom step: currentZoom is an index into zoomLevels, and each
 * level is in tenths, so index 3 draws at 5/10 and index 5 at full size. Changing the step resets
 * the preferred size, so an enclosing scroll pane lays out again.
 */
package com.galmetor.extraction.imageview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanel extends JPanel {

    protected static final int zoomLevels[] = {1, 2, 3, 5, 7, 10, 15, 20, 30};
    
    protected BufferedImage buffer;
    protected int currentZoom = 3;

    public ImagePanel(BufferedImage image) {
        if (image == null) {
            image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        }
        this.buffer = image;
        this.setCurrentZoom(3);
    }

    /**
     * Leaves buffer null; a subclass must assign it before setCurrentZoom or painting, since both
     * read its size.
     */
    public ImagePanel() {        
    }
    
    public void setBuffer(BufferedImage image) {
        if (image == null) {
            image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        }
        this.buffer = image;
        this.setCurrentZoom(3);
        this.invalidate();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The colour stays set after this call, so outlines a subclass draws after
        // super.paintComponent come out red.
        g.setColor(Color.RED);
        g.drawImage(this.buffer, 0, 0, this.getZoomedWidth(), this.getZoomedHeight(), this);
    }

    /**
     * Clamps to the ends of zoomLevels; setCurrentZoom itself does no range check.
     */
    public void zoomIn() {
        if (this.getCurrentZoom() != zoomLevels.length-1) this.setCurrentZoom(this.getCurrentZoom()+1);
    }

    public void zoomOut() {
        if (this.getCurrentZoom() != 0) this.setCurrentZoom(this.getCurrentZoom()-1);
    }

    protected int getZoomedHeight() {
        return getZoomed(this.buffer.getHeight());
    }

    protected int getZoomedWidth() {
        return getZoomed(this.buffer.getWidth());
    }

    protected int getZoomed(int i) {
        // Multiplies before dividing so truncation happens once: 15 at index 3 gives 15 * 5 / 10 =
        // 7.
        return i * zoomLevels[this.currentZoom] / 10;
    }

    protected Rectangle getZoomed(Rectangle r) {
        return new Rectangle(
                getZoomed(r.x),
                getZoomed(r.y),
                getZoomed(r.width),
                getZoomed(r.height));
    }
    
    public int getCurrentZoom() {
		return currentZoom;
	}

	public void setCurrentZoom(int currentZoom) {
		this.currentZoom = currentZoom;
        this.setPreferredSize(new Dimension(this.getZoomedWidth(), this.getZoomedHeight()));
        this.revalidate();
		this.repaint();
	}
}
