/*
 * Stores and reads users and their access rights over a Conn passed in by the caller, which no
 * method here closes. doAuth finds a user by name and password, fills the user's access list
 * through getAccessLevel, and rejects status 2. update, delete and create each change the users
 * row together with its user_access_map rows, with autocommit switched off, and call rollback on
 * SQLException. A user's map rows are always rewritten by deleting every row for that user and
 * then inserting one row per entry in getAccess(). Errors are printed and not thrown.
 */
package com.galmetor.extraction.dao;

import com.galmetor.extraction.data.User;
import com.galmetor.extraction.data.UserAccess;
import com.galmetor.tools.Conn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class UserDAO {
    /**
     * Returns null in three cases: no row matches both username and password, the matched user has
     * status 2, or an SQLException occurs. Otherwise the user comes back with its access list
     * filled.
     */
    public static User doAuth(String username, String password, Conn conn) {
        User user = new User();
        try {
            PreparedStatement prep = conn.getPrep("select * from users where username = ? and passwd = ?");
            prep.clearParameters();
            prep.setString(1, username);
            prep.setString(2, password);
            ResultSet r = prep.executeQuery();
            if(r.next()){
                user = getVal(r);
                // Access rights are loaded before the status check, on the same conn.
                getAccessLevel(user, conn);
                // Status 2 is the value that setStatus marks as disabled, so a disabled account
                // fails here even with the right password.
                if (user.getStatus() == 2) user = null;
            } else user = null;
            r.close();
            prep.close();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }
    /**
     * Appends one UserAccess for each user_access row mapped to the user, in access id order,
     * reading id, name and description by position. The list is not cleared first, so calling this
     * twice on the same User adds each entry twice.
     */
    public static void getAccessLevel(User user, Conn conn){
        try {
            PreparedStatement prep = conn.getPrep("select user_access.* from user_access, user_access_map where user_access_map.user_id_key = ? and user_access_map.user_access_id_key = user_access.useraccess_id order by user_access.useraccess_id");
            prep.clearParameters();
            prep.setInt(1,user.getUser_id());
            ResultSet r = prep.executeQuery();
            while(r.next()){
                UserAccess ua = new UserAccess();
                ua.setUseraccess_id(r.getInt(1));
                ua.setName(r.getString(2));
                ua.setDescription(r.getString(3));
                user.getAccess().add(ua);
            }
            r.close();
            prep.close();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Lists every user_access row in id order, read by position in the same way as getAccessLevel,
     * with no filter by user.
     */
    public static List<UserAccess> getAccessList(Conn conn){
        List<UserAccess> list = new ArrayList<UserAccess>();
        try {
            PreparedStatement prep = conn.getPrep("select * from user_access order by useraccess_id");
            ResultSet r = prep.executeQuery();
            while(r.next()){
                UserAccess ua = new UserAccess();
                ua.setUseraccess_id(r.getInt(1));
                ua.setName(r.getString(2));
                ua.setDescription(r.getString(3));
                list.add(ua);
            }
            r.close();
            prep.close();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Writes only the status from the User and stamps date_modified. Setting status 2 here makes
     * later doAuth calls for this user return null.
     */
    public static void setStatus(User user, Conn conn) { // status: 2 - disabled
        try {
            PreparedStatement prep = conn.getPrep("update users set status = ?, date_modified = current_timestamp where user_id = ?");
            prep.clearParameters();
            prep.setInt(1, user.getStatus());
            prep.setInt(2, user.getUser_id());
            prep.executeUpdate();
            prep.close();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores getPasswd() exactly as the User holds it and stamps date_passwd_change. No other
     * column changes.
     */
    public static void setPasswd(User user, Conn conn) {
        try {
            PreparedStatement prep = conn.getPrep("update users set passwd = ?, date_passwd_change = current_timestamp where user_id = ?");
            prep.clearParameters();
            prep.setString(1, user.getPasswd());
            prep.setInt(2, user.getUser_id());
            prep.executeUpdate();
            prep.close();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Rewrites the user's username, realname and status and stamps date_modified. It then replaces
     * the access mapping: all old map rows are deleted, then one row is inserted per getAccess()
     * entry, duplicates included. An empty access list therefore leaves the user with no map rows.
     */
    public static void update(User user, Conn conn){
        try {
            conn.setAutoCommit(false);
            PreparedStatement prep = conn.getPrep("update users set username = ?, realname = ?, status = ?, date_modified = current_timestamp where user_id = ?");
            PreparedStatement prep2 = conn.getPrep("delete from user_access_map where user_id_key = ?");
            PreparedStatement prep3 = conn.getPrep("insert into user_access_map values (?,?)");
            prep.clearParameters();
            prep.setString(1, user.getUsername());
            prep.setString(2, user.getRealname());
            prep.setInt(3, user.getStatus());
            prep.setInt(4, user.getUser_id());
            prep.executeUpdate();
            prep2.clearParameters();
            prep2.setInt(1, user.getUser_id());
            prep2.executeUpdate();
            // user_access_map is filled by position, with the access id first and the user id
            // second.
            for (int i = 0; i<user.getAccess().size(); i++){
                prep3.clearParameters();
                prep3.setInt(1, user.getAccess().get(i).getUseraccess_id());
                prep3.setInt(2, user.getUser_id());
                prep3.executeUpdate();
            }
            conn.setAutoCommit(true);
            prep.close();
            prep2.close();
            prep3.close();
        }catch (java.sql.SQLException e) {
            e.printStackTrace();
            conn.rollback();
        }
    }
    /**
     * Reads columns by name, so it works for any query that returns all the users columns. The
     * access list is left empty.
     */
    private static User getVal(ResultSet r){
        User user = new User();
        try {
            user.setUser_id(r.getInt("user_id"));
            user.setUsername(r.getString("username"));
            user.setPasswd(r.getString("passwd"));
            user.setRealname(r.getString("realname"));
            user.setStatus(r.getInt("status"));
            user.setDate_created(r.getDate("date_created"));
            user.setDate_modified(r.getDate("date_modified"));
            user.setDate_passwd_change(r.getDate("date_passwd_change"));
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return user;
    }
    public static User retrieve(int id, Conn conn){
        return new User();
    }
    /**
     * Deletes the user's row and then its map rows, and commits both together.
     */
    public static void delete(User user, Conn conn) {
        try {
            conn.setAutoCommit(false);
            PreparedStatement prep = conn.getPrep("delete from users where user_id = ?");
            PreparedStatement prep2 = conn.getPrep("delete from user_access_map where user_id_key = ?");
            prep.clearParameters();
            prep.setInt(1, user.getUser_id());
            prep.executeUpdate();
            prep2.clearParameters();
            prep2.setInt(1, user.getUser_id());
            prep2.executeUpdate();
            conn.commit();
            conn.setAutoCommit(true);
            prep.close();
            prep2.close();
        }catch (java.sql.SQLException e){
            e.printStackTrace();
            // rollback is reached for a failure in any of the statements above.
            conn.rollback();
        }
    }
    /**
     * Takes a new id from users_seq and writes it into the User before the insert, so the caller
     * can read the new id afterwards. After a rollback the User still holds that id.
     */
    public static void create(User user, Conn conn) {
        try {
            conn.setAutoCommit(false);

            user.setUser_id(conn.getSeq("users_seq"));
            
            // The insert is positional: id, username, passwd, realname, status, then three current
            // timestamps. The users table's column order must match this list.
            PreparedStatement prep = conn.getPrep("insert into users values (?,?,?,?,?, current_timestamp, current_timestamp, current_timestamp)");
            // Removes any map rows already stored under the new id before the access rows are
            // inserted.
            PreparedStatement prep2 = conn.getPrep("delete from user_access_map where user_id_key = ?");
            PreparedStatement prep3 = conn.getPrep("insert into user_access_map values (?,?)");
            prep.clearParameters();
            prep.setInt(1, user.getUser_id());
            prep.setString(2, user.getUsername());
            prep.setString(3, user.getPasswd());
            prep.setString(4, user.getRealname());
            prep.setInt(5, user.getStatus());
            prep.executeUpdate();
            prep2.clearParameters();
            prep2.setInt(1, user.getUser_id());
            prep2.executeUpdate();
            for (int i = 0; i<user.getAccess().size(); i++){
                prep3.clearParameters();
                prep3.setInt(1, user.getAccess().get(i).getUseraccess_id());
                prep3.setInt(2, user.getUser_id());
                prep3.executeUpdate();
            }
            conn.commit();
            conn.setAutoCommit(true);
            prep.close();
            prep2.close();
            prep3.close();
        }catch (java.sql.SQLException e){
            e.printStackTrace();
            conn.rollback();
        }
    }
    /**
     * Returns all users sorted by username. Each user is read by getVal, so access rights are not
     * loaded; call getAccessLevel on each user to fill them.
     */
    public static List<User> getList(Conn conn) {
        List<User> list = new ArrayList<User>();
        try {
            PreparedStatement prep = conn.getPrep("select * from users order by username");
            ResultSet r = prep.executeQuery();
            while(r.next()){
                list.add(getVal(r));
            }
            r.close();
            prep.close();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
