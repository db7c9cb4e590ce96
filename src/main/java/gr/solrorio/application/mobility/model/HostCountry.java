package gr.solrorio.application.mobility.model;

/**
 * A country that hosts mobilities (lookup table t_hostcountry).
 */
public class HostCountry extends Lookup {

	private static final long serialVersionUID = 1L;

}
