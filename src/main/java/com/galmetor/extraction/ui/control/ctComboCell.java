package com.galmetor.extraction.ui.control;

import com.galmetor.extraction.data.extraction.AttributeDefinition;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a value cell as a combo box over the attribute's options, showing the cell's value. The
 * callers name the attribute and the value slot (1 or 2) the column holds; the cell's value is
 * that slot's, so the renderer needs neither.
 */
public class ctComboCell extends JComboBox implements TableCellRenderer {

    public ctComboCell(String[] items, AttributeDefinition attrdef, int valueIndex) {
        super(items);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        setSelectedItem(value);
        return this;
    }
}
