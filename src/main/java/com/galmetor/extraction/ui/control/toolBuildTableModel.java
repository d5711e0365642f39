/*
 * Builds Swing table models, either to edit one attribute definition or to list records under
 * fixed headers. setExtractionTable reads the attribute type and passes the definition and the
 * target JTable to one runType method. That method creates a new DefaultTableModel, adds its
 * columns, installs it on the table, turns a fixed set of lock columns into narrow checkbox
 * columns, and then adds rows from the value definitions. Two layouts recur: a fixed header with
 * parameter, value and unnamed lock columns, and a header built from the option list in which each
 * option adds a value column and an unnamed lock column. The class keeps no state; the remaining
 * static methods return new header-only models or set column widths on a table they are given.
 */
package com.galmetor.extraction.ui.control;

import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.tools.Conn;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * All members are static and there are no fields, so a call affects only the JTable and definition
 * passed to it and nothing carries over to the next call.
 */
public class toolBuildTableModel {
	
	/**
	 * Five fixed columns. PARAMETER repeats the attribute name on every row, then come value 1 and
	 * its lock flag, then value 2 and its lock flag. Each value definition adds one row, so a
	 * definition with three values gives three rows that all start with the same name.
	 */
	private static void runType1( DefaultTableModel model ,AttributeDefinition attrdef , JTable table ) {
		
		int size=0;
		
		
        // Assigning to the parameter changes only this method's local reference, because Java
        // passes references by value. The caller's model object stays empty, and the new model
        // reaches the caller only as the table's model.
        model = new DefaultTableModel();
        

        model.addColumn( "PARAMETER" );
        model.addColumn( "ATTRIBUTE" );        
        
        // The unnamed headers are the lock columns. Each sits right after the value it flags, at
        // indexes 2 and 4, which are the indexes styled below.
        model.addColumn( "" );
        model.addColumn( "VALUE" );      
        model.addColumn( "" );
        
        // The model has to be installed before any column is styled. With JTable's default
        // auto-create setting, setModel builds new TableColumn objects from the model, so
        // renderers set earlier would be lost, and before this call the column model still holds
        // the previous columns.
        table.setModel( model );
        
        
        // DefaultTableModel reports Object as the class of every column. Without an explicit
        // Boolean renderer and editor, the lock flags would show as the text true or false rather
        // than as checkboxes that can be ticked.
        TableColumn col = table.getColumnModel().getColumn( 2 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        // The preferred width and the maximum width are both 20 pixels, so the checkbox column
        // stays narrow and does not take a share of extra width when the table resizes.
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        // The same checkbox setup is applied to the second lock column, which follows VALUE at
        // index 4.
        col = table.getColumnModel().getColumn( 4 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
            
        // The size is read once before the loop, so the loop runs exactly that many times and adds
        // one row per entry, in list order.
        size = attrdef.getValues().size();
        for (int i=0;i<size;i++)
	       {
	    	   // Each value definition is asked for positions 1 and 2. Position 1 fills ATTRIBUTE
	    	   // and its lock cell, and position 2 fills VALUE and its lock cell.
	    	   ValueDefinition value = attrdef.getValues().get(i);
	    	   // Rows are added after setModel, which fires row insertions only, so the column
	    	   // setup above survives. The Boolean objects give the checkbox renderer and editor
	    	   // values they can show and toggle.
	    	   model.addRow(new Object[] { attrdef.getAttribute_name() , 
	    			                       value.getValue(1),
	    			                       new Boolean( value.isLock(1) ),
	    			                       value.getValue(2),
	    			                       new Boolean( value.isLock(2) )	} );	    	   
	       }
	}

	/**
	 * Three fixed columns: the attribute name, one value chosen through a combo built from the
	 * attribute's options, and a lock checkbox. Only the first value definition becomes a row, so
	 * the values list needs at least one entry for get(0).
	 */
	private static void runType2( DefaultTableModel model ,AttributeDefinition attrdef ,JTable table ) {
		// This is a local replacement as in runType1, so only the table ends up holding the new
		// model.
		model = new DefaultTableModel();

        model.addColumn( "PARAMETER" );
        model.addColumn( "VALUE" );
        
        model.addColumn( "" );

        // The model is installed before columns 1 and 2 are styled, because setModel replaces the
        // table's column objects.
        table.setModel( model );
        

        // Index 2 is the unnamed lock column, and it is given the checkbox renderer and editor and
        // a width of 20 pixels.
        TableColumn col = table.getColumnModel().getColumn( 2 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
    
        int opt=0;
        // The options are copied into an array for the combo renderer and editor. With no
        // options, the array and the combo are empty.
        String item[] = new String[attrdef.getAttribute_options().size()];
        // The list is read by index up to its size, so the array keeps the option order: the first
        // option becomes entry 0 of the combo. The array is a snapshot of the options taken here.
        for(opt=0;opt<attrdef.getAttribute_options().size();opt++)
        {
        	item[opt]=attrdef.getAttribute_options().get(opt);
        }
        
    
        // the value column picks from the attribute's options
        col = table.getColumnModel().getColumn( 1 );
        
        // The renderer receives the option array, the definition and the number 1. It is installed
        // on VALUE, so it affects only how that column draws.
        col.setCellRenderer( new ctComboCell( item,attrdef,1) );
        
        // The editor is a separate object that receives only the same array, so the renderer and
        // the editor start from the same list of choices.
        col.setCellEditor(   new ctComboCellEditor( item ) );
        
       
	       {
	    	   // A single row is built from element 0 of the values list. Any further value
	    	   // definitions are not shown in this layout.
	    	   ValueDefinition value = attrdef.getValues().get(0);
	    	   model.addRow(new Object[] { attrdef.getAttribute_name() , 
	    			                       value.getValue(1),
	    			                       new Boolean( value.isLock(1) ),
	    			                       value.getValue(2),
	    			                       new Boolean( value.isLock(2) )	} );	    	   
	       }
	}
	/**
	 * Option-driven layout with one value and lock pair. Each option adds a value column named
	 * after it and an unnamed lock column, but only column 1 becomes a checkbox column, and each
	 * row holds only value 1 and its lock. With two options the model has four columns, and
	 * columns 2 and 3 stay null on every row because DefaultTableModel pads short rows.
	 */
	private static void runType4( DefaultTableModel model ,AttributeDefinition attrdef ,JTable table ) {
		// This is again a local replacement, so the model becomes visible to callers only through
		// the table.
		model = new DefaultTableModel();
		
		String colname=null;
		// one value column plus one lock checkbox column per option
		for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 // The header takes the option text as is, and duplicate texts give duplicate
			 // headers.
			 colname = attrdef.getAttribute_options().get(i);
	    	 // Each option adds a pair, so option k, counting from 0, owns columns 2k and 2k+1.
	    	 // For example, three options give six columns, with the value headers at 0, 2 and 4.
	    	 model.addColumn( colname );	    	   
	    	 // The unnamed header marks the lock column that belongs to the value column just
	    	 // added.
	    	 model.addColumn( "" );  
	    	   
	       }
        
        // All columns are added before setModel. Adding a column to a model the table already
        // holds fires a structure change, which creates new table columns and drops the renderers
        // set below.
        table.setModel( model );
        
        // Index 1 exists only when the option list has at least one entry. With no options the
        // model has no columns, and getColumn(1) throws.
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        
        // Each value definition adds one row, and the list size is checked again on every pass of
        // the loop.
        for (int i=0;i<attrdef.getValues().size();i++)
	       {
	    	   ValueDefinition value = attrdef.getValues().get(i);
	    	   // Value 1 goes under the first option's header, and its lock flag goes into column
	    	   // 1.
	    	   model.addRow(new Object[] {   value.getValue(1),
	    			                       new Boolean( value.isLock(1) ) 	} );	    	   
	       }

	}
	/**
	 * Same five columns as runType1, but VALUE at index 3 uses an option combo and only the first
	 * value definition becomes a row. The combo renderer receives 2 as its third argument, where
	 * runType2 passes 1.
	 */
	private static void runType3( DefaultTableModel model ,AttributeDefinition attrdef , JTable table ) {
		
		
        // The parameter is replaced locally, so the caller's model object is not filled.
        model = new DefaultTableModel();
        

        model.addColumn( "PARAMETER" );
        model.addColumn( "ATTRIBUTE" );        
        
        model.addColumn( "" );
        model.addColumn( "VALUE" );      
        model.addColumn( "" );
        
        // Installing first means the getColumn calls below reach the new model's columns and not
        // the previous ones.
        table.setModel( model );
        
        
        // Index 2 is the lock column for ATTRIBUTE, which holds value 1.
        TableColumn col = table.getColumnModel().getColumn( 2 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        // Index 4 is the lock column for VALUE, which holds value 2.
        col = table.getColumnModel().getColumn( 4 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
            
        
        int opt=0;
        // Same option copy as in runType2. An empty option list gives an empty combo.
        String item[] = new String[attrdef.getAttribute_options().size()];
        for(opt=0;opt<attrdef.getAttribute_options().size();opt++)
        {
        	item[opt]=attrdef.getAttribute_options().get(opt);
        }
        
    
        // the value column picks from the attribute's options
        col = table.getColumnModel().getColumn( 3 );
        
        // The combo is on VALUE, the column that holds getValue(2). ATTRIBUTE keeps the table's
        // default rendering and editing.
        col.setCellRenderer( new ctComboCell( item, attrdef, 2) );
        
        // The editor receives the same option array as the renderer, so the choices offered while
        // editing match the list the renderer was given.
        col.setCellEditor(   new ctComboCellEditor( item ) );
            
        
         {
	    	   // Only element 0 of the values list is used, giving one row, so that list needs at
	    	   // least one entry.
	    	   ValueDefinition value = attrdef.getValues().get(0);
	    	   model.addRow(new Object[] { attrdef.getAttribute_name() , 
	    			                       value.getValue(1),
	    			                       new Boolean( value.isLock(1) ),
	    			                       value.getValue(2),
	    			                       new Boolean( value.isLock(2) )	} );	    	   
	       }
	}
	/**
	 * Option-driven layout with two value and lock pairs. Columns 1 and 3 become checkbox columns,
	 * and each row holds values 1 and 2 with their locks. The option list needs at least two
	 * entries because getColumn(3) needs four columns. A third option would add columns 4 and 5,
	 * which stay null and are drawn as plain cells.
	 */
	private static void runType5( DefaultTableModel model ,AttributeDefinition attrdef , JTable table ) {
		String colname=null;
		
		// The new model is local, so the result reaches the caller only through the table.
		model = new DefaultTableModel();
        
        // Two columns are added per option, in option order, and the header text is used exactly
        // as it appears in the list.
        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
        
        // The header set is complete at this point, so installing the model now creates every
        // table column once, before the styling below.
        table.setModel( model );
        
        
        // Column 1 is the lock column of the first option's pair.
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        // Column 3 is the lock column of the second pair, the highest index this layout styles.
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
            
       
       // One row is added per value definition. An empty values list leaves the headers in place
       // with no rows.
       for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Cells follow the pair layout: value k goes to column 2k-2 and its lock to column
    	   // 2k-1. For example, value 2 fills columns 2 and 3.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) )} );	    	   
       }
       
	}
	/**
	 * Three value and lock pairs. Lock columns 1, 3 and 5 become checkboxes, and each row holds
	 * values 1 to 3 with their locks, so the option list needs at least three entries.
	 */
	private static void runType6( DefaultTableModel model ,AttributeDefinition attrdef , JTable table ) {
		String colname=null;
		
		model = new DefaultTableModel();
        
         // With exactly three options this loop yields six columns, which matches the six cells
         // each row carries below.
         for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
         
        // The model is installed only after every option pair exists, so the styled columns are
        // not replaced afterwards.
        table.setModel( model );
        
        

        TableColumn col = table.getColumnModel().getColumn( 1 );
        
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        // Column 5 is the lock column of the third pair (2 × 3 − 1), the last one this layout
        // styles.
        col = table.getColumnModel().getColumn( 5 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        // Each value definition becomes one row in list order, and the size is checked again on
        // every pass.
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Six cells per row: value 3 lands in column 4 and its lock in column 5.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) ),
    			                       value.getValue(3),
    			                       new Boolean( value.isLock(3) )	} );	    	   
       }
        
       	}
	
	/**
	 * Four value and lock pairs. Lock columns 1, 3, 5 and 7 become checkboxes, and each row holds
	 * values 1 to 4, so at least four options are needed.
	 */
	private static void runType7( DefaultTableModel model ,AttributeDefinition attrdef , JTable table ) {
		String colname=null;
		
		model = new DefaultTableModel();

        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
        
        // Columns are complete before the model is installed, keeping the checkbox setup below
        // intact.
        table.setModel( model );
        
        
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 5 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        // Index 7 is the lock column of the fourth pair, and it exists only when there are at
        // least four options.
        col = table.getColumnModel().getColumn( 7 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
            
       
       for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Eight cells per row: value 4 lands in column 6 and its lock in column 7.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) ),
    			                       value.getValue(3),
    			                       new Boolean( value.isLock(3 ) ),
    			                       value.getValue(4),
    			                       new Boolean( value.isLock(4) )	} );	    	   
       }
       
	}
	
	/**
	 * Seven value and lock pairs. Lock columns 1 to 13 in steps of two become checkboxes, and each
	 * row holds values 1 to 7, so at least seven options are needed and fourteen columns result.
	 */
	private static void runType9( DefaultTableModel model ,AttributeDefinition attrdef , JTable table ) {
		String colname=null;
		model = new DefaultTableModel();

        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
        
        // The model is installed after all fourteen or more columns exist, then the odd-indexed
        // lock columns are styled.
        table.setModel( model );
        
        
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 5 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 7 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        // Lock columns follow 2k−1 for pair k: pair 5 uses column 9, and pair 7 uses column 13
        // below.
        col = table.getColumnModel().getColumn( 9 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 11 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 13 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        // Each value definition becomes one row with fourteen cells.
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Value 7 and its lock fill columns 12 and 13, the last pair this layout fills.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) ),
    			                       value.getValue(3),
    			                       new Boolean( value.isLock(3) ),
    			                       value.getValue(4),
    			                       new Boolean( value.isLock(4) ),
    			                       value.getValue(5),
    			                       new Boolean( value.isLock(5) ),
    			                       value.getValue(6),
    			                       new Boolean( value.isLock(6) ),
    			                       value.getValue(7),
    			                       new Boolean( value.isLock(7) )	} );	    	   
       }
        
       	}
	/**
	 * Five value and lock pairs. Lock columns 1, 3, 5, 7 and 9 become checkboxes, and each row
	 * holds values 1 to 5, so at least five options are needed.
	 */
	private static void runType10( DefaultTableModel model ,AttributeDefinition attrdef, JTable table ) {
		String colname=null;
		model = new DefaultTableModel();
        
        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
        
        table.setModel( model );
        
        
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 5 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 7 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        // Column 9 belongs to the fifth pair (2 × 5 − 1). With only four options the model has
        // eight columns, and this call throws.
        col = table.getColumnModel().getColumn( 9 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Ten cells per row: value 5 and its lock fill columns 8 and 9.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) ),
    			                       value.getValue(3),
    			                       new Boolean( value.isLock(3) ),
    			                       value.getValue(4),
    			                       new Boolean( value.isLock(4) ),
    			                       value.getValue(5),
    			                       new Boolean( value.isLock(5) )	} );	    	   
       }
        
	}
	/**
	 * Three fixed columns with no combo. Every value definition gives a row holding the attribute
	 * name, value 1 and its lock flag. An empty values list leaves the headers and no rows.
	 */
	private static void runType11( DefaultTableModel model ,AttributeDefinition attrdef , JTable table ) {
		
		
		// The model is local, so the caller sees it only through the table.
		model = new DefaultTableModel();
        

        model.addColumn( "PARAMETER" );
        model.addColumn( "VALUE" );      
        model.addColumn( "" );
        
        // The model is installed before styling, because setModel replaces the table's column
        // objects.
        table.setModel( model );
        
        
        // Index 2 is the only lock column in this layout.
        TableColumn col = table.getColumnModel().getColumn( 2 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        
        // All value definitions are shown here, one per row, unlike runType2, which shows only the
        // first.
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Only position 1 of each value definition appears, with the attribute name repeated on
    	   // every row.
    	   model.addRow(new Object[] { attrdef.getAttribute_name() , 
    			                      value.getValue(1),
    			                       new Boolean( value.isLock(1) )	} );	    	   
       }
		
		
	}
	/**
	 * Builds the same columns and rows as runType5: two option pairs, lock columns 1 and 3, and
	 * values 1 and 2 per row. At least two options are needed.
	 */
	private static void runType12( DefaultTableModel model ,AttributeDefinition attrdef , JTable table ) {
		String colname=null;
		model = new DefaultTableModel();
        
        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
        
        table.setModel( model );
        
        
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
            
        
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Four cells per row: value 2 and its lock fill columns 2 and 3.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) )	,
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) )	} );	    	   
       }
        
	}
	/**
	 * Builds the same columns and rows as runType4: one checkbox column at index 1, and only value
	 * 1 and its lock per row. At least one option is needed.
	 */
	private static void runType13( DefaultTableModel model ,AttributeDefinition attrdef , JTable table ) {
		String colname=null;
		
		model = new DefaultTableModel();
        
        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
        table.setModel( model );
        
        
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
   
        
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Two cells per row. Any columns from further options stay null.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) )	} );	    	   
       }
        
        
	}
	/**
	 * Eight value and lock pairs. Lock columns 1 to 15 in steps of two become checkboxes, and each
	 * row holds values 1 to 8, so at least eight options and sixteen columns are needed.
	 */
	private static void runType14(DefaultTableModel model ,AttributeDefinition attrdef, JTable table ) {
		String colname=null;
		
		model = new DefaultTableModel();
        
        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
        
        table.setModel( model );
        
        
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 5 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 7 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 9 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 11 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 13 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
         
        // Column 15 is the lock column of the eighth pair (2 × 8 − 1), the highest index this
        // layout styles.
        col = table.getColumnModel().getColumn( 15 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Sixteen cells per row: value 8 and its lock fill columns 14 and 15.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) ),
    			                       value.getValue(3),
    			                       new Boolean( value.isLock(3) ),
    			                       value.getValue(4),
    			                       new Boolean( value.isLock(4) ),
    			                       value.getValue(5),
    			                       new Boolean( value.isLock(5) ),
    			                       value.getValue(6),
    			                       new Boolean( value.isLock(6)) ,
    			                       value.getValue(7),
    			                       new Boolean( value.isLock(7) ),
    			                       value.getValue(8),
    			                       new Boolean( value.isLock(8) ) } );	    	   
       }
        
	}
	/**
	 * Six value and lock pairs. Lock columns 1 to 11 in steps of two become checkboxes, and each
	 * row holds values 1 to 6, so at least six options are needed.
	 */
	private static void runType15( DefaultTableModel model ,AttributeDefinition attrdef, JTable table ) {
		String colname=null;
		
		model = new DefaultTableModel();
        
        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
        
        table.setModel( model );
        
        
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 5 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 7 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 9 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        // Column 11 is the lock column of the sixth pair (2 × 6 − 1).
        col = table.getColumnModel().getColumn( 11 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Twelve cells per row: value 6 and its lock fill columns 10 and 11.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) ),
    			                       value.getValue(3),
    			                       new Boolean( value.isLock(3) ),
    			                       value.getValue(4),
    			                       new Boolean( value.isLock(4) ),
    			                       value.getValue(5),
    			                       new Boolean( value.isLock(5) ),
    			                       value.getValue(6),
    			                       new Boolean( value.isLock(6)) 	} );	    	   
       }
	}
	/**
	 * Nine value and lock pairs. Lock columns 1 to 17 in steps of two become checkboxes, and each
	 * row holds values 1 to 9, so at least nine options and eighteen columns are needed. It
	 * receives cid and conn from setExtractionTable.
	 */
	private static void runType17(DefaultTableModel model ,AttributeDefinition attrdef, JTable table , int cid , Conn conn) {
		String colname=null;
		
		model = new DefaultTableModel();
        
        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
        
        table.setModel( model );
        
        
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 5 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 7 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 9 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 11 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 13 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
         
        col = table.getColumnModel().getColumn( 15 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20); 
        
        // Column 17 is the lock column of the ninth pair (2 × 9 − 1).
        col = table.getColumnModel().getColumn( 17 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20); 
        
        
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Eighteen cells per row: value 9 and its lock fill columns 16 and 17.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) ),
    			                       value.getValue(3),
    			                       new Boolean( value.isLock(3) ),
    			                       value.getValue(4),
    			                       new Boolean( value.isLock(4) ),
    			                       value.getValue(5),
    			                       new Boolean( value.isLock(5) ),
    			                       value.getValue(6),
    			                       new Boolean( value.isLock(6)) ,
    			                       value.getValue(7),
    			                       new Boolean( value.isLock(7) ),
    			                       value.getValue(8),
    			                       new Boolean( value.isLock(8) ),
    			                       value.getValue(9),
    			                       new Boolean( value.isLock(9) )} );	    	   
       }
        
	}
	/**
	 * Builds the same nine-pair layout as runType17, with lock columns 1 to 17 and values 1 to 9
	 * per row, but it is called without cid and conn.
	 */
	private static void runType18(DefaultTableModel model ,AttributeDefinition attrdef, JTable table ) {
		String colname=null;
		model = new DefaultTableModel();
        
        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
        
        // As in the other option layouts, every column exists before the model is installed.
        table.setModel( model );
        
        
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 5 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 7 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 9 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
         
        col = table.getColumnModel().getColumn( 11 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
            
        col = table.getColumnModel().getColumn( 13 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 15 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 17 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) ),
    			                       value.getValue(3),
    			                       new Boolean( value.isLock(3) ),
    			                       value.getValue(4),
    			                       new Boolean( value.isLock(4) ),
    			                       value.getValue(5),
    			                       new Boolean( value.isLock(5) ),
    			                       value.getValue(6),
    			                       new Boolean( value.isLock(6)) ,
    			                       value.getValue(7),
    			                       new Boolean( value.isLock(7) ),
    			                       value.getValue(8),
    			                       new Boolean( value.isLock(8) ),
    			                       value.getValue(9),
    			                       new Boolean( value.isLock(9) )} );	    	   
       }
        
	}
	/**
	 * Ten value and lock pairs. Lock columns 1 to 19 in steps of two become checkboxes, and each
	 * row holds values 1 to 10, so at least ten options and twenty columns are needed.
	 */
	private static void runType19(DefaultTableModel model ,AttributeDefinition attrdef, JTable table , int cid , Conn conn) {
		String colname=null;
		
		model = new DefaultTableModel();
        
        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
        
        table.setModel( model );
        
        
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 5 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 7 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 9 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 11 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 13 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
         
        col = table.getColumnModel().getColumn( 15 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20); 
        
        col = table.getColumnModel().getColumn( 17 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20); 
         
        // Column 19 is the lock column of the tenth pair (2 × 10 − 1), the largest index styled
        // anywhere in this class.
        col = table.getColumnModel().getColumn( 19 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20); 
        
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Twenty cells per row: value 10 and its lock fill columns 18 and 19.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) ),
    			                       value.getValue(3),
    			                       new Boolean( value.isLock(3) ),
    			                       value.getValue(4),
    			                       new Boolean( value.isLock(4) ),
    			                       value.getValue(5),
    			                       new Boolean( value.isLock(5) ),
    			                       value.getValue(6),
    			                       new Boolean( value.isLock(6)) ,
    			                       value.getValue(7),
    			                       new Boolean( value.isLock(7) ),
    			                       value.getValue(8),
    			                       new Boolean( value.isLock(8) ),
    			                       value.getValue(9),
    			                       new Boolean( value.isLock(9) ),
    			                       value.getValue(10),
    			                       new Boolean( value.isLock(10) ) } );	    	   
       }
        
	}
	/**
	 * Builds the same seven-pair layout as runType9, with lock columns 1 to 13 and values 1 to 7
	 * per row, and it also receives cid and conn.
	 */
	private static void runType20(DefaultTableModel model,AttributeDefinition attrdef, JTable table , int cid , Conn conn) {
		String colname=null;
		
		model = new DefaultTableModel();
      
        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
        
        table.setModel( model );
        
        
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 5 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 7 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 9 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 11 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 13 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        // Column 13 is the lock column of the seventh pair. At least seven options must exist for
        // this index.
        col.setMaxWidth(20);   
         
        
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Fourteen cells per row, in value-then-lock order for positions 1 to 7.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) ),
    			                       value.getValue(3),
    			                       new Boolean( value.isLock(3) ),
    			                       value.getValue(4),
    			                       new Boolean( value.isLock(4) ),
    			                       value.getValue(5),
    			                       new Boolean( value.isLock(5) ),
    			                       value.getValue(6),
    			                       new Boolean( value.isLock(6)) ,
    			                       value.getValue(7),
    			                       new Boolean( value.isLock(7) )} );	    	   
       }
        
	}

	/**
	 * Builds the same eight-pair layout as runType14, with lock columns 1 to 15 and values 1 to 8
	 * per row, and it also receives cid and conn.
	 */
	private static void runType16( DefaultTableModel model ,AttributeDefinition attrdef , JTable table , int cid , Conn conn) {
		String colname=null;
		model = new DefaultTableModel();
        
        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
        
        table.setModel( model );
        
        
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 5 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 7 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 9 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 11 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 13 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
         
        // Column 15 is the lock column of the eighth pair, so at least eight options are needed.
        col = table.getColumnModel().getColumn( 15 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20); 
            
       
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Sixteen cells per row: value 8 and its lock fill columns 14 and 15.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) ),
    			                       value.getValue(3),
    			                       new Boolean( value.isLock(3) ),
    			                       value.getValue(4),
    			                       new Boolean( value.isLock(4) ),
    			                       value.getValue(5),
    			                       new Boolean( value.isLock(5) ),
    			                       value.getValue(6),
    			                       new Boolean( value.isLock(6)) ,
    			                       value.getValue(7),
    			                       new Boolean( value.isLock(7) ),
    			                       value.getValue(8),
    			                       new Boolean( value.isLock(8) ) } );	    	   
       }
        
    	}
	/**
	 * Builds the same nine-pair layout as runType17, with lock columns 1 to 17 and values 1 to 9
	 * per row, and it also receives cid and conn.
	 */
	private static void runType21 (DefaultTableModel model ,AttributeDefinition attrdef, JTable table , int cid , Conn conn) {
		String colname=null;
		
		model = new DefaultTableModel();
       
        for (int i=0;i<attrdef.getAttribute_options().size();i++)
	       {
			 colname = attrdef.getAttribute_options().get(i);
	    	 model.addColumn( colname );	    	   
	    	 model.addColumn( "" );  
	    	   
	       }
        
       
        table.setModel( model );
        
       
        TableColumn col = table.getColumnModel().getColumn( 1 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 3 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 5 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 7 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 9 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 11 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
        
        col = table.getColumnModel().getColumn( 13 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
         
        col = table.getColumnModel().getColumn( 15 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20); 
        
        col = table.getColumnModel().getColumn( 17 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20); 
       
        
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // Eighteen cells per row: value 9 and its lock fill columns 16 and 17.
    	   model.addRow(new Object[] {  value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) ),
    			                       value.getValue(3),
    			                       new Boolean( value.isLock(3) ),
    			                       value.getValue(4),
    			                       new Boolean( value.isLock(4) ),
    			                       value.getValue(5),
    			                       new Boolean( value.isLock(5) ),
    			                       value.getValue(6),
    			                       new Boolean( value.isLock(6)) ,
    			                       value.getValue(7),
    			                       new Boolean( value.isLock(7) ),
    			                       value.getValue(8),
    			                       new Boolean( value.isLock(8) ),
    			                       value.getValue(9),
    			                       new Boolean( value.isLock(9) )} );	    	   
       }
        
	}
	/**
	 * Builds the same five fixed columns and rows as runType1. The attribute name is repeated in
	 * PARAMETER, and each value definition gives one row with values 1 and 2 and their locks.
	 */
	private static void runType22(DefaultTableModel model ,AttributeDefinition attrdef , JTable table ) {
		
		
        model = new DefaultTableModel();
        

        model.addColumn( "PARAMETER" );
        model.addColumn( "ATTRIBUTE" );        
        
        model.addColumn( "" );
        model.addColumn( "VALUE" );      
        model.addColumn( "" );
        
        // Installing the model comes first so that columns 2 and 4 below are the new model's lock
        // columns.
        table.setModel( model );
        
        
        TableColumn col = table.getColumnModel().getColumn( 2 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);
        
        col = table.getColumnModel().getColumn( 4 );
        col.setCellRenderer( table.getDefaultRenderer( Boolean.class ) );
        col.setCellEditor(   table.getDefaultEditor(   Boolean.class ) );
        col.setPreferredWidth(20);
        col.setMaxWidth(20);   
            
        
        for (int i=0;i<attrdef.getValues().size();i++)
       {
    	   ValueDefinition value = attrdef.getValues().get(i);
    	   // An empty values list leaves the five headers and no rows.
    	   model.addRow(new Object[] { attrdef.getAttribute_name() , 
    			                      value.getValue(1),
    			                       new Boolean( value.isLock(1) ),
    			                       value.getValue(2),
    			                       new Boolean( value.isLock(2) )	} );	    	   
       }
	}
	
	
	/**
	 * Picks the editor layout from attrdef.getAttribute_type() and installs it on table through
	 * the matching runType method. Type 8 and any type outside 1 to 22 match no branch, so the
	 * table keeps whatever model it had. Returns the model the table holds afterwards.
	 */
	public static DefaultTableModel setExtractionTable( AttributeDefinition attrdef , JTable table , int cid , Conn conn)
	{
		// This model is only passed along. Each runType assigns a new model to its own parameter,
		// so this instance is never filled or installed, and the result is read back from the
		// table at the end.
		DefaultTableModel model = new DefaultTableModel();
		
		// The type is read once and compared in order. The first branch that matches runs, and the
		// rest are skipped.
		int type = attrdef.getAttribute_type();
		
		
		// Types 1 and 22 produce the same fixed five-column layout with a row per value. Types 2
		// and 3 add an option combo and show only the first value.
		if (type==1)
		{
			runType1( model ,attrdef ,table );
			
		}
		else
		if (type==2)
		{
			// Type 2 needs a non-empty values list, because its runType reads element 0.
			runType2( model ,attrdef ,table );
			
		}
		else
		if (type==3)
		{
			runType3( model ,attrdef ,table );
			
		}
		else
		if (type==4)
		{
			runType4( model ,attrdef ,table );
			
		}
		else
		if (type==5)
		{
			runType5( model ,attrdef ,table );
			
		}
		else
		if (type==6)
		{
			runType6( model ,attrdef ,table );
			
		}
		else
		if (type==7)
		{
			runType7( model ,attrdef ,table );
			
		}
		else
		if (type==9)
		{
			runType9( model ,attrdef ,table );
			
		}
		else
		if (type==10)
		{
			runType10( model ,attrdef ,table );
			
		}
		else
		if (type==11)
		{
			runType11( model ,attrdef ,table );
			
		}
		else
		if (type==12)
		{
			runType12( model ,attrdef ,table );
			
		}
		else
		if (type==13)
		{
			runType13( model ,attrdef ,table );
			
		}
		else
		if (type==14)
		{
			runType14( model ,attrdef ,table );
			
		}
		else
		if (type==15)
		{
			runType15( model ,attrdef ,table );
			
		}
		else
		if (type==16)
		{
            // Types 16, 17, 19, 20 and 21 also pass cid and conn. The other branches pass only the
            // model, the definition and the table.
            runType16( model ,attrdef ,table , cid , conn);
            
		}
		else
		if (type==17)
		{
			runType17( model ,attrdef ,table , cid , conn);
			
		}
		else
		if (type==18)
		{
			runType18( model ,attrdef ,table );
			
		}
		else
		if (type==19)
		{
			runType19( model ,attrdef ,table , cid , conn);
			
		}
		else
		if (type==20)
		{
			runType20( model ,attrdef ,table , cid , conn);
			
		}
		else
		if (type==21)
		{
			runType21( model ,attrdef ,table , cid , conn);
			
		}
		else
		if (type==22)
		{
			runType22( model ,attrdef ,table );
			
		}
		
		
		// The cast assumes the table holds a DefaultTableModel. For type 8 or an unmatched type,
		// that is whatever model the table had before, and a model of any other class makes the
		// cast throw ClassCastException.
		return  (DefaultTableModel) table.getModel();
	}
	
	/**
	 * Returns a new DefaultTableModel with no columns and no rows.
	 */
	public static DefaultTableModel buildExtractionTable(AttributeDefinition ad)
	{
		
		// A new instance on each call, so two tables built from it share no data.
		DefaultTableModel dm = new DefaultTableModel();
		
		return dm;
	}
	
	/**
	 * Sets a preferred width of 50 on columns 3, 4, 6 and 7. On a table built from
	 * buildDocumentDisplayPublic, these are Quarter, Month, Type and Revision. The table needs at
	 * least eight columns, or getColumn(7) throws.
	 */
	public static void setTableDocumentPublicWidth(JTable table)
	{
		
		// These widths are set on the table's current TableColumn objects. A later structure
		// change to the model would replace those columns and lose the widths.
		table.getColumnModel().getColumn(3).setPreferredWidth(50);
		
		table.getColumnModel().getColumn(4).setPreferredWidth(50);
		
	    // Column 5 is skipped, so with the public document headers Year keeps its default width.
	    table.getColumnModel().getColumn(6).setPreferredWidth(50);
		
		table.getColumnModel().getColumn(7).setPreferredWidth(50);
		
	}
	
	/**
	 * Twelve headers, added in display order, with no rows. Compared with buildDocumentDisplay it
	 * adds Status and Held By, so Doc ID is the twelfth header here and the tenth there.
	 */
	public static CustomTableModel buildDocumentDisplayPublic(){
		
		
		CustomTableModel dm = new CustomTableModel();
		dm.addColumn("Company");
		dm.addColumn("Ticker");
		dm.addColumn("Industry");
		dm.addColumn("Quarter");
		dm.addColumn("Month");
		dm.addColumn("Year");
		dm.addColumn("Type");
		// Revision is the eighth header added, the last one setTableDocumentPublicWidth resizes.
		dm.addColumn("Revision");
		dm.addColumn("Priority");
		dm.addColumn("Status");
		dm.addColumn("Held By");
		// Doc ID is added last, after the two headers that buildDocumentDisplay lacks.
		dm.addColumn("Doc ID");
		return dm;
		
	}
	
	/**
	 * Nine headers, with User Name first and Users last, and no rows. Each call returns a new
	 * model.
	 */
	public static CustomTableModel buildUserDisplayModel(){
		
		
		CustomTableModel dm = new CustomTableModel();
		
		    dm.addColumn("User Name");
			dm.addColumn("Name");
			dm.addColumn("Active");
			dm.addColumn("Read Only");
			dm.addColumn("Extraction");
			dm.addColumn("Q/A");
			dm.addColumn("Docs");
			dm.addColumn("Company");
			dm.addColumn("Users");
		
		
		return dm;
		
	}
	
	
	/**
	 * Eight headers, with C-ID last. The header texts keep their mixed upper and lower case
	 * exactly as written.
	 */
	public static CustomTableModel buildCompanyDetailDisplay(){
		
		
		CustomTableModel dm = new CustomTableModel();
		dm.addColumn("Company Name");
		dm.addColumn("Ticker");
		dm.addColumn("SECTOR");
		dm.addColumn("PAR VALUE");
		dm.addColumn("STOCK CODE");
		dm.addColumn("Stock Market");
		dm.addColumn("Sub Stock Market");
		// C-ID is added last, so it is the eighth header of this model.
		dm.addColumn("C-ID");
		return dm;
		
	}
	
	/**
	 * Ten headers, the same as buildDocumentDisplayPublic without Status and Held By, ending with
	 * Doc ID. Each call returns a new, empty model.
	 */
	public static CustomTableModel buildDocumentDisplay(){
		
		
		CustomTableModel dm = new CustomTableModel();
		dm.addColumn("Company");
		dm.addColumn("Ticker");
		dm.addColumn("Industry");
		dm.addColumn("Quarter");
		dm.addColumn("Month");
		dm.addColumn("Year");
		dm.addColumn("Type");
		dm.addColumn("Revision");
		dm.addColumn("Priority");
		dm.addColumn("Doc ID");
		return dm;
		
	}
	
