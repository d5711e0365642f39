/*
 * Loads each page image from the image_server property plus its file name and stacks the pages top
 * to bottom into one buffer, keeping every page's size. Page-relative boxes are shifted into that
 * stacked space by toScreenCoordinates, then outlined by highlightRect and paintComponent or
 * copied out by extractRect. Boxes are stored unzoomed and scaled by getZoomed only when drawn or
 * scrolled to.
 */
package com.galmetor.extraction.imageview;

import com.galmetor.umran_additions.Config;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class DocumentImagePanel extends ImagePanel {

    private Dimension dimensions[]; //page dimensions
    private Rectangle highlight = null;

    public void highlightRect(int page, int x1, int y1, int x2, int y2) {
        highlight = this.toScreenCoordinates(page, x1, y1, x2, y2);
        this.scrollRectToVisible(getZoomed(highlight));
        repaint();
    }

    public BufferedImage extractRect(int page, int x1, int y1, int x2, int y2) {
        Rectangle r = this.toScreenCoordinates(page, x1, y1, x2, y2);
        // A zero or negative width or height, from x2 <= x1 or y2 <= y1, makes this constructor
        // throw IllegalArgumentException.
        BufferedImage b = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_RGB);
        Graphics g = b.createGraphics();
        // Shifting the whole stacked buffer by the box origin leaves only the box inside the
        // smaller image.
        g.drawImage(this.buffer, -r.x, -r.y, this);
        g.dispose();
        return b;
    }

    /**
     * Adds the heights of all pages before the 1-based page to both y values and turns the two
     * corners into x, y, width, height. Example: page 3 after pages 1000 and 1200 high, y1 = 50
     * becomes 2250.
     */
    public Rectangle toScreenCoordinates(int page, int x1, int y1, int x2, int y2) {
        for (int i = 0; i < page - 1; i++) {
            y1 += dimensions[i].getHeight();
            y2 += dimensions[i].getHeight();
        }
        int w = x2 - x1;
        int h = y2 - y1;
        return new Rectangle(x1, y1, w, h);
    }

    public DocumentImagePanel(String filenames[]) {
        String image_server = Config.getProperty("image_server");
        int w = 0, h = 0;
        ImageIcon images[] = new ImageIcon[filenames.length];
        this.dimensions = new Dimension[filenames.length];
        for (int i = 0; i < filenames.length; i++) {
            URL location = null;
            try {
                location = new URL(image_server + filenames[i]);
                System.out.println("downloading: " + location);
            } catch (MalformedURLException ex) {
                Logger.getLogger(DocumentImagePanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            images[i] = new ImageIcon(location);
            h += images[i].getIconHeight();
            if (w < images[i].getIconWidth()) w = images[i].getIconWidth();
            dimensions[i] = new Dimension(images[i].getIconWidth(), images[i].getIconHeight());
        }
        // Width is the widest page and height the sum of all pages; an empty filenames array gives
        // 0 by 0, which BufferedImage rejects.
        this.buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int currentY = 0;
        Graphics g = buffer.createGraphics();
        for (ImageIcon i : images) {
            i.paintIcon(this, g, 0, currentY);
            currentY += i.getIconHeight();
        }
        g.dispose();
        // Zoom index 3 shows the stack at half size.
        this.setCurrentZoom(3);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (this.highlight != null) {
            g.drawRect(
                    getZoomed(this.highlight.x),
                    getZoomed(this.highlight.y),
                    getZoomed(this.highlight.width),
                    getZoomed(this.highlight.height));
        }
    }
}
