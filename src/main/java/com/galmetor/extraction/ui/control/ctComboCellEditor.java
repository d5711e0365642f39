package com.galmetor.extraction.ui.control;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Edits a value cell by picking one of the attribute's options.
 */
public class ctComboCellEditor extends DefaultCellEditor {

    public ctComboCellEditor(String[] items) {
        super(new JComboBox(items));
    }
}
