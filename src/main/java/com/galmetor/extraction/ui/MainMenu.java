/*
 * Runs the application's main window, a frame whose only interface is its menu bar, and drives
 * login, logout and the opening of the tool windows. A numeric status held in an AppStatus (1
 * before login, 2 after, 3 while exiting) decides, through toggleMenu, which System and Tools
 * entries are enabled. After login, initAccess uses the user's access names to narrow three Tools
 * entries further. Each menu listener forwards to a handler that, when a session exists, creates,
 * refocuses or rebuilds a window kept in a slot on the AppSession. Logout disposes the visible
 * windows in those slots and every frame in the session's extFrame list, logs the event, and
 * closes the logger and connection before dropping the session.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.data.UserAccess;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.control.AppStatus;
import com.galmetor.extraction.ui.extractiondialog.DiagDirectorSelection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;

/**
 * Top-level frame with an empty content pane; every action starts from an item on the menu bar
 * built in initComponents.
 */
public class MainMenu extends JFrame {

    /**
     * Order matters here. Status must exist before toggleMenu reads it, and initComponents must
     * run first so that the menu items toggleMenu switches are no longer null. Starting at status
     * 1 leaves Login, Reconnect to DB and Exit usable and disables the rest.
     */
    public MainMenu() {
        status = new AppStatus();
        initComponents();
        status.setStatus(1);
        toggleMenu();
    }

    /**
     * Only reached from Change Password, which toggleMenu enables only in status 2, so session and
     * its user are set whenever this runs. The dialog gets this frame, true, the session and the
     * logged-in user.
     */
    private void doChangePasswd () {
        DiagUserPasswd dCP = new DiagUserPasswd ( this, true, session, session.getUser() );
        dCP.setVisible(true);
    }

    /**
     * Maps the status code to the enabled state of four controls. Status 1 allows only Login; 2
     * allows Logout, Tools and Change Password; 3 disables all four. Disabling menuTools greys out
     * the whole Tools menu, so the per-item settings from initAccess only show while status is 2.
     * Reconnect to DB and Exit are never changed here, and any other code leaves the menus as they
     * are.
     */
    private void toggleMenu () {
         //enable & disable menus based on status
        switch ( status.getStatus() ) {
            case 1:
                miLogin.setEnabled(true);
                miLogout.setEnabled(false);
                menuTools.setEnabled(false);
                miChangePasswd.setEnabled(false);
            break;
            case 2:
                miLogin.setEnabled(false);
                miLogout.setEnabled(true);
                menuTools.setEnabled(true);
                miChangePasswd.setEnabled(true);
            break;
            case 3:
                miLogin.setEnabled(false);
                miLogout.setEnabled(false);
                menuTools.setEnabled(false);
                miChangePasswd.setEnabled(false);
            break;
            default:
            break;
        }
    }


    /**
     * A fresh AppSession is made for every attempt, replacing the field that is null while nobody
     * is logged in. Success is read back afterwards from whether the session carries a user, so
     * the check below relies on the dialog having finished by the time setVisible returns.
     */
    private void doLogin () {
        session = new AppSession ();
        DiagLogin dL = new DiagLogin (this, true, session);
        dL.setVisible(true);

        //if the login failed, get rid of the session and return to ready state
        if ( session.getUser() == null ) {
            // A failed attempt still holds a logger and a connection on the session, so both are
            // closed before the session is discarded. Status stays at 1, and Login remains the
            // only way forward.
            session.getLogger().close();
            session.getConn().close();
            session = null;
        } else { //successful login
            // The login is logged against the user's id, with the same second argument the logout
            // entry uses. After status 2 is set, toggleMenu enables the Tools menu as a whole.
            // initAccess must come after that, because it adjusts three individual items inside
            // the menu that was just enabled.
            session.getLogger().logGeneric(session.getUser().getUser_id(), 1, "LOGGED IN");
            status.setStatus(2);
            toggleMenu();

            //disable or enable access based on user categories
            initAccess();
        }
    }

