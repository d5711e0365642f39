package com.galmetor.extraction.ui;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Loading dialog whose constructor returns at once while the dialog is shown from a separate
 * thread.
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

			//Show the modal dialog from here if the caller is in EDT so that
			//the execution is not halted (except display) until this dialog box
			//is dismissed.
			DiagWait.super.setVisible(true);
		}
	}

	/** Creates new form DiagWait */
    public DiagWait(Frame parent, String title) {
        // Built non-modal here, but initComponents then sets DOCUMENT_MODAL. That makes
        // setVisible(true) block, which is why it runs on RunnerThread.
        super(parent, false);

		initComponents();

		//title is set before launching the running thread
		this.setTitle(title);

		//Shows the dialog from a separate thread so that this
		//constructor returns right away.
		runningThread = new DiagWait.RunnerThread();
		// The dialog may appear only after the constructor has returned.
		runningThread.start();
    }

	public void closeDialog(){
		// Calls super directly because the local setVisible override always throws.
		super.setVisible(false);
		dispose();
	}

	/**
	 * Disallowed; the dialog is shown from its own thread and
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
