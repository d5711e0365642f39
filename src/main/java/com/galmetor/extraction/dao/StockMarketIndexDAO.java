/*
 * Reads stock market index rows into StockMarketIndex objects: all rows, the rows for one sub
 * stock market, or the rows for one company. Every query passes each row through getVal, which
 * reads the first three columns by position. Every result is sorted by sub stock market key and
 * then by index name. The no-argument getList opens and closes its own Conn, while the overloads
 * use the caller's Conn and leave it open. SQL errors are printed and not thrown, so a caller gets
 * back an empty or partly filled list.
 */
package com.galmetor.extraction.dao;

import com.galmetor.extraction.data.StockMarketIndex;
import com.galmetor.tools.Conn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class StockMarketIndexDAO {
    public static List<StockMarketIndex> getList(){
        List<StockMarketIndex> list = new ArrayList<StockMarketIndex>();
        // This Conn is created here and closed after the loop, so the call needs no connection
        // from the caller.
        Conn conn = new Conn();
        try {
            PreparedStatement prep = conn.getPrep("select * from stock_market_index order by sub_stock_market_id_key, stock_market_index_name");
            ResultSet r = prep.executeQuery();
            while(r.next()){
                list.add(getVal(r));
            }
            r.close();
            prep.close();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        // The close runs after the catch, so the connection is also closed when the query fails.
        conn.close();
    return list;
    }
    /**
     * Gives the same rows as getList(id, 1, conn) below: only indexes whose
     * sub_stock_market_id_key equals id.
     */
    public static List<StockMarketIndex> getList(int id, Conn conn){
        List<StockMarketIndex> list = new ArrayList<StockMarketIndex>();
        try {
            PreparedStatement prep = conn.getPrep("select * from stock_market_index where sub_stock_market_id_key = ? order by sub_stock_market_id_key, stock_market_index_name");
            // Clearing and then setting parameter 1 lets the same statement text be reused with a
            // new id.
            prep.clearParameters();
            prep.setInt(1, id);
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
    /**
     * With type 2 the comma join lists stock_market_index first, so under select * its columns
     * come first and getVal's positions 1 to 3 still land on them. For example, getList(15, 2,
     * conn) returns the indexes linked to company 15 through company_smi.
     */
    public static List<StockMarketIndex> getList(int param, int type, Conn conn){ // type: 1-stock marketsub id, 2-company id
        List<StockMarketIndex> list = new ArrayList<StockMarketIndex>();
        try {
            String query = "";
            if (type == 1) query = "select * from stock_market_index where sub_stock_market_id_key = ? order by sub_stock_market_id_key, stock_market_index_name";
            else if (type == 2) query = "select * from stock_market_index, company_smi where stock_market_index.stock_market_index_id = company_smi.stock_market_index_id and company_smi.company_main_id = ? order by sub_stock_market_id_key, stock_market_index_name";
            PreparedStatement prep = conn.getPrep(query);
            prep.clearParameters();
            prep.setInt(1, param);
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
    /**
     * Reads column 1 as the id, column 2 as the sub stock market key and column 3 as the name. If
     * a read fails, the error is printed and the object is returned with only the values set
     * before it.
     */
    private static StockMarketIndex getVal(ResultSet r){
        StockMarketIndex smi = new StockMarketIndex();
        try {
            smi.setStock_market_index_id(r.getInt(1));
            smi.setSub_stock_market_id_key(r.getInt(2));
            smi.setStock_market_index_name(r.getString(3));
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return smi;
    }
}
