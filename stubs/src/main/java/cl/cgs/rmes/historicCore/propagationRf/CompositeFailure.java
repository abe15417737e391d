// Stand-in for the host program's propagated stop made of several overlapping ones.
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.List;

public class CompositeFailure implements IFailure {

    private final List<IFailure> elements;
    private final IInterval interval;

    /** elements: the overlapping single stops, in start order. */
    public CompositeFailure(List<IFailure> elements) {
        this.elements = elements;
        int to = Integer.MIN_VALUE;
        for (IFailure f : elements) {
            to = Math.max(to, f.getInterval().getTo());
        }
        this.interval = new Interval(elements.get(0).getInterval().getFrom(), to);
    }

    @Override
    public IInterval getInterval() {
        return interval;
    }

    /** The type of the element that stops the most production. */
    @Override
    public FailureType getType() {
        IFailure longest = elements.get(0);
        for (IFailure f : elements) {
            if (weighted(f) > weighted(longest)) {
                longest = f;
            }
        }
        return longest.getType();
    }

    private static double weighted(IFailure f) {
        return f.getInterval().getDuration() * ((FailureUnit) f).getImpact();
    }

    @Override
    public boolean isComposite() {
        return true;
    }

    public List<IFailure> getElementsFromComposite() {
        return elements;
    }
}
