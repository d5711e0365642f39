/*
 * Shows a dialog where the user checks each extracted attribute value against its source image and
 * an optional matched item, then saves. The constructor asks GeneralMatcher for candidate matches
 * and starts each value's validation flag from the value's lock state. It then calls buildTable,
 * which splits the columns into as many JTables as needed to fit the screen width. Clicks on a
 * cell go through validateCellMouseClicked: the text row opens an editor, the matched row opens a
 * matcher, and the validate row toggles the flag. Both save buttons lock every value, and only
 * Save and Proceed sets proceed.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.GeneralMatcher;
import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.tools.Conn;
import com.galmetor.umran_additions.Common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class DiagValidator3 extends JDialog {

	/**
	 * Accessed with 1-based indexes (i+1), while every array in this dialog is 0-based.
	 */
	protected ValueDefinition values;
	private List<BufferedImage> images;
	protected AttributeDefinition attrdef;
	private Conn conn;
	/**
	 * Used only to open DiagMatcher.
	 */
	private int companyId;

	//matching
	private String[] currentMatch;
	/**
	 * False when GeneralMatcher returned null; this disables the use-matched button, and clicks on
	 * the matched row then only show a message.
	 */
	private boolean matchable;

	//confirmation
	private boolean proceed;

	/**
	 * One flag per value, indexed 0-based by the global column; row 3 clicks toggle it and the
	 * renderer reads it for the green shading.
	 */
	private boolean[] validated;

	/**
	 * True only after Save and Proceed; Save and Close or closing the window leaves it false.
	 */
	public boolean isProceed() {
		return proceed;
	}

	public DiagValidator3(Frame parent, boolean modal, final int companyId, final AttributeDefinition attrdef, List<BufferedImage> images, ValueDefinition values, Conn conn) {
		super(parent, modal);
		this.attrdef = attrdef;
		this.images = images;
		this.values = values;
		this.conn = conn;
		this.companyId = companyId;
		
		// Must run first, because the buttons and tableContainer used below are created there.
		initComponents();

		// Created before buildTable, which clears and refills these lists on every call.
		tableScrollPanes = new ArrayList<JScrollPane>();
		validateTables = new ArrayList<JTable>();
		tabColStart = new ArrayList<Integer>(3);
		tabColEnd = new ArrayList<Integer>(3);

		// A null result means the attribute cannot be matched; an empty list means it is matchable
		// but has no candidate, so the matched row shows "(No match)".
		List<String[]> matches=GeneralMatcher.matchByValues(attrdef,values,conn);
		if(matches==null) {
			matchable=false;
			cmdUseMatched.setEnabled(false);
		} else {
			matchable=true;

			if(matches.isEmpty()) {
				currentMatch=null;
			} else {
				currentMatch=matches.get(0);
			}
		}

		final int len=attrdef.getAttribute_len();
		validated=new boolean[len];
		for(int i=0; i<len; ++i) {
			// A value that is already locked starts out validated.
			validated[i]=values.isLock(i+1);
		}

		buildTable();

		// initComponents leaves both save buttons disabled; they are enabled here only if nothing
		// unvalidated remains.
		cmdClose.setEnabled(allValidated());
		cmdProceed.setEnabled(allValidated());
	}

	/**
	 * Values that are null or empty need no validation; e.g. values "A", "", null with all flags
	 * false give false, and setting the first flag makes it true.
	 */
	private boolean allValidated() {
		final int len=attrdef.getAttribute_len();
		for(int i=0; i<len; ++i) {
			final boolean b=validated[i];
			final String v=values.getValue(i+1);
			if(!b && (v!=null) && !v.isEmpty()) return false;
		}

		return true;
	}

	/**
	 * Clears the container and the segment lists first, so it can be called again after values or
	 * currentMatch change.
	 */
	protected void buildTable() {
		final int desktopWidth=Toolkit.getDefaultToolkit().getScreenSize().width;

		FontMetrics fm=this.getFontMetrics(this.getFont());

		// The column count comes from the attribute type, not from getAttribute_len; type 18
		// yields 9 columns.
		int len=attrdef.getAttribute_type();
		if(len==18) len=9;

		tableContainer.removeAll();
		tabColStart.clear();
		tabColEnd.clear();
		validateTables.clear();
		tableScrollPanes.clear();

		final Object[] imageIcons=new Object[len];
		final Object[] extractedTexts=new Object[len];
		final Object[] matchedItems=new Object[len];
		final Object[] validates=new Object[len];

		final int[] colWidths=new int[len];

		ArrayList<Integer> totalWidths=new ArrayList<Integer>(3);

		int currentTotalWidth=0;
		int overallTotalWidth=0;
		// Each wrap below closes the current segment in tabColEnd and opens the next in
		// tabColStart, so both lists stay the same length.
		tabColStart.add(0);

		for(int i=0; i<len; ++i) {

			if(images.get(i)!=null) {
				Image img=(Image)images.get(i);
				// Copies the image into an RGB buffer of the same size for the icon.
				BufferedImage b=new BufferedImage(img.getWidth(this)/1, img.getHeight(this)/1, BufferedImage.TYPE_INT_RGB);
				b.createGraphics().drawImage(img,0,0,b.getWidth(),b.getHeight(),this);
				imageIcons[i]=new ImageIcon(b);
			} else {
				imageIcons[i]=null;
			}

			extractedTexts[i]=values.getValue(i+1);

			if(matchable && (currentMatch!=null)) {
				matchedItems[i]=currentMatch[i];
			} else {
				if(matchable) {
					matchedItems[i]="(No match)";
				} else {
					matchedItems[i]="(This attribute cannot be matched)";
				}
			}

			validates[i]="(Click to validate)";


			// Width is at least 50, otherwise the widest of the image and each text plus 20 pixels
			// of padding.
			int colWidth=50;
			int textWidth;

			if(imageIcons[i]!=null) {
				textWidth=((ImageIcon)imageIcons[i]).getIconWidth();
				if(textWidth>colWidth) colWidth=textWidth;
			}
			if(extractedTexts[i]!=null) {
				textWidth=fm.stringWidth(extractedTexts[i].toString())+20;
				if(textWidth>colWidth) colWidth=textWidth;
			}
			if(matchedItems[i]!=null) {
				textWidth=fm.stringWidth(matchedItems[i].toString())+20;
				if(textWidth>colWidth) colWidth=textWidth;
			}
			if(validates[i]!=null) {
				textWidth=fm.stringWidth(validates[i].toString())+20;
				if(textWidth>colWidth) colWidth=textWidth;
			}

			colWidths[i]=colWidth;

			// Starts a new table when this column would pass the screen width; e.g. with a
			// 1280-pixel screen and widths 500, 500, 400, the third column gives 1400 > 1280, so
			// the first table holds columns 0–1 and the second holds column 2.
			if((currentTotalWidth+colWidth)>desktopWidth) {
				totalWidths.add(currentTotalWidth);
				if(overallTotalWidth<currentTotalWidth) overallTotalWidth=currentTotalWidth;
				tabColEnd.add(i);
				tabColStart.add(i);
				currentTotalWidth=0;
			}

			currentTotalWidth+=colWidth;
		}
		// Closes the last segment, so totalWidths has one entry per table.
		totalWidths.add(currentTotalWidth);
		if(overallTotalWidth<currentTotalWidth) overallTotalWidth=currentTotalWidth;
		tabColEnd.add(len);

		for(int t=0; t<totalWidths.size(); ++t) {

			final int colStart=tabColStart.get(t);
			final int colEnd=tabColEnd.get(t);

			final JTable validateTable = new JTable();

			validateTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			// Cells cannot be edited, so a click only selects the cell and the mouse listener
			// handles it.
			DefaultTableModel model=new DefaultTableModel() {

				/* (non-Javadoc)
				 * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
				 */
				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};

			validateTable.setModel(model);

			final JScrollPane tableScrollPane = new JScrollPane();
			tableScrollPane.setViewportView(validateTable);

			validateTable.addMouseListener(new MouseAdapter() {

				/* (non-Javadoc)
				 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
				 */
				@Override
				public void mouseClicked(MouseEvent evt) {
					int row=validateTable.getSelectedRow();

					// Converts the table-local column back to the global attribute index, through
					// the model's column in case the user dragged the columns into another order.
					int col=validateTable.convertColumnIndexToModel(validateTable.getSelectedColumn())+colStart;

					validateCellMouseClicked(validateTable, row, col, evt);
				}
			});

			tableScrollPanes.add(tableScrollPane);

			validateTables.add(validateTable);
			tableContainer.add(tableScrollPane);

			// Header names use the global index c, while the column model below uses table-local
			// indexes.
			for(int c=colStart; c<colEnd; ++c) {
				model.addColumn(attrdef.getAttribute_options().get(c));
			}

			for(int c=0; c<colEnd-colStart; ++c) {
				TableColumn col=validateTable.getColumnModel().getColumn(c);
				col.setCellRenderer(new DefaultTableCellRenderer() {

					/* (non-Javadoc)
					 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
					 */
					@Override
					public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int row, int column) {
						// The renderer object is reused for every cell of the column, so the icon,
						// background and text are reset on each call.
						setFont(DiagValidator3.this.getFont());
						setIcon(null);
						setBackground(null);
						setText("");
						setHorizontalAlignment(JLabel.CENTER);
						// Row 0 holds an ImageIcon or null; the other rows hold text.
						if(row==0) {
							setIcon((javax.swing.ImageIcon)v);
						} else {
							String txt=(v==null) ? "" : v.toString();
							setText(txt);

							// A validated column's darker green replaces the light green of row 3.
							if(row==3) setBackground(new Color(192,255,192));
							if(validated[colStart+t.convertColumnIndexToModel(column)]) setBackground(new Color(128,255,128));
						}

						// A column with empty extracted text turns gray in every row, even when
						// validated.
						Object valRow1=validateTable.getValueAt(1, column);

						if((valRow1==null) || valRow1.toString().isEmpty()) {
							setBackground(new Color(240,240,240));
						}


						return this;
					}
				});
				col.setPreferredWidth(colWidths[c+colStart]);
			}

			// Row order 0 image, 1 extracted text, 2 matched item, 3 validate is what the renderer
			// and validateCellMouseClicked rely on.
			model.addRow(Arrays.copyOfRange(imageIcons, colStart, colEnd));
			validateTable.setRowHeight(0, 100);
			model.addRow(Arrays.copyOfRange(extractedTexts, colStart, colEnd));
			validateTable.setRowHeight(1, 50);
			model.addRow(Arrays.copyOfRange(matchedItems, colStart, colEnd));
			validateTable.setRowHeight(2, 50);
			model.addRow(Arrays.copyOfRange(validates, colStart, colEnd));
			validateTable.setRowHeight(3, 50);

			validateTable.setPreferredSize(new Dimension(totalWidths.get(t),270));
			tableScrollPane.setPreferredSize(new Dimension(overallTotalWidth+20, 300));
		}

		// Packing after all tables are added sizes the dialog to them before centering.
		this.pack();
		Common.centerDialog(this);
	}

	/**
	 * Called by both save buttons before the dialog is disposed.
	 */
	private void lockAll() {
		for(int i=0; i<attrdef.getAttribute_len(); ++i) values.setLock(i+1, true);
	}

	/**
	 * Copies only differing values, marks each changed one with comment2 "a", and rebuilds; with
	 * no current match it does nothing.
	 */
	private void useMatched() {
		if(currentMatch==null) return;

		for(int i=0; i<attrdef.getAttribute_len(); ++i) {
			if(!Objects.equals(values.getValue(i+1), currentMatch[i])) {
				values.setValue(i+1, currentMatch[i]);
				values.setComment2(i+1, "a");
			}
		}

		buildTable();
	}

	/**
	 * col is the 0-based global attribute index, so the ValueDefinition index is col+1; clicks on
	 * row 0 are ignored.
	 */
	protected void validateCellMouseClicked(JTable validateTable, int row, int col, MouseEvent evt) {
		switch(row) {
			case 1:
				// A double click opens a modal editor for this one value; the table is rebuilt
				// after any click on this row so edits show.
				if(evt.getClickCount()==2) {
					new DiagSingleExtraction((Frame) getOwner(), true, values, col+1, images.get(col)).setVisible(true);
				}
				buildTable();
				break;
			case 2:
				if(matchable) {
					if(evt.getClickCount()==2) {
						// A double click opens a modal matcher; a non-null choice replaces
						// currentMatch and is applied to the values at once.
						DiagMatcher m=new DiagMatcher((Frame) getOwner(), true, companyId, attrdef, values, conn);
						m.setVisible(true);

						String[] match=m.getMatch();
						if(match!=null) {
							currentMatch=match;
							useMatched();
						}
					}

					buildTable();
				} else {
					JOptionPane.showMessageDialog(this, "This attribute cannot be matched.");
				}

				break;
			case 3:
				// Only repaints instead of rebuilding, because the renderer reads validated
				// directly.
				validated[col]=!validated[col];
				cmdClose.setEnabled(allValidated());
				cmdProceed.setEnabled(allValidated());

				validateTable.repaint();
				break;
		}
	}


	private void initComponents() {//GEN-BEGIN:initComponents
        tableContainer = new JPanel();
        bottomPanel = new JPanel();
        cmdClose = new JButton();
        cmdProceed = new JButton();
        cmdUseMatched = new JButton();

        // Closing through the window skips lockAll and leaves proceed false.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Validation Wizard");
        tableContainer.setLayout(new GridLayout(0, 1));

        getContentPane().add(tableContainer, BorderLayout.CENTER);

        bottomPanel.setPreferredSize(new Dimension(610, 50));
        cmdClose.setText("Save and Close");
        cmdClose.setEnabled(false);
        cmdClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });

        cmdProceed.setText("Save and Proceed");
        cmdProceed.setEnabled(false);
        cmdProceed.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdProceedActionPerformed(evt);
            }
        });

        cmdUseMatched.setText("Use Matched Items");
        cmdUseMatched.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdUseMatchedActionPerformed(evt);
            }
        });

        GroupLayout bottomPanelLayout = new GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(
            bottomPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(bottomPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cmdUseMatched)
                .addPreferredGap(ComponentPlacement.RELATED, 233, Short.MAX_VALUE)
                .addComponent(cmdClose)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cmdProceed)
                .addContainerGap())
        );
        bottomPanelLayout.setVerticalGroup(
            bottomPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(bottomPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(bottomPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cmdProceed)
                    .addComponent(cmdClose)
                    .addComponent(cmdUseMatched))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        getContentPane().add(bottomPanel, BorderLayout.SOUTH);
        pack();
    }//GEN-END:initComponents

	private void cmdUseMatchedActionPerformed(ActionEvent evt) {
		useMatched();
	}

	private void cmdCloseActionPerformed(ActionEvent evt) {
		lockAll();
		this.setVisible(false);
		dispose();
	}

	/**
	 * Set before dispose, so a caller that reads isProceed after the modal dialog returns sees it.
	 */
	private void cmdProceedActionPerformed(ActionEvent evt) {
		proceed=true;

		lockAll();
		this.setVisible(false);
		dispose();
	}

	//variables
	protected ArrayList<JScrollPane> tableScrollPanes;
	/**
	 * One table per segment, in the same order as tableScrollPanes, tabColStart and tabColEnd.
	 */
	protected ArrayList<JTable> validateTables;

	/**
	 * Segment t covers global columns from tabColStart[t] up to but not including tabColEnd[t].
	 */
	protected ArrayList<Integer> tabColStart;
	protected ArrayList<Integer> tabColEnd;

	//GUI
    private JPanel bottomPanel;
	private JButton cmdClose;
	private JButton cmdProceed;
	private JButton cmdUseMatched;
	private JPanel tableContainer;
}
