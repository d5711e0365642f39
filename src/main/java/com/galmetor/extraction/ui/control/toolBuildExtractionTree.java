package com.galmetor.extraction.ui.control;

import com.galmetor.extraction.data.extraction.CategoryDefinition;
import com.galmetor.extraction.data.extraction.TypeDefinition;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds the extraction tree of a template: the root labelled with the tree type, one node per
 * category labelled with its key in td.getList(), and under it one node per attribute labelled
 * with its attribute_name, both in template order. The tree opens fully expanded.
 */
public class toolBuildExtractionTree {

    public static JTree buildTree(String treeType, TypeDefinition td) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(treeType);
        for (String categoryName : td.getCategory_list()) {
            CategoryDefinition c = td.getList().get(categoryName);
            DefaultMutableTreeNode cnode = new DefaultMutableTreeNode(categoryName);
            for (String attributeName : c.getAttributes()) {
                cnode.add(new DefaultMutableTreeNode(attributeName));
            }
            root.add(cnode);
        }
        JTree tree = new JTree(root);
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        return tree;
    }
}
