package com.galmetor.extraction.ui;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Loading dialog whose constructor returns at once while the dialog is shown on the event thread.
 */
public class DiagWait extends JDialog {

	/**
	 * This is a modal start-up/loading dialog box which can
	 * be used to notify user of processing
	 */
	private RunnerThread runningThread;

	private class RunnerThread extends Thread {

		public RunnerThread() {
		}

		/* (non-Javadoc)
		 * @see java.lang.Thread#run()
		 */
		@Override
		public void run() {
			System.out.println("About to show wait dialog box");

			//Runs on the event thread, queued by the constructor, so the modal
			//dialog is shown before a closeDialog queued after it hides it.
			DiagWait.super.setVisible(true);
		}
	}

	/** Creates new form DiagWait */
    public DiagWait(Frame parent, String title) {
        // Built non-modal here, but initComponents then sets DOCUMENT_MODAL. That makes
        // setVisible(true) block, which is why RunnerThread runs it later on the event thread.
        super(parent, false);

		initComponents();

		//title is set before the showing is queued
		this.setTitle(title);

		//Queues the showing of the dialog on the event thread so that this
		//constructor returns right away.
		runningThread = new DiagWait.RunnerThread();
		// The dialog may appear only after the constructor has returned.
		javax.swing.SwingUtilities.invokeLater(runningThread);
    }

	public void closeDialog(){
		// Queued after the showing, so the dialog is never shown once it was closed. Calls super
		// directly because the local setVisible override always throws.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DiagWait.super.setVisible(false);
				dispose();
			}
		});
	}

	/**
	 * Disallowed; the dialog is shown by RunnerThread and
	 * closed with closeDialog().
	 */
	@Override
	public void setVisible(boolean b){
		throw new RuntimeException("Illegal use of setVisible(boolean) on DiagWait.\n" +
				"Please use closeDialog()");
	}

	private void initComponents() {//GEN-BEGIN:initComponents

        background = new javax.swing.JPanel();
        statusLbl = new javax.swing.JLabel();
        progressBar = new javax.swing.JProgressBar();

        // The user cannot close it; only closeDialog() removes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
        setResizable(false);

        background.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        background.setLayout(new java.awt.GridBagLayout());

        background.add(statusLbl, new java.awt.GridBagConstraints());

        progressBar.setPreferredSize(new java.awt.Dimension(400, 25));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        background.add(progressBar, gridBagConstraints);

        getContentPane().add(background, java.awt.BorderLayout.CENTER);

        java.awt.Dimension screenSize =
            java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 450×150 box on the screen. For example, a 1920×1080 screen gives x=735 and
        // y=465.
        setBounds((screenSize.width-450)/2, (screenSize.height-150)/2, 450, 150);
    }//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel background;
    /**
     * Public so callers can update the progress and status text directly.
     */
    public javax.swing.JProgressBar progressBar;
    public javax.swing.JLabel statusLbl;
    // End of variables declaration//GEN-END:variables

}
