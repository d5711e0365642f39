/*
 * Shows a value's field in a text box under the page crop and, on Save, writes the trimmed text
 * back into the ValueDefinition passed in, which is the only way a result leaves the dialog. Save
 * and Cancel both end in doClose, and the window's close box disposes the dialog directly through
 * DISPOSE_ON_CLOSE.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.data.extraction.ValueDefinition;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Edits one field (1-based) of a value beside the crop of the page where it was found (none when
 * img is null). Save writes the text back and, when it changed, marks the field amended (comment2
 * "a"); Cancel or the close box leave the value as it was.
 */
public class DiagSingleExtraction extends javax.swing.JDialog {

    /**
     * values and field are stored first; initComponents must then run before labelImage or
     * txtValue is used, because both are created there and are null until it returns.
     */
    public DiagSingleExtraction(java.awt.Frame parent, boolean modal, ValueDefinition values, int field, BufferedImage img) {
        super(parent, modal);
        this.values = values;
        this.field = field;
        initComponents();
        // A null img gets placeholder text instead of an icon, so the scroll pane shows something
        // either way.
        if (img != null) {
            labelImage.setIcon(new ImageIcon(img));
        } else {
            labelImage.setText("(No image)");
        }
        // The box opens on the field's current text, the same value doSave later compares against
        // to decide whether anything changed.
        txtValue.setText(values.getValue(field));
    }

    /**
     * Trims the text, then writes only when it differs from the stored value, so a save with no
     * real edit leaves the mark alone: stored "12.50" and typed " 12.50 " trim to equal strings
     * and nothing is written.
     */
    private void doSave() {
        String text = txtValue.getText().trim();
        if (!text.equals(values.getValue(field))) {
            values.setValue(field, text);
            // The value is set before the comment2 mark, and both happen only inside the changed
            // branch.
            values.setComment2(field, "a");
        }
        doClose();
    }

    /**
     * Hiding first lets a modal caller's setVisible(true) return; dispose then releases the
     * window's native resources.
     */
    private void doClose() {
        setVisible(false);
        dispose();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrollImage = new javax.swing.JScrollPane();
        labelImage = new javax.swing.JLabel();
        labelValue = new javax.swing.JLabel();
        txtValue = new javax.swing.JTextField();
        cmdSave = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // The close box disposes the dialog without calling doSave, so it behaves like Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Amend Value");

        labelImage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        scrollImage.setViewportView(labelImage);

        labelValue.setText("Value");

        cmdSave.setText("Save");
        cmdSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSaveActionPerformed(evt);
            }
        });

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(scrollImage, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(labelValue)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdSave)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cmdCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(scrollImage, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelValue)
                    .add(txtValue, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cmdSave)
                    .add(cmdCancel))
                .addContainerGap())
        );

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 520x260 dialog: on a 1920x1080 screen it is placed at x 700, y 410.
        setBounds((screenSize.width-520)/2, (screenSize.height-260)/2, 520, 260);
    }// </editor-fold>//GEN-END:initComponents

    private void cmdSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSaveActionPerformed
        doSave();
    }//GEN-LAST:event_cmdSaveActionPerformed

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        doClose();
    }//GEN-LAST:event_cmdCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdSave;
    private javax.swing.JLabel labelImage;
    private javax.swing.JLabel labelValue;
    private javax.swing.JScrollPane scrollImage;
    private javax.swing.JTextField txtValue;
    // End of variables declaration//GEN-END:variables

    private ValueDefinition values;
    /**
     * Field index used both to read the starting text in the constructor and to write the edit
     * back in doSave.
     */
    private int field;
}