    /**
     * All three restricted items start disabled, so an item stays off unless its access name
     * appears in the list. An empty list leaves all three disabled, while the other Tools entries
     * stay usable. Names are matched exactly and case-sensitively with String.equals.
     */
    private void initAccess () {
        miCompanyListed.setEnabled(false);
        miUsers.setEnabled(false);
        miDocumentUpload.setEnabled(false);

        List<UserAccess> ual = session.getUser().getAccess();
        boolean coml = false;
        boolean userl = false;
        boolean docl = false;

        // Each access entry sets at most one flag, so a repeated name sets the same flag again and
        // changes nothing. Example: the names USERADMIN and DOCUMENTUPLOAD set userl and docl,
        // which enables User Accounts and Upload Document while Hospitals stays disabled.
        for ( int i=0; i<ual.size(); i++ ) {
            if ( ual.get(i).getName().equals("COMPANYLISTED") ) {
                coml = true;
            } else if ( ual.get(i).getName().equals("USERADMIN") ) {
                userl = true;
            } else if ( ual.get(i).getName().equals("DOCUMENTUPLOAD") ) {
                docl = true;
            }
        }

        // Only true flags change anything here; a false flag keeps the disabled state set at the
        // top of the method.
        if ( coml ) {
            miCompanyListed.setEnabled(true);
        }
        if ( userl ) {
            miUsers.setEnabled(true);
        }
        if ( docl ) {
            miDocumentUpload.setEnabled(true);
        }
    }
    
    /**
     * Runs only while a session exists, because Logout is enabled only in status 2 and doExit
     * checks for a session first. Each tracked window that is currently visible is hidden,
     * disposed and cleared from its session slot.
     */
    private void doLogout () {
        //close any other windows that may be open
        if ( session.getCompany_listed() != null && session.getCompany_listed().isVisible() ) {
            session.getCompany_listed().setVisible(false);
            session.getCompany_listed().dispose();
            session.setCompany_listed(null);
        }

        if ( session.getDocument_repository() != null && session.getDocument_repository().isVisible() ) {
            session.getDocument_repository().setVisible(false);
            session.getDocument_repository().dispose();
            session.setDocument_repository(null);
        }

        if ( session.getUser_list() != null && session.getUser_list().isVisible() ) {
            session.getUser_list().setVisible(false);
            session.getUser_list().dispose();
            session.setUser_list(null);
        }

        if ( session.getCompany_unlisted() != null && session.getCompany_unlisted().isVisible() ) {
            session.getCompany_unlisted().setVisible(false);
            session.getCompany_unlisted().dispose();
            session.setCompany_unlisted(null);
        }

        if ( session.getDocument_upload() != null && session.getDocument_upload().isVisible() ) {
            session.getDocument_upload().setVisible(false);
            session.getDocument_upload().dispose();
            session.setDocument_upload(null);
        }

        if ( session.getIndividual_dg() != null && session.getIndividual_dg().isVisible() ) {
            session.getIndividual_dg().setVisible(false);
            session.getIndividual_dg().dispose();
            session.setIndividual_dg(null);
        }

        if ( session.getReferencePrices() != null && session.getReferencePrices().isVisible() ) {
            session.getReferencePrices().setVisible(false);
            session.getReferencePrices().dispose();
            session.setReferencePrices(null);
        }

        if ( session.getMmaReferencePrices() != null && session.getMmaReferencePrices().isVisible() ) {
            session.getMmaReferencePrices().setVisible(false);
            session.getMmaReferencePrices().dispose();
            session.setMmaReferencePrices(null);
        }

        if ( session.getDiagnosis() != null && session.getDiagnosis().isVisible() ) {
            session.getDiagnosis().setVisible(false);
            session.getDiagnosis().dispose();
            session.setDiagnosis(null);
        }

        // Every frame in the session's extFrame list is hidden and disposed, whether visible or
        // not.
        for ( int i=0; i<session.getExtFrame().size(); i++ ) {
            JFrame fd = session.getExtFrame().get(i);
            fd.setVisible(false);
            fd.dispose();
        }

        // Writing the logout entry needs both the user and an open logger, so it comes before the
        // logger is closed. The connection is then closed and cleared. The session is set to null
        // last, after which every window opener and Reconnect to DB return without acting until
        // the next login.
        session.getLogger().logGeneric(session.getUser().getUser_id(), 1, "LOGGED OUT");
        session.getLogger().close();
        session.getConn().close();
        session.setConn(null);
        session = null;
        // Back to status 1, so Login is offered again and Tools is greyed out.
        status.setStatus(1);
        toggleMenu();
    }

