/*
 * Shows the system users in a three-column table (username, real name, status) and lets the
 * operator add, edit, delete, toggle status or change the password of the selected user. User rows
 * are read through UserDAO with the session's connection. The selected table row is used directly
 * as an index into userlist, so table row i must always be userlist entry i. After every change
 * that touches user data, reload rebuilds both the list and the table.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.dao.UserDAO;
import com.galmetor.extraction.data.User;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.CustomTableModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class FrameUser extends javax.swing.JFrame
{
	/**
	 * Call order matters: initComponents creates tableMain, initCustom then swaps in the real
	 * model, and reload needs that model (cm) to fill it.
	 */
	public FrameUser(AppSession as)
	{
		session = as;
		initComponents();
		initCustom();
		reload();
	}

	private void initCustom()
	{
		// Replaces the four-column placeholder model set in initComponents.
		cm = new CustomTableModel();
		cm.addColumn("USERNAME");
		cm.addColumn("REALNAME");
                cm.addColumn("STATUS");
		tableMain.setModel(cm);
	}

	private void reload()
	{
		// Fetches a fresh list each time, so indexes held from an earlier load are no longer valid
		// after this call.
		userlist = UserDAO.getList(session.getConn());
		
		// The count is saved first because each removeRow shrinks the model; with 3 rows, row 0 is
		// removed three times and the table ends up empty.
		int rows = cm.getRowCount();
		for (int i =0; i < rows; i++)
		{
			cm.removeRow(0);
		}

		for (int i = 0; i < userlist.size(); i++)
		{
			User user = userlist.get(i);
			String status = "";
			// Status 1 shows ACTIVE and 2 shows INACTIVE; any other value leaves the cell as an
			// empty string.
			switch(user.getStatus())
			{
				case 1:	status = "ACTIVE";
						break;
				case 2:	status = "INACTIVE";
						break;
			}
			Object[] data = { user.getUsername(), user.getRealname(),
								status };
			cm.addRow(data);
		}
	}

	private void doActive()
	{
		// Acts only when exactly one row is selected; no selection or a multi-row selection does
		// nothing.
		if (tableMain.getSelectedRowCount() == 1)
		{
			User user = userlist.get(tableMain.getSelectedRow());
			// Status 1 becomes 2; any other value, including 2 or an unknown code, becomes 1.
			if (user.getStatus() == 1)
				user.setStatus(2);
			else
				user.setStatus(1);
			UserDAO.setStatus(user, session.getConn());
			reload();
		}
	}

    private void doNew()
    {
		// A blank User is passed so the dialog creates a new record. reload runs after setVisible
		// returns, so the table shows the dialog's changes only if that call blocks until the
		// dialog closes.
		new DiagUserDetail(new Frame(), true, session, new User()).setVisible(true);
		reload();
    }

    private void doEdit()
    {
		if (tableMain.getSelectedRowCount() == 1)
		{
			User user = userlist.get(tableMain.getSelectedRow());
			// Loads the user's access level into the same object before the dialog opens, so the
			// dialog can show it.
			UserDAO.getAccessLevel(user, session.getConn());
			new DiagUserDetail(new Frame(), true, session, user).setVisible(true);
            reload();
		}
    }

    private void doDelete()
    {
		if (tableMain.getSelectedRowCount() == 1)
		{
			// The user is found by row index before the delete, and reload then re-aligns the list
			// with the table.
			UserDAO.delete(userlist.get(tableMain.getSelectedRow()), session.getConn());
            reload();
		}
    }

	private void doPasswd()
	{
		if (tableMain.getSelectedRowCount() == 1)
		{
			// No reload follows, since the table shows no password data.
			new DiagUserPasswd(new Frame(), true, session,
								userlist.get(tableMain.getSelectedRow())).setVisible(true);
		}
	}

    private void initComponents()
    {
        scrollMain = new JScrollPane();
        tableMain = new JTable();
        jPanel1 = new JPanel();
        cmdNew = new JButton();
        cmdEdit = new JButton();
        cmdDelete = new JButton();
		cmdPasswd = new JButton();
        cmdActive = new JButton();
        cmdClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("System Users");
        setResizable(false);
        // Placeholder model only; initCustom replaces it before any data is loaded.
        tableMain.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
		// Double-clicking a row edits that user, the same as the Edit button.
		tableMain.addMouseListener(new java.awt.event.MouseAdapter()
        {
			@Override
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
				tableMainMouseClicked(evt);
            }
        });
		
		scrollMain.setViewportView(tableMain);

		getContentPane().add(scrollMain, java.awt.BorderLayout.CENTER);

		jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 2));

		cmdNew.setText("New User");
        cmdNew.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cmdNewActionPerformed(evt);
            }
        });
        jPanel1.add(cmdNew);
        cmdEdit.setText("Edit User");
        cmdEdit.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cmdEditActionPerformed(evt);
            }
        });
        jPanel1.add(cmdEdit);
        cmdDelete.setText("Delete User");
        cmdDelete.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cmdDeleteActionPerformed(evt);
            }
        });
        jPanel1.add(cmdDelete);
        cmdPasswd.setText("Change Password");
        cmdPasswd.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cmdPasswdActionPerformed(evt);
            }
        });
        jPanel1.add(cmdPasswd);
        cmdActive.setText("Toggle Active");
        cmdActive.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cmdActiveActionPerformed(evt);
            }
        });
        jPanel1.add(cmdActive);
        cmdClose.setText("Close");
        cmdClose.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cmdCloseActionPerformed(evt);
            }
        });

        jPanel1.add(cmdClose);

		getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a fixed 627x420 window; on a 1920x1080 screen it is placed at x=(1920-627)/2=646
        // and y=(1080-420)/2=330.
        setBounds((screenSize.width-627)/2, (screenSize.height-420)/2, 627, 420);
    }

	private void tableMainMouseClicked(java.awt.event.MouseEvent evt)
	{
		// A single click only selects the row; a second click within the double-click interval
		// opens the editor.
		if (evt.getClickCount() == 2)
			doEdit();
	}

	private void cmdActiveActionPerformed(java.awt.event.ActionEvent evt)
	{
		doActive();
	}

	private void cmdPasswdActionPerformed(java.awt.event.ActionEvent evt)
	{
		doPasswd();
	}

	private void cmdDeleteActionPerformed(java.awt.event.ActionEvent evt)
	{
		doDelete();
	}

	private void cmdEditActionPerformed(java.awt.event.ActionEvent evt)
	{
		doEdit();
	}

	private void cmdNewActionPerformed(java.awt.event.ActionEvent evt)
	{
		doNew();
	}
                                 
	private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt)
	{
		this.setVisible(false);
		// dispose releases the window's resources; the close button on the title bar does the same
		// through DISPOSE_ON_CLOSE.
		this.dispose();
	}
        
	// Variables declaration - do not modify                     
	private AppSession session = null;

	/**
	 * Same order as the table rows, which the action methods rely on when they map a selected row
	 * to a user.
	 */
	private List<User> userlist = null;

	/**
	 * Holds the displayed rows; reload clears and refills it.
	 */
	private CustomTableModel cm = null;

	private javax.swing.JButton cmdActive;
	private javax.swing.JButton cmdClose;
    private javax.swing.JButton cmdDelete;
    private javax.swing.JButton cmdEdit;
    private javax.swing.JButton cmdNew;
	private javax.swing.JButton cmdPasswd;
    private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane scrollMain;
    private javax.swing.JTable tableMain;
	// End of variables declaration                   
}
