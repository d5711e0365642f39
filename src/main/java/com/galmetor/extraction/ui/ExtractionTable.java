/*
 * Shows the values of one attribute definition as a read-only Swing table, with one row per value
 * and one column per attribute field, and colours each cell by its issue, amend or lock state.
 * Headers come from the attribute options, or the field index once the options run out, and maps
 * between header name, field index and view column let lookups go by name rather than position.
 * Each render measures the cell text, stores the width in a per-row matrix, and widens the column
 * and the table's preferred size when needed. A column-model listener grows the preferred width
 * after manual resizes, and a flag tells the two kinds of resize apart. Mouse press and release
 * track a row drag and pass the start and stop rows to an overridable hook.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ExtractionTable extends JTable {
	protected AttributeDefinition attrDef;
	protected ArrayList<String> fieldNames;
	/**
	 * Maps each header name to its field index; it is filled once in the constructor and never
	 * changed afterwards.
	 */
	protected HashMap<String,Integer> fieldNameIndexes;
	/**
	 * Maps each header name to its current view column; it starts equal to the field index and is
	 * updated by columnMoved.
	 */
	protected HashMap<String,Integer> columnNameIndexes;
	/**
	 * Set while setCellWidth changes a column width, so the column-model listener only records the
	 * new widths instead of growing the table a second time.
	 */
	protected boolean isExtractTableResizing = false;
	
	protected boolean allowDragging = false;
	protected boolean isRowDragging = false;
	protected Point rowDragStart = null;
	
	protected FontMetrics fm;
	/**
	 * Indexed as [row][field], not by view column; each entry holds the measured text width plus
	 * padding from the last render of that cell.
	 */
	protected int[][] cellWidths;
	
	public ExtractionTable(AttributeDefinition attrDef) {
		super();
		this.attrDef = attrDef;
		this.setModel(new MyTableModel());
		this.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				onTableChanged(e);
			}
		});
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.setRowHeight(20);
		// Measured once from the table font; the renderers use the same font, so measured widths
		// match the drawn text.
		this.fm = this.getFontMetrics(this.getFont());
		
		int len = attrDef.getAttribute_len();
		fieldNames = new ArrayList<String>(len);
		fieldNameIndexes = new HashMap<String, Integer>(len);
		columnNameIndexes = new HashMap<String, Integer>(len);
		for (int i = 0; i < len; i++) {
			String columnName = Integer.toString(i);
			// When the options run short the header is the index itself, e.g. length 3 with
			// options [A, B] gives headers A, B, 2.
			if (attrDef.getAttribute_options().size() > i)
				columnName = attrDef.getAttribute_options().get(i);
			columnNameIndexes.put(columnName, i);
			fieldNameIndexes.put(columnName, i);
			fieldNames.add(columnName);
		}
		
		// fieldNames must be filled before tableSetColumns reads it, and the columns must exist
		// before buildTable sizes the rows.
		tableSetColumns();
		buildTable();
		
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				tableMouseClicked(evt);
			}
			@Override
			public void mousePressed(MouseEvent evt) {
				tableMousePressed(evt);
			}
			@Override
			public void mouseReleased(MouseEvent evt) {
				tableMouseReleased(evt);
			}
		});
	}
	
	/**
	 * Model whose cells can never be edited; getColumnIdentifiers exposes the inherited header
	 * identifier vector.
	 */
	static class MyTableModel extends DefaultTableModel {
	    @Override
		public boolean isCellEditable(int row, int column) {
	       //all cells false
	       return false;
	    }
	    
        public Vector getColumnIdentifiers()
        {
            return columnIdentifiers;
        }
	};
	
	/**
	 * Empty hook run on every model change, for subclasses to override.
	 */
	protected void onTableChanged(TableModelEvent e) {
	}
	
	private void tableSetColumns() {
		MyTableModel tableModel = (MyTableModel)this.getModel();
		int len = attrDef.getAttribute_len();
		for (int i = 0; i < len; i++) {
			String columnName = fieldNames.get(i);
			tableModel.addColumn(columnName);
		}
		// Renderers are attached in a separate loop after every column is added, because each
		// addColumn rebuilds the JTable's default columns from the model and would drop renderers
		// set earlier.
		for (int i = 0; i < len; i++) {
			TableColumn col = columnModel.getColumn(i);
			col.setResizable(true);
			col.setCellRenderer(createCellRenderer(i, col));
		}
		
		TableColumnModelListener columnModelListener = new TableColumnModelListener() {
			// Last known preferred width per column object, used to spot which column a resize
			// changed.
			HashMap<TableColumn, Integer> columnWidths = new HashMap<TableColumn, Integer>(getColumnCount());
			public void columnAdded(TableColumnModelEvent e) {
			}
			public void columnRemoved(TableColumnModelEvent e) {
			}
			public void columnMoved(TableColumnModelEvent e) {
				int from = e.getFromIndex();
				int to = e.getToIndex();
				// Move events also arrive with equal indexes while dragging; only a real swap
				// records the new positions of the two headers involved.
				if (from != to) {
					String fromName = getColumnModel().getColumn(from).getHeaderValue().toString();
					String toName = getColumnModel().getColumn(to).getHeaderValue().toString();
					columnNameIndexes.put(fromName, from);
					columnNameIndexes.put(toName, to);

				}
			}

			public void columnMarginChanged(ChangeEvent e) {
				// if the width change comes from the data, just record the new widths
				if (isExtractTableResizing) {
					for (int i = 0; i < getColumnCount(); i++) {
						TableColumn col = getColumnModel().getColumn(i);
						int newWid = col.getPreferredWidth();
						columnWidths.put(col, newWid);
					}
					return;
				} 
				// Only the first changed column's delta is added, e.g. a column going from 75 to
				// 120 turns a table width of 400 into 445.
				int firstChangedCol = -1;
				int tableWid = getPreferredSize().width;
				for (int i = 0; i < getColumnCount(); i++) {
					TableColumn col = getColumnModel().getColumn(i);
					// The first sighting of a column only records its width and does not count as
					// a change.
					if (!columnWidths.containsKey(col))
						columnWidths.put(col, col.getPreferredWidth());
					else {
						int oldWid = columnWidths.get(col);
						int newWid = col.getPreferredWidth();
						if (oldWid != newWid) {
							columnWidths.put(col, newWid);
							if (firstChangedCol < 0) {
								tableWid += (newWid - oldWid);
								firstChangedCol = i;
							}
						}
					}
				}
				if (firstChangedCol >= 0) {
					// if any columns widths have changed, increase table pref width
					// (if firstChangedCol wasn't set, no col has really changed)
					setPreferredSize(new Dimension(
								tableWid,
								getPreferredSize().height));
				}
			}
			public void columnSelectionChanged(ListSelectionEvent e) {
			}
		};
		columnModel.addColumnModelListener(columnModelListener);
	}

	protected void buildTable() {
		MyTableModel tableModel = (MyTableModel)this.getModel();
		// Rows hold no data; the renderer fetches each cell's text through getCellText.
		tableModel.setRowCount(attrDef.getValues().size());
		
		int len = attrDef.getAttribute_len();
		
		// The matrix is rebuilt only when the row count changes, so widths measured for the same
		// row count are kept.
		if (cellWidths == null || cellWidths.length != attrDef.getValues().size()) {
			// reset the cell widths and table height only when the row count changes
			cellWidths = new int[attrDef.getValues().size()][len];
			setPreferredSize(new Dimension(
					this.getPreferredSize().width,
					attrDef.getValues().size() * this.getRowHeight()));
		}
	}
	
	public void repaintCells() {
		MyTableModel tableModel = (MyTableModel)getModel();
		tableModel.fireTableDataChanged();
	}
	
	protected int column2Field(int column) {
		// Data model columns are not ordered,so an index into the
		// array of columns isn't much good. Use the header name to 
		// look up the field name and get its index from the map.
		String colHeader = getColumnModel().getColumn(column).
								getHeaderValue().toString();
		return fieldNameIndexes.get(colHeader);
	}
	protected int field2Column(int field) {
		// Data model columns are not ordered,so the fieldname corresponding
		// to a column index is not known. You must look up the column
		// in the map using the fieldname to find the column.
		String fieldName = fieldNames.get(field);
		return columnNameIndexes.get(fieldName);
	}
	
	protected String getCellText(int row, int column) {
		if (row >= attrDef.getValues().size())
			return "";
		
		int field = column2Field(column);
		ValueDefinition valDef = attrDef.getValues().get(row);
		// ValueDefinition numbers its fields from 1, so field 0 reads getValue(1).
		return valDef.getValue(field+1);
	}
	/**
	 * Returns the widest recorded width for the column's field across all rows, or 0 when there
	 * are no rows.
	 */
	protected int getMaxCellWidth(int column) {
		int field = column2Field(column);
		int maxWidth = 0;
		for (int i = 0; i < cellWidths.length; i++)
			if (cellWidths[i][field] > maxWidth)
				maxWidth = cellWidths[i][field];
		return maxWidth;
	}
	
	protected void setCellWidth(int row, int column, int width) {
		// A column never shrinks here, and 50 is its floor; e.g. if the widest cell measures 30
		// the target becomes 50, and the column only changes if its preferred width is below that.
		int minWidth = 50;
		if (cellWidths != null) {
			int field = column2Field(column);
			cellWidths[row][field] = width;
			int maxWidth = getMaxCellWidth(column);
			if (maxWidth < minWidth)
				maxWidth = minWidth;
			if (getColumnModel().getColumn(column).getPreferredWidth() < maxWidth) {
				// if column width needs to be increased, increase table pref width too
				isExtractTableResizing = true;
				getColumnModel().getColumn(column).setPreferredWidth(maxWidth);
				// to get pref table size, find the width of each column and add them
				int totalWid = 0;
				for (int c = 0; c < getColumnModel().getColumnCount(); c++)
					totalWid += getColumnModel().getColumn(c).getPreferredWidth();
				setPreferredSize(new Dimension(totalWid, attrDef.getValues().size() * this.getRowHeight()));
				isExtractTableResizing = false;
			}
		}
		else System.out.println("ERROR: cell width matrix is still null!!!!");
	}
	
	
	protected TableCellRenderer createCellRenderer(final int index, TableColumn col) {
		final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value,
	                boolean isSelected, boolean hasFocus, int row, int column) {
				
				String text = getCellText(row, column);
				
				// Adds 20 pixels of padding to the measured text width.
				int width = fm.stringWidth(text) + 20;
				setCellWidth(row, column, width);
				
				// Passes the looked-up text instead of the model value, since the model cells are
				// empty.
				super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
				
				if (row < attrDef.getValues().size()) {
					// colour the cell by its issue, amend or lock state
					ValueDefinition valDef = attrDef.getValues().get(row);
					int field = column2Field(column);
					// An issue takes precedence over an amend, and an amend over a lock.
					if (valDef.hasIssue(field+1))
						setBackground(new Color(255, 192, 192));
					else if (valDef.hasAmend(field+1))
						setBackground(new Color(160, 255, 255));
					else if (valDef.isLock(field+1))
						setBackground(new Color(160, 255, 160));
					else
						setBackground(null);
				}
				else {
					setBackground(null);
					throw new RuntimeException("getTableCellRendererComponent: " + "row " + row + 
							" doesn't exist in " + attrDef.getAttribute_name() + " ("+attrDef.getValues().size()+" rows)");
				}
				return this;
			}
		};
		renderer.setFont(this.getFont());
		return renderer;
	}
	
	
	/**
	 * Hook run when a drag ends on a different valid row than it started on.
	 */
	protected void dragStopped(MouseEvent evt, int rowStart, int rowStop) {
	}

	private void tableMouseReleased(MouseEvent evt) {
		if (isRowDragging) {
			// The drag flag is cleared even when either row is invalid or the two rows are the
			// same.
			int rowStart = rowAtPoint(rowDragStart);
			if (rowStart >= 0 && rowStart < getRowCount()) {
				Point dragStop = evt.getPoint();
				int rowStop = rowAtPoint(dragStop);
				if (rowStop >= 0 && rowStop < getRowCount()
						&& rowStart != rowStop) {
					dragStopped(evt, rowStart, rowStop);
				}
			}
			isRowDragging = false;
		}
	}
	
	protected void tableMousePressed(MouseEvent evt) {
		// Drags are recorded only when allowDragging is set, and it starts as false.
		if (allowDragging) {
			isRowDragging = true;
			rowDragStart = evt.getPoint();
		}
	}

	protected void tableMouseClicked(MouseEvent evt) {
	}

	
}
