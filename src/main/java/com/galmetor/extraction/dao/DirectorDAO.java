/*
 * Provides static create, read, update, delete and search methods for the directors table. All
 * methods except delete use the caller's Conn and leave it open; delete opens and closes its own.
 * getResult turns the current result-set row into a Director and is shared by retrieve and search.
 * SQLExceptions are printed, not thrown.
 */
package com.galmetor.extraction.dao;

import com.galmetor.extraction.data.Director;
import com.galmetor.tools.Conn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DirectorDAO {
	
	public static Director retrieve(int id, Conn conn) {
		Director newdir = new Director();
		try {
			PreparedStatement prep = conn.getPrep("select * from directors where director_id = ?");
			prep.clearParameters();
			prep.setInt(1, id);
			ResultSet r = prep.executeQuery();
			// If no row matches, the blank Director built above is returned instead of null.
			if (r.next()) newdir = getResult(r);
			r.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return newdir;
	}

	private static Director getResult(ResultSet r) {
		Director newdir = new Director();
		try {
			// Columns are read by position 1 to 6, so this relies on select * returning
			// director_id, firstname, middlename, lastname, displayname and comments in that
			// order.
			newdir.setDirector_id(r.getInt(1));
			newdir.setFirstname(r.getString(2));
			newdir.setMiddlename(r.getString(3));
			newdir.setLastname(r.getString(4));
			newdir.setDisplayname(r.getString(5));
			newdir.setComments(r.getString(6));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return newdir;
	}

	/**
	 * ~* is a case-insensitive regular-expression match, so the names act as patterns, not
	 * literals. A null name adds no condition for that column; with both null every row matches.
	 */
	public static List<Director> search(Director dir, Conn conn) {
		List<Director> result = new ArrayList<Director>();
		try {
			String query = "select * from directors where ";
			int args = 0;
			boolean fn = false;
			boolean ln = false;
			if (dir.getFirstname() != null) {
				// An "and" is added only when an earlier condition exists, so a lone lastname
				// condition follows "where" directly.
				if (args != 0) query += " and ";
				query += " firstname ~* ? ";
				fn = true;
				args++;
			}
			if (dir.getLastname() != null) {
				if (args != 0) query += " and ";
				query += " lastname ~* ? ";
				ln = true;
				args++;
			}
			// With no name conditions, "where true" keeps the query valid and matches every row.
			if (args == 0) query += " true ";
			PreparedStatement prep1 = conn.getPrep(query);
			prep1.clearParameters();
			// The bindings follow the order in which the conditions were added. For example, if
			// the first name is "^jo" and the last name is null, the query has one placeholder and
			// "^jo" is bound at index 1.
			if (args == 2) {
				prep1.setString(1, dir.getFirstname());
				prep1.setString(2, dir.getLastname());
			} else if (args == 1) {
				if (fn) prep1.setString(1, dir.getFirstname());
				// fn and ln are never both true when args is 1, so whichever name is present takes
				// index 1.
				if (ln) prep1.setString(1, dir.getLastname());
			}
			
			ResultSet r = prep1.executeQuery();
			while (r.next()) {
				result.add(getResult(r));
			}
			r.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void create(Director dir, Conn conn) {

		try {
			PreparedStatement prep = conn.getPrep("insert into directors (director_id, firstname, middlename, lastname, displayname, comments) values(?,?,?,?,?,?)");
			prep.clearParameters();
			// The id from director_seq is stored into dir before the insert, so the caller sees
			// the new id. If the insert fails, the id goes back to 0.
			dir.setDirector_id(conn.getSeq("director_seq"));
			prep.setInt(1, dir.getDirector_id());
			prep.setString(2, dir.getFirstname());
			prep.setString(3, dir.getMiddlename());
			prep.setString(4, dir.getLastname());
			prep.setString(5, dir.getDisplayname());
			prep.setString(6, dir.getComments());
			prep.executeUpdate();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
			dir.setDirector_id(0);
		}
		
	}

	public static void update(Director dir, Conn conn) {
		try {
			PreparedStatement prep = conn.getPrep("update directors set firstname = ?, middlename = ?, lastname = ?, displayname = ?, comments = ? where director_id = ?");
			prep.clearParameters();
			prep.setString(1, dir.getFirstname());
			prep.setString(2, dir.getMiddlename());
			prep.setString(3, dir.getLastname());
			prep.setString(4, dir.getDisplayname());
			prep.setString(5, dir.getComments());
			// director_id is bound last because the where clause comes after the five set columns.
			prep.setInt(6, dir.getDirector_id());
			prep.executeUpdate();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void delete(Director dir) {
		// Unlike the other methods, delete opens its own connection and closes it after the
		// statement.
		Conn conn = new Conn();
		try {
			PreparedStatement prep = conn.getPrep("delete from directors where director_id = ?");
			prep.clearParameters();
			prep.setInt(1, dir.getDirector_id());
			prep.executeUpdate();
			prep.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		conn.close();
	}
}