    /**
     * Status 3 disables Login, Logout, Tools and Change Password during shutdown. With a session,
     * doLogout then logs out and closes resources, which also sets status back to 1, before
     * System.exit ends the process with code 0. Without a session, the process ends at once.
     */
    private void doExit () {        
        status.setStatus(3);
        if ( session != null ) {
            doLogout();
        }
        System.exit(0);
    }

   
    /**
     * The window openers share one pattern. With no session, nothing happens. With an empty slot,
     * a new window is built with the session and shown. A visible window is brought forward. A
     * stored but hidden window is disposed and replaced, so reopening after a close always gives a
     * newly built window.
     */
    private void showCompanyListed () {
        if ( session == null ) {
            return;
        }
        if ( session.getCompany_listed() == null ) {            
            session.setCompany_listed(new FrameCompanyListed(session));
            session.getCompany_listed().setVisible(true);
        } else {
            if ( session.getCompany_listed().isVisible() ) {
                // Both calls are made: requestFocus can also change which window is focused, while
                // requestFocusInWindow asks for focus only within a window that already has it.
                session.getCompany_listed().requestFocus();
                session.getCompany_listed().requestFocusInWindow();
            } else {
                // Disposing releases the hidden window's native resources before the reference is
                // replaced; the null stored in between is overwritten on the next line.
                session.getCompany_listed().dispose();
                session.setCompany_listed(null);
                session.setCompany_listed(new FrameCompanyListed(session));
                session.getCompany_listed().setVisible(true);
            }
        }
    }

    /**
     * Same create, focus or rebuild steps as showCompanyListed, for the document repository frame.
     * Its entry is not one of the three that initAccess restricts.
     */
    private void showDocumentRepository () {
        if ( session == null ) {
            return;
        }
        if ( session.getDocument_repository() == null ) {
            session.setDocument_repository(new FrameDocumentRepository(session));
            session.getDocument_repository().setVisible(true);
        } else {
            if ( session.getDocument_repository().isVisible() ) {
                session.getDocument_repository().requestFocus();
                session.getDocument_repository().requestFocusInWindow();
            } else {
                session.getDocument_repository().dispose();
                session.setDocument_repository(null);
                session.setDocument_repository(new FrameDocumentRepository(session));
                session.getDocument_repository().setVisible(true);
            }
        }
    }

    /**
     * Serves User Accounts, which initAccess enables only when the user has USERADMIN access. The
     * frame lives in the session's user_list slot, which doLogout also clears.
     */
    private void showUser () {
        if ( session == null ) {
            return;
        }
        if ( session.getUser_list() == null ) {
            session.setUser_list(new FrameUser(session));
            session.getUser_list().setVisible(true);
        } else {
            if ( session.getUser_list().isVisible() ) {
                session.getUser_list().requestFocus();
                session.getUser_list().requestFocusInWindow();
            } else {
                session.getUser_list().dispose();
                session.setUser_list(null);
                session.setUser_list(new FrameUser(session));
                session.getUser_list().setVisible(true);
            }
        }
    }

