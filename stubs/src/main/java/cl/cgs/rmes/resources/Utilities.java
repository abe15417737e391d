// Stand-in for the host program's text bundle and message helpers; a text shows its key with spaces for underscores.
package cl.cgs.rmes.resources;

import cl.cgs.rmes.utilities.task.IndeterminateMesTask;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class Utilities {

    public static String getString(String key) {
        return key.replace('_', ' ');
    }

    /** The prefix followed by the first number from 1 that makes a name not among the names given. */
    public static String getDefaultName(String prefix, List<String> names) {
        int n = 1;
        while (names.contains(prefix + n)) {
            n++;
        }
        return prefix + n;
    }

    /** The look of the program's windows: Swing's cross-platform one, as the main window has. */
    public static void loadLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception ex) {
            // the look already set stays
        }
    }

    public static void centerOnScreen(Window window) {
        window.setLocationRelativeTo(null);
    }

    /** The given shares of the screen's width and height. */
    public static Dimension getRelativeSizeFromScreen(double width, double height) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return new Dimension((int) (screen.width * width), (int) (screen.height * height));
    }

    /** The size of a plug-in's main dialog. */
    public static Dimension getStandardSizeForPlugin() {
        return getRelativeSizeFromScreen(0.8, 0.85);
    }

    /** The size of a plug-in's dialog with wide tables. */
    public static Dimension getLargeSizeForPluginDialog() {
        return getRelativeSizeFromScreen(0.9, 0.9);
    }

    /** Sizes the table's viewport to its rows, so a short table takes no more height than it needs. */
    public static void adjustTableHeight(JTable table) {
        int height = table.getRowHeight() * table.getRowCount();
        table.setPreferredScrollableViewportSize(new Dimension(table.getPreferredScrollableViewportSize().width, height));
    }

    public static void showInfo(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, getString("Informacion"), JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showError(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, getString("Error"), JOptionPane.ERROR_MESSAGE);
    }

    public static void showWarn(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, getString("Advertencia"), JOptionPane.WARNING_MESSAGE);
    }

    /** 0 when the user answers yes. */
    public static int showYesNoQuestion(Component parent, String message) {
        return JOptionPane.showConfirmDialog(parent, message, getString("Pregunta"), JOptionPane.YES_NO_OPTION);
    }

    /** Lays the component out again and repaints it. */
    public static void updateComponent(javax.swing.JComponent component) {
        component.revalidate();
        component.repaint();
    }

    public static void showException(Component parent, Throwable ex) {
        JOptionPane.showMessageDialog(parent, String.valueOf(ex.getMessage()), getString("Error"),
                JOptionPane.ERROR_MESSAGE);
    }

    /** The file with the extension added to its name when it does not end with it already. */
    public static File getExportableFile(File file, String extension) {
        if (file.getName().toLowerCase().endsWith("." + extension.toLowerCase())) {
            return file;
        }
        return new File(file.getParentFile(), file.getName() + "." + extension);
    }

    /**
     * Runs the task on its own thread behind a modal progress dialog with a Stop button, and
     * returns when the task ends or the user stops it.
     */
    public static void runIndeterminateTask(Window parent, final IndeterminateMesTask task) {
        final JDialog dialog = new JDialog(parent, getString("Calculando"), Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        JButton stop = new JButton(getString("Detener"));
        JPanel buttons = new JPanel();
        buttons.add(stop);
        dialog.getContentPane().add(bar, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        final Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dispose();
                        }
                    });
                }
            }
        }, "IndeterminateMesTask");
        stop.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                task.callStop();
                worker.interrupt();
                dialog.dispose();
            }
        });
        // Ends a dialog that opens after the task has already finished, whichever thread shows it
        Timer ended = new Timer(50, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!worker.isAlive()) {
                    dialog.dispose();
                }
            }
        });
        worker.start();
        ended.start();
        dialog.setVisible(true);
        ended.stop();
    }
}
