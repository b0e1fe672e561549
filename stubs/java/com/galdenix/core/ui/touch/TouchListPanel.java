// Stand-in for the host ERP's paged grid of touch buttons, one per row of a dataset, written from this module's calls.
package com.galdenix.core.ui.touch;

import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.bushe.swing.event.EventServiceEvent;

public abstract class TouchListPanel<T extends EventServiceEvent> extends JPanel {

    private int maximumColumn = 1;
    private int maximumRow = 1;
    private boolean showPaging;
    private int page;
    private DataSet dataSet;
    private String keyColumn;
    private String labelColumn;
    private final List<TouchButton> pageButtons = new ArrayList<>();
    private final JPanel grid = new JPanel();
    private final JPanel paging = new JPanel();
    private final JButton btnPrev = new JButton("<");
    private final JButton btnNext = new JButton(">");
    private final JLabel lblPage = new JLabel();

    public TouchListPanel() {
        setLayout(new BorderLayout());
        add(grid, BorderLayout.CENTER);
        paging.add(btnPrev);
        paging.add(lblPage);
        paging.add(btnNext);
        btnPrev.addActionListener(e -> toPage(page - 1));
        btnNext.addActionListener(e -> toPage(page + 1));
    }

    public void setMaximumColumn(int maximumColumn) {
        this.maximumColumn = maximumColumn;
    }

    public void setMaximumRow(int maximumRow) {
        this.maximumRow = maximumRow;
    }

    public int getMaximumColumn() {
        return maximumColumn;
    }

    public int getMaximumRow() {
        return maximumRow;
    }

    public void setShowPaging(boolean showPaging) {
        this.showPaging = showPaging;
    }

    /** Page Up and Page Down turn the pages. */
    public void enableDefaultKeyStroke() {
        key(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), () -> toPage(page - 1));
        key(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), () -> toPage(page + 1));
    }

    /** Alt+1 .. Alt+9 press the page's first to ninth button. */
    public void enableNumberKeyStroke() {
        for (int i = 1; i <= 9; i++) {
            final int index = i - 1;
            key(KeyStroke.getKeyStroke(KeyEvent.VK_0 + i, KeyEvent.ALT_DOWN_MASK), () -> {
                if (index < pageButtons.size()) {
                    pageButtons.get(index).doClick();
                }
            });
        }
    }

    private void key(KeyStroke stroke, Runnable action) {
        String name = "touch-" + stroke;
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, name);
        getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                action.run();
            }
        });
    }

    /** The dataset whose rows become buttons; keyCol and labelCol are handed to createEventService on a click. */
    public void setDataSet(DataSet dataSet, String keyColumn, String labelColumn) {
        this.dataSet = dataSet;
        this.keyColumn = keyColumn;
        this.labelColumn = labelColumn;
        page = 0;
    }

    private int pageSize() {
        return maximumColumn * maximumRow;
    }

    private void toPage(int newPage) {
        if (dataSet != null && newPage >= 0 && newPage * pageSize() < dataSet.getRowCount()) {
            page = newPage;
            generateContent();
            revalidate();
            repaint();
        }
    }

    /** Builds one button per row of the current page, the dataset positioned on each row in turn. */
    public void generateContent() {
        grid.removeAll();
        pageButtons.clear();
        grid.setLayout(new GridLayout(maximumRow, maximumColumn, 4, 4));
        int count = dataSet == null ? 0 : dataSet.getRowCount();
        if (page * pageSize() >= Math.max(count, 1)) {
            page = 0;
        }
        for (int r = page * pageSize(); r < Math.min(count, (page + 1) * pageSize()); r++) {
            dataSet.goToRow(r);
            TouchButton button = createTouchButton(dataSet);
            pageButtons.add(button);
            grid.add(button);
        }
        for (int i = pageButtons.size(); i < pageSize(); i++) {
            grid.add(new JPanel(null));
        }
        remove(paging);
        if (showPaging) {
            int pages = Math.max(1, (count + pageSize() - 1) / pageSize());
            lblPage.setText((page + 1) + " / " + pages);
            btnPrev.setEnabled(page > 0);
            btnNext.setEnabled(page + 1 < pages);
            add(paging, BorderLayout.SOUTH);
        }
        revalidate();
    }

    /** A button for the dataset's current row, its text from modifyText; a click calls createEventService(key, label). */
    public TouchButton createTouchButton(DataSet dataSet) {
        final String key = dataSet.getString(keyColumn);
        final String label = dataSet.getString(labelColumn);
        TouchButton button = new TouchButton();
        button.setText(modifyText(label));
        button.addActionListener(e -> createEventService(key, label));
        return button;
    }

    /** The button text for the current row; the label column's value unless a subclass says otherwise. */
    public String modifyText(String text) {
        return text;
    }

    public abstract T createEventService(Object... params);
}