    /**
     * Serves Invoice Line Items. The session's company_unlisted slot holds a
     * FrameInvoiceLineItems, built and replaced by the same steps as the other openers.
     */
    private void showCompanyUnlisted () {
        if ( session == null ) {
            return;
        }
        if ( session.getCompany_unlisted() == null ) {
            session.setCompany_unlisted(new FrameInvoiceLineItems(session));
            session.getCompany_unlisted().setVisible(true);
        } else {
            if ( session.getCompany_unlisted().isVisible() ) {
                session.getCompany_unlisted().requestFocus();
                session.getCompany_unlisted().requestFocusInWindow();
            } else {
                session.getCompany_unlisted().dispose();
                session.setCompany_unlisted(null);
                session.setCompany_unlisted(new FrameInvoiceLineItems(session));
                session.getCompany_unlisted().setVisible(true);
            }
        }        
    }

    /**
     * Unlike the frame openers, this builds its window with this frame and false as the first two
     * arguments, alongside the session. It is kept in the individual_dg slot, and doLogout closes
     * it like the others.
     */
    private void showIndividualEdit () {
        if ( session == null ) {
            return;
        }
        if ( session.getIndividual_dg() == null ) {
            session.setIndividual_dg(new DiagDirectorSelection(this, false, session));
            session.getIndividual_dg().setVisible(true);
        } else {
            if ( session.getIndividual_dg().isVisible() ) {
                session.getIndividual_dg().requestFocus();
                session.getIndividual_dg().requestFocusInWindow();
            } else {
                session.getIndividual_dg().dispose();
                session.setIndividual_dg(null);
                session.setIndividual_dg(new DiagDirectorSelection(this, false, session));
                session.getIndividual_dg().setVisible(true);
            }
        }        
    }

    /**
     * Serves Upload Document, one of the three entries initAccess restricts, enabled only with
     * DOCUMENTUPLOAD access.
     */
    private void doDocumentUpload () {
        if ( session == null ) {
            return;
        }
        if ( session.getDocument_upload() == null ) {
            session.setDocument_upload(new FrameDocumentUpload(session));
            session.getDocument_upload().setVisible(true);
        } else {
            if ( session.getDocument_upload().isVisible() ) {
                session.getDocument_upload().requestFocus();
                session.getDocument_upload().requestFocusInWindow();
            } else {
                session.getDocument_upload().dispose();
                session.setDocument_upload(null);
                session.setDocument_upload(new FrameDocumentUpload(session));
                session.getDocument_upload().setVisible(true);
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jMenuBar1 = new JMenuBar();
        menuSystem = new JMenu();
        miLogin = new JMenuItem();
        miLogout = new JMenuItem();
        miChangePasswd = new JMenuItem();
        miDBReconnect = new JMenuItem();
        miExit = new JMenuItem();
        menuTools = new JMenu();
        miDocumentRepository = new JMenuItem();
        miDocumentUpload = new JMenuItem();
        miCompanyListed = new JMenuItem();
        miUsers = new JMenuItem();
        miCompanyUnlisted = new JMenuItem();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jMenuItem3 = new JMenuItem();
        miIndividual = new JMenuItem();

        // Closing the window ends the process through EXIT_ON_CLOSE, without going through doExit
        // or doLogout.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Northwind Capture");
        // Fixed size; pack at the end sizes the frame to the 486 by 51 content area plus the menu
        // bar.
        setResizable(false);
        addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                formKeyTyped(evt);
            }
        });

        menuSystem.setText("System");

