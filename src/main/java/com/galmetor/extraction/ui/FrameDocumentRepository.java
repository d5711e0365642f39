/*
 * Builds a tabbed Document Repository window whose five panels, panelMyDocument through
 * panelRepository, all get the same AppSession and one shared DocumentControl. Once every tab
 * exists, the first tab is selected and the control is reloaded.
 */
package com.galmetor.extraction.ui;

import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.extraction.ui.documentrepositorypanel.DocumentControl;
import com.galmetor.extraction.ui.documentrepositorypanel.panelComplete;
import com.galmetor.extraction.ui.documentrepositorypanel.panelIssue;
import com.galmetor.extraction.ui.documentrepositorypanel.panelMyDocument;
import com.galmetor.extraction.ui.documentrepositorypanel.panelQA;
import com.galmetor.extraction.ui.documentrepositorypanel.panelRepository;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

public class FrameDocumentRepository extends JFrame {
    
    /**
     * <p>
     * Page for document repository.
     * </p>
     * 
     * @param session session object
     */
    public FrameDocumentRepository(AppSession session) {
        // initComponents must run first so that panelTabMain exists, and session must be set
        // before initCustom, which builds the DocumentControl from it.
        initComponents();
        this.session = session;
        initCustom();
    }
    
    /**
     * <p>
     * Prepare document repository page.
     * </p>
     */
    private void initCustom() {
        dcontrol    =   new DocumentControl(session);
        panelTabMain.add(new panelMyDocument(session,dcontrol));
        panelTabMain.add(new panelQA(session,dcontrol));
        panelTabMain.add(new panelIssue(session,dcontrol));
        panelTabMain.add(new panelComplete(session,dcontrol));
        panelTabMain.add(new panelRepository(session,dcontrol));
        panelTabMain.setSelectedIndex(0);
        // reload is called only after all five panels have been built with dcontrol.
        dcontrol.reload();
    }
    
    private void initComponents() {
        panelTabMain    =   new JTabbedPane();
        panelStatus     =   new JPanel();
        
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Document Repository");
        getContentPane().add(panelTabMain, BorderLayout.CENTER);
        panelStatus.setPreferredSize(new Dimension(10, 25));
        getContentPane().add(panelStatus, BorderLayout.SOUTH);
        Dimension screenSize =   Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 775 by 535 window; on a 1280 by 800 screen it lands at x 252, y 132.
        setBounds((screenSize.width-775)/2,(screenSize.height-535)/2,775,535);
    }

    /**
     * One instance shared by every tab; it stays null until initCustom runs.
     */
    private DocumentControl         dcontrol    =   null;
    private JPanel                  panelStatus;
    private JTabbedPane             panelTabMain;
    private AppSession              session;
}
