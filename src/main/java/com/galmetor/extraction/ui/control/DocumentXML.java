/*
 * Parses one document type's XML template from the classpath into a TypeDefinition once, at
 * construction, and getTd hands out that same object afterwards. The constructor walks each
 * category element, then each attribute inside it, then each option inside that. category_list and
 * each category's attributes list therefore record names in document order, while the maps give
 * lookup by name.
 */
package com.galmetor.extraction.ui.control;

import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.CategoryDefinition;
import com.galmetor.extraction.data.extraction.TypeDefinition;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the template of one document type, the classpath resource
 * /com/galmetor/extraction/templates/TREETYPE.xml:
 * <type><category name><attribute name type><option>column name</option>...</attribute></category></type>.
 * Categories and attributes keep the template's order; type is the number of fields.
 */
public class DocumentXML {

    private TypeDefinition td = new TypeDefinition();

    public DocumentXML(String treeType) {
        try {
            // getResourceAsStream gives null when no template of that name exists; the parse then
            // throws and td stays empty.
            InputStream input = getClass().getResourceAsStream("/com/galmetor/extraction/templates/" + treeType + ".xml");
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getDocumentElement();
            input.close();

            NodeList categories = root.getElementsByTagName("category");
            for (int i = 0; i < categories.getLength(); i++) {
                Element ce = (Element) categories.item(i);
                CategoryDefinition c = new CategoryDefinition();
                c.setCategory_name(ce.getAttribute("name"));
                td.getList().put(c.getCategory_name(), c);
                td.getCategory_list().add(c.getCategory_name());

                NodeList attributes = ce.getElementsByTagName("attribute");
                for (int j = 0; j < attributes.getLength(); j++) {
                    Element ae = (Element) attributes.item(j);
                    AttributeDefinition a = new AttributeDefinition();
                    a.setAttribute_name(ae.getAttribute("name"));
                    // The type attribute must parse as an integer; a non-numeric value throws
                    // here, and td keeps only what was added before it.
                    a.setAttribute_type(Integer.parseInt(ae.getAttribute("type")));
                    NodeList options = ae.getElementsByTagName("option");
                    for (int k = 0; k < options.getLength(); k++) {
                        a.getAttribute_options().add(options.item(k).getTextContent().trim());
                    }
                    a.cleanAttributeOptions();
                    c.getList().put(a.getAttribute_name(), a);
                    c.getAttributes().add(a.getAttribute_name());
                }
            }
        } catch (Exception e) {
            // Every failure is only printed, so callers always get a TypeDefinition back, possibly
            // empty or partly filled, and never an exception.
            e.printStackTrace();
        }
    }

    public TypeDefinition getTd() {
        return td;
    }
}
