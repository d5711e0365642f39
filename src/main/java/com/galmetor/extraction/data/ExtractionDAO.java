package com.galmetor.extraction.data;

import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.CategoryDefinition;
import com.galmetor.extraction.data.extraction.TypeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.extraction.ui.control.AppSession;
import com.galmetor.tools.Conn;

import java.sql.Array;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads and writes the extracted values of one document (td.getDocument()): one extr_attribute row
 * per template attribute, and its extr_value rows in position order, each holding the 20 fields
 * of a ValueDefinition in five arrays. Attribute ids are extr_attribute_id (master the document),
 * value ids extr_value_id (master the attribute's id); 0 means not stored yet.
 */
public class ExtractionDAO {

	/**
	 * Fills the template td with the stored values. NULL and missing array elements read as "" (and
	 * an unlocked field); an attribute with no stored value gets one empty value, so every
	 * attribute has at least one. Rows of attributes the template does not have are skipped.
	 */
	public static void load(TypeDefinition td, Conn conn)
	{
		try {
			PreparedStatement prep = conn.getPrep("select * from extr_attribute where document_id = ?");
			PreparedStatement prep2 = conn.getPrep("select * from extr_value where extr_attribute_id = ? order by position, extr_value_id");
			prep.clearParameters();
			prep.setInt(1, td.getDocument());
			ResultSet r = prep.executeQuery();
			while (r.next()) {
				CategoryDefinition c = td.getList().get(r.getString("category_name"));
				if (c == null) continue;
				AttributeDefinition a = c.getList().get(r.getString("attribute_name"));
				if (a == null) continue;
				a.setId(r.getInt("extr_attribute_id"));
				a.setMaster(td.getDocument());
				a.setStatus(r.getInt("status"));

				prep2.clearParameters();
				prep2.setInt(1, a.getId());
				ResultSet r2 = prep2.executeQuery();
				while (r2.next()) {
					ValueDefinition v = new ValueDefinition();
					v.setId(r2.getInt("extr_value_id"));
					v.setMaster(a.getId());
					Object[] vals = elements(r2.getArray("vals"));
					Object[] comments1 = elements(r2.getArray("comments1"));
					Object[] comments2 = elements(r2.getArray("comments2"));
					Object[] coords = elements(r2.getArray("coords"));
					Object[] locks = elements(r2.getArray("locks"));
					for (int i = 1; i <= 20; i++) {
						v.setValue(i, text(vals, i));
						v.setComment1(i, text(comments1, i));
						v.setComment2(i, text(comments2, i));
						v.setCoord(i, text(coords, i));
						v.setLock(i, i <= locks.length && Boolean.TRUE.equals(locks[i - 1]));
					}
					a.getValues().add(v);
				}
				r2.close();
			}
			r.close();
			prep.close();
			prep2.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		for (CategoryDefinition c : td.getList().values()) {
			for (AttributeDefinition a : c.getList().values()) {
				if (a.getValues().isEmpty()) {
					a.getValues().add(new ValueDefinition());
				}
			}
		}
	}

	/**
	 * Writes every attribute's status and values: rows with id 0 are inserted and get their new ids
	 * (from extr_seq) written back, the others are updated, and the values queued in values_del
	 * are deleted and the queue cleared. The position of a value is its index in the list. Logs
	 * the change of the document for the session's user.
	 */
	public static void save(TypeDefinition td, AppSession session)
	{
		Conn conn = session.getConn();
		try {
			PreparedStatement pattr = conn.getPrep("insert into extr_attribute (extr_attribute_id, document_id, category_name, attribute_name, status) values (?,?,?,?,?)");
			PreparedStatement pstatus = conn.getPrep("update extr_attribute set status = ? where extr_attribute_id = ?");
			PreparedStatement pdelete = conn.getPrep("delete from extr_value where extr_value_id = ?");
			PreparedStatement pinsert = conn.getPrep("insert into extr_value (position, vals, comments1, comments2, coords, locks, extr_attribute_id, extr_value_id) values (?,?,?,?,?,?,?,?)");
			PreparedStatement pupdate = conn.getPrep("update extr_value set position = ?, vals = ?, comments1 = ?, comments2 = ?, coords = ?, locks = ?, extr_attribute_id = ? where extr_value_id = ?");

			for (String categoryName : td.getCategory_list()) {
				CategoryDefinition c = td.getList().get(categoryName);
				for (String attributeName : c.getAttributes()) {
					AttributeDefinition a = c.getList().get(attributeName);
					if (a.getId() == 0) {
						a.setId(conn.getSeq("extr_seq"));
						a.setMaster(td.getDocument());
						pattr.clearParameters();
						pattr.setInt(1, a.getId());
						pattr.setInt(2, td.getDocument());
						pattr.setString(3, categoryName);
						pattr.setString(4, attributeName);
						pattr.setInt(5, a.getStatus());
						pattr.executeUpdate();
					} else {
						pstatus.clearParameters();
						pstatus.setInt(1, a.getStatus());
						pstatus.setInt(2, a.getId());
						pstatus.executeUpdate();
					}

					for (ValueDefinition v : a.getValues_del()) {
						pdelete.clearParameters();
						pdelete.setInt(1, v.getId());
						pdelete.executeUpdate();
					}
					a.getValues_del().clear();

					for (int i = 0; i < a.getValues().size(); i++) {
						ValueDefinition v = a.getValues().get(i);
						PreparedStatement prep = pupdate;
						if (v.getId() == 0) {
							v.setId(conn.getSeq("extr_seq"));
							prep = pinsert;
						}
						v.setMaster(a.getId());
						String[] vals = new String[20];
						String[] comments1 = new String[20];
						String[] comments2 = new String[20];
						String[] coords = new String[20];
						Boolean[] locks = new Boolean[20];
						for (int j = 1; j <= 20; j++) {
							vals[j - 1] = v.getValue(j);
							comments1[j - 1] = v.getComment1(j);
							comments2[j - 1] = v.getComment2(j);
							coords[j - 1] = v.getCoord(j);
							locks[j - 1] = v.isLock(j);
						}
						prep.clearParameters();
						prep.setInt(1, i);
						prep.setArray(2, prep.getConnection().createArrayOf("text", vals));
						prep.setArray(3, prep.getConnection().createArrayOf("text", comments1));
						prep.setArray(4, prep.getConnection().createArrayOf("text", comments2));
						prep.setArray(5, prep.getConnection().createArrayOf("text", coords));
						prep.setArray(6, prep.getConnection().createArrayOf("boolean", locks));
						prep.setInt(7, a.getId());
						prep.setInt(8, v.getId());
						prep.executeUpdate();
					}
				}
			}
			pattr.close();
			pstatus.close();
			pdelete.close();
			pinsert.close();
			pupdate.close();
			session.getLogger().logDocumentChange(session.getUser().getUser_id(), td.getDocument());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private static Object[] elements(Array a) throws SQLException {
		if (a == null) return new Object[0];
		return (Object[]) a.getArray();
	}

	/**
	 * Field i (1-based) of a stored array as text; "" when NULL or past the end.
	 */
	private static String text(Object[] a, int i) {
		if (i > a.length || a[i - 1] == null) return "";
		return a[i - 1].toString();
	}
}