        miLogin.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
        miLogin.setText("Login");
        miLogin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miLoginActionPerformed(evt);
            }
        });
        menuSystem.add(miLogin);

        miLogout.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        miLogout.setText("Logout");
        miLogout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miLogoutActionPerformed(evt);
            }
        });
        menuSystem.add(miLogout);

        miChangePasswd.setText("Change Password");
        miChangePasswd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miChangePasswdActionPerformed(evt);
            }
        });
        menuSystem.add(miChangePasswd);

        // toggleMenu never disables Reconnect to DB, so its handler checks for a session itself.
        miDBReconnect.setText("Reconnect to DB");
        miDBReconnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miDBReconnectActionPerformed(evt);
            }
        });
        menuSystem.add(miDBReconnect);

        miExit.setText("Exit");
        miExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miExitActionPerformed(evt);
            }
        });
        menuSystem.add(miExit);

        jMenuBar1.add(menuSystem);

        menuTools.setText("Tools");

        miDocumentRepository.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
        miDocumentRepository.setText("Document Repository");
        miDocumentRepository.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miDocumentRepositoryActionPerformed(evt);
            }
        });
        menuTools.add(miDocumentRepository);

        miDocumentUpload.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        miDocumentUpload.setText("Upload Document");
        miDocumentUpload.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miDocumentUploadActionPerformed(evt);
            }
        });
        menuTools.add(miDocumentUpload);

        // Ctrl+T opens Hospitals and Ctrl+Shift+T opens Invoice Line Items; only the Shift mask
        // tells the two shortcuts apart.
        miCompanyListed.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
        miCompanyListed.setText("Hospitals");
        miCompanyListed.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miCompanyListedActionPerformed(evt);
            }
        });
        menuTools.add(miCompanyListed);

        miUsers.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
        miUsers.setText("User Accounts");
        miUsers.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miUsersActionPerformed(evt);
            }
        });
        menuTools.add(miUsers);

        miCompanyUnlisted.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        miCompanyUnlisted.setText("Invoice Line Items");
        miCompanyUnlisted.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miCompanyUnlistedActionPerformed(evt);
            }
        });
        menuTools.add(miCompanyUnlisted);

        // jMenuItem1, jMenuItem2 and jMenuItem3 have no accelerators and are not restricted by
        // initAccess. Their handlers contain the open, focus or rebuild logic inline rather than
        // calling a separate method.
        jMenuItem1.setText("Insurer's Internal Code");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        menuTools.add(jMenuItem1);

        jMenuItem2.setText("MMA Reference Price");
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        menuTools.add(jMenuItem2);

        jMenuItem3.setText("Diagnosis");
        jMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        menuTools.add(jMenuItem3);

        miIndividual.setText("Individuals");
        miIndividual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miIndividualActionPerformed(evt);
            }
        });
        menuTools.add(miIndividual);

        jMenuBar1.add(menuTools);

        setJMenuBar(jMenuBar1);

        // The content pane holds one gap per axis: minimum 0, preferred 486 wide and 51 high, and
        // no upper limit.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 486, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 51, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * session.reconnnect is called only with a live session, because this item stays enabled after
     * logout, when session is null.
     */
    private void miDBReconnectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miDBReconnectActionPerformed
        if ( session != null ) {
            session.reconnnect();
        }
    }//GEN-LAST:event_miDBReconnectActionPerformed

    private void miIndividualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miIndividualActionPerformed
        showIndividualEdit ();
    }//GEN-LAST:event_miIndividualActionPerformed

    private void miDocumentUploadActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miDocumentUploadActionPerformed
        doDocumentUpload ();
    }//GEN-LAST:event_miDocumentUploadActionPerformed

    private void miChangePasswdActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miChangePasswdActionPerformed
        doChangePasswd ();
    }//GEN-LAST:event_miChangePasswdActionPerformed

    private void miCompanyUnlistedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miCompanyUnlistedActionPerformed
        showCompanyUnlisted ();
    }//GEN-LAST:event_miCompanyUnlistedActionPerformed

    private void formKeyTyped(KeyEvent evt) {//GEN-FIRST:event_formKeyTyped
    }//GEN-LAST:event_formKeyTyped

    private void miUsersActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miUsersActionPerformed
        showUser ();
    }//GEN-LAST:event_miUsersActionPerformed

    private void miCompanyListedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miCompanyListedActionPerformed
        showCompanyListed();
    }//GEN-LAST:event_miCompanyListedActionPerformed

    private void miDocumentRepositoryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miDocumentRepositoryActionPerformed
        showDocumentRepository ();
    }//GEN-LAST:event_miDocumentRepositoryActionPerformed

    private void miExitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miExitActionPerformed
        doExit ();
    }//GEN-LAST:event_miExitActionPerformed

    private void miLogoutActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miLogoutActionPerformed
        doLogout();
    }//GEN-LAST:event_miLogoutActionPerformed

    private void miLoginActionPerformed(ActionEvent evt) {//GEN-FIRST:event_miLoginActionPerformed
        doLogin();
    }//GEN-LAST:event_miLoginActionPerformed

