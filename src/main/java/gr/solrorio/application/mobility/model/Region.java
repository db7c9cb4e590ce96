package gr.solrorio.application.mobility.model;

/**
 * A region of the sender organizations (lookup table t_region).
 */
public class Region extends Lookup {

	private static final long serialVersionUID = 1L;

}
