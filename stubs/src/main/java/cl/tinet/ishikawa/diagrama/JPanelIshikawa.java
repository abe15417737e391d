// Stand-in for the Ishikawa library's diagram panel: draws a cause-and-effect diagram and lets the user add causes and actions.
package cl.tinet.ishikawa.diagrama;

import cl.tinet.ishikawa.to.Caracteristicas;
import cl.tinet.ishikawa.to.IshikawaNodo;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The effect (the root's text) in a box at the right end of a spine; each cause a bone above or
 * below the spine, its actions listed along it. The panel edits a copy of the diagram given:
 * "Agregar causa", "Agregar accion" (to the cause chosen in the list) and "Quitar causa";
 * obtenerDiagramaGenerado gives the copy as it stands. Given a list of characteristics, the panel
 * only shows the diagram, those actions in red.
 */
@SuppressWarnings("serial")
public class JPanelIshikawa extends JPanel {

    private final IshikawaNodo raiz;
    private final List<Caracteristicas> resaltadas;
    private final JComboBox<IshikawaNodo> comboCausas = new JComboBox<IshikawaNodo>();

    /** The drawing, apart from the editing controls. */
    public JComponent diagramaIshikawa;

    public JPanelIshikawa(IshikawaNodo nodo, List<Caracteristicas> resaltadas, boolean unused) {
        super(new BorderLayout());
        this.raiz = nodo == null ? new IshikawaNodo("") : nodo.copia();
        this.resaltadas = resaltadas;
        build();
    }

    public JPanelIshikawa(String titulo) {
        super(new BorderLayout());
        this.raiz = new IshikawaNodo(titulo);
        this.resaltadas = null;
        build();
    }

    private void build() {
        diagramaIshikawa = new Diagrama();
        add(diagramaIshikawa, BorderLayout.CENTER);
        if (resaltadas == null) {
            JPanel botones = new JPanel(new FlowLayout(FlowLayout.LEFT));
            JButton agregarCausa = new JButton("Agregar causa");
            JButton agregarAccion = new JButton("Agregar accion");
            JButton quitarCausa = new JButton("Quitar causa");
            agregarCausa.addActionListener(e -> {
                String texto = JOptionPane.showInputDialog(this, "Causa:");
                if (texto != null && !texto.trim().isEmpty()) {
                    comboCausas.addItem(raiz.agregarHijo(texto.trim()));
                    comboCausas.setSelectedIndex(comboCausas.getItemCount() - 1);
                    redraw();
                }
            });
            agregarAccion.addActionListener(e -> {
                IshikawaNodo causa = (IshikawaNodo) comboCausas.getSelectedItem();
                if (causa == null) {
                    JOptionPane.showMessageDialog(this, "Agregue primero una causa");
                    return;
                }
                String texto = JOptionPane.showInputDialog(this, "Accion sobre " + causa.getTexto() + ":");
                if (texto != null && !texto.trim().isEmpty()) {
                    causa.agregarHijo(texto.trim());
                    redraw();
                }
            });
            quitarCausa.addActionListener(e -> {
                IshikawaNodo causa = (IshikawaNodo) comboCausas.getSelectedItem();
                if (causa != null) {
                    raiz.getListaDeNodosHijos().remove(causa);
                    comboCausas.removeItem(causa);
                    redraw();
                }
            });
            comboCausas.setPrototypeDisplayValue(new IshikawaNodo("XXXXXXXXXXXXXXXXXXXX"));
            for (IshikawaNodo causa : raiz.getListaDeNodosHijos()) {
                comboCausas.addItem(causa);
            }
            botones.add(agregarCausa);
            botones.add(comboCausas);
            botones.add(agregarAccion);
            botones.add(quitarCausa);
            add(botones, BorderLayout.SOUTH);
        }
    }

    private void redraw() {
        diagramaIshikawa.revalidate();
        diagramaIshikawa.repaint();
    }

    /** The diagram as edited. */
    public IshikawaNodo obtenerDiagramaGenerado() {
        return raiz;
    }

    /** The effect's text. */
    public String getTitulo() {
        return raiz.getTexto();
    }

    private class Diagrama extends JComponent {

        private static final int BONE = 190;
        private static final int LINE = 16;

        Diagrama() {
            setOpaque(true);
            setBackground(Color.WHITE);
        }

        private int pairs() {
            return Math.max(1, (raiz.getListaDeNodosHijos().size() + 1) / 2);
        }

        private int maxActions() {
            int max = 1;
            for (IshikawaNodo causa : raiz.getListaDeNodosHijos()) {
                max = Math.max(max, causa.getListaDeNodosHijos().size());
            }
            return max;
        }

        @Override
        public Dimension getPreferredSize() {
            return new Dimension(pairs() * BONE + 260, 2 * (maxActions() * LINE + 90) + 40);
        }

        @Override
        protected void paintComponent(Graphics g0) {
            Graphics2D g = (Graphics2D) g0.create();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, getWidth(), getHeight());
            Font normal = new Font("SansSerif", Font.PLAIN, 11);
            Font negrita = new Font("SansSerif", Font.BOLD, 12);
            int spineY = getHeight() / 2;
            int headW = 200;
            int headX = getWidth() - headW - 10;
            g.setColor(Color.DARK_GRAY);
            g.setStroke(new BasicStroke(3f));
            g.drawLine(20, spineY, headX, spineY);
            g.setStroke(new BasicStroke(1.5f));
            g.drawRect(headX, spineY - 25, headW, 50);
            g.setFont(negrita);
            g.drawString(fit(g, raiz.getTexto(), headW - 10), headX + 6, spineY + 5);
            List<IshikawaNodo> causas = raiz.getListaDeNodosHijos();
            int rise = Math.max(80, spineY - 30);
            for (int i = 0; i < causas.size(); i++) {
                IshikawaNodo causa = causas.get(i);
                boolean arriba = i % 2 == 0;
                int x = headX - 40 - (i / 2) * BONE;
                int tipX = x - 80;
                int tipY = arriba ? spineY - rise : spineY + rise;
                g.setColor(Color.DARK_GRAY);
                g.setStroke(new BasicStroke(2f));
                g.drawLine(x, spineY, tipX, tipY);
                g.setFont(negrita);
                g.drawString(fit(g, causa.getTexto(), BONE - 10), tipX - 10, arriba ? tipY - 6 : tipY + 16);
                g.setFont(normal);
                List<IshikawaNodo> acciones = causa.getListaDeNodosHijos();
                for (int j = 0; j < acciones.size(); j++) {
                    double f = (j + 1.0) / (acciones.size() + 1.0);
                    int ax = (int) (tipX + (x - tipX) * f);
                    int ay = (int) (tipY + (spineY - tipY) * f);
                    String accion = acciones.get(j).getTexto();
                    boolean resaltada = resaltadas != null
                            && resaltadas.contains(new Caracteristicas(causa.getTexto(), accion));
                    g.setColor(resaltada ? Color.RED : Color.BLACK);
                    g.setFont(resaltada ? negrita : normal);
                    g.drawLine(ax - 30, ay, ax, ay);
                    g.drawString(fit(g, accion, BONE - 60), ax - 28 - Math.min(BONE - 60, g.getFontMetrics().stringWidth(accion)) + 0, ay - 2);
                }
            }
            g.dispose();
        }

        private String fit(Graphics2D g, String s, int width) {
            if (s == null) {
                return "";
            }
            String t = s;
            while (t.length() > 1 && g.getFontMetrics().stringWidth(t) > width) {
                t = t.substring(0, t.length() - 1);
            }
            return t.equals(s) ? s : t + "...";
        }
    }
}
