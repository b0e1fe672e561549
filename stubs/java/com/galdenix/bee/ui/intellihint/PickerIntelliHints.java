// Stand-in for the host ERP's typing hints of a picker: a list of matching rows under the field.
package com.galdenix.bee.ui.intellihint;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

public class PickerIntelliHints {

    private static final int MAX = 10;
    private final JPopupMenu popup = new JPopupMenu();
    private final DefaultListModel<String> model = new DefaultListModel<>();
    private final JList<String> list = new JList<>(model);
    private final List<String> keys = new ArrayList<>();

    /**
     * While the user types, up to ten rows whose key or description holds the text (and that the
     * filter lets through) show under the field; Enter or a click takes one, and the focus goes to
     * lastFocusOwner.
     */
    public PickerIntelliHints(JTextComponent text, DataSet data, String keyColumn, String descColumn,
            JComponent lastFocusOwner, IntelliHintAccept accept) {
        popup.setFocusable(false);
        popup.add(new JScrollPane(list));
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                take(accept, lastFocusOwner);
            }
        });
        text.addKeyListener(new KeyAdapter() {
            /** While the hints show, Enter and the arrows are theirs, not the field's. */
            public void keyPressed(KeyEvent e) {
                int code = e.getKeyCode();
                if (popup.isVisible() && code == KeyEvent.VK_ENTER) {
                    e.consume();
                    take(accept, lastFocusOwner);
                } else if (popup.isVisible() && (code == KeyEvent.VK_DOWN || code == KeyEvent.VK_UP)) {
                    e.consume();
                    int i = list.getSelectedIndex() + (code == KeyEvent.VK_DOWN ? 1 : -1);
                    list.setSelectedIndex(Math.max(0, Math.min(i, model.size() - 1)));
                }
            }

            public void keyReleased(KeyEvent e) {
                int code = e.getKeyCode();
                if (code != KeyEvent.VK_ENTER && code != KeyEvent.VK_DOWN && code != KeyEvent.VK_UP) {
                    show(text, data, keyColumn, descColumn, accept);
                }
            }
        });
    }

    private void show(JTextComponent text, DataSet data, String keyColumn, String descColumn, IntelliHintAccept accept) {
        String typed = text.getText().toLowerCase();
        model.clear();
        keys.clear();
        int k = data.findOrdinal(keyColumn);
        int d = data.findOrdinal(descColumn);
        for (int r = 0; r < data.getRowCount() && keys.size() < MAX && !typed.isEmpty(); r++) {
            String key = String.valueOf(data.getValueAt(r, k));
            String desc = String.valueOf(data.getValueAt(r, d));
            DataRow row = new DataRow(data);
            for (int c = 0; c < data.getColumnCount(); c++) {
                row.setValue(c, data.getValueAt(r, c));
            }
            if ((key.toLowerCase().contains(typed) || desc.toLowerCase().contains(typed)) && accept.filter(row)) {
                keys.add(key);
                model.addElement(key + " - " + desc);
            }
        }
        if (keys.isEmpty()) {
            popup.setVisible(false);
        } else {
            list.setSelectedIndex(0);
            popup.pack();
            popup.show(text, 0, text.getHeight());
        }
    }

    private void take(IntelliHintAccept accept, JComponent lastFocusOwner) {
        int i = list.getSelectedIndex();
        popup.setVisible(false);
        if (i >= 0 && i < keys.size()) {
            accept.accept(keys.get(i));
            if (lastFocusOwner != null) {
                lastFocusOwner.requestFocus();
            }
        }
    }
}
