package gr.solrorio.application.mobility.model;

/**
 * A duration of the mobility (lookup table t_duration).
 */
public class Duration extends Lookup {

	private static final long serialVersionUID = 1L;

}
