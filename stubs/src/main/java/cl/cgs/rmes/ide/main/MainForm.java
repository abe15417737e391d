// Stand-in for the host program's main window: menus and tool bar from the plug-ins, the workspace's tree on the left.
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.WorkspaceWriter;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.resources.Utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

public class MainForm extends JFrame {

    private final JMenuBar menuBar = new JMenuBar();
    private final JToolBar toolBar = new JToolBar();

    public MainForm() {
        super(Utilities.getString("RMES"));
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        JMenu file = new JMenu(Utilities.getString("file"));
        file.setName("file");
        JMenuItem save = new JMenuItem(Utilities.getString("Guardar"));
        save.setName("save");
        save.addActionListener(e -> save());
        file.add(save);
        JMenuItem exit = new JMenuItem(Utilities.getString("Salir"));
        exit.addActionListener(e -> dispose());
        file.add(exit);
        menuBar.add(file);
        PluginContext ctx = new PluginContext();
        for (Plugin plugin : PluginCentral.getInstance().getPlugins()) {
            PluginInterface pi = plugin.getInstance();
            Action menuAction = pi.getMenuAction(ctx);
            if (menuAction != null) {
                getMenu(pi.getMenuLocation()).add(menuAction);
            }
            Action toolbarAction = pi.getToolbarAction(ctx);
            if (toolbarAction != null) {
                toolBar.add(toolbarAction);
            }
        }
        setJMenuBar(menuBar);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        Workspace ws = MainSystem.getInstance().getActiveWorkspace();
        Component left = ws == null ? new JPanel() : ws.getForm();
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, new JPanel());
        split.setDividerLocation(300);
        getContentPane().add(split, BorderLayout.CENTER);
        setSize(new Dimension(1000, 700));
        setLocationRelativeTo(null);
    }

    /** Writes the active workspace back to its file, with the plug-ins' data (WorkspaceWriter). */
    private void save() {
        Workspace ws = MainSystem.getInstance().getActiveWorkspace();
        if (ws == null || ws.getFile() == null) {
            return;
        }
        try {
            WorkspaceWriter.write(ws, ws.getFile());
        } catch (IOException ex) {
            Utilities.showException(this, ex);
        }
    }

    /** The menu a location names: "view>analysis" is the sub-menu "analysis" of the menu "view". */
    public JMenu getMenu(String location) {
        String[] names = (location == null || location.isEmpty() ? "plugins" : location).split(">");
        JMenu menu = null;
        for (int i = 0; i < menuBar.getMenuCount() && menu == null; i++) {
            if (names[0].equals(menuBar.getMenu(i).getName())) {
                menu = menuBar.getMenu(i);
            }
        }
        if (menu == null) {
            menu = new JMenu(Utilities.getString(names[0]));
            menu.setName(names[0]);
            menuBar.add(menu);
        }
        for (int n = 1; n < names.length; n++) {
            JMenu sub = null;
            for (Component c : menu.getMenuComponents()) {
                if (c instanceof JMenu && names[n].equals(c.getName())) {
                    sub = (JMenu) c;
                }
            }
            if (sub == null) {
                sub = new JMenu(Utilities.getString(names[n]));
                sub.setName(names[n]);
                menu.add(sub);
            }
            menu = sub;
        }
        return menu;
    }
}
