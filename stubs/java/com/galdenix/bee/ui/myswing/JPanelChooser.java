// Stand-in for the host ERP's file chooser field: a path typed (Enter) or picked fires "fileName".
package com.galdenix.bee.ui.myswing;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JPanelChooser extends JPanel {

    private final JTextField txtFile = new JTextField(20);
    private File file;

    public JPanelChooser() {
        super(new BorderLayout());
        JButton btnBrowse = new JButton("...");
        add(txtFile, BorderLayout.CENTER);
        add(btnBrowse, BorderLayout.EAST);
        txtFile.addActionListener(e -> setFile(new File(txtFile.getText())));
        btnBrowse.addActionListener(e -> {
            JFileChooser chooser = new JFileChooser(file);
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                setFile(chooser.getSelectedFile());
            }
        });
    }

    private void setFile(File f) {
        String old = getFileName();
        file = f;
        txtFile.setText(f.getPath());
        firePropertyChange("fileName", old, getFileName());
    }

    public String getFileName() {
        return file == null ? null : file.getName();
    }

    public String getFilePath() {
        return file == null ? null : file.getPath();
    }
}
