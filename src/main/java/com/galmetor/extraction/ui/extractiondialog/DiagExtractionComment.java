/*
 * Provides a dialog that edits three comment texts held in a ValueDefinition: comment1 slot 1,
 * comment2 slot 1 and comment2 slot 2, shown as amendment, external and internal. initCustom
 * copies them into three text areas when the dialog opens. Submit writes the trimmed text back
 * into the same ValueDefinition and closes. Cancel or the window close button closes without
 * writing, so the value keeps its earlier text. Nothing is stored in a database here; the caller
 * owns the ValueDefinition and any saving.
 */
package com.galmetor.extraction.ui.extractiondialog;

import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.ui.control.AppSession;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DiagExtractionComment extends javax.swing.JDialog {
    
    /**
     * The text areas are created first, because initCustom fills them from the value straight
     * away.
     */
    public DiagExtractionComment(Frame parent, boolean modal, AppSession session, ValueDefinition value) {
        super(parent, modal);
        this.session=session;
        this.value=value;
        initComponents();
        initCustom();
    }
    
    /**
     * Each area shows one slot: the amendment area shows getComment1(1), and the external and
     * internal areas show getComment2(1) and getComment2(2).
     */
    private void initCustom(){
        txtAmmend.setText(value.getComment1(1));
        txtExt.setText(value.getComment2(1));
        txtInt.setText(value.getComment2(2));
    }
    
    /**
     * Hides and then disposes the window. The value holds whatever doSubmit last wrote, if
     * anything.
     */
    private void doClose(){
        this.setVisible(false);
        this.dispose();
    }
    
    /**
     * Each text is trimmed before it is stored, so text made only of spaces or line breaks is
     * stored as an empty string. The slots written are the same three that initCustom read, so
     * opening and submitting without edits keeps each value apart from surrounding whitespace.
     */
    private void doSubmit(){
        value.setComment1(1,txtAmmend.getText().trim());
        value.setComment2(1,txtExt.getText().trim());
        value.setComment2(2,txtInt.getText().trim());
        doClose();
    }
    
    private void initComponents() {
        panelMain = new JPanel();
        labelAmmend = new JLabel();
        scrollAmmend = new JScrollPane();
        txtAmmend = new JTextArea();
        labelExt = new JLabel();
        scrollExt = new JScrollPane();
        txtExt = new JTextArea();
        labelInt = new JLabel();
        scrollInt = new JScrollPane();
        txtInt = new JTextArea();
        cmdSubmit = new JButton();
        cmdCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Comments");
        setResizable(false);

        labelAmmend.setText("Ammendment");

        txtAmmend.setColumns(20);
        // Style 0 is Font.PLAIN, so the text is plain 12-point Courier, and columns of text line
        // up.
        txtAmmend.setFont(new Font("Courier", 0, 12));
        txtAmmend.setRows(5);
        scrollAmmend.setViewportView(txtAmmend);

        labelExt.setText("External Comment");

        txtExt.setColumns(20);
        txtExt.setFont(new Font("Courier", 0, 12));
        txtExt.setRows(5);
        scrollExt.setViewportView(txtExt);

        labelInt.setText("Internal Comment");

        txtInt.setColumns(20);
        txtInt.setFont(new Font("Courier", 0, 12));
        txtInt.setRows(5);
        scrollInt.setViewportView(txtInt);

        cmdSubmit.setText("Submit");
        cmdSubmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSubmitActionPerformed(evt);
            }
        });

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout panelMainLayout = new org.jdesktop.layout.GroupLayout(panelMain);
        panelMain.setLayout(panelMainLayout);
        // Each label is followed by its text area at a width of 326. The Submit and Cancel buttons
        // share the internal comment's column and sit below it in the vertical sequence.
        panelMainLayout.setHorizontalGroup(
            panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelMainLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panelMainLayout.createSequentialGroup()
                        .add(labelAmmend)
                        .add(55, 55, 55)
                        .add(scrollAmmend, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE))
                    .add(panelMainLayout.createSequentialGroup()
                        .add(labelExt)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 27, Short.MAX_VALUE)
                        .add(scrollExt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 326, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(2, panelMainLayout.createSequentialGroup()
                        .add(labelInt)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 30, Short.MAX_VALUE)
                        .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(panelMainLayout.createSequentialGroup()
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(cmdSubmit)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(cmdCancel))
                            .add(scrollInt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 326, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        panelMainLayout.setVerticalGroup(
            panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelMainLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(scrollAmmend, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 115, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(labelAmmend))
                .add(6, 6, 6)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labelExt)
                    .add(scrollExt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 115, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(4, 4, 4)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labelInt)
                    .add(scrollInt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 115, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelMainLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cmdSubmit)
                    .add(cmdCancel))
                .addContainerGap())
        );
        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 509×440 window. On a 1920×1080 screen, x = (1920−509)/2 = 705 after integer
        // division, and y = (1080−440)/2 = 320.
        setBounds((screenSize.width-509)/2, (screenSize.height-440)/2, 509, 440);
    }

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {
        doClose();
    }

    private void cmdSubmitActionPerformed(java.awt.event.ActionEvent evt) {
        doSubmit();
    }
    
    /**
     * value is the caller's object. Both reads and writes go to it directly, so changes are
     * visible to the caller after Submit.
     */
    private AppSession session = null;
    private ValueDefinition value = null;
    private JButton cmdCancel;
    private JButton cmdSubmit;
    private JLabel labelAmmend;
    private JLabel labelExt;
    private JLabel labelInt;
    private JPanel panelMain;
    private JScrollPane scrollAmmend;
    private JScrollPane scrollExt;
    private JScrollPane scrollInt;
    private JTextArea txtAmmend;
    private JTextArea txtExt;
    private JTextArea txtInt;
    
}
