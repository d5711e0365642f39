/*
 * Looks up candidate matches for an extracted attribute value, and answers only for the attribute
 * named HOSPITAL. Both methods pass a search string to CompanyDAO.doSHSearch and turn each
 * CompanyView into a pair of company name and id. Any other attribute gets null rather than an
 * empty list, so callers must check for null.
 */
package com.galmetor.extraction.dao;

import com.galmetor.extraction.data.CompanyView;
import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.ValueDefinition;
import com.galmetor.tools.Conn;

import java.util.ArrayList;
import java.util.List;

public class GeneralMatcher {

	public static List<String[]> matchByValues(AttributeDefinition attrdef, ValueDefinition valuedef, Conn conn)
	{
		String attrname = attrdef.getAttribute_name();
		ArrayList<String[]> ret = new ArrayList<String[]>();
		
		if (attrname.equals("HOSPITAL"))
		{
			// The search text is the entry at index 1 of valuedef.
			List<CompanyView> res = CompanyDAO.doSHSearch(valuedef.getValue(1), conn);
			for (CompanyView c:res)
			{
				ret.add(new String[]{c.getCompany_name(),c.getId()});
			}
			
			
			return ret;
		}
		
		
		return null;
	}
	
	public static List<String[]> matchByString(AttributeDefinition attrdef, String search, Conn conn)
	{
		String attrname = attrdef.getAttribute_name();
		ArrayList<String[]> ret = new ArrayList<String[]>();
		
		if (attrname.equals("HOSPITAL"))
		{
			List<CompanyView> res = CompanyDAO.doSHSearch(search, conn);
			for (CompanyView c:res)
			{
				ret.add(new String[]{c.getCompany_name(),c.getId()});
			}
			
			
			return ret;
		}
		
		return null;
	}
	
}
