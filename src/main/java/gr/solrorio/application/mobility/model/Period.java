package gr.solrorio.application.mobility.model;

/**
 * A period of the mobility (lookup table t_period).
 */
public class Period extends Lookup {

	private static final long serialVersionUID = 1L;

}