/**
 * Five headers for name parts, a display name and System ID, with no rows. Each call returns a new
 * model.
 */
public static CustomTableModel buildDirectorTable(){
		
		
		CustomTableModel dm = new CustomTableModel();
		dm.addColumn("First Name");
		dm.addColumn("Middle Name");
		dm.addColumn("Last Name");
		dm.addColumn("Display Name");
		dm.addColumn("System ID");
		return dm;
		
	}
	

	
    /**
     * Three headers in order: Document Name, Company Name and Year, with no rows. Each call
     * returns a new model.
     */
    public static CustomTableModel buildCompanyDisplay(){
		
		
		CustomTableModel dm = new CustomTableModel();
		dm.addColumn("Document Name");
		dm.addColumn("Company Name");
		dm.addColumn("Year");
		
		return dm;
		
	}
	
	
	/**
	 * Four headers, ending with ID, with no rows. Each call returns a new model.
	 */
	public static CustomTableModel buildCompany_unlistedDisplay(){
		
		
		CustomTableModel dm = new CustomTableModel();
		
		    dm.addColumn("Company Name");
			dm.addColumn("Registration Number");
			dm.addColumn("Country");
			dm.addColumn("ID");
		
		
		return dm;
		
	}
	
	
/**
 * Four headers: first name, last name, display name and ID, with no rows. Each call returns a new
 * model.
 */
public static CustomTableModel buildIndividualDisplay(){
		
		
		CustomTableModel dm = new CustomTableModel();
		
		    dm.addColumn("First Name");
			dm.addColumn("Last Name");
			dm.addColumn("Display Name");
			dm.addColumn("ID");
		
		
		return dm;
		
	}
	
}