/**
 * Opens the Insurer's Internal Code window, stored in the session's referencePrices slot, using
 * the same create, focus or rebuild steps as the openers above.
 */
private void jMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
    if ( session == null ) {
        return;
    }
    if ( session.getReferencePrices() == null ) {
        session.setReferencePrices(new FrameReferencePrices(session));
        session.getReferencePrices().setVisible(true);
    } else {
        if ( session.getReferencePrices().isVisible() ) {
            session.getReferencePrices().requestFocus();
            session.getReferencePrices().requestFocusInWindow();
        } else {
            session.getReferencePrices().dispose();
            session.setReferencePrices(null);
            session.setReferencePrices(new FrameReferencePrices(session));
            session.getReferencePrices().setVisible(true);
        }
    }
}//GEN-LAST:event_jMenuItem1ActionPerformed

/**
 * Opens the MMA Reference Price window, kept in the mmaReferencePrices slot, by the same steps.
 */
private void jMenuItem2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
    if ( session == null ) {
        return;
    }
    if ( session.getMmaReferencePrices() == null ) {
        session.setMmaReferencePrices(new FrameMmaReferencePrices(session));
        session.getMmaReferencePrices().setVisible(true);
    } else {
        if ( session.getMmaReferencePrices().isVisible() ) {
            session.getMmaReferencePrices().requestFocus();
            session.getMmaReferencePrices().requestFocusInWindow();
        } else {
            session.getMmaReferencePrices().dispose();
            session.setMmaReferencePrices(null);
            session.setMmaReferencePrices(new FrameMmaReferencePrices(session));
            session.getMmaReferencePrices().setVisible(true);
        }
    }
}//GEN-LAST:event_jMenuItem2ActionPerformed

/**
 * Opens the Diagnosis window in the diagnosis slot by the same steps; doLogout closes it with the
 * others when it is visible.
 */
private void jMenuItem3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem3ActionPerformed
if ( session == null ) {
        return;
    }
    if ( session.getDiagnosis() == null ) {
        session.setDiagnosis(new FrameDiagnosis(session));
        session.getDiagnosis().setVisible(true);
    } else {
        if ( session.getDiagnosis().isVisible() ) {
            session.getDiagnosis().requestFocus();
            session.getDiagnosis().requestFocusInWindow();
        } else {
            session.getDiagnosis().dispose();
            session.setDiagnosis(null);
            session.setDiagnosis(new FrameDiagnosis(session));
            session.getDiagnosis().setVisible(true);
        }
    }
}//GEN-LAST:event_jMenuItem3ActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenu menuSystem;
    private JMenu menuTools;
    private JMenuItem miChangePasswd;
    private JMenuItem miCompanyListed;
    private JMenuItem miCompanyUnlisted;
    private JMenuItem miDBReconnect;
    private JMenuItem miDocumentRepository;
    private JMenuItem miDocumentUpload;
    private JMenuItem miExit;
    private JMenuItem miIndividual;
    private JMenuItem miLogin;
    private JMenuItem miLogout;
    private JMenuItem miUsers;
    // End of variables declaration//GEN-END:variables
    private AppSession session = null;
    /**
     * Holds the code that toggleMenu reads: 1 after construction or logout, 2 after a successful
     * login, and 3 while exiting.
     */
    private AppStatus status = null;
    private FrameDocumentRepository document_repository = null;
    private FrameCompanyListed company_listed = null;
    private FrameUser user_list = null;
    private FrameInvoiceLineItems company_unlisted = null;


}
