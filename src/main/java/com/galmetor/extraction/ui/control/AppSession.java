/*
 * Holds what one login works with: a Conn and a Logger built on it, the logged-in User, a list of
 * open JFrames and one slot for each kind of window. The constructor opens the connection and then
 * the logger on it, and reconnnect replaces both in the same order. Every other member only stores
 * or returns a field.
 */
package com.galmetor.extraction.ui.control;

import com.galmetor.extraction.data.User;
import com.galmetor.tools.Conn;
import com.galmetor.tools.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * What one login holds: the database connection, the audit logger on it, the user (null until a
 * login succeeds), the open extraction frames and the one window of each kind the main menu opens.
 */
public class AppSession {

    /**
     * Created in the constructor, so getConn returns null only if setConn has stored null.
     */
    private Conn conn = null;
    private Logger logger = null;
    /**
     * Null until setUser stores a user.
     */
    private User user = null;
    /**
     * getExtFrame returns this same list object, so callers add and remove frames on it directly.
     */
    private List<JFrame> extFrame = new ArrayList<JFrame>();
    /**
     * Each window slot is null until its setter stores a window.
     */
    private JFrame company_listed = null;
    private JFrame document_repository = null;
    private JFrame user_list = null;
    private JFrame company_unlisted = null;
    private JFrame document_upload = null;
    private JFrame referencePrices = null;
    private JFrame mmaReferencePrices = null;
    private JFrame diagnosis = null;
    private JDialog individual_dg = null;

    public AppSession() {
        conn = new Conn();
        logger = new Logger(conn);
    }

    /**
     * Drops the connection and its logger and opens new ones.
     */
    public void reconnnect() {
        // Closes the logger before the connection it was built on, then opens a new connection and
        // builds a new logger on it.
        logger.close();
        conn.close();
        conn = new Conn();
        logger = new Logger(conn);
    }

    public Conn getConn() {
        return conn;
    }

    /**
     * Replaces only the connection; the logger keeps the Conn it was built with, whereas
     * reconnnect rebuilds both.
     */
    public void setConn(Conn conn) {
        this.conn = conn;
    }

    public Logger getLogger() {
        return logger;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<JFrame> getExtFrame() {
        return extFrame;
    }

    public JFrame getCompany_listed() {
        return company_listed;
    }

    public void setCompany_listed(JFrame company_listed) {
        this.company_listed = company_listed;
    }

    public JFrame getDocument_repository() {
        return document_repository;
    }

    public void setDocument_repository(JFrame document_repository) {
        this.document_repository = document_repository;
    }

    public JFrame getUser_list() {
        return user_list;
    }

    public void setUser_list(JFrame user_list) {
        this.user_list = user_list;
    }

    public JFrame getCompany_unlisted() {
        return company_unlisted;
    }

    public void setCompany_unlisted(JFrame company_unlisted) {
        this.company_unlisted = company_unlisted;
    }

    public JFrame getDocument_upload() {
        return document_upload;
    }

    public void setDocument_upload(JFrame document_upload) {
        this.document_upload = document_upload;
    }

    public JFrame getReferencePrices() {
        return referencePrices;
    }

    public void setReferencePrices(JFrame referencePrices) {
        this.referencePrices = referencePrices;
    }

    public JFrame getMmaReferencePrices() {
        return mmaReferencePrices;
    }

    public void setMmaReferencePrices(JFrame mmaReferencePrices) {
        this.mmaReferencePrices = mmaReferencePrices;
    }

    public JFrame getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(JFrame diagnosis) {
        this.diagnosis = diagnosis;
    }

    public JDialog getIndividual_dg() {
        return individual_dg;
    }

    public void setIndividual_dg(JDialog individual_dg) {
        this.individual_dg = individual_dg;
    }
}
