package cl.cgs.pareto.ide.models;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

import java.awt.Color;

/**
 * The stop types of the Pareto, by id. The first eight ids are the slots that the failure-mode
 * service reads from the same filter array (MCI, MCM, MCE, DO, MP, DCE, DONP, DDL); the other
 * corrective types follow.
 */
public enum ParetoFailureType {

	MCI(0, FailureType.MCI, new Color(31, 119, 180)),
	MCM(1, FailureType.MCM, new Color(255, 127, 14)),
	MCE(2, FailureType.MCE, new Color(44, 160, 44)),
	DO(3, FailureType.DO, new Color(148, 103, 189)),
	MP(4, FailureType.MP, new Color(140, 86, 75)),
	DCE(5, FailureType.DCE, new Color(227, 119, 194)),
	DONP(6, FailureType.DONP, new Color(127, 127, 127)),
	DDL(7, FailureType.DDL, new Color(188, 189, 34)),
	MCCTRL(8, FailureType.MCCTRL, new Color(23, 190, 207)),
	MCL(9, FailureType.MCL, new Color(214, 39, 40)),
	MCH(10, FailureType.MCH, new Color(174, 199, 232)),
	MCV(11, FailureType.MCV, new Color(255, 187, 120));

	/** Size of a filter array indexed by id. */
	public static final int COUNT = 12;

	private int id;
	private FailureType failureType;
	private Color color;

	ParetoFailureType(int id, FailureType failureType, Color color) {
		this.id = id;
		this.failureType = failureType;
		this.color = color;
	}

	public int getId() {
		return id;
	}

	public FailureType getFailureType() {
		return failureType;
	}

	public static ParetoFailureType getType(int id) {
		for (ParetoFailureType type : values()) {
			if (type.id == id) {
				return type;
			}
		}
		return null;
	}

	/** The series label of the type. */
	public String getPlotSymbol() {
		return name();
	}

	public Color getColor() {
		return color;
	}
}
