package com.galmetor.extraction.ui.control;

import com.galmetor.extraction.data.extraction.AttributeDefinition;
import com.galmetor.extraction.data.extraction.CategoryDefinition;
import com.galmetor.extraction.data.extraction.TypeDefinition;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

/**
 * Paints the attribute nodes of an extraction tree. The icon shows the attribute's mark (status 1
 * extract blue, 2 issue red, 3 complete green, 0 the plain leaf); the text is red when a value has
 * an issue, blue when one was amended, and green when every extracted field is validated. Other
 * nodes, and every node when td is null, are painted plainly.
 */
public class CustomTreeNodeR extends DefaultTreeCellRenderer {

    private static final Color[] STATUS_COLORS = {null, new Color(64, 64, 255), new Color(255, 0, 0), new Color(0, 160, 0)};

    private TypeDefinition td;

    public CustomTreeNodeR(TypeDefinition td) {
        this.td = td;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        AttributeDefinition a = getAttribute(value);
        if (a == null) {
            return this;
        }
        if (a.getStatus() > 0 && a.getStatus() < STATUS_COLORS.length) {
            setIcon(new StatusIcon(STATUS_COLORS[a.getStatus()]));
        }
        if (!sel) {
            if (a.hasIssue()) {
                setForeground(new Color(200, 0, 0));
            } else if (a.hasAmend()) {
                setForeground(new Color(0, 0, 200));
            } else if (a.hasExtracted() && a.hasAllValidated()) {
                setForeground(new Color(0, 128, 0));
            }
        }
        return this;
    }

    /**
     * The attribute of a depth-3 node (root, category, attribute), looked up by the labels as the
     * frames do; null for any other node.
     */
    private AttributeDefinition getAttribute(Object value) {
        if (td == null || !(value instanceof TreeNode)) {
            return null;
        }
        TreeNode node = (TreeNode) value;
        if (node.getParent() == null || node.getParent().getParent() == null) {
            return null;
        }
        CategoryDefinition c = td.getList().get(node.getParent().toString());
        if (c == null) {
            return null;
        }
        return c.getList().get(node.toString().trim());
    }

    private static class StatusIcon implements Icon {

        private Color color;

        StatusIcon(Color color) {
            this.color = color;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(color);
            g.fillOval(x + 3, y + 3, 10, 10);
        }

        public int getIconWidth() {
            return 16;
        }

        public int getIconHeight() {
            return 16;
        }
    }
}
